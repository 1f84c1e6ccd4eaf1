// Stand-in for the passport sign-in SDK's ClientInfo: what the app tells the sign-in service
// about itself; WJLoginHelper sends the app id and the union id with each request.
package jd.wjlogin_sdk.model;

public class ClientInfo {
    private short dwAppID;
    private String appName;
    private String unionId;
    private int dwGetSig;

    public short getDwAppID() {
        return dwAppID;
    }

    public void setDwAppID(short dwAppID) {
        this.dwAppID = dwAppID;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setDwGetSig(int dwGetSig) {
        this.dwGetSig = dwGetSig;
    }
}
