package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK's "back to app" link info, which no placeholder shows.
 */
public class BackUrlInfo {

    public BackUrlInfo(String backUrl, String btnName) {
    }
}
