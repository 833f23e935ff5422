/*
 * Static helpers that let the tests work the app's screens the way a user would: find a view by R
 * id, type into it, read its text or error, pick a spinner entry, click, or pick a toolbar menu
 * item. Each helper that can make the app post work to the main thread ends by calling idle(), so
 * a test can assert on the result as soon as the helper returns. The helpers all share
 * Robolectric's single main looper.
 */
package com.brarizo.cctvcalculator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.robolectric.Robolectric;

/** Drives the app's screens in tests as a user would: by R ids, typing, choosing and clicking. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(Intent.ACTION_MAIN));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window so views are laid out and can take clicks. The idle() after it runs whatever
        // those callbacks posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs only the tasks that are due at the current clock time; delayed tasks wait until a
        // test moves the clock forward, for example with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static CharSequence error(Activity activity, int id) {
        // Null when the field has no error set, which lets tests assert that a field was left
        // unmarked.
        return ((TextView) activity.findViewById(id)).getError();
    }

    static void click(Activity activity, int id) {
        // The click handler runs at once, and idle() then flushes any work it posted.
        activity.findViewById(id).performClick();
        idle();
    }

    static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // The spinner's selection listener may be called only from queued work, so the looper is
        // run before a test reads any result.
        idle();
    }

    /** Chooses the spinner entry whose label holds the text. */
    static void select(Activity activity, int spinnerId, String label) {
        Spinner spinner = activity.findViewById(spinnerId);
        // The first entry wins. The match is on a substring of the entry's toString(), so "2.4
        // GHz" also picks a longer label that contains it.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().contains(label)) {
                select(activity, spinnerId, i);
                return;
            }
        }
        // Reached only when no entry matches; the test then fails instead of carrying on with the
        // old selection.
        fail("no entry " + label);
    }

    static Toolbar toolbar(Activity activity) {
        return activity.findViewById(R.id.toolbar);
    }

    static void menu(Activity activity, int itemId) {
        // Flag 0 routes the item through the menu's normal handling, as a tap on it would be.
        toolbar(activity).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }
}
