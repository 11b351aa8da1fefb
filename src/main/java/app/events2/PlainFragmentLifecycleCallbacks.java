/*
 * Forwards lifecycle callbacks of the platform android.app.FragmentManager to a
 * FragmentEventDispatcher, mirroring the androidx variant for framework fragments. Each callback
 * first drops null fragments and fragments of the suppressed class. It then forwards the fragment
 * name for created and started, or a freshly built EventContext for paused and resumed. The
 * suppressed class is resolved once in the constructor, and only when masking of sensitive views
 * is requested.
 */
package app.events2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import agent.core.ViewIdHolder;
import app.events.EventContext;
import app.util.PerfConfig;
import app.webview.event.Placeholder;
import common.util.GeneralUtils;

/**
 * Receive lifecycle callbacks of android.app.FragmentManager or android.app.Fragment
 */
@SuppressLint("NewApi")
public class PlainFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    public FragmentEventDispatcher dispatcher;
    /**
     * Raw Class resolved through PerfConfig for Placeholder; null turns suppression off.
     */
    public Class suppressedClass;

    /**
     * Same snapshot as the androidx callbacks, built for a framework Fragment. It holds the
     * activity class and name, fragment name, decor view as path root, the fragment's view, and
     * flutterViewId, which is -1 unless the fragment exposes a positive id.
     */
    public static EventContext createFragmentEvent(Fragment fragment) {

        boolean hasActivity = (fragment.getActivity() != null);
        Activity activity = hasActivity ? fragment.getActivity() : null;
        Class<?> activityClass = (activity != null) ? activity.getClass() : null;
        View currentView = fragment.getView();

        // The root view is null unless both the activity and its window exist.
        View rootView = fragment.getActivity() != null
                && fragment.getActivity().getWindow() != null
                ? fragment.getActivity().getWindow().getDecorView() : null;

        //For flutter solutions, the Fragment may implement {@link ViewIdHolder} to expose its view id.
        int flutterViewId = -1;
        if ((fragment instanceof ViewIdHolder) && ((ViewIdHolder) fragment).getViewId() > 0) {
            flutterViewId = ((ViewIdHolder) fragment).getViewId();
        }

        String currentFragment = GeneralUtils.getName(fragment);
        String currentActivity = GeneralUtils.getName(activity);

        EventContext context = new EventContext("FragmentLoaded");
        context.foregroundActivityClass = activityClass;
        context.currentActivityName = currentActivity;
        context.currentFragmentName = currentFragment;
        context.elementLastSeenPathRoot = rootView;
        context.lastViewOnScreen = currentView;
        context.params.put("flutterViewId",Integer.valueOf(flutterViewId));
        return context;
    }

    public PlainFragmentLifecycleCallbacks(FragmentEventDispatcher dispatcher, boolean maskSensitiveView) {
        this.dispatcher = dispatcher;
        //fragments that are instances of the resolved class are ignored
        try {
            // With maskSensitiveView false nothing is suppressed. Any failure to resolve the class
            // is swallowed and also leaves the field null, so construction never fails on this
            // lookup.
            this.suppressedClass = maskSensitiveView ? ((Class) PerfConfig.getClassImpl(Placeholder.class)):null;
        } catch (Throwable ignored) {
            this.suppressedClass = null;
        }
    }

    public final boolean isSuppressed(Fragment f) {
        try {
            // isInstance also matches subclasses. Any Throwable counts as not suppressed, so the
            // event is still dispatched.
            return (suppressedClass != null && suppressedClass.isInstance(f));
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        // Suppressed fragments produce no event of any kind, so listeners never see them.
        if (f == null || isSuppressed(f)) return;

        String currentFragment = GeneralUtils.getName(f);
        dispatcher.notifyCreated(currentFragment);
    }


    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        if (f == null || isSuppressed(f)) return;
        String currentFragmentName = GeneralUtils.getName(f);
        dispatcher.notifyStarted(currentFragmentName);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        if (f == null || isSuppressed(f)) return;
        String currentFragmentName = GeneralUtils.getName(f);
        // The EventContext is built only after the filters pass, so suppressed fragments trigger
        // no view lookups.
        dispatcher.notifyPaused(currentFragmentName, createFragmentEvent(f));
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        if (f == null || isSuppressed(f)) return;
        dispatcher.notifyResumed(createFragmentEvent(f));

    }

    @Override
    public String toString() {
        return "Acme Plain Fragment Lifecycle Callbacks";
    }
}
