package com.lansara.shancunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.splash.VivoSplashAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashShancActivityTest extends AppTestCase {

    @Test
    public void splashAdPresentsThenDismissesIntoTheMainActivity() {
        Activity splash = Robolectric.buildActivity(SplashLandscapeActivity.class).setup().get();
        idle();
        assertEquals(1, countLogs("Splash", "onADPresent"));
        assertNull(shadowOf(splash).getNextStartedActivity());

        idleFor(VivoSplashAd.SHOW_MILLIS);
        assertEquals(1, countLogs("Splash", "onADDismissed"));
        assertEquals(MainLandscapeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noAdIsRetriedThreeTimesThenTheMainActivityOpens() {
        AdStandIn.noAd = true;
        Activity splash = Robolectric.buildActivity(SplashLandscapeActivity.class).setup().get();
        idle();

        // Four onNoAD lines mean the first attempt plus three retries before giving up.
        assertEquals(4, countLogs("Splash", "onNoAD"));
        assertEquals(MainLandscapeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Only one start was requested, so after the first intent the list is empty.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anAdThatDoesNotAnswerTimesOutIntoTheMainActivityOnlyWithFocus() {
        AdStandIn.latencyMillis = 60_000;
        ActivityController<SplashLandscapeActivity> unfocused = Robolectric.buildActivity(SplashLandscapeActivity.class).setup();
        ActivityController<SplashLandscapeActivity> focused = Robolectric.buildActivity(SplashLandscapeActivity.class).setup();
        // Only this splash's window gains focus; the other never does.
        focused.windowFocusChanged(true);

        // At 6.5 s the timeout has not fired.
        idleFor(6_500);
        assertNull(shadowOf(focused.get()).getNextStartedActivity());
        // By 7 s it has, and the focused splash opens the main activity.
        idleFor(500);
        assertEquals(MainLandscapeActivity.class.getName(),
                shadowOf(focused.get()).getNextStartedActivity().getComponent().getClassName());
        // The unfocused splash has started nothing and is still open, so the timeout needs focus.
        assertNull(shadowOf(unfocused.get()).getNextStartedActivity());
        assertFalse(unfocused.get().isFinishing());
    }
}
