/*
 * One company entry with its goods in merchList, the strings cnum, tnum, km, orderMinAmount and
 * total, and a checked flag for selection. The one-argument constructor leaves every field except
 * companyName at its default, so title rows have null lists and strings and checked set to false.
 */
package com.lanrolor.base.bean.unstandard;

import com.lanrolor.base.bean.order.MemberOrderMerchBean;
import java.io.Serializable;
import java.util.ArrayList;

public class RestOrderRecommendBean implements Serializable {
    private String cnum;
    private String companyName;
    private String km;
    private ArrayList<MemberOrderMerchBean> merchList;
    private String orderMinAmount;
    private String tnum;
    private String total;
    private boolean checked;

    public String getCnum() {
        return cnum;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getKm() {
        return km;
    }

    public ArrayList<MemberOrderMerchBean> getMerchList() {
        return merchList;
    }

    public String getOrderMinAmount() {
        return orderMinAmount;
    }

    public String getTnum() {
        return tnum;
    }

    public String getTotal() {
        return total;
    }

    /**
     * total is writable so it can be recomputed, for example after merchList changes; nothing here
     * does that on its own.
     */
    public void setTotal(String total) {
        this.total = total;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * checked starts false on every object and changes only through this setter.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** 分组标题行（“推荐”“其他”），只有名称 */
    public RestOrderRecommendBean(String companyName) {
        this.companyName = companyName;
    }
}
