package app.agent.core.viewscan.screen;

import java.util.Collection;

import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.events.EventListener;
import app.permission.ViewStackManager;
import app.thread.UiExecutor;
import app.webview.event.EventDispatcher;

/**
 * Captures what is on screen for the capture part (snapshots, web view content); here it holds
 * the executors and sinks that capture runs on and follows the "takeSnapshot" setting.
 */
public class ScreenCapturer implements FeatureSource {
    public final EventListener eventListener;
    public final UiExecutor uiExecutor;
    public final EventDispatcher domDispatcher;
    public final ViewStackManager viewStack;
    public volatile boolean snapshotsEnabled = true;

    public ScreenCapturer(EventListener eventListener, UiExecutor uiExecutor, EventDispatcher domDispatcher, ViewStackManager viewStack) {
        this.eventListener = eventListener;
        this.uiExecutor = uiExecutor;
        this.domDispatcher = domDispatcher;
        this.viewStack = viewStack;
    }

    @Override
    public void loadFeatures(RemoteConfig config) {
        snapshotsEnabled = config.getBoolean("takeSnapshot", Boolean.TRUE);
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.FEATURE_IDS;
    }
}
