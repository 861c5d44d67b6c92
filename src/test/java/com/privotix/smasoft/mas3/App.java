/*
 * Drives the app under Robolectric the way the system would. launch resolves the launcher activity
 * from the manifest. next takes the intent an activity fired and builds that activity through its
 * full lifecycle. The click, tap, item and press helpers act on views and then drain the main
 * looper, so the callbacks they trigger have run before the test checks anything. waitFor keeps
 * polling the main looper while background threads finish, and prefs opens the same "savefile"
 * preferences the app reads.
 */
package com.privotix.smasoft.mas3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the app's start as Android makes it, and waiting for its background work. */
final class App {
    private App() {
    }

    static SharedPreferences prefs() {
        // Same file name and mode as the activities use, so values written here are the ones they
        // see.
        return RuntimeEnvironment.getApplication().getSharedPreferences("savefile", Context.MODE_PRIVATE);
    }

    /** The launcher intent from the manifest, started as Android starts the app. */
    static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName on the component name lets the test follow whatever activity the manifest
        // marks as launcher, without naming it.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Starts what an activity asked to start, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The message carries the actual intent, or null, so a failing test shows which screen
        // started instead, or that none did.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        return start(expected, intent);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so views are laid out and
        // onResume work is done before the test touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (background threads answer on it). */
    static void waitFor(BooleanSupplier done) {
        // Allows 15 seconds of wall time. Each pass runs queued main-thread work and then checks
        // the condition; the 20 ms sleep gives the background thread time to move on.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the view that shows this text, as a tap would. */
    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null)
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        view.performClick();
        // Draining the looper lets anything the click posted run before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap: a DOWN and then an UP at the centre of the view's shown part, dispatched through the activity. */
    static void tap(Activity screen, View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen, where a tap
        // would hit nothing, so the helper fails early.
        if (!view.getGlobalVisibleRect(shown))
            throw new AssertionError("not shown: " + view);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        // Searches depth-first in child order. The first TextView whose whole text equals the
        // argument is returned; Button extends TextView, so buttons count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps a row of a list, as the list does. */
    static void item(ListView list, int position) {
        // getView builds a fresh row for the position and the id comes from the adapter, so the
        // list's item listener gets the arguments a real touch gives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the views that show, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return out;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // An empty TextView reports its hint instead, so input fields still appear in failure
            // messages. With no hint this becomes the string "null".
            out.add(t.getText().length() > 0 ? t.getText().toString() : String.valueOf(t.getHint()));
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
