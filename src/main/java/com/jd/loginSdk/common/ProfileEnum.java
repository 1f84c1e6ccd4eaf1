/*
 * Ties each environment to its login page URL from SPConstants. BaseApplication starts at PRO, and
 * LoginActivity adds the app id to the chosen URL.
 */
package com.jd.loginSdk.common;

/**
 * Environment of the hosted login page that LoginActivity loads.
 */
public enum ProfileEnum {
    TEST(SPConstants.URL_TEST),
    UAT(SPConstants.URL_UAT),
    PRO(SPConstants.URL_PRO),
    ;

    private final String url;

    ProfileEnum(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
