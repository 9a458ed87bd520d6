/*
 * Forwards Umeng set-up, app start and app exit to the Umeng helper through PlatformModule; a
 * missing class or method is logged and skipped.
 */
package com.lansara.shancunity.utils;

import android.content.Context;

/**
 * Umeng analytics, handed on to com.lansara.platform.umeng.UmengHelper.
 */
public class UmengUtil {

    private static final String HELPER = "com.lansara.platform.umeng.UmengHelper";

    public static void preInitUMeng(Context context, String appKey, String messageSecret, String pkgName) {
        // The four parameter types are matched exactly against the helper's preInitUMeng, and the
        // app key, message secret and package name are passed in that order.
        PlatformModule.call(HELPER, "preInitUMeng", new Class[]{Context.class, String.class, String.class, String.class},
                context, appKey, messageSecret, pkgName);
    }

    public static void initUMeng(Context context) {
        PlatformModule.call(HELPER, "initUMeng", new Class[]{Context.class}, context);
    }

    public static void onAppStart(Context context) {
        PlatformModule.call(HELPER, "onAppStart", new Class[]{Context.class}, context);
    }

    public static void onAppExit(Context context) {
        PlatformModule.call(HELPER, "onAppExit", new Class[]{Context.class}, context);
    }
}
