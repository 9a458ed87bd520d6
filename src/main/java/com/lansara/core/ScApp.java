/*
 * Holds process-wide static state that the rest of the program reads through static getters: the
 * application context, the main activity, the entry activity class, orientation, membership,
 * platform info and three build-type flags. setBuildType stores a build name and then derives the
 * flags from it, so at most one flag is true after any call. Every other setter only stores the
 * given reference or value. Each getter returns null, or its field's initial value, until the
 * matching setter has run.
 */
package com.lansara.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class ScApp extends Application {
    public static String PLATFORM = "";

    private static final String TAG = "ScApp";

    /**
     * global application context object
     */
    private static Application sContext;

    private static String BUILD_TYPE = "";
    private static boolean isDebug = false;
    private static boolean isStaging = false;
    /**
     * Release is the default, so code that asks isRelease() before setBuildType runs gets true.
     */
    private static boolean isRelease = true;

    // 默认横屏
    private static boolean isLandscape = true;
    // 是否会员
    private static boolean isVip = false;

    // 主活动
    private static Activity mainActivity;

    // 主活动类名
    public static Class<? extends Activity> enterActivityCls;

    private static JSONObject platformInfo;

    /**
     * 设置主Activity
     * @param activity 主活动
     */
    public static void setMainActivity(Activity activity) {
        mainActivity = activity;
    }

    /**
     * 设置启动页activity的类对象
     * @param cls activity的类对象
     */
    protected static void setEnterActivityCls(Class<? extends Activity> cls) {
        ScApp.enterActivityCls = cls;
    }

    protected static void setBuildType(String buildType) {
        BUILD_TYPE = buildType;
        // The flags are derived only here, so storing BUILD_TYPE without this call would leave
        // them describing the previous build name.
        syncBuildType();
    }

    public static void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    public static boolean isDebug() {
        // Each call writes a debug log line, which is also true of isStaging and isRelease.
        Log.d(TAG, "Application.BUILD_TYPE.isDebug=" + isDebug);
        return isDebug;
    }

    public static boolean isStaging() {
        Log.d(TAG, "Application.BUILD_TYPE.isStaging=" + isStaging);
        return isStaging;
    }

    public static boolean isRelease() {
        Log.d(TAG, "Application.BUILD_TYPE.isRelease=" + isRelease);
        return isRelease;
    }

    private static void syncBuildType() {
        // A null buildType would throw NullPointerException here, because a Java switch on a null
        // String does so.
        switch (BUILD_TYPE) {
            case "debug": {
                isDebug = true;
                isStaging = false;
                isRelease = false;
                break;
            }
            case "staging": {
                isDebug = false;
                isStaging = true;
                isRelease = false;
                break;
            }
            // Matching is case-sensitive, so "Debug", "release", "" and any other value all end up
            // as a release build.
            default: {
                isDebug = false;
                isStaging = false;
                isRelease = true;
            }
        }
    }

    /**
     * An instance method that writes the static field, so getContext() returns null until some
     * instance has called it.
     */
    protected void setsContext(Application context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * 获取当前游戏是否横屏的配置
     * @return true为横屏，false为竖屏
     */
    public static boolean isLandscape() {
        return isLandscape;
    }

    public static boolean isVip() {
        return isVip;
    }

    public static void setIsVip(boolean isVip) {
        ScApp.isVip = isVip;
    }

    public static JSONObject getPlatformInfo() {
        return platformInfo;
    }

    public static void setPlatformInfo(JSONObject platformInfo) {
        ScApp.platformInfo = platformInfo;
    }

    public static Activity getMainActivity() {
        return mainActivity;
    }

    public static Class<?> getEnterActivityCls() {
        return enterActivityCls;
    }
}
