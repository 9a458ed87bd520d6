package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.AdStandIn;

/**
 * Stand-in for the vivo splash ad: a placeholder over the splash activity, presented for
 * SHOW_MILLIS, then dismissed.
 */
public class VivoSplashAd {

    public static final long SHOW_MILLIS = 3000;

    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams adParams;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams adParams) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
    }

    /**
     * The placeholder never reports onADClicked, which the vivo SDK sends when its splash ad is
     * tapped.
     */
    public void loadAd() {
        AdStandIn.load(() -> {
            String word = "Splash AD\n" + adParams.getAppTitle() + "\n" + adParams.getAppDesc();
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(AdStandIn.placeholder(activity, word, Color.rgb(57, 73, 171)));
            listener.onADPresent();
            AdStandIn.later(listener::onADDismissed, SHOW_MILLIS);
        }, error -> listener.onNoAD(new AdError(error.getCode(), error.getMsg())));
    }
}
