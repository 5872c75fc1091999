/*
 * Drives an expandable list in which each group is a seller bean holding a list of RecommendInfo
 * items, and keeps three levels of check state in step: each item, its group, and the host
 * activity's select-all box. Group and child click handlers flip the beans' checked flags and call
 * isCheckAll to sync the activity box. When flag is 1 they also push the total from
 * getCheckedMerchPrice to ShoppingCarActivity, and then notifyDataSetChanged redraws. Quantity
 * edits from the minus or plus buttons or the number dialog change the item's num string and send
 * it through GetNewInfos. A group delete sends that group's checked ids, and the success callback
 * reloads the cart and re-expands every group. The activity is cast to ShoppingCarActivity on the
 * flag 1 paths and to BuyedActivity when isCheckAll runs with flag 2, so it must be of the
 * matching type.
 */
package com.lanrolor.base.adapter.merch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.merch.ShoppingCarActivity;
import com.lanrolor.base.activity.smart.BuyedActivity;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.bean.merch.RecommendInfo;
import com.lanrolor.base.bean.merch.ShoppingCarInfoBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.view.MyEditText;
import com.lanrolor.base.view.NumberInputBoxDialog;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.SysAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "InflateParams"})
public class ShoppingCarListAdapter extends BaseExpandableListAdapter {
    // One entry per group, read by the getters and the checked-item helpers; addAllItems refills
    // this same object rather than replacing it.
    private ArrayList<ShoppingCarInfoBean> list = new ArrayList<ShoppingCarInfoBean>();
    private List<String> list1 = new ArrayList<String>();
    private Activity mContext;
    private LayoutInflater inflater;
    // Reassigned on every getChildView call from the inflated or recycled row's tag.
    ChildViewHolder holder = null;
    private HttpImageFetcher m_imageThumbnail;
    // Must be set through setmLvRefreshList before a shoopingCarList success arrives, because that
    // callback expands the groups through it.
    PullToRefreshExpandableListView mLvRefreshList;
    // Group and child of the row whose quantity dialog is open; recorded when the quantity field
    // is clicked and read back by inputBoxClickListener when the dialog returns text.
    int mGroupPosition;
    int mChildPosition;
    private OnHttpRequestCallback httpRequestCallback;
    // Sends remove, list and quantity requests; its results come back through httpRequestCallback,
    // which is bound to it in initHttpData.
    private GetNewInfos mGetInfos;
    // Non-null only while a dialog exists; onDismiss clears it so that the next quantity click
    // builds a fresh dialog.
    private NumberInputBoxDialog m_inputBoxDialog;
    private int flag;//1:购物车，2:已购买

    // Returns the adapter's own list object, so a caller's changes appear on the next
    // notifyDataSetChanged.
    public ArrayList<ShoppingCarInfoBean> getList() {
		return list;
	}

	// Sets up the image fetcher and the HTTP helper here, so both are ready before any row is
	// bound or any button is pressed.
	public ShoppingCarListAdapter(Activity context) {
        super();
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        initImageFetcher();
        initHttpData();
    }

    private void initImageFetcher() {
        // Thumbnails share a named cache, and the 0.1f fraction passed on the next line sizes its
        // memory part.
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(mContext, "http_photo_thumbnails");
        cacheParams.setMemCacheSizePercent(0.1f);
        // Images are requested at 160 by 160, and merch_error is shown until each one loads.
        m_imageThumbnail = new HttpImageFetcher(mContext, 160, 160);
        m_imageThumbnail.setLoadingImage(R.drawable.merch_error);
        m_imageThumbnail.addImageCache(mContext, cacheParams);
    }

    // Read on every bind and click: 1 enables the quantity controls and live totals, while 2 hides
    // the delete and quantity views and sends isCheckAll's result to BuyedActivity.
    public void setFlag(int flag) {
		this.flag = flag;
	}

	// Clearing and adding keeps the same list object, so references from getList stay valid; infos
	// must not be null, or addAll throws.
	public void addAllItems(ArrayList<ShoppingCarInfoBean> infos) {
        if (list.size() > 0) {
            list.clear();
        }
        list.addAll(infos);
        notifyDataSetChanged();
    }

    public void setmLvRefreshList(PullToRefreshExpandableListView mLvRefreshList) {
        this.mLvRefreshList = mLvRefreshList;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose item list is null reports no children.
        return list.get(groupPosition).getMerchInfoList() == null ? 0 : list.get(groupPosition).getMerchInfoList().size();
    }

    @Override
    public ShoppingCarInfoBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public RecommendInfo getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getMerchInfoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View-holder pattern: widgets are looked up once per inflated row and later fetched from
        // the tag when the row is recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shopping_car_item, null);
            holder = new ViewHolder(convertView);
            holder.mCbBusiness = (CheckBox) convertView.findViewById(R.id.cb_business);
            holder.mTvBusiness = (TextView) convertView.findViewById(R.id.tv_business);
            holder.mTvDeleteMerch = (TextView) convertView.findViewById(R.id.tv_delete_merch);
            holder.txt_minAmount = (TextView) convertView.findViewById(R.id.txt_minAmount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With flag 2 the delete control is hidden.
        if(flag==2){
        	 holder.mTvDeleteMerch.setVisibility(View.GONE);
        }
        final ShoppingCarInfoBean info = getGroup(groupPosition);
        if (info != null) {
            holder.mTvBusiness.setText(info.getCompNM());
            holder.mCbBusiness.setChecked(info.isChecked());
            // getOrderMinAmount must not be null, because toString is called on it.
            holder.txt_minAmount.setText("最低起送金额："+info.getOrderMinAmount().toString()+"元");
        }
        // A new listener on each bind captures this row's bean; it toggles the group and forces
        // every child to the new state. For example, an unchecked group with two of three items
        // checked becomes checked with all three items checked.
        holder.mCbBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = info.isChecked();
                info.setChecked(!isChecked);
                if (info.getMerchInfoList() != null) {
                    int count = info.getMerchInfoList().size();
                    for (int i = 0; i < count; i++) {
                        info.getMerchInfoList().get(i).setChecked(!isChecked);
                    }
                }
                // The select-all box is synced before the total is recomputed, and the redraw
                // happens last so both show at once.
                isCheckAll();
                if(flag==1){
                    ((ShoppingCarActivity)mContext).setAllPrice(getCheckedMerchPrice());
                }
                notifyDataSetChanged();
            }
        });
        // Sends only this group's checked items as comma-joined ids, then unchecks the activity's
        // select-all and calls its checkAll; onSuccess later reloads the whole list.
        holder.mTvDeleteMerch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SysAlertDialog.showLoadingDialog(mContext, "正在删除");
				mGetInfos.shoopingCarRemoveMerch(getCheckedMerchIdByGroup(groupPosition));
				((ShoppingCarActivity)mContext).getmCbAll().setChecked(false);
				((ShoppingCarActivity)mContext).checkAll();
			}
		});
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shopping_car_merch_item, null);
            holder = new ChildViewHolder(convertView);
            holder.mLlNum = (LinearLayout) convertView.findViewById(R.id.ll_num);
            holder.mCbMerch = (CheckBox) convertView.findViewById(R.id.cb_merch);
            holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_ingredient_img);
            holder.img_isbhb = (ImageView) convertView.findViewById(R.id.img_isbhb);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_ingredient_name);
            holder.mTvGrade = (TextView) convertView.findViewById(R.id.tv_ingredient_grade);
            holder.mTvProduced = (TextView) convertView.findViewById(R.id.tv_ingredient_produced);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.mMinusNum = (Button) convertView.findViewById(R.id.btn_minus_num);
            holder.mPlusNum = (Button) convertView.findViewById(R.id.btn_plus_num);
            holder.mEtMerchNum = (MyEditText) convertView.findViewById(R.id.et_merch_num);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final RecommendInfo info = getChild(groupPosition, childPosition);
        // Quantity listeners are attached only with flag 1; with flag 2 the quantity row is hidden
        // further down.
        if(flag==1){
        	 holder.mEtMerchNum.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Stores the positions for inputBoxClickListener, because the dialog's
                     // callback has no reference to the row.
                     mGroupPosition = groupPosition;
                     mChildPosition = childPosition;
                     showCourseDescInputDialog(info);
                 }
             });

             holder.mMinusNum.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // num is parsed as a float, and at or below minNum a notice is shown instead
                     // of a change. Example: num "5", minNum "2" gives 4.0, stored as "4.0", since
                     // String.valueOf(float) always adds a decimal.
                     float num = Float.valueOf(info.getNum());
                     if(num <= Float.valueOf(info.getMinNum())){
                         SysAlertDialog.showAutoHideDialog(mContext, "", "不能少于最低采购量", 1);
                         return;
                     }
                     if (num > 1) {
                         num--;
                         info.setNum(String.valueOf(num));
                         if(flag==1){
                			 ((ShoppingCarActivity)mContext).setAllPrice(getCheckedMerchPrice());
                		 }
                         // The local value and the total are updated before the request, so the
                         // screen does not wait for the server.
                         mGetInfos.shoopingCarChgMerchNum(info.getMerchId(), String.valueOf(info.getNum()));
                         notifyDataSetChanged();
                     }
                 }
             });
             holder.mPlusNum.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Pre-increment stores the new value; for example, "3" becomes "4.0". There
                     // is no upper bound.
                     float num = Float.valueOf(info.getNum());
                     info.setNum(String.valueOf(++num));
                     if(flag==1){
                		 ((ShoppingCarActivity)mContext).setAllPrice(getCheckedMerchPrice());
                	 }
                     mGetInfos.shoopingCarChgMerchNum(info.getMerchId(), String.valueOf(info.getNum()));
                     notifyDataSetChanged();
                 }
             });
        }
        // Toggles the item, then marks the group checked only if all of its items are now checked.
        // For example, with two of three items checked, checking the third checks the group.
        holder.mCbMerch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = info.isChecked();
                info.setChecked(!isChecked);
                // The item list is non-null here, because this row exists only when
                // getChildrenCount found items.
                int count = list.get(groupPosition).getMerchInfoList().size();
                boolean areAllChecked = true;
                for (int i = 0; i < count; i++) {
                    if (list.get(groupPosition).getMerchInfoList().get(i).isChecked() == false) {
                        areAllChecked = false;
                    }
                }
                list.get(groupPosition).setChecked(areAllChecked);
                isCheckAll();
                if(flag==1){
                	((ShoppingCarActivity)mContext).setAllPrice(getCheckedMerchPrice());
                }
                notifyDataSetChanged();
            }
        });
        if (info != null) {
            holder.mTvName.setText(info.getName());
            holder.mTvGrade.setText(info.getPackSize());
            holder.mTvProduced.setText(info.getPlace());
            // Fills the ingredient_price string resource with the price and the unit name, in that
            // order.
            holder.mTvPrice.setText(String.format(mContext.getResources().getString(R.string.ingredient_price), info.getPrice(), info.getUnitName()));
            holder.mEtMerchNum.setText("" + info.getNum());
            String imgUrl = info.getHeadURL();
            // An empty URL shows the placeholder directly; without this, a recycled row would keep
            // the previous item's image.
            if (!TextUtils.isEmpty(imgUrl)) {
                m_imageThumbnail.loadImage(imgUrl, holder.mIvImg);
            } else {
                holder.mIvImg.setImageResource(R.drawable.merch_error);
            }
            holder.mCbMerch.setChecked(info.isChecked());
			// The badge shows only when the rule's support equals "1"; INVISIBLE keeps its space,
			// so rows stay aligned.
			if (info.getBhbRule() != null
					&& "1".equals(info.getBhbRule().getSupport())) {
				holder.img_isbhb.setVisibility(View.VISIBLE);
			} else {
				holder.img_isbhb.setVisibility(View.INVISIBLE);
			}
        }
        // With flag 2 the quantity row is hidden.
        if(flag==2){
           	 holder.mLlNum.setVisibility(View.GONE);
        }
        return convertView;
    }

    // Builds a dialog only if none exists, seeded with this item's num and minNum, then shows it.
    // The key state stays true while the dialog is up and is reset to false in onDismiss.
    private void showCourseDescInputDialog(final RecommendInfo info) {
        if (m_inputBoxDialog == null) {
            m_inputBoxDialog = new NumberInputBoxDialog(mContext, info.getNum() + "", inputBoxClickListener);
            m_inputBoxDialog.setMinNum(Float.valueOf(info.getMinNum()));
            m_inputBoxDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    m_inputBoxDialog = null;
                    AppConfig.getInstance().setKeyState(false);
                }
            });
        }
        // The title is set on every call, whether the dialog is new or reused.
        m_inputBoxDialog.setTitle("修改购买数量");

        m_inputBoxDialog.show();
        AppConfig.getInstance().setKeyState(true);
    }

    // Receives the dialog's text and applies it to the item at mGroupPosition and mChildPosition,
    // which assumes the list was not reloaded while the dialog was open.
    private NumberInputBoxDialog.OnPublicInputBoxClickListener inputBoxClickListener = new NumberInputBoxDialog.OnPublicInputBoxClickListener() {
        @Override
        public void inputTextContent(EditText editTextInput) {
            String text = editTextInput.getText().toString();
            // An entry of exactly "0" is raised to 1.
            if (TextUtils.equals(text, "0")) {
                text = "1";
            }
            if(text.startsWith("0")){
            	text=text.substring(text.indexOf("0"),text.length());
            }
            list.get(mGroupPosition).getMerchInfoList().get(mChildPosition).setNum(text);
            if(flag==1){
           	 ((ShoppingCarActivity)mContext).setAllPrice(getCheckedMerchPrice());
            }
            // Sends the stored num string for the same item whose value was just set.
            mGetInfos.shoopingCarChgMerchNum(list.get(mGroupPosition).getMerchInfoList().get(mChildPosition).getMerchId(), String.valueOf(list.get(mGroupPosition).getMerchInfoList().get(mChildPosition).getNum()));
            notifyDataSetChanged();
        }
    };

    // ButterKnife.bind runs first, and getGroupView then fills each field by findViewById.
    public static class ViewHolder {
        CheckBox mCbBusiness;
        TextView mTvBusiness;
        TextView mTvDeleteMerch;
        TextView txt_minAmount;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // Filled the same way as ViewHolder, by getChildView.
    public static class ChildViewHolder {
        LinearLayout mLlNum;
        CheckBox mCbMerch;
        ImageView mIvImg;
        ImageView img_isbhb;
        TextView mTvName;
        TextView mTvGrade;
        TextView mTvProduced;
        TextView mTvPrice;
        Button mMinusNum;
        Button mPlusNum;
        MyEditText mEtMerchNum;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 如果有一个没有选中则全选按钮不选中
     * @return
     */
    public boolean isCheckAll() {
        // Scans every item, skipping groups with null lists, so an empty cart gives true. The
        // result goes to the activity box for flag 1 or 2; any other flag only returns it.
        boolean isCheckAll = true;
        for (ShoppingCarInfoBean item : list) {
            if (item.getMerchInfoList() != null) {
                for (RecommendInfo info : item.getMerchInfoList()) {
                    if (!info.isChecked()) {
                        isCheckAll = false;
                    }
                }
            }
        }
        if(flag==1){
        	((ShoppingCarActivity) mContext).getmCbAll().setChecked(isCheckAll);
        }else if(flag==2){
        	((BuyedActivity) mContext).getmCbAll().setChecked(isCheckAll);
        }
        return isCheckAll;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // Builds new id and quantity pairs for the checked items, in group and item order, so the
    // result does not change when the beans change later.
    public ArrayList<CheckedMerch> getCheckedMerchList() {
        ArrayList<CheckedMerch> checkedMerchList = new ArrayList<CheckedMerch>();
        for (ShoppingCarInfoBean item : list) {
            if (item.getMerchInfoList() != null) {
                for (RecommendInfo info : item.getMerchInfoList()) {
                    if (info.isChecked()) {
                        CheckedMerch newInfo = new CheckedMerch();
                        newInfo.setMerchId(info.getMerchId());
                        newInfo.setNum(info.getNum());
                        checkedMerchList.add(newInfo);
                    }
                }
            }
        }
        return checkedMerchList;
    }

    // Joins checked ids with commas and drops the trailing one; for example, ids a and b give
    // "a,b". With none checked it returns the empty string.
    public String getCheckedMerchId() {
        String checkedMerchIdList = "";
        for (ShoppingCarInfoBean item : list) {
            if (item.getMerchInfoList() != null) {
                for (RecommendInfo info : item.getMerchInfoList()) {
                    if (info.isChecked()) {
                        checkedMerchIdList += info.getMerchId() + ",";
                    }
                }
            }
        }
        if(!TextUtils.isEmpty(checkedMerchIdList)){
            checkedMerchIdList = checkedMerchIdList.substring(0, checkedMerchIdList.length() - 1);
        }
        return checkedMerchIdList;
    }
    // Same joining as getCheckedMerchId, but over one group only; that group's item list must not
    // be null.
    public String getCheckedMerchIdByGroup(int groupPosition) {
        String checkedMerchIdList = "";
        ArrayList<RecommendInfo> childList=list.get(groupPosition).getMerchInfoList();
        for (RecommendInfo info: childList) {
        	if(info.isChecked()){
        		checkedMerchIdList += info.getMerchId() + ",";
        	}
        }
        if(!TextUtils.isEmpty(checkedMerchIdList)){
            checkedMerchIdList = checkedMerchIdList.substring(0, checkedMerchIdList.length() - 1);
        }
        return checkedMerchIdList;
    }
    // For each checked item, multiplies price by num in BigDecimal, converts the product to float,
    // and adds it to the running sum through Double.toString. Example: 2.5 × 3 = 7.5, plus 1.2 × 2
    // = 2.4, gives 9.9, returned as "￥" + DataUtils.getDecimal(9.9) + "元".
    public String getCheckedMerchPrice() {
        String checkedPrice = "￥";
        float allPrice = 0;
        float temp = 0;
        for (ShoppingCarInfoBean item : list) {
            if (item.getMerchInfoList() != null) {
                for (RecommendInfo info : item.getMerchInfoList()) {
                    if (info.isChecked()) {
                        BigDecimal b1 = new BigDecimal(info.getPrice());
                        // num is parsed as a decimal string, so a non-numeric quantity throws
                        // NumberFormatException here.
                        BigDecimal b2 = new BigDecimal(info.getNum());
                        temp = b1.multiply(b2).floatValue();
                        BigDecimal b3 = new BigDecimal(Double.toString(allPrice));
                        BigDecimal b4 = new BigDecimal(Double.toString(temp));
                        allPrice = b3.add(b4).floatValue();
                    }
                }
            }
        }
        return checkedPrice + DataUtils.getDecimal(allPrice) + "元";
    }

    // Sets every group and item to isCheck and redraws; it does not touch the activity box or the
    // total, so callers handle those themselves.
    public boolean toggleCheckAll(boolean isCheck) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(isCheck);
            if (list.get(i).getMerchInfoList() != null) {
                int childCount = list.get(i).getMerchInfoList().size();
                for (int j = 0; j < childCount; j++) {
                    list.get(i).getMerchInfoList().get(j).setChecked(isCheck);
                }
            }
        }
        notifyDataSetChanged();
        return isCheck;
    }

    // Id and quantity pair produced by getCheckedMerchList; the two-argument constructor takes num
    // first, then merchId.
    public class CheckedMerch {
        private String num;
        private String merchId;

        public CheckedMerch() {
        }

        public CheckedMerch(String num, String merchId) {
            this.num = num;
            this.merchId = merchId;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getMerchId() {
            return merchId;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }
    }

    // Creates the callback and the helper only once, then initlize binds both to the activity so
    // that requests report back to this adapter.
    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {

                @Override
                public void onSuccess(String statusCode, Object obj) {
                    // Each outcome first closes the loading dialog opened by the delete handler.
                    SysAlertDialog.cancelLoadingDialog();
                    // statusCode names the request that finished, and the branches below dispatch
                    // on it.
                    if (statusCode.equals("shoopingCarRemoveMerch")) {
						SysAlertDialog.showAutoHideDialog(mContext, "", obj.toString(), 0);
						// After a removal the cart is fetched again, so the list shows the
						// server's view.
						mGetInfos.shoopingCarList();
					}else if(statusCode.equals("shoopingCarList")){
						if(obj!=null){
							// Replaces the data and then expands every group through the
							// pull-to-refresh view.
							ArrayList<ShoppingCarInfoBean> list=(ArrayList<ShoppingCarInfoBean>) obj;
							addAllItems(list);
							int groupCount=getGroupCount();
							for (int i = 0; i < groupCount; i++) {
								mLvRefreshList.getRefreshableView().expandGroup(i,true);
							}
						}
					}else if(TextUtils.equals("shoopingCarChgMerchNum", statusCode)){
					}
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    SysAlertDialog.showAutoHideDialog(mContext, "", obj.toString(), 0);
                }

                @Override
                public void onError(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    SysAlertDialog.showAutoHideDialog(mContext, "", obj.toString(), 0);
                }
            };
        }
        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(mContext, httpRequestCallback);
    }
}
