/*
 * Tests BaseAd with its own CONFIG and IDS documents. It covers the error codes init reports for
 * each broken link, how platform and config params merge, and how preLoad fills AdQueueManager in
 * seq order without requesting ids already queued.
 */
package com.lansara.core.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansara.core.ads.queue.AdQueueManager;
import com.lansara.platform.vivo.ads.Banner;
import com.lansara.shancunity.AppTestCase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BaseAdTest extends AppTestCase {

    private static final String CONFIG = "{"
            + "'NO_PLATFORM_AD': {},"
            + "'NO_ENTRY': {'platform_ad': 'none'},"
            + "'NO_TYPE': {'platform_ad': 'untyped'},"
            + "'EMPTY_ID': {'platform_ad': 'empty'},"
            + "'PARAMS': {'platform_ad': 'params', 's': 'config', 'arr': ['c'], 'i': 7, 'l': 8, 'd': 1.5, 'flag': true},"
            + "'LIST': {'platform_ad': 'list'},"
            + "'REWARD_LIST': {'platform_ad': 'reward_list'}}";
    /**
     * The params entry holds values the merge must ignore: an empty string, an empty array,
     * -9999999 and -9.9999999E06. The list entry mixes an empty id into ad_ids.
     */
    private static final String IDS = "{"
            + "'untyped': {'ad_id': 'x', 'type': ''},"
            + "'empty': {'ad_id': '', 'type': 'Banner'},"
            + "'params': {'ad_id': 'p', 'type': 'Banner', 's': '', 'arr': [], 'i': -9999999, 'l': 9, 'd': -9.9999999E06, 'flag': false},"
            + "'list': {'ad_id': 'd', 'ad_ids': ['a', '', 'c'], 'type': 'Interstitial'},"
            + "'reward_list': {'ad_id': 'r', 'type': 'Reward'}}";

    private final AdEvents events = new AdEvents();
    private final List<String> requests = new ArrayList<>();

    /** Preloads each ad at once, and reports it twice as a careless SDK could. */
    private final BaseAd instantAd = new BaseAd() {
        @Override
        public void loadAd() {
        }

        @Override
        protected boolean initParams() {
            return true;
        }

        @Override
        public void handlePreload(String adId, int seq, OnPreloadSuccess cacheFunction) {
            requests.add(adId + "@" + seq);
            cacheFunction.cache(adId, seq, adId);
            // The second cache call repeats the same id and seq; the later poll order shows it is
            // not queued twice.
            cacheFunction.cache(adId, seq, adId);
        }
    };

    @Before
    public void useOwnAdConfig() throws Exception {
        // Each test starts from this config, replacing whatever the app loaded.
        BaseAd.setConfigAdJson(new JSONObject(CONFIG), new JSONObject(IDS));
    }

    @Test
    public void initReportsEachBrokenLinkWithItsCodeInOrder() {
        // With ads off, the first call reports 100. Each later broken link gives the next code,
        // and PARAMS, the only complete entry, adds none.
        BaseAd.setAdOn(false);
        new Banner().init("UNKNOWN", events);
        BaseAd.setAdOn(true);
        new Banner().init("UNKNOWN", events);
        new Banner().init("NO_PLATFORM_AD", events);
        new Banner().init("NO_ENTRY", events);
        new Banner().init("NO_TYPE", events);
        new Banner().init("EMPTY_ID", events);
        new Banner().init("PARAMS", events);

        assertEquals("[error 100, error 101, error 102, error 103, error 104, error 105]", events.events.toString());
    }

    @Test
    public void platformValuesWinUnlessEmptyOrTheMissingMarker() {
        Banner ad = new Banner();
        ad.init("PARAMS", events);

        assertEquals("p", ad.getAdParam("ad_id", ""));
        // Platform values win, except an empty string, an empty array, -9999999 and -9.9999999E06,
        // where the config value stays: l reads 9, but i reads 7.
        assertEquals("config", ad.getAdParam("s", "default"));
        assertEquals("default", ad.getAdParam("missing", "default"));
        assertArrayEquals(new String[]{"c"}, ad.getAdParam("arr", new String[0]));
        assertEquals(7, ad.getAdParam("i", 0));
        assertEquals(9L, ad.getAdParam("l", 0L));
        assertEquals(1.5, ad.getAdParam("d", 0.0), 0);
        assertFalse(ad.getAdParam("flag", true));
        assertTrue(ad.getAdParam("missing", true));
    }

    @Test
    public void preLoadQueuesEachIdOnceInSeqOrder() {
        instantAd.init("LIST", events);
        instantAd.preLoad();
        instantAd.preLoad();
        // The empty id at index 1 is skipped yet keeps its seq, and the fallback ad_id follows
        // with seq 3. The second preLoad requests nothing, since every id is already queued.
        assertEquals("[a@0, c@2, d@3]", requests.toString());

        assertEquals("a", AdQueueManager.poll("LIST").getAdBinder());
        // After a is polled, getCacheAd returns the next lowest seq, c, and then only a and c are
        // requested again, because d is still queued.
        assertEquals("c", instantAd.getCacheAd());
        assertEquals("[a@0, c@2, d@3, a@0, c@2]", requests.toString());
    }

    @Test
    public void onlyRewardsPreloadWhileAdsCanNotShow() {
        BaseAd.setAdCanShow(false);
        instantAd.init("LIST", events);
        instantAd.preLoad();
        assertEquals("[]", requests.toString());

        instantAd.init("REWARD_LIST", events);
        instantAd.preLoad();
        BaseAd.setAdOn(false);
        // Only the reward list preloads while ads cannot show, and once ads are off, even it
        // requests nothing.
        instantAd.preLoad();
        assertEquals("[r@0]", requests.toString());
        assertNull(AdQueueManager.poll("LIST"));
    }
}
