package com.vivo.mobilead.splash;

/**
 * Stand-in for the vivo splash ad request params. Only the title and description, which the
 * placeholder shows, are kept.
 */
public class SplashAdParams {

    private final String appTitle;
    private final String appDesc;

    private SplashAdParams(Builder builder) {
        appTitle = builder.appTitle;
        appDesc = builder.appDesc;
    }

    String getAppTitle() {
        return appTitle;
    }

    String getAppDesc() {
        return appDesc;
    }

    public static class Builder {
        private String appTitle;
        private String appDesc;

        /**
         * The position id is dropped; the vivo SDK uses it to choose which ad slot to request.
         */
        public Builder(String posId) {
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
