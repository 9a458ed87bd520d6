package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * Stand-in for the vivo banner ad: a load hands over a placeholder bar, which reports shown once it
 * is on screen and closed when tapped.
 */
public class UnifiedVivoBannerAd {

    private final Activity activity;
    private final UnifiedVivoBannerAdListener listener;
    private View adView;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load(() -> {
            adView = AdStandIn.placeholder(activity, "Banner AD", Color.rgb(30, 136, 229));
            adView.setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            // A tap reports close and never onAdClick, whereas the vivo banner reports a click
            // when the ad itself is tapped.
            adView.setOnClickListener(v -> listener.onAdClose());
            listener.onAdReady(adView);
        }, listener::onAdFailed);
    }

    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
