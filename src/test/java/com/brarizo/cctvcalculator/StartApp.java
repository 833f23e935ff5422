/*
 * Runs the app's real start-up path under Robolectric and reports on it instead of asserting. It
 * looks up the launcher activity, lets the main looper's clock run six seconds so the splash can
 * hand over, then builds the activity the splash started. It prints that screen's title and list
 * entries and draws its window into a PNG file. Robolectric records an activity start without
 * launching it, so the second activity has to be built by hand from the recorded intent.
 */
package com.brarizo.cctvcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here: `mvn -q test -Dtest=StartApp` (not a test; the
 * name keeps it out of the test run). It starts the manifest's launcher, lets the splash run,
 * prints the screen that comes up and what it lists, and saves a screenshot in target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // get(0) throws when the manifest declares no launcher activity.
        String launcher = context.getPackageManager().queryIntentActivities(launch, 0)
                .get(0).activityInfo.name;
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher).asSubclass(Activity.class), launch).setup().visible().get();
        System.out.println("Launcher: " + launcher);
        // Moving the clock six seconds runs every delayed task due by then; StartTest shows the
        // splash hands over after more than four seconds and by six.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // This only returns the intent the splash passed to startActivity. Nothing has been
        // created yet, so the next statement builds that activity from it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        System.out.println("Splash finished: " + splash.isFinishing());
        System.out.println("Screen up: " + screen.getClass().getSimpleName() + ", titled "
                + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        // The screen that comes up is expected to hold listView1; each entry's toString() is
        // printed.
        ListView list = screen.findViewById(R.id.listView1);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }

        View root = screen.getWindow().getDecorView();
        // The size comes from the decor view after visible() has laid it out. NATIVE graphics mode
        // is what makes draw() produce real pixels instead of an empty bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the project root.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
