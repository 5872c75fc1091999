/*
 * Identifies a supplier entry by suppId and suppNM, both read-only strings.
 */
package com.lanrolor.base.bean.unstandard;

import java.io.Serializable;

public class RestSupplierBean implements Serializable {
    private String suppId;
    private String suppNM;

    public String getSuppId() {
        return suppId;
    }

    public String getSuppNM() {
        return suppNM;
    }
}
