/*
 * Implements Window.Callback by logging each overridden call at verbose level and forwarding it to
 * a wrapped callback. Subclasses such as ActivityWindowCallback override only the methods they
 * observe and call super to keep the window working. With no wrapped callback, boolean methods
 * return false, View and ActionMode methods return null, and void methods do nothing. Log
 * arguments use -1 or "NULL" in place of a null event, but the null is still forwarded unchanged.
 */
package app.gesture;

import android.annotation.TargetApi;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import app.log.Logger;
import app.log.LoggerProvider;

public abstract class WindowCallbackDelegate implements Window.Callback {

    public static final Logger LOG = LoggerProvider.createLogger(WindowCallbackDelegate.class);
    /**
     * May be null and is checked on each call, so it can be replaced or cleared at any time
     * without breaking dispatch.
     */
    public Window.Callback callback;

    public WindowCallbackDelegate(Window.Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        LOG.log('v', "dispatchGenericMotionEvent motionEvent : %d", event != null ? event.getAction() : -1);
        // The && short-circuit yields false, meaning not handled, when there is no callback, and
        // otherwise returns the callback's own answer.
        return null != callback && callback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // keyCodeToString turns the code into a readable name such as KEYCODE_BACK.
        LOG.log('v', "dispatchKeyEvent key : %s", event != null ? KeyEvent.keyCodeToString(event.getKeyCode()) : "NULL");
        return null != callback && callback.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        LOG.log('v', "dispatchKeyShortcutEvent key : %s", event != null ? KeyEvent.keyCodeToString(event.getKeyCode()) : "NULL");
        return null != callback && callback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        LOG.log('v', "dispatchPopulateAccessibilityEvent accessibilityEvent : %s",
                event != null ? AccessibilityEvent.eventTypeToString(event.getEventType()) : "NULL");
        return null != callback && callback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        LOG.log('v', "dispatchTouchEvent motionEvent : %d", event != null ? event.getAction() : -1);
        // ActivityWindowCallback reaches this after its gesture handler has seen the event.
        return null != callback && callback.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        LOG.log('v', "dispatchTrackballEvent motionEvent : %d", event != null ? event.getAction() : -1);
        return null != callback && callback.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        LOG.log('v', "onActionModeFinished");
        if (null != callback) callback.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        LOG.log('v', "onActionModeStarted");
        if (null != callback) callback.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        LOG.log('v', "onAttachedToWindow");
        if (null != callback) callback.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        LOG.log('v', "onContentChanged");
        if (null != callback) callback.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        LOG.log('v', "onCreatePanelMenu panelMenu : %d", featureId);
        // Android shows the panel only when this returns true, so no callback means no panel.
        return null != callback && callback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        LOG.log('v', "onCreatePanelView pandelViewId : %d", featureId);
        // Null here means no custom panel view, so the default one is used.
        return null != callback ? callback.onCreatePanelView(featureId) : null;
    }

    @Override
    public void onDetachedFromWindow() {
        LOG.log('v', "onDetachedFromWindow");
        // ActivityWindowCallback calls this after telling its lifecycle listeners that the view
        // was destroyed.
        if (null != callback) callback.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        LOG.log('v', "onMenuItemSelected title : %s", item != null ? item.getTitle() : "NULL");
        return null != callback && callback.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        LOG.log('v', "onMenuOpened id : %s", featureId);
        return null != callback && callback.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        LOG.log('v', "onPanelClosed index %d", featureId);
        if (null != callback) callback.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        LOG.log('v', "onPreparePanel panel : %d", featureId);
        // Returning false stops the panel from being shown, which is also the result when no
        // callback is wrapped.
        return null != callback && callback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        LOG.log('v', "onSearchRequested");
        return null != callback && callback.onSearchRequested();
    }

    /**
     * The annotation only silences lint; the platform calls this overload only on API 23 and
     * later.
     */
    @TargetApi(23)
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        LOG.log('v', "onSearchRequested");
        return null != callback && callback.onSearchRequested(searchEvent);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        LOG.log('v', "onWindowAttributesChanged");
        if (null != callback) callback.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LOG.log('v', "onWindowFocusChanged, change status %b", hasFocus);
        // ActivityWindowCallback notifies its lifecycle listeners before this runs.
        if (null != callback) callback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback actionModeCallback) {
        LOG.log('v', "onWindowStartingActionMode");
        // A null ActionMode lets the system start its default action mode.
        return null != callback ? callback.onWindowStartingActionMode(actionModeCallback) : null;
    }

    @TargetApi(23)
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        LOG.log('v', "onWindowStartingActionMode type %d", type);
        return null != this.callback ? this.callback.onWindowStartingActionMode(callback, type) : null;
    }

}
