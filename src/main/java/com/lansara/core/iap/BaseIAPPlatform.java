package com.lansara.core.iap;

import org.json.JSONObject;

/**
 * Holds the platform_iap config. Purchases come back to the main activity with IAPBuyCode.
 */
public abstract class BaseIAPPlatform {

    public static int IAPBuyCode = 10001;

    private static JSONObject configJson;

    public static void setConfigJson(JSONObject config) {
        configJson = config;
    }

    public static JSONObject getConfigJson() {
        return configJson;
    }
}
