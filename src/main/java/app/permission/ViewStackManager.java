package app.permission;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

import app.events.EventContext;
import app.events2.AppStateListener;
import app.events2.BackgroundListener;
import app.events2.FragmentEventListener;
import app.events2.MaskingManager;
import app.hook.HookTarget;
import app.viewscan.ViewUtils;

/**
 * The agent's view of the screen: the stack of visible activities, the fragments of the top one,
 * and whether the app is in the background. One instance per agent start (see reset).
 */
public class ViewStackManager implements ViewElementTypes, AppStateListener, FragmentEventListener {

    /**
     * Stand-ins for an empty fragment list: a blank name, and no name at all.
     */
    public static final Pair<String, Integer> DEFAULT_ENTRY = new Pair<>("", 0);
    public static final Pair<String, Integer> NULL_ENTRY = new Pair<>(null, 0);

    public static ViewStackManager instance;

    /**
     * Visible activities, top first; weak, so a destroyed activity is never kept alive.
     */
    public final Deque<WeakReference<Activity>> viewStack = new LinkedBlockingDeque<>();
    /**
     * Resumed fragments of the top activity as (name, hash code) pairs, newest last.
     */
    public final List<Pair> activeFragments = new CopyOnWriteArrayList<>();
    public final Collection<BackgroundListener> backgroundListeners = new CopyOnWriteArrayList<>();
    public volatile boolean inBackground;
    /**
     * Set when a dialog has been shown since the last snapshot.
     */
    public boolean dialogFlag;
    /**
     * Set by a tilt until the recreated activity resumes.
     */
    public final AtomicBoolean stateFlag = new AtomicBoolean(false);
    /**
     * Set while capture of the session is paused.
     */
    public final AtomicBoolean pausedFlag = new AtomicBoolean(false);

    public static synchronized ViewStackManager getInstance() {
        if (instance == null) {
            instance = new ViewStackManager();
        }
        return instance;
    }

    /**
     * Drops the instance, so the next start begins with an empty stack.
     */
    public static synchronized void reset() {
        instance = null;
    }

    public void addBackgroundListener(BackgroundListener listener) {
        if (listener != null) {
            backgroundListeners.add(listener);
        }
    }

    public void setBackgroundState(boolean tilted) {
        stateFlag.set(tilted);
    }

    /**
     * Puts the activity on top; an activity already on the stack is moved there.
     */
    public void push(Activity activity) {
        remove(activity);
        viewStack.addFirst(new WeakReference<>(activity));
    }

    public void remove(Activity activity) {
        Iterator<WeakReference<Activity>> it = viewStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            // Collected entries are dropped on the way.
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    public Activity getTopActivity() {
        for (WeakReference<Activity> ref : viewStack) {
            Activity a = ref.get();
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    /**
     * The screen name of the top activity, or null when there is none.
     */
    public String getTopActivityName() {
        Activity a = getTopActivity();
        return a != null ? MaskingManager.getActivityScreenName(a) : null;
    }

    public View getTopView() {
        Activity a = getTopActivity();
        View root = a != null ? ViewUtils.rootView(a.getWindow()) : null;
        // a window not laid out yet has nothing to draw
        return root != null && root.getWidth() > 0 && root.getHeight() > 0 ? root : null;
    }

    /**
     * The windows on screen, bottom first: the activities on the stack, of which only the top one
     * is visible.
     */
    public Collection<HookTarget> getActiveElements() {
        List<HookTarget> targets = new ArrayList<>();
        for (WeakReference<Activity> ref : viewStack) {
            Activity a = ref.get();
            View root = a != null ? ViewUtils.rootView(a.getWindow()) : null;
            if (root != null) {
                targets.add(0, new HookTarget(a, root, false));
            }
        }
        return targets;
    }

    /**
     * The screen names on the stack, top first, for the log.
     */
    public String describeStack() {
        StringBuilder sb = new StringBuilder("[");
        for (WeakReference<Activity> ref : viewStack) {
            Activity a = ref.get();
            if (a != null) {
                sb.append(sb.length() > 1 ? ", " : "").append(MaskingManager.getActivityScreenName(a));
            }
        }
        return sb.append(']').toString();
    }

    @Override
    public Kind currentType() {
        if (inBackground) {
            return Kind.Background;
        }
        return dialogFlag ? Kind.Dialog : Kind.Activity;
    }

    @Override
    public void onSessionChanged(ResultLookup lookup) {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
        viewStack.clear();
        activeFragments.clear();
    }

    @Override
    public void onFragmentUpdated(String fullName, EventContext context) {
    }

    @Override
    public void onFragmentPaused(String fullName, EventContext context) {
        for (Pair entry : activeFragments) {
            if (fullName != null && fullName.equals(entry.first)) {
                activeFragments.remove(entry);
            }
        }
    }

    @Override
    public void onFragmentCreated(String fullName) {
    }

    @Override
    public void onFragmentStarted(String fullName) {
    }

    @Override
    public void onFragmentResumed(String fullName, EventContext context) {
        onFragmentPaused(fullName, context);
        activeFragments.add(new Pair<>(fullName, fullName != null ? fullName.hashCode() : 0));
    }
}
