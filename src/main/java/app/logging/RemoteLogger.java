package app.logging;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.events.EventContext;
import app.events.EventListener;
import app.events2.AppStateListener;
import app.permission.ResultLookup;

/**
 * The logger every built-in logger forwards to. When the remote configuration turns it on
 * ("remoteLogging": {"enabled": true, "level": "e"}), records at or above the level are sent to
 * the collector as Debug events, each with the few records that came before it.
 */
public class RemoteLogger extends AbstractLogger implements AppStateListener, FeatureSource {

    /**
     * Levels from least to most severe; 's' is "severe" and always at least as severe as 'e'.
     */
    public static final String LEVELS = "diwes";
    public static final int HISTORY = 5;

    public final Locale locale;
    public volatile boolean enabled;
    public volatile char minLevel = 'e';
    public volatile EventListener eventListener;
    public final AtomicInteger counter = new AtomicInteger();
    public final Deque<Map<String, Object>> history = new ArrayDeque<>();
    /**
     * Set while a record is being sent, so the logging done by the send is not sent again.
     */
    public final ThreadLocal<Boolean> sending = new ThreadLocal<>();

    public RemoteLogger(Locale locale, boolean enabled) {
        this.locale = locale;
        this.enabled = enabled;
    }

    @Override
    public String getTag() {
        return "RemoteLogger";
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String bytesToText(byte[] buffer) {
        return "";
    }

    @Override
    public void logWithThrowable(char level, String format, Throwable e, Object... arguments) {
        EventListener listener = eventListener;
        if (!enabled || listener == null || format == null || LEVELS.indexOf(level) < LEVELS.indexOf(minLevel)
                || Boolean.TRUE.equals(sending.get())) {
            return;
        }
        String message;
        try {
            message = arguments != null && arguments.length > 0 ? String.format(locale, format, arguments) : format;
        } catch (RuntimeException formatError) {
            message = format;
        }
        long now = System.currentTimeMillis();
        Collection<Map<String, Object>> previous;
        synchronized (history) {
            previous = new ArrayList<>(history);
            Map<String, Object> record = new HashMap<>();
            record.put("message", message);
            record.put("timestamp", now);
            history.addLast(record);
            if (history.size() > HISTORY) {
                history.removeFirst();
            }
        }
        EventContext context = new EventContext("Debug");
        context.params.put("id", counter.incrementAndGet());
        context.params.put("message", message);
        context.params.put("timestamp", now);
        context.params.put("errorMessage", e != null ? String.valueOf(e) : null);
        context.params.put("prev", previous);
        sending.set(Boolean.TRUE);
        try {
            listener.dispatch(EventListener.EventType.Debug, context);
        } catch (RuntimeException ignore) {
            // logging never fails the caller
        } finally {
            sending.remove();
        }
    }

    @Override
    public void loadFeatures(RemoteConfig config) {
        RemoteConfig section = config.getSection("remoteLogging");
        enabled = section.getBoolean("enabled", Boolean.FALSE);
        String level = section.getOrDefault("level", "e");
        minLevel = level.isEmpty() || LEVELS.indexOf(level.charAt(0)) < 0 ? 'e' : level.charAt(0);
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.EMPTY_VALUES;
    }

    @Override
    public void onSessionChanged(ResultLookup lookup) {
        eventListener = lookup.resolve(4);
    }

    @Override
    public void onForeground() {
    }

    /**
     * The agent stopped: nothing more is sent.
     */
    @Override
    public void onBackground() {
        eventListener = null;
        synchronized (history) {
            history.clear();
        }
    }
}
