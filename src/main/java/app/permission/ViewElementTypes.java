package app.permission;

/**
 * Something that knows what kind of element is on top of the screen.
 */
public interface ViewElementTypes {

    Kind currentType();

    /**
     * The kinds of element that can be on top: an activity, a dialog, a popup, a floating window,
     * or nothing when the app is in the background.
     */
    enum Kind {
        Activity,
        Dialog,
        Popup,
        FloatingWindow,
        Background
    }
}
