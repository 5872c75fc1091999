/*
 * Holds one message record that Gson fills from JSON keys matching the field names, read and
 * written through plain getters and setters. It implements Serializable with a fixed version id.
 */
package com.lanrolor.base.bean.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MsgInfoBean implements Serializable {
    /**
     * Kept fixed so that earlier serialized copies still deserialize, as long as the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("createTime")
    private String createTime; //创建时间
    @SerializedName("id")
    private String id; //消息id
    @SerializedName("readSign")
    private String readSign; //阅读状态
    @SerializedName("title")
    private String title; //标题
    /**
     * The JSON key is spelled "mgsContent" exactly, so the payload must use this spelling or the
     * field stays null.
     */
    @SerializedName("mgsContent")
    private String mgsContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReadSign() {
        return readSign;
    }

    public void setReadSign(String readSign) {
        this.readSign = readSign;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMgsContent() {
        return mgsContent;
    }

    public void setMgsContent(String mgsContent) {
        this.mgsContent = mgsContent;
    }
}
