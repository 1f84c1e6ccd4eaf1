// Stand-in for the base-info SDK's callback IBackForegroundCheck.
package com.weltetia.sdk.baseinfo;

public interface IBackForegroundCheck {
    boolean isAppForeground();
}
