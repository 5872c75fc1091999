/*
 * Holds one activity returned by the server as Strings plus one AddressBean, read and written only
 * through plain accessors. Gson fills most fields from the JSON key named in each field's
 * @SerializedName. imgHeadFile, bookNum, orderDesc, addressInfo and singStr carry no annotation,
 * so Gson's default naming maps them by their Java field names. The static constants are not read
 * by any accessor here. Callers compare them with the result and step values.
 */
package com.lanrolor.base.bean.event;

import com.google.gson.annotations.SerializedName;
import com.lanrolor.base.bean.user.AddressBean;

import java.io.Serializable;

/**
 * @describe 活动信息类
 */
public class EventBean implements Serializable {

    /**
     * Fixed at 1L, so Java serialization keeps accepting older serialized instances while the
     * fields stay compatible. Gson skips static fields by default, so this never appears in JSON.
     */
    private static final long serialVersionUID = 1L;

	/** 领取红包时默认约定字符串，活动正常为"success",错误状态为"fail"*/
    public static final String RESULT_SUCCESS = "success";
    /**
     * Compare as RESULT_SUCCESS.equals(getResult()) or STEP_OVER.equals(getStep()); both fields
     * stay null when the JSON omits them, and calling equals on the field would then throw
     * NullPointerException.
     */
    public static final String RESULT_FAIL = "fail";
    /** 领取红包时默认约定字符串，正式上线 为"online"*/
    public static final String STEP_ONLINE = "online";
    /** 领取红包时默认约定字符串，活动获取中状态为"getready"*/
    public static final String STEP_GETREADY = "getready";
    /** 领取红包时默认约定字符串，活动结束时状态为"over"*/
    public static final String STEP_OVER = "over";
	/**
	 * 活动id值
	 */
    @SerializedName("id")
	private String id;
	/**
	 * 活动标题
	 */
    @SerializedName("title")
	private String title;
	/**
	 * 活动描述
	 */
    @SerializedName("descript")
	private String descript;
	/**
	 * 活动开始时间
	 */
    @SerializedName("startTime")
	private String startTime;
	/**
	 * 活动结束时间
	 */
    @SerializedName("endTime")
	private String endTime;
	
	/**
	 * 红包最小金额
	 */
    @SerializedName("minNum")
	private String minNum;
	/**
	 * 订单最大金额
	 */
    @SerializedName("maxOrderNum")
	private String maxOrderNum;
	/**
	 * 订单最小金额
	 */
    @SerializedName("minOrderNum")
	private String minOrderNum;
	/**
	 * 每人限领个数
	 */
    @SerializedName("limitNum")
	private String limitNum;
	/**
	 * 是否需要预支付(0:不需要 1：预支付金额)
	 */
    @SerializedName("prePay")
	private String prePay;
	/**
	 * 商品类型(1：绝对值 2:百分比)
	 */
    @SerializedName("gtype")
	private String gtype;
	/**
	 * 领取价格
	 */
    @SerializedName("price")
	private String price;
	/**
	 * 金额单位(1:元 2:百分之)
	 */
    @SerializedName("unitName")
	private String unitName;
	/**
	 * base64转化后的图片
	 */
	private String imgHeadFile;
	/**
	 * 图片url
	 */
    @SerializedName("headImgURL")
	private String headImgURL;
    /**
     * 微店Id
     */
    @SerializedName("compId")
    private String compId;
    /**
     * 红包金额单位
     */
    @SerializedName("balUnitName")
    private String balUnitName;
    /*
     * 当前金额
     */
    @SerializedName("orderNum")
    private String orderNum;
    /**
     * 填充类别（已领，已结束，倒计时，需要预支付）
     */
    private String bookNum;
    /**
     * 描述
     */
    private String orderDesc;
    /**
     * 地址
     */
    private AddressBean addressInfo;
    /**
     * 共领取多少次
     */
    @SerializedName("personNum")
    private String personNum;
    /**
     * get类获取时得到的状态（如红包个数或领取完毕）
     */
    private String singStr;
    /**
     * 活动领取状态：（success、fail）
     */
    @SerializedName("result")
    private String result;
    /**
     *  倒计时时间
     */
    @SerializedName("countDown")
    private String countdown;
    /**
     * 红包获取状态（online，getready，over）
     */
    @SerializedName("step")
    private String step;
    /**
     * 活动状态
     */   
    @SerializedName("status")
    private String status;

	public String getSingStr() {
		return singStr;
	}
	public void setSingStr(String singStr) {
		this.singStr = singStr;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescript() {
		return descript;
	}
	public void setDescript(String descript) {
		this.descript = descript;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getMinNum() {
		return minNum;
	}
	public void setMinNum(String minNum) {
		this.minNum = minNum;
	}
	/**
	 * The order limits and amounts are Strings, so parse them before comparing; compared as text,
	 * "100" sorts before "20".
	 */
	public String getMaxOrderNum() {
		return maxOrderNum;
	}
	public void setMaxOrderNum(String maxOrderNum) {
		this.maxOrderNum = maxOrderNum;
	}
	public String getMinOrderNum() {
		return minOrderNum;
	}
	public void setMinOrderNum(String minOrderNum) {
		this.minOrderNum = minOrderNum;
	}
	public String getLimitNum() {
		return limitNum;
	}
	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}
	public String getPrePay() {
		return prePay;
	}
	public void setPrePay(String prePay) {
		this.prePay = prePay;
	}
	public String getGtype() {
		return gtype;
	}
	public void setGtype(String gtype) {
		this.gtype = gtype;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public String getImgHeadFile() {
		return imgHeadFile;
	}
	public void setImgHeadFile(String imgHeadFile) {
		this.imgHeadFile = imgHeadFile;
	}
	public String getHeadImgURL() {
		return headImgURL;
	}
	public void setHeadImgURL(String headImgURL) {
		this.headImgURL = headImgURL;
	}
	/**
	 * Holds whatever text the server sent; only the STEP_ constants above have names in this
	 * class, and any other value passes through unchanged.
	 */
	public String getStep() {
		return step;
	}
	public void setStep(String step) {
		this.step = step;
	}
	public String getCompId() {
		return compId;
	}
	public void setCompId(String compId) {
		this.compId = compId;
	}
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
	public String getPersonNum() {
		return personNum;
	}
	public void setPersonNum(String personNum) {
		this.personNum = personNum;
	}
    public String getOrderNum() {
        return orderNum;
    }
    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
	/**
	 * The JSON key is "countDown" with a capital D while the field is countdown, so renaming
	 * either side alone breaks the mapping.
	 */
	public String getCountdown() {
		return countdown;
	}
	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}
	public String getBalUnitName() {
		return balUnitName;
	}
	public void setBalUnitName(String balUnitName) {
		this.balUnitName = balUnitName;
	}
    public String getBookNum() {
        return bookNum;
    }
    public void setBookNum(String bookNum) {
        this.bookNum = bookNum;
    }
    public String getOrderDesc() {
        return orderDesc;
    }
    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }
    /**
     * The getter returns the stored AddressBean itself, not a copy. Java-serializing an EventBean
     * whose addressInfo is non-null needs AddressBean to be Serializable, or writeObject throws
     * NotSerializableException.
     */
    public AddressBean getAddressInfo() {
        return addressInfo;
    }
    public void setAddressInfo(AddressBean addressInfo) {
        this.addressInfo = addressInfo;
    }
    public String getResult() {
        return result;
    }
    public void setResult(String result) {
        this.result = result;
    }
	
}
