/*
 * Application startup that hands the generated build settings (build type, orientation, channel
 * platform with its ad JSON, and analytics keys) to the ShancApp base.
 */
package com.alsatec.jsfc.vivo;

import android.util.Log;

import com.lansara.shancunity.ShancApp;

public class MyApplication extends ShancApp {

    private static final String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "------------- App BUILD_TYPE="+BuildConfig.BUILD_TYPE+" ---------------");

        setBuildType(BuildConfig.BUILD_TYPE);
        setLandscape(BuildConfig.isLandscape);
        // The channel name and its JSON of ad slots and platform ids are passed together.
        initPlatform(BuildConfig.SC_PLATFORM,BuildConfig.SC_PLATFORM_CONFIG_JSON);
        initUMeng(BuildConfig.SC_UMENG_APP_KEY,BuildConfig.SC_UMENG_MESSAGE_SECRET,BuildConfig.SC_UMENG_MANIFEST_PACKAGE_NAME);

    }

}
