// Stand-in for the captcha SDK's ShowCapCallback: what the captcha reports to its caller.
package com.jd.verify;

import com.jd.verify.model.IninVerifyInfo;

public interface ShowCapCallback {
    void showCap();

    void loadFail();

    void onSuccess(IninVerifyInfo info);

    void onFail(String msg);

    void showButton(int type);

    void invalidSessiongId();

    void onSSLError();
}
