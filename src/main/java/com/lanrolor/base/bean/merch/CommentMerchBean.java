/*
 * One comment with the author's name and headURL, the comment text, createTime and orderTime,
 * realCd, merchDescript and an optional reply. isreply is a primitive boolean and restGrade and
 * score are ints, so an unset value reads as false or 0 rather than null, unlike the string
 * fields.
 */
package com.lanrolor.base.bean.merch;

import java.io.Serializable;

public class CommentMerchBean implements Serializable {
    private String comment;
    private String createTime;
    private String headURL;
    private boolean isreply;
    private String merchDescript;
    private String name;
    private String orderTime;
    private String realCd;
    private String reply;
    /**
     * Both ints default to 0 when never assigned, and that cannot be told apart from a real score
     * of zero.
     */
    private int restGrade;
    private int score;

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadURL() {
        return headURL;
    }

    public boolean getIsreply() {
        return isreply;
    }

    public String getMerchDescript() {
        return merchDescript;
    }

    public String getName() {
        return name;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getRealCd() {
        return realCd;
    }

    public String getReply() {
        return reply;
    }

    public int getRestGrade() {
        return restGrade;
    }

    public int getScore() {
        return score;
    }
}
