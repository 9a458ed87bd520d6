/*
 * Hosts the Unity player and runs the native services around it. onCreate starts analytics,
 * background music from the platform_info "bgm" entry and an optional network watch. It then
 * either shows a timed health notice or goes straight to initMainActivity, which registers the
 * activity, logs in, starts IAP and sets up ads. Ads are preloaded once per config key. Keys
 * marked loop are shown again by self-posting Handler chains that stop when isDestroyed() turns
 * true. The isActivityActive flag, kept by onPause and onResume, holds looping ads back while the
 * activity is in the background.
 */
package com.lansara.shancunity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.inter.UnityAdCallback;
import com.lansara.core.game.inter.UnityGameCallback;
import com.lansara.core.iap.BaseIAPPlatform;
import com.lansara.core.iap.inter.UnityIAPCallback;
import com.lansara.core.utils.DialogLoader;
import com.lansara.core.utils.JSONUtils;
import com.lansara.core.utils.MusicUtils;
import com.lansara.core.utils.StringUtils;
import com.lansara.core.utils.Utils;
import com.lansara.shancunity.utils.FirebaseUtil;
import com.lansara.shancunity.utils.HealthGameAdviceUtil;
import com.lansara.shancunity.utils.TenjinUtil;
import com.lansara.shancunity.utils.UmengUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONObject;

public class ShancActivity extends UnityPlayerActivity {

    private static final String HEALTH_ADVICE_SEC = "health_advice_second";

	private static final String TAG = "ShancActivity";
	private boolean networkShow;
    /**
     * Set on the first initAdsLoop call and never cleared, so the ad chains start at most once per
     * activity instance.
     */
    private boolean isLooping = false;
    private boolean isActivityActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UmengUtil.initUMeng(this);

        // Everything that needs the main activity waits here: with a health notice it runs only
        // after the notice finishes.
        checkHealthAdvice();

        UnityGameHelper.checkUpdate(this, new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, "check update err:" + code + "-" + msg);
            }
        });

        UmengUtil.onAppStart(this);
        FirebaseUtil.onAppStart(this);
        TenjinUtil.init(this);

        // An empty or missing bgm entry leaves music uninitialised; the later pause, play and
        // release calls still run.
        String bgm = JSONUtils.getString(ScApp.getPlatformInfo(), "bgm", "");
        if(!StringUtils.isEmpty(bgm)){
            MusicUtils.init(this, bgm);
        }

        getWindow().getDecorView().setKeepScreenOn(true);

        // Off unless platform_info sets check_network to true.
        boolean checkNetwork = JSONUtils.getBoolean(ScApp.getPlatformInfo(), "check_network", false);
        if (checkNetwork) {
            checkNetwork();
        }
    }

    private void checkHealthAdvice(){
        // A value such as 3 is passed to the notice as its delay. Zero, a negative value or a
        // missing key skips the notice and initialises at once.
        int healthAdviceSec = JSONUtils.getInt(ShancApp.getPlatformInfo(), HEALTH_ADVICE_SEC, 0);
        if(healthAdviceSec > 0){
            healthGameAdvice(healthAdviceSec);
        } else {
            initMainActivity();
        }
    }

	private void healthGameAdvice(int delaySec){
        try {
            HealthGameAdviceUtil.healthGameAdvice(ShancActivity.this, delaySec, new HealthGameAdviceUtil.FinishCallBack() {
                @Override
                public void onFinish() {
                    initMainActivity();
                }
            });
        }catch (Exception e){
            // If the notice cannot be shown, init still runs, so a failure here does not hold back
            // login, IAP and ads.
            Log.e(TAG, "healthGameAdvice err:" + e.toString());
            initMainActivity();
        }
    }

    private void initMainActivity(){
        ShancApp.setMainActivity(this);
        UnityGameHelper.initGameCenter(this);
        // Login, IAP init and ad setup are started in turn without waiting on one another; their
        // callbacks only log.
        UnityGameHelper.login(this, new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "login success");
            }

            @Override
            public void onFailure(int code, String message) {
                Log.e(TAG, "login onFailure code=" + code + ", msg=" + message);
            }
        });

        // iap
        UnityIAPHelper.getInstance().init(this, new UnityIAPCallback() {
            @Override
            public void onUnityIapSuccess(String result) {
                Log.i(TAG, "UnityIAPHelper.init success");
            }

            @Override
            public void onUnityIapFail(int code, String message) {
                Log.e(TAG, "UnityIAPHelper.init fail: " + code + "--" + message);
            }

            @Override
            public void onUnityIapSkip() {
            }
        });

        preloadAds();
        initAdsLoop();
    }

    private void preloadAds() {
        Log.i(TAG, "ShancActivity.preloadAds start............");
        // Without ad config nothing is preloaded. Each top-level key is a config id and is
        // preloaded with no callback.
        if (BaseAd.configJson == null) {
            Log.e(TAG, "BaseAd.configJson is null.");
            return;
        }

        Iterator<String> keys = BaseAd.configJson.keys();
        while (keys.hasNext()) { // 遍历 json 对象的键
            final String configId = keys.next();
            UnityAdHelper.getInstance().preloadAds(configId, null);
        }

        Log.i(TAG, "ShancActivity.preloadAds end！！！！！！！！！！！！！！！！！！");
    }

    private void initAdsLoop() {
        if (isLooping) {
            return;
        }

        // Set before the null check, so a call that finds no ad config still blocks later calls.
        isLooping = true;

        Log.i(TAG, "ShancActivity.initAdsLoop start............");
        if (BaseAd.configJson == null) {
            Log.e(TAG, "BaseAd.configJson is null.");
            return;
        }

        Iterator<String> keys = BaseAd.configJson.keys();
        while (keys.hasNext()) { // 遍历 json 对象的键
            final String configId = keys.next();
            // Entries that are not objects, or that lack loop: true, get no chain.
            JSONObject json = JSONUtils.getJSONObject(BaseAd.configJson, configId, null);
            if (json == null) {
                continue;
            }

            boolean isLoop = JSONUtils.getBoolean(json, "loop", false);
            if (!isLoop) {
                continue;
            }

            // Defaults are in seconds: an entry with only loop true first shows after 5 s and then
            // every 30 s.
            final int delay = JSONUtils.getInt(json, "delay", 5);
            final int refresh = JSONUtils.getInt(json, "refresh", 30);
            handleAdsLoop(configId, delay, refresh);
            Log.i(TAG, "ShancActivity.initAdsLoop configId=" + configId + ", delay=" + delay + ", refresh=" + refresh);
        }

        Log.i(TAG, "ShancActivity.initAdsLoop end！！！！！！！！！！！！！！！！！！");
    }

    /**
     * Reschedules itself until the activity is destroyed. While it cannot show, it retries every
     * 5 s. With refresh > 0, the next show follows every refresh seconds whatever the result, e.g.
     * delay 5, refresh 30 shows at 5 s, 35 s, 65 s. With refresh <= 0, only an ad error retries,
     * after 30 s, so one successful show ends the loop for that configId.
     */
    private void handleAdsLoop(final String configId, int delay, final int refresh) {
        // The no-argument Handler posts to the Looper of the thread that calls handleAdsLoop.
        // Nothing removes pending posts on destroy, so the isDestroyed check below is what ends
        // the chain.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                // Both gates are checked on each tick, so a paused activity or a false isAdCanShow
                // falls to the retry branch.
                if (isActivityActive && BaseAd.isAdCanShow()) {
                    UnityAdHelper.getInstance().showAd(configId, new UnityAdCallback() {
                        @Override
                        public void onUnityAdLoaded() {
                        }

                        @Override
                        public void onUnityAdOpen() {
                        }

                        @Override
                        public void onUnityAdPresent() {
                        }

                        @Override
                        public void onUnityAdDismissed() {
                        }

                        @Override
                        public void onUnityAdComplete() {
                        }

                        @Override
                        public void onUnityAdError(int code) {
                            // With refresh > 0 the next tick is already posted after showAd, so
                            // retrying here too would start a second chain for the same id.
                            if (refresh <= 0) {
                                handleAdsLoop(configId, 30, refresh);
                            }
                        }

                        @Override
                        public void onUnityAdSkip() {
                        }

                        @Override
                        public void onUnityAdClick() {
                        }
                    });

                    // Posted right after showAd is called, not after the ad closes, so refresh
                    // counts from the show request.
                    if (refresh > 0) {
                        handleAdsLoop(configId, refresh, refresh);
                    }
                } else {
                    Log.w(TAG, "handleAdsLoop can not show now, will be try again after 5s");
                    handleAdsLoop(configId, 5, refresh);
                }
            }
        }, delay * 1000L);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops looping ads from showing while paused; the music pauses below as well.
        isActivityActive = false;

        Log.i(TAG, "ShancActivity onPause");
        UnityGameHelper.onPause(this, new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "UnityGameHelper.onPause success");
            }

            @Override
            public void onFailure(int code, String message) {
                Log.i(TAG, "UnityGameHelper.onPause onFailure code=" + code + ", msg=" + message);
            }
        });

        MusicUtils.pauseBGM();
    }

    @Override
    protected void onResume() {
        super.onResume();

        isActivityActive = true;

        Log.i(TAG, "ShancActivity onResume");
        UnityGameHelper.onResume(this, new UnityGameCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "UnityGameHelper.onResume success");
            }

            @Override
            public void onFailure(int code, String message) {
                Log.i(TAG, "UnityGameHelper.onResume onFailure code=" + code + ", msg=" + message);
            }
        });

        // Tenjin's app start is reported on every resume, not only the first.
        TenjinUtil.onAppStart(this);

        MusicUtils.playBGM();
    }

    /**
     * Once started, this reposts itself every 5 s until the activity is destroyed. networkShow
     * keeps a second dialog from stacking while one is open, and only the OK click resets it.
     */
    private void checkNetwork() {
        if (!networkShow && !Utils.isNetworkConnected(this)) {
            networkShow = true;
            // The dialog is posted to the UI thread. The flag is set first, so a tick that comes
            // before the click skips the check.
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogLoader.getInstance().showTipDialog(ShancActivity.this, getString(R.string.shanc_no_network_title), ShancActivity.this.getString(R.string.shanc_no_network_tips), ShancActivity.this.getString(R.string.shanc_OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            networkShow = false;
                        }
                    });
                }
            });
        }

        // The next check is posted whether or not the dialog is open, at a fixed 5 s interval.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isDestroyed()) {
                    checkNetwork();
                }
            }
        }, 5 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the analytics sessions and frees the music player. The ad and network chains end
        // on their own at their next isDestroyed check.
        UmengUtil.onAppExit(this);
        FirebaseUtil.onAppExit(this);
        TenjinUtil.onAppExit(this);

        MusicUtils.releaseBGM();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == BaseIAPPlatform.IAPBuyCode) { // iap
            // A purchase result without data is dropped before any reflection.
            if (data == null) {
                Log.e(TAG, "data is null");
                return;
            }

            try {
                Log.i(TAG, "onActivityResult start..................");

                // The class is resolved from the platform name, e.g. PLATFORM "vivo" loads
                // com.lansara.platform.vivo.iap.Trader. It must have a static getInstance() and
                // init(Activity, UnityIAPCallback).
                Class<?> cls = Class.forName("com.lansara.platform." + ShancApp.PLATFORM + ".iap.Trader");
                Method getInstanceMethod = cls.getMethod("getInstance");
                // getInstance is static, so it is invoked with a null receiver.
                Object trader = getInstanceMethod.invoke(null);

                // The trader is initialised with this activity and no-op callbacks before it
                // receives the result.
                Method initMethod = cls.getMethod("init", Activity.class, UnityIAPCallback.class);
                initMethod.invoke(trader, this, new UnityIAPCallback() {
                    @Override
                    public void onUnityIapSuccess(String result) {

                    }

                    @Override
                    public void onUnityIapFail(int code, String message) {

                    }

                    @Override
                    public void onUnityIapSkip() {

                    }
                });

                Method method = cls.getMethod("onActivityResult", int.class, int.class, Intent.class);
                method.invoke(trader, requestCode, resultCode, data);

                Log.i(TAG, "onActivityResult end.");
            } catch (Exception e) {
                // Any failure, from a missing class or method to an exception thrown inside the
                // trader, is caught and logged here, and nothing else is done.
                Log.e(TAG, "onActivityResult err:" + e.toString());
            }
        } else { // other
            Log.i(TAG, "onActivityResult start. requestCode=" + requestCode);
            // Every other request code goes to the game platform helper.
            UnityGameHelper.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, and returning true skips super.onKeyDown; the game's exit flow
        // takes over.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UnityCommHelper.exitGame();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
