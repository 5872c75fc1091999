/*
 * Holds one rule record of seven text fields: support, support way, limit amount, deduct amount,
 * rate, id and update time. It is Serializable so it can be passed between components. Amounts and
 * rates are kept as strings, so callers must parse them before doing arithmetic. There is no
 * validation, and unset fields stay null.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class BHBRule implements Serializable {

    private String supportWay;
    /**
     * Stored as text exactly as set. Nothing checks that it is numeric.
     */
    private String limitAmount;
    private String id;
    private String deductAmount;
    private String decutRate;
    private String support;
    private String updateTime;

    public String getSupportWay() {
        return supportWay;
    }

    public void setSupportWay(String supportWay) {
        this.supportWay = supportWay;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeductAmount() {
        return deductAmount;
    }

    public void setDeductAmount(String deductAmount) {
        this.deductAmount = deductAmount;
    }

    public String getDecutRate() {
        return decutRate;
    }

    public void setDecutRate(String decutRate) {
        this.decutRate = decutRate;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Lists all seven fields, each in single quotes. A null field prints as null.
        return "BHBRule{" +
                "supportWay='" + supportWay + '\'' +
                ", limitAmount='" + limitAmount + '\'' +
                ", id='" + id + '\'' +
                ", deductAmount='" + deductAmount + '\'' +
                ", decutRate='" + decutRate + '\'' +
                ", support='" + support + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
