/*
 * Turns ad requests named by a config id into calls on platform ad classes found by reflection,
 * and reports failures through the caller's callback. Each request asks BaseAd for the ad type of
 * the id, loads com.lansara.platform.<platform>.ads.<type>, creates a fresh instance, and calls
 * its init before preLoad, loadAd or hideAd. showAd and removeAd also log an analytics event once
 * that call returns. setAdCanShow switches the global show flag in BaseAd and, when turning ads
 * off, removes each configured ad marked removable.
 */
package com.lansara.shancunity;

import android.util.Log;

import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.inter.UnityAdCallback;
import com.lansara.core.utils.JSONUtils;
import com.lansara.core.utils.StringUtils;
import com.lansara.shancunity.utils.FirebaseUtil;
import com.lansara.shancunity.utils.TenjinUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONObject;

public class UnityAdHelper {

    private static final String TAG = UnityAdHelper.class.getSimpleName();

    /**
     * Created lazily by getInstance, which is synchronized on the class so concurrent first calls
     * share one object.
     */
    private static UnityAdHelper instance;


    private UnityAdHelper() {
    }

    public static synchronized UnityAdHelper getInstance() {
        if (instance == null) {
            instance = new UnityAdHelper();
        }
        return instance;
    }

    /**
     * Reads the global flag in BaseAd; the helper keeps no ad state of its own.
     */
    public boolean isAdOn() {
        return BaseAd.isAdOn();
    }

    public void checkAdEnable(final String configId, final UnityAdCallback unityAdCallback) {
        // A null callback returns at once, since the result can only be delivered through it.
        if (unityAdCallback == null) return;
        Log.i(TAG, "UnityAdHelper.checkAdEnable start.............................");

        // The outcome depends only on BaseAd.isAdOn, and configId is not consulted; error code 100
        // means ads are off.
        if (BaseAd.isAdOn()) {
            unityAdCallback.onUnityAdLoaded();
        } else {
            unityAdCallback.onUnityAdError(100);
        }
    }

    public void preloadAds(final String configId, final UnityAdCallback unityAdCallback) {
        Log.i(TAG, "UnityAdHelper.preloadAds start.............................");
        try {
            String adType = BaseAd.getAdType(configId);
            // A config id with an empty type returns without touching the callback, so the caller
            // gets neither a load nor an error event.
            if (StringUtils.isEmpty(adType)) {
                return;
            }

            // The class must be com.lansara.platform.<platform>.ads.<adType>, with a no-arg
            // constructor, init(String, UnityAdCallback) and preLoad().
            Class<?> adCls = Class.forName("com.lansara.platform." + BaseAd.getAdPlatform() + ".ads." + adType);

            // A new instance is made per request and none is kept, so preloadAds, showAd and
            // removeAd never act on the same object.
            Object adInstance = adCls.newInstance();


            Method initMethod = adCls.getMethod("init", String.class, UnityAdCallback.class);
            initMethod.invoke(adInstance, configId, unityAdCallback);

            Method preLoadMethod = adCls.getMethod("preLoad");
            preLoadMethod.invoke(adInstance);

        } catch (InvocationTargetException e) {
            // Code 100001 marks an exception thrown inside init or preLoad; 100002 below marks a
            // reflection failure such as a missing class, constructor or method.
            Log.e(TAG, "InvocationTargetException>>" + e.getCause());

            if (unityAdCallback != null) {
                unityAdCallback.onUnityAdError(100001);
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());

            if (unityAdCallback != null) {
                unityAdCallback.onUnityAdError(100002);
            }
        }

        Log.i(TAG, "UnityAdHelper.preloadAds end！！！！！！！！！！！！！！！！！！");
    }

    public void showAd(final String configId, final UnityAdCallback unityAdCallback) {
        Log.i(TAG, "UnityAdHelper.showAd start.............................");
        try {
            String adType = BaseAd.getAdType(configId);
            if (StringUtils.isEmpty(adType)) {
                return;
            }


            Class<?> adCls = Class.forName("com.lansara.platform." + BaseAd.getAdPlatform() + ".ads." + adType);

            Object adInstance = adCls.newInstance();


            Method initMethod = adCls.getMethod("init", String.class, UnityAdCallback.class);
            initMethod.invoke(adInstance, configId, unityAdCallback);


            Method loadAdMethod = adCls.getMethod("loadAd");
            loadAdMethod.invoke(adInstance);

            // These events are logged only when loadAd returned without throwing; a thrown
            // exception skips them and reports 100001 instead.
            FirebaseUtil.onAd(adType, "show");
            TenjinUtil.onAd(adType, "show");

        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException>>" + e.getCause());

            if (unityAdCallback != null) {
                unityAdCallback.onUnityAdError(100001);
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());

            if (unityAdCallback != null) {
                unityAdCallback.onUnityAdError(100002);
            }
        }

        Log.i(TAG, "UnityAdHelper.showAd end！！！！！！！！！！！！！！！！！！");
    }


    public void removeAd(final String configId) {
        Log.i(TAG, "UnityAdHelper.hideAd start.............................");
        try {
            String adType = BaseAd.getAdType(configId);
            if (StringUtils.isEmpty(adType)) {
                return;
            }


            Class<?> adCls = Class.forName("com.lansara.platform." + BaseAd.getAdPlatform() + ".ads." + adType);

            Object adInstance = adCls.newInstance();


            Method initMethod = adCls.getMethod("init", String.class, UnityAdCallback.class);
            // init gets a null callback, so the hide reports nothing back and failures only reach
            // the log.
            initMethod.invoke(adInstance, configId, null);

            Method hideAdMethod = adCls.getMethod("hideAd");
            hideAdMethod.invoke(adInstance);



            FirebaseUtil.onAd(adType, "remove");
            TenjinUtil.onAd(adType, "remove");


        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException>>" + e.getCause());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        Log.i(TAG, "UnityAdHelper.hideAd end！！！！！！！！！！！！！！！！！！");
    }

    public void setAdCanShow(boolean canShow) {
        // Returns early when the flag already has the requested value, so repeated calls do not
        // remove the ads again.
        if (BaseAd.isAdCanShow() == canShow) return;

        BaseAd.setAdCanShow(canShow);

        // Only turning ads off triggers cleanup; turning them on just sets the flag and loads
        // nothing.
        if (!canShow) {
            Iterator<String> keys = BaseAd.configJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();

                JSONObject json = JSONUtils.getJSONObject(BaseAd.configJson, key, null);
                // Top-level entries that are not JSON objects are skipped.
                if (json == null) continue;

                // Example: for configJson {"banner":{"removable":true},"inter":{}} only
                // removeAd("banner") runs, because a missing removable key defaults to false.
                if (JSONUtils.getBoolean(json, "removable", false)) {
                    removeAd(key);
                    Log.i(TAG, "ShancActivity.initAdsLoop remove ad configId=" + key);
                }
            }
        }
    }

    @Deprecated
    public void setAdCantShow() {
        // Has the same effect as setAdCanShow(false): nothing happens when ads are already
        // blocked, otherwise the flag is cleared and each removable ad is removed.
        if (!BaseAd.isAdCanShow()) return;

        BaseAd.setAdCanShow(false);

        Iterator<String> keys = BaseAd.configJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();

            JSONObject json = JSONUtils.getJSONObject(BaseAd.configJson, key, null);
            if (json == null) continue;

            if (JSONUtils.getBoolean(json, "removable", false)) {
                removeAd(key);
                Log.i(TAG, "ShancActivity.initAdsLoop remove ad configId=" + key);
            }
        }
    }
}
