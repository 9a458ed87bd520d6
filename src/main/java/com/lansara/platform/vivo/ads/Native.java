/*
 * Shows a vivo native express ad as an overlay on the main activity's window. handlePreload reads
 * the size and position fields that initParams fills. It turns them from screen pixels into a dp
 * size, requests the ad, and passes the ready view to the preload cache callback. loadAd takes a
 * cached view, wraps it in a transparent RelativeLayout placed by gravity, and attaches it to the
 * decor view on the UI thread. hideAd finds that frame by id, destroys its ad view and detaches
 * it. SDK events are forwarded to the base class's onUnity* hooks.
 */
package com.lansara.platform.vivo.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.ads.enums.EnumAdPosition;
import com.lansara.core.utils.StringUtils;
import com.lansara.core.utils.Utils;
import com.lansara.platform.vivo.R;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.Random;

public class Native extends BaseAdPlatform {
    private static final String TAG = Native.class.getSimpleName();

    /**
     * Holds an EnumAdPosition name. A value of "random" is replaced by a concrete value on the
     * first loadAd, and later loads reuse that value.
     */
    private String position;
    /**
     * Percent of the screen width. It is used only when it is in 1..100, and width can override
     * it.
     */
    private int showPercent;
    /**
     * A value between 0 and 1 (exclusive) is a fraction of the screen width, and a value above 1
     * is a pixel count. A value of 0 or exactly 1 keeps whatever showPercent gave. height follows
     * the same rule against the screen height.
     */
    private Double width;
    private Double height;

    /**
     * Frame built by the latest loadAd. Its id lets later loads and hideAd find it on the window.
     */
    private RelativeLayout nativeFrame;
    private VivoNativeExpressView nativeExpressView;
    private ViewGroup windowLayout;
    private boolean isPlaying = false;

    /**
     * Attached to each shown view in loadAd. Only video errors reach the base class, with the
     * SDK's error code. isPlaying follows play and pause.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart................");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause................");
            isPlaying = false;
        }

        @Override
        public void onVideoPlay() {
            Log.i(TAG, "onVideoPlay................");
            isPlaying = true;
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.i(TAG, "onVideoError:" + vivoAdError.getCode() + "  " + vivoAdError.toString());
            onUnityAdError(vivoAdError.getCode());
        }

        @Override
        public void onVideoCompletion() {
            Log.i(TAG, "onVideoCompletion................");
        }

        @Override
        public void onVideoCached() {
            Log.i(TAG, "onVideoCached................");
        }
    };

    @Override
    protected boolean initParams() {
        if (StringUtils.isEmpty(this.adId)) {
            Log.e(TAG, "AD ID is empty, can not load ad.");
            return false;
        }
        this.position = getAdParam("position", EnumAdPosition.bottom.name());
        this.showPercent = getAdParam("show_percent", 0);
        this.width = getAdParam("width", 0.0);
        this.height = getAdParam("height", 0.0);
        return true;
    }

    @Override
    public void handlePreload(final String adId, final int seq, final BaseAd.OnPreloadSuccess onPreloadSuccess) {
        int[] showWH = Utils.getScreenWH(ScApp.getMainActivity());// 各种布局计算时都用的像素，不是DP
        int showWidth = 0;
        int showHeight = 0;
        if (showPercent > 0 && showPercent <= 100) {
            showWidth = showWH[0] * showPercent / 100;
        }
        // Runs after the percent step, so an explicit width always wins over showPercent.
        if (width > 0 && width < 1) {
            showWidth = (int) (showWH[0] * width);
        } else if (width > 1) {
            showWidth = width.intValue();
        }

        if (height > 0 && height < 1) {
            showHeight = (int) (showWH[1] * height);
        } else if (height > 1) {
            showHeight = height.intValue();
        }

        AdParams.Builder nativeAdParamsBuilder = new AdParams.Builder(adId);
        nativeAdParamsBuilder.setVideoPolicy(0);

        // 尺寸单位为dp
        if (showWidth > 0) {
            showWidth = Utils.px2dip(ScApp.getMainActivity(), showWidth);
            Log.i(TAG, "vivoNative showWidth=" + showWidth);
            nativeAdParamsBuilder.setNativeExpressWidth(showWidth);
        }

        if (showHeight > 0) {
            showHeight = Utils.px2dip(ScApp.getMainActivity(), showHeight);
            Log.i(TAG, "vivoNative showHeight=" + showHeight);
            nativeAdParamsBuilder.setNativeExpressHegiht(showHeight);
        }

        // onAdReady caches the view under this adId and seq, and a null view caches nothing.
        // onAdShow is reported as loaded, and a failed load reports the SDK code.
        UnifiedVivoNativeExpressAd nativeExpressAd = new UnifiedVivoNativeExpressAd(ScApp.getMainActivity(), nativeAdParamsBuilder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView adView) {
                Log.i(TAG, "onAdReady................");
                if (adView != null) {
                    onPreloadSuccess.cache(adId, seq, adView);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.i(TAG, "onAdFailed: code=" + vivoAdError.getCode() + ", msg=" + vivoAdError.getMsg());
                onUnityAdError(vivoAdError.getCode());
            }

            @Override
            public void onAdClick(VivoNativeExpressView adView) {
                Log.i(TAG, "onAdClick................");
                onUnityAdClick();
            }

            @Override
            public void onAdShow(VivoNativeExpressView adView) {
                Log.i(TAG, "onAdShow................");
                onUnityAdLoaded();
            }

            @Override
            public void onAdClose(VivoNativeExpressView adView) {
                Log.i(TAG, "onAdClose................");
                // The overlay is removed before the dismissal is reported, so the frame is already
                // gone when the base class handles it.
                hideAd();
                onUnityAdDismissed();
            }
        });
        nativeExpressAd.loadAd();
    }

    @Override
    public void loadAd() {
        // Takes a view cached by handlePreload. If none is cached, it reports error code 0 and
        // attaches nothing.
        nativeExpressView = getCacheAd();
        if (nativeExpressView == null) {
            Log.e(TAG, "nativeExpressView is null.");
            onUnityAdError(0);
            return;
        }
        // Using the decor view lets the overlay cover the whole window, above the content view.
        windowLayout = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();
        nativeFrame = new RelativeLayout(ScApp.getMainActivity());
        nativeFrame.setId(R.id.vivo_native_ad_frame_id);
        nativeFrame.setBackground(new ColorDrawable(Color.TRANSPARENT));

        if (EnumAdPosition.random.name().equals(position)) {
            Random generator = new Random();
            // nextInt(length-1)+1 picks any index except 0. For example, with four values
            // nextInt(3) gives 0..2, and adding 1 gives 1..3. The result is written back to
            // position.
            position = EnumAdPosition.values()[generator.nextInt(EnumAdPosition.values().length-1) + 1].name();
        }
        if (EnumAdPosition.center.name().equals(position)) {
            nativeFrame.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else if (EnumAdPosition.top.name().equals(position)) {
            nativeFrame.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        } else {
            nativeFrame.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }

        nativeExpressView.setMediaListener(mediaListener);
        // View changes run on the UI thread, with the frame and view of this call. A frame left by
        // an earlier load is destroyed and detached first, so at most one ad frame with this id
        // stays on the window.
        final RelativeLayout adFrame = nativeFrame;
        final VivoNativeExpressView adView = nativeExpressView;
        ScApp.getMainActivity().runOnUiThread(() -> {
            View adFramelayout = windowLayout.findViewById(R.id.vivo_native_ad_frame_id);
            if (adFramelayout != null) {
                VivoNativeExpressView oldAdView = adFramelayout.findViewById(R.id.vivo_native_ad_view_id);
                if (oldAdView != null) {
                    oldAdView.destroy();
                }
                windowLayout.removeView(adFramelayout);
            }

            // This id is what the next loadAd and hideAd search for to destroy the view.
            adView.setId(R.id.vivo_native_ad_view_id);
            adFrame.addView(adView);
            windowLayout.addView(adFrame);
        });
    }

    @Override
    public void hideAd() {
        ScApp.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "hideAd start");
                ViewGroup windowLayout = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();
                View adFramelayout = windowLayout.findViewById(R.id.vivo_native_ad_frame_id);
                if (adFramelayout != null) {
                    VivoNativeExpressView oldAdView = adFramelayout.findViewById(R.id.vivo_native_ad_view_id);
                    if (oldAdView != null) {
                        oldAdView.destroy();
                    }
                    windowLayout.removeView(adFramelayout);
                }
            }
        });
    }

}
