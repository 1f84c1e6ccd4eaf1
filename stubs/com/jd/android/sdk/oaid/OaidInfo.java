// Stand-in for the OAID SDK's result: no id on this host.
package com.jd.android.sdk.oaid;

public class OaidInfo {
    public String getOAID() {
        return "";
    }
}
