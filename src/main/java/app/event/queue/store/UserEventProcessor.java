/*
 * Turns lifecycle callbacks, touches, key and orientation changes, web-view DOM events, captured
 * HTTP traffic, crashes and other listener events into EventInfo records, and passes each one
 * through an EventWorker. Each record starts with the device UUID and a screen name.
 * populateEventInfo then fills in the activity, fragment and parent names, and the sensitivity
 * level comes from viewPropertyResolver. EventWorker stamps the start time, hands the record to a
 * view-tree EventProcessor, sets its source flags and usually adds it to the event queue. Activity
 * and fragment screens are reported only after renderDelayMs through TaskScheduler, and events
 * raised while an overlay is on top run inline. A fatal crash skips the queue and instead flushes
 * stored and pending events together with the crash while holding the queue lock.
 */
package app.event.queue.store;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import common.util.GeneralUtils;

import agent.core.LoginHost;
import agent.core.OutOfMemoryHandler;
import app.device2.DeviceId;
import app.event.json.EmptyJsonSource;
import app.events.AbstractEventQueue;
import app.events.DatabaseHolder;
import app.events.EventContext;
import app.events.EventListener;
import app.events.EventState;
import app.events.EventType;
import app.events.FatalExceptionHandler;
import app.events.NamedTimestamp;
import app.events.UiEventType;
import net.alletro.http.CapturedTransaction;
import app.capture.EventProcessor;
import app.capture.SnapshotMarker;
import app.capture.ViewTreeProvider;
import app.agent.core.events.view.ViewEvents;
import app.gesture.TouchRecord;
import app.gesture.ViewInfo;
import app.exceptions.LoggedException;
import app.exceptions.StateException;
import app.exceptions.TaskScheduledException;
import app.events2.ActivityEventListener;
import app.events2.EventCallback;
import app.events2.FragmentEventListener;
import app.events2.MaskingManager;
import app.events2.OrientationListener;
import app.events2.SessionListener;
import app.events2.ViewPropertyResolver;
import app.log.Logger;
import app.log.LoggerProvider;
import app.monitor.PageTimers;
import app.monitor.ScreenTracker;
import app.util.PerfConfig;
import app.permission.ViewElementFactory;
import app.permission.ViewElementTypes;
import app.permission.ViewStackManager;
import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.thread.TaskScheduler;
import app.viewscan.ViewUtils;
import app.webview.event.DomEvent;
import app.webview.event.PostBody;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One object serves as view, activity, fragment, session, orientation and feature listener at
 * once. The mutable fields lastTouchTarget, renderDelayMs and pixelRadius are therefore shared by
 * every callback, and the last two are rewritten by loadFeatures.
 */
public class UserEventProcessor implements UserEventHandler, ViewEvents.ViewListener,
    ActivityEventListener, SessionListener, OrientationListener,
    FeatureSource, FragmentEventListener {
  public static final Logger LOG = LoggerProvider.createLogger(UserEventProcessor.class);
  public final TaskScheduler taskScheduler;
  /**
   * getUuid is called once for every EventInfo created here, so each record carries the id current
   * at the moment the record is built.
   */
  public final DeviceId sessionIdProvider;
  public final EventState eventQueue;
  public final ViewTreeProvider viewTreeProvider;
  public final ScreenTracker screenTracker;
  public final OutOfMemoryHandler outOfMemoryHandler;
  /**
   * Source of the top activity name and view, the current overlay kind, the active fragment stack,
   * and the paused, background and state flags read while building events.
   */
  public final ViewStackManager screenState;
  /**
   * Told about each event before handling through onEvent, and again through onEventWithDuration
   * only if handling and enqueueing finish without throwing.
   */
  public final EventCallback processingMonitor;
  /**
   * Last touch target that was accepted. Both touch callbacks compare against it to drop an
   * immediate repeat, and only a different, non-null target replaces it.
   */
  public ViewInfo lastTouchTarget;
  public final ViewPropertyResolver viewPropertyResolver;
  /**
   * Delay before activity and fragment screens are reported. It defaults to 700 ms and is replaced
   * by "screenRenderTimeDelayMs" in loadFeatures.
   */
  public long renderDelayMs = 700L;
  /**
   * Copied into every touch event. It defaults to 100 and is replaced by
   * "pixelRadiusSettingConfig" in loadFeatures.
   */
  public int pixelRadius = 100;

  public UserEventProcessor(EventState eventQueue, ViewTreeProvider viewTreeProvider, TaskScheduler taskScheduler,
                            DeviceId deviceId, EventListener eventListener, ViewStackManager viewStackManager,
                            OutOfMemoryHandler outOfMemoryHandler, DatabaseHolder databaseHolder, ScreenTracker screenTracker,
                            ViewPropertyResolver viewPropertyResolver, EventCallback eventCallback) {
    this.viewTreeProvider = viewTreeProvider;
    this.taskScheduler = taskScheduler;
    this.sessionIdProvider = deviceId;
    this.eventQueue = eventQueue;
    this.screenState = viewStackManager;
    this.outOfMemoryHandler = outOfMemoryHandler;
    this.screenTracker = screenTracker;
    this.viewPropertyResolver = viewPropertyResolver;
    this.processingMonitor = eventCallback;

    // The crash callback is wrapped in FatalExceptionHandler together with databaseHolder. It
    // reports against the current top activity name with type UnHandledException.
    eventListener.addListener(EventListener.EventType.Error, new FatalExceptionHandler(databaseHolder, new EventListener.Callback() {
      @Override
      public void onEvent(EventContext eventContext) {
        LOG.log('d', "On error event %s", new Object[]{eventContext});
        // nonFatal is true only when "isFatalException" is exactly Boolean.FALSE. If the key is
        // missing, null or TRUE, nonFatal is false, so reportCrash does not enqueue the event and
        // runs the terminate flush instead.
        boolean nonFatal = Boolean.FALSE.equals(eventContext.params.get("isFatalException"));
        UserEventProcessor.this.reportCrash(
                sessionIdProvider.getUuid(),
                screenState.getTopActivityName(),
                eventContext,
                UiEventType.UnHandledException,
                nonFatal);
      }
    }));

    eventListener.addListener(EventListener.EventType.ViewFocusedChanged, new EventListener.Callback() {
      @Override
      public void onEvent(EventContext eventContext) {
        LOG.log('d', "On Event for event %s", new Object[]{eventContext.target});
        Object contextValue = eventContext.params.get("Context");
        // The screen name comes from the "Context" param only when that param is a String; any
        // other value, or no value, gives a null screen name.
        String screenName = (contextValue instanceof String) ? (String) contextValue : null;

        EventInfo eventInfo = new EventInfo(sessionIdProvider.getUuid(),
                screenName);
        eventInfo.eventType = UiEventType.SetText;
        eventInfo.targetView = eventContext.view;

        // "FocusTime" overrides the timestamp only when it is a Long. Otherwise EventInfo keeps
        // whatever its constructor set.
        if(eventContext.params.get("FocusTime") instanceof Long){
          eventInfo.timestamp = ((Long)eventContext.params.get("FocusTime"));
        }

        // Runs on the calling thread: with scheduled set to false, dispatchEvent calls
        // EventWorker.run, which uses the dialog tree.
        UserEventProcessor.this.dispatchEvent(UserEventProcessor.EventKind.View, eventInfo, false);
      }
    });

    eventListener.addListener(EventListener.EventType.WebViewEvent, new EventListener.Callback() {
      @Override
      public void onEvent(EventContext eventContext) {
        LOG.log('d', "On hybrid dom event");
        DomEvent domEvent = (DomEvent) eventContext.params.get("dom");
        // A DOM event is required because its type, action, end point and, later, its timestamp
        // all come from it.
        if (domEvent == null) {
          LOG.log('w', "Dropping hybrid dom event without dom entry");
          return;
        }
        String screenName = (domEvent != null) ? domEvent.type : screenState.getTopActivityName();
        EventInfo eventInfo = new EventInfo(sessionIdProvider.getUuid(), screenName);
        // A WebViewEvent without a "dom" entry is dropped above.
        eventInfo.eventType = domEvent.action;
        UserEventProcessor.EventKind eventKind = UserEventProcessor.EventKind.Web;
        eventInfo.domEvent = domEvent;
        // The event position is the DOM end point. Because the kind is Web, setEventTimestamp
        // later takes the start time from domEvent.timestamp instead of the clock.
        eventInfo.position = domEvent.endPoint;
        eventInfo.targetView = eventContext.view;
        UserEventProcessor.this.dispatchEvent(eventKind, eventInfo, false);
      }
    });

    eventListener.addListener(EventListener.EventType.DialogPopup, new EventListener.Callback() {
      @Override
      public void onEvent(EventContext eventContext) {
        LOG.log('d', "onDialog event triggered post delay ");
        EventInfo eventInfo = new EventInfo(sessionIdProvider.getUuid(),
                screenState.getTopActivityName());
        eventInfo.eventType = UiEventType.Alert;
        // Dialog events target the parent view from the context rather than the view itself.
        eventInfo.targetView = eventContext.parentView;
        UserEventProcessor.this.dispatchEvent(UserEventProcessor.EventKind.Dialog, eventInfo, false);
      }
    });

    eventListener.addListener(EventListener.EventType.StartScreenName, new EventListener.Callback() {
      @Override
      public void onEvent(EventContext eventContext) {
        // Reports the top activity right away with the current time. Passing true for fromTilt
        // only makes reportActivity log the class name.
        UserEventProcessor.this.reportActivity(eventContext.view,
                screenState.getTopActivity(),
                System.currentTimeMillis(),
                true);
      }
    });

    eventListener.addListener(EventListener.EventType.Custom, new EventListener.Callback() {
      @Override
      public void onEvent(EventContext eventContext) {
        EventInfo eventInfo = new EventInfo(sessionIdProvider.getUuid(),
                screenState.getTopActivityName());
        // Custom events skip dispatchEvent. They fill names and sensitivity here and keep the
        // listener's params map as their properties.
        eventInfo.eventKind = EventType.custom;
        eventInfo.customEventName = eventContext.viewName;
        eventInfo.properties = eventContext.params;

        UserEventProcessor.this.populateEventInfo(eventInfo);
        eventInfo.sensitivityLevel = viewPropertyResolver.getLevel(eventInfo.activityName);
        EventWorker eventWorker = UserEventProcessor.this.new EventWorker(
                UserEventProcessor.EventKind.Custom, eventInfo);
        // Processed inline against the dialog tree and enqueued. Unlike dispatchEvent, no
        // scheduling is tried.
        eventWorker.processEvent(UserEventProcessor.this.viewTreeProvider.getDialogTree(), true);
      }
    });
    eventListener.addListener(EventListener.EventType.PayLoad, new EventListener.Callback() {
      @Override
      public void onEvent(EventContext eventContext) {
        // Under the PayLoad kind, setEventTimestamp uses this transaction's startTime as the event
        // start.
        CapturedTransaction transaction = (CapturedTransaction) eventContext.params.get("rawhttp");
        LOG.log('d', "On PayLoad event, requestResponseInfo=%s", transaction);
        EventInfo eventInfo = new EventInfo(sessionIdProvider.getUuid(),
                screenState.getTopActivityName());
        eventInfo.eventKind = EventType.rawCapture;
        eventInfo.httpTransaction = transaction;
        UserEventProcessor.this.dispatchEvent(UserEventProcessor.EventKind.PayLoad, eventInfo, false);
      }
    });
    eventListener.addListener(EventListener.EventType.PageUnload, new EventListener.Callback() {
      @Override
      public void onEvent(EventContext eventContext) {
        LOG.log('d', "On PageUnload event");
        PageTimers pageTimers = (PageTimers) eventContext.params.get("PageUnloadMetrics");
        Map pageTimerMap = (Map) eventContext.params.get("PageUnloadFragmentsMetrics");
        Class baseClass = eventContext.viewClass;
        // An empty or null route falls back to the top activity name, so a PageUnload without a
        // route is filed under the current activity.
        String screenName = TextUtils.isEmpty(eventContext.route) ? screenState.getTopActivityName() : eventContext.route;
        EventInfo eventInfo = new EventInfo(sessionIdProvider.getUuid(), screenName);
        eventInfo.eventType = UiEventType.PageUnload;
        eventInfo.activityClass = baseClass;
        eventInfo.pageTimers = pageTimers;
        eventInfo.fragmentTimers = pageTimerMap;
        UserEventProcessor.this.dispatchEvent(UserEventProcessor.EventKind.PageUnload, eventInfo, false);
      }
    });

    eventListener.addListener(EventListener.EventType.Debug, new EventListener.Callback() {
      @Override
      public void onEvent(EventContext eventContext) {
        LOG.log('d', "On Debug event");
        // Every param is cast straight to its expected type. A value of another type throws
        // ClassCastException in this callback before any dispatch happens.
        EventInfo eventInfo = new EventInfo(
            sessionIdProvider.getUuid(),
            (Integer) eventContext.params.get("id"),
            (String) eventContext.params.get("message"),
            (Long) eventContext.params.get("timestamp"),
            (String) eventContext.params.get("errorMessage"),
            (Collection) eventContext.params.get("prev")
        );
        UserEventProcessor.this.dispatchEvent(UserEventProcessor.EventKind.Debug, eventInfo, false);
      }
    });

    eventListener.addListener(EventListener.EventType.Background, new EventListener.Callback() {
      @Override
      public void onEvent(EventContext eventContext) {
        LOG.log('d', "On AppBackground event");
        UserEventProcessor.EventKind eventKind = UserEventProcessor.EventKind.AppBackground;
        EventInfo eventInfo = new EventInfo(sessionIdProvider.getUuid(),
                screenState.getTopActivityName());
        eventInfo.eventType = UiEventType.Background;
        UserEventProcessor.this.dispatchEvent(eventKind, eventInfo, false);
      }
    });

    eventListener.addListener(EventListener.EventType.DomBlob, new EventListener.Callback() {
      @Override
      public void onEvent(EventContext eventContext) {
        LOG.log('d', "On dom blob event");
        EventInfo eventInfo = new EventInfo(sessionIdProvider.getUuid(),
                screenState.getTopActivityName());
        eventInfo.eventKind = EventType.userEvent;
        eventInfo.postBody = (PostBody) eventContext.params.get("dom");
        eventInfo.eventType = UiEventType.Tap;
        // DOM blobs are recorded as Tap user events, and dispatchEventByState chooses between
        // inline and scheduled handling from the current overlay kind.
        UserEventProcessor.this.dispatchEventByState(UserEventProcessor.EventKind.View, eventInfo);
      }
    });

    eventListener.addListener(EventListener.EventType.Stats, new EventListener.Callback() {
      @Override
      public void onEvent(EventContext eventContext) {
        EventInfo eventInfo = new EventInfo(sessionIdProvider.getUuid(),
                screenState.getTopActivityName());
        eventInfo.eventKind = EventType.deviceStats;

        // Device stats carry an empty JSON payload, run inline against the fragment tree under the
        // Metrics kind, and are enqueued.
        eventInfo.payload = EmptyJsonSource.INSTANCE;
        UserEventProcessor.this.populateEventInfo(eventInfo);
        eventInfo.sensitivityLevel = viewPropertyResolver.getLevel(eventInfo.activityName);
        UserEventProcessor.EventWorker eventWorker = UserEventProcessor.this.new EventWorker(
                UserEventProcessor.EventKind.Metrics, eventInfo);
        eventWorker.processEvent(UserEventProcessor.this.viewTreeProvider.getFragmentTree(), true);
      }
    });
  }

  public static void setEventTimestamp(UserEventHandler.EventKind event, EventInfo eventInfo) {
    // A start time that is already positive is kept. For example, reportActivity sets the resume
    // time first, so the activity event keeps that time. Otherwise Web events use the DOM
    // timestamp, PayLoad events use the HTTP transaction start, and all other kinds use the
    // current clock.
    if (eventInfo.startTime > 0L) {
      LOG.log('d', "skip set timestamp for method=%s", new Object[]{event});
    }else {
      eventInfo.startTime =
          ((event == UserEventProcessor.EventKind.Web) ? eventInfo.domEvent.timestamp :
          ((event == UserEventProcessor.EventKind.PayLoad) ? eventInfo.httpTransaction.startTime : System.currentTimeMillis()));
    }
  }

  @Override
  public void onStop(Object source) {
    LOG.log('d', "On Back Key clicked");
    EventInfo eventInfo = new EventInfo(sessionIdProvider.getUuid(),
            screenState.getTopActivityName());
    eventInfo.eventType = UiEventType.Back;
    // A Back event targets the top view and is processed inline through dispatchEvent.
    eventInfo.targetView = screenState.getTopView();
    dispatchEvent(EventKind.Key, eventInfo, false);
  }

  @Override
  public void onMenuKey(Object source) {
    LOG.log('d', "On Menu Key clicked");
  }

  @Override
  public void onTouch(Object source, ViewInfo viewInfo, UiEventType uiEventType, View targetView) {
    // Only a repeat of the previous target is dropped, and equality is checked with equals. For a
    // sequence A, A, B, A, the second A is dropped, but B and the final A are both dispatched.
    if(viewInfo != null && !viewInfo.equals(lastTouchTarget)){
      EventInfo eventInfo = new EventInfo(sessionIdProvider.getUuid(),
              screenState.getTopActivityName());
      eventInfo.eventType = uiEventType;
      // The ViewInfo is assumed to be a TouchRecord. Its first location becomes the event
      // position, and the record itself is attached to the event.
      eventInfo.position = ((TouchRecord) viewInfo).firstLocation();
      eventInfo.touchRecord = (TouchRecord) viewInfo;
      eventInfo.targetView = targetView;
      eventInfo.pixelRadius = pixelRadius;
      dispatchEventByState(EventKind.Touch, eventInfo);
      lastTouchTarget = viewInfo;
    }
    else{
      LOG.log('w', "drop event after repeat it %s", lastTouchTarget);
    }
  }

  @Override
  public void onTouchWithReference(Object object, ViewInfo viewInfo, ViewInfo parent,
                                   UiEventType uiEventType, View targetView) {
    if(viewInfo != null && !viewInfo.equals(lastTouchTarget)){
      EventInfo eventInfo = new EventInfo(sessionIdProvider.getUuid(),
              screenState.getTopActivityName());
      eventInfo.eventType = uiEventType;
      eventInfo.position = ((TouchRecord) viewInfo).firstLocation();
      eventInfo.touchRecord = (TouchRecord) viewInfo;
      eventInfo.targetView = targetView;
      eventInfo.previousView = parent;
      eventInfo.pixelRadius = pixelRadius;
      dispatchEventByState(EventKind.Touch, eventInfo);
      lastTouchTarget = viewInfo;
    }
    else{
      LOG.log('w', "drop event after repeat it %s", lastTouchTarget);
    }
  }

  @Override
  public void onOrientationChanged(Object source, int orientation) {
    LOG.log('d', "On Orientation changed");
    // No Tilt event is produced while the app is in the background or the view stack is empty.
    if (screenState.inBackground || screenState.viewStack.isEmpty()) {
      LOG.log('d', "Detected application orientation change while application is background. not sending tilt event");
      return;
    }
    EventInfo eventInfo = new EventInfo(sessionIdProvider.getUuid(),
            screenState.getTopActivityName());
    eventInfo.eventType = UiEventType.Tilt;
    eventInfo.orientation = orientation;
    // Sets the background state before dispatching. The next resumed-activity task sets it back
    // with setBackgroundState(false).
    screenState.setBackgroundState(true);
    dispatchEventByState(EventKind.Tilt, eventInfo);
  }

  @Override
  public void onActivityCreated(Object object, Activity activity, String activityName) {
  }

  @Override
  public void onActivityPaused(Object object, Activity activity, String activityName) {
  }

  @Override
  public void onActivityResumed(Object source, final Activity activity, String activityName) {
    // Captured at resume, before the delay. reportActivity stores it as startTime, so
    // setEventTimestamp keeps the resume time rather than the time the task runs.
    final long startTimeMs = System.currentTimeMillis();
    // The screen is recorded immediately, so populateEventInfo sees the new screen name even for
    // events that are handled before the delayed task runs.
    screenTracker.recordScreen(activityName);
    TaskScheduler.TaskType taskType = TaskScheduler.TaskType.Activity;
    try {
      final Runnable task = new Runnable() {
        @Override
        public void run() {
          if (activity == null) {
            LOG.log('s', "Empty activity");
          } else {
            // The flag is read before setBackgroundState(false) runs, and its value is passed to
            // reportActivity as fromTilt.
            boolean processOnTerminate = screenState.stateFlag.get();
            LOG.log('d', "Is Triggering Activity from Tilt Event: " + processOnTerminate);
                screenState.setBackgroundState(false);
            View rootView = ViewUtils.rootView(activity.getWindow());
            if (rootView != null) {
              // Without a root view no activity event is sent. The failure is logged instead.
              UserEventProcessor.this.reportActivity(rootView, activity, startTimeMs, processOnTerminate);
            } else {
              LOG.log('e',
                  "Failed extracting root view from activity %s, dropping activity event",
                      activity);
            }
          }
        }
      };
    // The activity is reported only after renderDelayMs, which is 700 ms by default. For example,
    // a resume at t=1000 yields a report near t=1700 that still carries startTime 1000.
    taskScheduler.scheduleDelayed(
        task,
        taskType,
        true,
        renderDelayMs);
    } catch (TaskScheduledException exception) {
      // If scheduling fails, the activity event is lost and only logged. The screen was still
      // recorded above.
      LOG.logWithThrowable('s', "Could not schedule task %s due to exception", exception, taskType);
    }
  }

  @Override
  public void onFragmentCreated(String fragmentName) {
  }

  @Override
  public void onFragmentStarted(String fragmentName) {
  }

  @Override
  public void onFragmentResumed(String fragmentName, EventContext eventContext) {
  }

  @Override
  public void onFragmentUpdated(final String screenName, final EventContext eventContext) {
    TaskScheduler.TaskType taskType = TaskScheduler.TaskType.Fragment;
    try {
      // Screen recording and event building both happen inside the delayed task, so the fragment
      // screen becomes current only after renderDelayMs.
      taskScheduler.scheduleDelayed(new Runnable() {
        @Override
        public void run() {
          UserEventProcessor.this.screenTracker.recordScreen(screenName);
          String route = eventContext.route;
          EventInfo eventInfo = new EventInfo(UserEventProcessor.this.sessionIdProvider.getUuid(), route);
          String currentScreen = UserEventProcessor.this.screenTracker.currentScreen;
          eventInfo.eventKind = EventType.userEvent;
          eventInfo.fragmentName = currentScreen;
          eventInfo.activityName = currentScreen;
          // Targets the context view when there is one, and otherwise its parent view.
          eventInfo.targetView = eventContext.view != null ? eventContext.view : eventContext.parentView;
          eventInfo.eventType = UiEventType.Activity;
          eventInfo.sensitivityLevel = viewPropertyResolver.getLevel(screenName);
          UserEventProcessor.this.dispatchEvent(UserEventProcessor.EventKind.Fragment, eventInfo, false);
        }
      }, taskType, true, renderDelayMs);

    } catch (Exception exception) {
      // This catches any Exception, not only TaskScheduledException, so no scheduling failure
      // escapes into the fragment callback.
      LOG.logWithThrowable('e', "Could not schedule task %s due to exception", exception, taskType);
    }
  }

  @Override
  public void onFragmentPaused(String fragmentName, EventContext eventContext) {
  }

  @Override
  public void onDetectorConnected(Object o) {
    LOG.log('d', "connected to detector %s", o);
  }

  @Override
  public Collection<Integer> getValues() {
    // Feature ids requested from RemoteConfig. loadFeatures reads the two keys it needs from the
    // resulting config.
    return RemoteConfig.FEATURE_VALUES;
  }

  @Override
  public void loadFeatures(RemoteConfig remoteConfig) {
    // A missing key leaves the default: 700 ms for the delay and 100 for the pixel radius.
    renderDelayMs = remoteConfig.getValue("screenRenderTimeDelayMs", 700L).longValue();
    pixelRadius = remoteConfig.getValue("pixelRadiusSettingConfig", 100).intValue();
  }


  /**
   * Carries one event and its kind through handling. Its constructor fixes the start time, and
   * processEvent does the work either inline or when the scheduler runs it.
   */
  public class EventWorker implements Runnable {

    public final UserEventHandler.EventKind eventType;
    public final EventInfo eventInfo;

    public EventWorker(UserEventHandler.EventKind eventKind, EventInfo eventInfo1) {
      this.eventType = eventKind;
      this.eventInfo = eventInfo1;
      // The timestamp is set when the worker is built, not when it runs. A scheduled event
      // therefore keeps the time of dispatch.
      UserEventProcessor.setEventTimestamp(eventKind, eventInfo1);

    }

    @Override
    public String toString() {
      return "User Event Processor Event Worker runnable";
    }

    @Override
    public void run() {
      // When scheduled or run inline, the worker always handles the event against the dialog tree
      // and always enqueues it.
      processEvent(UserEventProcessor.this.viewTreeProvider.getDialogTree(), true);
    }

    /**
     * The enqueue flag controls whether the event reaches the queue after handling. All failures
     * are logged and swallowed, and OutOfMemoryError is passed to outOfMemoryHandler, so a bad event
     * never propagates to the UI or lifecycle callback that raised it. The monitor's duration
     * covers only handle, setEventSource and addEvent.
     */
    public final void processEvent(SnapshotMarker snapshotMarker, boolean enqueue) {
      try {
        LOG.log('d', "Processing start for event %s", this.eventInfo.eventType);
        // The monitor hears of the event before timing starts. Its duration measures only the
        // handling and enqueue steps below.
        processingMonitor.onEvent(this.eventInfo);

        long start = System.currentTimeMillis();

        ((EventProcessor) snapshotMarker).handle(this.eventType, this.eventInfo);
        // The flags are set after the processor has seen the event, so the value used is the one
        // described in setEventSource.
        UserEventProcessor.setEventSource(UserEventProcessor.this, eventInfo, eventType);
        if (enqueue) {
          ((AbstractEventQueue) UserEventProcessor.this.eventQueue).addEvent(this.eventInfo);
        }

        processingMonitor.onEventWithDuration(
                eventInfo, System.currentTimeMillis() - start
        );
      } catch (LoggedException loggedException) {
        LOG.log('e', loggedException.getMessage());
      } catch (StateException stateException) {
        LOG.log('e', "Aborted exception : %s", stateException.getMessage());
      } catch (Exception exception) {
        LOG.logWithThrowable('e', "Failed processing event", exception);
      } catch (OutOfMemoryError outOfMemoryError) {
        // An OutOfMemoryError is passed to the handler and is not rethrown from processEvent.
        UserEventProcessor.this.outOfMemoryHandler.onOutOfMemory(outOfMemoryError);
      } finally {
        LOG.log('d', "Processing end for event %s", this.eventInfo.eventType);

      }
    }
  }

  public static void setEventSource(UserEventProcessor userEventProcessor, EventInfo eventInfo, UserEventHandler.EventKind eventKind) {
    // The flags are 1 for web events, 6 when the event's view is a WebView, and 2 otherwise. They
    // are set after the processor has run and before enqueueing, so the processor never sees the
    // final value.
    eventInfo.flags =
        (UserEventHandler.EventKind.Web == eventKind) ? 1 : ((eventInfo.targetView instanceof WebView) ? 6 : 2);
  }

  /**
   * Fills the activity, fragment and parent names, the sensitivity level and the paused flag, and
   * only then builds the worker, which stamps the start time. With scheduled set to false, the
   * event is handled on the caller's thread against the dialog tree.
   */
  public void dispatchEvent(EventKind event, EventInfo eventInfo, boolean scheduled) {

    populateEventInfo(eventInfo);
    eventInfo.sensitivityLevel = this.viewPropertyResolver.getLevel(eventInfo.activityName);
    eventInfo.paused = screenState.pausedFlag.get();
    EventWorker eventWorker = new EventWorker(event, eventInfo);

    if (scheduled) {
      try {
        // Queued as an Event task with zero delay, so it runs as soon as the scheduler picks it
        // up.
        taskScheduler.scheduleDelayed(eventWorker, TaskScheduler.TaskType.Event, false, 0L);
      } catch (TaskScheduledException exception) {
        LOG.log('e', "could not start processing event %s due to exception %s",
                eventInfo.eventType, exception.getMessage());
        LOG.log('d',"Attempting recovery for event %s", eventInfo.eventType);
        // If the task cannot be scheduled, the same worker is processed inline against the
        // activity tree instead, so the event is still enqueued.
        eventWorker.processEvent(UserEventProcessor.this.viewTreeProvider.getActivityTree(), true);

      }
    } else {
      // run() handles the event against the dialog tree and enqueues it.
      eventWorker.run();
    }
  }


  /**
   * Events are scheduled unless a popup, dialog or floating window is on top. For example, with a
   * Dialog on top, scheduled is false and the event runs inline; with any other kind it goes
   * through the scheduler.
   */
  public final void dispatchEventByState(EventKind event, EventInfo eventInfo) {
    ViewElementTypes.Kind kind = screenState.currentType();

    dispatchEvent(event, eventInfo, (
        kind != ViewElementTypes.Kind.Popup &&
            kind != ViewElementTypes.Kind.Dialog &&
            kind != ViewElementTypes.Kind.FloatingWindow
    ));
  }

  public final void reportActivity(View view, Activity activity, long startTime, boolean fromTilt) {
    // A LoginHost activity supplies its own screen name. Any other activity is named by
    // MaskingManager.
    String pageName = activity instanceof LoginHost ? ((LoginHost) activity).getScreenName() : MaskingManager.getActivityScreenName(activity);
    EventInfo eventInfo = new EventInfo(
        sessionIdProvider.getUuid(),
        pageName
    );
    eventInfo.eventType = UiEventType.Activity;
    // The caller's start time is set before the worker is built, so setEventTimestamp does not
    // overwrite it.
    eventInfo.startTime = startTime;
    eventInfo.activityClass = activity.getClass();
    eventInfo.targetView = view;
    populateEventInfo(eventInfo);
    eventInfo.sensitivityLevel = this.viewPropertyResolver.getLevel(eventInfo.activityName);
    if (!fromTilt) {
      if (!PerfConfig.INSTANCE.isInstanceOf(ViewElementFactory.flutterActivityClassName, screenState.getTopActivity())) {
        PerfConfig.INSTANCE.isInstanceOf(ViewElementFactory.flutterFragmentActivityClassName, screenState.getTopActivity());
      }
    } else {
      LOG.log('d', "Triggering Activity event with screenName: " + eventInfo.className);
    }
    // Processed inline on the current thread against the dialog tree, and enqueued.
    new EventWorker(UserEventProcessor.EventKind.Activity, eventInfo).run();
  }

  /**
   * Updates the event's fields in place and returns nothing. For Activity events it also trims
   * screenTracker.screenHistory and sets viewName.
   */
  public final void populateEventInfo(EventInfo eventInfo) {
    // Evaluated while fragmentName still holds its caller-set value. For example, with an empty
    // currentScreen, a null fragmentName and className "X", activityName becomes "X". The
    // assignment to fragmentName below replaces the old value only after this.
    eventInfo.activityName  = !TextUtils.isEmpty(screenTracker.currentScreen) ?
            screenTracker.currentScreen : TextUtils.isEmpty(eventInfo.fragmentName) ?
            eventInfo.className : eventInfo.fragmentName;

    List fragmentList = this.screenState.activeFragments;
    // Every call reads the paused flag again, so the value matches the time the event is
    // populated.
    eventInfo.paused = this.screenState.pausedFlag.get();

    // The last entry of activeFragments is taken as the current fragment. An empty list, or a null
    // last entry, falls back to NULL_ENTRY so the cast and the .first read do not fail.
    eventInfo.fragmentName = (String) ((Pair) (
            (GeneralUtils.isEmpty(fragmentList) || fragmentList.get(fragmentList.size() - 1) == null) ?
             ViewStackManager.NULL_ENTRY : fragmentList.get(fragmentList.size() - 1))).first;
    // Uses the activityName computed above, and otherwise the newly read fragmentName or the
    // className.
    eventInfo.parentName  = !TextUtils.isEmpty(eventInfo.activityName) ?
            eventInfo.activityName : TextUtils.isEmpty(eventInfo.fragmentName) ?
            eventInfo.className : eventInfo.fragmentName;
    if (eventInfo.eventType == UiEventType.Activity) {
      // Walk the screen history backwards to the first screen older than the threshold
      String prevScreen = null;
      long currentTimeMillis = System.currentTimeMillis();
      List<NamedTimestamp> history = Collections.synchronizedList(new ArrayList<NamedTimestamp>());
      // Example with renderDelayMs 700, now=10000 and a history of [Z@5000, A@8000, B@9500]. B is
      // 500 ms old and is kept without stopping. A is 2000 ms old, so the loop stops there: the
      // history becomes [A, B], Z is dropped, and viewName is "A".
      for (int index = screenTracker.screenHistory.size() - 1; index >= 0; index--) {
        NamedTimestamp entry = screenTracker.screenHistory.get(index);
        history.add(0, entry);
        // Entries are copied into history from newest to oldest, each inserted at the front, so
        // history keeps its original order. The tracker's history is cut to the entries from the
        // first one older than the tracker's render delay onward; that entry's name becomes the
        // previous screen. If no entry is old enough, the history is left unchanged and viewName
        // is null.
        if (currentTimeMillis - entry.timestamp > screenTracker.renderDelayMs) {
          screenTracker.screenHistory = history;
          ScreenTracker.LOG.log('d', "retrieving prevScreen %s", entry.name);
          prevScreen = entry.name;
          break;
        }
      }
      eventInfo.viewName = prevScreen;
    }
  }

  /**
   * Builds a crashReport event from the exception, thread, running-thread map, duration and ANR
   * count in the params. When nonFatal is false, it also drains the queue under its lock. It
   * returns the event in every case.
   */
  private EventInfo reportCrash(String sessionId, String screenName, EventContext eventContext, UiEventType uiEventType, boolean nonFatal) {
    EventInfo eventInfo = new EventInfo(sessionId, screenName);
    eventInfo.eventType = uiEventType;
    Throwable throwable = (Throwable) eventContext.params.get("exception");
    Map runningThreads = (Map) eventContext.params.get("runningThreads");
    Thread thread = (Thread) eventContext.params.get("currentThread");
    // A missing "crashDuration" is taken as 0, and a missing "isFatalException" as fatal,
    // matching the Error listener.
    Long crashDurationValue = (Long) eventContext.params.get("crashDuration");
    long crashDuration = crashDurationValue != null ? crashDurationValue.longValue() : 0L;
    boolean fatal = !Boolean.FALSE.equals(eventContext.params.get("isFatalException"));
    eventInfo.eventKind = EventType.crashReport;
    eventInfo.exception = throwable;
    eventInfo.thread = thread;
    eventInfo.runningThreads = runningThreads;
    eventInfo.crashDuration = crashDuration;
    eventInfo.isFatal = fatal;
    // The ANR sequence count is copied only when present. Otherwise EventInfo keeps its
    // constructor default.
    Integer integer = (Integer) eventContext.params.get("anrSequenceCount");
    if (integer != null)
      eventInfo.anrSequenceCount = integer.intValue();
    populateEventInfo(eventInfo);
    eventInfo.sensitivityLevel = this.viewPropertyResolver.getLevel(eventInfo.activityName);
    EventWorker eventWorker = new EventWorker(UserEventProcessor.EventKind.Crash, eventInfo);
    // Handled against the window tree. A non-fatal crash is enqueued normally, but a fatal one is
    // not enqueued and goes through the flush below instead.
    eventWorker.processEvent(this.viewTreeProvider.getWindowTree(), nonFatal);
    if (!nonFatal) {
      AbstractEventQueue abstractEventQueue = (AbstractEventQueue) this.eventQueue;
      boolean locked = false;
      try {
        // The lock wait is bounded at 5 units of the queue's timeUnit. If the lock is not
        // acquired, the flush is skipped and the crash is returned having only been processed, not
        // enqueued.
        locked = abstractEventQueue.lock.tryLock(5L, abstractEventQueue.timeUnit);
        if (!locked) {
          AbstractEventQueue.LOG.log('d', "Stop onApplicationTerminate for crash event info=%s", eventInfo);
          return eventInfo;
        }
        abstractEventQueue.flushPendingInfos();
        AbstractEventQueue.LOG.log('d', "On onApplicationTerminate crashEventInfo=%s eventsQueue=%s, currentCache=%s", eventInfo, abstractEventQueue.eventStore, abstractEventQueue.currentEvents);
        EventStore eventStore = abstractEventQueue.eventStore;
        SqlEventStore sqlEventStore = (SqlEventStore) eventStore;
        EventBatch eventBatch = abstractEventQueue.batchCache;
        // Events drained from the SQL store through the batch cache are combined with the
        // in-memory current events, and the whole list is passed on along with the crash.
        List list = sqlEventStore.drainAll(eventBatch);
        List list2 = abstractEventQueue.currentEvents;
        list.addAll(list2);

        // The final argument is true for this terminate path. The combined list and the crash
        // event are handed to the queue in one call.
        abstractEventQueue.handleDispatchResult(list, eventInfo, true);
      } catch (InterruptedException e) {
        AbstractEventQueue.LOG.log('w', "failed acquiring for method updateResultForDispatch, operation skipped, currentCache will be cleaned");
      } finally {
        // The lock is released only if it was acquired, so an interrupted or timed-out wait never
        // calls unlock.
        if (locked) abstractEventQueue.lock.unlock();
      }
    }
    return eventInfo;
  }

  @Override
  public void onActivityStarted(Object object, Activity activity, String activityName) {
    // Only logs. A started activity produces no event, because activity events come from
    // onActivityResumed.
    LOG.log('d', "onActivityResumed");
  }
}
