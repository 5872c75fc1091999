/*
 * Shows account figures fetched by GetNewInfos.LousMain. onCreateView sets up the callback, shows
 * a loading dialog and starts the request. A successful response stores the LousMainBean and fills
 * in the balance, the credit figure and the sum of bill and nobill. Taps open H5Activity,
 * RepayOrderListActivity, or MyBillActivity with the stored figures. The dialog is cancelled by
 * every callback branch and again in onDestroy.
 */
package com.lanrolor.base.fragment.baitiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.H5Activity;
import com.lanrolor.base.activity.baitiao.MyBillActivity;
import com.lanrolor.base.activity.baitiao.RepayOrderListActivity;
import com.lanrolor.base.bean.baitiao.LousMainBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.utils.SysAlertDialog;

import java.math.BigDecimal;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BaiTiaoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BaiTiaoFragment extends Fragment {
    TextView txt_can_use, txt_detail, txt_nextmonth_pay, txt_all_money;
    LinearLayout lin_check, lin_quota;
    private GetNewInfos submitInfos;//网络请求
    private OnHttpRequestCallback httpRequestCallback;
    /**
     * Null until the first successful LousMain response.
     */
    LousMainBean data;

    public BaiTiaoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment BaiTiaoFragment.
     */
    public static BaiTiaoFragment newInstance(String param1, String param2) {
        // The two parameters are ignored; the fragment always gets an empty arguments Bundle.
        BaiTiaoFragment fragment = new BaiTiaoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bai_tiao, container, false);
        // Must come before LousMain below, because submitInfos is created inside initHttpData.
        initHttpData();
        findView(view);
        SysAlertDialog.showLoadingDialog(getContext(), "加载中。。。");
        submitInfos.LousMain();
        return view;
    }

    private void findView(View root) {
        txt_can_use = (TextView) root.findViewById(R.id.txt_can_use);
        txt_detail = (TextView) root.findViewById(R.id.txt_detail);
        txt_nextmonth_pay = (TextView) root.findViewById(R.id.txt_nextmonth_pay);
        txt_all_money = (TextView) root.findViewById(R.id.txt_all_money);
        lin_check = (LinearLayout) root.findViewById(R.id.lin_check);
        lin_quota = (LinearLayout) root.findViewById(R.id.lin_quota);
        root.findViewById(R.id.instructions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), H5Activity.class);
                // H5Activity receives "BaiTiao" under the key "type".
                intent.putExtra("type", "BaiTiao");
                startActivity(intent);
            }
        });
        //账单详情
        txt_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RepayOrderListActivity.start(getActivity());
            }
        });
        //查看账单
        lin_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // data is only set by a successful LousMain response; tapping before it arrives
                // does nothing.
                if (data == null) {
                    return;
                }
                // Passes the bill, nobill and repay time from the last response.
                MyBillActivity.start(getActivity(), data.getBill(), data.getNobill(), data.getRepayTime());
            }
        });
        //提额
        lin_quota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String responseCode, Object responseObj) {
                    SysAlertDialog.cancelLoadingDialog();
                    // Casts without checking, which relies on LousMain being the only request sent
                    // through this callback.
                    data = (LousMainBean) responseObj;
                    txt_can_use.setText(data.getBalance().toString());
                    txt_all_money.setText(data.getCreditLins().toString());
                    // Sums with BigDecimal, so no floating-point rounding enters the total. For
                    // example, a bill of 100 and a nobill of 20 show as 120.
                    BigDecimal bill = new BigDecimal(data.getBill());
                    BigDecimal nobill = new BigDecimal(data.getNobill());
                    txt_nextmonth_pay.setText(bill.add(nobill).toString());
                }

                @Override
                public void onFailure(String responseCode, Object responseObj) {
                    SysAlertDialog.cancelLoadingDialog();
                    Toast.makeText(getContext(), responseObj.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String responseCode, Object responseObj) {
                    SysAlertDialog.cancelLoadingDialog();
                    Toast.makeText(getContext(), responseObj.toString(), Toast.LENGTH_SHORT).show();
                }
            };
        }

        if (submitInfos == null) {
            submitInfos = new GetNewInfos();
        }
        // Binds the request helper to the current context on each view creation.
        submitInfos.initlize(getContext(), httpRequestCallback);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog even if no response arrived before the fragment is destroyed.
        SysAlertDialog.cancelLoadingDialog();
    }
}
