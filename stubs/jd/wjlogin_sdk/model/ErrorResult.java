// Stand-in for the passport sign-in SDK's ErrorResult: the request did not reach the service.
package jd.wjlogin_sdk.model;

public class ErrorResult {
    private final String errorMsg;

    public ErrorResult(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
