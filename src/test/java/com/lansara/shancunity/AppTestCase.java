/*
 * Base for the Robolectric tests. It gives the application context and drives the paused main
 * looper, either running what is due now or moving the fake clock forward. Helpers store privacy
 * consent and follow the activity each screen starts, which together walk the app from the
 * launcher through the splash ad to the main screen. Reflective helpers read and write static
 * fields, and the cleanup step uses them to put shared statics back to their starting values. Two
 * recording callbacks turn ad and game-center events into strings that tests compare as lists.
 */
package com.lansara.shancunity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.inter.UnityAdCallback;
import com.lansara.core.ads.queue.AdQueueManager;
import com.lansara.core.game.inter.UnityGameCallback;
import com.lansara.core.iap.BaseIAPPlatform;
import com.lansara.core.utils.MusicUtils;
import com.lansara.platform.vivo.game.GameCenter;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.splash.VivoSplashAd;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each test gets a new MyApplication from the manifest; the static state that a real process
 * would lose with it is reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Runs after every test in the subclasses, so one test's ad switches, queues, main activity or
     * music player cannot leak into the next.
     */
    @After
    public void resetProcessState() throws Exception {
        // These fields are written by name through reflection, which works whatever their
        // visibility.
        setStatic(UnityGameHelper.class, "gameCenter", null);
        setStatic(GameCenter.class, "mUid", "");
        setStatic(BaseAd.class, "adPlatform", null);
        setStatic(UMConfigure.class, "initialized", false);
        ((Map<?, ?>) getStatic(AdQueueManager.class, "queues")).clear();
        BaseAd.isBaseAdInitialed = false;
        BaseAd.setAdOn(true);
        BaseAd.setAdCanShow(true);
        BaseIAPPlatform.setConfigJson(null);
        ScApp.setMainActivity(null);
        AdStandIn.noAd = false;
        AdStandIn.latencyMillis = 0;
        // Releases any background-music player a test started.
        MusicUtils.releaseBGM();
        setBuildType("release");
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every task already due on the main looper without moving the fake clock.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the fake clock forward and runs every task that falls due during that span.
     */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The consent that the privacy dialog stores. */
    protected static void storeConsent() {
        // commit writes synchronously, so the consent is on disk before the next activity reads
        // it.
        app().getSharedPreferences("shanc_privacy", Context.MODE_PRIVATE).edit().putBoolean("privacy_checked", true).commit();
    }

    /**
     * Calls ScApp's setBuildType reflectively, with setAccessible so the call works whatever its
     * visibility.
     */
    protected static void setBuildType(String buildType) throws Exception {
        Method method = ScApp.class.getDeclaredMethod("setBuildType", String.class);
        method.setAccessible(true);
        method.invoke(null, buildType);
    }

    /** Starts the activity that the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> startNext(Activity from) throws Exception {
        // Each call takes the next recorded start intent off the shadow's list, so a second call
        // sees the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent's component class name is turned into the class to build, so the activity
        // started is exactly the one requested.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup drives the new activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** From the launcher, with consent stored, through the splash ad to the main screen. */
    protected static ActivityController<ShancActivity> openMainScreen() throws Exception {
        // Consent is stored first, so the launcher skips the privacy dialog and goes straight to
        // the splash.
        storeConsent();
        Activity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // Lets the launcher's posted start of the splash run.
        idle();
        Activity splash = startNext(enter).get();
        idleFor(VivoSplashAd.SHOW_MILLIS);
        return startNext(splash);
    }

    /** The log lines of a tag that start with the given text. */
    protected static long countLogs(String tag, String start) {
        // Counts only messages with the given prefix, so a test can match a log line whose tail
        // varies.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(start)).count();
    }

    protected static Object getStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver only works for static fields.
        return field.get(null);
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Keeps each ad event in the order it came, e.g. "loaded", "error 105". */
    public static class AdEvents implements UnityAdCallback {
        /**
         * Filled on whichever thread calls back; tests read it after idling the looper.
         */
        public final List<String> events = new ArrayList<>();

        @Override
        public void onUnityAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onUnityAdOpen() {
            events.add("open");
        }

        @Override
        public void onUnityAdPresent() {
            events.add("present");
        }

        @Override
        public void onUnityAdDismissed() {
            events.add("dismissed");
        }

        @Override
        public void onUnityAdComplete() {
            events.add("complete");
        }

        @Override
        public void onUnityAdError(int code) {
            // The code is appended, so "error 100" and "error 105" stay apart.
            events.add("error " + code);
        }

        @Override
        public void onUnityAdSkip() {
            events.add("skip");
        }

        @Override
        public void onUnityAdClick() {
            events.add("click");
        }
    }

    /** Keeps each game center result, e.g. "success ok", "failure -1". */
    public static class GameResults implements UnityGameCallback {
        public final List<String> results = new ArrayList<>();

        @Override
        public void onSuccess(String result) {
            results.add("success " + result);
        }

        @Override
        public void onFailure(int code, String message) {
            // Only the code is kept; the message is dropped.
            results.add("failure " + code);
        }
    }
}
