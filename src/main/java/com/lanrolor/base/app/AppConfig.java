/*
 * Keeps per-user and app state in one lazily created singleton, backed by a single private
 * preferences file. Callers get the instance, call init with a context once, and only then use the
 * accessors, because each accessor that touches storage goes through that context. Setters update
 * an in-memory field and commit the value synchronously. Most getters re-read storage on every
 * call, so their fields act only as a last-read cache. The report, admin and orders getters also
 * check the login state held elsewhere and answer -1 when no user is logged in.
 */
package com.lanrolor.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanrolor.base.util.UserUtils;

public class AppConfig {

    /**
     * Keys in the preferences file; each persisted setter writes under its key and the matching
     * getter reads it back with the same key.
     */
    public static final String PHONE_IMEI="imei";

    /**
     * Name of the one preferences file that every read and write in this class opens.
     */
    private static final String DEFAULT_PREFERENCES_NAME = "appconfig";
    public static final String MEMBERID="memberId";
    public static final String COMPANYNAME="companyname";
    public static final String USER_TOKEN="token";
    public static final String TAOBAOUSERID="TaobaoUserId";
    public static final String USER_HEAD="head_url";
    public static final String REPORT="report";
    public static final String ISADMIN="isadmin";
    public static final String ORDERS="orders";

    /**
     * Set only by init; every accessor that opens the preferences file dereferences it, so calling
     * one before init throws a NullPointerException.
     */
    private Context m_appContext;
    private String m_agreementUrl; //用户协议链接
    private String mUserImei;
    private String mMemberId;
    private String mCompanyName;
    private String mUserToken;
    private String mUserHeadUrl;
    private String TaobaoUserId;
    /**
     * In-memory copies of the int settings; their getters overwrite them from storage on each
     * call, except when the user is logged out and -1 is returned without touching them.
     */
    private int report;
    private int isadmin;
    private int orders;
    private String otherName;

    private String m_LoginTime;
    private String m_LoginNumber;

    private boolean m_bKey=false;
    private boolean m_bIsFirstOpenWelcome;  //是否第一次启动app，展示欢迎界面
    private boolean m_bCrashHappen;

    private String m_loginHash;
    private String m_strPushPageName;

    private boolean m_isHaveVersionUpdate;


    /**
     * Held for the life of the process; created on the first getInstance call, after which the
     * same object is returned, but init must still be called separately to supply a context.
     */
    private static AppConfig instance;
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Only the crash flag and the first-open welcome flag are reloaded from storage here. Values
     * such as push page, update status, login time and login number are written by their setters
     * but never read back. After a restart their getters return the field default (false or null)
     * until set again.
     */
    public void init(Context appContext) {
        m_appContext = appContext;
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Both flags default to false when their keys have never been written, so a first install
        // reports no crash and an unset welcome flag.
        m_bCrashHappen = prefDefault.getBoolean("crashHappen", false);
        m_bIsFirstOpenWelcome = prefDefault.getBoolean("isFirstOpenWelcome", false);
    }

    /** 是否第一次启动，展示欢迎界面   **/
    public void setIsFirstOpenWelcome(boolean isfirst) {
        m_bIsFirstOpenWelcome = isfirst;
        // Writes to the same file and key that init reads, so the value saved here is what the
        // next init loads; commit returns only after the write has been attempted.
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefDefault.edit();
        editor.putBoolean("isFirstOpenWelcome", isfirst);
        editor.commit();
    }
    /** 是否第一次启动，展示欢迎界面   **/
    public boolean getIsFirstOpenWelcome() {
        return m_bIsFirstOpenWelcome;
    }

    //保存崩溃状态
    public void setCrashHappen(boolean bHappen) {
        m_bCrashHappen = bHappen;
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefDefault.edit();
        editor.putBoolean("crashHappen", bHappen);
        editor.commit();
    }
    public boolean getCrashHappen() {
        return m_bCrashHappen;
    }


    /** 推送启动页面   **/
    public void setPushPageName(String strPageName) {
        m_strPushPageName = strPageName;
        SharedPreferences prefPageName = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefPageName.edit();
        editor.putString("PageName", strPageName);
        editor.commit();
    }
    /** 推送启动页面   **/
    public String getPushPageName() {
        return m_strPushPageName;
    }

    /** Key状态存取（仅内存）   **/
    public void setKeyState(boolean b){
        m_bKey =b;
    }
    /** Key状态存取（仅内存）   **/
    public boolean getKeyState(){
        return m_bKey;
    }

    /** 用户Imei   **/
    public void  setUserImei(String imei){
        mUserImei = imei;
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefDefault.edit();
        editor.putString(PHONE_IMEI,imei);
        editor.commit();
        
    }

    /**
     * 获取用户Imei
     */
    public String getUserImei(){
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        // Refreshes the cached field from storage on every call and returns an empty string when
        // nothing has been stored under the key.
        mUserImei = prefDefault.getString(PHONE_IMEI, "");
        return mUserImei;
    }


    /** 用户Memberid   **/
    public void  setMerberId(String memberId){
        mMemberId = memberId;
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefDefault.edit();
        editor.putString(MEMBERID, memberId);
        editor.commit();
    }

    /** 获取用户Memberid   **/
    public String getMemberId(){
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        // Same read-through pattern as getUserImei: storage wins over the field, which only keeps
        // the last value read.
        mMemberId = prefDefault.getString(MEMBERID, "");
        return mMemberId;
    }




    /** 用户CompanyName   **/
    public void  setCompanyName(String comanyname){
        mCompanyName = comanyname;
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefDefault.edit();
        editor.putString(COMPANYNAME, comanyname);
        editor.commit();
    }
    /** 获取用户CompanyName   **/
    public String getCompanyName(){
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        mCompanyName = prefDefault.getString(COMPANYNAME, "");
        return mCompanyName;
    }


    /** 用户token   **/
    public void  setUserToken(String token){
        mUserToken = token;
        // The token goes to storage at once; getUserToken reads storage, not this field.
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefDefault.edit();
        editor.putString(USER_TOKEN, token);
        editor.commit();
    }

    /** 获取用户TaobaoUserId   **/
    public String getTaobaoUserId(){
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        TaobaoUserId = prefDefault.getString(TAOBAOUSERID, "");
        return TaobaoUserId;
    }
    /** 用户TaobaoUserId   **/
    public void  setTaobaoUserId(String taobaouserid){
        TaobaoUserId = taobaouserid;
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefDefault.edit();
        editor.putString(AppConfig.TAOBAOUSERID, taobaouserid);
        editor.commit();
    }
    /** 获取用户token   **/
    public String getUserToken(){
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        mUserToken = prefDefault.getString(USER_TOKEN, "");
        return mUserToken;
    }

    /** 用户头像   **/
    public void  setUserHead(String head){
        mUserHeadUrl = head;
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefDefault.edit();
        editor.putString(USER_HEAD, head);
        editor.commit();
    }
    /** 获取用户头像   **/
    public String getUserHead(){
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        mUserHeadUrl = prefDefault.getString(USER_HEAD, "");
        return mUserHeadUrl;
    }

    /** 设置report参数   **/
    public void  setReport(int re){
        report=re;
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefDefault.edit();
        editor.putInt(REPORT, re);
        editor.commit();
    }
    /** 获取report参数，未登录返回-1   **/
    public int getReport(){
        // A logged-out user gets -1 before storage is read, which keeps that case apart from a
        // stored 0, also the default when the key was never written. Example: logged in after
        // setReport(2) gives 2; logged in with nothing stored gives 0; logged out gives -1
        // whatever is stored.
        if(!UserUtils.getInstance().userIsLogin()){
            return -1;
        }
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        report = prefDefault.getInt(REPORT,0);
        return report;
    }

    /** 设置管理员参数   **/
    public void  setIsAdamin(int admin){
        isadmin=admin;
        // Logs the new value under the tag result before persisting it.
        Log.i("result","appconfig---isAdmin:"+isadmin);
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefDefault.edit();
        editor.putInt(ISADMIN, admin);
        editor.commit();
    }
    /** 获取管理员参数，未登录返回-1   **/
    public int getIsAdamin(){
        // Same -1 guard as getReport; the stored admin value defaults to 0 when the key is absent.
        if(!UserUtils.getInstance().userIsLogin()){
            return -1;
        }
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        isadmin = prefDefault.getInt(ISADMIN,0);
        return isadmin;
    }

    /** 设置订单参数   **/
    public void  setOrders(int order){
        orders=order;
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefDefault.edit();
        editor.putInt(ORDERS, order);
        editor.commit();
    }
    /** 获取订单参数，未登录返回-1   **/
    public int getOrders(){
        // Same -1 guard as getReport; the stored orders value defaults to 0 when the key is
        // absent.
        if(!UserUtils.getInstance().userIsLogin()){
            return -1;
        }
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        orders = prefDefault.getInt(ORDERS,0);
        return orders;
    }




    /** 版本更新状态   **/
    public boolean isHaveVersionUpdate() {
        return m_isHaveVersionUpdate;
    }
    /** 版本更新状态   **/
    public void setIsHaveVersionUpdate(boolean isHaveVersionUpdate) {
        m_isHaveVersionUpdate = isHaveVersionUpdate;
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefDefault.edit();
        editor.putBoolean("isHaveVersionUpdate", m_isHaveVersionUpdate);
        editor.commit();
    }

    /** 登陆时间   **/
    public String  getLoginTime(String userId){
        return m_LoginTime;
    }
    /** 使用提供的key（共享偏好）配置登录时间 **/
    public void setLoginTime(String company) {
        this.m_LoginTime = company;
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefDefault.edit();
        editor.putString("loginTime", company);
        editor.commit();
    }


    /** 登陆编号   **/
    public String  getLoginNumber(){
        return m_LoginNumber;
    }
    /** 使用提供的key（共享偏好）配置登陆编号 **/
    public void setLoginNumber(String company) {
        this.m_LoginNumber = company;
        SharedPreferences prefDefault = m_appContext.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefDefault.edit();
        editor.putString("loginNumber", company);
        editor.commit();
    }


}
