// Stand-in for the base-info SDK's callback IPrivacyCheck.
package com.weltetia.sdk.baseinfo;

public interface IPrivacyCheck {
    boolean isUserAgreed();
}
