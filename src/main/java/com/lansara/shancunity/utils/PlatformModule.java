package com.lansara.shancunity.utils;

import android.util.Log;

/**
 * Calls a static method of an optional module by name, so that a build without the module still
 * runs: a missing class or method is logged and skipped.
 */
class PlatformModule {

    private static final String TAG = "PlatformModule";

    static void call(String className, String methodName, Class<?>[] types, Object... args) {
        try {
            Class.forName(className).getMethod(methodName, types).invoke(null, args);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, className + " is not in this build, skip " + methodName);
        } catch (Exception e) {
            Log.e(TAG, className + "." + methodName + " err: " + e);
        }
    }
}
