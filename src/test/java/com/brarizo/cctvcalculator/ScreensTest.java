/*
 * Opens each reference and web screen and checks that its toolbar shows the expected title and
 * offers the app_language menu item. For the web screens it also checks that the WebView loaded
 * the asset named by a string resource, and that this asset exists and contains the expected h1
 * heading.
 */
package com.brarizo.cctvcalculator;

import static com.brarizo.cctvcalculator.Screens.open;
import static com.brarizo.cctvcalculator.Screens.toolbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The reference and web screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void referenceScreensOpenWithTheirTitleAndTheSharedMenu() {
        assertOpens(CableWiringActivity.class, R.string.rj45);
        assertOpens(IdentificationActivity.class, R.string.settings_for_identification);
        assertOpens(SensivityCalculatorActivity.class, R.string.sensivity_calculation);
    }

    @Test
    public void webScreensLoadTheirPageFromAssets() throws Exception {
        assertLoads(assertOpens(TermsActivity.class, R.string.terms), R.string.term_file, "Terms of Use");
        assertLoads(assertOpens(SecurityAssessmentActivity.class, R.string.securityassessment),
                R.string.securityassesment_file, "Security Assessment");
    }

    /**
     * Returns the opened screen so assertLoads can go on checking that same activity.
     */
    private static Activity assertOpens(Class<? extends Activity> screenClass, int title) {
        Activity screen = open(screenClass);
        assertEquals(screen.getString(title), toolbar(screen).getTitle().toString());
        assertNotNull(toolbar(screen).getMenu().findItem(R.id.app_language));
        return screen;
    }

    private static void assertLoads(Activity screen, int file, String heading) throws Exception {
        WebView webView = screen.findViewById(R.id.webview);
        // The asset file name comes from a string resource, so a screen and its page stay matched
        // through the resource alone.
        String page = screen.getString(file);
        // The shadow records the last URL passed to the WebView without rendering it, so this
        // checks only which page was requested.
        assertEquals("file:///android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
        // Reading the asset directly shows that the requested file exists and is the right page,
        // which the recorded URL alone cannot show.
        try (InputStream in = screen.getAssets().open(page)) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + heading + "</h1>"));
        }
    }
}
