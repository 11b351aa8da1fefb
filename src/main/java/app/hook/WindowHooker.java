package app.hook;

import app.agent.core.events.view.ViewEventDispatcher;
import app.util.PerfConfig;

/**
 * Installs the agent's touch and key hooks on activity windows; the events go to the dispatcher
 * and focus changes to the focus listener. The hooks themselves belong to the capture part
 * (app.gesture); this holds what they need.
 */
public class WindowHooker {
    public final ViewEventDispatcher dispatcher;
    public final PerfConfig perfConfig;
    public final FocusChangeListener focusListener;
    public final boolean fragmentsSupported;
    public final boolean androidXSupported;

    public WindowHooker(ViewEventDispatcher dispatcher, PerfConfig perfConfig, FocusChangeListener focusListener,
                        boolean fragmentsSupported, boolean androidXSupported) {
        this.dispatcher = dispatcher;
        this.perfConfig = perfConfig;
        this.focusListener = focusListener;
        this.fragmentsSupported = fragmentsSupported;
        this.androidXSupported = androidXSupported;
    }
}
