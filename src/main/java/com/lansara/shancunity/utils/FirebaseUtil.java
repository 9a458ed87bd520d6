/*
 * Forwards app start, exit and ad events to the Firebase helper through PlatformModule, which logs
 * and skips when the class is absent.
 */
package com.lansara.shancunity.utils;

import android.content.Context;

/**
 * Firebase analytics, handed on to com.lansara.platform.firebase.FirebaseHelper when the build
 * holds it.
 */
public class FirebaseUtil {

    private static final String HELPER = "com.lansara.platform.firebase.FirebaseHelper";

    public static void onAppStart(Context context) {
        PlatformModule.call(HELPER, "onAppStart", new Class[]{Context.class}, context);
    }

    public static void onAppExit(Context context) {
        PlatformModule.call(HELPER, "onAppExit", new Class[]{Context.class}, context);
    }

    public static void onAd(String adType, String action) {
        // The Class array has to match the helper's parameters exactly, or the call is only
        // logged.
        PlatformModule.call(HELPER, "onAd", new Class[]{String.class, String.class}, adType, action);
    }
}
