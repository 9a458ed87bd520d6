/*
 * Requests a vivo rewarded video on each loadAd and shows it as soon as the SDK reports it ready,
 * with no preloading. isRewarded is cleared before each show and set when the reward is verified.
 * On close, it decides whether the base class hears a dismissal or a skip. Load errors and video
 * errors both report the SDK code and show a toast saying no video is available right now.
 */
package com.lansara.platform.vivo.ads;

import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.utils.StringUtils;
import com.lansara.core.utils.Utils;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class Reward extends BaseAdPlatform {
    private static final String TAG = "Reward";

    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    /**
     * Cleared in onAdReady and set in onRewardVerify. onAdClose reads it to choose between
     * dismissed and skip.
     */
    private boolean isRewarded;
    @Override
    protected boolean initParams() {
        if (StringUtils.isEmpty(this.adId)) {
            Log.e(TAG, "AD ID is empty, can not load ad.");
            return false;
        }
        return true;
    }

    @Override
    public void handlePreload(String adId, int seq, BaseAd.OnPreloadSuccess onPreloadSuccess) {
        // do nothing
    }

    @Override
    public void loadAd() {
        AdParams adParams = new AdParams.Builder(adId).setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "")).build();
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(ScApp.getMainActivity(), adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "onAdReady");
                // If the field is null, it reports error code 0 and shows the toast instead of
                // showing an ad.
                if (vivoRewardVideoAd == null) {
                    Log.e(TAG, "vivoRewardVideoAd is null.");
                    onUnityAdError(0);
                    Utils.showToast(ScApp.getMainActivity(), "暂无视频，请稍候再试。");
                    return;
                }
                // Reset before showing, so a reward from an earlier ad cannot turn this close into
                // a dismissal.
                isRewarded = false;
                vivoRewardVideoAd.showAd(ScApp.getMainActivity());
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d(TAG, "onAdFailed: " + vivoAdError.toString());
                onUnityAdError(vivoAdError.getCode());
                Utils.showToast(ScApp.getMainActivity(), "暂无视频，请稍候再试。");
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                onUnityAdClick();
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                onUnityAdLoaded();
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
                // A close after onRewardVerify counts as completed and dismissed. A close without
                // it is reported as a skip.
                if (isRewarded) {
                    onUnityAdDismissed();
                } else {
                    onUnityAdSkip();
                }
            }

            @Override
            public void onRewardVerify() {
                Log.d(TAG, "onRewardVerify");
                isRewarded = true;
                onUnityAdComplete();
            }
        });
        // The media listener is attached before the request, so video errors during this ad also
        // report an error and show the toast.
        vivoRewardVideoAd.setMediaListener(mediaListener);
        vivoRewardVideoAd.loadAd();
    }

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
            onUnityAdError(vivoAdError.getCode());
            Utils.showToast(ScApp.getMainActivity(), "暂无视频，请稍候再试。");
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
