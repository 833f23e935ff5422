/*
 * Exercises the toolbar menu shared by the screens, under Robolectric: the language round trip and
 * restart, the about dialog and its feedback link, recommend, preferences, back and exit.
 * Activities started by a menu item are read from the shadow activity's queue of started intents
 * and, where needed, opened with that same intent.
 */
package com.brarizo.cctvcalculator;

import static com.brarizo.cctvcalculator.Screens.idle;
import static com.brarizo.cctvcalculator.Screens.menu;
import static com.brarizo.cctvcalculator.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

/** The shared toolbar menu, through the bandwidth screen and the reference screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Captured on each test instance before the test runs, because the language test changes the
     * process default locale.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Restoring it keeps later tests from running in German.
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void chosenLanguageComesBackAndRestartsTheScreenInThatLocale() {
        BandwidthCalculatorActivity screen = open(BandwidthCalculatorActivity.class);
        menu(screen, R.id.app_language);
        // The language item starts the picker for a result; the test opens the picker with that
        // very intent.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        CountryCodeActivity picker = open(CountryCodeActivity.class, request.intent);
        // Row 1 is Deutsch; tapping it sets an OK result holding its code and finishes the picker.
        shadowOf(picker.getListView()).performItemClick(1);
        assertEquals("Deutsch", ((TextView) picker.getListView().getChildAt(1)).getText().toString());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Handing the picker's result back to the screen sets German as default locale, finishes
        // the screen and starts it again with its own intent.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        assertTrue(screen.isFinishing());
        assertEquals(Locale.GERMAN, Locale.getDefault());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(screen.getIntent(), restart);

        // The same bandwidth inputs now give 4,63 instead of 4.63, the German decimal comma.
        assertEquals("4,63", CameraCalculatorsTest.bandwidthOfFourUncompressedFullHdCameras(
                open(BandwidthCalculatorActivity.class, restart)));
    }

    @Test
    public void aboutShowsTheTextAndItsFeedbackOpensTheFirstLink() {
        BandwidthCalculatorActivity screen = open(BandwidthCalculatorActivity.class);
        String[] links = screen.getResources().getStringArray(R.array.links);
        menu(screen, R.id.about_us);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getResources().getStringArray(R.array.appdescription)[0],
                ((TextView) about.findViewById(android.R.id.message)).getText().toString());
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The links array is read by index: feedback opens entry 0 with ACTION_VIEW, and recommend
        // opens entry 1.
        Intent feedback = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        assertEquals(links[0], feedback.getDataString());

        menu(screen, R.id.recommend);
        assertEquals(links[1], shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void preferencesOpenAndBackAndExitFinish() {
        BandwidthCalculatorActivity screen = open(BandwidthCalculatorActivity.class);
        menu(screen, R.id.app_preferences);
        Intent preferences = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), preferences.getComponent().getClassName());
        // The started intent is opened to check that PreferencesActivity builds a preference
        // screen from it.
        assertTrue(open(PreferencesActivity.class, preferences).getPreferenceScreen() != null);

        menu(screen, R.id.back);
        assertTrue(screen.isFinishing());
        // Exit is tried on a fresh screen because back has already finished the first one.
        BandwidthCalculatorActivity other = open(BandwidthCalculatorActivity.class);
        menu(other, R.id.exit);
        assertTrue(other.isFinishing());
    }

    @Test
    public void referenceScreensOpenPreferencesAndRecommendAndGoBack() {
        // The two reference screens share the preferences, recommend and back items with the
        // calculator screens.
        for (Class<? extends Activity> screenClass : List.of(SensivityCalculatorActivity.class,
                IdentificationActivity.class)) {
            Activity screen = open(screenClass);
            menu(screen, R.id.app_preferences);
            assertEquals(PreferencesActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            menu(screen, R.id.recommend);
            assertEquals(screen.getResources().getStringArray(R.array.links)[1],
                    shadowOf(screen).getNextStartedActivity().getDataString());
            menu(screen, R.id.back);
            assertTrue(screen.isFinishing());
        }
    }
}
