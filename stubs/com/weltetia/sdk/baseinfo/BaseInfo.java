// Stand-in for the maker's device base-info SDK: keeps the callbacks it is given and answers an
// OAID request with no id (there is no OAID provider on this host).
package com.weltetia.sdk.baseinfo;

import android.content.Context;

import com.jd.android.sdk.oaid.OaidInfo;
import com.jd.android.sdk.oaid.OaidInfoRequestListener;

public class BaseInfo {
    private static Context sContext;
    private static IPrivacyCheck sPrivacyCheck;
    private static IBackForegroundCheck sBackForegroundCheck;
    private static IDensityRelateCheck sDensityRelateCheck;
    private static IBuildConfigGetter sBuildConfigGetter;

    public static void init(Context context, boolean debug) {
        sContext = context;
    }

    public static void setPrivacyCheckUtil(IPrivacyCheck check) {
        sPrivacyCheck = check;
    }

    public static void setBackForegroundCheckUtil(IBackForegroundCheck check) {
        sBackForegroundCheck = check;
    }

    public static void setDensityRelateCheck(IDensityRelateCheck check) {
        sDensityRelateCheck = check;
    }

    public static void setBuildConfigGetter(IBuildConfigGetter getter) {
        sBuildConfigGetter = getter;
    }

    public static IBuildConfigGetter getBuildConfigGetter() {
        return sBuildConfigGetter;
    }

    public static void startRequestOaidInfo(OaidInfoRequestListener listener) {
        listener.onResult(new OaidInfo());
    }
}
