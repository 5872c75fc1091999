/*
 * Gathers an application's fields as strings: a name, a cellPhone and three image references in
 * imgIdCardA, imgIdCardB and imgLicense. Every field has both a getter and a setter, so the object
 * can be filled step by step and read back in any order. No field is checked, and each stays null
 * until its setter is called.
 */
package com.lanrolor.base.bean.baitiao;

import java.io.Serializable;

public class ApplyBean implements Serializable {
    private String cellPhone;
    private String imgIdCardA;
    private String imgIdCardB;
    private String imgLicense;
    private String name;

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getImgIdCardA() {
        return imgIdCardA;
    }

    public void setImgIdCardA(String imgIdCardA) {
        this.imgIdCardA = imgIdCardA;
    }

    public String getImgIdCardB() {
        return imgIdCardB;
    }

    public void setImgIdCardB(String imgIdCardB) {
        this.imgIdCardB = imgIdCardB;
    }

    public String getImgLicense() {
        return imgLicense;
    }

    public void setImgLicense(String imgLicense) {
        this.imgLicense = imgLicense;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
