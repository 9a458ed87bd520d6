/*
 * Drives UnityGameHelper's game calls under Robolectric and checks what they report: the
 * GameResults list, toasts, start-login log counts and the static ad-init flag.
 */
package com.lansara.shancunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lansara.core.ads.BaseAd;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UnityGameHelperTest extends AppTestCase {

    @Test
    public void checkGameEnableStartsTheVivoAdSdkAndSucceeds() {
        // Asserting the flag is false first shows that the true seen later comes from
        // checkGameEnable itself.
        assertFalse(BaseAd.isBaseAdInitialed);
        GameResults results = new GameResults();
        UnityGameHelper.checkGameEnable(null, results);
        idle();

        // The whole list is compared as one string, so an extra or missing callback also fails the
        // test.
        assertEquals("[success ok]", results.results.toString());
        assertTrue(BaseAd.isBaseAdInitialed);
    }

    @Test
    public void loginSignsInOnceAndRefusesASecondLogin() throws Exception {
        setBuildType("debug");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        UnityGameHelper.initGameCenter(main);

        UnityGameHelper.login(main, new GameResults());
        idle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        UnityGameHelper.login(main, new GameResults());
        idle();
        assertEquals("已登录成功，禁止重复登录", ShadowToast.getTextOfLatestToast());
        // One start-login log line proves that the refused second call never began a sign-in.
        assertEquals(1, countLogs("GameCenter", "开始登录"));
    }

    @Test
    public void afterALogoutTheNextLoginSignsInAgain() throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        UnityGameHelper.initGameCenter(main);
        UnityGameHelper.login(main, new GameResults());
        idle();

        ((VivoAccountCallback) getStatic(VivoUnionSDK.class, "accountCallback")).onVivoAccountLogout(0);
        UnityGameHelper.login(main, new GameResults());
        idle();
        // Two start-login lines show that the login after the logout was not refused.
        assertEquals(2, countLogs("GameCenter", "开始登录"));
    }

    @Test
    public void moreGameShowsItsToast() {
        UnityGameHelper.moreGame(null, new GameResults());
        // There is no idle() here, so the toast must already be shown when moreGame returns.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }
}
