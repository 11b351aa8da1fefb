package app.permission;

/**
 * Holds the class names of Flutter hosts given at start (StartupSettings class overrides), so that
 * screens of a Flutter app can be told apart.
 */
public class ViewElementFactory {
    public static String flutterActivityClassName;
    public static String flutterFragmentActivityClassName;
    public static String flutterFragmentClassName;
    public static String flutterActivityDelegateClassName;
    public static String flutterViewClassName;
    public static String flutterSurfaceViewClassName;

    public ViewElementFactory() {
    }
}
