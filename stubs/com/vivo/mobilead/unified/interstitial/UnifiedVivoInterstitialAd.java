package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo interstitial ad: shows as a placeholder over the activity until tapped.
 */
public class UnifiedVivoInterstitialAd {

    private final Activity activity;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        AdStandIn.answer(() -> {
            if (AdStandIn.noAd) {
                listener.onAdFailed(AdStandIn.noAdError());
            } else {
                listener.onAdReady();
            }
        });
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        AdStandIn.cover(activity, "Interstitial AD", Color.rgb(244, 81, 30), listener::onAdClose);
        listener.onAdShow();
    }

    public void showVideoAd(Activity activity) {
        AdStandIn.cover(activity, "Interstitial video AD", Color.rgb(244, 81, 30), listener::onAdClose);
        listener.onAdShow();
    }
}
