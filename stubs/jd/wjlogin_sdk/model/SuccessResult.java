// Stand-in for the passport sign-in SDK's SuccessResult: the number the service answered with.
package jd.wjlogin_sdk.model;

public class SuccessResult {
    private final int intVal;

    public SuccessResult(int intVal) {
        this.intVal = intVal;
    }

    public int getIntVal() {
        return intVal;
    }
}
