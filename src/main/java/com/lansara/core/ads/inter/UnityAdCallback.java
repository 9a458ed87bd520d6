package com.lansara.core.ads.inter;

/**
 * Ad events reported back to the Unity side.
 */
public interface UnityAdCallback {
    void onUnityAdLoaded();

    void onUnityAdOpen();

    void onUnityAdPresent();

    void onUnityAdDismissed();

    void onUnityAdComplete();

    void onUnityAdError(int code);

    void onUnityAdSkip();

    void onUnityAdClick();
}
