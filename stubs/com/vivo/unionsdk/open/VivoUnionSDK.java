package com.vivo.unionsdk.open;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the vivo game SDK: login signs in a local account kept on the device and reports it
 * to the registered callback on the main thread; exit confirms at once.
 */
public class VivoUnionSDK {

    private static final String TAG = "VivoUnionSDK";

    private static VivoAccountCallback accountCallback;

    public static void onPrivacyAgreed(Context context) {
        Log.i(TAG, "onPrivacyAgreed");
    }

    public static void registerAccountCallback(Context context, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("vivo_union_account", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        final String loginUid = uid;
        new Handler(Looper.getMainLooper()).post(() ->
                accountCallback.onVivoAccountLogin("player_" + loginUid.substring(0, 8), loginUid, UUID.randomUUID().toString()));
    }

    public static void exit(Context context, VivoExitCallback callback) {
        callback.onExitConfirm();
    }
}
