// Stand-in for the maker's upgrade service client: no upgrade server is reachable, so every check
// answers that there is no new version.
package com.weltetia.sdk.jdupgrade;

import android.content.Context;

public class JDUpgrade {
    private static UpgradeConfig sConfig;
    private static int sChecks;

    public static void init(Context context, UpgradeConfig config, Object initListener) {
        sConfig = config;
    }

    public static UpgradeConfig getConfig() {
        return sConfig;
    }

    public static void hasNewVersion(UpgradeCallback callback) {
        sChecks++;
        callback.onChecked(false, "no new version", null);
    }

    public static int getChecks() {
        return sChecks;
    }

    public static void limitedCheckAndPop(Object popListener) {
    }
}
