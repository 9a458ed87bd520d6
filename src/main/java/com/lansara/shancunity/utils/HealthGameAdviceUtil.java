package com.lansara.shancunity.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lansara.shancunity.R;

/**
 * The health game advice, shown over the whole activity before the game starts.
 */
public class HealthGameAdviceUtil {

    public interface FinishCallBack {
        void onFinish();
    }

    /**
     * Shows the advice frame for delaySec seconds, then removes it and calls onFinish.
     */
    public static void healthGameAdvice(Activity activity, int delaySec, final FinishCallBack callBack) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final View frame = activity.getLayoutInflater().inflate(R.layout.frame_health_game_advice, decorView, false);
        decorView.addView(frame);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(frame);
                callBack.onFinish();
            }
        }, delaySec * 1000L);
    }
}
