/*
 * Shows a vivo banner as an overlay on the main activity's decor view. loadAd checks the shared
 * SDK-init flag, returns if a banner view is already attached, destroys any cached ad, then
 * creates and loads a new one and queues it under configId. The listener drives the rest:
 * onAdReady reports loaded and calls showAd, which wraps the view in a RelativeLayout placed by
 * the position parameter. onAdClose reports dismissal and calls hideAd. Every method finds what is
 * already on screen through the fixed frame and view ids.
 */
package com.lansara.platform.vivo.ads;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.ads.enums.EnumAdPosition;
import com.lansara.core.ads.inter.UnityAdCallback;
import com.lansara.core.ads.queue.AdItem;
import com.lansara.core.ads.queue.AdQueueManager;
import com.lansara.core.utils.StringUtils;
import com.lansara.platform.vivo.R;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Random;

public class Banner extends BaseAdPlatform {
    private static final String TAG = Banner.class.getSimpleName();
    private UnifiedVivoBannerAd vivoBannerAd;
    /**
     * Seconds between the SDK's own banner refreshes; 30 unless the "refresh" parameter overrides
     * it.
     */
    private int refreshTime = 30;
    /**
     * Name of an EnumAdPosition constant, bottom by default; showAd may replace a random value
     * with a concrete one.
     */
    private String position;

    @Override
    protected boolean initParams() {
        if(StringUtils.isEmpty(adId)){
            Log.e(TAG, "AD ID is empty, can not load ad.");
            return false;
        }

        refreshTime = this.getAdParam("refresh", 30);
        position = this.getAdParam("position", EnumAdPosition.bottom.name());

        return true;
    }

    @Override
    public void init(String adId, UnityAdCallback callback) {
        super.init(adId, callback);
    }

    /**
     * Banners load on demand in loadAd, so preload only logs and never calls onPreloadSuccess.
     */
    @Override
    public void handlePreload(String adId, int seq, BaseAd.OnPreloadSuccess onPreloadSuccess) {
        // Banner广告不预加载
        Log.d(TAG, "Nothing to do");
    }

    @Override
    public void loadAd() {
        // AdInit sets this flag on SDK init success; error code 0 here means not initialised
        // rather than an SDK code.
        if (!BaseAd.isBaseAdInitialed) {
            Log.e(TAG, "ad is not Initialed.");
            onUnityAdError(0);
            return;
        }

        ViewGroup decorView = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();
        View existAdFrame = decorView
                .findViewById(R.id.vivo_banner_ad_frame_id);
        // A frame holding the ad view means a banner is on screen, so nothing is loaded; a frame
        // left without a view is removed so showAd starts clean.
        if (existAdFrame != null) {
            View existAdView = existAdFrame
                    .findViewById(R.id.vivo_banner_ad_view_id);
            if (existAdView != null) {
                Log.i(TAG, "is showing, do not load now.");
                return;
            } else {
                decorView.removeView(existAdFrame);
            }
        }

        // The previous SDK ad is destroyed before a new one replaces it.
        vivoBannerAd = this.getCacheAd();
        if (vivoBannerAd != null) {
            vivoBannerAd.destroy();
            vivoBannerAd = null;
        }

        AdParams.Builder builder = new AdParams.Builder(adId);
        builder.setRefreshIntervalSeconds(refreshTime);
        AdParams adParams = builder.build();
        // Built on the main activity with bannerAdListener, so nothing appears until onAdReady
        // fires.
        vivoBannerAd = new UnifiedVivoBannerAd(ScApp.getMainActivity(), adParams, bannerAdListener);
        vivoBannerAd.loadAd();

        // 缓存3小时
        AdItem adItem = new AdItem(adId, 1, vivoBannerAd,
                System.currentTimeMillis() + 10800000L);
        // Queued under configId with an absolute expiry: current milliseconds plus 10800000.
        AdQueueManager.offer(this.configId, adItem);
    }

    private void showAd(View adView) {
        ViewGroup decorView = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();

        // 创建RelativeLayout，并将广告view放入其中
        ViewGroup.LayoutParams layoutParams = decorView.getLayoutParams();
        RelativeLayout adFrame = new RelativeLayout(ScApp.getMainActivity());
        adFrame.setId(R.id.vivo_banner_ad_frame_id);

        // 设置Gravity
        if(EnumAdPosition.random.name().equals(position)) {
            Random random = new Random();
            // nextInt(length - 1) + 1 picks any constant except the first; with four constants it
            // yields index 1, 2 or 3. The pick overwrites position, so later shows keep the same
            // placement.
            position = EnumAdPosition.values()[random.nextInt(EnumAdPosition.values().length - 1) + 1].name();
        }
        // Any value other than center or top, including an unknown name, falls to the bottom
        // branch.
        if(EnumAdPosition.center.name().equals(position)) {
            adFrame.setGravity(Gravity.CENTER);
        }else if(EnumAdPosition.top.name().equals(position)) {
            adFrame.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }else {
            adFrame.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }

        // The frame is built on the calling thread but attached on the UI thread, where an older
        // frame with the same id is removed first.
        ScApp.getMainActivity().runOnUiThread(() -> {
            View existAdFrame = decorView
                    .findViewById(R.id.vivo_banner_ad_frame_id);
            if (existAdFrame != null) {
                decorView.removeView(existAdFrame);
            }

            // This id is what loadAd looks for to detect a banner already showing.
            adView.setId(R.id.vivo_banner_ad_view_id);
            adFrame.addView(adView);

            // 添加广告容器
            decorView.addView(adFrame, layoutParams);
        });
    }

    @Override
    public void hideAd() {
        // Runs on the UI thread because it removes views; the SDK ad is destroyed before its frame
        // is detached.
        ScApp.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "hideAd start");
                vivoBannerAd = getCacheAd();
                if (vivoBannerAd != null) {
                    vivoBannerAd.destroy();
                    vivoBannerAd = null;
                }

                ViewGroup decorView = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();
                View existAdFrame = decorView.findViewById(R.id.vivo_banner_ad_frame_id);
                if (existAdFrame != null) {
                    decorView.removeView(existAdFrame);
                }
            }
        });
    }

    private UnifiedVivoBannerAdListener bannerAdListener = new UnifiedVivoBannerAdListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
            // SDK events map to Unity callbacks; close also takes the banner off screen.
            onUnityAdPresent();
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            Log.d(TAG, "onAdFailed");
            onUnityAdError(error.getCode());
        }

        @Override
        public void onAdReady(View adView) {
            Log.d(TAG, "onAdReady");
            onUnityAdLoaded();
            // Loaded is reported before the view is attached.
            showAd(adView);
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
            onUnityAdClick();
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "onAdClose");
            onUnityAdDismissed();
            hideAd();
        }
    };
}
