package agent.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLStreamHandler;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.log.BaseLogger;
import app.thread.ScheduledTaskManager;
import app.thread.TaskScheduler;
import app.util.PerfConfig;
import net.alletro.http.UrlHookManager;
import stubcollector.StubCollector;

/**
 * Runs the agent of the app against the collector stand-in. The collector is started before the
 * app (startCollector in @BeforeClass), so the app's start starts the agent with it; this plays
 * the part of Android in running the agent's upload service for each work intent the agent
 * starts.
 */
final class AgentRun {

    static StubCollector collector;

    /**
     * A test class of the agent: the collector runs around the class (a subclass changes its
     * configuration in its own @BeforeClass, which runs after this one), and each test gets a run
     * of the agent the app started, stopped after it; with startAgent false the test starts it.
     */
    public abstract static class Base {
        protected AgentRun run;
        protected boolean startAgent = true;

        @BeforeClass
        public static void startTheCollector() throws Exception {
            stopAnAgentLeftRunning();
            startCollector();
        }

        @AfterClass
        public static void stopTheCollector() {
            stopCollector();
        }

        @Before
        public void startTheAgent() {
            collector.accepting = true;
            run = new AgentRun();
            if (startAgent) {
                run.start();
            }
        }

        @After
        public void stopTheAgent() {
            run.stop();
        }
    }

    static {
        // -Dagent.log=true prints the agent's log to the test output
        BaseLogger.enabled = Boolean.getBoolean("agent.log");
    }
    final Application app;
    AbstractAgent agent;
    /** The events the class's collector had before this test: awaitEvent looks past them. */
    final int eventsBefore;

    AgentRun() {
        this.app = RuntimeEnvironment.getApplication();
        this.agent = DefaultAgent.getInstance();
        this.eventsBefore = collector.events().size();
        unhookUrls();
        // the upload service the app declares
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(new ComponentName(app, AgentImpl.class));
    }

    /**
     * The agent is one for the JVM and the app starts it in every test, of any class: an earlier
     * class may have left it running against its collector, or against none (a start again only
     * begins a new session there). Stopped before this class's collector starts, the app's start
     * in this class's first test starts it anew against this collector.
     */
    static void stopAnAgentLeftRunning() {
        AbstractAgent agent = DefaultAgent.getInstance();
        if (agent.initialized) {
            agent.shutdown();
        }
    }

    /**
     * A collector with its default configuration; tests change collector.config before start().
     */
    static void startCollector() throws Exception {
        collector = StubCollector.start();
        System.setProperty("agent.collector.url", collector.baseUrl());
    }

    static void stopCollector() {
        System.clearProperty("agent.collector.url");
        collector.stop();
    }

    /**
     * The agent the app's start started, once the collector's configuration is in force.
     */
    AgentRun start() {
        if (!await(() -> agent.initialized && agent.reportDispatchTask != null && agent.reportDispatchTask.lastRunTime > 0)) {
            throw new AssertionError("agent did not start: " + collector.requests());
        }
        return this;
    }

    /**
     * Stops the agent and waits until its upload task found the queue empty and stopped its tasks,
     * so a next start begins clean; an upload task still running would take the next sessions'
     * events (the agent keeps one event buffer), so that fails here.
     */
    void stop() {
        if (agent.initialized) {
            ScheduledTaskManager tasks = (ScheduledTaskManager) agent.taskScheduler;
            agent.shutdown();
            if (!await(() -> tasks.repeatingTasks.isEmpty())) {
                throw new AssertionError("the stopped agent's upload task still runs: " + collector.requests());
            }
        }
        unhookUrls();
    }

    /**
     * Puts the JVM's own http and https handlers back in URL's handler map: the map outlives the
     * test's sandbox, the agent's hooks must not.
     */
    @SuppressWarnings("unchecked")
    static void unhookUrls() {
        try {
            Field field = URL.class.getDeclaredField(PerfConfig.streamHandlersFieldName);
            field.setAccessible(true);
            Map<String, URLStreamHandler> handlers = (Map<String, URLStreamHandler>) field.get(null);
            for (String protocol : new String[]{"http", "https"}) {
                URLStreamHandler handler = handlers.get(protocol);
                while (handler != null && handler.getClass().getName().equals(UrlHookManager.InterceptingHandler.class.getName())) {
                    handler = (URLStreamHandler) handler.getClass().getField("delegate").get(handler);
                }
                if (handler != null) {
                    handlers.put(protocol, handler);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // not hooked, or the map cannot be reached: nothing to put back
        }
    }

    /**
     * A member's tap in the middle of the view; returns once the agent processed it (its snapshot
     * waits for the main thread, which runs here only when the test idles it).
     */
    void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0),
                MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A member's gesture on the screen, one touch event after another; returns once the agent
     * processed it, as tap.
     */
    void touch(Activity activity, MotionEvent... events) {
        for (MotionEvent event : events) {
            activity.getWindow().getCallback().dispatchTouchEvent(event);
        }
        Map<TaskScheduler.TaskType, ScheduledFuture<?>> tasks = ((ScheduledTaskManager) agent.taskScheduler).onceFutures;
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            ScheduledFuture<?> processing = tasks.get(TaskScheduler.TaskType.Event);
            return processing == null || processing.isDone();
        });
    }

    Activity showScreen(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Runs the upload service for every work intent the agent started.
     */
    void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && AgentImpl.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(AgentImpl.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /**
     * Waits, running the upload service as needed, until an event matching the condition reached
     * the collector during this test (not one of an earlier test of the class); null after 20
     * seconds.
     */
    JsonObject awaitEvent(Predicate<JsonObject> condition) {
        JsonObject[] found = new JsonObject[1];
        await(() -> {
            List<JsonObject> events = collector.events();
            for (JsonObject e : events.subList(eventsBefore, events.size())) {
                if (condition.test(e)) {
                    found[0] = e;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            runStartedServices();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * The data of an event of the given type ("userEvent", "crashReport", "rawCapture", ...).
     */
    static Predicate<JsonObject> ofType(String type, Predicate<JsonObject> data) {
        return e -> e.has(type) && e.get(type).isJsonObject() && data.test(e.getAsJsonObject(type));
    }
}
