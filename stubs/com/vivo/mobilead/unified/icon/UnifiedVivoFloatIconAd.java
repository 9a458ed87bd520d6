package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * Stand-in for the vivo float icon ad: a placeholder icon over the activity, closed when tapped.
 */
public class UnifiedVivoFloatIconAd {

    private final UnifiedVivoFloatIconAdListener listener;
    private View iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load(listener::onAdReady, listener::onAdFailed);
    }

    /**
     * Shows the icon at its own size, 64 x 64 dp.
     */
    public void showAd(Activity activity) {
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        showAd(activity, size, size);
    }

    /**
     * Shows the icon at width x height px.
     */
    public void showAd(Activity activity, int width, int height) {
        destroy();
        iconView = AdStandIn.placeholder(activity, "AD", Color.rgb(142, 36, 170));
        iconView.setOnClickListener(v -> {
            destroy();
            listener.onAdClose();
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(iconView, new FrameLayout.LayoutParams(width, height));
        listener.onAdShow();
    }

    public void destroy() {
        if (iconView != null && iconView.getParent() != null) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
    }
}
