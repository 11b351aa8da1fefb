package app.agent.core.lifecycle;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.event.queue.store.UserEventHandler;
import app.events.EventContext;
import app.events.EventListener;
import app.events2.AndroidXFragmentLifecycleCallbacks;
import app.events2.FragmentEventDispatcher;
import app.events2.ViewPropertyResolver;
import app.hook.LayoutMonitor;
import app.hook.RootViewFinder;
import app.hook.WindowHooker;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ResultLookup;
import app.permission.ViewElementFactory;
import app.permission.ViewStackManager;
import app.thread.TaskScheduler;

/**
 * Receives the activity callbacks of the application (through ActivityLifecycleDispatcher) and the
 * fragment callbacks (through the FragmentEventDispatcher), keeps the activity stack of the
 * ViewStackManager, and tells the layout monitor's listeners when a screen came up. The layout
 * monitor calls this controller back too; those calls carry it as their source and are ignored.
 */
public class DefaultAgentController implements AgentController {
    public static final Logger LOG = LoggerProvider.createLogger(DefaultAgentController.class);

    public final ViewStackManager viewStack;
    public final WindowHooker windowHooker;
    public final RootViewFinder rootViewFinder;
    public final UserEventHandler userEventHandler;
    public final LayoutMonitor layoutMonitor;
    public final ViewPropertyResolver maskingResolver;
    public final EventListener eventListener;
    public final TaskScheduler scheduler;
    public final ViewElementFactory elementFactory;
    public final FragmentEventDispatcher fragmentDispatcher;

    public DefaultAgentController(ViewStackManager viewStack, WindowHooker windowHooker, RootViewFinder rootViewFinder,
                                  UserEventHandler userEventHandler, LayoutMonitor layoutMonitor,
                                  ViewPropertyResolver maskingResolver, EventListener eventListener, TaskScheduler scheduler,
                                  ViewElementFactory elementFactory, FragmentEventDispatcher fragmentDispatcher) {
        this.viewStack = viewStack;
        this.windowHooker = windowHooker;
        this.rootViewFinder = rootViewFinder;
        this.userEventHandler = userEventHandler;
        this.layoutMonitor = layoutMonitor;
        this.maskingResolver = maskingResolver;
        this.eventListener = eventListener;
        this.scheduler = scheduler;
        this.elementFactory = elementFactory;
        this.fragmentDispatcher = fragmentDispatcher;
    }

    @Override
    public void onActivityCreated(Object source, Activity activity, String name) {
        if (source == this) {
            return;
        }
        layoutMonitor.notifyActivityCreated(this, activity, name);
        // the parts of the screen (androidx fragments) are followed too, when the settings allow
        if (windowHooker.fragmentsSupported && windowHooker.androidXSupported && activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(new AndroidXFragmentLifecycleCallbacks(fragmentDispatcher), true);
        }
    }

    /**
     * The dispatcher calls this when an activity other than the top one resumes: it becomes the
     * top of the stack and its screen is announced.
     */
    @Override
    public void onActivityStarted(Object source, Activity activity, String name) {
        if (source == this || activity == null) {
            return;
        }
        viewStack.push(activity);
        windowHooker.hook(activity);
        LOG.log('d', "screen %s on top", name);
        layoutMonitor.notifyActivityResumed(this, activity, name);
    }

    @Override
    public void onActivityResumed(Object source, Activity activity, String name) {
    }

    @Override
    public void onActivityPaused(Object source, Activity activity, String name) {
    }

    @Override
    public void onActivitySaveInstanceState(Object source, Activity activity, String name) {
    }

    /**
     * The dispatcher calls this when an activity is destroyed: it leaves the stack.
     */
    @Override
    public void onActivityStopped(Object source, Activity activity, String name) {
        if (activity != null) {
            viewStack.remove(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Object source, Activity activity, String name) {
    }

    @Override
    public void onFragmentResumed(String name, EventContext context) {
        layoutMonitor.notifyFragmentUpdated(name, context);
    }

    @Override
    public void onFragmentUpdated(String name, EventContext context) {
    }

    @Override
    public void onFragmentPaused(String name, EventContext context) {
    }

    @Override
    public void onFragmentCreated(String name) {
    }

    @Override
    public void onFragmentStarted(String name) {
    }

    @Override
    public void onSessionChanged(ResultLookup lookup) {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }
}
