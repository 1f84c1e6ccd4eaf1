// Stand-in for the passport sign-in SDK's FailResult: the service refused, with its reply code,
// message, a string value (a captcha session id or a history token) and, for risk codes, where the
// user must go.
package jd.wjlogin_sdk.model;

public class FailResult {
    private final byte replyCode;
    private final String message;
    private final String strVal;
    private final JumpResult jumpResult;

    public FailResult(byte replyCode, String message, String strVal, JumpResult jumpResult) {
        this.replyCode = replyCode;
        this.message = message;
        this.strVal = strVal;
        this.jumpResult = jumpResult;
    }

    public byte getReplyCode() {
        return replyCode;
    }

    public String getMessage() {
        return message;
    }

    public String getStrVal() {
        return strVal;
    }

    public JumpResult getJumpResult() {
        return jumpResult;
    }
}
