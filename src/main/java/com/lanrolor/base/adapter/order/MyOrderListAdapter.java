/*
 * Backs a list of orders in which each row shows the seller, the date, a nested list of ordered
 * goods and action buttons whose labels and actions depend on one step string set through setStep.
 * Rows are added with addAllItems or addMessageInfoItem. getView binds each order, builds a fresh
 * inner adapter for its goods and sums their quantities for the total line. Button taps first
 * check the orders permission in AppConfig, then open the cashier or order detail screen, or
 * confirm and send a cancel or receipt request through GetNewInfos, whose shared callback closes
 * the loading dialog and, after a cancel succeeds, removes the cancelled order.
 */
package com.lanrolor.base.adapter.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.CashierActivity;
import com.lanrolor.base.activity.pay.PayOrderDetailActivity;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.bean.merch.RecommendInfo;
import com.lanrolor.base.bean.merch.ShoppingCarInfoBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.Utility;

import java.util.ArrayList;

/**
 * 我的订单
 */
@SuppressLint("InflateParams")
public class MyOrderListAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Reassigned on every getView call, so it only refers to the inner adapter of the row bound
     * most recently.
     */
    ShoppingCarMerchAdapter adapter;
    /**
     * One fetcher is shared by every inner adapter, so all goods thumbnails use the same 160 by
     * 160 size and cache.
     */
    private HttpImageFetcher m_imageThumbnail;
    private LayoutInflater inflater;
    private ArrayList<ShoppingCarInfoBean> list;
    /**
     * Written when a cancel is confirmed and read in onSuccess; confirming a second cancel before
     * the first reply arrives replaces it.
     */
    private ShoppingCarInfoBean mDeleteItem;//删除的标记
    private GetNewInfos mGetInfos;
    private OnHttpRequestCallback httpRequestCallback;
    private int curPosition;
    /**
     * One step for the whole adapter, used as the switch key in getView and in both click
     * handlers; it must be set before rows are bound, because a switch on a null string throws
     * NullPointerException.
     */
    private String mStep;
    private String payWay;
    int groupPosition;
    /**
     * The HTTP callback and the image fetcher are both ready before any row can be bound or
     * tapped.
     */
    public MyOrderListAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        this.initHttpData();
        this.initImageFetcher();
    }

    /**
     * Views are not refreshed here; rows already on screen keep their old labels until the next
     * notifyDataSetChanged.
     */
    public void setStep(String step) {
        this.mStep = step;
    }
    private void initImageFetcher() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(mContext,
                "http_photo_thumbnails");
        cacheParams.setMemCacheSizePercent(0.1f); // Set memory cache to 10% of app memory
        m_imageThumbnail = new HttpImageFetcher(mContext, 160, 160);
        // The same drawable is shown while a thumbnail loads and is the fallback for goods that
        // have no image URL.
        m_imageThumbnail.setLoadingImage(R.drawable.merch_error);
        m_imageThumbnail.addImageCache(mContext, cacheParams);
    }


    @Override
    public int getCount() {
        // After the constructor and after clearAllItems the list is never null, so the guard only
        // matters if that changes.
        return list != null?list.size():0;
    }

    @Override
    public ShoppingCarInfoBean getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Passing false for isNotify lets a caller add several batches and refresh only once.
     */
    public void addAllItems(ArrayList<ShoppingCarInfoBean> list,boolean isNotify) {
        this.list.addAll(list);
        if(isNotify) {
            notifyDataSetChanged();
        }
    }
    public void addMessageInfoItem(ShoppingCarInfoBean item,boolean isNotify) {
        this.list.add(item);
        if(isNotify) {
            notifyDataSetChanged();
        }
    }
    /**
     * A position outside a non-empty list throws IndexOutOfBoundsException; an empty list is left
     * as it is, but the view is still refreshed.
     */
    public void removeItem(int position) {
        if(list != null && list.size() > 0) {
            list.remove(position);
        }
        notifyDataSetChanged();
    }
    /**
     * No notifyDataSetChanged is called, so the list view keeps its old rows until a later
     * refresh, for example addAllItems with isNotify true.
     */
    public void clearAllItems() {
        if(list != null) {
            list.clear();
            list = null;
        }
        list = new ArrayList<>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view; a recycled view brings back
        // its holder through the tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.my_order_group_item,null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.mTvBusiness = (TextView)convertView.findViewById(R.id.tv_business);
            viewHolder.mMerchListView = (ListView)convertView.findViewById(R.id.merch_listview);
            viewHolder.mOrderNumAndPrice = (TextView)convertView.findViewById(R.id.tv_order_num_and_price);
            viewHolder.mTvOperate = (TextView)convertView.findViewById(R.id.tv_operate);
            viewHolder.tv_operate0 = (TextView)convertView.findViewById(R.id.tv_operate0);
            viewHolder.txt_can_use_bhb = (TextView)convertView.findViewById(R.id.txt_can_use_bhb);
            viewHolder.txt_order_type = (TextView)convertView.findViewById(R.id.txt_order_type);
            viewHolder.pay_status = (TextView)convertView.findViewById(R.id.pay_status);
            viewHolder.mTvOrderDate = (TextView)convertView.findViewById(R.id.tv_order_date);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Listeners are attached again on every bind, because a recycled row still holds the
        // listener for its previous position.
        viewHolder.mTvOperate.setOnClickListener(new ClickListener(position));
        viewHolder.tv_operate0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An orders value of 0 blocks the action and only shows a no-permission notice.
                if(AppConfig.getInstance().getOrders() == 0) {
                    SysAlertDialog.showAutoHideDialog(mContext, "", "你还没有该的权限，请联系管理员", 0);
                }else {
                    final ShoppingCarInfoBean info = getItem(position);

                    curPosition = position;

                    // Only the accept step gives this second button an action; in any other step a
                    // tap does nothing.
                    switch (mStep) {
                        case "accept":
                            // An isSubOrder value of "0" marks an original order, which can be
                            // cancelled after confirmation; a sub-order opens its detail screen
                            // with "noshow" as the fifth argument.
                            if("0".equals(info.getIsSubOrder())) {
                                SysAlertDialog.showAlertDialog(mContext, "温馨提示","正在取消订单，是否确认？", "确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        SysAlertDialog.showLoadingDialog(mContext, "正在"+"取消订单"+"...");
                                        mGetInfos.orderStep2Cancel(info.getOrderNo());
                                        mDeleteItem = info;
                                    }
                                }, "取消", null);
                            }else {
                                PayOrderDetailActivity.start(mContext, info.getOrderNo(), mStep, info.getHasPayOrder(), "noshow", info.getPlatform());
                            }

                            break;
                    }
                }


            }
        });

        final ShoppingCarInfoBean info = (ShoppingCarInfoBean)getItem(position);
        if(info != null) {
            // A "save" pay status shows the usable bhb amount; other statuses clear the text so
            // that a recycled row does not keep another order's amount.
            if(info.getPayStatus().equals("save")){
                viewHolder.txt_can_use_bhb.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.can_use_bhb),info.getBhbAmount())));
            }else{
                viewHolder.txt_can_use_bhb.setText("");
            }
            viewHolder.mTvBusiness.setText(info.getCompNM());
            viewHolder.mTvOrderDate.setText(info.getCreateTime());
            // Visibility is set in both branches, so a recycled row never keeps the previous
            // order's offline marker.
            if("offline".equals(info.getPlatform())) {
                viewHolder.pay_status.setVisibility(View.VISIBLE);
            }else{
                viewHolder.pay_status.setVisibility(View.GONE);
            }
            String payway=info.getPayway();
            // Button labels follow the step; WaitExp runs after the pay-status check above and
            // replaces the bhb line with the used amount.
            switch (mStep) {
                case "submit":
                    viewHolder.mTvOperate.setText("取消订单");
                    break;
                case "accept":
                    //如果是原始单，
                    if ("0".equals(info.getIsSubOrder())) {
                        // For an original order the second button cancels it, and the order-type
                        // label is hidden.
                        viewHolder.mTvOperate.setText("去支付");
                        viewHolder.tv_operate0.setVisibility(View.VISIBLE);
                        viewHolder.txt_order_type.setVisibility(View.GONE);
                        viewHolder.tv_operate0.setText("取消订单");
                    } else {
                        // For a sub-order the order-type label is shown and the second button
                        // links to the original order.
                        viewHolder.txt_order_type.setVisibility(View.VISIBLE);
                        viewHolder.mTvOperate.setText("去支付");
                        viewHolder.tv_operate0.setVisibility(View.VISIBLE);
                        viewHolder.tv_operate0.setText("查看原始订单");

                    }
                    break;
                case "express":
                    // When payway is "paylater", payment is collected on receipt, so the button
                    // asks for payment on receipt instead of plain receipt confirmation.
                    if (TextUtils.equals("paylater",payway)){
                        viewHolder.mTvOperate.setText("收货付款");
                    }else {
                        viewHolder.mTvOperate.setText("确认收货");
                    }
                    break;
                case "WaitExp":
                    viewHolder.txt_can_use_bhb.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.used_bhb),info.getBhbAmount())));
                    viewHolder.tv_operate0.setVisibility(View.GONE);
                    viewHolder.mTvOperate.setVisibility(View.GONE);
                    break;
                // Steps with no case of their own hide the main button.
                default:
                    viewHolder.mTvOperate.setVisibility(View.GONE);
                    break;
            }

            // Each bind gets a fresh inner adapter, so the goods of a recycled row never mix with
            // those of the previous order.
            adapter = new ShoppingCarMerchAdapter();
            adapter.setOrderNo(info.getOrderNo());
            ArrayList<RecommendInfo> merchList = info.getMerchInfoList();
            if(merchList == null) {
                // An order without a merch list returns here. The item list, total text and item
                // click handler are cleared instead of being set below.
                viewHolder.mMerchListView.setAdapter(adapter);
                // Runs after setAdapter so that the nested list's height is taken from the adapter
                // just set.
                Utility.setListViewHeightBasedOnChildren(viewHolder.mMerchListView);
                viewHolder.mOrderNumAndPrice.setText("");
                viewHolder.mMerchListView.setOnItemClickListener(null);
                return convertView;
            }
            adapter.addAllItems(merchList);
            viewHolder.mMerchListView.setAdapter(adapter);
            Utility.setListViewHeightBasedOnChildren(viewHolder.mMerchListView);
            int _totalNum = 0;
            float _totalPrice = 0.0f;
            for(RecommendInfo merchInfo : merchList) {
                // The compound assignment casts each running sum back to int, so fractional
                // quantities are cut down; quantities "1.5" and "2" give 0+1.5 → 1, then 1+2 → 3.
                _totalNum += Float.valueOf(merchInfo.getNum());
                _totalPrice += Float.valueOf(merchInfo.getNum())*Float.valueOf(merchInfo.getPrice());
                String priceMessage = "￥" + DataUtils.getDecimal(_totalPrice) + "元";
            }
            // The format fills in the count from the loop and the amount from the order's own
            // needPay value.
            viewHolder.mOrderNumAndPrice.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.total_num_and_price_txt),String.valueOf(_totalNum),info.getNeedPay())));//总共细微商品,实付
        }
        // The click handler reads the final info captured for this position, so a tap on any goods
        // row opens the detail screen of the order that owns it.
        viewHolder.mMerchListView.setOnItemClickListener((adapterView, view, position1, l) -> {
            if("0".equals(info.getIsSubOrder())) {
                //如果当前订单是原始单
                PayOrderDetailActivity.start(mContext,info.getOrderNo(), mStep, info.getHasPayOrder(),"",info.getPlatform());
            }else {
                // Only the fifth argument differs from the original-order branch.
                PayOrderDetailActivity.start(mContext,info.getOrderNo(), mStep, info.getHasPayOrder(),"'",info.getPlatform());
            }
        });
        return convertView;
    }

    /**
     * Collects the ids of checked goods inside checked orders as one comma-joined string; a
     * checked order must have a non-null goods list.
     */
    public String getCheckedClassId() {
        String selectClassIdList = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                ArrayList<RecommendInfo> merchList = list.get(i).getMerchInfoList();
                for(int j = 0; j < merchList.size(); j++) {
                    if(merchList.get(j).isChecked()) {
                        selectClassIdList += merchList.get(j).getId() + ",";
                    }
                }
            }
        }
        // The trailing comma is dropped, so ids 5 and 9 give "5,9," and then "5,9"; if nothing is
        // checked, the result stays empty.
        if (!TextUtils.isEmpty(selectClassIdList)) {
            selectClassIdList = selectClassIdList.substring(0,
                    selectClassIdList.length() - 1);
        }
        return selectClassIdList;
    }
    /**
     * Its views are filled with findViewById in getView.
     */
    public static class ViewHolder {
        TextView mTvBusiness;
        TextView mTvOrderDate;
        TextView pay_status;
        ListView mMerchListView;
        TextView mOrderNumAndPrice;
        TextView mTvOperate;
        TextView tv_operate0;
        TextView txt_can_use_bhb;
        TextView txt_order_type;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Lists the goods of one order; the outer getView creates one instance for each bound row and
     * fills it once.
     */
    class ShoppingCarMerchAdapter extends BaseAdapter {

        ArrayList<RecommendInfo> mMerchList = new  ArrayList<>();
        private String orderNo = "";
        public ShoppingCarMerchAdapter(){
            mMerchList = new  ArrayList<>();
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        @Override
        public int getCount() {
            return mMerchList != null ? mMerchList.size() : 0;
        }

        @Override
        public RecommendInfo getItem(int position) {
            return mMerchList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The null check lets items be added even if the list has been cleared to null; each call
         * refreshes the nested list.
         */
        public void addAllItems(ArrayList<RecommendInfo> list){
            if(mMerchList == null) {
                mMerchList = new ArrayList<>();
            }
            mMerchList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_merch_item, null);
                viewHolder = new ViewHolder(convertView);
                viewHolder.mIvImg = (ImageView)convertView.findViewById(R.id.iv_ingredient_img);
                viewHolder.mTvName = (TextView)convertView.findViewById(R.id.tv_ingredient_name);
                viewHolder.mTvGrade = (TextView)convertView.findViewById(R.id.tv_ingredient_grade);
                viewHolder.mTvProduced = (TextView)convertView.findViewById(R.id.tv_ingredient_produced);
                viewHolder.mTvPrice = (TextView)convertView.findViewById(R.id.tv_price);
                viewHolder.mTvNum = (TextView)convertView.findViewById(R.id.tv_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            RecommendInfo info = getItem(position);//获取某一项的数据
            if(info != null) {
                viewHolder.mTvName.setText(info.getName());
                viewHolder.mTvGrade.setText(info.getPackSize());
                viewHolder.mTvProduced.setText(info.getPlace());
                // The price string gets two values, the price and the unit name, in that order.
                viewHolder.mTvPrice.setText(String.format(mContext.getResources().getString(R.string.ingredient_price),info.getPrice(),info.getUnitName()));
                String imgUrl = info.getHeadURL();
                // An empty URL sets the fallback drawable directly, which also replaces a picture
                // left over from a recycled row.
                if (!TextUtils.isEmpty(imgUrl)){
                    m_imageThumbnail.loadImage(imgUrl,viewHolder.mIvImg);
                }else{
                    viewHolder.mIvImg.setImageResource(R.drawable.merch_error);
                }
                // The quantity is shown with an "X " prefix, so a quantity of 3 reads "X 3".
                viewHolder.mTvNum.setText("X " + info.getNum());
            }
            return convertView;
        }
        public class ViewHolder {
            @BindView(R.id.iv_ingredient_img)
            ImageView mIvImg;
            @BindView(R.id.tv_ingredient_name)
            TextView mTvName;
            @BindView(R.id.tv_ingredient_grade)
            TextView mTvGrade;
            @BindView(R.id.tv_ingredient_produced)
            TextView mTvProduced;
            @BindView(R.id.tv_price)
            TextView mTvPrice;
            @BindView(R.id.tv_num)
            TextView mTvNum;
            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
    /**
     * Holds the position that was bound, so a tap acts on the order shown when the row was last
     * bound.
     */
    class ClickListener implements View.OnClickListener {
        private int position ;
        public ClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            if(AppConfig.getInstance().getOrders() == 0) {
                SysAlertDialog.showAutoHideDialog(mContext, "", "你还没有该的权限，请联系管理员", 0);
            }else {
                final ShoppingCarInfoBean info = (ShoppingCarInfoBean)getItem(position);

                curPosition = position;

                // Steps other than submit, accept and express do nothing on tap.
                switch (mStep) {
                    case "submit":
                        //取消订单
                        SysAlertDialog.showAlertDialog(mContext, "温馨提示","正在取消订单，是否确认？", "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                SysAlertDialog.showLoadingDialog(mContext, "正在"+"取消订单"+"...");
                                mGetInfos.orderStep2Cancel(info.getOrderNo());
                                mDeleteItem = info;
                            }
                        }, "取消", null);
                        break;
                    case "accept":
                        // Opens the cashier with the amount to pay, the bhb amount, the order id,
                        // the two lous values and the platform.
                        CashierActivity.start(mContext,info.getNeedPay(), info.getBhbAmount(), info.getId(),info.getIsSupportLous(), info.getRestLousStatus(),info.getPlatform());
                        break;
                    // Receipt confirmation does not set mDeleteItem, so when it succeeds the row
                    // stays and only the generic success notice appears.
                    case "express":
                        //收货
                        SysAlertDialog.showAlertDialog(mContext, "温馨提示","是否确认收货？", "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                SysAlertDialog.showLoadingDialog(mContext, "正在"+"确认收货"+"...");
                                mGetInfos.orderStep2ExpressOK(info.getOrderNo());
                            }
                        }, "取消", null);
                        break;
                }
            }
        }
    }
    /**
     * Sets up the one callback that receives the replies to cancel and receipt requests from every
     * row, then attaches it to GetNewInfos.
     */
    private void initHttpData() {
        // Both guards make a repeated call reuse the existing callback and client instead of
        // replacing them.
        if(httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    String operate = "操作成功";
                    // Replies are told apart by the status code string; only "orderStep2Cancel"
                    // changes the list, and any other success shows the generic text.
                    if ("orderStep2Cancel".equals(statusCode)) {
                        operate = "已取消订单";
                        // mDeleteItem is recorded when the cancel dialog is confirmed, and this
                        // handler removes that order; a reloaded list no longer holds it.
                        list.remove(mDeleteItem);
                        notifyDataSetChanged();
                    }
                    SysAlertDialog.showAutoHideDialog(mContext, "", operate, 0);
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    // Failure and error replies both close the loading dialog and show the reply
                    // object's text.
                    SysAlertDialog.showAutoHideDialog(mContext, "", obj.toString(), 0);
                }

                @Override
                public void onError(String headers, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    SysAlertDialog.showAutoHideDialog(mContext, "", obj.toString(), 0);
                }
            };
        }
        if(mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        // Runs on every call, so the client is always bound to this adapter's activity and
        // callback.
        mGetInfos.initlize(mContext, httpRequestCallback);
    }

}
