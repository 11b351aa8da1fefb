/*
 * Builds this agent's processing pieces. createEventProcessor puts a DomEventCoordinator over a
 * new SQL event store and a snapshot trigger that is fed device info collected at call time.
 * createStateProvider links event processors into chains through their next fields and hands four
 * chain heads to a ScreenQuadrants. getInstance lazily creates one shared agent under the class
 * lock; the remaining lifecycle hooks have empty bodies.
 */
package agent.core;

import app.core.AppContext;
import app.permission.ResultLookup;
import app.events.DomEventCoordinator;
import app.events.EventState;
import app.event.queue.store.EventInfo;
import app.event.queue.store.SqlEventStore;
import android.graphics.Bitmap;

import app.capture.BitmapSnapshotter;
import app.capture.ClickMapProcessor;
import app.capture.ClickTargetProcessor;
import app.capture.CrashEventProcessor;
import app.capture.CustomEventProcessor;
import app.capture.EventProcessor;
import app.capture.LogHolder;
import app.capture.PayLoadProcessor;
import app.capture.NoOpSnapshotProcessor;
import app.capture.PerformanceMetricsProcessor;
import app.capture.ScreenQuadrants;
import app.capture.SessionEventProcessor;
import app.capture.SnapshotProcessor;
import app.capture.StruggleProcessor;
import app.capture.TouchPositionProcessor;
import app.capture.ViewInfoProcessor;
import app.capture.ViewSnapshotCollector;
import app.capture.ThirdPartyProcessor;
import app.capture.ViewDescriber;
import app.capture.ViewTreeProvider;
import app.core.config.ImageQualityManager;
import app.cpu.ProcCpuProfiler;
import app.device2.DeviceInfo;
import app.events2.ViewPropertyResolver;
import app.monitor.PerformanceGrader;
import app.resolve.TagResolver;
import app.thread.MainThreadChecker;
import app.viewscan.ViewTraversal;
import app.viewscan.ViewWalkers;

import java.util.concurrent.atomic.AtomicBoolean;

public class DefaultAgent extends AbstractAgent {

	/**
	 * Cache that getInstance fills on its first call and returns afterwards.
	 */
	public static AbstractAgent instance = null;

	public DefaultAgent() {
		super(2);
	}

	@Override
	public EventState createEventProcessor() {
		// Each call builds a fresh store, so the coordinator returned here shares no store with
		// one built by an earlier call.
		final SqlEventStore eventRepository = new SqlEventStore<>();
		// Device info is collected from the application context now, once per coordinator, and
		// pairs with the config dispatcher inside the trigger.
		final AbstractAgent.SnapshotTrigger snapshotTrigger = new AbstractAgent.SnapshotTrigger(DeviceInfo.collectDeviceInfo(this.applicationContext), this.configDispatcher);
		return new DomEventCoordinator(this.applicationContext, this.deviceId, this.viewStackManager, eventRepository, this.recordPolicy, this.eventBuffer, new AppContext(this.applicationContext), this.taskScheduler, appConfig, sessionFactory, this.performanceGrader, snapshotTrigger);
	}

	@Override
	public ViewTreeProvider createStateProvider() {
		// Every processor below that needs collaborators resolves them from this one locator by
		// integer key.
		final ResultLookup lookup = this.serviceLocator;
		// The describer's first-tap flag.
		final AtomicBoolean flag = new AtomicBoolean();
		final EventProcessor sessionProcessor = new SessionEventProcessor(lookup);
		// Session chain: session processor, then the capture of the screen (touch position, the
		// touched view, the struggles it completes, its description, the masked snapshot, the
		// click map), then custom processor, then the captured HTTP calls (third-party rules
		// first, then the payload), then the metrics (which read page and focus times of these
		// events) and the describer.
		sessionProcessor.verbose = true;
		// The same masking resolver goes to the click-target processor and the snapshot collector,
		// so both read view properties the same way.
		final ViewPropertyResolver masking = lookup.resolve(7);
		// The parent walker comes from the shared walker factory, while the tree walker is a
		// separate depth-first instance that the target, view-info, snapshot and click-map stages
		// share.
		final ViewTraversal parents = ViewWalkers.instance().createWalker();
		final ViewTraversal tree = new ViewWalkers.DepthFirstWalker();
		final EventProcessor touchProcessor = new TouchPositionProcessor(lookup);
		// These casts throw ClassCastException here if the locator holds a different type under
		// either key.
		final EventProcessor targetProcessor = new ClickTargetProcessor((HybridModeHandler) lookup.resolve(21), tree, (TagResolver) lookup.resolve(16), masking);
		final EventProcessor struggleProcessor = new StruggleProcessor();
		final EventProcessor viewInfoProcessor = new ViewInfoProcessor(lookup, parents, tree, true);
		// Snapshots are taken through a BitmapSnapshotter at RGB_565 quality, with a main-thread
		// checker passed to the processor.
		final EventProcessor snapshotProcessor = new SnapshotProcessor(new BitmapSnapshotter((PerformanceGrader) lookup.resolve(25)),
				new ImageQualityManager(Bitmap.Config.RGB_565), lookup, new ViewSnapshotCollector(tree, masking), new MainThreadChecker());
		final EventProcessor clickMapProcessor = new ClickMapProcessor(lookup, tree);
		final EventProcessor customProcessor = new CustomEventProcessor();
		// Each next assignment fixes which stage sees an event after the current one, so
		// reordering these lines reorders the pipeline.
		sessionProcessor.next = touchProcessor;
		touchProcessor.next = targetProcessor;
		targetProcessor.next = struggleProcessor;
		struggleProcessor.next = viewInfoProcessor;
		viewInfoProcessor.next = snapshotProcessor;
		snapshotProcessor.next = clickMapProcessor;
		clickMapProcessor.next = customProcessor;
		final EventProcessor thirdPartyProcessor = new ThirdPartyProcessor();
		final EventProcessor payLoadProcessor = new PayLoadProcessor(new LogHolder());
		customProcessor.next = thirdPartyProcessor;
		thirdPartyProcessor.next = payLoadProcessor;
		// The metrics and both crash processors all forward to this describer.
		final ViewDescriber sharedDescriber = new ViewDescriber(flag);
		// The CPU profiler is given this process's own pid as a decimal string.
		final EventProcessor metricsProcessor = new PerformanceMetricsProcessor(lookup, new ProcCpuProfiler(String.valueOf(android.os.Process.myPid())));
		metricsProcessor.verbose = true;
		metricsProcessor.next = sharedDescriber;
		// Linking payload to metrics makes the metrics processor both the tail of the session
		// chain and a chain head of its own below.
		payLoadProcessor.next = metricsProcessor;
		final EventProcessor crashProcessor = new CrashEventProcessor(lookup);
		crashProcessor.verbose = true;
		crashProcessor.next = sharedDescriber;
		final EventProcessor secondCrashProcessor = new CrashEventProcessor(lookup);
		secondCrashProcessor.verbose = true;
		secondCrashProcessor.next = sharedDescriber;
		// The quadrants hold the crash chain, a no-op snapshot processor, the metrics chain and
		// the session chain; an event entering at metrics skips every session capture stage and
		// goes straight to the describer.
		return new ScreenQuadrants(crashProcessor, new NoOpSnapshotProcessor(), metricsProcessor, sessionProcessor);
	}

	@Override
	public void onEvent(final EventInfo eventInfo) {
	}

	@Override
	public void onEventWithDuration(final EventInfo event, final long duration) {}

	@Override
	public void configure(final ActionContext action) {
	}

	@Override
	public void initPlatform() {
	}

	@Override
	public void initModules() {
	}

	/**
	 * Being static and synchronized, two concurrent first calls cannot both see null, so only one
	 * agent is created.
	 */
	public static synchronized AbstractAgent getInstance() {
		if (instance == null) {
			instance = new DefaultAgent();
		}
		return instance;
	}

}
