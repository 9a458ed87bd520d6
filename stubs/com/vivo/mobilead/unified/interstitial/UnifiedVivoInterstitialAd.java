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

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Video events never reach this listener, unlike in the vivo SDK, which reports playback to
     * it.
     */
    public void setMediaListener(MediaListener mediaListener) {
    }

    public void loadAd() {
        AdStandIn.load(listener::onAdReady, listener::onAdFailed);
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        show(activity, "Interstitial AD");
    }

    public void showVideoAd(Activity activity) {
        show(activity, "Interstitial video AD");
    }

    private void show(Activity activity, String word) {
        AdStandIn.cover(activity, word, Color.rgb(244, 81, 30), listener::onAdClose);
        listener.onAdShow();
    }
}
