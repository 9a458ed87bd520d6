/*
 * Checks that starting the app through MyApplication sets up the vivo platform: platform name,
 * platform info, ad config lookups, main and enter activity classes, and a working game center.
 */
package com.alsatec.jsfc.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.shancunity.AppTestCase;
import com.lansara.shancunity.EnterActivity;
import com.lansara.shancunity.MainLandscapeActivity;
import com.lansara.shancunity.UnityGameHelper;

import org.junit.Test;

public class MyApplicationTest extends AppTestCase {

    @Test
    public void startSetsUpTheVivoPlatformFromBuildConfig() {
        assertTrue(app() instanceof MyApplication);
        assertEquals("vivo", ScApp.PLATFORM);
        assertEquals("YOUR_VIVO_MEDIA_ID", ScApp.getPlatformInfo().optString("media_id"));
        assertEquals("Banner", BaseAd.getAdType("BANNER_01"));
        assertEquals("YOUR_SPLASH_AD_ID", BaseAd.getAdId("sc_default_splash"));
        assertEquals(MainLandscapeActivity.class, BaseAd.mainActivityCls);
        assertEquals(EnterActivity.class, ScApp.getEnterActivityCls());

        GameResults results = new GameResults();
        // If no game center had loaded, isInitialed would report a -1 failure instead of success
        // ok.
        UnityGameHelper.onResume(null, results);
        assertEquals("the game center is set up", "[success ok]", results.results.toString());
    }
}
