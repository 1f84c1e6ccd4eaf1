/*
 * Signs a request by joining parameter values in key order, appending the app secret and hashing
 * the result.
 */
package com.jd.loginSdk.common;

import com.jd.loginSdk.webview.BaseApplication;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    public static String createSign(String appId, Long timestamp, TreeMap<String,Object> params){
        String sign = "";
        if (params == null || params.size() == 0) {
            return sign;
        }
        // Mutates the caller's map; only values are joined. Example: {a=x}, appId "id", timestamp
        // 5 give "xid5" plus the secret, since "a" sorts before "appId".
        params.put("appId",appId);
        params.put("timestamp",timestamp);

        // Concatenate values in key order, then append the app secret
        StringBuffer result = new StringBuffer();
        Iterator entries = params.entrySet().iterator();
        Map.Entry entry;
        while (entries.hasNext()) {
            entry = (Map.Entry) entries.next();
            Object value = entry.getValue();
            result.append(value);
        }
        result.append(BaseApplication.getInstance().getAppSecret());
        return MD5Utils.shaHex(result.toString());
    }
}
