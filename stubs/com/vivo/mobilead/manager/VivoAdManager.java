package com.vivo.mobilead.manager;

import android.app.Application;
import android.util.Log;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.model.VAdConfig;

/**
 * Stand-in for the vivo ad SDK's entry point: init keeps the config and reports success on the
 * main thread.
 */
public class VivoAdManager {

    private static final String TAG = "VivoAdManager";
    private static final VivoAdManager instance = new VivoAdManager();

    private VAdConfig config;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, VAdConfig adConfig, VInitCallback callback) {
        config = adConfig;
        Log.i(TAG, "init mediaId=" + config.getMediaId() + ", debug=" + config.isDebug());
        AdStandIn.later(callback::suceess, AdStandIn.latencyMillis);
    }
}
