/*
 * Builds, restarts and tears down a monitoring agent that connects view, activity, fragment and
 * crash hooks to an event bus, a task scheduler and a remote-configuration dispatcher. start()
 * turns the startup options into settings and picks a background service class. On the first call
 * it then creates the components in dependency order and registers them as configuration
 * consumers, lifecycle listeners and Android callbacks. After that it sets initialized and runs a
 * session built by SessionFactory. The session reports back through loadFeatures, onError and
 * onSecurityViolation, and each of these can call shutdown(), which undoes the registrations and
 * nulls most fields. A start() made while initialized only resets the session through
 * restartSession(), and ServiceLocator hands components to one another by integer key.
 */
package agent.core;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.core.AppConfig;
import app.agent.core.config.ClassConnectionStrategy;
import app.core.ConfigFetcher;
import app.agent.core.config.ConnectionManager;
import app.agent.core.config.DefaultConnectionStrategy;
import app.Agent;
import app.core.ServiceLauncher;
import app.core.ReportDispatchTask;
import app.core.ReportSenderFactory;
import app.agent.core.config.SettingsImpl;
import app.core.TransportService;
import app.core.config.ChallengeKeyProvider;
import app.agent.core.config.remote.ConfigDispatcher;
import app.core.config.EncryptionManager;
import app.core.config.FeatureSet;
import app.core.config.FeatureSource;
import app.core.config.RecordPolicy;
import app.core.config.RemoteConfig;
import app.device.ScreenDepthReport;
import app.device2.DeviceId;
import app.device2.DeviceInfo;
import app.core2.SdkException;
import app.events.DatabaseHolder;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventRepository;
import app.events.EventState;
import app.event.queue.store.Event;
import app.event.queue.store.EventBuffer;
import app.event.queue.store.EventTag;
import app.agent.core.events.store.NavigationHandler;
import app.event.queue.store.QueueFactory;
import app.event.queue.store.UserEventHandler;
import app.event.queue.store.UserEventProcessor;
import app.capture.ProcessorTreeDispatcher;
import app.capture.ViewTreeProvider;
import net.alletro.http.UrlHookManager;
import app.agent.core.events.view.ViewEventDispatcher;
import app.agent.core.events.view.ViewEvents;
import app.events2.Action;
import app.events2.ActivityEventListener;
import app.events2.ActivityLifecycleDispatcher;
import app.agent.core.lifecycle.AgentController;
import app.events2.AppStateListener;
import app.events2.AppTerminationHandler;
import app.events2.ApplicationStateMonitor;
import app.events2.BackgroundListener;
import app.events2.CrashHandler;
import app.agent.core.lifecycle.DefaultAgentController;
import app.events2.ErrorReportListener;
import app.events2.EventCallback;
import app.events2.FragmentEventDispatcher;
import app.events2.FragmentEventListener;
import app.events2.LifecycleMarker;
import app.events2.MaskingManager;
import app.events2.Marker;
import app.agent.core.lifecycle.SessionAction;
import app.events2.UncaughtExceptionReporter;
import app.events2.ViewPropertyResolver;
import app.log.Logger;
import app.log.LoggerProvider;
import app.monitor.BackgroundTracker;
import app.monitor.PageLifecycleTracker;
import app.monitor.PerformanceGrader;
import app.monitor.ReferrerTracker;
import app.monitor.ScreenTracker;
import app.util.BatteryLevel;
import app.util.JsonUtils;
import app.util.PerfConfig;
import app.webview.event.Placeholder;
import app.resolve.TagResolver;
import app.thread.ScheduledTaskManager;
import app.thread.TaskScheduler;
import app.thread.UiExecutor;
import app.thread.UiThreadExecutor;
import app.permission.PermissionChecks;
import app.permission.ResultLookup;
import app.permission.StringMatcher;
import app.permission.ViewElementFactory;
import app.permission.ViewStackManager;
import app.hook.FocusChangeListener;
import app.hook.LayoutMonitor;
import app.hook.RootViewFinder;
import app.hook.WindowHooker;
import app.viewscan.ScrollOffsets;
import app.viewscan.ViewWalkers;
import app.webview.event.EventDispatcher;
import app.webview.event.JsonParser;
import app.agent.core.viewscan.screen.ScreenCapturer;
import app.tags.SparseTagResolver;
import app.tags.ViewTagResolver;
import lib.util.GlobalState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply five hooks, each called at a fixed point: configure at the top of start,
 * createEventProcessor and createStateProvider during wiring, initModules before the configuration
 * listeners are reordered, and initPlatform during shutdown.
 */
public abstract class AbstractAgent implements ErrorReportListener, Agent, EventCallback {
    public static final Logger logger = LoggerProvider.createLogger(AbstractAgent.class);

    /**
     * Built in start by wrapping createStateProvider's result in a ProcessorTreeDispatcher. It is
     * cast to FeatureSource for dispatcher registration, so the wrapper must implement that
     * interface.
     */
    public ViewTreeProvider snapshotProvider;

    /**
     * Holds a SessionFactory; start and restartSession cast it back to create sessions.
     */
    public Marker sessionFactory;
    /**
     * The session started last; shutdown and the next session cancel it, so a configuration that
     * arrives for it afterwards is not applied.
     */
    public SessionAction currentSession;

    /**
     * Receives activity loaded and removed callbacks and fragment events, and is also a lifecycle
     * listener; shutdown sets it to null.
     */
    public AgentController agentController;

    public RecordPolicy recordPolicy;

    public CrashHandler crashHandler;

    public NavigationHandler navigationHandler;

    public UncaughtExceptionReporter exceptionReporter;

    public ScreenTracker screenTracker;

    /**
     * Rebuilt on every start call, a repeated one included, from the ActionContext options.
     * SessionFactory reads configPath and permitOfflineExecution from it.
     */
    public SettingsImpl settings;

    public BatteryLevel batteryLevel;

    public PerformanceGrader performanceGrader;

    public IntegrationsHandler integrationsHandler;

    public EventRepository eventRepository;

    /**
     * True only when the sdkType setting is exactly "ReactNative"; a missing setting gives false.
     * It is passed to ScreenTracker, and its negation is passed to FocusChangeListener.
     */
    public boolean isReactNative;

    public StringMatcher permissionChecker;

    /**
     * Volatile, so a write on one thread is seen by reads on others. It is true only from the end
     * of wiring in start until the last step of shutdown.
     */
    public volatile boolean initialized;

    /**
     * Created on the first start and reused afterwards, because shutdown does not clear it.
     */
    public ServiceResolver serviceResolver;

    /**
     * Taken from the ActionContext, or from the activity's application when none is given;
     * shutdown sets it to null.
     */
    public Application applicationContext;

    public RootViewFinder rootViewFinder;

    public ViewStackManager viewStackManager;

    public UserEventHandler userEventHandler;

    public ActivityLifecycleDispatcher lifecycleListener;

    public EventListener eventBus;

    public ApplicationStateMonitor componentCallbacks;

    public ServiceLauncher serviceLauncher;

    public ViewPropertyResolver maskingManager;

    public ScreenCapturer screenCapturer;

    public EventState eventProcessor;

    public PageLifecycleTracker pageLifecycleTracker;

    public ReferrerTracker referrerTracker;

    public TagResolver tagResolver;

    /**
     * Declared as a ConnectionMonitor but assigned from AppConfig.fromConfig. restartSession and
     * ServiceLocator key 26 depend on it holding an AppConfig.
     */
    public ServiceLauncher.ConnectionMonitor appConfig;

    public BackgroundTracker backgroundTracker;

    public TaskScheduler taskScheduler;

    public UiExecutor uiExecutor;

    public EventDispatcher domDispatcher;

    /**
     * The ServiceLocator built in start; every lifecycle listener receives it in onSessionChanged,
     * and sessions receive it too.
     */
    public ResultLookup serviceLocator;

    public ReportDispatchTask reportDispatchTask;

    public ConfigFetcher configFetcher;

    /**
     * Cast to FeatureSource and to AppStateListener during registration, so the logger object must
     * implement both interfaces.
     */
    public final Logger fallbackLogger = LoggerProvider.fallbackLogger;

    /**
     * Cleared and refilled on each first-time start. Its members are told onSessionChanged at the
     * end of start and onBackground in shutdown.
     */
    public final Set<AppStateListener> agentLifecycleListeners = Collections.synchronizedSet(new HashSet<>());

    /**
     * Created with the agent and kept across shutdown. Its listeners set holds the configuration
     * consumers, and its currentConfig is read by ServiceLocator keys 11 and 18 and by
     * SessionFactory.
     */
    public final ConfigDispatcher configDispatcher = new ConfigDispatcher();

    /**
     * Moved ahead of the consumers already registered each time start wires the agent.
     */
    public final FeatureSet featureSet = new FeatureSet();

    /**
     * Passed to each ConfigInitializer, reset in shutdown, and handed an SdkException on a
     * security violation.
     */
    public final StartupErrorNotifier startupErrorNotifier = new StartupErrorNotifier();

    /**
     * Its uuid is refreshed on start and on each restart; the new uuid becomes the collector token
     * in restartSession and is passed to AppConfig.fromConfig in start.
     */
    public final DeviceId deviceId = new DeviceId();

    public final UrlHookManager urlHookManager = new UrlHookManager(PerfConfig.INSTANCE);

    public final HybridModeHandler hybridModeHandler = new HybridModeHandler();

    public final FragmentEventDispatcher fragmentEventDispatcher = new FragmentEventDispatcher();

    /**
     * Taken from getInstance when the agent is created; unlike its neighbours it is not final.
     */
    public EncryptionManager encryptionManager = EncryptionManager.getInstance();

    /**
     * Its entries are cleared at the start of each session restart.
     */
    public final ScreenDepthReport screenDepthReport = new ScreenDepthReport();

    public final EventTag eventBuffer = new EventBuffer(deviceId);

    /**
     * The same object as eventBuffer, viewed as a LifecycleMarker; the cast requires EventBuffer
     * to implement that interface.
     */
    public final LifecycleMarker eventBufferMarker = (LifecycleMarker) eventBuffer;

    /**
     * Construction runs only the field initializers above; start creates the rest of the
     * components.
     */
    public AbstractAgent(int variant) {
    }

    /**
     * Runs when start is called on an agent that is already initialized. It begins a new session
     * in place: a new uuid becomes the token, cookies are emptied, pending Service tasks are
     * cancelled, the old session is replaced, stored events are dropped, screen info is refreshed
     * and the crash handler is set up again. It dereferences components that only a completed
     * start assigns.
     */
    public void restartSession() {
        screenDepthReport.entries.clear();
        // The refresh comes before getUuid, so the token and the log message both carry the new
        // id.
        deviceId.refreshUuid();
        String sessionId = deviceId.getUuid();
        // The appConfig field must hold an AppConfig; any other implementation fails this cast.
        AppConfig appConfig = (AppConfig) this.appConfig;
        appConfig.token = sessionId;
        // The collector's cookies are replaced with an empty map, so those of the previous
        // session do not carry over.
        appConfig.extras = new HashMap<>();
        // Pending tasks of the Service type are removed from the dispatch scheduler before the old
        // session is cancelled and the new one is created.
        reportDispatchTask.scheduler.cancel(TaskScheduler.TaskType.Service);
        logger.log('w', "vistapane is already initialized, resetting session after continues call to start api, new session %s", sessionId);
        // The old session is flagged cancelled before its replacement is created. execute is
        // called at once, so the new session begins its work inside this call.
        cancelSession();
        currentSession = (SessionAction) ((SessionFactory) sessionFactory).createSession();
        currentSession.execute();
        // Events stored under the previous session are dropped only after the new session has
        // started.
        eventRepository.clearEvents();
        Context context = this.applicationContext;
        // The class lock guards the shared static DeviceInfo.info. The refresh is skipped when no
        // device info has been collected yet; "window" is the WindowManager service name.
        synchronized (DeviceInfo.class) {
            if (DeviceInfo.info != null) {
                DeviceInfo.refreshScreenInfo((WindowManager) context.getSystemService("window"), context);
            }
        }
        // The handler is restored first and then installed again, in that order, so it is set up
        // once more for the new session.
        crashHandler.restoreHandler();
        crashHandler.installHandler();
    }

    /**
     * Sets the cancelled flag on the current session, if there is one, and clears the field. It is
     * null-safe, so calling it before any session exists does nothing. The flag is all that marks
     * the old session; nothing here interrupts it.
     */
    public final void cancelSession() {
        SessionAction session = currentSession;
        if (session != null) {
            session.cancelled = true;
        }
        currentSession = null;
    }

    /**
     * Reverses start. When the agent is not initialized it only logs a warning. Otherwise it
     * cancels the session, tells the lifecycle listeners to go to background, detaches
     * configuration consumers and Android callbacks, restores the crash handler, clears the view
     * stack and weak references, nulls components and clears initialized last.
     */
    public void shutdown() {
        if (!initialized) {
            logger.log('w', "Tracelight services weren't initialized yet.");
            return;
        }
        cancelSession();
        for (AppStateListener listener : agentLifecycleListeners) {
            // An exception from one listener is logged with that listener and the loop continues,
            // so the remaining listeners are still notified.
            try {
                listener.onBackground();
            } catch (Exception e) {
                logger.logWithThrowable('e', "failed notifying agent stop for listener %s", e, listener);
            }
        }
        // The dispatcher is final and outlives shutdown, so the consumers of this run are detached
        // here. Otherwise they would keep receiving configurations after a later start registers
        // new instances.
        configDispatcher.listeners.remove(featureSet);
        configDispatcher.listeners.remove(encryptionManager);
        configDispatcher.listeners.remove(eventProcessor);
        configDispatcher.listeners.remove(hybridModeHandler);
        // These casts need the objects to implement FeatureSource, as they did when start
        // registered them.
        configDispatcher.listeners.remove((FeatureSource) fallbackLogger);
        configDispatcher.listeners.remove(reportDispatchTask);
        configDispatcher.listeners.remove(recordPolicy);
        configDispatcher.listeners.remove(crashHandler);
        configDispatcher.listeners.remove(urlHookManager);
        configDispatcher.listeners.remove((FeatureSource) snapshotProvider);
        configDispatcher.listeners.remove(screenTracker);
        configDispatcher.listeners.remove((FeatureSource) maskingManager);
        configDispatcher.listeners.remove(screenCapturer);
        configDispatcher.listeners.remove(integrationsHandler);
        configDispatcher.listeners.remove(eventRepository);
        configDispatcher.listeners.remove((FeatureSource) userEventHandler);
        configDispatcher.listeners.remove((FeatureSource) eventBuffer);
        // The shutdown listener is attached before reportDispatchTask is nulled below. After this point
        // the agent keeps no reference to the scheduler.
        reportDispatchTask.listeners.add(new ShutdownListener(this));
        // Unregisters the callbacks that start registered, while the fields still hold them;
        // componentCallbacks is nulled below.
        this.applicationContext.unregisterComponentCallbacks(componentCallbacks);
        this.applicationContext.unregisterActivityLifecycleCallbacks(lifecycleListener);
        startupErrorNotifier.reset();
        crashHandler.restoreHandler();
        // A static reset of the shared view stack state.
        ViewStackManager.reset();
        // The subclass hook runs after the crash handler is restored and before the weak
        // references are cleared.
        initPlatform();
        RootViewFinder rootHolder = rootViewFinder;
        // Both levels are null-checked, because rootViewFinder is only set by start and its
        // reference may never have been set. Clearing it drops the held root.
        if (rootHolder != null) {
            WeakReference rootReference = rootHolder.rootReference;
            if (rootReference != null) {
                rootReference.clear();
                rootHolder.rootReference = null;
            }
        }
        // The weak application reference that start published globally is cleared, so other code
        // can no longer reach the application through it.
        WeakReference<Context> contextRef = GlobalState.contextRef;
        if (contextRef != null) {
            contextRef.clear();
        }
        // The components that start recreates are nulled. The event bus, scheduler, service
        // resolver and settings fields are kept.
        userEventHandler = null;
        componentCallbacks = null;
        eventProcessor = null;
        reportDispatchTask = null;
        recordPolicy = null;
        agentController = null;
        snapshotProvider = null;
        maskingManager = null;
        applicationContext = null;
        logger.log('i', "Tracelight agent released");
        logger.log('d', "on shutdown - agentLifecycleListeners state %s", agentLifecycleListeners);
        // Cleared last, so a start() made after shutdown returns wires a fresh agent rather than
        // restarting a session.
        initialized = false;
    }

    /**
     * When remote configuration disables hybrid mode, the method only logs and returns normally.
     * Otherwise it requires JavaScript to be enabled, failing with SdkException, and then requires
     * hybridMode in the startup settings, failing with IllegalStateException. So a view without
     * JavaScript gets SdkException even when hybrid mode is off.
     */
    public void registerWebView(WebView view) throws SdkException {
        HybridModeHandler bridgeManager = hybridModeHandler;
        if (bridgeManager.hybridDisabled)
            HybridModeHandler.log.log('i', "Hybrid mode is disabled from remote configuration");

        else {
            WebSettings webSettings = view.getSettings();
            if ((webSettings == null) || (!webSettings.getJavaScriptEnabled())) {
                throw new SdkException("Please enable JavaScript. etc: webView.getSettings().setJavaScriptEnabled(true)");
            }
            if (bridgeManager.hybridMode) {
                // The bridge object is exposed to page scripts under a fixed global name, and the
                // view's hash code is added to the handler's set.
                view.addJavascriptInterface(bridgeManager.jsContextBuilder, "glassboxMobileBridge");
                bridgeManager.webViewHashCodes.add(view.hashCode());
            }
            else throw new IllegalStateException("Please set hybridMode() in the StartupSettings");
        }
    }

    /**
     * Must be called with an ActionContext. configure, the class overrides, context resolution,
     * service resolution and settings run on every call. If the agent is already initialized, it
     * then restarts the session and returns; only the first call wires components.
     */
    public void start(ActionContext context) throws SdkException {
        configure(context);
        // Keys 0 to 5 replace the static class names that ViewElementFactory uses. A key missing
        // from the map sets its name to null, so a map holding only key 3 sets the view class name
        // and nulls the other five.
        Map<Integer, String> classOverrides = context.classOverrides;
        if (classOverrides != null) {
            ViewElementFactory.flutterActivityClassName = classOverrides.get(0);
            ViewElementFactory.flutterFragmentActivityClassName = classOverrides.get(1);
            ViewElementFactory.flutterFragmentClassName = classOverrides.get(5);
            ViewElementFactory.flutterActivityDelegateClassName = classOverrides.get(2);
            ViewElementFactory.flutterViewClassName = classOverrides.get(3);
            ViewElementFactory.flutterSurfaceViewClassName = classOverrides.get(4);
        }
        // Falls back to the application of the referenced activity. The result stays null when the
        // weak reference is missing or already cleared.
        Context applicationContext = context.applicationContext;
        if (applicationContext == null) {
            WeakReference<Activity> activityRef = context.activity;
            Activity activity = activityRef != null ? activityRef.get() : null;
            applicationContext = activity != null ? activity.getApplication() : null;
        }
        this.applicationContext = StartupTasks.resolveApplication(applicationContext);
        // Built only once. The candidate list is ordered: the optional AndroidX job class first,
        // then DefaultJobService, then AgentImpl.
        if (serviceResolver == null) {
            Context appContext = this.applicationContext;
            List<Class<? extends Service>> serviceClasses = new ArrayList<>();
            Class<? extends Service> jobClass = null;
            if (context.androidXSupported) {
                try {
                    // The class is loaded by name. Each of the four failure types is logged and
                    // leaves jobClass null, so the optional entry is skipped.
                    jobClass = Class.forName("com.clarisite.mobile.GlassboxJobX").asSubclass(Service.class);
                } catch (ClassNotFoundException e) {
                    ServiceResolver.log.logWithThrowable('e', "Failed obtaining class GlassboxJobX", e);
                } catch (ClassCastException e) {
                    ServiceResolver.log.logWithThrowable('e', "Unexpected error, attempted extraction of GlassboxJobX and got something else", e);
                } catch (NoClassDefFoundError e) {
                    ServiceResolver.log.logWithThrowable('e', "Failed obtaining class GlassboxJobX", e);
                } catch (VerifyError e) {
                    ServiceResolver.log.logWithThrowable('e', "Could not verify GlassboxJobX", e);
                }
            }
            // Added only when the class loaded and ServiceResolver reports it available in this
            // package.
            if (jobClass != null && ServiceResolver.isServiceAvailable(jobClass, appContext.getPackageManager(), appContext)) {
                serviceClasses.add(jobClass);
            }
            serviceClasses.add(DefaultJobService.class);
            serviceClasses.add(AgentImpl.class);
            serviceResolver = new ServiceResolver(appContext, serviceClasses);
        }
        // A custom scroll offsets implementation is only looked up when AndroidX is supported
        Class offsetsMarker = null;
        if (context.androidXSupported) {
            try {
                Object found = PerfConfig.getClassImpl(Placeholder.class, 0);
                offsetsMarker = found instanceof Class ? (Class) found : null;
            } catch (Throwable ignore) {
                offsetsMarker = null;
            }
        }
        // With a marker, the implementation class name comes from PerfConfig; the class is cached
        // in classCache and built with its first public constructor and no arguments. A class
        // without a public constructor, any thrown error, or an object that is not a ScrollOffsets
        // leaves offsets null. Without a marker, a default ScrollOffsets is used.
        if (offsetsMarker != null) {
            ScrollOffsets offsets;
            try {
                String className = ((Class) PerfConfig.getClassImpl(Placeholder.class, 5, 5)).getName();
                Object[] args = new Object[0];
                Object created;
                if (!TextUtils.isEmpty(className)) {
                    try {
                        Class offsetsClass = PerfConfig.classCache.get(className);
                        if (offsetsClass == null) {
                            offsetsClass = Class.forName(className);
                            PerfConfig.classCache.put(className, offsetsClass);
                        }
                        offsetsClass.getConstructors()[0].setAccessible(true);
                        created = offsetsClass.getConstructors()[0].newInstance(args);
                    } catch (Throwable ignore) {
                        created = null;
                    }
                } else {
                    created = null;
                }
                offsets = created instanceof ScrollOffsets ? (ScrollOffsets) created : null;
            } catch (Throwable ignore) {
                offsets = null;
            }
            ViewWalkers.instance().offsets = offsets;
        } else {
            ViewWalkers.instance().offsets = new ScrollOffsets();
        }
        // These keys are what SettingsImpl and later reads use. For example, isFragmentsSupported
        // read below defaults to TRUE only when absent, and a stored value of null stays null.
        HashMap<String, Object> settingsMap = new HashMap<>();
        settingsMap.put("url", context.url);
        settingsMap.put("userProperties", context.userProperties);
        settingsMap.put("appid", context.appId);
        settingsMap.put("applicationConfigUrl", context.applicationConfigUrl);
        settingsMap.put("isInternalConfig", context.internalConfig);
        settingsMap.put("isHybridMode", context.hybridMode);
        settingsMap.put("disableNewSessionizing", context.disableNewSessionizing);
        settingsMap.put("cert", context.cert);
        settingsMap.put("sdkType", context.sdkType);
        settingsMap.put("isFragmentsSupported", context.fragmentsSupported);
        settingsMap.put("isAndroidXSupported", context.androidXSupported);
        settingsMap.put("configPath", context.configPath);
        settingsMap.put("permitOfflineExecution", context.permitOfflineExecution);
        settingsMap.put("disableNativeDetection", context.disableNativeDetection);
        SettingsImpl settings = new SettingsImpl(this.applicationContext, serviceResolver.resolve(), settingsMap);
        this.settings = settings;
        // A repeated start has already replaced settings above, so the restarted session sees
        // the new settings. Any exception is logged and swallowed, so the caller never sees a
        // restart failure.
        if (initialized) {
            try {
                restartSession();
            } catch (Exception ex) {
                logger.logWithThrowable('e', "Exception when restarting session", ex);
            }
            return;
        }
        // An exact, case-sensitive comparison; a null sdkType gives false.
        isReactNative = "ReactNative".equals(settings.getString("sdkType"));
        batteryLevel = new BatteryLevel(this.applicationContext);
        navigationHandler = new NavigationHandler();
        // Published only when not null; shutdown clears it.
        if (this.applicationContext != null) {
            GlobalState.contextRef = new WeakReference<>(this.applicationContext);
        }
        this.rootViewFinder = new RootViewFinder();
        // Startup tasks run in list order before any component is created, using the settings
        // built above.
        for (StartupTasks.Task task : new StartupTasks(this.applicationContext, serviceResolver, settings).tasks) {
            task.run();
        }
        // Any callback objects still held in the fields are unregistered before new ones are
        // created and registered at the end of this method.
        this.applicationContext.unregisterActivityLifecycleCallbacks(this.lifecycleListener);
        this.applicationContext.unregisterComponentCallbacks(this.componentCallbacks);
        // Refreshed before AppConfig.fromConfig, so the configuration is built with the new id.
        deviceId.refreshUuid();
        serviceLocator = new ServiceLocator();
        viewStackManager = ViewStackManager.getInstance();
        taskScheduler = new ScheduledTaskManager();
        eventBus = new EventBus();
        screenTracker = new ScreenTracker(eventBus, viewStackManager, taskScheduler, isReactNative);
        // One handler is shared by the UI executor and the user event processor.
        OutOfMemoryHandler memoryHandler = new OutOfMemoryHandler(eventBus);
        uiExecutor = new UiThreadExecutor(memoryHandler);
        app.device.DeviceInfo device = DeviceInfo.collectDeviceInfo(this.applicationContext);
        performanceGrader = new PerformanceGrader(batteryLevel, device, featureSet);
        maskingManager = new MaskingManager(viewStackManager, this.applicationContext, ViewWalkers.instance().createWalker());
        appConfig = AppConfig.fromConfig(settings, deviceId.getUuid());
        integrationsHandler = new IntegrationsHandler(this, appConfig, deviceId);
        // The choice follows the static PerfConfig.androidxEnabled flag, not the
        // isAndroidXSupported setting.
        tagResolver = PerfConfig.androidxEnabled ? new ViewTagResolver() : new SparseTagResolver();
        Class serviceClass = serviceResolver.resolve();
        // When the resolver returns AgentImpl, the default strategy is used; any other resolved
        // class gets a strategy built around that class.
        ConnectionManager.ConnectionStrategy strategy = serviceClass == AgentImpl.class ? new DefaultConnectionStrategy() : new ClassConnectionStrategy(serviceClass);
        serviceLauncher = new ConnectionManager(this.applicationContext, appConfig, strategy, this);
        pageLifecycleTracker = new PageLifecycleTracker(eventBus);
        backgroundTracker = new BackgroundTracker(eventBus);
        domDispatcher = new EventDispatcher(JsonParser.instance, eventBus, deviceId);
        screenCapturer = new ScreenCapturer(eventBus, uiExecutor, domDispatcher, viewStackManager);
        exceptionReporter = new UncaughtExceptionReporter(eventBus);
        crashHandler = new CrashHandler(exceptionReporter);
        sessionFactory = new SessionFactory();
        recordPolicy = new RecordPolicy(device);
        referrerTracker = new ReferrerTracker(device);
        // The subclass hook; its result feeds the user event processor, the report dispatch task
        // and the configuration dispatcher.
        eventProcessor = createEventProcessor();
        // The checker is kept for sessions, and whether it matches the network-state permission is
        // published to GlobalState.
        GlobalState.hasNetworkStatePermission = (permissionChecker = PermissionChecks.create(this.applicationContext)).matches("android.permission.ACCESS_NETWORK_STATE");
        eventRepository = new EventRepository(eventBus);
        snapshotProvider = new ProcessorTreeDispatcher(this.createStateProvider());
        UserEventProcessor userEventProcessor = new UserEventProcessor(eventProcessor, snapshotProvider, taskScheduler, deviceId,
                eventBus, viewStackManager, memoryHandler, new DatabaseHolder(uiExecutor, taskScheduler),
                screenTracker, maskingManager, this
        );
        userEventHandler = userEventProcessor;
        // View events reach only the user event processor.
        ViewEventDispatcher dispatcher = new ViewEventDispatcher(new ViewEvents.ViewListener[]{userEventProcessor});
        FocusChangeListener focusListener = new FocusChangeListener(screenCapturer, !isReactNative);
        // The stored values are unboxed to Boolean; an absent key gives TRUE.
        boolean fragmentsSupported = (Boolean) settings.get("isFragmentsSupported", Boolean.TRUE);
        boolean androidXSupported = (Boolean) settings.get("isAndroidXSupported", Boolean.TRUE);
        WindowHooker windowHooker = new WindowHooker(dispatcher, PerfConfig.INSTANCE, focusListener, fragmentsSupported, androidXSupported);
        LayoutMonitor layoutMonitor = new LayoutMonitor();
        agentController = new DefaultAgentController(this.viewStackManager, windowHooker, rootViewFinder,
                userEventHandler, layoutMonitor,
                maskingManager, eventBus, taskScheduler,
                new ViewElementFactory(), fragmentEventDispatcher);
        // The same three components receive both activity and fragment events, in this order:
        // screen tracker, controller, user event handler.
        layoutMonitor.activityListeners.add(screenTracker);
        layoutMonitor.activityListeners.add(agentController);
        layoutMonitor.activityListeners.add((ActivityEventListener) userEventHandler);
        layoutMonitor.fragmentListeners.add(screenTracker);
        layoutMonitor.fragmentListeners.add(agentController);
        layoutMonitor.fragmentListeners.add((FragmentEventListener) userEventHandler);
        // The scheduler and the background tracker hear when the view stack reports the app going
        // to background.
        viewStackManager.addBackgroundListener((BackgroundListener) taskScheduler);
        viewStackManager.addBackgroundListener(backgroundTracker);
        // Both Android callback objects are driven by the view stack and are registered near the
        // end of this method.
        this.componentCallbacks = new ApplicationStateMonitor(this.viewStackManager);
        this.lifecycleListener = new ActivityLifecycleDispatcher(this.viewStackManager);
        // The set is synchronized but unordered, so listeners are notified in no guaranteed order.
        // Adding the same object twice keeps only one entry.
        // Components of an earlier session (the agent is a single instance, started again after
        // shutdown) must not hear this session's callbacks.
        agentLifecycleListeners.clear();
        agentLifecycleListeners.add(viewStackManager);
        agentLifecycleListeners.add(urlHookManager);
        agentLifecycleListeners.add(urlHookManager);
        agentLifecycleListeners.add((AppStateListener) fallbackLogger);
        agentLifecycleListeners.add(this.agentController);
        agentLifecycleListeners.add(hybridModeHandler);
        agentLifecycleListeners.add((EventBus) eventBus);
        agentLifecycleListeners.add((ScheduledTaskManager) taskScheduler);
        // The service launcher is always a ConnectionManager here, so this branch is always taken.
        if (serviceLauncher instanceof ConnectionManager) agentLifecycleListeners.add((ConnectionManager) serviceLauncher);
        agentLifecycleListeners.add(pageLifecycleTracker);
        agentLifecycleListeners.add(backgroundTracker);
        agentLifecycleListeners.add(eventRepository);
        // Registered only when the subclass-made processor implements AppStateListener.
        if (eventProcessor instanceof AppStateListener) {
            agentLifecycleListeners.add((AppStateListener) eventProcessor);
        }
        // The fragment dispatcher is final and kept across shutdown, and these listeners are added
        // to it on each first-time wiring.
        fragmentEventDispatcher.addListener(screenTracker);
        fragmentEventDispatcher.addListener(this.agentController);
        fragmentEventDispatcher.addListener(this.viewStackManager);
        fragmentEventDispatcher.addListener(pageLifecycleTracker);
        fragmentEventDispatcher.addListener((FragmentEventListener) userEventHandler);
        // The fetcher uses the scheduler and appConfig and reports back to this agent.
        configFetcher = new ConfigFetcher(taskScheduler, this, appConfig);
        // Connects the scheduler, event processor, service launcher, config fetcher and feature
        // set into the task that sends reports.
        reportDispatchTask = new ReportDispatchTask(taskScheduler, eventProcessor, serviceLauncher, configFetcher, featureSet);
        // initModules runs before the listener reordering below, so anything it registers ends up
        // after featureSet.
        initModules();
        // The feature set has to be notified before all other registered listeners
        if (featureSet != null) {
            // Snapshot the current listeners, clear the collection, then re-add with
            // featureSet first. This puts featureSet ahead of everything registered so
            // far, provided the collection keeps insertion order.
            Set<FeatureSource> registered = Collections.unmodifiableSet(new HashSet<>(configDispatcher.listeners));
            configDispatcher.listeners.clear();
            configDispatcher.listeners.add(featureSet);
            configDispatcher.listeners.addAll(registered);
        }
        // Added after the reorder, so these follow featureSet and whatever the listeners set held
        // before the reorder.
        configDispatcher.addListener(encryptionManager);
        configDispatcher.addListener(urlHookManager);
        configDispatcher.addListener((FeatureSource) fallbackLogger);
        configDispatcher.addListener(hybridModeHandler);
        configDispatcher.addListener(eventProcessor);
        configDispatcher.addListener(recordPolicy);
        configDispatcher.addListener((FeatureSource) snapshotProvider);
        configDispatcher.addListener(screenTracker);
        configDispatcher.addListener((FeatureSource) maskingManager);
        configDispatcher.addListener(crashHandler);
        configDispatcher.addListener(performanceGrader);
        configDispatcher.addListener(integrationsHandler);
        configDispatcher.addListener(referrerTracker);
        configDispatcher.addListener(screenCapturer);
        configDispatcher.addListener(eventRepository);
        configDispatcher.addListener(reportDispatchTask);
        configDispatcher.addListener((FeatureSource) userEventHandler);
        configDispatcher.addListener((FeatureSource) this.eventBuffer);
        // Registered only after every component it feeds exists.
        this.applicationContext.registerComponentCallbacks(this.componentCallbacks);
        // The controller follows the activities, so the screens reach the listeners above; the
        // page timers time each screen, the referrer tracker notes the link that opened it.
        lifecycleListener.addLoadedListener(agentController);
        lifecycleListener.addRemovedListener(agentController);
        lifecycleListener.addLoadedListener(pageLifecycleTracker);
        lifecycleListener.addRemovedListener(pageLifecycleTracker);
        lifecycleListener.addLoadedListener(referrerTracker);
        // Registered after all its listeners are added, so the first activity callback reaches
        // each of them.
        this.applicationContext.registerActivityLifecycleCallbacks(this.lifecycleListener);
        logger.log('i', "Tracelight agent initialized [Package : %s; Version : %s; BuildType : %s; device : %s]", "com.tracelight.mobile", "6.554", "release", device);
        // Each listener gets the service locator. An exception here leaves start before
        // initialized is set, so a later start wires the agent again.
        for (AppStateListener listener : agentLifecycleListeners) {
            listener.onSessionChanged(serviceLocator);
        }
        // Set once every field above has been assigned, so shutdown() and a repeated start() only
        // see true then, and before the session runs: a session that fails at once (its
        // configuration fetch runs on the scheduler) shuts down a started agent.
        initialized = true;
        // On a first start there is usually no session yet, and cancelSession then does nothing.
        cancelSession();
        currentSession = (SessionAction) ((SessionFactory) sessionFactory).createSession();
        currentSession.execute();
    }

    /**
     * Writes into the JSONObject returned by appConfig.getUserProperties. The value is checked
     * before the key, so an empty value logs the value message even when the key is empty too.
     * Keys and values over 256 characters are cut: a 300-character key is stored as its first 256.
     * start must have set appConfig first.
     */
    public void setUserProperty(String key, String value) {
        JSONObject content = appConfig.getUserProperties();
        if (TextUtils.isEmpty(value)) {
            logger.log('s', String.format("Can't set empty value for user property %s", key));
        } else if (TextUtils.isEmpty(key)) {
            logger.log('s', String.format("Can't set empty key for user property value %s", value));
        } else {
            if (key.length() > 256) {
                key = key.substring(0, 256);
            }
            if (value.length() > 256) {
                value = value.substring(0, 256);
            }
            try {
                content.put(key, value);
            } catch (JSONException ex) {
                logger.log('s', "failed to add user property, %s=%s", key, value);
            }
        }
    }

    /**
     * Subclass hook run inside shutdown, after the crash handler is restored.
     */
    public abstract void initPlatform();

    /**
     * Subclass hook run in start after reportDispatchTask exists and before featureSet is moved to
     * the front.
     */
    public abstract void initModules();

    @Override
    public void loadFeatures(RemoteConfig remoteConfig) {
        if (!remoteConfig.getBoolean("monitorSession", Boolean.FALSE).booleanValue()) {
            shutdown();
        }
    }

    @Override
    public void onError(Throwable ex) {
        logger.logWithThrowable('e', "Startup process for session %s failed, shutting down...", ex, deviceId.getUuid());
        shutdown();
    }

    /**
     * The remote configuration lists integrations with other SDKs; this app has none to switch
     * on, so it is only recorded.
     */
    @Override
    public void enableIntegrations() {
        logger.log('i', "Integrations enabled by the remote configuration");
    }

    /**
     * shutdown runs first and resets the startup error notifier, so the notifier receives the
     * SdkException after that reset.
     */
    @Override
    public void onSecurityViolation() {
        logger.log('e', "Security violation encountered, shutting down.");
        shutdown();
        startupErrorNotifier.notifyError(new SdkException("Security violation encountered, shutting down."));
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.SUPPORTED_KEYS;
    }

    /**
     * Subclass hook, the first step of start, run before any ActionContext field is read.
     */
    public abstract void configure(ActionContext actionContext);

    /**
     * Subclass hook called once per wiring; its result becomes eventProcessor.
     */
    public abstract EventState createEventProcessor();

    /**
     * Subclass hook whose result is wrapped into snapshotProvider.
     */
    public abstract ViewTreeProvider createStateProvider();

    /**
     * An Action that marks the device profile with liteMode true and sets takeSnapshot false on
     * the dispatcher's current configuration object. It then sends that same object to every
     * consumer, so currentConfig must not be null when it runs.
     */
    public static class SnapshotTrigger implements Action {
        public ConfigDispatcher configDispatcher;
        public app.device.DeviceInfo deviceProfile;

        @Override
        public void execute() {
            JsonUtils.put(deviceProfile.json, "liteMode", Boolean.TRUE);
            RemoteConfig config = configDispatcher.currentConfig;
            config.setBoolean("takeSnapshot", Boolean.FALSE);
            configDispatcher.notifyListeners(config);
        }

        public SnapshotTrigger(app.device.DeviceInfo deviceProfile, ConfigDispatcher configDispatcher) {
            this.configDispatcher = configDispatcher;
            this.deviceProfile = deviceProfile;
        }
    }

    /**
     * Maps integer keys to agent fields, reading them at call time, so after shutdown the nulled
     * fields come back as null. Keys 1 and 2 both give the view stack, and unlisted keys such as 5
     * and 17 give null. Keys 13, 15 and 18 build a new object on each call. The result is an
     * unchecked cast, so requesting the wrong type fails at the caller.
     */
    public class ServiceLocator implements ResultLookup {

        public ServiceLocator() {
        }

        @Override
        public <T> T resolve(int key) {
            Object result;
            switch (key) {
                case 1:
                case 2:
                    result = viewStackManager;
                    break;
                case 3:
                    result = settings;
                    break;
                case 4:
                    result = eventBus;
                    break;
                case 6:
                    result = applicationContext;
                    break;
                case 7:
                    result = maskingManager;
                    break;
                case 8:
                    result = screenCapturer;
                    break;
                case 9:
                    result = uiExecutor;
                    break;
                case 10:
                    result = taskScheduler;
                    break;
                case 11:
                    // The dispatcher's current configuration at the moment of the call.
                    result = configDispatcher.currentConfig;
                    break;
                case 12:
                    result = featureSet;
                    break;
                case 13:
                    // Collected again on each call for the current application.
                    result = DeviceInfo.collectDeviceInfo(applicationContext);
                    break;
                case 14:
                    result = pageLifecycleTracker;
                    break;
                case 15:
                    result = new SettingsUpdater(this);
                    break;
                case 16:
                    result = tagResolver;
                    break;
                case 18:
                    // Built on each call from the current configuration, the application and
                    // appConfig.
                    result = new ChallengeKeyProvider(configDispatcher.currentConfig, applicationContext, appConfig);
                    break;
                case 19:
                    result = navigationHandler;
                    break;
                case 20:
                    result = encryptionManager;
                    break;
                case 21:
                    result = hybridModeHandler;
                    break;
                case 22:
                    result = deviceId;
                    break;
                case 23:
                    result = batteryLevel;
                    break;
                case 24:
                    result = eventRepository;
                    break;
                case 25:
                    result = performanceGrader;
                    break;
                case 26:
                    result = appConfig;
                    break;
                case 27:
                    result = crashHandler;
                    break;
                default:
                    result = null;
                    break;
            }
            return (T) result;
        }
    }

    /**
     * An inner class, so it reads the agent's fields each time it builds a session.
     */
    public class SessionFactory implements Marker {

        public SessionFactory() {
        }

        /**
         * configPath defaults to null and permitOfflineExecution to FALSE. The ConfigInitializer
         * is added to the callbacks before the agent itself, so it comes first in that list.
         */
        public Action createSession() {
            String configPath = (String) settings.get("configPath", null);
            boolean permitOfflineExecution = (Boolean) settings.get("permitOfflineExecution", Boolean.FALSE);
            SessionAction sessionAction = new SessionAction(
                    configDispatcher, configFetcher, taskScheduler, eventBus, applicationContext,
                    DeviceInfo.collectDeviceInfo(applicationContext), featureSet, crashHandler, permissionChecker, serviceLocator, configPath, permitOfflineExecution
            );
            ConfigInitializer configInitializer = new ConfigInitializer(configDispatcher, recordPolicy, startupErrorNotifier);
            sessionAction.callbacks.add(configInitializer);
            sessionAction.callbacks.add(AbstractAgent.this);
            return sessionAction;
        }

        /**
         * Builds an AppTerminationHandler for a batch of events with a flush flag. Its transport
         * uses appConfig, a report sender, the encryption manager (key 20) and a queue built from
         * the current configuration (key 11), both fetched through serviceLocator.
         */
        public Action createHybridSession(List<Event> batch, boolean flush) {
            Application context = applicationContext;
            return new AppTerminationHandler(
                    taskScheduler, configDispatcher.currentConfig,
                    TransportService.create(appConfig, context, ReportSenderFactory.createReportSender(appConfig, serviceLocator),
                            (EncryptionManager) serviceLocator.resolve(20), QueueFactory.fromConfig((RemoteConfig) serviceLocator.resolve(11))),
                    batch, flush, context
            );
        }
    }
}
