// Stand-in for the passport sign-in SDK's PhoneLoginFailProcessor: the handlers a phone login
// offers for its refusals.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public interface PhoneLoginFailProcessor {
    void handle0xb4(FailResult failResult);

    void handle0x73(FailResult failResult);

    void onCommonHandler(FailResult failResult);

    void accountNotExist(FailResult failResult);

    void handleBetween0x7bAnd0x7e(FailResult failResult);

    void handleBetween0x77And0x7a(FailResult failResult);

    void onSendMsg(FailResult failResult);

    void onSendMsgWithoutDialog(FailResult failResult);
}
