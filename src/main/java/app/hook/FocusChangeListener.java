package app.hook;

import app.agent.core.viewscan.screen.ScreenCapturer;

/**
 * Watches input focus in hooked windows and hands focused fields to the screen capturer.
 * Text capture itself belongs to the capture part (see WindowHooker).
 */
public class FocusChangeListener {
    public final ScreenCapturer screenCapturer;
    public final boolean nativeApp;

    public FocusChangeListener(ScreenCapturer screenCapturer, boolean nativeApp) {
        this.screenCapturer = screenCapturer;
        this.nativeApp = nativeApp;
    }
}
