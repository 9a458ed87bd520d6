/*
 * Shows a full-screen splash whose ad logic lives in a platform class loaded by reflection, then
 * passes the activity's lifecycle on to that object. onCreate hides the system bars and calls
 * initSplash. initSplash builds the platform Splash object, hands this activity and the stored
 * callback to its init, and calls loadAd. If any of those steps throws, jump opens
 * BaseAd.mainActivityCls and finishes the splash a second later. The later lifecycle methods call
 * through to the platform object by name, and only once both splashCls and splashInstance are set;
 * onPause and onResume also notify UnityGameHelper.
 */
package com.lansara.shancunity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.enums.EnumAdSupportedType;
import com.lansara.core.ads.inter.UnityAdCallback;
import com.lansara.core.game.inter.UnityGameCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SplashShancActivity extends Activity {
    private static final String TAG = "SplashShancActivity";

    /**
     * Handed to the platform init during onCreate, so only a value set before initSplash runs
     * reaches it; a later setUnityAdCallback changes this field but not the reference already
     * passed to init.
     */
    private UnityAdCallback unityAdCallback;
    private Class<?> splashCls;
    /**
     * Created once per activity in initSplash and stays null if construction fails, which makes
     * every lifecycle forward below do nothing.
     */
    private Object splashInstance;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏为全屏
        View decorView = getWindow().getDecorView();
        // Combines layout flags that let content draw under the bars with flags that hide the
        // navigation and status bars; IMMERSIVE_STICKY lets a swipe show the bars briefly without
        // clearing the hidden state.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        initSplash();
    }

    private void initSplash() {
        Log.i(TAG, "initSplash start.............................");
        try {
            // The class name comes from the configured ad platform:
            // com.lansara.platform.<platform>.ads.Splash. That class needs a public no-arg
            // constructor and public init(Activity, String, UnityAdCallback) and loadAd() methods.
            // splashCls is set before construction, so it can be non-null while splashInstance is
            // still null. That is why the forwarding guards check both.
            splashCls = Class.forName("com.lansara.platform." + BaseAd.getAdPlatform() + ".ads." + EnumAdSupportedType.Splash.name());

            // newInstance needs an accessible no-arg constructor; if construction fails, the
            // generic catch handles it and the method falls through to jump.
            splashInstance = splashCls.newInstance();


            Method initMethod = splashCls.getMethod("init", Activity.class, String.class, UnityAdCallback.class);
            // The String argument is always empty here, and unityAdCallback is whatever the field
            // holds at this moment.
            initMethod.invoke(splashInstance, this, "", unityAdCallback);


            Method loadAdMethod = splashCls.getMethod("loadAd");
            loadAdMethod.invoke(splashInstance);


            Log.i(TAG, "initSplash end！！！！！！！！！！！！！！！！！！");

            // On success the method returns here, so jump is skipped and the splash does not
            // navigate on its own.
            return;
        } catch (InvocationTargetException e) {
            // getCause yields the exception thrown inside init or loadAd rather than the
            // reflection wrapper.
            Log.e(TAG, "InvocationTargetException>>" + e.getCause());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // Reached only after a caught failure, such as an unknown platform class or a missing
        // method, so the app still reaches its main screen.
        jump();
    }


    public void setUnityAdCallback(UnityAdCallback unityAdCallback) {
        this.unityAdCallback = unityAdCallback;
    }

    private void jump() {
        // Starts the main activity first, then finishes the splash after 1000 ms through a Handler
        // bound to the current thread's looper.
        startActivity(new Intent(this, BaseAd.mainActivityCls));

        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 1000L);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (splashCls != null && splashInstance != null) {
            try {

                // The method is looked up on every call; if the platform class lacks it, the
                // NoSuchMethodException is printed and the event is otherwise ignored.
                Method lifecycleMethod = splashCls.getMethod("onRequestPermissionsResult", int.class, String[].class, int[].class);
                lifecycleMethod.invoke(splashInstance, requestCode, permissions, grantResults);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onStop() {
        Log.i(TAG, "SplashActivity onStop.");
        if (splashCls != null && splashInstance != null) {
            try {

                // Forwarded before super.onStop, whereas onRestart, onDestroy, onPause and
                // onResume forward only after their super call.
                Method lifecycleMethod = splashCls.getMethod("onStop");
                lifecycleMethod.invoke(splashInstance);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        super.onStop();
    }

    protected void onRestart() {
        Log.i(TAG, "SplashActivity onRestart.");

        super.onRestart();

        if (splashCls != null && splashInstance != null) {
            try {

                Method lifecycleMethod = splashCls.getMethod("onRestart");
                lifecycleMethod.invoke(splashInstance);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onDestroy() {
        Log.i(TAG, "SplashActivity onDestroy.");

        super.onDestroy();

        if (splashCls != null && splashInstance != null) {
            try {
                Method lifecycleMethod = splashCls.getMethod("onDestroy");
                lifecycleMethod.invoke(splashInstance);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onPause() {
        Log.i(TAG, "SplashActivity onPause.");

        super.onPause();

        if (splashCls != null && splashInstance != null) {
            try {
                Method lifecycleMethod = splashCls.getMethod("onPause");
                lifecycleMethod.invoke(splashInstance);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // After forwarding, the pause is also reported to UnityGameHelper; both callback methods
        // are empty, so its outcome has no effect here.
        UnityGameHelper.onPause(this, new UnityGameCallback() {
            public void onSuccess(String result) {
            }

            public void onFailure(int code, String message) {
            }
        });
    }

    protected void onResume() {
        Log.i(TAG, "SplashActivity onResume.");

        super.onResume();


        if (splashCls != null && splashInstance != null) {
            try {
                Method lifecycleMethod = splashCls.getMethod("onResume");
                lifecycleMethod.invoke(splashInstance);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }


        // As in onPause, the resume is reported with a callback that discards both success and
        // failure.
        UnityGameHelper.onResume(this, new UnityGameCallback() {
            public void onSuccess(String result) {
            }

            public void onFailure(int code, String message) {
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home, so back does not leave the splash.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
