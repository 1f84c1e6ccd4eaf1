// Stand-in for the push SDK's ROM check: this host is not EMUI.
package com.jd.push.common.util;

public class RomUtil {
    public static boolean isEMUI() {
        return false;
    }
}
