package com.lansara.core.ads;

import android.app.Activity;
import android.content.Intent;

import com.lansara.core.ads.inter.UnityAdCallback;

/**
 * Base of the splash ads. SplashShancActivity builds the platform's Splash and forwards its
 * lifecycle to it; the ad leaves through goMainActivity.
 */
public abstract class BaseAdSplash extends BaseAd {

    protected Activity splashActivity;

    public abstract void init(Activity activity, String adId, UnityAdCallback unityAdCallback);

    public abstract void onStop();

    public abstract void onRestart();

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Starts the main activity and closes the splash.
     */
    protected void goMainActivity() {
        splashActivity.startActivity(new Intent(splashActivity, mainActivityCls));
        splashActivity.finish();
    }
}
