/*
 * Bundles a group order: the groupInfo event, a preOrder and a balanceOrder, plus a title, num,
 * headImgURL and an orderAddr address. Both payments share the GroupOrderPayBean type, so which is
 * which depends only on the field holding it.
 */
package com.lanrolor.base.bean.event;

import com.lanrolor.base.bean.user.AddressBean;
import java.io.Serializable;

public class GroupOrderBean implements Serializable {
    private GroupOrderPayBean balanceOrder;
    private EventBean groupInfo;
    private String headImgURL;
    private String num;
    private GroupOrderPayBean preOrder;
    private String title;
    private AddressBean orderAddr;

    public GroupOrderPayBean getBalanceOrder() {
        return balanceOrder;
    }

    public void setBalanceOrder(GroupOrderPayBean balanceOrder) {
        this.balanceOrder = balanceOrder;
    }

    public EventBean getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(EventBean groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getHeadImgURL() {
        return headImgURL;
    }

    public String getNum() {
        return num;
    }

    public GroupOrderPayBean getPreOrder() {
        return preOrder;
    }

    public void setPreOrder(GroupOrderPayBean preOrder) {
        this.preOrder = preOrder;
    }

    public String getTitle() {
        return title;
    }

    /**
     * orderAddr has a setter but no getter here; the address stays on the object and goes along
     * with it when it is serialized.
     */
    public void setOrderAddr(AddressBean orderAddr) {
        this.orderAddr = orderAddr;
    }
}
