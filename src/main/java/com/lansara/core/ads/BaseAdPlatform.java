package com.lansara.core.ads;

import android.util.Log;

/**
 * Base of the ads that show in the main activity. UnityAdHelper.removeAd calls hideAd on every
 * type; only the ads that stay on screen (Banner, Native) have something to hide.
 */
public abstract class BaseAdPlatform extends BaseAd {

    private static final String TAG = "BaseAdPlatform";

    public void hideAd() {
        Log.d(TAG, "hideAd nothing to hide, configId=" + configId);
    }
}
