/*
 * Forwards init, app start, exit and ad events to the Tenjin helper through PlatformModule, so a
 * build without it just logs a warning.
 */
package com.lansara.shancunity.utils;

import android.content.Context;

/**
 * Tenjin attribution, handed on to com.lansara.platform.tenjin.TenjinHelper when the build holds
 * it.
 */
public class TenjinUtil {

    private static final String HELPER = "com.lansara.platform.tenjin.TenjinHelper";

    public static void init(Context context) {
        PlatformModule.call(HELPER, "init", new Class[]{Context.class}, context);
    }

    public static void onAppStart(Context context) {
        PlatformModule.call(HELPER, "onAppStart", new Class[]{Context.class}, context);
    }

    public static void onAppExit(Context context) {
        PlatformModule.call(HELPER, "onAppExit", new Class[]{Context.class}, context);
    }

    public static void onAd(String adType, String action) {
        // adType and action reach the helper's onAd(String, String) unchanged; a helper with other
        // parameter types is not found, and the call is only logged.
        PlatformModule.call(HELPER, "onAd", new Class[]{String.class, String.class}, adType, action);
    }
}
