/*
 * Drives UnityAdHelper and the vivo ad classes with a private ad config on a plain activity
 * registered as the main one. CONFIG maps each slot to a platform_ad key in IDS, which gives the
 * ad id and the ad class to use. The tests show a banner and remove it, remove removable ads when
 * ads are forbidden, and preload native and interstitial ads into AdQueueManager before showing
 * them. Other cases size natives and float icons from pixels, screen fractions or a percent, play
 * rewards to the end or skip them, report class failures, and turn random positions into fixed
 * ones. Callbacks are recorded by AdEvents and compared as one string.
 */
package com.lansara.shancunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.queue.AdItem;
import com.lansara.core.ads.queue.AdQueueManager;
import com.lansara.core.utils.Utils;
import com.lansara.platform.vivo.R;
import com.lansara.platform.vivo.ads.Banner;
import com.lansara.platform.vivo.ads.Interstitial;
import com.lansara.platform.vivo.ads.Native;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnityAdHelperTest extends AppTestCase {

    /**
     * Sizes below 1 are read as screen fractions and larger ones as pixels, as the sizing tests
     * check.
     */
    private static final String CONFIG = "{"
            + "'BANNER': {'platform_ad': 'banner', 'position': 'random', 'removable': true},"
            + "'NATIVE': {'platform_ad': 'native', 'position': 'random', 'removable': true, 'show_percent': 30, 'width': 0.5, 'height': 200},"
            + "'NATIVE_PERCENT': {'platform_ad': 'native', 'show_percent': 30},"
            + "'ICON_PX': {'platform_ad': 'icon', 'width': 5000, 'height': 60},"
            + "'ICON_FRACTION': {'platform_ad': 'icon', 'width': 0.5, 'height': 0.25},"
            + "'INTERSTITIAL': {'platform_ad': 'interstitial'},"
            + "'NATIVE_TWO': {'platform_ad': 'native_two'},"
            + "'REWARD': {'platform_ad': 'reward'},"
            + "'NO_CLASS': {'platform_ad': 'video'}}";
    /**
     * native_two has a second id in ad_ids, so preloading it caches two views, and video names a
     * type the other tests never use.
     */
    private static final String IDS = "{"
            + "'banner': {'ad_id': 'b1', 'type': 'Banner'},"
            + "'native': {'ad_id': 'n1', 'type': 'Native'},"
            + "'native_two': {'ad_id': 'n2', 'ad_ids': ['n3'], 'type': 'Native'},"
            + "'icon': {'ad_id': 'i1', 'type': 'FloatIcon'},"
            + "'interstitial': {'ad_id': 's1', 'type': 'Interstitial'},"
            + "'reward': {'ad_id': 'r1', 'type': 'Reward'},"
            + "'video': {'ad_id': 'v1', 'type': 'Video'}}";

    /**
     * One shared instance, so its state carries across tests unless the base class cleanup resets
     * it.
     */
    private final UnityAdHelper helper = UnityAdHelper.getInstance();
    private final AdEvents events = new AdEvents();
    private Activity main;
    private ViewGroup decorView;

    @Before
    public void useOwnAdConfigOnAMainScreen() throws Exception {
        // Replaces the ad config with CONFIG and IDS, and marks ads initialised so no SDK init
        // runs first.
        BaseAd.setConfigAdJson(new JSONObject(CONFIG), new JSONObject(IDS));
        BaseAd.isBaseAdInitialed = true;
        main = Robolectric.buildActivity(Activity.class).setup().get();
        decorView = (ViewGroup) main.getWindow().getDecorView();
        // Ads are attached to whatever ScApp holds as the main activity, here this plain activity.
        ScApp.setMainActivity(main);
    }

    private View topView() {
        // The most recently added child of the decor view is the last ad shown.
        return decorView.getChildAt(decorView.getChildCount() - 1);
    }

    @Test
    public void bannerIsShownThenRemovedAndCheckAdEnableFollowsTheAdSwitch() {
        helper.showAd("BANNER", events);
        idle();
        // A banner reports loaded and then present.
        assertEquals("[loaded, present]", events.events.toString());
        assertNotNull(decorView.findViewById(R.id.vivo_banner_ad_frame_id));

        helper.removeAd("BANNER");
        idle();
        assertNull(decorView.findViewById(R.id.vivo_banner_ad_frame_id));

        AdEvents check = new AdEvents();
        // With ads on, the check reports loaded; with ads switched off it reports error 100.
        helper.checkAdEnable("BANNER", check);
        BaseAd.setAdOn(false);
        helper.checkAdEnable("BANNER", check);
        assertEquals("[loaded, error 100]", check.events.toString());
    }

    @Test
    public void forbiddingAdsRemovesTheRemovableOnes() {
        helper.preloadAds("NATIVE", events);
        idle();
        helper.showAd("NATIVE", events);
        helper.showAd("BANNER", events);
        idle();
        assertNotNull(decorView.findViewById(R.id.vivo_native_ad_frame_id));
        assertNotNull(decorView.findViewById(R.id.vivo_banner_ad_frame_id));

        // Both the banner and the native are marked removable in CONFIG, so forbidding ads takes
        // both off the screen.
        helper.setAdCanShow(false);
        idle();
        assertFalse(BaseAd.isAdCanShow());
        assertNull(decorView.findViewById(R.id.vivo_native_ad_frame_id));
        assertNull(decorView.findViewById(R.id.vivo_banner_ad_frame_id));
    }

    @Test
    public void nativeAdIsPreloadedThenShownUntilClosed() {
        helper.preloadAds("NATIVE", events);
        idle();
        // The preloaded item is queued under its slot with its ad id, n1.
        assertTrue(AdQueueManager.containsAdItem("NATIVE", "n1"));

        helper.showAd("NATIVE", events);
        idle();
        View adView = decorView.findViewById(R.id.vivo_native_ad_view_id);
        // Showing a native reports loaded only, without present.
        assertEquals("[loaded]", events.events.toString());

        // A click on the ad view closes it and reports dismissed.
        adView.performClick();
        idle();
        assertEquals("[loaded, dismissed]", events.events.toString());
        assertNull(decorView.findViewById(R.id.vivo_native_ad_frame_id));
    }

    @Test
    public void nativeLoadedTwiceOffTheUiThreadShowsEachCachedViewInTurn() throws Exception {
        Native nativeAd = new Native();
        // NATIVE_TWO has two ids, so one preload queues two native views.
        nativeAd.init("NATIVE_TWO", events);
        nativeAd.preLoad();
        idle();
        // Both items are taken out and offered back in the same order, so the queue is unchanged,
        // and each view records when it is attached.
        AdItem first = AdQueueManager.poll("NATIVE_TWO");
        AdItem second = AdQueueManager.poll("NATIVE_TWO");
        List<Object> attached = new ArrayList<>();
        for (AdItem item : new AdItem[]{first, second}) {
            AdQueueManager.offer("NATIVE_TWO", item);
            ((View) item.getAdBinder()).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    attached.add(view);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }

        // loadAd runs twice from a thread other than the main one; join then idle run whatever it
        // posted to the main looper.
        Thread unityThread = new Thread(() -> {
            nativeAd.loadAd();
            nativeAd.loadAd();
        });
        unityThread.start();
        unityThread.join();
        idle();
        // Each cached view was attached in queue order, and the second replaced the first as the
        // visible ad view.
        assertEquals(Arrays.asList(first.getAdBinder(), second.getAdBinder()), attached);
        assertSame(second.getAdBinder(), decorView.findViewById(R.id.vivo_native_ad_view_id));
    }

    @Test
    public void nativeSizeIsAFractionOrPixelsOverAPercentOfTheScreen() {
        // Screen width and height in pixels, as index 0 and 1.
        int[] screen = Utils.getScreenWH(main);
        helper.preloadAds("NATIVE", events);
        helper.preloadAds("NATIVE_PERCENT", events);
        idle();

        helper.showAd("NATIVE", events);
        idle();
        ViewGroup.LayoutParams size = decorView.findViewById(R.id.vivo_native_ad_view_id).getLayoutParams();
        // A width of 0.5 is half the screen width and a height of 200 is taken as pixels; a 1
        // pixel tolerance allows for rounding.
        assertEquals(screen[0] / 2, size.width, 1);
        assertEquals(200, size.height, 1);

        // NATIVE_PERCENT has no width, so show_percent 30 sets it to 30% of the screen width.
        helper.showAd("NATIVE_PERCENT", events);
        idle();
        size = decorView.findViewById(R.id.vivo_native_ad_view_id).getLayoutParams();
        assertEquals(screen[0] * 30 / 100, size.width, 1);
    }

    @Test
    public void floatIconSizeIsPixelsCappedAtTheScreenOrAFractionOfIt() {
        int[] screen = Utils.getScreenWH(main);
        helper.preloadAds("ICON_PX", events);
        helper.preloadAds("ICON_FRACTION", events);
        idle();

        helper.showAd("ICON_PX", events);
        // No idle is needed: the icon view is already the decor's last child after showAd returns.
        ViewGroup.LayoutParams size = topView().getLayoutParams();
        // 5000 pixels is wider than the screen, so the width is capped at the screen width, while
        // 60 pixels of height stays.
        assertEquals(screen[0], size.width);
        assertEquals(60, size.height);

        helper.showAd("ICON_FRACTION", events);
        size = topView().getLayoutParams();
        // Fractions are multiplied by screen size and cut to int, e.g. 1080 * 0.5 gives 540.
        assertEquals((int) (screen[0] * 0.5), size.width);
        assertEquals((int) (screen[1] * 0.25), size.height);
    }

    @Test
    public void interstitialIsPreloadedThenShownUntilClosed() {
        helper.preloadAds("INTERSTITIAL", events);
        idle();
        helper.showAd("INTERSTITIAL", events);
        idle();
        assertEquals("[loaded]", events.events.toString());

        // Clicking the interstitial's top view closes it and reports dismissed at once, without
        // idling.
        topView().performClick();
        assertEquals("[loaded, dismissed]", events.events.toString());
    }

    @Test
    public void interstitialShownCachesTheNextOneNotItself() throws Exception {
        Interstitial interstitial = new Interstitial();
        interstitial.init("INTERSTITIAL", events);
        interstitial.preLoad();
        idle();
        interstitial.loadAd();
        // The field holds the ad being shown, read before idle lets the next load finish.
        Object shown = field(interstitial, "vivoInterstitialAd");
        idle();

        Object cached = AdQueueManager.poll("INTERSTITIAL").getAdBinder();
        assertNotNull(cached);
        // The queue now holds a newly loaded interstitial, not the one on screen.
        assertNotSame(shown, cached);
    }

    @Test
    public void rewardWatchedToTheEndCompletesAndClosedEarlySkips() {
        helper.showAd("REWARD", events);
        idle();
        // Playing the full video length reports complete and then dismissed.
        idleFor(UnifiedVivoRewardVideoAd.VIDEO_MILLIS);
        assertEquals("[loaded, complete, dismissed]", events.events.toString());

        AdEvents early = new AdEvents();
        helper.showAd("REWARD", early);
        idle();
        // Clicking the top view before the video ends reports skip, with no complete or dismissed.
        topView().performClick();
        idleFor(UnifiedVivoRewardVideoAd.VIDEO_MILLIS);
        assertEquals("[loaded, skip]", early.events.toString());
    }

    @Test
    public void failuresOfTheAdClassAreReportedAs100001And100002() {
        helper.showAd("NO_CLASS", events);
        // Without a main activity the banner has nowhere to attach, and UNKNOWN is in no config.
        ScApp.setMainActivity(null);
        helper.showAd("BANNER", events);
        helper.showAd("UNKNOWN", events);
        // Three failing calls give two recorded errors, in this order.
        assertEquals("[error 100002, error 100001]", events.events.toString());
    }

    @Test
    public void randomBannerAndNativePositionsBecomeAFixedOne() throws Exception {
        // The random pick is repeated 20 times so that any draw left as "random" would likely show
        // up.
        for (int i = 0; i < 20; i++) {
            Banner banner = new Banner();
            banner.init("BANNER", events);
            banner.loadAd();
            idle();
            assertNotEquals("random", field(banner, "position"));
            // hideAd takes the banner off before the next round adds another.
            banner.hideAd();

            Native nativeAd = new Native();
            nativeAd.init("NATIVE", events);
            nativeAd.preLoad();
            idle();
            nativeAd.loadAd();
            assertNotEquals("random", field(nativeAd, "position"));
        }
    }

    /**
     * getDeclaredField looks only at the ad's own class, so the field must be declared there, not
     * in a superclass.
     */
    private static Object field(Object ad, String name) throws Exception {
        Field field = ad.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(ad);
    }
}
