/*
 * Turns qualifying user events into a masked, compressed screen bitmap stored on the event.
 * process filters out unregistered kinds, sensitive screens, throttled touches and background
 * state, picks a QualityProfile, takes painterLock, prepares a painter and runs the SnapshotAction
 * registered for the kind. Actions call captureSnapshot, which runs a UiThreadTask through
 * taskExecutor. The task draws each visible window and collects its ViewEntry elements; it masks
 * them itself when a visible floating window exists, otherwise captureSnapshot masks afterwards.
 * processTime and maskedOnUiThread carry results back to process, which resets them in finally.
 * loadFeatures replaces the throttle, flags and mode from RemoteConfig.
 */
package app.capture;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.core.config.FeatureSource;
import app.core.config.ImageQualityManager;
import app.core.config.QualityProfile;
import app.core.config.RemoteConfig;
import app.device.DeviceInfo;
import app.capture.BitmapSnapshotter.CanvasPainter;
import app.event.queue.store.EventInfo;
import app.event.queue.store.TextSnapshot;
import app.event.queue.store.UserEventHandler.EventKind;
import app.events.UiEventType;
import app.events2.MaskingManager;
import app.events2.SensitiveScreenRules;
import app.events2.ViewPropertyResolver;
import app.exceptions.CancelledException;
import app.exceptions.ProcessingException;
import app.hook.HookTarget;
import app.log.Logger;
import app.log.LoggerProvider;
import app.monitor.PerformanceGrader;
import app.permission.ResultLookup;
import app.permission.ViewStackManager;
import app.thread.MainThreadChecker;
import app.thread.UiExecutor;
import app.util.Converter;
import app.viewscan.ViewUtils;
import common.util.GeneralUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SnapshotProcessor extends EventProcessor implements FeatureSource {

    public static final Logger logger = LoggerProvider.createLogger(SnapshotProcessor.class);

    /**
     * Supplies the CanvasPainter through prepare and is released after failures. It also holds the
     * shared state used for masking: fillPaint, blackPaint and the styleById map that UiThreadTask
     * rebuilds.
     */
    public final BitmapSnapshotter painterPool;

    /**
     * Source of the top view and top activity, the active fragments, the background flag and the
     * dialogFlag that the Touch action consumes in Load mode.
     */
    public final ViewStackManager viewStackManager;

    public final ImageQualityManager qualityManager;

    public final ViewSnapshotCollector elementProvider;

    /**
     * Only its screenshotDurationThreshold is read, to log events whose UI-thread work in
     * processTime exceeds it.
     */
    public final PerformanceGrader thresholds;

    /**
     * Rect mappers for mode 0 and mode 1. applyMask uses primaryFilter when findIndex gives 0 and
     * secondaryFilter for any other index.
     */
    public static final ScopeMapper primaryFilter = new ScopeMapper(0);
    public static final ScopeMapper secondaryFilter = new ScopeMapper(1);

    public final ViewPropertyResolver viewPropertyResolver;


    /**
     * Picks the bounds of value-mask entries; applyMask paints these with blackPaint only when the
     * index is 0.
     */
    public static final ValueMapper valueMapper = new ValueMapper();

    // 运行一个ui线程的任务
    public final UiExecutor taskExecutor;

    /**
     * Read once from DeviceInfo at construction and passed to getProfile on every process call.
     */
    public final int densityDpi;

    /**
     * Only kinds present here are snapshotted; process returns Processed at once for any other
     * kind, and its later handler lookup relies on that check.
     */
    public final Map<EventKind , SnapshotAction> handlers = new HashMap<>();

    /**
     * Held in milliseconds. loadFeatures stores seconds times 1000, so the default 0.5 gives 500.
     */
    public float minIntervalMs = 500f;

    /**
     * When false, process returns Processed before locking or drawing.
     */
    public boolean snapshotEnabled = true;

    /**
     * When false, UiThreadTask skips any window whose type name is FlutterActivity, so that window
     * is neither drawn nor collected.
     */
    public boolean flutterRendering = true;

    /**
     * Read only by the Touch action. All always allows a touch snapshot; Load allows one only when
     * the dialog flag was raised.
     */
    public SnapshotMode snapshotMode = SnapshotMode.All;

    /**
     * Lets UiThreadTask mask during its run when a visible floating window exists; otherwise
     * masking waits for captureSnapshot.
     */
    public boolean maskOnUiThreadEnabled = true;

    /**
     * Duration of the last UiThreadTask in milliseconds. captureSnapshot writes it, process
     * compares it with the threshold, copies it to event.processTimeMs and resets it to 0 in
     * finally.
     */
    public long processTime = 0;

    /**
     * Copied from the task by captureSnapshot only for the slow-event log, and reset to false
     * after each process call.
     */
    public boolean maskedOnUiThread = false;

    /**
     * Guards the single painterPool so that two process calls never prepare or draw at the same
     * time. tryLock waits 20 ms on the main thread and 500 ms elsewhere.
     */
    public final Lock painterLock = new ReentrantLock();

    /**
     * Reduces each collected ViewEntry to its textInfo so captureSnapshot can pass text snapshots
     * to event.addTouchTargets.
     */
    public final Converter<ViewEntry, TextSnapshot> entryMapper = new Converter<ViewEntry, TextSnapshot>() {
        @Override
        public TextSnapshot convert(ViewEntry entry) {
            return entry.textInfo;
        }
    };

    /**
     * Wall-clock time of the last Touch or Web event that passed the interval check. It is updated
     * as soon as the check passes, before any capture runs.
     */
    public long lastSnapshotTime = 0l;

    /**
     * Cast to MainThreadChecker in process to choose how long to wait for the lock.
     */
    public final UiExecutor.UiCallback threadChecker;


    /**
     * Resolves the stack manager, property resolver, grader, executor and screen density from
     * resultLookup, then registers the snapshot actions. resultLookup must return objects of those
     * types, or the casts throw ClassCastException.
     */
    public SnapshotProcessor(BitmapSnapshotter painterPool, // 缓存的容器
                             ImageQualityManager qualityManager,
                             ResultLookup resultLookup,
                             ViewSnapshotCollector elementProvider,
                             UiExecutor.UiCallback threadChecker /* 入参：主线程检查器*/
    ) {
        super(resultLookup);
        this.painterPool = painterPool;
        this.viewStackManager = (ViewStackManager) resultLookup.resolve(1);
        this.qualityManager = qualityManager;
        this.elementProvider = elementProvider;
        this.viewPropertyResolver = (ViewPropertyResolver) resultLookup.resolve(7);
        this.thresholds = (PerformanceGrader) resultLookup.resolve(25);
        this.taskExecutor = (UiExecutor) resultLookup.resolve(9);
        this.densityDpi = ((DeviceInfo) resultLookup.resolve(13)).densityDpi;
        this.threadChecker = threadChecker;

        // 快照
        handlers.put(EventKind.Touch, new SnapshotAction() {
            // Touch snapshots are gated by snapshotMode. In Load mode, reading the flag also
            // clears it, so one raised flag admits only the next touch snapshot. Any mode other
            // than All or Load denies it. A denied touch returns BitmapNotTaken, which process
            // treats as Processed with no bitmap.
            @Override
            public SnapshotResult execute(EventInfo event, CanvasPainter painter) throws CancelledException {
                SnapshotResult result = SnapshotResult.BitmapNotTaken;
                boolean snapshotAllowed;
                if (SnapshotMode.All == snapshotMode) {
                    snapshotAllowed = true;
                } else if (SnapshotMode.Load == snapshotMode) {
                    // 读取后重置标记
                    snapshotAllowed = viewStackManager.dialogFlag;
                    viewStackManager.dialogFlag = false;
                } else {
                    snapshotAllowed = false;
                }
                if(!snapshotAllowed) {
                    logger.log('d', "Touch event should be ignored");
                    return result;
                }

                // A touch with no target view returns Failure, which process turns into Discard.
                if(null == event.targetView) {
                    logger.log('w', "No view associated with latest user action, snapshot skipped");
                    return SnapshotResult.Failure;
                }


                if (captureSnapshot(painter, event)) {
                    return SnapshotResult.BitmapTaken;
                }


                return result;
            }
        });

        // Shared by Activity, Fragment and Dialog events. It has no mode or target-view check, so
        // its result depends only on whether the UI task finished.
        SnapshotAction action = new SnapshotAction() {
            public SnapshotResult execute(EventInfo event, CanvasPainter painter) throws CancelledException {
                if (captureSnapshot(painter, event)) {
                    return SnapshotResult.BitmapTaken;
                }
                return SnapshotResult.BitmapNotTaken;
            }
        };

        handlers.put(EventKind.Activity, action);
        handlers.put(EventKind.Fragment, action);
        handlers.put(EventKind.Dialog, action);
    }

    /**
     * Builds a UiThreadTask for this painter and event and runs it through
     * taskExecutor.runAndWait. The result is the task's finished flag, which is set only as the
     * last step of run, so false means the run did not reach its end. Afterwards the collected
     * elements feed masking and the event's touch targets. The timing and the mask flag are copied
     * into the shared fields that process reads.
     */
    public boolean captureSnapshot(CanvasPainter painter, EventInfo event) throws CancelledException {
        UiThreadTask runnable = new UiThreadTask(painter, event);


        taskExecutor.runAndWait(runnable, 10);

        // When the task did not mask (option off, or no visible floating window), masking happens
        // here over the same collected elements, after all windows are drawn.
        if (!runnable.maskApplied) {
            // 手动遮罩
            applyMask(painter, findIndex(event), runnable.collectedElements);
        }

        // Text snapshots of every collected element become the event's touch targets, whether or
        // not the bitmap was finished.
        event.addTouchTargets(GeneralUtils.mapValues(runnable.collectedElements, entryMapper));
        processTime = runnable.durationMs;
        maskedOnUiThread = runnable.maskApplied;
        return runnable.finished;
    }

    /**
     * Gates run in order: registered kind, the event's own sensitivity, active fragments,
     * throttling, the enable flag, the top view, background state and swipe exclusions. Only after
     * all of them is the lock taken. Early returns before the try block leave event.processTimeMs
     * unset.
     */
    @Override
    public ProcessResult process(EventInfo event, EventKind kind) {

        if (!handlers.containsKey(kind)) {
            // 忽略掉 handlers 没有注册的事件类型
            logger.log('d', "Event due to trigger method %s should not be handled by the snapshot processor", kind);
            return ProcessResult.Processed;
        }

        // A sensitive event level skips all capture work; the else branch at the end only marks
        // the event excluded.
        if (!SensitiveScreenRules.isSensitiveLevel(event.sensitivityLevel)) {
            // Any active fragment can veto the snapshot. A swipe while that fragment is ignored,
            // or a fragment whose resolved level counts as sensitive, marks the event excluded and
            // returns Processed.
            for (Pair<String, Integer> fragment : viewStackManager.activeFragments) {
                int level = viewPropertyResolver.getLevel(fragment.first);

                // 如果是被隐藏的页面，则直接退出分析
                if ((UiEventType.Swipe == event.eventType
                && viewPropertyResolver.isIgnored(fragment.first))

                        // 如果是敏感等级，则直接退出分析
                        || SensitiveScreenRules.isSensitiveLevel(level)) {

                    logger.log('d', "Excluding snapshot on fragment %s as sensitive screen configuration forbid it", event.fragmentName);
                    event.excluded = true;
                    return ProcessResult.Processed;
                }
            }

            // Throttling applies to Touch and Web only. With minIntervalMs 500 and
            // lastSnapshotTime 1000, an event at 1400 gives 400 < 500, so it is skipped and
            // lastSnapshotTime stays unchanged. An event at 1600 gives 600, passes and sets
            // lastSnapshotTime to 1600.
            boolean isTouchEvent = EventKind.Touch == kind || EventKind.Web == kind;
            boolean takeSnapshot = snapshotEnabled;
            if(snapshotEnabled && isTouchEvent) {
                long nowTime = System.currentTimeMillis();
                // 距上一次快照的时间小于最小间隔，那么这次事件不执行快照
                boolean shortTriggerInterval = (nowTime - lastSnapshotTime) < minIntervalMs;
                if(shortTriggerInterval) {
                    takeSnapshot = false;
                    logger.log('d', "Snapshot should not be taken as the last 1 occurred less then %f milliseconds ago ago", minIntervalMs);
                } else {
                    lastSnapshotTime = nowTime;
                    takeSnapshot = snapshotEnabled;
                }
            }
            if (!takeSnapshot) {
                logger.log('d', "Snapshot should not be taken for this session");
                return ProcessResult.Processed;
            }


            // The top view's size later sizes the painter, so a null top view ends the event as
            // Processed with no bitmap.
            View topView = viewStackManager.getTopView();
            if (topView == null) {
                logger.log('w', "Current application root view is null, can't take screenshot");
                return ProcessResult.Processed;
            }

            // Background events return Discard rather than Processed, unlike the other early
            // exits.
            if (viewStackManager.inBackground) {
                logger.log('w', "Taking snapshot when application is in the background is not allowed. event %s is rejected", kind);
                return ProcessResult.Discard;
            }

            // 如果是滑动事件，检查当前页面被隐藏视图状态
            if (UiEventType.Swipe == event.eventType) {
                // A swipe is excluded when the top activity is configured as ignored. If there is
                // no top activity, the event's own activity name is checked instead.
                Activity activity = viewStackManager.getTopActivity();
                String activityName = activity != null ? MaskingManager.getActivityClassName(activity) : event.activityName;
                if (viewPropertyResolver.isIgnored(activityName)) {
                    logger.log('d', "Excluding snapshot on activity %s as sensitive screen configuration forbid it", activityName);
                    event.excluded = true;
                    return ProcessResult.Processed;
                }
            }

            // The profile depends on screen density and the current network type. It is stored on
            // the event before any capture attempt.
            QualityProfile profile = qualityManager.getProfile(densityDpi, ((DeviceInfo) context.resolve(13)).networkType);
            event.qualityProfile = profile;

            // locked and painter start unset so the finally block unlocks only a lock that was
            // acquired and restores only a painter that was prepared.
            boolean locked = false;
            CanvasPainter painter = null;

            try {
                // 进入快照流程
                locked = painterLock.tryLock(((MainThreadChecker) threadChecker).isMainThread() ? 20 : 500, TimeUnit.MILLISECONDS);
                if (!locked) {
                    logger.log('e', "could not acquire lock for painter");
                    event.putProperty("snapshotPainter", "Could not acquire lock for painter");
                    return ProcessResult.Processed;
                }
                // Sizes the painter to the top view at the profile's scale factor. An
                // IllegalStateException here, or anywhere else in this try, is reported as the
                // painter already being in process.
                painter = painterPool.prepare(topView.getWidth(),
                        topView.getHeight(),
                        qualityManager.bitmapConfig,
                        profile.getScaleFactor());

                if (logger.isEnabled()) {
                    logScreenScale(topView.getWidth(), topView.getHeight(), profile.getScaleFactor());
                }
                SnapshotResult snapshotResult;
                // The handler lookup cannot miss because unregistered kinds returned earlier.
                // Cancellation and ProcessingException leave the painter pool as it is and return
                // Processed. Any other exception releases the pool and discards the event.
                try {
                    // 执行动作
                    snapshotResult = handlers.get(kind).execute(event, painter);
                } catch (CancelledException e) {
                    logger.logWithThrowable('e', "Snapshot was aborted, this event won't have a snapshot", e);
                    return ProcessResult.Processed;
                } catch (ProcessingException e) {
                    logger.logWithThrowable('e', "Failed to run action on UI thread, this event won't have a snapshot", e);
                    return ProcessResult.Processed;
                } catch (Exception e) {
                    logger.logWithThrowable('e', "Failed taking snapshot", e);
                    logger.log('i', "Recycling painter object");
                    painterPool.release();
                    return ProcessResult.Discard;
                }

                // Failure comes from a touch with no target view and discards the event.
                if (snapshotResult == SnapshotResult.Failure) {
                    logger.log('w', "Failed to take a snapshot !!");
                    return ProcessResult.Discard;
                }

                // A blocked event, or an action that chose not to draw, keeps the event but
                // attaches no bitmap.
                if (snapshotResult == SnapshotResult.BitmapNotTaken || event.blocked) {
                    logger.log('d', "Snapshot should not be taken for this event");
                    return ProcessResult.Processed;
                }

                // The bitmap is compressed only now, at the profile's quality, and snapshotTaken
                // is set together with the bytes.
                event.snapshotBytes = painter.compress(profile.getQuality());
                event.snapshotTaken = true;
                // 检查 UI 线程处理时间是否超过阈值
                if (processTime > thresholds.screenshotDurationThreshold) {
                    // processTime comes from the latest captureSnapshot. When it exceeds the
                    // grader threshold, the event, the view stack and where masking ran are
                    // logged.
                    String desc = String.format("Event at activity %s. Action %s", event.activityName, event.eventType);
                    logger.log('s', "cpu process time for event %s took %d which exceed threshold of %d. Screen Hierarchy: %s. maskOnUiThread: %b", desc, processTime, thresholds.screenshotDurationThreshold, viewStackManager.describeStack(), maskedOnUiThread);
                }
            } catch (IllegalStateException ill) {
                logger.log('e', "painter is already in process, Snapshot should not be taken for this event");
                event.putProperty("snapshotPainter", "painter is already in process, Snapshot is not taken for this event");
                return ProcessResult.Processed;
            } catch (InterruptedException ie) {
                logger.logWithThrowable('e', "could not acquire lock for painter", ie);
                String content = String.format("could not acquire lock for painter, error = %s", ie.getMessage());
                event.putProperty("snapshotPainter", content);
                return ProcessResult.Processed;
            } finally {
                // Runs for every exit from the try. The event gets the task duration (0 if no
                // capture ran), and the painter is restored, or the pool released if restoring
                // throws. The shared fields are then reset for the next event, and the lock is
                // freed only if held.
                event.processTimeMs = processTime;
                if (painter != null) {
                    try {
                        painter.restore();
                    } catch (Exception e) {
                        // 释放canvas
                        logger.logWithThrowable('e', "Exception when trying to recycle painter object", e);
                        logger.log('i', "Recycling painter object");
                        painterPool.release();
                    }
                }

                processTime = 0;
                maskedOnUiThread = false;
                if (locked) {
                    painterLock.unlock();
                }
            }
        } else {
            logger.log('d', "Sensitive Activity should not be handled by the snapshot processor");
            event.excluded = true;
        }

        return ProcessResult.Processed;
    }

    /**
     * Resolves the masking index from the fragment name first, then the activity name, and falls
     * back to 0. For example, a fragment with no index under an activity mapped to 1 yields 1.
     * applyMask treats 0 one way and every other value another.
     */
    public final int findIndex(EventInfo event) {
        Integer index;
        index = viewPropertyResolver.getIndex(event.fragmentName);
        if (null != index) {
            return index;
        }

        index = viewPropertyResolver.getIndex(event.activityName);
        if (null != index) {
            return index;
        }

        return 0;
    }

    /**
     * Index 0 fills the mode-0 rects (entries that are not value masks, or that have no key) with
     * fillPaint, then paints value-mask rects with blackPaint. Any other index fills only keyless
     * entries. Both mappers return null for entries outside their scope.
     */
    public final void applyMask(CanvasPainter painter, int index, Collection<ViewEntry> collectedElements) {
        Converter<ViewEntry, Rect> mapper = index == 0 ? primaryFilter : secondaryFilter;

        painter.drawRects(GeneralUtils.mapValues(collectedElements, mapper), painterPool.state.fillPaint);

        if (index == 0) {
            painter.drawRects(GeneralUtils.mapValues(collectedElements, valueMapper), painterPool.state.blackPaint);
        }
    }

    /**
     * Uses integer division: width 1080, height 2340 and scale 2 log a scaled height of 1170 and
     * width of 540.
     */
    public final void logScreenScale(int width, int height, int scaleFactor) {
        logger.log('d', "Scale factor %d", scaleFactor);
        logger.log('d', "Current Screen size (width : %d, height : %d)", width, height);
        logger.log('d', "after scale factor Height : %d, Width : %d", height / scaleFactor, width / scaleFactor);
    }



    /**
     * The defaults given here match the fields' initial values: a 0.5 s interval, snapshots on,
     * Flutter rendering on, masking on the UI thread on, and mode All.
     */
    @Override
    public void loadFeatures(RemoteConfig config) {
        // 两次快照之间的最小间隔（毫秒）
        minIntervalMs = config.getFloat("minimumSecondsDelayBetweenSnapshot", 0.5f) * 1000;
        // 是否允许获取像素
        snapshotEnabled = config.get("takeSnapshot", Boolean.TRUE);
        flutterRendering = config.get("enableFlutterRendering", Boolean.TRUE);
        maskOnUiThreadEnabled = config.get("maskOnUIThread", Boolean.TRUE);

        snapshotMode = GeneralUtils.parseEnum(SnapshotMode.class, config.get("snapshotMode", "All"));
    }

    /**
     * Returns RemoteConfig.FEATURE_IDS as it is.
     */
    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.FEATURE_IDS;
    }

    public static class ScopeMapper implements Converter<ViewEntry, Rect> {
        public final int mode;

        public ScopeMapper(int mode) {
            this.mode = mode;
        }

        /**
         * Mode 0 keeps entries that are not value masks, plus any entry with an empty key. Any
         * other mode keeps only entries with an empty key. An entry that has a key and a
         * value-mask style maps to null in both modes.
         */
        @Override
        public Rect convert(ViewEntry entry) {
            // 模式 0 时取非值遮罩的范围；没有 key 的范围总是取
            boolean inScope = ( mode == 0 && !entry.style.isValueMask()) || TextUtils.isEmpty(entry.viewKey);
            return inScope ? entry.bounds : null;
        }
    }


    /**
     * Runs the drawing and element collection for one capture. maskApplied, finished and
     * durationMs are written in run and read by captureSnapshot after runAndWait returns.
     * collectedElements is a HashSet, so an entry collected twice appears once.
     */
    public class UiThreadTask implements UiExecutor.UiAction {

        public final CanvasPainter painter;
        public final EventInfo event;
        public final Collection<ViewEntry> collectedElements;
        public boolean maskApplied;
        public volatile boolean finished = false;
        public volatile long durationMs = 0L;

        public UiThreadTask(CanvasPainter painter, EventInfo eventInfo) {
            this.painter = painter;
            this.event = eventInfo;
            collectedElements = new HashSet<ViewEntry>();
        }

        @Override
        public void run() {

            long start = System.currentTimeMillis();

            long maskTime = System.currentTimeMillis() - start;

            // 获取窗口集合
            Collection<HookTarget> viewElements = viewStackManager.getActiveElements();
            // The index is computed once for all windows. It decides both whether styleById is
            // rebuilt and which mask applyMask draws.
            int index = findIndex(event);




            // A single visible floating window moves masking for all windows of this run onto this
            // thread; the loop stops at the first one found.
            if(SnapshotProcessor.this.maskOnUiThreadEnabled) {
                // 检查是否包含可见的悬浮窗，如果包含则在 UI 线程遮罩
                for (HookTarget viewElement : viewElements) {
                    if (viewElement.isFloating() && viewElement.isVisible()) {
                        // mask rendering on UI thread as there is a UI object that need masking
                        logger.log('i', "About to mask on UI thread as window hierarchy contains at least 1 float window. hierarchy depth: %d. float window %s", viewElements.size(), viewElement);
                        maskApplied = true;
                        break;
                    }
                }
            }



            // Each visible window is drawn in the order given and its elements are collected after
            // drawing; invisible windows are only logged.
            for (HookTarget viewElement : viewElements) {
                if (viewElement.isVisible()) {
                    Activity activity = viewElement.getActivity();
                    String activityName = activity != null ? MaskingManager.getActivityClassName(activity) : event.activityName;
                    String fragmentName = event.fragmentName;
                    // With index 1, elements are collected before drawing so styleById can be
                    // refilled, keyed by the case-insensitive hash of each non-empty viewKey. The
                    // map is cleared per window, so drawWindow sees only this window's rules.
                    if (index == 1) {
                        Collection<ViewEntry> registeredElements = elementProvider.collectByKeys(activityName, fragmentName, viewElement.getRootView(), viewElement.isFloating(), viewElement.hashCode());
                        painterPool.state.styleById.clear();
                        if (!GeneralUtils.isEmpty(registeredElements)) {
                            for (ViewEntry et : registeredElements) {
                                if (!TextUtils.isEmpty(et.viewKey)) {
                                    // key hash => 规则
                                    painterPool.state.styleById.put(ViewUtils.hashIgnoreCase(et.viewKey.toCharArray()), et.style);
                                }
                            }
                        }
                    }
                    // 未开启 Flutter 渲染时跳过 FlutterActivity
                    if (("FlutterActivity".equals(viewElement.getTypeName()) && !SnapshotProcessor.this.flutterRendering)) {
                        // A skipped Flutter window is neither drawn nor masked and adds no
                        // elements.
                        continue;
                    }
                    // Elements are collected again after drawing. They are masked here only when
                    // maskApplied is set, and are always added to collectedElements for
                    // captureSnapshot.
                    viewElement.drawWindow(painter, event);
                    Collection<ViewEntry> registeredElements = elementProvider.collectByKeys(activityName, fragmentName, viewElement.getRootView(), viewElement.isFloating(), viewElement.hashCode());

                    // 遮罩视图到画布
                    if (maskApplied) {
                        applyMask(painter, index, registeredElements);
                    }

                    collectedElements.addAll(registeredElements);


                } else {
                    logger.log('s', "ViewElement not visible %s", viewElement);
                }
            }

            // finished is set only after every window has been handled, and it is what
            // captureSnapshot returns.
            finished = true;
            durationMs = System.currentTimeMillis() - start;

            logger.log('d', "total run on UI thread %d mls, only mask %d mls", durationMs, maskTime);
        }
    }

    /**
     * Keeps the bounds of entries whose style is a value mask; all other entries map to null.
     */
    public static class ValueMapper implements Converter<ViewEntry, Rect> {
        @Override
        public Rect convert(ViewEntry entry) {
            return entry.style.isValueMask() ? entry.bounds : null;
        }
    }

    @Override
    public String toString() {
        return SnapshotProcessor.class.getSimpleName();
    }

    /**
     * Returns BitmapTaken, BitmapNotTaken or Failure. process maps Failure to Discard,
     * BitmapNotTaken to Processed without a bitmap, and BitmapTaken to compression.
     */
    public interface SnapshotAction {
        SnapshotResult execute(EventInfo event, CanvasPainter painter) throws CancelledException;
    }

    public enum SnapshotResult { BitmapTaken, BitmapNotTaken, Failure }

    /**
     * Policy for touch events: All snapshots every touch, Load only after a raised dialog flag.
     */
    public enum SnapshotMode { Load, All }

}
