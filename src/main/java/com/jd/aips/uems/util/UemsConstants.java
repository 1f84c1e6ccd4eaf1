/*
 * The platform name, three biometric detection codes from -1 to 1, and the tracker cache file
 * name.
 */
package com.jd.aips.uems.util;

public class UemsConstants {
    public static final String PLATFORM = "android";
    public static final int BIOMETRIC_DETECT_PRE = -1;
    public static final int BIOMETRIC_DETECT_SUCCESS = 0;
    public static final int BIOMETRIC_DETECT_FAILED = 1;
    public static final String TRACKER_CACHE = "uemstrackercache.txt";
}
