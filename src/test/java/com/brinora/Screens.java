package com.brinora;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

/** Test support: waits for what a screen does after a server answer or a background thread. */
public final class Screens {

    private Screens() {
    }

    /** The screen the activity starts next, waiting up to 10 s for it; null when it starts none. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the main looper until the condition holds (server answers arrive on it), up to 10 s. */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Taps the one view under root that a member sees showing the word: shown, it and each view
     * around it laid out with a size, and listened to for taps (or a button a member checks). Fails where there is none, or more.
     */
    public static void tap(View root, String word) {
        click(theOne(root, word, view -> view.hasOnClickListeners() || view instanceof CompoundButton, "views a member can tap"));
    }

    /**
     * Taps the one item (a list row, a tab) that a member sees showing the word: the shown, laid-out
     * view with the word, through the nearest view around it that takes taps.
     */
    public static void tapItem(View root, String word) {
        View item = theOne(root, word, view -> true, "items a member can see");
        while (!item.isClickable() && item != root) {
            item = (View) item.getParent();
        }
        click(item);
    }

    /** The one text view under root shown and laid out with exactly the word that also passes the test; fails where there is none, or more. */
    private static View theOne(View root, String word, java.util.function.Predicate<View> test, String what) {
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !(view instanceof TextView) || !word.equals(((TextView) view).getText().toString().trim())
                || !view.isShown() || !test.test(view) || !laidOut(view, root));
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " " + what + " show \"" + word + "\"");
        }
        return found.get(0);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean laidOut(View view, View root) {
        for (ViewParent at = view.getParent(); ; at = at.getParent()) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                return false;
            }
            if (view == root || !(at instanceof View)) {
                return true;
            }
            view = (View) at;
        }
    }
}
