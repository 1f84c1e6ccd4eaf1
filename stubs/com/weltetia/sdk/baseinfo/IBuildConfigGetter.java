// Stand-in for the base-info SDK's build information callback.
package com.weltetia.sdk.baseinfo;

public interface IBuildConfigGetter {
    String getAppName();

    String getPackageName();

    String getVersionName();

    int getVersionCode();
}
