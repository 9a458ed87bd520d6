/*
 * Walks the main screen along the fake clock. The health advice covers the screen for about three
 * seconds. Then the game registers as the main activity, logs in, preloads a native ad and later
 * shows a top banner. The banner loop is timed by counting UnityAdHelper's show log lines against
 * the clock: first show at 8 s, again at each 30 s refresh, waiting while paused, retrying on
 * error when refresh is 0, and stopping on destroy. Other cases cover the optional network check,
 * looping background music that follows pause and resume, the back key ending the process, and
 * analytics starting once.
 */
package com.lansara.shancunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.queue.AdQueueManager;
import com.lansara.core.utils.MusicUtils;
import com.lansara.platform.vivo.game.GameCenter;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.AdStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

public class ShancActivityTest extends AppTestCase {

    /**
     * The banner frame id comes from the vivo platform's resources, not from this app's R.
     */
    private static final int BANNER_FRAME = com.lansara.platform.vivo.R.id.vivo_banner_ad_frame_id;

    /**
     * Each banner display logs this start line, so its count is the number of shows so far.
     */
    private static long bannerShows() {
        return countLogs("UnityAdHelper", "UnityAdHelper.showAd start");
    }

    @Test
    public void healthAdviceShowsThenTheGameLogsInPreloadsAndShowsTheBanner() throws Exception {
        ShancActivity main = openMainScreen().get();
        ViewGroup decorView = (ViewGroup) main.getWindow().getDecorView();
        // At 2.5 s the advice frame is still up and no main activity is registered yet.
        idleFor(2_500);
        assertNotNull(decorView.findViewById(R.id.sc_health_game_advice_frame_id));
        assertNull(ScApp.getMainActivity());

        // By 3 s the advice is gone and the activity has registered, logged in and preloaded.
        idleFor(500);
        assertNull(decorView.findViewById(R.id.sc_health_game_advice_frame_id));
        assertSame(main, ScApp.getMainActivity());
        assertFalse(((String) getStatic(GameCenter.class, "mUid")).isEmpty());
        assertTrue(AdQueueManager.containsAdItem("NATIVE_01", "YOUR_NATIVE_AD_ID"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The banner is not there at 7.5 s and appears by 8 s.
        idleFor(4_500);
        assertNull(decorView.findViewById(BANNER_FRAME));
        idleFor(500);
        RelativeLayout banner = decorView.findViewById(BANNER_FRAME);
        // Only the vertical bits are compared, so a horizontal gravity on the same layout does not
        // matter.
        assertEquals(Gravity.TOP, banner.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
    }

    @Test
    public void noNetworkShowsTheTipDialogWhenPlatformInfoAsks() throws Exception {
        // The network check runs only when platform info asks for it; null network info means no
        // connection.
        ScApp.getPlatformInfo().put("check_network", true);
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        openMainScreen();
        idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No network", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void backgroundMusicPlaysPausesAndResumesWithTheMainScreen() throws Exception {
        // Every data source reports a 60 s duration, so the shadow player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // ASSERT makes any call in a wrong player state fail the test instead of being ignored.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        ScApp.getPlatformInfo().put("bgm", "bgm.mp3");
        ActivityController<ShancActivity> main = openMainScreen();
        // The player lives in a static field of MusicUtils.
        MediaPlayer mediaPlayer = (MediaPlayer) getStatic(MusicUtils.class, "player");
        assertTrue(mediaPlayer.isLooping());
        ShadowMediaPlayer player = shadowOf(mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        main.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        main.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // No error line, so the asset was found and prepared.
        assertEquals(0, countLogs("MusicUtils", "init bgm err"));
    }

    @Test
    public void backgroundMusicThatNoAssetHoldsKeepsNoPlayer() throws Exception {
        // No asset has this name, so creating the player fails.
        ScApp.getPlatformInfo().put("bgm", "missing.mp3");
        ActivityController<ShancActivity> main = openMainScreen();
        main.pause();
        main.resume();

        assertFalse(main.get().isFinishing());
        // One error line only: pausing and resuming after the failure did not log another, and the
        // activity stays open.
        assertEquals(1, countLogs("MusicUtils", "init bgm err"));
        assertNull(getStatic(MusicUtils.class, "player"));
    }

    @Test
    public void backKeyEndsInTheVivoExitAndTheProcessEnds() throws Exception {
        ShancActivity main = openMainScreen().get();
        // Waits out the health advice so the back key reaches the game screen.
        idleFor(3_000);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // onKeyDown reports the back key as handled and ends the process directly, with no dialog
        // to confirm.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void adLoopShowsAfterItsDelayThenEveryRefresh() throws Exception {
        openMainScreen();
        // 3 s of advice plus 4.5 s gives 7.5 s, before the first show.
        idleFor(3_000 + 4_500);
        assertEquals(0, bannerShows());
        // At 8.5 s the first show has happened.
        idleFor(1_000);
        assertEquals(1, bannerShows());
        // 29 s later, at 37.5 s, the 30 s refresh has not come yet.
        idleFor(29_000);
        assertEquals(1, bannerShows());
        // At 38.5 s it has, so the second show follows 30 s after the first.
        idleFor(1_000);
        assertEquals(2, bannerShows());
    }

    @Test
    public void adLoopWaitsWhileTheMainScreenIsPaused() throws Exception {
        ActivityController<ShancActivity> main = openMainScreen();
        // Pausing at 7 s means the 8 s show falls while paused.
        idleFor(3_000 + 4_000);
        main.pause();
        idleFor(1_500);
        assertEquals(0, bannerShows());
        // The loop logs that it cannot show instead of showing.
        assertEquals(1, countLogs("ShancActivity", "handleAdsLoop can not show now"));

        // After resume the loop tries again and shows within 4.5 s.
        main.resume();
        idleFor(4_500);
        assertEquals(1, bannerShows());
    }

    @Test
    public void adLoopWithoutRefreshRetriesOnlyOnError() throws Exception {
        // A refresh of 0 turns off the timed repeat, and noAd makes the first show fail.
        BaseAd.configJson.getJSONObject("BANNER_01").put("refresh", 0);
        AdStandIn.noAd = true;
        openMainScreen();
        idleFor(3_000 + 5_500);
        // By 8.5 s the one show has been tried and failed.
        assertEquals(1, bannerShows());

        AdStandIn.noAd = false;
        idleFor(30_000);
        // With ads back on, the retry after the error shows once more within 30 s.
        assertEquals(2, bannerShows());
        idleFor(120_000);
        // That show succeeded, so with refresh 0 nothing repeats in the next 120 s.
        assertEquals(2, bannerShows());
    }

    @Test
    public void destroyedMainScreenEndsTheAdLoopAndTheNetworkCheck() throws Exception {
        ScApp.getPlatformInfo().put("check_network", true);
        ActivityController<ShancActivity> main = openMainScreen();
        idleFor(3_000 + 5_000);
        assertEquals(1, bannerShows());

        // By 8 s one banner has shown; destroying the screen then must cancel every pending
        // callback.
        main.pause().stop().destroy();
        idleFor(60_000);
        // A next task time of zero means nothing at all is left scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertEquals(1, bannerShows());
    }

    @Test
    public void umengStartsOnlyAfterConsentAndOnce() throws Exception {
        // Analytics is not started before the app has run, so it waits for consent.
        assertFalse(UMConfigure.getInitStatus());
        openMainScreen();
        assertTrue(UMConfigure.getInitStatus());

        // A second main activity creates no second init line.
        Robolectric.buildActivity(MainLandscapeActivity.class).setup();
        assertEquals(1, countLogs("UmengHelper", "init umeng"));
    }
}
