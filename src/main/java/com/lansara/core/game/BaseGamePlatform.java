package com.lansara.core.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lansara.core.game.inter.UnityGameCallback;

/**
 * Base of each platform's game.GameCenter. The context is the Application until init hands over
 * the main activity.
 */
public abstract class BaseGamePlatform {

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void checkGameEnable(UnityGameCallback callback);

    public abstract void init(Activity activity, UnityGameCallback callback);

    public abstract void login(UnityGameCallback callback);

    public abstract void verifyAge(UnityGameCallback callback);

    public abstract void onExit(UnityGameCallback callback);

    public abstract void moreGame(UnityGameCallback callback);

    /**
     * Platforms that need nothing on these calls keep the base, which reports success.
     */
    public void onPause(Activity activity, UnityGameCallback callback) {
        callback.onSuccess("ok");
    }

    public void onResume(Activity activity, UnityGameCallback callback) {
        callback.onSuccess("ok");
    }

    public void checkUpdate(Activity activity, UnityGameCallback callback) {
        callback.onSuccess("ok");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
