// Stand-in for the maker's upgrade SDK configuration.
package com.weltetia.sdk.jdupgrade;

public class UpgradeConfig {
    final String appKey;
    final String secretKey;
    final int iconRes;

    UpgradeConfig(Builder builder) {
        appKey = builder.appKey;
        secretKey = builder.secretKey;
        iconRes = builder.iconRes;
    }

    public static class Builder {
        private final String appKey;
        private final String secretKey;
        private final int iconRes;

        public Builder(String appKey, String secretKey, int iconRes) {
            this.appKey = appKey;
            this.secretKey = secretKey;
            this.iconRes = iconRes;
        }

        public Builder setLogEnable(boolean enable) {
            return this;
        }

        public Builder setShowToast(boolean show) {
            return this;
        }

        public Builder setAutoInstallAfterDownload(boolean auto) {
            return this;
        }

        public Builder setAutoDownloadWithWifi(boolean auto) {
            return this;
        }

        public Builder setIgnoreUserRejectInUnlimitedCheck(boolean ignore) {
            return this;
        }

        public UpgradeConfig build() {
            return new UpgradeConfig(this);
        }
    }
}
