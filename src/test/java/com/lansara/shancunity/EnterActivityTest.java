/*
 * Checks the launcher's privacy step. Without stored consent, a dialog shows the privacy policy
 * text. Refusing closes the dialog and finishes the launcher with nothing started and no consent
 * stored. Agreeing stores consent and moves on to the landscape splash. When consent is already
 * stored, no dialog appears and the splash starts directly.
 */
package com.lansara.shancunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lansara.core.R;
import com.lansara.core.utils.PrivacyUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class EnterActivityTest extends AppTestCase {

    @Test
    public void firstStartAsksConsentAndRefusingClosesWithNoSplash() {
        Activity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // The dialog is shown during setup, so it is already showing without idling the looper.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String policy = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        // The policy text is the failure message, so a mismatch shows what was displayed.
        assertTrue(policy, policy.startsWith("Privacy Policy"));

        dialog.findViewById(R.id.tv_cancel).performClick();
        // Runs the work the cancel click posted before the checks.
        idle();

        assertFalse(dialog.isShowing());
        assertTrue(enter.isFinishing());
        // Null here means refusing never asked for the splash or any other screen.
        assertNull(shadowOf(enter).getNextStartedActivity());
        // The stored flag stays unset, so the dialog would show again on the next launch.
        assertFalse(PrivacyUtil.isPrivacyChecked(app()));
    }

    @Test
    public void agreeingStoresConsentAndOpensTheLandscapeSplash() {
        Activity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        idle();

        assertTrue(PrivacyUtil.isPrivacyChecked(app()));
        // The launcher moves on to the landscape splash and finishes itself.
        assertEquals(SplashLandscapeActivity.class.getName(),
                shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
        assertTrue(enter.isFinishing());
    }

    @Test
    public void storedConsentSkipsTheDialog() {
        storeConsent();
        Activity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        idle();

        // No dialog was created at all, not just one that was hidden.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(SplashLandscapeActivity.class.getName(),
                shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
    }
}
