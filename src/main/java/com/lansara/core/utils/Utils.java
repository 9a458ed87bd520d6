/*
 * Small Android helpers for screen size, pixel-to-dp conversion, toasts, connectivity and posting
 * work to the main thread.
 */
package com.lansara.core.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.lansara.core.ScApp;

public class Utils {

    /**
     * @return {width, height} of the screen in px
     */
    public static int[] getScreenWH(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int px2dip(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest dp: 3 px at density 2.0 gives 1.5 + 0.5 = 2, and 5 px
        // at density 3.0 gives about 2.17, cast to 2.
        return (int) (px / density + 0.5f);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast only in a debug build.
     */
    public static void showToastDebug(Context context, String message) {
        if (ScApp.isDebug()) {
            showToast(context, message);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no default network, getActiveNetworkInfo returns null, which reads as not
        // connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void runOnUiThread(Runnable runnable) {
        // post always queues the runnable, so even a call from the main thread runs it later, not
        // inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
