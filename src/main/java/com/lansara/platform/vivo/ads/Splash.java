/*
 * Shows a vivo splash ad in the splash activity and then moves on to the main activity. init sets
 * the layout and builds the request parameters once, so it must run before loadAd. loadAd starts a
 * request and a 7000 ms timer. When the timer fires, it moves to the main activity only if the
 * splash window has focus. If no ad comes, the request is retried up to three times before the
 * error is reported. Lifecycle hooks cancel the timer on stop and go to the main activity on
 * restart.
 */
package com.lansara.platform.vivo.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdSplash;
import com.lansara.core.ads.inter.UnityAdCallback;
import com.lansara.core.utils.StringUtils;
import com.lansara.platform.vivo.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.ArrayList;
import java.util.List;

public class Splash extends BaseAdSplash {
    private static final String TAG = Splash.class.getSimpleName();
    private static final int REQUEST_PERMISSIONS_CODE = 100;//定义权限请求返回码
    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * Timeout in ms. It is longer than the 5000 ms fetch timeout set on the builder.
     */
    private static final int AD_TIMEOUT = 7000;//定义超时时间

    private List<String> mNeedRequestPMSList = new ArrayList<>();//需要申请的权限列表
    private boolean isForceMain = false;
    /**
     * Counts retries from onNoAD. It goes 0→1→2→3, so there are at most four requests before the
     * error is reported.
     */
    private int failTimes = 0;

    private SplashAdParams adParams;

    /**
     * Created on the thread that builds this object and uses that thread's Looper. Any message
     * runs this callback.
     */
    private final Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (splashActivity.hasWindowFocus()) {
                goMainActivity();
            }
            return false;
        }
    });

    @Override
    public void init(Activity activity, String adId, UnityAdCallback unityAdCallback) {
        this.splashActivity = activity;
        super.init(StringUtils.isEmpty(adId) ? "sc_default_splash": adId, unityAdCallback);
        //开屏容器对象
        splashActivity.setContentView(R.layout.activity_splash);
        SplashAdParams.Builder builder = new SplashAdParams.Builder(this.adId);
        // 广告最大请求超时时间
        builder.setFetchTimeout(5000);
        // 传入应用程序title
        builder.setAppTitle(splashActivity.getString(R.string.app_name));
        // 传入应用程序描述
        builder.setAppDesc(splashActivity.getString(R.string.app_desc));

        if (ScApp.isLandscape()) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        this.adParams = builder.build();
    }

    @Override
    protected boolean initParams() {
        if (StringUtils.isEmpty(this.adId)) {
            Log.e(TAG, "AD ID is empty, can not load ad.");
            return false;
        }
        return true;
    }

    @Override
    public void handlePreload(final String adId, final int seq, final BaseAd.OnPreloadSuccess onPreloadSuccess) {
        Log.d(TAG, "Nothing to do");
    }

    @Override
    public void loadAd() {
        Log.d(TAG, "splash isReady=" + isReady);
        if (!isReady) {
            goMainActivity();
            return;
        }
        // Only starts an ad request. No permissions are asked for.
        requestSplashAd();
        // Removing the old message first keeps only one timeout pending, so each retry gets a full
        // 7000 ms.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop isForceMain=true");
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        isForceMain = true;
    }

    @Override
    public void onRestart() {
        Log.d(TAG, "onRestart goMainActivity");
        goMainActivity();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy do nothing");
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause do nothing");
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume do nothing");
    }

    private final SplashAdListener splashAdListener = new SplashAdListener() {
        @Override
        public void onADDismissed() {
            Log.d(TAG, "onADDismissed");
            onUnityAdDismissed();
            goMainActivity();
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d(TAG, "onNoAD: " + adError.getErrorCode() + "-" + adError.getErrorMsg());
            // Retries by calling loadAd, which also restarts the timeout.
            if (failTimes < 3) {// 最多重试3次
                failTimes++;
                Log.d(TAG, "重试加载次数：" + failTimes);
                loadAd();
            } else {
                onUnityAdError(adError.getErrorCode());
                goMainActivity();
            }
        }

        @Override
        public void onADPresent() {
            Log.d(TAG, "onADPresent");
            onUnityAdPresent();
        }

        @Override
        public void onADClicked() {
            Log.d(TAG, "onADClicked");
            onUnityAdClick();
        }
    };

    private void requestSplashAd() {
        // A new VivoSplashAd is built for each request, using the listener and the params built in
        // init.
        new VivoSplashAd(splashActivity, splashAdListener, adParams).loadAd();
    }

    /**
     * 不论权限结果如何，直接加载广告
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unlike loadAd, this ignores requestCode and isReady and does not start the timeout.
        new VivoSplashAd(splashActivity, splashAdListener, adParams).loadAd();
    }

}
