/*
 * Wraps the Umeng analytics SDK in a two-step start. preInitUMeng stores the app key, message
 * secret and package name in static fields and runs the SDK pre-initialisation. initUMeng later
 * reads those fields and runs the full init only once privacy consent is recorded. When a message
 * secret was given, initUMeng and onAppStart also reach a push initialiser by reflection, so the
 * push class may be absent at runtime. All later calls skip their work when preInitUMeng never
 * stored a key.
 */
package com.lansara.platform.umeng;

import android.content.Context;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.utils.PrivacyUtil;
import com.lansara.core.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @Description: Umeng帮助类
 */

public class UmengHelper {

    private static final String TAG = "UmengHelper";

    /**
     * Set only by preInitUMeng and null until then, which initUMeng and onAppExit treat as not
     * configured.
     */
    private static String UMENG_APP_KEY;
    /**
     * May be empty; an empty secret skips the push initialiser in initUMeng and onAppStart while
     * analytics still starts.
     */
    private static String UMENG_MESSAGE_SECRET;
    private static String UMENG_PACKAGE_NAME;

    /**
     * 预初始化函数
     * @param context           Context
     * @param appKey            Umeng AppKey
     * @param messageSecret     Umeng MessageSecret
     * @param pkgName           Umeng PackageName
     */
    public static void preInitUMeng(Context context, String appKey, String messageSecret, String pkgName) {
        // An empty key leaves all three static fields untouched, so a later initUMeng also stops
        // at its own key check.
        if(StringUtils.isEmpty(appKey)) {
            Log.e(TAG, "友盟AppKey未配置!!!");
            return;
        }
        Log.d(TAG, "preInitUMeng");
        UMENG_APP_KEY = appKey;
        UMENG_MESSAGE_SECRET = messageSecret;
        UMENG_PACKAGE_NAME = pkgName;

        // 在此处调用基础组件包提供的预初始化函数
        // 禁止非预期地主动调用 init 方法，确保仅在同意用户协议后初始化 SDK。
        UMConfigure.setLogEnabled(!ScApp.isRelease());
        // SDK logging follows the build type: it is on unless ScApp reports a release build.
        UMConfigure.preInit(context.getApplicationContext(), appKey, ScApp.PLATFORM);
    }

    /**
     * 初始化函数
     * @param context Context
     */
    public static void initUMeng(Context context) {
        // Stops initUMeng when it runs before a successful preInitUMeng.
        if(StringUtils.isEmpty(UMENG_APP_KEY)) {
            Log.e(TAG, "友盟AppKey未配置!!!");
            return;
        }

        // Makes repeated calls harmless once the SDK reports itself initialised.
        if (UMConfigure.getInitStatus()) {
            Log.w(TAG, "友盟已初始化完成，不再进行初始化！！！");
            return;
        }

        // Consent is read on every call, so calling again after the user agrees performs the init.
        if (!PrivacyUtil.isPrivacyChecked(context)) {
            Log.w(TAG, "隐私政策未确认，不进行初始化！！！");
            return;
        }

        Log.i(TAG, "init umeng");
        // 用户已经同意隐私政策，初始化
        UMConfigure.submitPolicyGrantResult(context.getApplicationContext(), true);

        // The grant result is submitted just above, before init, so the SDK has consent when it
        // starts.
        UMConfigure.init(context.getApplicationContext(), UMENG_APP_KEY, ScApp.PLATFORM,
                UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);

        // 选用AUTO页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // 初始化Push Sdk
        if(!StringUtils.isEmpty(UMENG_MESSAGE_SECRET)) {
            try {
                // A missing push class raises ClassNotFoundException, which the general handler
                // below only logs, so analytics stays initialised.
                Class cls = Class.forName("com.lansara.push.umeng.PushInit");
                Method m = cls.getMethod("init", Context.class, String.class, String.class, String.class);
                // The method is static, hence the null receiver; the two middle arguments are
                // passed as empty strings.
                m.invoke(null, context, "", "", UMENG_PACKAGE_NAME);
            } catch (InvocationTargetException e) {
                // InvocationTargetException wraps an exception thrown inside the push init itself.
                Log.e(TAG, "InvocationTargetException>>" + e);
            } catch (Exception ex){
                Log.e(TAG, ex.toString());
            }
        }
    }

    /**
     * APP启动，Umeng统计
     * @param context
     */
    public static void onAppStart(Context context) {
        // 通知Push Sdk
        if(!StringUtils.isEmpty(UMENG_MESSAGE_SECRET)) {
            // Same reflective lookup as in initUMeng; it is skipped when no message secret was
            // stored.
            try {
                Class cls = Class.forName("com.lansara.push.umeng.PushInit");
                Method m = cls.getMethod("onAppStart", Context.class);
                m.invoke(null, context);
            } catch (InvocationTargetException e) {
                Log.e(TAG, "InvocationTargetException>>" + e);
            } catch (Exception ex){
                Log.e(TAG, ex.toString());
            }
        }
    }

    /**
     * APP退出调用，Umeng统计结束
     * @param context
     */
    public static void onAppExit(Context context) {
        // Without a stored key the SDK was never started, so there is no session to end.
        if(StringUtils.isEmpty(UMENG_APP_KEY)) {
            Log.e(TAG, "onAppExit, 但友盟AppKey未配置!!!");
            return;
        }

        MobclickAgent.onKillProcess(context.getApplicationContext());
    }
}
