/*
 * Mutable bean pairing an app id with a ticket type; the two-argument constructor sets both, while
 * the no-argument one leaves both null for setters.
 */
package com.jd.wly.android.common.bean;

public class WlWgAppParams {
    private String appid;
    private String ticket_type;

    public WlWgAppParams() {
    }

    public WlWgAppParams(String appid, String ticket_type) {
        this.appid = appid;
        this.ticket_type = ticket_type;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }
}
