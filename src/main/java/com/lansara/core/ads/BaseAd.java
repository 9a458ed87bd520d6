/*
 * Base for one configured ad slot. init resolves a config id in the static configJson, follows its
 * "platform_ad" name into adIdsJson, reads type, ad_id and ad_ids, and then calls the subclass's
 * initParams. preLoad asks the subclass's handlePreload to load each id that AdQueueManager does
 * not already hold for this config id. The subclass hands loaded objects back through
 * OnPreloadSuccess.cache, which queues them with an expiry time. getCacheAd takes one object from
 * the queue and starts the next preload, and the callback methods pass events on to the callback
 * given to init. setConfigAdJson must run before init, and init must succeed before preLoad does
 * anything.
 */
package com.lansara.core.ads;

import android.app.Activity;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.enums.EnumAdSupportedType;
import com.lansara.core.ads.inter.UnityAdCallback;
import com.lansara.core.ads.queue.AdItem;
import com.lansara.core.ads.queue.AdQueueManager;
import com.lansara.core.utils.JSONUtils;
import com.lansara.core.utils.StringUtils;

import org.json.JSONObject;

public abstract class BaseAd implements UnityAdCallback {

    private static final String TAG = "BaseAd";

    // 主活动类名
    public static Class<? extends Activity> mainActivityCls;

    /**
     * configJson maps config ids to objects carrying "platform_ad", and may also hold a top-level
     * "platform" read by getAdPlatform. adIdsJson maps platform_ad names to objects carrying type,
     * ad_id and ad_ids.
     */
    public static JSONObject configJson = null;
    public static JSONObject adIdsJson = null;

    public static boolean isBaseAdInitialed = false;

    protected String adType;
    protected String adId;
    protected String[] adIds;

    protected String configId;

    private JSONObject config;
    private JSONObject platformAd;

    // 当前回调
    private UnityAdCallback unityAdCallback;

    // 广告是否开启
    private static boolean adOn = true;

    // 广告能否展示
    private static boolean adCanShow = true;

    // 广告预加载是否准备就绪
    protected boolean isReady;

    // 广告默认存活分钟
    private long usefulMinute = 30;

    // 获取的广告平台
    private static String adPlatform;

    /**
     * 设置主Activity的类
     * @param cls 主活动的类
     */
    public static void setMainActivityCls(Class<? extends Activity> cls) {
        mainActivityCls = cls;
    }

    public static void  setConfigAdJson(JSONObject config, JSONObject ids) {
        configJson = config;
        adIdsJson = ids;
    }

    /**
     * Each failed check reports its own error code (100 to 105) and returns before isReady is set.
     */
    public void init(String configId, UnityAdCallback unityAdCallback) {
        if (!adOn) {
            Log.w(TAG, "init Ad is not on");
            // With ads off, the error goes only to the argument, because the field is not yet
            // assigned, so the forwarding callbacks below stay silent for this instance.
            unityAdCallback.onUnityAdError(100);
            return;
        }
        this.configId = configId;
        this.unityAdCallback = unityAdCallback;
        // config and platformAd must both be stored before getAdParam is called, because
        // getAdParam reads both fields.
        this.config = JSONUtils.getJSONObject(configJson, configId, null);
        if (config == null) {
            Log.e(TAG, "configId not exist.");
            unityAdCallback.onUnityAdError(101);
            return;
        }

        String platformAd = JSONUtils.getString(config, "platform_ad", null);
        if (StringUtils.isEmpty(platformAd)) {
            Log.e(TAG, "config not contains platform_ad.");
            unityAdCallback.onUnityAdError(102);
            return;
        }
        this.platformAd = JSONUtils.getJSONObject(adIdsJson, platformAd, null);
        if (this.platformAd == null) {
            Log.e(TAG, "platform_ad not exist.");
            unityAdCallback.onUnityAdError(103);
            return;
        }

        this.adType = getAdParam("type", "");
        if (StringUtils.isEmpty(adType)) {
            Log.e(TAG, "ad type is empty");
            unityAdCallback.onUnityAdError(104);
            return;
        }

        this.adId = getAdParam("ad_id", "");
        // The empty-array default is the value asked for when neither object lists ad_ids, which
        // lets the preload loop run zero times.
        this.adIds = getAdParam("ad_ids", new String[0]);
        // Runs last so that the subclass can already read adType, adId, adIds and getAdParam.
        boolean result = initParams();
        if (!result) {
            Log.e(TAG, "Params init fail.");
            unityAdCallback.onUnityAdError(105);
            return;
        }

        isReady = true;
    }

    public abstract void loadAd();

    /**
     * 具体实现的广告参数初始化，如果有缺少重要参数则返回false，由父调用抛回错误
     * @return 广告参数是否初始化成功
     */
    protected abstract boolean initParams();

    public void preLoad() {
        if (!adOn) {
            Log.w(TAG, "preLoad Ad is not on");
            return;
        }

        // adOn is known to be true at this point, so this tests adCanShow alone. Reward ads still
        // preload after setAdCanShow(false).
        if (!isAdCanShow() && !EnumAdSupportedType.Reward.name().equals(adType)) {
            Log.e(TAG, "AD set can not show, not do preload.");
            return;
        }
        if (!isReady) {
            return;
        }

        // Each list id uses its index as seq. Empty ids, and ids already queued under this config
        // id, are skipped.
        for (int i = 0; i < adIds.length; i++) {
            if (!StringUtils.isEmpty(adIds[i]) && !AdQueueManager.containsAdItem(configId, adIds[i])) {
                handlePreload(adIds[i], i, new OnPreloadSuccess() {
                    /**
                     * 已加载的标志
                     */
                    private boolean isLoaded = false;
                    // isLoaded belongs to this one callback object, so each handlePreload request
                    // queues at most once. It is set before the null check, so a first call with a
                    // null binder also blocks any later call.
                    @Override
                    public void cache(String _adId, int seq, Object adBinder) {
                        Log.d(TAG, "preload success, list configId=" + configId
                                + ", adId=" + _adId + ", seq=" + seq);

                        if (isLoaded) {
                            // 当前已加载，且已加入缓存，防止重复加载导致的结果。
                            Log.e(TAG, "but is already loaded, do not cache again.");
                            return;
                        }
                        isLoaded = true;

                        if (adBinder == null) {
                            return;
                        }
                        AdItem item = new AdItem(_adId, seq, adBinder,
                                System.currentTimeMillis() + (usefulMinute * 60 * 1000));
                        AdQueueManager.offer(configId, item);
                    }
                });
            }
        }

        if (!StringUtils.isEmpty(adId) && !AdQueueManager.containsAdItem(configId, adId)) {
            // The single id gets seq equal to the list length, so with three list ids (seq 0 to 2)
            // it gets 3.
            handlePreload(adId, adIds.length, new OnPreloadSuccess() {
                /**
                 * 已加载的标志
                 */
                private boolean isLoaded = false;
                @Override
                public void cache(String _adId, int seq, Object adBinder) {
                    Log.d(TAG, "preload success, single configId=" + configId
                            + ", adId=" + _adId + ", seq=" + seq);

                    if (isLoaded) {
                        // 当前已加载，且已加入缓存，防止重复加载导致的结果。
                        Log.e(TAG, "but is already loaded, do not cache again.");
                        return;
                    }
                    isLoaded = true;

                    if (adBinder == null) {
                        return;
                    }
                    AdItem item = new AdItem(_adId, seq, adBinder,
                            System.currentTimeMillis() + (usefulMinute * 60 * 1000));
                    AdQueueManager.offer(configId, item);
                }
            });
        }
    }

    /**
     * 获取缓存的广告，从队列中取出后触发预加载
     * @return 返回广告的Binder实例
     * @param <T> 广告的实例类型
     */
    @SuppressWarnings("unchecked")
    protected <T> T getCacheAd() {
        try {
            AdItem adItem = AdQueueManager.poll(configId);
            // Runs even when the poll returned null, so that ids no longer queued are requested
            // again.
            preLoad();
            if (adItem == null) {
                return null;
            }
            Object ad = adItem.getAdBinder();
            if (ad == null) {
                return null;
            }
            // Because of type erasure this cast does not check the type, so a wrong T fails with
            // ClassCastException at the caller's assignment and is not caught here.
            return (T) ad;
        } catch (Exception e) {
            // Any exception thrown by the queue or by preLoad becomes a null result.
            Log.e(TAG, "getCacheAd err: " + e);
            return null;
        }
    }

    /**
     * Uses the same two-step lookup as init but reads only the platform object, with no fallback
     * to the config object. getAdId and getAdIds work the same way.
     */
    public static String getAdType(String configId) {
        JSONObject config = JSONUtils.getJSONObject(configJson, configId, null);
        if (config == null) {
            Log.e(TAG, "configId not exist.");
            return null;
        }

        String platformAd = JSONUtils.getString(config, "platform_ad", null);
        if (StringUtils.isEmpty(platformAd)) {
            Log.e(TAG, "config not contains platform_ad.");
            return null;
        }
        JSONObject platformConfig = JSONUtils.getJSONObject(adIdsJson, platformAd, null);
        if (platformConfig == null) {
            Log.e(TAG, "platform_ad not exist.");
            return null;
        }

        return JSONUtils.getString(platformConfig, "type", null);
    }

    public static String getAdPlatform() {
        if (StringUtils.isEmpty(adPlatform)) {
            // The value is cached only when non-empty, so if both the "platform" key and
            // ScApp.PLATFORM are empty, the lookup is repeated on every call.
            adPlatform = JSONUtils.getString(configJson, "platform", ScApp.PLATFORM);
        }
        return adPlatform;
    }

    public static String getAdId(String configId) {
        JSONObject config = JSONUtils.getJSONObject(configJson, configId, null);
        if (config == null) {
            Log.e(TAG, "configId not exist.");
            return null;
        }

        String platformAd = JSONUtils.getString(config, "platform_ad", null);
        if (StringUtils.isEmpty(platformAd)) {
            Log.e(TAG, "config not contains platform_ad.");
            return null;
        }
        JSONObject platformConfig = JSONUtils.getJSONObject(adIdsJson, platformAd, null);
        if (platformConfig == null) {
            Log.e(TAG, "platform_ad not exist.");
            return null;
        }

        return JSONUtils.getString(platformConfig, "ad_id", null);
    }

    public static String[] getAdIds(String configId) {
        JSONObject config = JSONUtils.getJSONObject(configJson, configId, null);
        if (config == null) {
            Log.e(TAG, "configId not exist.");
            return null;
        }

        String platformAd = JSONUtils.getString(config, "platform_ad", null);
        if (StringUtils.isEmpty(platformAd)) {
            Log.e(TAG, "config not contains platform_ad.");
            return null;
        }
        JSONObject platformConfig = JSONUtils.getJSONObject(adIdsJson, platformAd, null);
        if (platformConfig == null) {
            Log.e(TAG, "platform_ad not exist.");
            return null;
        }

        return JSONUtils.getStringArray(platformConfig, "ad_ids", new String[0]);
    }

    /**
     * The platform object wins unless its value is missing or empty. Otherwise the config value is
     * used, then defaultValue. For example, if platformAd has "type" set to "" and config has
     * "Reward", the result is "Reward".
     */
    public String getAdParam(String key, String defaultValue) {
        String value = JSONUtils.getString(platformAd, key, null);
        if (StringUtils.isEmpty(value)) {
            value = JSONUtils.getString(config, key, defaultValue);
        }
        Log.i(TAG, "getAdParam key=" + key + ", value=" + value);
        return value;
    }

    public String[] getAdParam(String key, String[] defaultValue) {
        String[] value = JSONUtils.getStringArray(platformAd, key, defaultValue);
        // An empty array from the platform object counts as missing, just as an empty string does
        // above.
        if (value.length == 0) {
            value = JSONUtils.getStringArray(config, key, defaultValue);
        }
        Log.i(TAG, "getAdParam key=" + key  + ", value=" + value);
        return value;
    }

    public double getAdParam(String key, double defaultValue) {
        // 平台配置中缺省时的标记值
        double value = JSONUtils.getDouble(platformAd, key, -9.9999999E06);
        if (value == -9.9999999E06) {
            value = JSONUtils.getDouble(config, key, defaultValue);
        }
        Log.i(TAG, "getAdParam key=" + key + ", value=" + value);
        return value;
    }

    public int getAdParam(String key, int defaultValue) {
        int value = JSONUtils.getInt(platformAd, key, -9999999);
        if (value == -9999999) {
            value = JSONUtils.getInt(config, key, defaultValue);
        }
        Log.i(TAG, "getAdParam key=" + key + ", value=" + value);
        return value;
    }

    public long getAdParam(String key, long defaultValue) {
        long value = JSONUtils.getLong(platformAd, key, -9999999L);
        if (value == -9999999L) {
            value = JSONUtils.getLong(config, key, defaultValue);
        }
        Log.i(TAG, "getAdParam key=" + key + ", value=" + value);
        return value;
    }

    public boolean getAdParam(String key, boolean defaultValue) {
        // Booleans have no sentinel, so the config value (or defaultValue) is read first and then
        // used as the default for the platform lookup. With config true and platformAd false, the
        // result is false.
        boolean value = JSONUtils.getBoolean(config, key, defaultValue);
        value = JSONUtils.getBoolean(platformAd, key, value);
        Log.i(TAG, "getAdParam key=" + key + ", value=" + value);
        return value;
    }

    public static boolean isAdOn() {
        return adOn;
    }

    public static void setAdOn(boolean flag) {
        Log.d(TAG, "BaseAd.setAdOn=" + flag);
        adOn = flag;
    }

    public static boolean isAdCanShow() {
        // Returns false whenever adOn is false, whatever adCanShow holds.
        return adOn && adCanShow;
    }

    public static void setAdCanShow(boolean adCanShow) {
        Log.d(TAG, "BaseAd.setAdCanShow=" + adCanShow);
        BaseAd.adCanShow = adCanShow;
    }

    @Override
    public void onUnityAdDismissed() {
        Log.d(TAG, "unityAdCallback.onUnityAdDismissed");
        // Each forwarding method logs the event and then passes it on only if init stored a
        // callback.
        if (this.unityAdCallback != null) {
            this.unityAdCallback.onUnityAdDismissed();
        }
    }

    @Override
    public void onUnityAdLoaded() {
        Log.d(TAG, "unityAdCallback.onUnityAdLoaded");
        if (this.unityAdCallback != null) {
            this.unityAdCallback.onUnityAdLoaded();
        }
    }

    @Override
    public void onUnityAdError(int code) {
        Log.d(TAG, "unityAdCallback.onUnityAdError");
        if (this.unityAdCallback != null) {
            this.unityAdCallback.onUnityAdError(code);
        }
    }

    @Override
    public void onUnityAdComplete() {
        Log.d(TAG, "unityAdCallback.onUnityAdComplete");
        if (this.unityAdCallback != null) {
            this.unityAdCallback.onUnityAdComplete();
        }
    }

    /**
     * 使用广告时回调
     */
    @Override
    public void onUnityAdPresent() {
        Log.d(TAG, "unityAdCallback.onUnityAdPresent");
        if (this.unityAdCallback != null) {
            this.unityAdCallback.onUnityAdPresent();
        }
    }

    @Override
    public void onUnityAdClick() {
        Log.d(TAG, "unityAdCallback.onUnityAdClick");
        if (this.unityAdCallback != null) {
            this.unityAdCallback.onUnityAdClick();
        }
    }

    @Override
    public void onUnityAdSkip() {
        Log.d(TAG, "unityAdCallback.onUnityAdSkip");
        if (this.unityAdCallback != null) {
            this.unityAdCallback.onUnityAdSkip();
        }
    }

    @Override
    public void onUnityAdOpen() {
        Log.d(TAG, "unityAdCallback.onUnityAdOpen");
        if (this.unityAdCallback != null) {
            this.unityAdCallback.onUnityAdOpen();
        }
    }

    public UnityAdCallback getUnityAdCallback() {
        return unityAdCallback;
    }

    /**
     * The subclass contract is to call cacheFunction.cache with the given id, its seq and the
     * loaded object. A null object is dropped without being queued.
     */
    public abstract void handlePreload(String adId, int seq, OnPreloadSuccess cacheFunction);

    public interface OnPreloadSuccess {
        void cache(String adId, int seq, Object adBinder);
    }
}
