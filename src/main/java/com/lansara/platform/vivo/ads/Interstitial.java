/*
 * Preloads and shows vivo interstitial ads, plain or video depending on the is_video parameter.
 * handlePreload builds an ad with back-url info and hands it to the preload cache once it is
 * ready. loadAd takes a cached ad and shows it on the UI thread. isVideo must hold the same value
 * at preload and at show, since it picks both loadVideoAd and showVideoAd. Listener events go to
 * the Unity callbacks, with onAdShow reported as loaded.
 */
package com.lansara.platform.vivo.ads;

import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.utils.StringUtils;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class Interstitial extends BaseAdPlatform {
    private static final String TAG = Interstitial.class.getSimpleName();
    /**
     * The last ad taken from the cache by loadAd; handlePreload never writes it.
     */
    private UnifiedVivoInterstitialAd vivoInterstitialAd;
    /**
     * Read by both handlePreload and loadAd; false unless "is_video" is set.
     */
    private boolean isVideo = false;

    @Override
    protected boolean initParams() {
        if (StringUtils.isEmpty(adId)) {
            Log.e(TAG, "AD ID is empty, can not load ad.");
            return false;
        }

        isVideo = this.getAdParam("is_video", false);

        return true;
    }

    @Override
    public void handlePreload(String adId, int seq, BaseAd.OnPreloadSuccess onPreloadSuccess) {
        AdParams.Builder builder = new AdParams.Builder(adId);
        // Back-url info attached to each preload's params, with an empty string as its second
        // argument.
        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "");
        builder.setBackUrlInfo(backUrlInfo);
        AdParams adParams = builder.build();
        // Each preload keeps its own ad; the field holds only the ad that loadAd shows.
        final UnifiedVivoInterstitialAd[] preloadAd = new UnifiedVivoInterstitialAd[1];
        preloadAd[0] = new UnifiedVivoInterstitialAd(ScApp.getMainActivity(), adParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "onAdReady");
                // Only this preload's ready ad enters the preload cache.
                if (preloadAd[0] != null) {
                    onPreloadSuccess.cache(adId, seq, preloadAd[0]);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoError) {
                Log.d(TAG, "onAdFailed: " + vivoError.toString());
                // A preload failure goes straight to Unity as an error carrying the SDK's code.
                onUnityAdError(vivoError.getCode());
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                onUnityAdClick();
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                // The show event reports loaded, since loading already happened during preload.
                onUnityAdLoaded();
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
                onUnityAdDismissed();
            }
        });
        // Video ads also get mediaListener, whose callbacks only log.
        if (isVideo) {
            preloadAd[0].setMediaListener(mediaListener);
            preloadAd[0].loadVideoAd();
        } else {
            preloadAd[0].loadAd();
        }
    }

    @Override
    public void loadAd() {
        // 展示缓存的插屏广告
        vivoInterstitialAd = getCacheAd();

        // Error code 0 means the cache had no ad, not an SDK code.
        if (vivoInterstitialAd == null) {
            Log.e(TAG, "vivoInterstitialAd is null.");
            onUnityAdError(0);
            return;
        }

        // Showing is posted to the main activity's UI thread, with the ad that this call took.
        final UnifiedVivoInterstitialAd cachedAd = vivoInterstitialAd;
        // The lambda needs an effectively final value, and a later loadAd may reassign the field
        // before this runs.
        ScApp.getMainActivity().runOnUiThread(() -> {
            if (isVideo) {
                cachedAd.showVideoAd(ScApp.getMainActivity());
            } else {
                cachedAd.showAd();
            }
        });
    }

    /**
     * Logs video playback events only; no Unity callback is made from here.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.d(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.d(TAG, "onVideoPause");
        }

        @Override
        public void onVideoPlay() {
            Log.d(TAG, "onVideoPlay");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.d(TAG, "onVideoError: " + vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {
            Log.d(TAG, "onVideoCompletion");
        }

        @Override
        public void onVideoCached() {
            Log.d(TAG, "onVideoCached");
        }
    };
}
