/*
 * Plain getter and setter holder filled from JSON. Each field starts as "" so absent keys never
 * reach the printer as null. A setter called with null still stores null, so the "" default only
 * covers keys the JSON leaves out.
 */
package com.jd.clp.jtms.bean;

/**
 * The waybill that JS hands to BlueToothModule.onBluetoothPrint as JSON. A field missing from the
 * JSON stays "", as the print data takes no null.
 */
public class WaybillPrintBean {
    /**
     * Service level name shown on the label.
     */
    private String agingName = "";
    private String deliveryId = "";
    private String weight = "";
    /**
     * Sort center and cross code, first for the origin and then for the destination.
     */
    private String origSortCenter = "";
    private String origCrossCode = "";
    private String destSortCenter = "";
    private String destCrossCode = "";
    /**
     * Site name, followed by the receiver's name, mobile number and address.
     */
    private String siteName = "";
    private String receiveName = "";
    private String receiveMobile = "";
    private String receiveAddress = "";
    /**
     * Sender's name, mobile number and address, mirroring the receiver fields.
     */
    private String senderName = "";
    private String senderMobile = "";
    private String senderAddress = "";
    /**
     * Free-text remark, "" when the JSON gives none.
     */
    private String remark = "";

    public String getAgingName() {
        return agingName;
    }

    public void setAgingName(String agingName) {
        this.agingName = agingName;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getOrigSortCenter() {
        return origSortCenter;
    }

    public void setOrigSortCenter(String origSortCenter) {
        this.origSortCenter = origSortCenter;
    }

    public String getOrigCrossCode() {
        return origCrossCode;
    }

    public void setOrigCrossCode(String origCrossCode) {
        this.origCrossCode = origCrossCode;
    }

    public String getDestSortCenter() {
        return destSortCenter;
    }

    public void setDestSortCenter(String destSortCenter) {
        this.destSortCenter = destSortCenter;
    }

    public String getDestCrossCode() {
        return destCrossCode;
    }

    public void setDestCrossCode(String destCrossCode) {
        this.destCrossCode = destCrossCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
