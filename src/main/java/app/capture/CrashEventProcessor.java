/*
 * Turns a crash event into an ErrorInfo record attached to the event. The constructor reads the
 * app version and several manifest metadata values once. For each Crash event, process builds the
 * exception name, message and stack trace, and snapshots every running thread's stack. It then
 * stores these, with the cached values, in event.errorInfo. Events of other kinds pass through as
 * Processed without change.
 */
package app.capture;

import android.content.Context;

import app.device.DeviceInfo;
import app.device.ErrorInfo;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler.EventKind;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ResultLookup;
import app.util.ManifestUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashEventProcessor extends EventProcessor {
    public static final Logger LOG = LoggerProvider.createLogger(CrashEventProcessor.class);
    public final String taskVersion;
    public final String versionName;
    public final String uuid;
    public final String enableR8;
    public final String enableR8FullMode;

    /**
     * Resolves the Android Context and DeviceInfo from the lookup by index and caches the version
     * and manifest metadata strings, so process does no manifest reads per crash.
     */
    public CrashEventProcessor(ResultLookup context) {
        Context appContext = (Context) context.resolve(6);
        this.versionName = ((DeviceInfo) context.resolve(13)).getAppVersion();
        this.uuid = ManifestUtils.getMetaData(appContext, "GLASSBOX_UUID");
        this.taskVersion = ManifestUtils.getMetaData(appContext, "GLASSBOX_TASK_VERSION");
        this.enableR8 = ManifestUtils.getMetaData(appContext, "GLASSBOX_EnableR8");
        this.enableR8FullMode = ManifestUtils.getMetaData(appContext, "GLASSBOX_EnableR8FullMode");
    }

    @Override
    public ProcessResult process(EventInfo event, EventKind kind) {
        // Any kind other than Crash skips straight to returning Processed, leaving the event as it
        // was.
        if (EventKind.Crash == kind) {
            Throwable throwable = event.exception;
            if (throwable == null) {
                LOG.log('e', "Throwable object is null, aborting...");
                // A crash event without a Throwable has nothing to report, so it is dropped
                // instead of processed.
                return ProcessResult.Discard;
            }
            LOG.logWithThrowable('d', "Processing application crash for throwable object", throwable);
            String exceptionName = throwable.getClass().getCanonicalName();
            String cause = throwable.getMessage();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            String stackTrace = sw.toString();
            // printStackTrace writes the exception's own header line first, such as
            // "java.lang.IllegalStateException: bad state", then the "\tat ..." frames. Cutting
            // through the first newline keeps only the frames and any later cause sections, since
            // the name and message are stored separately. A trace with no newline is kept whole.
            int endIndex = stackTrace.indexOf("\n");
            if (endIndex != -1) {
                stackTrace = stackTrace.substring(endIndex + 1);
            }
            // The crashing thread's name is what is stored as the screen value.
            String screen = event.thread.getName();
            Map<Thread, StackTraceElement[]> threadStackTraces = event.runningThreads;
            List<ThreadStackInfo> threadStackInfos = new ArrayList<>();
            // Without a thread snapshot the list stays empty. Each thread's frames are joined one
            // per line, each ending in a newline, and paired with the thread's name and its state
            // constant name such as RUNNABLE.
            if (threadStackTraces != null) {
                for (Map.Entry<Thread, StackTraceElement[]> entry : threadStackTraces.entrySet()) {
                    Thread thread = entry.getKey();
                    StackTraceElement[] stackTraceElements = entry.getValue();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (StackTraceElement stackTraceElement : stackTraceElements) {
                        stringBuilder.append(stackTraceElement.toString());
                        stringBuilder.append("\n");
                    }
                    String threadStackTrace = stringBuilder.toString();
                    threadStackInfos.add(new ThreadStackInfo(thread.getName(), thread.getState().name(), threadStackTrace));
                }
            }
            ErrorInfo errorInfo = new ErrorInfo(exceptionName, cause, stackTrace, screen, threadStackInfos, event.sessionInfo, event.deviceInfo, event.userInfo);
            // These five values are the same for every crash, taken from the fields cached by the
            // constructor.
            errorInfo.addField("uuid", this.uuid);
            errorInfo.addField("glassboxTaskVersion", this.taskVersion);
            errorInfo.addField("versionName", this.versionName);
            errorInfo.addField("enableR8", this.enableR8);
            errorInfo.addField("enableR8FullMode", this.enableR8FullMode);
            event.errorInfo = errorInfo;
            LOG.log('d', "handle crashEvent=%s", errorInfo);
        }
        return ProcessResult.Processed;
    }

    /**
     * One entry of the thread dump attached to an error: a thread's name, its Thread.State name
     * and its frames joined by newlines.
     */
    public static class ThreadStackInfo {
        public String threadName;
        public String threadState;
        public String stackTrace;

        public ThreadStackInfo(String threadName, String threadState, String stackTrace) {
            this.threadName = threadName;
            this.stackTrace = stackTrace;
            this.threadState = threadState;
        }
    }
}
