// Stand-in for Huawei's HMS agent: there are no Huawei services here.
package com.huawei.android.hms.agent;

import android.app.Application;

public class HMSAgent {
    public static boolean init(Application application) {
        return false;
    }
}
