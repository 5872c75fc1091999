/*
 * Holds the data for one list entry. Every field is mutable through a plain getter and setter. The
 * constructors fill different subsets: an icon with text and optional remarks; a background color
 * with text, optional titles and a flag; or an id, icon, text, status, status number and target.
 * Any field a constructor doesn't set keeps its Java default, 0 or null, so readers must allow for
 * either. No constructor sets every field.
 */
package com.lanrolor.base.bean;

/**
 * 个人中心 item 信息
 */
public class MeFragmentInfo {
    private int id;
    private int operateImg;
    private String operateText;
    private int status;
    private String statusNum;
    private String targetIntent;
    private String remarks;
    private String colorbg;
    /**
     * 0 unless a constructor that takes a flag, or setFlag, sets it.
     */
    private int flag;

    private String title_1;
    private String title_2;

    public MeFragmentInfo() {
    }

    /**
     * The int first argument tells this overload apart from the (String colorbg, String) one
     * below.
     */
    public MeFragmentInfo(int operateImg, String operateText) {
        this.operateImg = operateImg;
        this.operateText = operateText;
    }

    public MeFragmentInfo(int operateImg, String operateText, String remarks) {
        this.operateImg = operateImg;
        this.operateText = operateText;
        this.remarks = remarks;
    }

    /**
     * Sets only the background and text. The icon stays 0 and the titles stay null.
     */
    public MeFragmentInfo(String colorbg, String operateText) {
        this.colorbg = colorbg;
        this.operateText = operateText;
    }


    public MeFragmentInfo(String colorbg, String operateText, int flag) {
        this.colorbg = colorbg;
        this.operateText = operateText;
        this.flag = flag;
    }

    /**
     * The same as the four-argument title constructor, plus the flag.
     */
    public MeFragmentInfo(String colorbg, String operateText, String title_1, String title_2, int flag) {
        this.colorbg = colorbg;
        this.operateText = operateText;

        this.title_1 = title_1;
        this.title_2 = title_2;
        this.flag = flag;
    }

    public MeFragmentInfo(String colorbg, String operateText, String title_1, String title_2) {
        this.colorbg = colorbg;
        this.operateText = operateText;

        this.title_1 = title_1;
        this.title_2 = title_2;
    }

    /**
     * The only constructor that sets id, status, statusNum and targetIntent.
     */
    public MeFragmentInfo(int id, int operateImg, String operateText, int status, String statusNum, String targetIntent) {
        this.id = id;
        this.operateImg = operateImg;
        this.operateText = operateText;
        this.status = status;
        this.statusNum = statusNum;
        this.targetIntent = targetIntent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOperateImg() {
        return operateImg;
    }

    public void setOperateImg(int operateImg) {
        this.operateImg = operateImg;
    }

    public String getOperateText() {
        return operateText;
    }

    public void setOperateText(String operateText) {
        this.operateText = operateText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTargetIntent() {
        return targetIntent;
    }

    public void setTargetIntent(String targetIntent) {
        this.targetIntent = targetIntent;
    }

    public String getStatusNum() {
        return statusNum;
    }

    public void setStatusNum(String statusNum) {
        this.statusNum = statusNum;
    }


    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getColorbg() {
        return colorbg;
    }

    public void setColorbg(String colorbg) {
        this.colorbg = colorbg;
    }

    public String getTitle_1() {
        return title_1;
    }

    public void setTitle_1(String title_1) {
        this.title_1 = title_1;
    }

    public String getTitle_2() {
        return title_2;
    }

    public void setTitle_2(String title_2) {
        this.title_2 = title_2;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
