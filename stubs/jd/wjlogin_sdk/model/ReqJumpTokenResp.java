// Stand-in for the passport sign-in SDK's ReqJumpTokenResp: the jump page and its one-time token.
package jd.wjlogin_sdk.model;

public class ReqJumpTokenResp {
    private final String url;
    private final String token;

    public ReqJumpTokenResp(String url, String token) {
        this.url = url;
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }
}
