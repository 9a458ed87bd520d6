package com.vivo.mobilead.manager;

import android.app.Application;
import android.util.Log;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.model.VAdConfig;

/**
 * Stand-in for the vivo ad SDK's entry point: init logs the config and reports success on the main
 * thread.
 */
public class VivoAdManager {

    private static final String TAG = "VivoAdManager";
    private static final VivoAdManager instance = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, VAdConfig adConfig, VInitCallback callback) {
        Log.i(TAG, "init mediaId=" + adConfig.getMediaId() + ", debug=" + adConfig.isDebug());
        AdStandIn.later(callback::suceess, AdStandIn.latencyMillis);
    }
}
