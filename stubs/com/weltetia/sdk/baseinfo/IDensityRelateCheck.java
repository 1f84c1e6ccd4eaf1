// Stand-in for the base-info SDK's callback IDensityRelateCheck.
package com.weltetia.sdk.baseinfo;

public interface IDensityRelateCheck {
    boolean isOriginalCall();
}
