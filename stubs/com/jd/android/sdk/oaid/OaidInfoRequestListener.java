// Stand-in for the OAID SDK's listener.
package com.jd.android.sdk.oaid;

public interface OaidInfoRequestListener {
    void onResult(OaidInfo oaidInfo);
}
