/*
 * Binds group-buy orders to list rows. Each row shows a thumbnail, title, quantity, deposit and
 * order progress, plus a payment message and an action button chosen from the deposit and balance
 * payment states. The constructor sets up a thumbnail fetcher and an HTTP helper whose single
 * callback handles every response started from this adapter. Clicking the action button reads the
 * integer tag set during binding: tags 1 and 2 open the cashier for the deposit or balance order,
 * and tag 3 sends a receipt confirmation. Rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.lanrolor.base.adapter.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allinpay.appayassistex.APPayAssistEx;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.CashierActivity;
import com.lanrolor.base.alipay.AlipayUtil;
import com.lanrolor.base.bean.event.EventBean;
import com.lanrolor.base.bean.event.GroupOrderBean;
import com.lanrolor.base.bean.event.GroupOrderPayBean;
import com.lanrolor.base.bean.pay.PayOrderBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.SysAlertDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupOrderListAdapter extends BaseAdapter {
	/**
	 * Kept as an Activity because click handlers and payment calls pass it where an Activity is
	 * required.
	 */
	Activity mContext;

	LayoutInflater inflater;

	/**
	 * Rows in display order; clearAllItems replaces it rather than leaving it null.
	 */
	ArrayList<GroupOrderBean> list;

	/**
	 * Payment channel stored by getPayOrder and read later by pay to choose between the alipay and
	 * allinpay branches.
	 */
	String payWay;

	/**
	 * Bound to httpRequestCallback in initHttpData, so every request made through it reports back
	 * to that callback.
	 */
	private GetNewInfos mGetInfos;
	private OnHttpRequestCallback httpRequestCallback;

	private HttpImageFetcher m_imageThumbnail;

	public GroupOrderListAdapter(Activity context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<GroupOrderBean>();
		this.initImageFetcher();
		this.initHttpData();
	}

	/**
	 * Sets up 160 by 160 thumbnail loading with a default placeholder and a named cache whose
	 * memory share is set to 0.1. It must run before getView loads any image.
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
		return list == null ? 0 : list.size();
	}

	@Override
	public GroupOrderBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id follows the row slot, not the order, when the list
		// changes.
		return position;
	}

	/**
	 * Passing update false lets a caller append several batches and refresh the list once at the
	 * end.
	 */
	public void addAllItems(ArrayList<GroupOrderBean> infos, boolean update) {
		this.list.addAll(infos);
		if (update) {
			this.notifyDataSetChanged();
		}
	}

	public void addMessageInfoItem(GroupOrderBean themeInfo, boolean update) {
		this.list.add(themeInfo);
		if (update) {
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Swaps in a new empty list but does not notify, so the view keeps the old rows until
	 * notifyDataSetChanged or an add with update true is called.
	 */
	public void clearAllItems() {
		if (this.list != null) {
			this.list.clear();
			this.list = null;
		}
		this.list = new ArrayList<GroupOrderBean>();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_order_item, null);
			holder = new ViewHolder();
			holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_merch_img);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mTvStatus = (TextView) convertView.findViewById(R.id.tv_status);
			holder.mTvNumber = (TextView) convertView.findViewById(R.id.tv_number);
			holder.mTvDeposit = (TextView) convertView.findViewById(R.id.tv_deposit);
			holder.mTvProgress = (TextView) convertView.findViewById(R.id.tv_progress);
			holder.mTvPayMsg = (TextView) convertView.findViewById(R.id.tv_pay_msg);
			holder.mTvGoPay = (TextView) convertView.findViewById(R.id.tv_go_pay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// These parts are held in finals so the click listener below captures this row's orders,
		// not whatever a recycled view shows later.
		final GroupOrderBean info = getItem(position);
		final EventBean groupInfo = info.getGroupInfo();
		final GroupOrderPayBean preOrder = info.getPreOrder();
		final GroupOrderPayBean balanceOrder = info.getBalanceOrder();

		if (info != null) {
			holder.mTvName.setText(info.getTitle());
			String imgUrl = info.getHeadImgURL();
			if (!TextUtils.isEmpty(imgUrl)) {
				m_imageThumbnail.loadImage(imgUrl, holder.mIvImg);
			} else {
				holder.mIvImg.setImageResource(R.drawable.img_def);
			}
			String pre_payStatus = "";
			if (preOrder != null) {
				pre_payStatus = preOrder.getPayStatus();
			}
			String balance_payStatus = "";
			// payAmount stays 0 when there is no balance order. Float.valueOf throws if the amount
			// string is not a number; for example, "12.50" gives 12.5.
			float payAmount = 0;
			if (balanceOrder != null) {
				balance_payStatus = balanceOrder.getPayStatus();
				payAmount = Float.valueOf(balanceOrder.getAmount());
			}
			if (groupInfo != null) {
				groupInfo.getStep();
				groupInfo.getResult();
			}
			String status = "";
			// The button is hidden and the message shown by default, so a recycled row does not
			// keep the previous order's state.
			holder.mTvGoPay.setVisibility(View.GONE);
			holder.mTvPayMsg.setVisibility(View.VISIBLE);
			// Any deposit status other than "success", including the empty string when there is no
			// deposit order, gets tag 1, so the button pays the deposit.
			if (TextUtils.equals("success", pre_payStatus)) {
				holder.mTvPayMsg.setText("定金支付成功，等待卖家发货");
				if (!TextUtils.isEmpty(balance_payStatus)) {
					// A balance status of "save" with a positive amount, e.g. 12.5, gets tag 2 to
					// pay the rest. With 0 or less it gets tag 3 to confirm receipt and hides the
					// message. A "success" balance shows the received text, any other non-empty
					// status shows the shipped text, and an empty status keeps the deposit
					// message.
					if (TextUtils.equals("save", balance_payStatus) && payAmount > 0) {
						holder.mTvGoPay.setTag(2);
						holder.mTvGoPay.setVisibility(View.VISIBLE);
						holder.mTvGoPay.setText("收货并支付尾款");
					holder.mTvPayMsg.setText(Html
								.fromHtml(String.format(mContext.getString(R.string.amount_price), DataUtils
										.getDecimal(balanceOrder.getAmount()))));
					} else if (TextUtils.equals("save", balance_payStatus) && payAmount <= 0) {
						holder.mTvGoPay.setTag(3);
						holder.mTvGoPay.setText("确认收货");
						holder.mTvGoPay.setVisibility(View.VISIBLE);
						holder.mTvPayMsg.setVisibility(View.INVISIBLE);
					} else if (TextUtils.equals("success", balance_payStatus)) {
						holder.mTvGoPay.setVisibility(View.GONE);
						holder.mTvPayMsg.setText("已收货");
					}
					else {
						holder.mTvPayMsg.setText("卖家已发货");
					}
				}
			} else {
				holder.mTvGoPay.setTag(1);
				holder.mTvGoPay.setVisibility(View.VISIBLE);
				holder.mTvPayMsg.setText("定金支付失败");
			}
			// The status view is hidden and given the empty status string, so it shows nothing.
			holder.mTvStatus.setVisibility(View.INVISIBLE);
			holder.mTvStatus.setText(status);
			// groupInfo may be null, so these fields are only set when the order carries its
			// group info.
			if (groupInfo != null) {
				holder.mTvNumber.setText(info.getNum() + groupInfo.getUnitName());
				holder.mTvDeposit.setText("￥" + DataUtils.getDecimal(groupInfo.getPrePay()) + "元");
				holder.mTvProgress.setText(groupInfo.getOrderNum() + "/" + groupInfo.getLimitNum());
			}
		}
		// A new listener is set on every bind so that it always holds this row's orders; the tag
		// decides the action.
		holder.mTvGoPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlipayUtil alipay = AlipayUtil.getInstance();
				alipay.initlize((Activity) mContext);
				final int flag = (int) v.getTag();
				switch (flag) {
				case 1:
					if (preOrder != null) {
						CashierActivity.start((Activity) mContext, preOrder.getAmount(), "0", preOrder.getPayOrderNo(),
								preOrder.getIsSupportLous(), preOrder.getRestLousStatus());
					}
					break;
				case 2:
				CashierActivity.start((Activity)mContext, balanceOrder.getAmount(), "0", balanceOrder.getPayOrderNo(),
							balanceOrder.getIsSupportLous(), balanceOrder.getRestLousStatus());
					break;
				case 3:
					// The result arrives in httpRequestCallback, whose non-sign branch shows the
					// receipt success dialog.
					mGetInfos.setGroupShoppingConfirmReceipt(balanceOrder.getPayOrderNo());
					break;
				default:
					break;
				}
			}
		});
		return convertView;
	}

	/**
	 * Stores the channel so that pay can choose it later. The signed order returns to
	 * httpRequestCallback under the method name signGroupOrderPayOrder.
	 */
	private void getPayOrder(String PayOrderNo,String mPayWay) {
		payWay = mPayWay;
		mGetInfos.getsSignGroupOrderPayOrder(mPayWay,PayOrderNo);

	}
	/**
	 * The null checks mean repeated calls reuse the same callback and GetNewInfos, though initlize
	 * runs on each call.
	 */
	private void initHttpData() {
		if (httpRequestCallback == null) {
			httpRequestCallback = new OnHttpRequestCallback() {

				@Override
				public void onSuccess(String method, Object o) {
					SysAlertDialog.cancelLoadingDialog();
					if (method.equals("signGroupOrderPayOrder")) {
						PayOrderBean payBean = (PayOrderBean)o;
						CashierActivity.start(mContext, payBean.getAmount(), "0", payBean.getPayOrderNo(), payBean.getIsSupportLous(), payBean.getRestLousStatus());
					} else {
						SysAlertDialog.showAutoHideDialog(mContext, "", "收货成功", 0);
					}
				}

				@Override
				public void onFailure(String s, Object o) {
					SysAlertDialog.cancelLoadingDialog();
					SysAlertDialog.showAutoHideDialog(mContext, "", o.toString(), 0);
				}

				@Override
				public void onError(String method, Object o) {
					SysAlertDialog.cancelLoadingDialog();
					SysAlertDialog.showAutoHideDialog(mContext, "", o.toString(), 0);
				}
			};
		}
		if (mGetInfos == null) {
			mGetInfos = new GetNewInfos();
		}
		mGetInfos.initlize(mContext, httpRequestCallback);
	}

	/**
	 * Uses the payWay set by getPayOrder. Alipay takes the string as is, while allinpay parses it
	 * as JSON first, so malformed input is only logged and no payment starts. Any other channel
	 * does nothing.
	 */
	private void pay(final String mPayOrderStr) {
		if ("alipay".equals(payWay)) {
			AlipayUtil alipay = AlipayUtil.getInstance();
			alipay.initlize((Activity) mContext);
			alipay.pay(mPayOrderStr);
		} else if ("allinpay".equals(payWay)) {
			JSONObject payData;
			try {
				payData = new JSONObject(mPayOrderStr);
				APPayAssistEx.startPay((Activity) mContext, payData.toString(),
						"00");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Caches row views in the convertView tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView mIvImg;
		TextView mTvName;
		TextView mTvStatus;
		TextView mTvNumber;
		TextView mTvDeposit;
		TextView mTvProgress;
		TextView mTvPayMsg;
		TextView mTvGoPay;
	}
}
