/*
 * Fetches paged lists from the open API connector and hands each parsed row to a listener. A start
 * method picks the command string and its extra parameters and resets the page to 1. It then
 * either only posts onStart to the main thread or calls onGetPageList for the first page; nextPage
 * asks for later pages until the page count derived from the server's total is passed.
 * onGetPageList builds the common form fields and posts them with one reused response handler,
 * whose success path runs jsonAnalysis to check the result code, turn each row into the bean type
 * chosen by the current command and pass it to onGetItem. All state sits in one shared instance,
 * so initlize must run first, and a new start call replaces the command, parameters and page of
 * any list in progress.
 */
package com.lanrolor.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrolor.base.bean.ArticleBean;
import com.lanrolor.base.bean.BHBRecordDetailBean;
import com.lanrolor.base.bean.MemberPointsDetailBean;
import com.lanrolor.base.bean.baitiao.BaiTiaoPayList;
import com.lanrolor.base.bean.baitiao.LousBillBean;
import com.lanrolor.base.bean.collect.CollectBean;
import com.lanrolor.base.bean.event.EventBean;
import com.lanrolor.base.bean.event.GroupOrderBean;
import com.lanrolor.base.bean.event.GroupOrderPayBean;
import com.lanrolor.base.bean.merch.CommentMerchBean;
import com.lanrolor.base.bean.merch.RecommendInfo;
import com.lanrolor.base.bean.merch.ShoppingCarInfoBean;
import com.lanrolor.base.bean.order.MemberOrderExpressBean;
import com.lanrolor.base.bean.pay.PayOrderBean;
import com.lanrolor.base.bean.pay.PayOrderDetailBean;
import com.lanrolor.base.bean.report.ReportSortBean;
import com.lanrolor.base.bean.order.MemberOrderMerchBean;
import com.lanrolor.base.bean.smart.MemberPayOrderBean;
import com.lanrolor.base.bean.unstandard.UnStandardMerch;
import com.lanrolor.base.bean.user.AddressBean;
import com.lanrolor.base.bean.user.UserBean;
import com.lanrolor.base.http.callback.DataAndListCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.net.JsonHttpResHandler;
import com.lanrolor.net.XYHttpClient;
import com.lanrolor.utils.SysAlertDialog;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

// 获取列表数据的公共类
public class GetListInfos {
    /**
     * Rows per page: sent as pageSize on each paged request, and used by jsonAnalysis to turn the
     * server's total into a last page number.
     */
    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Affects only later requests and the next total-to-page calculation. Pages already loaded
     * keep the old size, so changing it in the middle of a list shifts which rows a given pageNo
     * covers.
     */
    public void setPageSize(int pageSize) {
        this.PAGE_SIZE = pageSize;
    }

    /**
     * Created lazily by getInstance and then shared by every caller, so the fields below form one
     * global set of list state.
     */
    private static GetListInfos g_instance = null;

    /**
     * Starts false and is only ever set to true by the start methods, never back to false. Once
     * any command sets it, later commands that do not set it still send imei and token.
     */
    private boolean isNeedLogin = false;
    private int PAGE_SIZE = 10; // 每页条目数

    private final static String TAG = GetListInfos.class.getSimpleName();
    /**
     * Values of the response's code field that jsonAnalysis tests. Any other code goes to onError
     * with the server's message.
     */
    private final static String SUCCESS = "SUCCESS";
    private final static String FAILE = "FAILE";
    private final static String TIMEOUT = "TIMEOUT";
    private final static String DEPRECATED = "DEPRECATED";
    /**
     * Used only as the owner of the alert dialogs shown for the TIMEOUT and DEPRECATED codes.
     */
    private Context m_context;
    /**
     * Assigned only when the context passed to initlize implements DataAndListCallback.
     * jsonAnalysis calls it with the whole data object for the member points and V2 bill commands.
     */
    DataAndListCallback mDataAndListCallback;
    private OnListInfoItemLoadListener m_itemLoadListener;
    /**
     * -1 means the last page is not known yet, and nextPage keeps sending requests in that state.
     * onGetPageList resets it for a first page, and jsonAnalysis sets it from total or from an
     * empty page.
     */
    private int m_nMaxPage = -1; // 最大页
    /**
     * Sent as pageNo. Start methods set it to 1, and nextPage increments it before deciding
     * whether to request.
     */
    private int m_nCurrentPage; // 当前要请求页
    /**
     * Copied from onGetPageList's argument so the response handler can tell the listener whether
     * the result belongs to the first page. It is read when the response arrives, so it always
     * reflects the most recently started request.
     */
    private boolean m_bFirstPage;// 是否为第一页
    /**
     * Created on the first request and reused for every later one. Its callbacks read the shared
     * fields at response time instead of values captured for each request.
     */
    private JsonHttpResHandler hlrJsonHttpResponse;
    /**
     * Selects both the server command and, in jsonAnalysis, the bean class each row becomes.
     */
    private String mCommand; // 请求命令
    /**
     * Command-specific form fields appended after the common ones. The list is allocated only in
     * initlize. Start methods that do not clear it resend whatever the previous start call put
     * there.
     */
    private List<NameValuePair> valueParams; // 请求参数

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GetListInfos getInstance() {
        if (g_instance == null) {
            g_instance = new GetListInfos();
        }
        return g_instance;
    }

    /**
     * Must run before any start method. It supplies the listener that receives every notification
     * and allocates valueParams, which most start methods add to without a null check. Because the
     * instance is shared, each call replaces the previous listener and drops earlier parameters.
     * An earlier DataAndListCallback stays set if the new context does not implement that
     * interface.
     */
    public void initlize(Context context, OnListInfoItemLoadListener itemLoadListener) {
        m_context = context;
        if (context instanceof DataAndListCallback) {
            mDataAndListCallback = (DataAndListCallback) context;
        }
        m_itemLoadListener = itemLoadListener;
        valueParams = new ArrayList<NameValuePair>();
    }

    /******
     * command----请求命令字
     *****/
    public final String RECOMMENT_LIST_COMMAND = "merchInfoRecommend"; // 获取推荐列表
    /**
     * These command strings are instance fields. jsonAnalysis compares mCommand against them to
     * choose how each row is parsed; a command with no matching branch there gets the page
     * callbacks but no items.
     */
    public final String MERCHINFO_LIST_RESTAURANT = "merchInfoList4Restaurant"; // 获取餐厅商品列表
    public final String ORDER_LIST_BY_STEP4RESTAURANT = "orderListByStep4restaurant"; // 按状态获取订单列表
    public final String MEMBER_ORDER_SUBMIT = "memberOrderSubmit"; // 全部订单
    public final String ORDER_LIST_NEED_PAY = "orderListNeedPay"; // 待确认付款订单
    public final String ORDER_WAIT_EXP4RESTURANT = "orderWaitExp4Resturant"; // 待发货订单列表
    public final String ORDER_EXPRESSLIST4RESTURANT = "orderExpressList4Rest"; // 配送中订单列表
    public final String ORDER_LIST2PAY = "orderList2Pay"; // 订单待付款的列表
    public final String ORDER_SUCCESS_LIST = "orderSuccessList"; // 申请完结订单列表
    public final String PAY_ORDER_LIST = "payOrderList"; // 货款订单列表
    public final String PAY_ORDER_JOIN_MERCH_LIST = "payOrderJoinMerchList"; // 某一天收货商品列表
    public final String RATED_ORDER_LIST = "ratedOrderList4Restaurant"; // 已完成订单
    public final String RATED_ORDER_MERCHLIST4RESTAURANT = "ratedOrderMerchList4Restaurant"; // 已签收可评论商品列表
    public final String RATED_ORDER_MERCHLIST_BY_MERCH_ID = "ratedOrderMerchListByMerchId"; // 根据商品id,商品已评论
                                                                                            // 好评率 等信息
    public final String USER_LIST = "userList";// 申请加入加盟的用户列表
    public final String REPORT_REST_DAY_DETAIL = "reportRestDayDetail"; // 结帐报表日明细
    public final String REPORT_REST_GRP_BY_DAY = "reportRestGrpByDay";// 日报表、分类汇总
    public final String GROUP_SHOPPING_LIST = "groupShoppingOnlineList";// 生成/取消团购活动
    public final String GROUP_SHOPPING_ORDER_LIST = "groupShoppingOrderList";// 拼团中
    public final String GROUP_SHOPPING_ORDER_LIST_BY_GROUP_ID = "groupShoppingOrderListByGroupId";// 根据团购活动id查询订单
    public final String COLLECT_LIST = "collectList";// 商品收藏列表
    public final String FOOTMARK_LIST = "footmarkList";// 足迹
    public final String ARTICLE_LIST = "articleList";// 文章
    public final String RESRBHBBILLLIST = "restBHBBillList";// 获取联保宝账单列表
    public final String RESRBHBBILLLISTV2 = "restBHBBillListV2";// 获取联保宝账单列表
    public final String mMmberPointsInfo = "memberPointsInfo";// 会员积分明息列表
    public final String RestOrderTemplateList = "restOrderTemplateList"; // 获取常用下单列表
    public final String MerchBankList4Restaurant = "merchBankList4Restaurant"; // 获取不规范色块列表
    public final String LousBillDetailList = "lousBillDetailList"; // 获取欠款账单列表
    public final String LousNOBillDetailList = "lousNOBillDetailList"; // 获取未出账账单列表
    public final String repayOrderList = "repayOrderList"; // 获取白条订单列表
    public final String repayOrderDetailList = "repayOrderDetailList"; // 获取白条订单详情列表

    // 获取推荐列表
    public void startGetRecommendList(boolean bOnlyNotify) {
        // Every start method follows the same steps: set the command, set its parameters, reset
        // the page to 1, then notify or load. This one neither sets isNeedLogin nor clears
        // valueParams, so whatever login flag and parameters earlier start calls left behind go
        // out with it.
        mCommand = RECOMMENT_LIST_COMMAND;
        m_nCurrentPage = 1;

        // With bOnlyNotify true, no request is sent and only onStart is posted to the main thread;
        // m_nMaxPage also keeps its old value. Otherwise the first page is requested, which resets
        // m_nMaxPage to -1.
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取餐厅商品列表
    public void startGetMerchinfoListRestaurant(boolean bOnlyNotify,
            String misSupportBHB, String... strParams) {
        // Like the recommend list, this leaves isNeedLogin unchanged, so it sends imei and token
        // only if an earlier command turned the flag on.
        mCommand = MERCHINFO_LIST_RESTAURANT;

        // The null check guards only the clear. The add calls below still need initlize to have
        // allocated the list.
        if (valueParams != null)
            valueParams.clear();
        // Reads strParams[0] to strParams[7] by position, so callers must pass at least eight
        // values in this order or the array access throws.
        valueParams
                .add(new BasicNameValuePair("compId", strParams[0]));
        valueParams.add(new BasicNameValuePair("level1Code", strParams[1]));
        valueParams.add(new BasicNameValuePair("level2Code", strParams[2]));
        valueParams.add(new BasicNameValuePair("search", strParams[3]));
        valueParams.add(new BasicNameValuePair("brand", strParams[4]));
        valueParams.add(new BasicNameValuePair("pricemin", strParams[5]));
        valueParams.add(new BasicNameValuePair("pricemax", strParams[6]));
        valueParams.add(new BasicNameValuePair("orderField", strParams[7]));
        // isSupportBHB comes from its own argument, not from strParams.
        valueParams.add(new BasicNameValuePair("isSupportBHB", misSupportBHB));

        m_nCurrentPage = 1;

        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 按状态获取订单列表
    public void startGetOrderListByStep4restaurant(boolean bOnlyNotify,
            String... strParams) {
        mCommand = ORDER_LIST_BY_STEP4RESTAURANT;
        // From this call on, every request sends imei and token, because no code resets the flag.
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();
        // Only strParams[0] is read. A call with no varargs throws here before anything is sent.
        valueParams.add(new BasicNameValuePair("step", strParams[0]));

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取全部订单状态
    public void startGetOrderListBySubmit(boolean bOnlyNotify) {
        // Sends no extra fields: the list is cleared and nothing is added.
        mCommand = MEMBER_ORDER_SUBMIT;
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取待确认收款的订单状态
    public void startGetOrderListByNeedPay(boolean bOnlyNotify) {
        mCommand = ORDER_LIST_NEED_PAY;
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取待发货的订单状态
    public void startGetOrderWaitExp4Resturant(boolean bOnlyNotify) {
        mCommand = ORDER_WAIT_EXP4RESTURANT;
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取配送中的订单状态
    public void startGetOrderExpressList4Resturant(boolean bOnlyNotify) {
        mCommand = ORDER_EXPRESSLIST4RESTURANT;
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();

        // Fixed filter: this command always asks for rows whose signStatus is no.
        valueParams.add(new BasicNameValuePair("signStatus", "no"));

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取不规范色块列表
    public void getMerchBankList4Restaurant(boolean bOnlyNotify,
            String level1Code, String level2Code, String search) {
        // jsonAnalysis parses this command's rows as UnStandardMerch.
        mCommand = MerchBankList4Restaurant;
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();

        valueParams.add(new BasicNameValuePair("level1Code", level1Code));
        valueParams.add(new BasicNameValuePair("level2Code", level2Code));
        valueParams.add(new BasicNameValuePair("search", search));

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取商品收藏列表
    public void startGetCollectList(boolean bOnlyNotify, String mtype) {
        mCommand = COLLECT_LIST;
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();

        // mtype is the only extra field. The footprint list also parses its rows as CollectBean,
        // but it does not clear or set this field.
        valueParams.add(new BasicNameValuePair("mtype", mtype));
        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取白条订单列表
    public void repayOrderList(boolean bOnlyNotify) {
        // jsonAnalysis parses this command's rows as BaiTiaoPayList.
        mCommand = repayOrderList;
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取白条订单详情列表
    public void repayOrderDetailList(boolean bOnlyNotify, String payNo) {
        mCommand = repayOrderDetailList;
        isNeedLogin = true;
        // Same guard in braced form. payNo is then the only extra field.
        if (valueParams != null) {
            valueParams.clear();
        }
        valueParams.add(new BasicNameValuePair("payNo", payNo));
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

    // 获取足迹列表
    public void startGetFootMarkList(boolean bOnlyNotify) {
        // valueParams is left as the previous start call set it, so those fields are sent with
        // this command too.
        mCommand = FOOTMARK_LIST;
        isNeedLogin = true;

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取文章列表
    public void startGetArticleList(boolean bOnlyNotify) {
        // As with the footprint list, earlier parameters are not cleared. Rows become ArticleBean.
        mCommand = ARTICLE_LIST;
        isNeedLogin = true;

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取未出账单列表
    public void LousNOBillDetailList(boolean bOnlyNotify) {
        // Does not clear valueParams. Each row becomes a LousBillBean whose num is the response's
        // total, so a response without total fails as a parse error.
        mCommand = LousNOBillDetailList;
        isNeedLogin = true;

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 结帐报表日明细
    public void startGetReportRestDayDetilList(boolean bOnlyNotify,
            String date, String compId) {
        // For this command, jsonAnalysis first emits a summary item built from data.sum and then
        // the rows.
        mCommand = REPORT_REST_DAY_DETAIL;
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();

        valueParams.add(new BasicNameValuePair("date", date));
        valueParams.add(new BasicNameValuePair("compId", compId));

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取欠款账单列表
    public void LousBillDetailList(boolean bOnlyNotify) {
        // Unlike the not-yet-billed list, this one clears leftover parameters first.
        mCommand = LousBillDetailList;
        isNeedLogin = true;
        if (valueParams != null) {
            valueParams.clear();
        }
        m_nCurrentPage = 1;

        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 生成/取消团购活动
    public void startGetGroupShoppingList(boolean bOnlyNotify) {
        // Sets neither isNeedLogin nor clears valueParams. Rows become EventBean.
        mCommand = GROUP_SHOPPING_LIST;

        m_nCurrentPage = 1;

        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 拼团中
    public void startGetGroupShoppingOrderList(boolean bOnlyNotify) {
        // Rows become GroupOrderBean through the same branch as the by-id query. Earlier
        // parameters are not cleared.
        mCommand = GROUP_SHOPPING_ORDER_LIST;
        isNeedLogin = true;

        m_nCurrentPage = 1;

        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    /**
     * Same request shape as the daily detail report but with the group-by-day command.
     * jsonAnalysis treats both report commands alike, emitting the summary item before the rows.
     */
    public void startGetReportRestGrpByDayList(boolean bOnlyNotify,
            String date, String compId) {
        mCommand = REPORT_REST_GRP_BY_DAY;
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();

        valueParams.add(new BasicNameValuePair("date", date));
        valueParams.add(new BasicNameValuePair("compId", compId));

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 根据活动id查询订单
    public void startGetGroupShoppingOrderListBuGroupId(boolean bOnlyNotify,
            String id) {
        // id selects the group activity. Rows become GroupOrderBean, with nested objects filled in
        // only when present.
        mCommand = GROUP_SHOPPING_ORDER_LIST_BY_GROUP_ID;
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();

        valueParams.add(new BasicNameValuePair("id", id));

        m_nCurrentPage = 1;

        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取订单待付款的列表
    public void startGetOrderList2Pay(boolean bOnlyNotify, String... strParams) {
        // Only strParams[0] is read, and it is sent as compId.
        mCommand = ORDER_LIST2PAY;
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();
        valueParams
                .add(new BasicNameValuePair("compId", strParams[0]));

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取待签收的订单状态
    public void startGetOrderSuccessList(boolean bOnlyNotify) {
        // Leaves valueParams untouched. Rows become PayOrderBean without any nested parsing.
        mCommand = ORDER_SUCCESS_LIST;
        isNeedLogin = true;

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取已签收可评论商品列表
    public void startGetRatedOrderMerchList(boolean bOnlyNotify) {
        // Leaves valueParams untouched. Rows become CommentMerchBean, the same type used for the
        // per-product comment list.
        mCommand = RATED_ORDER_MERCHLIST4RESTAURANT;
        isNeedLogin = true;

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取商品评论信息
    public void startGetRatedOrderMerchListByMerchId(boolean bOnlyNotify,
            String merchId) {
        mCommand = RATED_ORDER_MERCHLIST_BY_MERCH_ID;
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();

        valueParams.add(new BasicNameValuePair("merchId", merchId));
        m_nCurrentPage = 1;

        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取货款订单列表
    public void startGetPayOrderList(boolean bOnlyNotify) {
        // Leaves valueParams untouched. Each row's orderList is parsed as well, so it must be
        // present.
        mCommand = PAY_ORDER_LIST;
        isNeedLogin = true;

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取某一天收货商品列表
    public void startGetPayOrderJoinMerchList(boolean bOnlyNotify, String date) {
        // Sets the page before clearing parameters, unlike most start methods. Neither step reads
        // the other, so the order has no effect.
        mCommand = PAY_ORDER_JOIN_MERCH_LIST;
        isNeedLogin = true;

        m_nCurrentPage = 1;
        if (valueParams != null)
            valueParams.clear();
        valueParams.add(new BasicNameValuePair("date", date));
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取已签收订单列表
    public void startGetRatedOrderList(boolean bOnlyNotify) {
        // Leaves valueParams untouched. Each row must carry a merchList array.
        mCommand = RATED_ORDER_LIST;
        isNeedLogin = true;

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取联保宝账单列表
    public void getRestBHBBillList(boolean bOnlyNotify) {
        // Leaves valueParams untouched.
        mCommand = RESRBHBBILLLIST;
        isNeedLogin = true;

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取联保宝账单列表
    public void getRestBHBBillListV2(boolean bOnlyNotify, String ptag) {
        // ptag is the only extra field. The response's data object is also passed whole to
        // mDataAndListCallback, with rows read from restBillList.
        mCommand = RESRBHBBILLLISTV2;
        isNeedLogin = true;

        m_nCurrentPage = 1;

        if (valueParams != null)
            valueParams.clear();
        valueParams.add(new BasicNameValuePair("ptag", ptag));

        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 会员积分明细
    public void getMmberPointsInfo(boolean bOnlyNotify, String ptag) {
        // ptag is the only extra field. Rows come from data.detailList, and data itself goes to
        // mDataAndListCallback.
        mCommand = mMmberPointsInfo;
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();
        valueParams.add(new BasicNameValuePair("ptag", ptag));

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 获取常用下单列表
    public void getRestOrderTemplateList(boolean bOnlyNotify) {
        // Clears parameters, so the request carries only the common fields.
        mCommand = RestOrderTemplateList;
        isNeedLogin = true;

        if (valueParams != null)
            valueParams.clear();

        m_nCurrentPage = 1;
        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    // 申请加盟的用户列表
    public void startUserList(boolean bOnlyNotify) {
        mCommand = USER_LIST;
        isNeedLogin = true;
        // Leaves valueParams untouched. Each user row receives the response's total as its user
        // count.
        m_nCurrentPage = 1;

        if (bOnlyNotify) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onStart();
                }
            });
        } else
            onGetPageList(true, true);
    }

    /**
     * Once the incremented page passes a known m_nMaxPage, this posts onFinish and returns false
     * without a request. The counter stays incremented, so each further call moves it higher and
     * finishes again. Example: total 23 and PAGE_SIZE 10 give m_nMaxPage 3, so after page 1 the
     * calls request pages 2 and 3, and the third call returns false. While m_nMaxPage is -1, every
     * call sends a request.
     */
    public boolean nextPage() {
        m_nCurrentPage += 1;

        if ((m_nCurrentPage > m_nMaxPage) && (m_nMaxPage != -1)) {
            m_viHandle.post(new Runnable() {

                @Override
                public void run() {
                    m_itemLoadListener.onFinish();
                }
            });
            return false;
        }
        // Not a first page, so m_nMaxPage keeps the value computed from earlier responses.
        onGetPageList(false, true);

        return true;
    }

    /**
     * Bound to the main looper, so every listener notification posted through it runs on the UI
     * thread. Only Runnables are posted to it; its callback returns false and receives no
     * messages.
     */
    private final Handler m_viHandle = new Handler(Looper.getMainLooper(),
            new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    return false;
                }
            });

    /**
     * With isPaging false, pageNo and pageSize would be omitted; every caller here passes true.
     */
    protected void onGetPageList(final boolean bFirstPage,
            final boolean isPaging) {
        m_bFirstPage = bFirstPage;
        // A first page forgets the previous list's last page, so stale totals cannot end the new
        // list early.
        if (bFirstPage) {
            m_nMaxPage = -1;
        }

        // Queued on the main thread before the request goes out.
        m_viHandle.post(new Runnable() {

            @Override
            public void run() {
                if (m_itemLoadListener != null) {
                    m_itemLoadListener.onGetPageStart();
                }
            }
        });

        // Built once, and the same object serves every command. It decides what to do only from
        // the shared fields as they are when the response arrives.
        if (hlrJsonHttpResponse == null) {
            hlrJsonHttpResponse = new JsonHttpResHandler() {

                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    if (m_itemLoadListener != null) {
                        // onGetPageFinish is called only when jsonAnalysis returns true, that is,
                        // for a SUCCESS code parsed without an exception. Every other outcome goes
                        // through onError or a dialog instead.
                        if (jsonAnalysis(response)) {
                            m_itemLoadListener.onGetPageFinish(m_bFirstPage);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    if (m_itemLoadListener != null) {
                        // Transport failures pass an empty command string, whereas server errors
                        // in jsonAnalysis pass mCommand.
                        m_itemLoadListener.onError(m_bFirstPage, "", "访问数据失败！");
                    }
                }
            };
        }

        // A fresh list for each request keeps the common fields from piling up across pages. The
        // fixed version value goes with every request.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("version", "20160607"));
        params.add(new BasicNameValuePair("command", mCommand));

        if (isPaging) {
            params.add(new BasicNameValuePair("pageNo", String
                    .valueOf(m_nCurrentPage)));
            params.add(new BasicNameValuePair("pageSize", String
                    .valueOf(PAGE_SIZE)));
        }

        // imei and token are read from the UserUtils singleton at send time.
        if (isNeedLogin) {
            params.add(new BasicNameValuePair("imei", UserUtils.getInstance()
                    .getUserImei()));
            params.add(new BasicNameValuePair("token", UserUtils.getInstance()
                    .getUserToken()));
        }
        // 把专门的参数传进去
        if (valueParams != null && valueParams.size() > 0) {
            // Command-specific fields follow the common ones, in the order the start method added
            // them.
            for (NameValuePair p : valueParams) {
                params.add(p);
            }
        }

        // Asynchronous: this method returns before any response, and results reach the listener
        // only through hlrJsonHttpResponse.
        XYHttpClient.asyncPost(URLConstants.OPENAPI_CONNECTOR, hlrJsonHttpResponse,
                params);

    }

    /**
     * Returns true only for a SUCCESS code with no exception during parsing. Rows already passed
     * to onGetItem before an exception stay delivered, and the listener then also gets the
     * parse-error message.
     */
    protected boolean jsonAnalysis(JSONObject returnJsonObject) {
        try {
            // getString throws if code is missing, which lands in the catch and is reported as a
            // parse error.
            String code = returnJsonObject.getString("code");
            // Logs the command and the full response body on every call.
            KLog.i("----------", mCommand + "---------------------");
            KLog.json(returnJsonObject.toString());
            if (SUCCESS.equals(code)) {
                int commCount = 0;
                JSONArray jsonArray = null;

                Gson gson = new Gson();
                // Report commands wrap data as an object. Its sum becomes one ReportSortBean
                // labelled 合计, emitted before any row, and its rows field holds the list. A
                // missing sum makes the toString call throw, so the page fails as a parse error.
                if (TextUtils.equals(REPORT_REST_GRP_BY_DAY, mCommand)
                        || TextUtils.equals(REPORT_REST_DAY_DETAIL, mCommand)) {
                    // 单独处理
                    JSONObject jsonObject = returnJsonObject.optJSONObject(
                            "data");
                    ReportSortBean reportBean = gson.fromJson(
                            jsonObject.optJSONObject("sum").toString(),
                            ReportSortBean.class);
                    reportBean.setGroupNM("合计");
                    m_itemLoadListener.onGetItem(reportBean);
                    jsonArray = jsonObject.optJSONArray("rows");

                } else if (TextUtils.equals(mMmberPointsInfo, mCommand)) {
                    // 单独处理
                    JSONObject jsonObject = returnJsonObject.optJSONObject(
                            "data");
                    // Member points: rows are data.detailList. The whole data object also goes to
                    // mDataAndListCallback as a JSON string, which requires the context passed to
                    // initlize to implement that interface; if it does not, the call throws into
                    // the catch.
                    jsonArray = jsonObject.optJSONArray("detailList");
                    mDataAndListCallback
                            .callBcak(jsonObject.toString());

                } else if (TextUtils.equals(RESRBHBBILLLISTV2, mCommand)) {
                    // 单独处理
                    JSONObject jsonObject = returnJsonObject.optJSONObject(
                            "data");
                    // Same pattern for the V2 bill list, with rows taken from restBillList.
                    jsonArray = jsonObject.optJSONArray("restBillList");

                    mDataAndListCallback
                            .callBcak(jsonObject.toString());

                } else {
                    // All other commands expect data to be the row array itself. If data is absent
                    // or not an array, optJSONArray yields null, and the page returns true with no
                    // items and m_nMaxPage unchanged.
                    jsonArray = returnJsonObject.optJSONArray("data");
                }
                if (jsonArray != null) {
                    // Ceiling of total divided by PAGE_SIZE. Total 23 with PAGE_SIZE 10 gives 2,
                    // and the remainder 3 raises it to 3; total 20 gives exactly 2. Without total,
                    // m_nMaxPage keeps its previous value.
                    if (returnJsonObject.has("total")) {
                        commCount = returnJsonObject.optInt("total");
                        m_nMaxPage = commCount / PAGE_SIZE;
                        if (commCount % PAGE_SIZE != 0) {
                            m_nMaxPage += 1;
                        }
                    }
                    int len = jsonArray.length();
                    // An empty page marks the current page as the last, so the next nextPage call
                    // passes it and finishes. This also stops paging when the server sends no
                    // total.
                    if (len == 0) {
                        m_nMaxPage = m_nCurrentPage;
                    }
                    for (int i = 0; i < len; i++) {
                        // The cast assumes every element is an object; anything else throws and
                        // ends the page as a parse error.
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        // 获取推荐列表
                        if (RECOMMENT_LIST_COMMAND.equals(mCommand)
                                || MERCHINFO_LIST_RESTAURANT.equals(mCommand)) {
                            // Recommend and restaurant product lists share RecommendInfo, and a
                            // null result from Gson is skipped instead of being delivered.
                            RecommendInfo reCommentInfo = gson
                                    .fromJson(jsonObject.toString(),
                                            RecommendInfo.class);
                            
                            if (reCommentInfo != null) {
                                m_itemLoadListener.onGetItem(reCommentInfo);
                            }
                        } else if (TextUtils.equals(MEMBER_ORDER_SUBMIT,
                                mCommand)
                                || TextUtils.equals(ORDER_LIST_NEED_PAY,
                                        mCommand)
                                || TextUtils.equals(ORDER_WAIT_EXP4RESTURANT,
                                        mCommand)
                                || ORDER_LIST_BY_STEP4RESTAURANT
                                        .equals(mCommand)) {
                            // Order rows: the nested merchList is parsed separately with a
                            // TypeToken and attached only when non-empty. getJSONArray throws when
                            // merchList is absent, which fails the whole page.
                            ShoppingCarInfoBean info = gson.fromJson(
                                    jsonObject.toString(),
                                    ShoppingCarInfoBean.class);

                            // 获取集合
                            JSONArray jArray1 = jsonObject.getJSONArray(
                                    "merchList");
                            if (jArray1.length() > 0) {
                                ArrayList<RecommendInfo> merchList = gson
                                        .fromJson(jArray1.toString(),
                                                new TypeToken<ArrayList<RecommendInfo>>() {
                                                }.getType());
                                info.setMerchInfoList(merchList);
                            }
                            m_itemLoadListener.onGetItem(info);
                        } else if (TextUtils.equals(ORDER_SUCCESS_LIST,
                                mCommand)
                                || ORDER_LIST2PAY.equals(mCommand)) {
                            // Completion-requested and to-pay orders become PayOrderBean with no
                            // nested parsing.
                            PayOrderBean orderBean = gson.fromJson(
                                    jsonObject.toString(), PayOrderBean.class);

                            if (orderBean != null) {
                                m_itemLoadListener.onGetItem(orderBean);
                            }
                        } else if (TextUtils.equals(PAY_ORDER_LIST,
                                mCommand)) {
                            // Payment orders attach their orderList as PayOrderDetailBean entries.
                            // As above, a missing orderList throws.
                            PayOrderBean info = gson.fromJson(
                                    jsonObject.toString(), PayOrderBean.class);
                            JSONArray jArray1 = jsonObject.getJSONArray(
                                    "orderList");
                            if (jArray1.length() > 0) {
                                ArrayList<PayOrderDetailBean> orderList = gson
                                        .fromJson(jArray1.toString(),
                                                new TypeToken<ArrayList<PayOrderDetailBean>>() {
                                                }.getType());
                                info.setList(orderList);
                            }
                            m_itemLoadListener.onGetItem(info);
                        } else if (TextUtils.equals(PAY_ORDER_JOIN_MERCH_LIST,
                                mCommand)) {
                            // One day's received goods become MemberPayOrderBean, with its
                            // merchList parsed as MemberOrderMerchBean entries.
                            MemberPayOrderBean info = gson.fromJson(
                                    jsonObject.toString(),
                                    MemberPayOrderBean.class);
                            JSONArray jArray1 = jsonObject.getJSONArray(
                                    "merchList");
                            if (jArray1.length() > 0) {
                                ArrayList<MemberOrderMerchBean> merchList = gson
                                        .fromJson(jArray1.toString(),
                                                new TypeToken<ArrayList<MemberOrderMerchBean>>() {
                                                }.getType());
                                info.setMerchList(merchList);
                            }
                            m_itemLoadListener.onGetItem(info);
                        } else if (TextUtils.equals(RATED_ORDER_LIST,
                                mCommand)) {
                            // Same shape as the order branch above, but reached only for the
                            // completed-order command.
                            ShoppingCarInfoBean info = gson.fromJson(
                                    jsonObject.toString(),
                                    ShoppingCarInfoBean.class);
                            JSONArray jArray1 = jsonObject.getJSONArray(
                                    "merchList");
                            if (jArray1.length() > 0) {
                                ArrayList<RecommendInfo> merchList = gson
                                        .fromJson(jArray1.toString(),
                                                new TypeToken<ArrayList<RecommendInfo>>() {
                                                }.getType());
                                info.setMerchInfoList(merchList);
                            }
                            m_itemLoadListener.onGetItem(info);
                        } else if (TextUtils.equals(USER_LIST,
                                mCommand)) {
                            UserBean userBean = gson.fromJson(
                                    jsonObject.toString(), UserBean.class);
                            // commCount is total when the response has it and 0 otherwise, so each
                            // user row carries the overall count, not its own position.
                            userBean.setUserCount(commCount);
                            m_itemLoadListener.onGetItem(userBean);
                        } else if (TextUtils.equals(RATED_ORDER_MERCHLIST4RESTAURANT,
                                mCommand)
                                || TextUtils.equals(RATED_ORDER_MERCHLIST_BY_MERCH_ID,
                                        mCommand)) {
                            // Both comment commands produce CommentMerchBean, and null results are
                            // skipped.
                            CommentMerchBean commentInfo = gson.fromJson(
                                    jsonObject.toString(),
                                    CommentMerchBean.class);
                            if (commentInfo != null) {
                                m_itemLoadListener.onGetItem(commentInfo);
                            }
                        } else if (TextUtils.equals(REPORT_REST_DAY_DETAIL,
                                mCommand)) {
                            // For the report commands these rows follow the summary item emitted
                            // before the loop.
                            ReportSortBean reportBean = gson.fromJson(
                                    jsonObject.toString(),
                                    ReportSortBean.class);
                            m_itemLoadListener.onGetItem(reportBean);

                        } else if (TextUtils.equals(REPORT_REST_GRP_BY_DAY,
                                mCommand)) {
                            ReportSortBean reportBean = gson.fromJson(
                                    jsonObject.toString(),
                                    ReportSortBean.class);
                            m_itemLoadListener.onGetItem(reportBean);
                        } else if (TextUtils.equals(GROUP_SHOPPING_LIST,
                                mCommand)) {
                            EventBean info = gson.fromJson(
                                    jsonObject.toString(), EventBean.class);
                            m_itemLoadListener.onGetItem(info);

                        } else if (TextUtils.equals(GROUP_SHOPPING_ORDER_LIST_BY_GROUP_ID,
                                mCommand)
                                || TextUtils.equals(GROUP_SHOPPING_ORDER_LIST,
                                        mCommand)) {
                            // Group orders: preOrder, balanceOrder, groupInfo and orderAddr are
                            // each parsed separately and set only when present as objects. Absent
                            // ones are skipped without error.
                            GroupOrderBean info = gson.fromJson(
                                    jsonObject.toString(), GroupOrderBean.class);
                            JSONObject jObject1 = jsonObject.optJSONObject(
                                    "preOrder");
                            if (jObject1 != null) {
                                GroupOrderPayBean preOrder = gson.fromJson(
                                        jObject1.toString(),
                                        GroupOrderPayBean.class);
                                info.setPreOrder(preOrder);
                            }
                            jObject1 = jsonObject.optJSONObject(
                                    "balanceOrder");
                            if (jObject1 != null) {
                                GroupOrderPayBean balanceOrder = gson.fromJson(
                                        jObject1.toString(),
                                        GroupOrderPayBean.class);
                                info.setBalanceOrder(balanceOrder);
                            }
                            jObject1 = jsonObject.optJSONObject(
                                    "groupInfo");
                            if (jObject1 != null) {
                                EventBean groupInfo = gson.fromJson(
                                        jObject1.toString(), EventBean.class);
                                info.setGroupInfo(groupInfo);
                            }
                            jObject1 = jsonObject.optJSONObject("orderAddr");
                            if (jObject1 != null) {
                                AddressBean orderAddr = gson.fromJson(
                                        jObject1.toString(), AddressBean.class);
                                info.setOrderAddr(orderAddr);
                            }
                            m_itemLoadListener.onGetItem(info);
                        } else if (TextUtils.equals(FOOTMARK_LIST,
                                mCommand)
                                || TextUtils.equals(COLLECT_LIST,
                                        mCommand)) {
                            // Footprints and favourites share CollectBean.
                            CollectBean info = gson.fromJson(
                                    jsonObject.toString(), CollectBean.class);
                            m_itemLoadListener.onGetItem(info);
                        } else if (TextUtils.equals(ARTICLE_LIST,
                                mCommand)) {
                            ArticleBean info = gson.fromJson(
                                    jsonObject.toString(), ArticleBean.class);
                            m_itemLoadListener.onGetItem(info);
                        } else if (TextUtils.equals(ORDER_EXPRESSLIST4RESTURANT,
                                mCommand)) {
                            MemberOrderExpressBean bean = gson.fromJson(
                                    jsonObject.toString(),
                                    MemberOrderExpressBean.class);
                            m_itemLoadListener.onGetItem(bean);

                        } else if (TextUtils.equals(RESRBHBBILLLISTV2,
                                mCommand)) {
                        	 // Each restBillList row becomes a BHBRecordDetailBean. By this point
                        	 // the data object has already gone to mDataAndListCallback.
                        	 BHBRecordDetailBean bean = gson.fromJson(
                        			 jsonObject.toString(),
                        			 BHBRecordDetailBean.class);
                            m_itemLoadListener.onGetItem(bean);

                        } else if (TextUtils.equals(mMmberPointsInfo,
                                mCommand)) {
                            MemberPointsDetailBean bean = gson.fromJson(
                                    jsonObject.toString(),
                                    MemberPointsDetailBean.class);
                            m_itemLoadListener.onGetItem(bean);
                        } else if (TextUtils.equals(RestOrderTemplateList,
                                mCommand)) {
                            MemberPointsDetailBean bean = gson.fromJson(
                                    jsonObject.toString(),
                                    MemberPointsDetailBean.class);
                            m_itemLoadListener.onGetItem(bean);
                        } else if (TextUtils.equals(MerchBankList4Restaurant,
                                mCommand)) {
                            UnStandardMerch bean = gson.fromJson(
                                    jsonObject.toString(),
                                    UnStandardMerch.class);
                            m_itemLoadListener.onGetItem(bean);
                        } else if (TextUtils.equals(LousNOBillDetailList,
                                mCommand)) {
                            // Rows copy the response's total, as a string, into num. getString
                            // throws if total is missing, which fails the page.
                            LousBillBean bean = gson.fromJson(
                                    jsonObject.toString(), LousBillBean.class);
                            bean.setNum(returnJsonObject.getString("total"));
                            m_itemLoadListener.onGetItem(bean);
                        } else if (TextUtils.equals(LousBillDetailList,
                                mCommand)) {
                            LousBillBean bean = gson.fromJson(
                                    jsonObject.toString(), LousBillBean.class);
                            bean.setNum(returnJsonObject.getString("total"));
                            m_itemLoadListener.onGetItem(bean);

                        } else if (TextUtils.equals(repayOrderList,
                                mCommand)) {
                            BaiTiaoPayList bean = gson.fromJson(
                                    jsonObject.toString(), BaiTiaoPayList.class);
                            m_itemLoadListener.onGetItem(bean);
                        } else if (TextUtils.equals(repayOrderDetailList,
                                mCommand)) {
                            // Detail rows use LousBillBean but, unlike the two bill lists above,
                            // do not get num set.
                            LousBillBean bean = gson.fromJson(
                                    jsonObject.toString(), LousBillBean.class);
                            m_itemLoadListener.onGetItem(bean);

                        }
                    }

                }
                // Reached for every SUCCESS response that parsed without an exception, even when
                // no row produced an item.
                return true;
            } else if (TextUtils.equals(TIMEOUT, code)) {
                // TIMEOUT shows a short auto-hiding dialog and logs the user out, then falls
                // through to return false. The listener gets neither onGetPageFinish nor onError.
                SysAlertDialog.showAutoHideDialog(m_context, "", "你的帐号在其他设备登录或还未登录！",
                        Toast.LENGTH_SHORT);

                UserUtils.getInstance().logout();
            } else if (TextUtils.equals(DEPRECATED, code)) {
                // DEPRECATED likewise only shows a dialog and returns false, with no listener
                // call.
                SysAlertDialog.showAutoHideDialog(m_context, "提示", "版本过低，请升级新版本",
                        Toast.LENGTH_LONG);
            } else {
                // Other codes pass the server's message to onError along with mCommand. A missing
                // message throws and is reported as a parse error instead.
                String str = returnJsonObject.getString("message");
                m_itemLoadListener.onError(m_bFirstPage, mCommand, str);
            }
        } catch (Exception e) {
            // Any exception from the steps above ends here, including missing JSON fields, a
            // failed cast, a Gson failure or an absent callback. The error is logged and the
            // listener gets the parse-error message with mCommand.
            Log.e(TAG, "jsonAnalysis exception! detail:" + e.getMessage());
            m_itemLoadListener.onError(m_bFirstPage, mCommand, "解析数据出错！");
        }

        return false;
    }

}
