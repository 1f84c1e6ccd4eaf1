// Stand-in for the passport sign-in SDK's JumpResult: the page and token of a risk check.
package jd.wjlogin_sdk.model;

public class JumpResult {
    private final String url;
    private final String token;

    public JumpResult(String url, String token) {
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
