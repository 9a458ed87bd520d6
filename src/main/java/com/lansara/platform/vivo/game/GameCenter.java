/*
 * Connects the game to the vivo union SDK for privacy consent, account login and exit. init hands
 * the activity to setContext, and checkGameEnable, login and onExit pass getContext() to the SDK.
 * Login results arrive asynchronously through mAccountCallback, which writes the static mUid and
 * forwards to the callback that login saved in mLoginCallback. checkGameEnable also starts ad
 * setup through AdInit.handleInit when BaseAd reports it is not yet initialised, and answers "ok"
 * on every path.
 */
package com.lansara.platform.vivo.game;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.game.BaseGamePlatform;
import com.lansara.core.game.inter.UnityGameCallback;
import com.lansara.core.utils.Utils;
import com.lansara.core.utils.apps.AppUtil;
import com.lansara.platform.vivo.ads.AdInit;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class GameCenter extends BaseGamePlatform {

    private static String mUid = "";
    private static final String TAG = GameCenter.class.getSimpleName();
    private UnityGameCallback mLoginCallback;

    /**
     * Registered with the SDK on every login that is not short-circuited. A logout clears mUid, so
     * the next login call goes to the SDK again. A cancel changes no state.
     */
    private VivoAccountCallback mAccountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String username, String uid, String token) {
            Log.w(TAG, "登录成功");
            // mUid is static. Once set, login() returns early until a logout clears it.
            mUid = uid;
            Utils.showToastDebug(getContext(), "登录成功");
            if (mLoginCallback != null) {
                mLoginCallback.onSuccess(uid);
            }
        }

        @Override
        public void onVivoAccountLogout(int code) {
            Log.e(TAG, "登录失败" + code);
            mUid = "";
            Utils.showToastDebug(getContext(), "登录失败:" + code);
            if (mLoginCallback != null) {
                mLoginCallback.onFailure(code, "登录失败");
            }
        }

        @Override
        public void onVivoAccountLoginCancel() {
            // 用户取消
        }
    };

    /**
     * 批准功能
     **/
    @Override
    public void checkGameEnable(final UnityGameCallback callback) {
        // 通知 vivo SDK 用户已同意隐私政策
        VivoUnionSDK.onPrivacyAgreed(getContext());

        if (!BaseAd.isBaseAdInitialed) {
            // The outcome of ad setup does not change the answer: both branches below report
            // onSuccess("ok"), so the caller goes on even when ad init fails.
            AdInit.handleInit((Application) ScApp.getContext(), new UnityGameCallback() {
                @Override
                public void onSuccess(String result) {
                    if (callback != null) {
                        callback.onSuccess("ok");
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (callback != null) {
                        callback.onSuccess("ok");
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onSuccess("ok");
            }
        }
    }

    @Override
    public void init(Activity activity, UnityGameCallback callback) {
        this.setContext(activity);

        if(callback != null){
            callback.onSuccess("ok");
        }
    }

    /**
     * 登录功能
     */
    @Override
    public void login(UnityGameCallback callback) {
        // An earlier login is reported at once; a new one is reported through mAccountCallback.
        if (!TextUtils.isEmpty(mUid)) {
            Log.w(TAG, "已登录成功，禁止重复登录");
            Utils.showToastDebug(getContext(), "已登录成功，禁止重复登录");
            if (callback != null) {
                callback.onSuccess(mUid);
            }
            return;
        }

        // Kept on the instance so the asynchronous account callback can reach it. A second login
        // before the first one answers replaces it, and only the latest callback hears the result.
        mLoginCallback = callback;

        Log.w(TAG, "开始登录...........");
        // The account callback is registered before login starts, so this login's result has a
        // listener.
        VivoUnionSDK.registerAccountCallback(getContext(), mAccountCallback);
        VivoUnionSDK.login(getContext());
    }

    @Override
    public void verifyAge(UnityGameCallback callback) {
    }

    /**
     * 退出游戏
     */
    @Override
    public void onExit(UnityGameCallback callback) {
        // Hands the exit decision to the SDK's dialog. A cancel leaves the game running, and only
        // a confirm ends the process. The callback argument is never called.
        VivoUnionSDK.exit(getContext(), new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                // 用户取消退出
            }

            @Override
            public void onExitConfirm() {
                // 游戏进行退出相关操作，游戏进程结束
                AppUtil.exitGameProcess(getContext());
            }
        });
    }

    /**
     * 更多游戏
     */
    @Override
    public void moreGame(UnityGameCallback callback) {
        Utils.showToast(getContext(), "敬请期待");
    }

}
