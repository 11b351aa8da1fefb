/*
 * Forwards androidx FragmentManager lifecycle callbacks to a FragmentEventDispatcher. The created
 * and started callbacks pass on only the fragment's name. The paused and resumed callbacks also
 * build an EventContext snapshot of the fragment's activity, views and optional view id through
 * createFragmentEvent. The dispatcher is supplied at construction and must be non-null, since
 * every callback uses it directly.
 */
package app.events2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import agent.core.ViewIdHolder;
import app.events.EventContext;
import common.util.GeneralUtils;

/**
 * Lifecycle callbacks of androidx fragments.
 */
public class AndroidXFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    public FragmentEventDispatcher dispatcher;

    /**
     * Builds a "FragmentLoaded" EventContext holding the activity class and name, the fragment
     * name, the window's decor view as the path root and the fragment's own view. Any of these can
     * be null when the fragment is detached or has no view.
     */
    public static EventContext createFragmentEvent(Fragment fragment) {

        boolean hasActivity = (fragment.getActivity() != null);
        FragmentActivity activity = hasActivity ? fragment.getActivity() : null;
        Class<?> activityClass = (activity != null) ? activity.getClass() : null;
        View currentView = fragment.getView();

        // The decor view is read only when both the activity and its window exist, so a detached
        // fragment yields a null root instead of throwing.
        View rootView = fragment.getActivity() != null
                && fragment.getActivity().getWindow() != null
                ? fragment.getActivity().getWindow().getDecorView() : null;

        //For flutter solutions, the Fragment may implement {@link ViewIdHolder} to expose its view id.
        int flutterViewId = -1;
        // Only a positive id is kept. A fragment without ViewIdHolder, or with an id of 0 or
        // below, leaves flutterViewId at -1, and that value is still put into params.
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

    public AndroidXFragmentLifecycleCallbacks(FragmentEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        dispatcher.notifyCreated(GeneralUtils.getName(f));
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        dispatcher.notifyStarted(GeneralUtils.getName(f));
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        // Paused passes the name as a separate argument as well as inside the freshly built
        // context.
        dispatcher.notifyPaused(GeneralUtils.getName(f), createFragmentEvent(f));
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        dispatcher.notifyResumed(createFragmentEvent(f));
    }

    @Override
    public String toString() {
        return "Acme androidX Fragment Lifecycle Callbacks";
    }
}
