/*
 * Lets the user rate an order. Each product row in the list carries its own score and comment
 * through the adapter, and a footer holds two rating bars for delivery and service. The order
 * arrives as a ShoppingCarInfoBean extra. Tapping the title's right text turns the adapter's list
 * into a JSON array and sends it through ratedOrderSave with the order id and both whole-number
 * ratings. Success returns RESULT_OK and finishes.
 */
package com.lanrolor.base.activity.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.lanrolor.base.R;
import com.lanrolor.base.adapter.comment.CommentSubmitAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.merch.RecommendInfo;
import com.lanrolor.base.bean.merch.ShoppingCarInfoBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.utils.SysAlertDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentSubmitActivity extends BaseActivity {
  public static final String ITEM_INFO = "info";
  public static final String TAG = "CommentSubmitActivity";

  ListView mListView;

  private CommentSubmitAdapter adapter;
  private View footer;
  private RatingBar mRatingBarLogistics, mRatingBarAttitude;
  private OnHttpRequestCallback httpRequestCallback;
  private GetNewInfos mGetInfos;
  private String orderId;

  private ShoppingCarInfoBean info;

  @Override protected int getLayoutId() {
    return R.layout.activity_comment_submit;
  }

  /**
   * Uses request code 124 and places info under ITEM_INFO, which initView requires.
   */
  public static void start(Activity activity, ShoppingCarInfoBean info) {
    Intent intent = new Intent(activity, CommentSubmitActivity.class);
    intent.putExtra(ITEM_INFO, info);
    activity.startActivityForResult(intent, 124);
  }

  @SuppressLint("InflateParams") @Override protected void initView(View rootView) {
    initView();
    initHttpData();

    setTitle("发表评价");
    setRightText("发表");
    // Must be launched through start; without the extra, info is null and getId throws.
    info = (ShoppingCarInfoBean) getIntent().getSerializableExtra(ITEM_INFO);
    orderId = info.getId();
    // Inflated with no parent, so the rating bars are looked up in the footer rather than in the
    // activity layout.
    footer = getLayoutInflater().inflate(R.layout.comment_submit_footer, null);
    // The footer is added before setAdapter, the order ListView requires on older Android
    // versions.
    mListView.addFooterView(footer);
    mRatingBarLogistics = (RatingBar) footer.findViewById(R.id.rating_bar_logistics);
    mRatingBarAttitude = (RatingBar) footer.findViewById(R.id.rating_bar_attitude);

    adapter = new CommentSubmitAdapter(this);
    if (info.getMerchInfoList() != null) {
      adapter.addAllItems(info.getMerchInfoList());
    }

    mListView.setAdapter(adapter);
  }

  private void initView() {
    mListView = (ListView) findViewById(R.id.merch_listview);
    findViewById(R.id.title_bar_right).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        onSubmit();
      }
    });
  }

  public void onSubmit() {
    // Ratings are cut to whole numbers as strings, so 3.5 stars becomes "3".
    String express = (int) mRatingBarLogistics.getRating() + "";
    String service = (int) mRatingBarAttitude.getRating() + "";
    // Reads the adapter's current list, including each row's score and comment.
    String jsonData = changeArray2Json(adapter.getList());

    if (mGetInfos != null) {
      mGetInfos.ratedOrderSave(orderId, express, service, jsonData);
    }
  }

  /**
   * Produces a JSON array of objects with merchId, score as a string, and comment. For example,
   * one item with score 4 gives [{"merchId":…,"score":"4","comment":…}], and an empty list gives
   * "[]". An item whose put throws is logged and left out, and the loop continues.
   */
  public String changeArray2Json(ArrayList<RecommendInfo> commentList) {

    //实例化JSONArray对象
    JSONArray jsonArray = new JSONArray();

    //遍历已经传递进来的数组
    for (int i = 0; i < commentList.size(); i++) {
      //实例化JSONObject对象
      JSONObject jsonObject = new JSONObject();
      //将数组里面的值添加到JSONObject对象
      try {
        jsonObject.put("merchId", commentList.get(i).getMerchId());
        jsonObject.put("score", commentList.get(i).getDescMatchScore() + "");
        jsonObject.put("comment", commentList.get(i).getCommentContent());
        //将JSONObject对象添加到JSONArray对象
        jsonArray.put(jsonObject);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    //返回生成的json格式数据
    return jsonArray.toString();
  }

  private void initHttpData() {

    if (httpRequestCallback == null) {

      httpRequestCallback = new OnHttpRequestCallback() {
        // Only "ratedOrderSave" is handled. The result carries no data intent, so the caller sees
        // RESULT_OK alone.
        @Override public void onSuccess(String statusCode, Object obj) {
          SysAlertDialog.cancelLoadingDialog();

          if (statusCode.equals("ratedOrderSave")) {
            toast("评价成功");

            setResult(Activity.RESULT_OK);
            finish();
          }
        }

        // Failure and error only close the loading dialog, and the user stays on the form.
        @Override public void onFailure(String statusCode, Object obj) {
          SysAlertDialog.cancelLoadingDialog();
        }

        @Override public void onError(String statusCode, Object obj) {

          SysAlertDialog.cancelLoadingDialog();
        }
      };
    }

    if (mGetInfos == null) {
      mGetInfos = new GetNewInfos();
    }

    mGetInfos.initlize(CommentSubmitActivity.this, httpRequestCallback);
  }

  @Override public String getSimpleName() {
    return TAG;
  }
}
