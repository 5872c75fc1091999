/*
 * Shows shipped orders in a list, one row per order, each row holding a nested ListView of that
 * order's goods fed by a fresh inner adapter. A row's two buttons share one ClickListener class:
 * one opens the logistics screen, the other either opens the price-difference screen or asks to
 * confirm receipt through GetNewInfos. The click records the row in curPosition, and the HTTP
 * callback set up in the constructor later removes that row on success. The outer and inner
 * adapters share the activity, the inflater and the adapter field.
 */
package com.lanrolor.base.adapter.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.order.LogisticsDetailActivity;
import com.lanrolor.base.activity.pay.ChaJiaDetailActivity;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.bean.order.MemberOrderExpressBean;
import com.lanrolor.base.bean.order.MemberOrderMerchBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.Utility;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 我的快递列表适配器
 */
@SuppressLint("InflateParams")
public class MyOrderExpListAdapter extends BaseAdapter {
    /**
     * Reassigned on every outer getView, so it always points at the inner adapter of the row bound
     * most recently.
     */
    ShoppingCarMerchAdapter adapter;
    int groupPosition;

    private Activity mContext;
    private LayoutInflater inflater;
    private ArrayList<MemberOrderExpressBean> list;
    private int curPosition;

    /**
     * initHttpData runs here so the request helper and its callback exist before any row can be
     * clicked.
     */
    public MyOrderExpListAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        initHttpData();
    }

    private String mStep;

    public void setStep(String mStep) {
        this.mStep = mStep;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public MemberOrderExpressBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Passing false skips notifyDataSetChanged, so a caller adding several batches can refresh the
     * view once at the end.
     */
    public void addAllItems(ArrayList<MemberOrderExpressBean> infos, boolean type) {
        list.addAll(infos);
        if (type) {
            notifyDataSetChanged();
        }
    }

    public void addMessageInfoItem(MemberOrderExpressBean messageInfo, boolean type) {
        list.add(messageInfo);
        if (type) {
            notifyDataSetChanged();
        }
    }

    /**
     * The guard only rejects an empty list; position must still be in range, or ArrayList throws
     * IndexOutOfBoundsException. The refresh runs even when nothing was removed.
     */
    public void removeItem(int position) {
        if (list != null && list.size() > 0) {
            list.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new empty list but does not notify, so the caller must refresh the view itself.
     */
    public void clearAllItems() {
        if (list != null) {
            list.clear();
            list = null;
        }
        list = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_order_group_item, null);
            holder = new ViewHolder(convertView);
            holder.mTvBusiness = (TextView) convertView.findViewById(R.id.tv_business);
            holder.mMerchListView = (ListView) convertView.findViewById(R.id.merch_listview);
            holder.mOrderNumAndPrice = (TextView) convertView.findViewById(R.id.tv_order_num_and_price);
            holder.mTvOperate = (TextView) convertView.findViewById(R.id.tv_operate);
            holder.mTvOperate0 = (TextView) convertView.findViewById(R.id.tv_operate0);
            holder.mTvOrderDate = (TextView) convertView.findViewById(R.id.tv_order_date);
            holder.txt_order_type = (TextView) convertView.findViewById(R.id.txt_order_type);
            holder.txt_can_use_bhb = (TextView) convertView.findViewById(R.id.txt_can_use_bhb);
            holder.pay_status = (TextView) convertView.findViewById(R.id.pay_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set on every bind, not only on inflation, because a recycled view would
        // otherwise keep the previous row's position.
        holder.mTvOperate.setOnClickListener(new ClickListener(position));
        holder.mTvOperate0.setOnClickListener(new ClickListener(position));
        final MemberOrderExpressBean info = getItem(position);
        if (info != null) {
            //订单类型确定操作按钮的状态
            switch (info.getExpType()) {
                case "self":
                    holder.mTvOperate0.setVisibility(View.GONE);
                    holder.mOrderNumAndPrice.setVisibility(View.VISIBLE);
                    holder.mOrderNumAndPrice.setText("卖家配送中");
                    break;
                case "express":
                    holder.mOrderNumAndPrice.setVisibility(View.GONE);
                    holder.mTvOperate0.setVisibility(View.VISIBLE);
                    break;
            }

            holder.mTvBusiness.setText(info.getCompName());
            holder.mTvOrderDate.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.mTvOrderDate.setText("卖家已发货");
            holder.mTvOperate0.setText("查看物流");
            if ("offline".equals(info.getPlatform())) {
                //显示线下支付状态
                holder.pay_status.setVisibility(View.VISIBLE);
            } else {
                holder.pay_status.setVisibility(View.GONE);
            }
            // Each bind builds a new inner adapter holding only this order's goods.
            adapter = new ShoppingCarMerchAdapter();
            adapter.setOrderNo(info.getOrderId());
            ArrayList<MemberOrderMerchBean> merchList = info.getMerchList();
            // When merchList is null, the inner list, the price-difference line and the operate
            // label keep whatever the recycled view showed before.
            if (merchList != null) {
                adapter.addAllItems(merchList);
                holder.mMerchListView.setAdapter(adapter);

                // Runs after setAdapter so it works on the goods rows just attached.
                Utility.setListViewHeightBasedOnChildren(holder.mMerchListView);

                //显示补价明细
                if (info.getSubOrder() != null) {
                    holder.txt_order_type.setVisibility(View.VISIBLE);
                    holder.txt_order_type.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.suborder),
                            info.getSubOrder().getTotal().toString() + "元")));
                    holder.mTvOperate.setText("去补差价");
                    holder.txt_can_use_bhb.setVisibility(View.GONE);
                } else {
                    holder.txt_order_type.setVisibility(View.GONE);
                    holder.mTvOperate.setText("确认收货");
                }
            }
        }
        return convertView;
    }


    private GetNewInfos mGetInfos;
    private OnHttpRequestCallback httpRequestCallback;

    /**
     * The callback and helper are created only if absent, so repeated calls reuse them; initlize
     * binds both to the activity.
     */
    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    String msg = "操作成功";
                    // Only the confirmReceiptV2 status gets the receipt-specific message; any
                    // other success uses the generic one.
                    if ("confirmReceiptV2".equals(statusCode)) {
                        msg = "收货成功";
                    }
                    SysAlertDialog.showAutoHideDialog(mContext, "", msg, 0);
                    // curPosition is the row whose button was clicked last, so the confirmed order
                    // leaves the list.
                    removeItem(curPosition);
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    // obj must be non-null here, since toString is called on it.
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

    /**
     * Draws one order's goods. It uses the outer adapter's inflater and activity, so it exists
     * only inside a MyOrderExpListAdapter.
     */
    class ShoppingCarMerchAdapter extends BaseAdapter {
        ArrayList<MemberOrderMerchBean> mMerchList = new ArrayList<>();
        private String orderNo = "";

        public ShoppingCarMerchAdapter() {
            mMerchList = new ArrayList<>();
        }

        public void setOrderNo(String orderId) {
            this.orderNo = orderId;
        }

        @Override
        public int getCount() {
            return mMerchList != null ? mMerchList.size() : 0;
        }

        @Override
        public MemberOrderMerchBean getItem(int position) {
            return mMerchList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * infos must be non-null, because ArrayList.addAll throws on null.
         */
        public void addAllItems(ArrayList<MemberOrderMerchBean> infos) {
            if (mMerchList == null) {
                mMerchList = new ArrayList<>();
            }
            mMerchList.addAll(infos);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_merch_item, null);
                holder = new ViewHolder(convertView);
                holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_ingredient_img);
                holder.mTvName = (TextView) convertView.findViewById(R.id.tv_ingredient_name);
                holder.mTvGrade = (TextView) convertView.findViewById(R.id.tv_ingredient_grade);
                holder.mTvProduced = (TextView) convertView.findViewById(R.id.tv_ingredient_produced);
                holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.mTvNum = (TextView) convertView.findViewById(R.id.tv_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //设置信息
            final MemberOrderMerchBean info = getItem(position);
            if (info != null) {
                holder.mTvName.setText(info.getName());
                holder.mTvGrade.setText(info.getPackSize());
                holder.mTvProduced.setText(info.getPlace());
                holder.mTvPrice.setText(String.format(mContext.getResources().getString(R.string.ingredient_price),
                        info.getPrice(), info.getUnitName()));
                String imgUrl = info.getHeadURL();
                Glide.with(mContext).load(imgUrl).centerCrop().error(R.drawable.merch_error).into(holder.mIvImg);

                // Both quantities are numeric strings; a non-numeric one makes the BigDecimal
                // constructor throw NumberFormatException. The comparison uses float, while the
                // difference is taken exactly in BigDecimal.
                BigDecimal b1 = new BigDecimal(info.getExpNum());
                BigDecimal b2 = new BigDecimal(info.getNum());

                // Shipped above ordered: expNum "5", num "3", unit "kg" gives "X (3+2.0)kg", since
                // floatValue prints the whole-number difference as 2.0.
                if ((Float.parseFloat(info.getExpNum()) > Float.parseFloat(info.getNum()))){
                    BigDecimal temp = b1.subtract(b2);
                    holder.mTvNum.setText("X (" + info.getNum() + "+" + temp.floatValue() + ")" + info.getUnitName());
                } else if((Float.parseFloat(info.getExpNum()) == Float.parseFloat(info.getNum()))) {
                    holder.mTvNum.setText("X " + info.getNum() + info.getUnitName());
                } else {
                    // Shipped below ordered: expNum "2.5", num "3" gives a difference of 0.5 and
                    // the text "X (3-0.5)" plus the unit.
                    BigDecimal temp = b2.subtract(b1);
                    holder.mTvNum.setText("X (" + info.getNum() + "-" + temp.floatValue() + ")" + info.getUnitName());
                }


            }
            return convertView;
        }

        public class ViewHolder {
            ImageView mIvImg;

            TextView mTvName;
            TextView mTvGrade;
            TextView mTvProduced;
            TextView mTvPrice;
            TextView mTvNum;

            /**
             * The constructor sets nothing; getView fills the fields with findViewById.
             */
            public ViewHolder(View convertView) {
            }
        }
    }

    public static class ViewHolder {
        TextView mTvBusiness;
        ListView mMerchListView;
        TextView mOrderNumAndPrice;
        TextView mTvOperate;
        TextView mTvOperate0;
        TextView mTvOrderDate;
        TextView txt_can_use_bhb;
        TextView txt_order_type;
        TextView pay_status;//线下支付状态

        /**
         * getView also assigns every field by findViewById right after this constructor.
         */
        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Holds the row position captured at bind time, so a click acts on the order shown when the
     * row was last bound.
     */
    class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            final MemberOrderExpressBean info = getItem(position);
            // Saved before any request so the success callback knows which row to remove.
            curPosition = position;
            int viewId = v.getId();
            // One class serves both buttons, so the clicked view's id picks the action.
            if (viewId == R.id.tv_operate0) {
                LogisticsDetailActivity.starter(mContext, info);
            } else if (viewId == R.id.tv_operate) {
                // A value of 0 blocks the action with a message; any other value lets it go on.
                if (AppConfig.getInstance().getOrders() == 0) {
                    SysAlertDialog.showAutoHideDialog(mContext, "",
                            "你还没有该的权限，请联系管理员", 0);
                } else {
                    if (info.getSubOrder() != null) {
                        ChaJiaDetailActivity.start(mContext, info.getOrderId(), info);
                    } else {
                        // The loading dialog shown on confirm is closed by whichever callback
                        // method answers. The request sends info.getId(), not the order id used
                        // for the price-difference screen.
                        SysAlertDialog.showAlertDialog(mContext, "温馨提示", "是否确认收货？", "确认",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        SysAlertDialog.showLoadingDialog(mContext, "正在确认收货...");
                                        mGetInfos.confirmReceiptV2(info.getId());
                                    }
                                },
                                "取消", null
                        );
                    }
                }
            }
        }
    }
}
