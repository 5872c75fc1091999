/*
 * Builds the order-confirmation list, one row per seller, each holding a nested list of that
 * seller's items, the buyer's message box and an item count with a total price. getView creates a
 * fresh ShoppingCarMerchAdapter for every bind, and that inner adapter shares the outer inflater
 * and thumbnail fetcher. Text typed into the message box is written back into the bound
 * ShoppingCarInfoBean through a per-row TextWatcher. getCheckedClassId walks the same list to join
 * the ids of checked items.
 */
package com.lanrolor.base.adapter.order;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.merch.RecommendInfo;
import com.lanrolor.base.bean.merch.ShoppingCarInfoBean;
import com.lanrolor.base.bean.order.OrderMerchBean;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.utils.DataUtils;

import java.util.ArrayList;

public class GenerateOrderListAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater inflater;
    private HttpImageFetcher m_imageThumbnail;
    private ArrayList<ShoppingCarInfoBean> list;
    /**
     * Holds whichever inner adapter was created by the most recent getView call; each bind
     * replaces it.
     */
    ShoppingCarMerchAdapter adapter;

    int groupPosition;

    public GenerateOrderListAdapter(Activity activity) {
        mContext = activity;
        inflater = LayoutInflater.from(activity);
        list = new ArrayList<>();

        initImageFetcher();
    }
    /**
     * Returns the live backing list, so callers see the buyer messages written by the watchers.
     */
    public ArrayList<ShoppingCarInfoBean> getList(){
        return list;
    }
    /**
     * Thumbnails are fetched at 160x160 with img_def shown while loading, and the memory cache is
     * given 0.1 of the available share.
     */
    private void initImageFetcher() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(mContext, "http_photo_thumbnails");
        cacheParams.setMemCacheSizePercent(0.1f);
        m_imageThumbnail = new HttpImageFetcher(mContext, 160, 160);
        m_imageThumbnail.setLoadingImage(R.drawable.img_def);
        m_imageThumbnail.addImageCache(mContext, cacheParams);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public ShoppingCarInfoBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends to existing rows; a null argument only triggers a redraw.
     */
    public void addAllItems(ArrayList<ShoppingCarInfoBean> infos) {
        if (infos != null) {
            list.addAll(infos);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_group_item, null);
            holder = new ViewHolder(convertView);
            holder.mTvBusiness = (TextView) convertView.findViewById(R.id.tv_business);
            holder.mMerchListView = (ListView) convertView.findViewById(R.id.merch_listview);
            holder.mBuyerMessage = (EditText) convertView.findViewById(R.id.et_buyer_message);
            holder.mOrderNumAndPrice = (TextView) convertView.findViewById(R.id.tv_order_num_and_price);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Detached before setText below, otherwise filling the box with this row's message would
        // fire the old watcher and write into the previously bound item.
        holder.mBuyerMessage.removeTextChangedListener(holder.mBuyerWatcher);
        final ShoppingCarInfoBean info = getItem(position);
        if (info != null) {
            holder.mTvBusiness.setText(info.getCompNM());
            holder.mBuyerMessage.setText(info.getBuyerMessage());
            // A new inner adapter is built on each bind; merchList is null-checked here because
            // the inner addAllItems does not check it.
            adapter = new ShoppingCarMerchAdapter();
            final ArrayList<OrderMerchBean> merchList = info.getMerchOrderList();
            if (merchList != null) {
                adapter.addAllItems(merchList);
            }
            holder.mMerchListView.setAdapter(adapter);

            // With no items the count stays 0 and the price text stays empty, so the formatted
            // line still renders.
            int _totalNum = 0;
            float _totalPrice = 0;
            String totalPrice = "";

            if (merchList != null) {
                for (OrderMerchBean infos : merchList) {
                    // Adding a float to the int narrows the result, so fractional quantities are
                    // truncated, for example 0 + 2.5 gives 2.
                    _totalNum += Float.valueOf(infos.getNum());
                    _totalPrice += Float.valueOf(infos.getNum()) * Float.valueOf(infos.getPrice());
                    // The string is rebuilt on every pass, and only the last pass, carrying the
                    // full sum, survives; for quantities 2 and 3 at prices 1.5 and 4 the sum is
                    // 2*1.5 + 3*4 = 15.
                    totalPrice = "\uFFE5" + DataUtils.getDecimal(_totalPrice) + "元";
                }
            }

            // total_num_and_price_txt is filled with the count and the price string, then parsed
            // as HTML, so the resource may carry markup.
            holder.mOrderNumAndPrice.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.total_num_and_price_txt), String.valueOf(_totalNum), totalPrice)));
        }

        // The watcher of the previous bind is removed before setText, so a recycled EditText only
        // writes the typed text into the item it is bound to now.
        holder.mBuyerWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                info.setBuyerMessage(s.toString());
            }
        };
        holder.mBuyerMessage.addTextChangedListener(holder.mBuyerWatcher);
        return convertView;
    }

    /**
     * Also keeps the watcher attached to mBuyerMessage, so the next bind of this recycled row can
     * remove exactly that listener.
     */
    public static class ViewHolder {
        TextView mTvBusiness;
        ListView mMerchListView;
        EditText mBuyerMessage;
        TextView mOrderNumAndPrice;
        TextWatcher mBuyerWatcher;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 获取结算商品的分类ID
     */
    public String getCheckedClassId() {
        // Collects item ids only from sellers that are checked and, within them, only from items
        // that are checked; it reads getMerchInfoList, not the getMerchOrderList that getView
        // displays.
        String selectClassIdList = "";
        for (int i = 0; i < list.size(); i++) { // 第一层循环取出每个商家的的信息
            if (list.get(i).isChecked()) {
                ArrayList<RecommendInfo> merchList = list.get(i).getMerchInfoList();
                for (int j = 0; j < merchList.size(); j++) { // 第二层循环取出商家内每个商品信息
                    if (merchList.get(j).isChecked()) {
                        selectClassIdList += merchList.get(j).getId() + ",";
                    }
                }
            }
        }
        // Strips the trailing comma left by the loop, so ids 7 and 9 give "7,9,", which becomes
        // "7,9"; when nothing is checked the empty string is returned unchanged.
        if (!TextUtils.isEmpty(selectClassIdList)) {
            selectClassIdList = selectClassIdList.substring(0, selectClassIdList.length() - 1);
        }

        return selectClassIdList;
    }

    /**
     * Non-static so it can use the outer inflater, context and thumbnail fetcher; one instance
     * backs each seller's nested ListView.
     */
    class ShoppingCarMerchAdapter extends BaseAdapter {

        ArrayList<OrderMerchBean> mMerchList;


        public ShoppingCarMerchAdapter() {
            mMerchList = new ArrayList<OrderMerchBean>();
        }

        @Override
        public int getCount() {
            return mMerchList != null ? mMerchList.size() : 0;
        }

        @Override
        public OrderMerchBean getItem(int position) {
            return mMerchList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Unlike the outer addAllItems this does not check for null, so callers must pass a
         * non-null list.
         */
        public void addAllItems(ArrayList<OrderMerchBean> infos) {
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
                holder.img_bhb = (ImageView) convertView.findViewById(R.id.img_bhb);
                holder.mTvGrade = (TextView) convertView.findViewById(R.id.tv_ingredient_grade);
                holder.mTvProduced = (TextView) convertView.findViewById(R.id.tv_ingredient_produced);
                holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.mTvNum = (TextView) convertView.findViewById(R.id.tv_num);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            OrderMerchBean info = getItem(position);
            if (info != null) {
                holder.mTvName.setText(info.getName());
                holder.mTvGrade.setText(info.getPackSize());
                holder.mTvProduced.setText(info.getPlace());
                // ingredient_price is filled with the price string and the unit name, in that
                // order.
                holder.mTvPrice.setText(String.format(mContext.getResources().getString(R.string.ingredient_price), info.getPrice(), info.getUnitName()));

                String imgUrl = info.getHeadURL();
                // Items without a head URL show img_def directly instead of going through the
                // fetcher.
                if (!TextUtils.isEmpty(imgUrl)) {
                    m_imageThumbnail.loadImage(imgUrl, holder.mIvImg);
                } else {
                    holder.mIvImg.setImageResource(R.drawable.img_def);
                }

                holder.mTvNum.setText("x" + info.getNum());
                // Only the exact support value "1" shows the badge; any other value hides it with
                // INVISIBLE, which keeps its space in the layout.
                if (info.getBhbRule().getSupport().equals("1")) {
                    holder.img_bhb.setVisibility(View.VISIBLE);
                } else {
                    holder.img_bhb.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        public class ViewHolder {

            ImageView mIvImg;
            TextView mTvName;
            ImageView img_bhb;
            TextView mTvGrade;
            TextView mTvProduced;
            TextView mTvPrice;
            TextView mTvNum;


            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

    }

}
