/*
 * Groups PayOrderDetailBean.MerchBean goods under one ename and expno, reusing that nested goods
 * type instead of defining its own; all three fields are read-only.
 */
package com.lanrolor.base.bean.pay;

import com.lanrolor.base.bean.pay.PayOrderDetailBean;
import java.io.Serializable;
import java.util.ArrayList;

public class ChaJiaDetailChild1 implements Serializable {
    private String ename;
    private String expno;
    private ArrayList<PayOrderDetailBean.MerchBean> merchList;

    public String getEname() {
        return ename;
    }

    public String getExpno() {
        return expno;
    }

    public ArrayList<PayOrderDetailBean.MerchBean> getMerchList() {
        return merchList;
    }
}
