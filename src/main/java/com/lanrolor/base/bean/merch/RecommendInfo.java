/*
 * Holds one recommended product for display, including pricing, stock limits, timing, category
 * codes, rating totals and a few client-side flags. Gson fills fields from the keys in their
 * @SerializedName annotations. Annotated fields use the key's exact case, so smallheadURL reads
 * "smallHeadURL" and countless renames can break silently. Unannotated fields map by their Java
 * field names under Gson's default naming. Collections and nested beans are returned and stored by
 * reference, with no copying. toString reports a fixed subset of fields for logging.
 */
package com.lanrolor.base.bean.merch;

import com.google.gson.annotations.SerializedName;
import com.lanrolor.base.bean.AttributeBean;
import com.lanrolor.base.bean.BHBRule;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @describe 推荐商品详情类
 */
public class RecommendInfo implements Serializable {

    /**
     * Fixed at 1L so Java serialization keeps reading older instances while fields stay
     * compatible; Gson ignores this static field by default.
     */
    private static final long serialVersionUID = 1L;
	/**
	 * 在...之后的时间
	 */
    @SerializedName("afterTimes")
	private String afterTimes;
	/**
	 * 在...之前的时间
	 */
    @SerializedName("beforeTimes")
	private String beforeTimes;
	/**
	 * 商品品牌
	 */
    @SerializedName("brand")
	private String brand;
    /**
     * 商店名称
     */
    @SerializedName("compName")
    private String compName;
	/**
	 * 商品的商户id
	 */
    @SerializedName("compid")
	private String compid;
	/**
	 * 商品配送费
	 */
    @SerializedName("costPrice")
	private String costPrice;
	/**
	 * 商品创建时间
	 */
    @SerializedName("createTime")
	private String createTime;
	/**
	 * 商品时间约束
	 */
    @SerializedName("dayofhour")
	private String dayofhour;
    /**
     * isTrans是否外卖（0：自提；1：外卖；2：外卖、自提）
     */
    @SerializedName("isTrans")
     private int isTrans ;
	/**
	 * 商品描述信息
	 */
    @SerializedName("descript")
	private String descript;
	/**
	 * 商品评级
	 */
    @SerializedName("grade")
	private String grade;
	/**
	 * 商品对应的截图url
	 */
    @SerializedName("headURL")
	private String headURL;
    /**
     * 推荐商品封面图
     */
    @SerializedName("smallHeadURL")
    private String smallheadURL;
	/**
	 * 商品id
	 */
    @SerializedName("id")
	private String id;
    /**
     * 商品数量
     */
    @SerializedName("num")
    private String num;
	/**
	 * 商品上下架  (1：使用，0：不使用)
	 */
    @SerializedName("isOnline")
	private int isOnline;
	/**
	 * 商品一级分类代码
	 */
    @SerializedName("level1Code")
	private String level1Code;
	/**
	 * 商品二级分类代码
	 */
    @SerializedName("level2Code")
	private String level2Code;
	/**
	 * 商品单人限定数量
	 */
    @SerializedName("limitNum")
	private String limitNum;
	/**
	 * 商品吊牌价
	 */
    @SerializedName("markPrice")
	private String markPrice;
	/**
	 * 商品最低订量
	 */
    @SerializedName("minNum")
	private String minNum;
	/**
	 * 商品名
	 */
    @SerializedName("name")
	private String name;
	/**
	 * 商品外包装信息
	 */
    @SerializedName("packSize")
	private String packSize;
	/**
	 * 商品路径
	 */
    @SerializedName("paths")
	private String paths;
	/**
	 * 商品产地
	 */
    @SerializedName("place")
	private String place;
	/**
	 * 商品单价
	 */
    @SerializedName("price")
	private String price;
	/**
	 * 商品开始运输时间( hhmmss的int型表示,如:150000)
	 */
    @SerializedName("startTime")
	private String startTime;
	/**
	 * 商品限定上线容纳多少次交易
	 */
    @SerializedName("totalNum")
	private String totalNum;
	/**
	 * 商品单位名
	 */
    @SerializedName("unitName")
	private String unitName;
	/**
	 * 商品供应商
	 */
    @SerializedName("verder")
	private String verder;
	/**
	 * 商品累计销量
	 */
    @SerializedName("orderNum")
	private String orderNum;
	/**
	 * 商品月销量
	 */
    @SerializedName("monthOrderNum")
	private String monthOrderNum;
    /**
     * 是否收藏
     */
    @SerializedName("isCollect")
    private boolean isCollect;
    /**
     * 商品参数信息
     */
    private ArrayList<AttributeBean> extendList;
    /**
     * 商品的评级信息
     */    
    private CommentMerchBean newRatedInfo;
    
	/**
	 * Separate from compName, which reads the "compName" key. This one has no annotation, so
	 * Gson's default naming fills it from a key spelled "compNM".
	 */
	private String compNM;//评价信息返回的商家名字
    /**
     * Initialised at construction, so the getter returns a non-null value until a setter or parsed
     * JSON replaces it. Gson builds this class through its implicit no-argument constructor, which
     * runs this initialiser first.
     */
    private String commentContent="";//评价内容   
	/**
	 * 评价图片集合
	 */
    private ArrayList<String> imageList;
	/**
	 * 评级总数
	 */ @SerializedName("commentNum")
	private int commentNum;
	/**
	 * 评级总和
	 */
    @SerializedName("commentScore")
	private int commentScore;
    /**
     * Kept as text like the other scores in string form; parse it before doing arithmetic on it.
     */
    private String descMatchScore;//描述匹配度
    /**
     * Because the flag is a String, test it with "1".equals(getIsSupportLous()); that is false
     * both for "0" and for a null left by JSON that omits the key.
     */
    private String isSupportLous;// "isSupportLous": "0"//0不支持使用币信券交易，1支持
	
    /**
     * Unannotated, so Gson maps it by field name. Java-serializing this object with a non-null
     * supplyInfo requires SupplyInfo to be Serializable.
     */
    private SupplyInfo supplyInfo;//商品的供应商信息

    public String getIsSupportLous() {
        return isSupportLous;
    }

    public void setIsSupportLous(String isSupportLous) {
        this.isSupportLous = isSupportLous;
    }


	/**
	 * 是否被选中
	 */
	private boolean isChecked;

	/**
	 * Like supplyInfo, it maps by field name under Gson defaults and must be Serializable for Java
	 * serialization to succeed while set.
	 */
	private BHBRule bhbRule;

	/**
	 * Defaults to false. The is/set naming makes JavaBean tools see a property called checked,
	 * while Gson, which reads fields, uses the key "isChecked".
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * 食材列表id
	 */
	private String merchId;

	public String getMerchId() {
		return merchId;
	}

	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}

	public BHBRule getBhbRule(){
		return bhbRule;
	}
	public void setBhbRule(BHBRule bhbRule) {
		this.bhbRule = bhbRule;
	}

	public String getAfterTimes() {
		return afterTimes;
	}

	public void setAfterTimes(String afterTimes) {
		this.afterTimes = afterTimes;
	}

	public String getBeforeTimes() {
		return beforeTimes;
	}

	public void setBeforeTimes(String beforeTimes) {
		this.beforeTimes = beforeTimes;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * The JSON key is lowercase "compid", unlike compName and compNM, so keep the annotation if
	 * the field is renamed.
	 */
	public String getCompid() {
		return compid;
	}

	public void setCompid(String compid) {
		this.compid = compid;
	}

	public String getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDayofhour() {
		return dayofhour;
	}

	public void setDayofhour(String dayofhour) {
		this.dayofhour = dayofhour;
	}
	
	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}


	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getHeadURL() {
		return headURL;
	}

	public void setHeadURL(String headURL) {
		this.headURL = headURL;
	}
	
	/**
	 * The field is spelled smallheadURL but the JSON key is "smallHeadURL"; the annotation bridges
	 * the case difference.
	 */
	public String getSmallheadURL() {
        return smallheadURL;
    }

    public void setSmallheadURL(String smallheadURL) {
        this.smallheadURL = smallheadURL;
    }

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * A primitive int, so a response without "isOnline" leaves it at 0, the same value as an
	 * explicit 0.
	 */
	public int getIsOnline() {
		return isOnline;
	}
	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	/**
	 * Also a primitive defaulting to 0 when absent. Per the field's legend, both 1 and 2 include
	 * delivery and only 2 also allows pickup, so a delivery check must accept both values.
	 */
	public int getIsTrans(){
		return isTrans;
	}
	public void setIsTrans(int isTrans){
		this.isTrans=isTrans;
	}
	public String getLevel1Code() {
		return level1Code;
	}

	public void setLevel1Code(String level1Code) {
		this.level1Code = level1Code;
	}

	public String getLevel2Code() {
		return level2Code;
	}

	public void setLevel2Code(String level2Code) {
		this.level2Code = level2Code;
	}

	public String getLimitNum() {
		return limitNum;
	}

	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}

	public String getMarkPrice() {
		return markPrice;
	}

	public void setMarkPrice(String markPrice) {
		this.markPrice = markPrice;
	}

	public String getMinNum() {
		return minNum;
	}

	public void setMinNum(String minNum) {
		this.minNum = minNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackSize() {
		return packSize;
	}

	public void setPackSize(String packSize) {
		this.packSize = packSize;
	}

	public String getPaths() {
		return paths;
	}

	public void setPaths(String paths) {
		this.paths = paths;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Stored as text, so compare times numerically: as strings, "90000" (09:00:00) sorts after
	 * "150000" (15:00:00) because '9' > '1'. Parse with Integer.parseInt first.
	 */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getVerder() {
		return verder;
	}

	public void setVerder(String verder) {
		this.verder = verder;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getMonthOrderNum() {
		return monthOrderNum;
	}

	public void setMonthOrderNum(String monthOrderNum) {
		this.monthOrderNum = monthOrderNum;
	}
	
	
	
	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}
	
	

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
	
	public String getCompNM() {
		return compNM;
	}

	public void setCompNM(String compNM) {
		this.compNM = compNM;
	}
	
	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	

	public String getDescMatchScore() {
		return descMatchScore;
	}

	public void setDescMatchScore(String descMatchScore) {
		this.descMatchScore = descMatchScore;
	}

	/**
	 * Returns the stored list itself, so adding or removing through it changes this object; it is
	 * null until set or filled from JSON.
	 */
	public ArrayList<String> getImageList() {
		return imageList;
	}

	public void setImageList(ArrayList<String> imageList) {
		this.imageList = imageList;
	}

	
	/**
	 * Both counters default to 0. Dividing them in int arithmetic truncates, so 45 / 10 gives 4,
	 * and a commentNum of 0 throws ArithmeticException, so check for 0 before dividing.
	 */
	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getCommentScore() {
		return commentScore;
	}

	public void setCommentScore(int commentScore) {
		this.commentScore = commentScore;
	}
	
	public CommentMerchBean getNewRatedInfo() {
        return newRatedInfo;
    }

    public void setNewRatedInfo(CommentMerchBean newRatedInfo) {
        this.newRatedInfo = newRatedInfo;
    }

    public SupplyInfo getSupplyInfo() {
        return supplyInfo;
    }

    public void setSupplyInfo(SupplyInfo supplyInfo) {
        this.supplyInfo = supplyInfo;
    }

    /**
     * Returned by reference like imageList. When it is set, Java serialization of this object
     * requires every element's class to be Serializable.
     */
    public ArrayList<AttributeBean> getExtendList() {
        return extendList;
    }

    public void setExtendList(ArrayList<AttributeBean> extendList) {
        this.extendList = extendList;
    }

    /**
     * Defaults to false when "isCollect" is absent; bean tools see the property as collect because
     * of the is/set naming.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * No annotation, so Gson maps it from the key "expNum"; it is text and needs parsing before
     * any distance arithmetic.
     */
    private String expNum;// "expNum": "货运里数"

    public String getExpNum() {
        return expNum;
    }

    public void setExpNum(String expNum) {
        this.expNum = expNum;
    }

    @Override
	public String toString() {
		// The result covers only the fields from afterTimes to verder, plus isOnline and isTrans.
		// Comment, supplier, collection and list fields are left out. String concatenation prints
		// unset Strings as "null" rather than failing.
		return "RecommendInfo [afterTimes=" + afterTimes + ", beforeTimes=" + beforeTimes + ", brand=" + brand + ", compid=" + compid + ", costPrice=" + costPrice
				+ ", createTime=" + createTime + ", dayofhour=" + dayofhour + ", descript=" + descript + ", grade=" + grade + ", headURL=" + headURL + ", id=" + id
				+ ", isOnline=" + isOnline + ", isTrans="+isTrans +", level1Code=" + level1Code + ", level2Code=" + level2Code + ", limitNum=" + limitNum + ", markPrice=" + markPrice
				+ ", minNum=" + minNum + ", name=" + name + ", packSize=" + packSize + ", paths=" + paths + ", place=" + place + ", price=" + price + ", startTime="
				+ startTime + ", totalNum=" + totalNum + ", unitName=" + unitName + ", verder=" + verder + "]";
	}
	
}
