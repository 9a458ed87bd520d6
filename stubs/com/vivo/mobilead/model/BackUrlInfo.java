package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK's "back to app" link info.
 */
public class BackUrlInfo {

    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }
}
