/*
 * Wraps PackageManager lookups: a permission check through a shared instance, and a static package
 * listing that never throws.
 */
package com.jd.android.sdk.coreinfo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageUtil {

    private static final PackageUtil instance = new PackageUtil();

    public static PackageUtil getInstance() {
        return instance;
    }

    public boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission grants when either the calling process or this app holds
        // the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The installed packages, or an empty list when the system refuses the query. */
    public static List<PackageInfo> getInstalledPackages(Context context, int flag) {
        try {
            // The flag is passed straight to PackageManager, so 0 gives basic info only and extra
            // flags add fields.
            return context.getPackageManager().getInstalledPackages(flag);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
