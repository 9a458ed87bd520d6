/*
 * Starts the vivo ad SDK once privacy consent is recorded. init accepts only an Application
 * context, checks consent and hands off to handleInit. handleInit reads the media id from the
 * platform info, builds an SDK config and reports the outcome through its callback. On success it
 * sets the shared BaseAd.isBaseAdInitialed flag, which Banner.loadAd checks before it loads
 * anything.
 */
package com.lansara.platform.vivo.ads;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.inter.BaseAdInit;
import com.lansara.core.game.inter.UnityGameCallback;
import com.lansara.core.utils.JSONUtils;
import com.lansara.core.utils.PrivacyUtil;
import com.lansara.core.utils.StringUtils;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

public class AdInit implements BaseAdInit {
    private static final String TAG = AdInit.class.getSimpleName();

    @Override
    public void init(Context context) {
        // Any other Context type is ignored, with no log and no init.
        if (context instanceof Application) {
            boolean isPrivacyChecked = PrivacyUtil.isPrivacyChecked(context);
            Log.i(TAG, "isPrivacyChecked = " + isPrivacyChecked);
            if (!isPrivacyChecked) {
                Log.e(TAG, "Privacy is not check, can not init now.");
                return;
            }

            // The callback given here does nothing, so the outcome shows only in the log and the
            // shared flag.
            handleInit((Application) context, new UnityGameCallback() {
                @Override
                public void onSuccess(String message) {

                }

                @Override
                public void onFailure(int code, String message) {

                }
            });
        }
    }

    /**
     * Public and static so a caller can pass its own callback; privacy consent is checked only in
     * init, not here.
     */
    public static void handleInit(Application application, UnityGameCallback callback) {
        // A missing key and an empty value both reach the early return below.
        String mediaId = JSONUtils.getString(ScApp.getPlatformInfo(), "media_id", null);
        if (StringUtils.isEmpty(mediaId)) {
            Log.e(TAG, "PlatformInfo media_id not set.");
            // Failure code 1 is also what the SDK failure path uses, so callers can tell the two
            // apart only by the message.
            callback.onFailure(1, "PlatformInfo media_id not set.");
            return;
        }

        VAdConfig adConfig = new VAdConfig.Builder().setMediaId(mediaId)
                .setDebug(ScApp.isDebug())
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseWifiState() {
                        return true;
                    }

                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }
                }).build();

        VivoAdManager.getInstance().init(application, adConfig, new VInitCallback() {
            @Override
            public void suceess() {
                Log.d(TAG, "suceess");
                // The flag is set before the callback, so it is already true when the callback
                // runs.
                BaseAd.isBaseAdInitialed = true;
                callback.onSuccess("ok");
            }

            @Override
            public void failed(VivoAdError e) {
                Log.e(TAG, "failed: " + e.toString());
                // The error text from the SDK goes to the callback unchanged.
                callback.onFailure(1, e.toString());
            }
        });
    }
}
