/*
 * Checks the start-up flow through Robolectric's clock. The launcher is the splash; its loading
 * animation runs, and once the countdown ends it starts the home screen and finishes itself. A
 * splash left early starts nothing. Each entry on the home list opens a screen whose toolbar title
 * matches the entry.
 */
package com.brarizo.cctvcalculator;

import static com.brarizo.cctvcalculator.Screens.open;
import static com.brarizo.cctvcalculator.Screens.toolbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherSplashCountsDownThenOpensHomeAndFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Makes sure the manifest's launcher is the splash, so the rest of the test covers what a
        // user actually starts.
        assertEquals(SplashActivity.class.getName(), context.getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name);

        SplashActivity splash = open(SplashActivity.class, launch);
        AnimationDrawable animation = (AnimationDrawable)
                splash.findViewById(R.id.IVloadinganimation).getBackground();
        assertTrue(animation.isRunning());

        // After four seconds nothing has started and the splash is still open. Together with the
        // next step, this places the hand-over after four seconds and no later than six.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Two more seconds, six in all, is enough for the splash to start MainActivity and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashBeforeTheCountdownEndsOpensNothing() {
        ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Leaving at two seconds, well before the hand-over, and then running six more seconds
        // shows the pending start was dropped, not just delayed.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeListsEveryToolByItsTitleAndOpensTheOneTapped() throws Exception {
        MainActivity home = open(MainActivity.class);
        ListView list = home.findViewById(R.id.listView1);
        // The home list is expected to hold exactly 12 tools.
        assertEquals(12, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            shadowOf(list).performItemClick(i);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            Intent started = shadowOf(home).getNextStartedActivity();
            Activity screen = open(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started);
            // assertEquals compares objects, so the list item must equal the title's String. This
            // passes only when the adapter holds the titles as Strings.
            assertEquals(list.getItemAtPosition(i), toolbar(screen).getTitle().toString());
        }
    }
}
