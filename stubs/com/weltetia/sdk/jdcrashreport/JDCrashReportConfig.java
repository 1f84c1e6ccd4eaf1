// Stand-in for the maker's crash-report SDK configuration.
package com.weltetia.sdk.jdcrashreport;

import android.content.Context;

public class JDCrashReportConfig {
    final Context context;
    final String appId;

    JDCrashReportConfig(Builder builder) {
        context = builder.context;
        appId = builder.appId;
    }

    public static class Builder {
        private Context context;
        private String appId;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public JDCrashReportConfig build() {
            return new JDCrashReportConfig(this);
        }
    }
}
