package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo native express ad view: a placeholder of the asked size in dp (300 x 150
 * where none is asked), shown once on screen and closed when tapped.
 */
public class VivoNativeExpressView extends FrameLayout {

    private final UnifiedVivoNativeExpressAdListener listener;

    VivoNativeExpressView(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        int width = adParams.getNativeExpressWidth() > 0 ? adParams.getNativeExpressWidth() : 300;
        int height = adParams.getNativeExpressHeight() > 0 ? adParams.getNativeExpressHeight() : 150;
        addView(AdStandIn.placeholder(context, "Native AD", Color.rgb(0, 137, 123)));
        setLayoutParams(new ViewGroup.LayoutParams((int) (width * density), (int) (height * density)));
        setOnClickListener(v -> listener.onAdClose(this));
    }

    /**
     * The listener is ignored, so no video events arrive, unlike in the vivo SDK's view, which
     * reports playback to it.
     */
    public void setMediaListener(MediaListener mediaListener) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onAdShow(this);
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
