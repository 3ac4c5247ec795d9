/*
 * Checks PrivacyActivity's consent flow. On a first start it shows a dialog with agree enabled and
 * disagree disabled. Agreeing stores AGREE in the "file" preferences, starts IntroductoryActivity
 * and finishes. A later start with the flag set shows no dialog and goes to SplashActivity. One
 * tap on the selector image swaps which button is enabled, and disagreeing then finishes without
 * starting anything or storing the flag.
 */
package com.zenrotor.osm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void agreeStoresConsentAndTheNextStartSkipsTheDialog() {
        PrivacyActivity first = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) first.dialogView.findViewById(R.id.tv_content)).getText().toString().contains("隐私政策"));
        assertFalse(first.disagreeButton.isEnabled());

        first.agreeButton.performClick();
        // Read from the application's preferences, which shows that the flag outlives the
        // activity.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("file", Context.MODE_PRIVATE).getBoolean("AGREE", false));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(IntroductoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // The reset means getLatestDialog can only return a dialog from the second start; without
        // it, the first start's dialog would still be found.
        ShadowDialog.reset();
        PrivacyActivity second = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // null means the second start showed no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(SplashActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeIsRefusedAndStoresNothing() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertNotNull(activity.dialog);
        // Before this tap, agree is enabled and disagree is disabled; one tap swaps both.
        activity.dialogView.findViewById(R.id.selectImageView).performClick();
        assertFalse(activity.agreeButton.isEnabled());
        assertTrue(activity.disagreeButton.isEnabled());

        activity.disagreeButton.performClick();
        assertTrue(activity.isFinishing());
        // No next activity means that disagreeing leads nowhere.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("file", Context.MODE_PRIVATE).getBoolean("AGREE", false));
    }
}
