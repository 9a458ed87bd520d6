/*
 * Base Application for the game apps: onCreate registers itself as the shared context and
 * EnterActivity as the entry screen. A subclass passes its platform name and config JSON text to
 * initPlatform. initPlatform sets PLATFORM, picks the main activity by orientation and hands each
 * config section to its owner, then starts ads and IAP through platform classes found by
 * reflection. initUMeng gives the subclass analytics setup with or without message and type
 * values.
 */
package com.lansara.shancunity;

import android.content.Context;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.iap.BaseIAPPlatform;
import com.lansara.core.utils.JSONUtils;
import com.lansara.core.utils.StringUtils;
import com.lansara.shancunity.utils.UmengUtil;

import java.lang.reflect.Method;

import org.json.JSONObject;

public abstract class ShancApp extends ScApp {

    private static final String TAG = ShancApp.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        setsContext(this);
        setEnterActivityCls(EnterActivity.class);
    }

    protected void initPlatform(String platform, String config) {
        ScApp.PLATFORM = platform;
        // Set before the config is checked, so PLATFORM and the main activity class hold even when
        // the config is empty or unparsable.
        BaseAd.setMainActivityCls(ScApp.isLandscape() ? MainLandscapeActivity.class : MainPortraitActivity.class);

        if (StringUtils.isEmpty(config)) {
            Log.e(TAG, "project-config.json is not set.");
            return;
        }

        JSONObject json = JSONUtils.toJSONObject(config);
        if (null == json) {
            Log.e(TAG, "initPlatformConfig toJSONObject get null");
            return;
        }

        JSONObject platformInfo = JSONUtils.getJSONObject(json, "platform_info", null);
        JSONObject scAds = JSONUtils.getJSONObject(json, "sc_ad_config", null);
        JSONObject platformAds = JSONUtils.getJSONObject(json, "platform_ads", null);
        JSONObject platformIap = JSONUtils.getJSONObject(json, "platform_iap", null);
        if (platformInfo != null) {
            setPlatformInfo(platformInfo);
            UnityGameHelper.initGameCenter(this);
        }

        // Ads need both sections. With only one of them, no ad config is stored and AdInit is not
        // loaded.
        if (scAds != null && platformAds != null) {
            BaseAd.setConfigAdJson(scAds, platformAds);
            initAds();
        }

        if (platformIap != null) {
            BaseIAPPlatform.setConfigJson(platformIap);
            initIAP();
        }
    }

    protected void initUMeng(String key, String message, String type) {
        UmengUtil.preInitUMeng(this, key, message, type);
        UmengUtil.initUMeng(this);
    }

    protected void initUMeng(String key) {
        // Same as the three-argument form, with empty message and type.
        UmengUtil.preInitUMeng(this, key, "", "");
        UmengUtil.initUMeng(this);
    }

    private void initAds() {
        try {
            Log.i(TAG, "MyApp AdInit start..................");
            // The ads package comes from BaseAd.getAdPlatform(), not PLATFORM; for example, "vivo"
            // loads com.lansara.platform.vivo.ads.AdInit. The class needs a public no-argument
            // constructor and init(Context).
            Class<?> cls = Class.forName("com.lansara.platform." + BaseAd.getAdPlatform() + ".ads.AdInit");
            Method initMethod = cls.getMethod("init", Context.class);
            initMethod.invoke(cls.newInstance(), ShancApp.this);
            Log.i(TAG, "MyApp AdInit end.");
        } catch (Exception e) {
            // A missing class or method, or a failing init, is only logged, and startup goes on.
            Log.e(TAG, "AdInit err:" + e.toString());
        }
    }

    private void initIAP() {
        try {
            Log.i(TAG, "MyApp IAPInit start..................");
            // IAP uses PLATFORM, e.g. "vivo" loads com.lansara.platform.vivo.iap.IAPInit.
            Class<?> cls = Class.forName("com.lansara.platform." + PLATFORM + ".iap.IAPInit");
            Method initMethod = cls.getMethod("init", Context.class);
            initMethod.invoke(cls.newInstance(), ShancApp.this);
            Log.i(TAG, "MyApp IAPInit end.");
        } catch (Exception e) {
            Log.e(TAG, "IAPInit err:" + e.toString());
        }
    }
}
