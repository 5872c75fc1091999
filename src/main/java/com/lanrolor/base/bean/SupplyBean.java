/*
 * Describes one company by compID and companyName, plus an addStatus flag.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class SupplyBean implements Serializable {
    private String compID;
    private String companyName;
    private boolean addStatus;

    public String getCompID() {
        return compID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isAddStatus() {
        return addStatus;
    }

    /**
     * addStatus is the only writable field, so it can be toggled on an object while its id and
     * name stay fixed.
     */
    public void setAddStatus(boolean addStatus) {
        this.addStatus = addStatus;
    }
}
