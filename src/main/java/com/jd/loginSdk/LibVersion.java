/*
 * Holds the library's version string and returns it through a static getter.
 */
package com.jd.loginSdk;

public class LibVersion {
    private static final String VERSION = "1.2.4";
    public static String getVersion() {
        return VERSION;
    }
}
