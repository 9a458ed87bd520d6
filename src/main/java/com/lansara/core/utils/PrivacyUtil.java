/*
 * Keeps privacy consent as one boolean in a private SharedPreferences file, false until the user
 * agrees. showPrivacyDialog fills a non-cancelable dialog with policy text read from an asset and
 * reports the choice through the callback. Only the agree button writes the flag, so
 * isPrivacyChecked turns true only after that.
 */
package com.lansara.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.lansara.core.R;
import com.lansara.core.ScApp;
import com.lansara.core.game.inter.UnityGameCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The user's privacy consent: asked once with a dialog, then stored.
 */
public class PrivacyUtil {

    private static final String TAG = "PrivacyUtil";
    private static final String PREFS_NAME = "shanc_privacy";
    private static final String KEY_CHECKED = "privacy_checked";

    public static boolean isPrivacyChecked(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_CHECKED, false);
    }

    /**
     * Shows the consent dialog with the policy text from the asset that platform_info
     * "privacy_file_name" names. Agree stores the consent and succeeds; disagree fails.
     */
    public static void showPrivacyDialog(final Activity activity, final UnityGameCallback callback) {
        final Dialog dialog = new Dialog(activity, R.style.ShancDialogStyle);
        dialog.setContentView(R.layout.dialog_privacy_check);
        dialog.setCancelable(false);

        // A missing key gives an empty name, and any name readAsset cannot open leaves the dialog
        // text empty.
        String fileName = JSONUtils.getString(ScApp.getPlatformInfo(), "privacy_file_name", "");
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(readAsset(activity, fileName));

        dialog.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so a later isPrivacyChecked already sees true.
            activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_CHECKED, true).apply();
            dialog.dismiss();
            callback.onSuccess("ok");
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Nothing is stored on refusal, so the dialog comes back on the next check.
            dialog.dismiss();
            callback.onFailure(1, "privacy not agreed");
        });
        dialog.show();
    }

    private static String readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            // Decoding only after all bytes are collected keeps a UTF-8 character that spans two
            // 4096-byte reads intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "read privacy file err: " + e);
            return "";
        }
    }
}
