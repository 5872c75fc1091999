/*
 * One record line with an amount, a creation time and a memo, all kept as strings and exposed only
 * through getters.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class BHBRecordDetailBean implements Serializable {
    private String amount;
    private String createTime;
    private String memo;

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMemo() {
        return memo;
    }
}
