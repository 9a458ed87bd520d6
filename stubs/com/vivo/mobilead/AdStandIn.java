package com.vivo.mobilead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.function.Consumer;

/**
 * Stand-in for the vivo ad SDK's network side, shared by the stand-in ad classes: answers come on
 * the main thread, and each ad shows as a plain placeholder. The two switches are for tests only.
 */
public class AdStandIn {

    private static final int NO_AD_CODE = 402;

    /** When true, every ad load reports no ad. */
    public static boolean noAd = false;

    /** How long the "network" takes to answer a load, in ms. */
    public static long latencyMillis = 0;

    /** Answers a load: ready, or no ad while the switch is on. */
    public static void load(Runnable ready, Consumer<VivoAdError> failed) {
        later(() -> {
            if (noAd) {
                failed.accept(new VivoAdError(NO_AD_CODE, "no ad"));
            } else {
                ready.run();
            }
        }, latencyMillis);
    }

    public static void later(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static TextView placeholder(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * A placeholder over the whole activity; a tap closes it and runs onClose.
     */
    public static View cover(Activity activity, String word, int color, Runnable onClose) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View view = placeholder(activity, word, color);
        view.setOnClickListener(v -> {
            decorView.removeView(view);
            onClose.run();
        });
        decorView.addView(view);
        return view;
    }
}
