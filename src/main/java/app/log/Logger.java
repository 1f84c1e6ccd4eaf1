/*
 * Debug logging whose tag names the calling class, method and line. Output goes to the listener
 * when one is set, otherwise to Log.d. disable turns logging off, and there is no method to turn
 * it back on.
 */
package app.log;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    public static LogListener listener;
    public static String tagPrefix = "acme";
    private static boolean enabled = true;

    public static void disable() {
        enabled = false;
    }


    private static String buildTag(StackTraceElement caller) {
        String callerClazzName = caller.getClassName();
        // Keeps the simple name: app.http.HttpRequestTask becomes HttpRequestTask, giving a tag
        // such as acme:HttpRequestTask.run(Line:42).
        callerClazzName = callerClazzName.substring(callerClazzName
                .lastIndexOf(".") + 1);
        String tag = String.format("%s.%s(Line:%d)", callerClazzName,
                caller.getMethodName(), caller.getLineNumber());
        tag = TextUtils.isEmpty(tagPrefix) ? tag : tagPrefix + ":" + tag;
        return tag;
    }

    public static void log(String msg) {
        if (!enabled) {
            return;
        }
        StackTraceElement caller = callerElement();
        String logTag = buildTag(caller);
        if (listener != null) {
            listener.onLog(logTag, msg);
        } else {
            Log.d(logTag, msg);
        }
    }


    private static StackTraceElement callerElement() {
        // Index 4 relies on the exact call depth from getStackTrace through callerElement and log
        // to log's caller. Calling this from elsewhere or wrapping log reads the wrong frame.
        return Thread.currentThread().getStackTrace()[4];
    }

    public interface LogListener {
        void onLog(String tag, String msg);
    }

}
