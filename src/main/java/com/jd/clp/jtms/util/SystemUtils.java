/*
 * Returns the current process's name; before API 28 it returns null when no running process
 * matches this pid.
 */
package com.jd.clp.jtms.util;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.os.Process;

import com.jd.clp.jtms.MainApplication;

public class SystemUtils {

    /**
     * 当前进程名：API 28 起由系统给出，之前按 pid 在运行进程中查找。
     */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        // This path needs MainApplication.getInstance() to be set. It scans the running processes
        // for the entry whose pid equals this process's.
        ActivityManager manager = (ActivityManager) MainApplication.getInstance().getSystemService(
                MainApplication.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
