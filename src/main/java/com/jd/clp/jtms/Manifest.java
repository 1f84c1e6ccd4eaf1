/*
 * Permission name strings, each prefixed with the application ID, for use in code wherever these
 * custom permissions are checked or required.
 */
package com.jd.clp.jtms;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.jd.clp.jtms.permission.C2D_MESSAGE";
    /**
     * app应用间自定义权限
     */
    public static final String MESSAGE = "com.jd.clp.jtms.push.permission.MESSAGE";
    /**
     * 定义权限防止第三方应用接收此消息
     */
    public static final String MIPUSH_RECEIVE = "com.jd.clp.jtms.permission.MIPUSH_RECEIVE";
    /**
     * 定义权限防止第三方应用伪造接口
     */
    public static final String PROCESS_PUSH_MSG = "com.jd.clp.jtms.permission.PROCESS_PUSH_MSG";
  }
}
