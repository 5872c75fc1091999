/*
 * Holds one points-detail record. Boxed Integer and Long fields are used so that a missing value
 * stays null instead of becoming 0. Every field has a plain getter and setter, and nothing is
 * validated or computed.
 */
package com.lanrolor.base.bean;

public class MemberPointsDetailBean {

    private String compId;
    /**
     * Null until set, so unboxing it into an int needs a null check.
     */
    private Integer points;
    private Long id;
    private String descript;
    private String creatTime;
    private String opertUserId;
    private String opertusername;
    private String payNo;
    /**
     * The only field with a preset value. It is 1 on construction until setPtag replaces it,
     * including with null.
     */
    private Integer ptag = 1;

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getOpertUserId() {
        return opertUserId;
    }

    public void setOpertUserId(String opertUserId) {
        this.opertUserId = opertUserId;
    }

    public String getOpertusername() {
        return opertusername;
    }

    public void setOpertusername(String opertusername) {
        this.opertusername = opertusername;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public Integer getPtag() {
        return ptag;
    }

    public void setPtag(Integer ptag) {
        this.ptag = ptag;
    }
}
