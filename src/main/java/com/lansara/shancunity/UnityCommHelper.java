package com.lansara.shancunity;

import android.app.Activity;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.game.inter.UnityGameCallback;
import com.lansara.core.utils.PrivacyUtil;

public class UnityCommHelper {

    private static final String TAG = "UnityCommHelper";

    /**
     * Succeeds at once when consent is stored, else asks for it with the privacy dialog.
     */
    public static void checkPrivacy(Activity activity, UnityGameCallback callback) {
        if (PrivacyUtil.isPrivacyChecked(activity)) {
            callback.onSuccess("ok");
            return;
        }
        PrivacyUtil.showPrivacyDialog(activity, callback);
    }

    /**
     * Leaves the game through the platform's exit on the main activity.
     */
    public static void exitGame() {
        UnityGameHelper.onExit(ScApp.getMainActivity(), new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(int code, String message) {
                Log.e(TAG, "exitGame onFailure code=" + code + ", msg=" + message);
            }
        });
    }
}
