/*
 * A mutable record of eight String fields for one stored push message; it has no logic, and every
 * field is null until set.
 */
package com.weltetia.jdpush_new.entity.dbEntity;

/** One push message as the message table keeps it. */
public class PushMsg {

    /**
     * Without equals or hashCode, two instances with the same msgId are different objects in sets
     * and maps, so matching has to compare msgId directly.
     */
    private String msgId;
    private String appId;
    private String title;
    private String payload;
    private String packageName;
    private String flowId;
    /**
     * The class never parses extras or payload; each stays whatever text was set.
     */
    private String extras;
    private String echo;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getEcho() {
        return echo;
    }

    public void setEcho(String echo) {
        this.echo = echo;
    }
}
