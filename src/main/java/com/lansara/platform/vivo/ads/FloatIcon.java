/*
 * Shows a vivo floating icon ad that was preloaded into the shared ad cache. handlePreload creates
 * and loads an icon and, once it is ready, hands it to the preload cache callback. loadAd takes a
 * cached icon, destroys the one shown before, records the new one under its own queue key and
 * shows it. The size is either the SDK default or one derived from the width and height
 * parameters.
 */
package com.lansara.platform.vivo.ads;

import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.ads.queue.AdItem;
import com.lansara.core.ads.queue.AdQueueManager;
import com.lansara.core.utils.StringUtils;
import com.lansara.core.utils.Utils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class FloatIcon extends BaseAdPlatform {
    private static final String TAG = FloatIcon.class.getSimpleName();

    /**
     * A queue key per configId that holds the icon currently on screen, so the next show can
     * destroy it.
     */
    private String cacheKey;
    /**
     * Above 1 means pixels and up to 1 means a fraction of the screen; 0 together with height 0
     * means SDK default size.
     */
    private double width;
    private double height;

    @Override
    protected boolean initParams() {
        if (StringUtils.isEmpty(adId)) {
            Log.e(TAG, "AD ID is empty, can not load ad.");
            return false;
        }

        width = this.getAdParam("width", 0.0);
        height = this.getAdParam("height", 0.0);
        // Negative values are clamped to 0.
        if (width < 0) {
            width = 0.0;
        }
        if (height < 0) {
            height = 0.0;
        }

        cacheKey = "vivo_float_" + this.configId;

        return true;
    }

    @Override
    public void handlePreload(String adId, int seq, BaseAd.OnPreloadSuccess onPreloadSuccess) {
        AdParams adParams = new AdParams.Builder(adId).build();
        // Each preload keeps its own ad, so that its callback caches that ad and no other.
        final UnifiedVivoFloatIconAd[] preloadAd = new UnifiedVivoFloatIconAd[1];
        // The one-element array lets the listener refer to the ad that is still being constructed
        // when the listener is created.
        preloadAd[0] = new UnifiedVivoFloatIconAd(ScApp.getMainActivity(), adParams, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdFailed(VivoAdError vivoError) {
                Log.d(TAG, "onAdFailed: " + vivoError.toString());
                // Only failure reaches Unity; show, click and close are only logged.
                onUnityAdError(vivoError.getCode());
            }

            @Override
            public void onAdReady() {
                Log.d(TAG, "onAdReady");
                if (preloadAd[0] != null) {
                    onPreloadSuccess.cache(adId, seq, preloadAd[0]);
                }
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
            }
        });

        preloadAd[0].loadAd();
    }

    @Override
    public void loadAd() {
        // Shows the cached ad.
        UnifiedVivoFloatIconAd vivoFloatIconAd = getCacheAd();

        if (vivoFloatIconAd == null) {
            Log.e(TAG, "vivoFloatIconAd is null.");
            onUnityAdError(0);
            return;
        }

        // 销毁上一个展示中的悬浮icon，并记录当前的
        try {
            // Polling removes the last shown icon from this key's queue before it is destroyed;
            // the new icon is then offered in its place.
            AdItem adItem = AdQueueManager.poll(this.cacheKey);
            if (adItem != null) {
                ((UnifiedVivoFloatIconAd) adItem.getAdBinder()).destroy();
            }

            adItem = new AdItem(this.adId, 1, vivoFloatIconAd,
                    System.currentTimeMillis() + 10800000L);
            AdQueueManager.offer(this.cacheKey, adItem);

        } catch (Exception e) {
            // A failure while swapping is logged and the icon is still shown.
            Log.e(TAG, this.cacheKey + " getCacheAd err: " + e);
        }

        // Both values exactly zero keep the SDK default size; a single zero goes through the
        // sizing below and becomes 0 pixels.
        if (this.width == 0 && this.height == 0) {
            vivoFloatIconAd.showAd(ScApp.getMainActivity());
        } else {
            Log.d(TAG, "vivoFloatIcon width=" + width + "; height=" + height);
            // 大于1为像素值，否则为屏幕宽高的比例
            int[] widthHeight = Utils.getScreenWH(ScApp.getMainActivity());
            int w = 0;
            int h = 0;
            // On a 1080 by 1920 screen, width 0.25 gives 270, width 300 gives 300 and width 2000
            // is clamped to 1080. A width of exactly 1 counts as a fraction and gives the full
            // 1080.
            if (width > 1) {
                w = width > widthHeight[0] ? widthHeight[0] : (int) width;
            } else {
                w = (int) (width * widthHeight[0]);
            }

            // Height follows the same rule against the screen height, e.g. 0.1 of 1920 gives 192.
            if (height > 1) {
                h = height > widthHeight[1] ? widthHeight[1] : (int) height;
            } else {
                h = (int) (height * widthHeight[1]);
            }
            Log.d(TAG, "vivoFloatIcon w=" + w + "; h=" + h);

            vivoFloatIconAd.showAd(ScApp.getMainActivity(), w, h);
        }
    }
}
