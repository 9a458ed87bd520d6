/*
 * Loads the platform's game center by reflection into one static field and forwards each job to
 * it. initGameCenter has to run first. Until it succeeds, every job with a callback fails through
 * isInitialed, while onActivityResult is simply skipped. Only onPause, onResume, checkUpdate and
 * onActivityResult pass the activity on; the other jobs ignore their activity argument.
 */
package com.lansara.shancunity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.game.BaseGamePlatform;
import com.lansara.core.game.inter.UnityGameCallback;

/**
 * The game center jobs that the game and the screens call, handed on to the platform's
 * com.lansara.platform.<platform>.game.GameCenter.
 */
public class UnityGameHelper {

    private static final String TAG = UnityGameHelper.class.getSimpleName();

    private static BaseGamePlatform gameCenter;

    /**
     * Creates the platform's game center once, with this context. Given an Activity, runs its init
     * so that login and exit use that activity.
     */
    public static void initGameCenter(Context context) {
        if (gameCenter == null) {
            try {
                // The class name is built from ScApp.PLATFORM, so for platform vivo it is
                // com.lansara.platform.vivo.game.GameCenter.
                Class<?> cls = Class.forName("com.lansara.platform." + ScApp.PLATFORM + ".game.GameCenter");
                // newInstance needs an accessible no-argument constructor, and a class of another
                // type fails the cast; both errors land in the catch.
                gameCenter = (BaseGamePlatform) cls.newInstance();
                // The context is set only here, at creation; later calls with another context do
                // not replace it.
                gameCenter.setContext(context);
            } catch (Exception e) {
                Log.e(TAG, "GameCenter err:" + e);
                // Returning leaves gameCenter null, so init is not run, and the next
                // initGameCenter call tries the load again.
                return;
            }
        }

        if (context instanceof Activity) {
            // Each call with an Activity runs init again on the existing game center; the outcome
            // is only logged and never reported to the caller.
            gameCenter.init((Activity) context, new UnityGameCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.i(TAG, "GameCenter init success");
                }

                @Override
                public void onFailure(int code, String message) {
                    Log.e(TAG, "GameCenter init onFailure code=" + code + ", msg=" + message);
                }
            });
        }
    }

    public static void checkGameEnable(Activity activity, UnityGameCallback callback) {
        if (isInitialed(callback)) {
            gameCenter.checkGameEnable(callback);
        }
    }

    public static void login(Activity activity, UnityGameCallback callback) {
        if (isInitialed(callback)) {
            gameCenter.login(callback);
        }
    }

    public static void verifyAge(Activity activity, UnityGameCallback callback) {
        if (isInitialed(callback)) {
            gameCenter.verifyAge(callback);
        }
    }

    public static void onExit(Activity activity, UnityGameCallback callback) {
        if (isInitialed(callback)) {
            gameCenter.onExit(callback);
        }
    }

    public static void moreGame(Activity activity, UnityGameCallback callback) {
        if (isInitialed(callback)) {
            gameCenter.moreGame(callback);
        }
    }

    public static void onPause(Activity activity, UnityGameCallback callback) {
        if (isInitialed(callback)) {
            gameCenter.onPause(activity, callback);
        }
    }

    public static void onResume(Activity activity, UnityGameCallback callback) {
        if (isInitialed(callback)) {
            gameCenter.onResume(activity, callback);
        }
    }

    public static void checkUpdate(Activity activity, UnityGameCallback callback) {
        if (isInitialed(callback)) {
            gameCenter.checkUpdate(activity, callback);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // There is no callback here to report a failure to, so a missing game center is skipped
        // quietly.
        if (gameCenter != null) {
            gameCenter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Without a game center (no platform_info, or no GameCenter class), every job fails with -1.
     */
    private static boolean isInitialed(UnityGameCallback callback) {
        if (gameCenter == null) {
            Log.e(TAG, "GameCenter is not initialed.");
            // The failure is delivered synchronously, before the caller's job returns.
            callback.onFailure(-1, "GameCenter is not initialed.");
            return false;
        }
        return true;
    }
}
