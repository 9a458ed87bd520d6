package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo reward video ad: a placeholder "video" over the activity. Watched to the
 * end (VIDEO_MILLIS), it reports the reward, then closes; tapped before that, it closes with no
 * reward.
 */
public class UnifiedVivoRewardVideoAd {

    public static final long VIDEO_MILLIS = 5000;

    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        AdStandIn.load(listener::onAdReady, listener::onAdFailed);
    }

    public void showAd(Activity activity) {
        View video = AdStandIn.cover(activity, "Reward video AD", Color.rgb(109, 76, 65), listener::onAdClose);
        listener.onAdShow();
        mediaListener.onVideoStart();
        AdStandIn.later(() -> {
            if (video.getParent() != null) {
                mediaListener.onVideoCompletion();
                listener.onRewardVerify();
                ((ViewGroup) video.getParent()).removeView(video);
                listener.onAdClose();
            }
        }, VIDEO_MILLIS);
    }
}
