/*
 * Holds the client keys, the protocol version and every server URL the app uses. Each URL is built
 * once, when the class loads, from the SERVER property or from the fixed fallback host.
 */
package com.lanrolor.base.http;

/**
 * URL常量池
 */
public class URLConstants {

    //软件秘钥，用以区分客户
    public static class Keys {
        /**
         * Only one key is in use: SOFT_KEY picks one of these, and it is sent as softKey at login
         * and as idCode on the document pages.
         */
        public static final String SOFT_KEY_YSRJ = "ysrj";
        public static final String SOFT_KEY_LINDONG = "lindong";
        public static final String SOFT_KEY_LECHAO = "lechao";
        public static final String SOFT_KEY_HCDOG = "hcdog";
    }

    /**
     * Both request helpers send this value as the version field on every call.
     */
    public static final String VERSION = "20160607";

    /**
     * 服务器地址设置：系统属性 yishi.openapi（例如 http://127.0.0.1:8080/）给出时，下面的地址都指向它；
     * 没有给出时保持原地址。
     */
    private static final String SERVER = System.getProperty("yishi.openapi");
    public static final String ANDROID = "android";


    //公司名称以软件秘钥区分
    public static final String SOFT_KEY = Keys.SOFT_KEY_YSRJ;

    //业务相关
    public static final String OPENAPI = SERVER != null ? SERVER : "https://service.example/";
    /**
     * The three detail paths end in a slash, so callers append an id to form the full page
     * address.
     */
    public static final String IMAGE_TEXT_DETAIL = OPENAPI + "wap/merch/imgs/"; //图文详情
    public static final String ARTICLE_DETAIL = OPENAPI + "wap/article/show/";         //文章详情
    public static final String GROUP_IMAGE_TEXT_DETAIL = OPENAPI + "wap/group/imgs/"; //图文详情
    //业务连接器
    public static final String OPENAPI_CONNECTOR = URLConstants.OPENAPI
            + "wap/appapi/invoke";

    //用户信息相关
    public static final String REGISTER_AGREEMENT = OPENAPI + "wap/doc/agreement.jsp?idCode=" + SOFT_KEY;  //注册协议
    /**
     * The report URL ends in userid=, so the caller appends the user id. When SERVER is set, this
     * URL uses the same host as OPENAPI.
     */
    public static final String USER_REPORT = (SERVER != null ? SERVER : "http://report.example:9099/") + "Report/MainReport.aspx?userid=";

    public static final String ABOUT_US_URL = OPENAPI + "wap/doc/aboutus.jsp?idCode=" + SOFT_KEY;  //关于我们

}
