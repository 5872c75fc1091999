/*
 * One collected entry with cid, cname, imgUrl, mtype, price and unitName, all read-only strings;
 * price stays text, so any arithmetic needs the caller to parse it first.
 */
package com.lanrolor.base.bean.collect;

import java.io.Serializable;

public class CollectBean implements Serializable {
    private String cid;
    private String cname;
    private String imgUrl;
    private String mtype;
    private String price;
    private String unitName;

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMtype() {
        return mtype;
    }

    public String getPrice() {
        return price;
    }

    public String getUnitName() {
        return unitName;
    }
}
