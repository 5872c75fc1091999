/*
 * Pages through report lists fetched from the server. A start method picks the command and its
 * filter parameters, resets to page 1, and then either only announces the start or requests the
 * first page. nextPage then asks for each following page until the page count learned from replies
 * runs out. Each request merges fixed fields, paging and login credentials with the filters and
 * posts them to one connector URL through a single reused response handler. jsonAnalysis turns
 * successful replies into beans that go to the listener item by item. Command, filters and page
 * counters are shared state, so the most recently started report owns them, and initlize must run
 * before any start method.
 */
package com.lanrolor.yishi.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lanrolor.base.http.URLConstants;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.net.JsonHttpResHandler;
import com.lanrolor.net.XYHttpClient;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.yishi.bean.ReportSortBean;
import com.lanrolor.yishi.bean.report.MemberBalanceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetListInfos {
    private final static String TAG = "GetListInfos";
    private static final String SUCCESS = "SUCCESS";
    private static final String FAILE = "FAILE";
    private static final String TIMEOUT = "TIMEOUT";
    /**
     * Lazily created by getInstance. The public constructor still allows separate instances, each
     * with its own paging state.
     */
    private static GetListInfos g_instance;
    private Context m_context;
    /**
     * Lets the asynchronous reply report whether it answers a first-page request. It is read when
     * the reply arrives, so it reflects the latest onGetPageList call.
     */
    private boolean m_bFirstPage;
    private boolean isNeedLogin = false;
    /**
     * Report-specific filters. Each start method rebuilds them, and they are appended after the
     * common parameters on every page request of that report.
     */
    private List<NameValuePair> valueParams;
    private OnListInfoItemLoadListener m_itemLoadListener;
    private JsonHttpResHandler hlrJsonHttpResponse;
    /**
     * 1-based page number, sent as pageNo.
     */
    private int m_nCurrentPage;
    private int PAGE_SIZE = 10;
    /**
     * Number of pages, or -1 while unknown. While it is -1, nextPage keeps requesting.
     */
    private int m_nMaxPage = -1;

    /**
     * Server command of the active report. jsonAnalysis also uses it to choose how to parse the
     * reply.
     */
    private String mCommand;

    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Takes effect on the next request and on the page-count division in jsonAnalysis. A value of
     * zero makes that division throw when a reply carries total, and jsonAnalysis then reports the
     * exception through onError.
     */
    public void setPageSize(int pageSize) {
        this.PAGE_SIZE = pageSize;
    }

    /**
     * Shares one instance across callers, so starting a report replaces the command, filters and
     * paging of any report started earlier.
     */
    public static GetListInfos getInstance() {
        if (g_instance == null) {
            g_instance = new GetListInfos();
        }
        return g_instance;
    }

    public GetListInfos() {

    }

    /**
     * Must run before every start method. Those methods add to valueParams and notify this
     * listener, and the TIMEOUT branch shows its dialog with this context.
     */
    public void initlize(Context context, OnListInfoItemLoadListener itemListener) {
        m_context = context;
        this.m_itemLoadListener = itemListener;
        valueParams = new ArrayList<>();
    }

    public final String REPORT_REST_DAY_DETAIL = "reportRestDayDetail4YS";//休息日详情)
    public final String REPORT_REST_GRP_BY_DAY = "reportRestGrpByDay4YS";//休息日统计)
    public final String REPORT_BACK_MENU = "reportBackMenu";//退菜按菜品)
    public final String REPORT_BACK_MENU_DETAIL = "reportBackMenuDetail";//退菜按日按台)
    public final String REPORT_BACK_REASON_LIST = "reportBackReasonList";//退菜按原因)
    public final String REPORT_MEMBER_DEPOSIT_LIST = "reportMemberDepositList";//会员提成查询
    public final String REPORT_MEMBER_INFO_LIST = "reportMemberInfoList";//会员档案

    /**
     * Every start method follows this pattern. It sets the command, requires login credentials,
     * replaces the filters and resets to page 1. It then either only posts onStart on the main
     * thread (bOnlyNotify) or requests page 1 at once.
     */
    public void startGetReportRestDayDetilList(boolean bOnlyNotify, String date, String compId) {
        mCommand = REPORT_REST_DAY_DETAIL;//休息日详情
        isNeedLogin = true;
        if (valueParams != null) {
            valueParams.clear();
        }

        valueParams.add(new BasicNameValuePair("date", date));
        valueParams.add(new BasicNameValuePair("compId", compId));

        // m_nMaxPage is reset in onGetPageList; the response for page 1 sets it when it carries
        // "total" or comes back empty.
        m_nCurrentPage = 1;
        // No request is sent on this path and the page count is left as it was. A later nextPage
        // therefore asks for page 2.
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {
                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }

            });
        } else {
            onGetPageList(true, true);
        }
    }

    /**
     * Adds a fromDate/toDate range to the date and company filters.
     */
    public void startGetReportRestGrpByDayList(boolean bOnlyNotify, String date, String compId, String fromDate, String toDate) {
        mCommand = REPORT_REST_GRP_BY_DAY;//休息日统计
        isNeedLogin = true;
        if (valueParams != null) {
            valueParams.clear();
        }

        valueParams.add(new BasicNameValuePair("date", date));
        valueParams.add(new BasicNameValuePair("compId", compId));
        valueParams.add(new BasicNameValuePair("fromDate", fromDate));
        valueParams.add(new BasicNameValuePair("toDate", toDate));

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {
                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }

            });
        } else {
            onGetPageList(true, true);
        }
    }

    /**
     * mtype narrows this report. The detail variant below sends the same five filters under its
     * own command.
     */
    public void startGetReportBackMenuList(boolean bOnlyNotify, String date, String compId, String mtype, String fromDate, String toDate) {
        mCommand = REPORT_BACK_MENU;//退菜按菜品
        isNeedLogin = true;
        if (valueParams != null) {
            valueParams.clear();
        }

        valueParams.add(new BasicNameValuePair("date", date));
        valueParams.add(new BasicNameValuePair("compId", compId));
        valueParams.add(new BasicNameValuePair("mtype", mtype));
        valueParams.add(new BasicNameValuePair("fromDate", fromDate));
        valueParams.add(new BasicNameValuePair("toDate", toDate));

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {
                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }

            });
        } else {
            onGetPageList(true, true);
        }
    }

    public void startGetReportBackMenuDetailList(boolean bOnlyNotify, String date, String compId, String mtype, String fromDate, String toDate) {
        mCommand = REPORT_BACK_MENU_DETAIL;//退菜按日按台
        isNeedLogin = true;
        if (valueParams != null) {
            valueParams.clear();
        }

        valueParams.add(new BasicNameValuePair("date", date));
        valueParams.add(new BasicNameValuePair("compId", compId));
        valueParams.add(new BasicNameValuePair("mtype", mtype));
        valueParams.add(new BasicNameValuePair("fromDate", fromDate));
        valueParams.add(new BasicNameValuePair("toDate", toDate));

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {
                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }

            });
        } else {
            onGetPageList(true, true);
        }
    }

    /**
     * Sends no date filters. Replies for this command and the deposit variant below are parsed as
     * MemberBalanceInfo instead of ReportSortBean.
     */
    public void startGetReportMemberInfoList(boolean bOnlyNotify, String compId, String mname, String orderfield) {
        mCommand = REPORT_MEMBER_INFO_LIST;//会员档案
        isNeedLogin = true;
        if (valueParams != null) {
            valueParams.clear();
        }

        valueParams.add(new BasicNameValuePair("compId", compId));
        valueParams.add(new BasicNameValuePair("mname", mname));
        valueParams.add(new BasicNameValuePair("orderfield", orderfield));

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {
                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }

            });
        } else {
            onGetPageList(true, true);
        }
    }

    public void startGetReportMemberDepositList(boolean bOnlyNotify, String compId, String mname, String orderfield) {
        mCommand = REPORT_MEMBER_DEPOSIT_LIST;// 会员提成
        isNeedLogin = true;
        if (valueParams != null) {
            valueParams.clear();
        }

        valueParams.add(new BasicNameValuePair("compId", compId));
        valueParams.add(new BasicNameValuePair("mname", mname));
        valueParams.add(new BasicNameValuePair("orderfield", orderfield));

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {
                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }

            });
        } else {
            onGetPageList(true, true);
        }
    }

    /**
     * Same shape as the back-menu requests, with reason in place of mtype.
     */
    public void startGetReportBackReasonList(boolean bOnlyNotify, String date, String compId, String reason, String fromDate, String toDate) {
        mCommand = REPORT_BACK_REASON_LIST;//退菜按原因
        isNeedLogin = true;
        if (valueParams != null) {
            valueParams.clear();
        }

        valueParams.add(new BasicNameValuePair("date", date));
        valueParams.add(new BasicNameValuePair("compId", compId));
        valueParams.add(new BasicNameValuePair("reason", reason));
        valueParams.add(new BasicNameValuePair("fromDate", fromDate));
        valueParams.add(new BasicNameValuePair("toDate", toDate));

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {
                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }

            });
        } else {
            onGetPageList(true, true);
        }
    }

    /**
     * Advances the counter before checking it. Example: total 25 with page size 10 gives three
     * pages. At page 3 a call moves the counter to 4, which exceeds 3, so only onFinish is posted
     * and false is returned, and the counter stays at 4. While the page count is -1 this method
     * always requests and returns true.
     */
    public boolean nextPage() {
        m_nCurrentPage++;
        boolean result = false;
        if (m_nCurrentPage > m_nMaxPage && m_nMaxPage != -1) {
            m_viHandle.post(new Runnable() {
                @Override
                public void run() {
                    m_itemLoadListener.onFinish();
                }

            });
        } else {
            onGetPageList(false, true);
            result = true;
        }
        return result;
    }

    /**
     * bFirstPage only resets the page count and is passed to the listener. The page number sent
     * comes from m_nCurrentPage, which callers set beforehand. With isPaging false, pageNo and
     * pageSize are left out.
     */
    protected void onGetPageList(boolean bFirstPage, boolean isPaging) {
        m_bFirstPage = bFirstPage;
        if (bFirstPage) {
            m_nMaxPage = -1;
        }
        // onGetPageStart is queued on the main thread, so it can run after the request has already
        // been handed to the client.
        m_viHandle.post(new Runnable() {
            @Override
            public void run() {
                if (m_itemLoadListener != null)
                    m_itemLoadListener.onGetPageStart();
            }
        });

        // The handler is built once and reused for every request. It reads m_bFirstPage and
        // mCommand when a reply arrives rather than capturing them.
        if (hlrJsonHttpResponse == null) {
            hlrJsonHttpResponse = new JsonHttpResHandler() {

                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    // onGetPageFinish follows only when jsonAnalysis returns true. Every other
                    // outcome has already been reported inside jsonAnalysis or, for TIMEOUT,
                    // handled by logging out.
                    if (m_itemLoadListener != null && jsonAnalysis(response)) {
                        m_itemLoadListener.onGetPageFinish(m_bFirstPage);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    if (m_itemLoadListener != null) {
                        // Network failures pass an empty command, while errors from jsonAnalysis
                        // pass mCommand.
                        m_itemLoadListener.onError(m_bFirstPage, "", "访问数据失败！");
                    }
                }
            };
        }

        // Parameters go in a fixed order: version and command, then paging, then imei and token of
        // the current user, then the report filters.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("version", "20160607"));
        params.add(new BasicNameValuePair("command", mCommand));
        if (isPaging) {
            params.add(new BasicNameValuePair("pageNo", String.valueOf(m_nCurrentPage)));
            params.add(new BasicNameValuePair("pageSize", String.valueOf(PAGE_SIZE)));
        }
        if (isNeedLogin) {
            params.add(new BasicNameValuePair("imei", UserUtils.getInstance().getUserImei()));
            params.add(new BasicNameValuePair("token", UserUtils.getInstance().getUserToken()));
        }
        if (valueParams != null && valueParams.size() > 0) {
            for (NameValuePair p : valueParams) {
                params.add(p);
            }
        }

        XYHttpClient.asyncPost(URLConstants.OPENAPI_CONNECTOR, hlrJsonHttpResponse, params);
    }

    /**
     * Returns true only for code SUCCESS. TIMEOUT shows a dialog and logs out without calling
     * onError. Any other code forwards the server message to onError. Any exception, such as a
     * missing code or a row Gson cannot map, becomes a generic onError.
     */
    protected boolean jsonAnalysis(JSONObject returnJsonObject) {


        try {
            String code = returnJsonObject.getString("code");
            if (SUCCESS.equals(code)) {
                JSONArray jsonArray = null;

                Gson gson = new Gson();

                // The two rest-day reports wrap their reply as data.sum plus data.rows. The sum
                // row gets a fixed group label and is delivered before the rows, once for every
                // page reply.
                if (TextUtils.equals(REPORT_REST_GRP_BY_DAY, mCommand) || TextUtils.equals(REPORT_REST_DAY_DETAIL, mCommand)) {
                    JSONObject jsonObject = returnJsonObject.optJSONObject("data");

                    ReportSortBean reportBean = gson.fromJson(jsonObject.optJSONObject("sum").toString(), ReportSortBean.class);
                    reportBean.setGroupNM("合计");
                    m_itemLoadListener.onGetItem(reportBean);

                    jsonArray = jsonObject.optJSONArray("rows");
                } else {
                    // Other reports put the row array directly under data.
                    jsonArray = returnJsonObject.optJSONArray("data");
                }

                // A missing array still counts as success and leaves the page count unchanged.
                if (jsonArray != null) {
                    if (returnJsonObject.has("total")) {
                        int commCount = returnJsonObject.optInt("total");
                        // Ceiling division. Total 25 with page size 10 gives 25/10 = 2, and the
                        // remainder 5 raises it to 3. Total 20 gives exactly 2.
                        m_nMaxPage = commCount / PAGE_SIZE;
                        if (commCount % PAGE_SIZE != 0) {
                            m_nMaxPage++;
                        }
                    }

                    int len = jsonArray.length();
                    // An empty page marks the current page as the last, so the next nextPage call
                    // stops. When total is absent, this is how paging ends.
                    if (len == 0) {
                        m_nMaxPage = m_nCurrentPage;
                    }

                    for (int i = 0; i < len; i++) {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                        // Each row is mapped with Gson according to the command. The rest-day and
                        // back-menu reports use ReportSortBean, and the two member reports use
                        // MemberBalanceInfo.
                        if (TextUtils.equals(REPORT_REST_GRP_BY_DAY, mCommand) || TextUtils.equals(REPORT_REST_DAY_DETAIL, mCommand)) {
                            Log.i("result","REPORT_REST_DAY_DETAIL:"+jsonObject.toString());
                            ReportSortBean reportBean = gson.fromJson(jsonObject.toString(), ReportSortBean.class);
                            m_itemLoadListener.onGetItem(reportBean);
                        } else if (TextUtils.equals(REPORT_BACK_MENU, mCommand) || TextUtils.equals(REPORT_BACK_MENU_DETAIL, mCommand) || TextUtils.equals(REPORT_BACK_REASON_LIST, mCommand)) {
                            Log.i("result","REPORT_REST_DAY_DETAIL:"+jsonObject.toString());
                            ReportSortBean reportBean = gson.fromJson(jsonObject.toString(), ReportSortBean.class);
                            m_itemLoadListener.onGetItem(reportBean);
                        } else if (TextUtils.equals(REPORT_MEMBER_DEPOSIT_LIST, mCommand) || TextUtils.equals(REPORT_MEMBER_INFO_LIST, mCommand)) {
                            Log.i("result","REPORT_MEMBER_DEPOSIT_LIST:"+jsonObject.toString());
                            MemberBalanceInfo reportBean = gson.fromJson(jsonObject.toString(), MemberBalanceInfo.class);
                            m_itemLoadListener.onGetItem(reportBean);
                        }
                    }

                }
                return true;
            } else if (TextUtils.equals(TIMEOUT, code)) {
                SysAlertDialog.showAutoHideDialog(m_context, "", "你的帐号在其他设备登录或还未登录！", 0);
                UserUtils.getInstance().logout();
            } else {
                // getString throws when message is absent. The catch below then reports the
                // generic parse error instead.
                String str = returnJsonObject.getString("message");
                m_itemLoadListener.onError(m_bFirstPage, mCommand, str);
            }
        } catch (Exception e) {
            Log.e(TAG, "jsonAnalysis exception! detail:" + e.getMessage());
            m_itemLoadListener.onError(m_bFirstPage, mCommand, "解析数据出错！");
        }

        return false;
    }

    /**
     * Created at construction and bound to the main looper, so onStart, onGetPageStart and
     * onFinish always run on the UI thread. Only posted Runnables are used with it.
     */
    private final Handler m_viHandle = new Handler(Looper.getMainLooper(),
            new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    return false;
                }
            }
    );
}
