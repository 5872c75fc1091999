/*
 * Lets the user convert member points into 百合币. On start it asks the server for the point balance,
 * then shows the balance and how many coins it buys. It then submits the typed amount for
 * exchange. Both requests go through one GetNewInfos instance bound to a single callback, which
 * tells the replies apart by their status code. The callback must be registered before the first
 * request, which is why initView calls initHttpData first, and a successful exchange closes the
 * screen.
 */
package com.lanrolor.base.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.MemberPointBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.utils.SysAlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 兑换百合
 */
public class ConvertMemberActivity extends BaseActivity {
    private OnHttpRequestCallback httpRequestCallback;
    private GetNewInfos mGetInfos;
    /**
     * Upper limit for the input, set only when the balance reply arrives; until then it is 0, so
     * any positive amount fails checkInput.
     */
    private int bhbConvert;
    EditText ed_bhb;
    TextView txt_conver_bhb;
    TextView txt_left_member;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, ConvertMemberActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert_member;
    }

    @Override
    protected void initView(View rootView) {
        initHttpData();
        setTitle("百合币兑换");
        txt_left_member = (TextView) findViewById(R.id.txt_left_member);
        txt_conver_bhb = (TextView) findViewById(R.id.txt_conver_bhb);
        ed_bhb = (EditText) findViewById(R.id.ed_bhb);
        if (mGetInfos != null) {
            mGetInfos.getMemberPoints();
        }
        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput() && mGetInfos != null) {
                    mGetInfos.doMemberPointsExchageBHB(ed_bhb.getText().toString());
                }
            }
        });

    }

    /**
     * Checks run in order: empty text, then the amount against bhbConvert, then the pattern, which
     * rejects a leading zero. With bhbConvert 12, "13" is refused as too large, while "05" passes
     * the limit check and is then cleared by the pattern check. Returns true only when all three
     * pass.
     */
    private boolean checkInput() {
        boolean status = false;
        if (TextUtils.isEmpty(ed_bhb.getText().toString())) {
            toast("不能为空！");
        } else if (Integer.parseInt(ed_bhb.getText().toString()) > bhbConvert) {
            toast("输入有误！");
            ed_bhb.setText("");
        } else {
            Pattern p = Pattern.compile("^[1-9]\\d*$");
            Matcher m = p.matcher(ed_bhb.getText().toString());
            if (m.matches() == false) {
                toast("不能0开头数字");
                ed_bhb.setText("");
            } else {
                status = true;
            }
        }

        return status;
    }

    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {

                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    if (statusCode.equals("memberPoints")) {
                        MemberPointBean mMemberPointBean = (MemberPointBean) obj;
                        // Integer division at 100 points per coin: a balance of "1234" gives 12,
                        // and the remaining 34 points are not offered.
                        bhbConvert = Integer.parseInt(mMemberPointBean.getPoints()) / 100;
                        txt_left_member.setText(mMemberPointBean.getPoints());
                        txt_conver_bhb.setText(bhbConvert + "百合币");
                        ed_bhb.setHint("本次可兑换" + bhbConvert + "百合币");
                    } else if (statusCode.equals("memberPointsExchageBHB")) {
                        toast("兑换成功！");
                        finish();
                    }
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    // Failure and error replies only dismiss the loading dialog; no message is
                    // shown and the screen stays open.
                    SysAlertDialog.cancelLoadingDialog();
                }

                @Override
                public void onError(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                }

            };
        }
        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(this, httpRequestCallback);
    }

    @Override
    public String getSimpleName() {
        return null;
    }
}
