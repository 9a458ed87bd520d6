/*
 * Launch screen that gates entry in a fixed order: the privacy check first, then checkGameEnable,
 * then a hand-off to a splash activity. A failure at either step finishes this activity instead.
 * Pause, resume and activity results are forwarded to UnityGameHelper.
 */
package com.lansara.shancunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.game.inter.UnityGameCallback;

public class EnterActivity extends Activity {

    private static final String TAG = "EnterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);

        UnityCommHelper.checkPrivacy(this, new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
                // Runs only after privacy is accepted, so the platform check never starts before
                // consent.
                UnityGameHelper.checkGameEnable(EnterActivity.this, new UnityGameCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d(TAG, "checkGameEnable onSuccess=" + result);
                        jump();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Log.d(TAG, "checkGameEnable onFailure code=" + code + ", msg=" + message);
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                EnterActivity.this.finish();
            }
        });
    }

    private void jump() {
        // Any ad platform name containing "huawei" always gets the portrait splash. Otherwise
        // orientation decides: for example, platform "vivo" in a landscape app opens
        // SplashLandscapeActivity.
        Class splashCls = BaseAd.getAdPlatform().contains("huawei") ? SplashPortraitActivity.class : (ScApp.isLandscape() ? SplashLandscapeActivity.class : SplashPortraitActivity.class);
        Intent intent = new Intent(this, splashCls);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the splash does
        // not return here.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The callbacks ignore the result; only the forwarding matters.
        UnityGameHelper.onPause(this, new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        UnityGameHelper.onResume(this, new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded, whatever its request code.
        UnityGameHelper.onActivityResult(this, requestCode, resultCode, data);
    }
}
