/*
 * A lazily created singleton that starts the platform's IAP Trader by reflection. init needs
 * BaseIAPPlatform's config to be set first; without it, the callback gets a skip. Otherwise
 * Trader.getInstance and Trader.init are looked up and called, and any failure is reported as code
 * -1.
 */
package com.lansara.shancunity;

import android.app.Activity;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.iap.BaseIAPPlatform;
import com.lansara.core.iap.inter.UnityIAPCallback;

/**
 * Hands IAP on to the platform's com.lansara.platform.<platform>.iap.Trader, found the way
 * ShancActivity.onActivityResult finds it.
 */
public class UnityIAPHelper {

    private static final String TAG = UnityIAPHelper.class.getSimpleName();

    private static UnityIAPHelper instance;

    private UnityIAPHelper() {
    }

    public static synchronized UnityIAPHelper getInstance() {
        if (instance == null) {
            instance = new UnityIAPHelper();
        }
        return instance;
    }

    /**
     * Skips when the config has no platform_iap.
     */
    public void init(Activity activity, UnityIAPCallback callback) {
        if (BaseIAPPlatform.getConfigJson() == null) {
            Log.i(TAG, "platform_iap is not set, skip.");
            callback.onUnityIapSkip();
            return;
        }

        try {
            Class<?> cls = Class.forName("com.lansara.platform." + ScApp.PLATFORM + ".iap.Trader");
            // getInstance is static, so it is invoked with a null receiver.
            Object trader = cls.getMethod("getInstance").invoke(null);
            cls.getMethod("init", Activity.class, UnityIAPCallback.class).invoke(trader, activity, callback);
        } catch (Exception e) {
            Log.e(TAG, "Trader err:" + e);
            // All reflection errors end here with the exception text: a missing class or method,
            // or an exception thrown inside Trader.init.
            callback.onUnityIapFail(-1, e.toString());
        }
    }
}
