/*
 * Holds four plain strings for a printed waybill. Unlike WaybillPrintBean, the fields default to
 * null, so a key missing from the JSON reads back as null.
 */
package com.jd.clp.jtms.bean;

/**
 * PDA 打印的运单信息（由 JS 传入的 json 解析）。
 */
public class WaybillBean {
    private String orderNo;
    private String name;
    private String phone;
    private String address;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
