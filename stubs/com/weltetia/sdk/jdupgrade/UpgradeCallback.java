// Stand-in for the upgrade SDK's check callback.
package com.weltetia.sdk.jdupgrade;

public interface UpgradeCallback {
    void onChecked(boolean hasUpgrade, String message, String version);
}
