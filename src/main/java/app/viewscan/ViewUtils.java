/*
 * Stateless helpers for inspecting Android views: resolving ids and resource names, locating views
 * on screen, walking up the parent chain, and judging whether a view is visible or interactive.
 * fillScreenRect is the shared step that turns a view's on-screen location and size into a Rect,
 * and both getVisibleRect and screenRect rely on it.
 */
package app.viewscan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.log.Logger;
import app.log.LoggerProvider;
import app.util.Filter2;
import app.util.PerfConfig;
import app.webview.event.Placeholder;

public class ViewUtils {
    public static final Logger log = LoggerProvider.createLogger(ViewUtils.class);


    public static int getViewId(Context context, String viewId) {
        if (context == null) {
            throw new NullPointerException("Context must be non null");
        }

        // getIdentifier returns 0 for an unknown name, which is mapped to -1, so callers must test
        // for -1 rather than 0.
        int res = context.getResources().getIdentifier(viewId, "id", context.getPackageName());
        if (res <= 0) {
            res = -1;
        }
        return res;
    }

    public static int indexInParent(View view, ViewParent parent) {
        if (!(parent instanceof ViewGroup)) { // parent is not a ViewGroup
            return -1;
        }

        ViewGroup vg = (ViewGroup) parent;
        int index = 0;
        // count only same class siblings
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child.equals(view)) {
                break;
            } else if (child.getClass().equals(view.getClass())) {
                index++;
            }
        }
        return index;
    }

    public static int hashIgnoreCase(char[] chars) {
        int h = 0;
        // Same recurrence as String.hashCode but over lowercased chars, so "AB" and "ab" both give
        // 31*97+98 = 3105. An empty array gives 0.
        for (int i = 0; i < chars.length; i++) {
            h = 31 * h + Character.toLowerCase(chars[i]);
        }
        return h;
    }

    public static Point topLeft(Rect rect) {
        Point res = null;
        if (rect != null) {
            res = new Point(rect.left, rect.top);
        }
        return res;
    }

    public static Rect getVisibleRect(View v, boolean inScreen) {
        Rect res = new Rect();
        if (v != null) {
            // getGlobalVisibleRect fills res only with the clipped visible part. When nothing is
            // visible and inScreen is false, the rect is returned as that call left it.
            if (!v.getGlobalVisibleRect(res) && inScreen) {
                // element is not in a visible part of the screen -- calculate absolute position
                // where the view would have been displayed in the screen (as if it was in a visible
                // part of the screen
                // eg.: view is inside a listView and the list is scrolled down, so the view
                // position is scrolled up and therefore not visible
                fillScreenRect(v, res);
            }
        }
        return res;
    }


    /**
     * Returns the view or one of its nearest ancestors that implements OnScaleGestureListener.
     */
    public static View findListener(View v, Filter2<View> filter) {
        final int MAX_PARENT_LEVELS = 5;
        int iteration = 0;
        View curr = v;
        // Tests v, then its parent groups. After five steps the loop exits and the return test
        // covers the fifth ancestor, so at most six views are examined.
        while (iteration < MAX_PARENT_LEVELS) {
            if (curr != null && curr instanceof ScaleGestureDetector.OnScaleGestureListener) {
                break;
            }
            curr = parentGroup(curr);
            iteration++;
        }
        return curr != null &&
                curr instanceof ScaleGestureDetector.OnScaleGestureListener ?
                curr : null;
    }



    public static boolean isScrollContainer(ViewGroup parent) {
        Object phClass = PerfConfig.getClassImpl(Placeholder.class, 0);
        // getClassImpl returns an Object, so it is used as a class filter only when it really is a
        // Class. A null parent fails both the AdapterView and Placeholder checks.
        boolean isPhContainer = phClass instanceof Class ? ((Class<?>) phClass).isInstance(parent) : false;
        boolean isRecycler = PerfConfig.INSTANCE.isInstanceOf("android.support.v7.widget.RecyclerView", parent);
        return (parent instanceof AdapterView) || isPhContainer || isRecycler;
    }

    public static boolean isInteractive(View v) {
        ViewParent viewParent = v.getParent();
        ViewGroup parent = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;

        boolean isWebView = v instanceof WebView;
        boolean isEditText =  v instanceof EditText;
        boolean isProgressBar = v instanceof ProgressBar;

        boolean hasOnClick = v.hasOnClickListeners();
        boolean inScrollContainer = isScrollContainer(parent);
        boolean isVisible = v.getVisibility() == View.VISIBLE;

        return isVisible && (hasOnClick || inScrollContainer || isEditText || isProgressBar || isWebView);
    }

    public static boolean isVisibleToUser(View v) {
        if (v == null || (v.getVisibility() != View.VISIBLE) || !v.isShown()) {
            return false;
        }
        View curr = v;
        boolean res = true;
        // Walks up through View parents and requires non-zero alpha on each one. A chain ending in
        // a null parent (a detached view) gives false, while one ending in a non-View parent gives
        // true.
        while (true) {
            res = curr.getAlpha() != 0;
            if (!res) { break; }
            ViewParent p = curr.getParent();
            if (p == null) { res = false; break; }
            if (!(p instanceof View)) { break; }
            curr = (View) p;
        }
        return res;
    }

    public static View rootView(Window window) {
        if (window == null) {
            return null;
        }

        View decor = window.getDecorView();
        // A null window or null decor view gives null.
        return decor != null ? decor.getRootView() : null;
    }


    public static String textOf(Object v) {
        String res = null;
        CharSequence txt = null;
        // Returns null for anything that is not a TextView, and for a TextView whose text is null.
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            txt = tv.getText();
        }
        if (txt != null) {
            res = txt.toString();
        }
        return res;
    }


    public static void fillScreenRect(View root, Rect rect) {
        int[] pos = new int[2];
        root.getLocationOnScreen(pos);

        int h = root.getHeight();
        int w = root.getWidth();
        int left = pos[0];
        int top = pos[1];
        rect.set(left, top, left + w, top + h);
    }

    public static  ViewGroup parentGroup(View v) {
        if (v == null) {
            return null;
        }
        ViewParent p = v.getParent();
        return p instanceof ViewGroup ? (ViewGroup) p : null;
    }


    public static View rootOf(View v) {
        View curr = v;
        View res = curr;
        // Stops at the first parent that is not a ViewGroup. The result is the topmost ViewGroup
        // ancestor, v itself if it has none, or null for null input.
        while (curr != null) {
            res = curr;
            curr = parentGroup(curr);
        }
        return res;
    }

    public static String emptyString() {
        return "";
    }

    /**
     * @return the point on the screen where is the center of the view
     */
    public static Point centerOnScreen(View v) {
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);

        // Integer division rounds the half size down: a view 101 wide at x=10 gives centre x 60.
        int x = pos[0] + (v.getWidth()/2);
        int y = pos[1] + (v.getHeight()/2);

        return new Point(x,y);
    }

    public static String resourceEntryName(View v) {
        String res = null;

        if (v.getId() != View.NO_ID && v.getContext() != null) {
            try {
                String name = v.getContext().getResources().getResourceName(v.getId());
                // Resource names have the form package:type/entry, so the part after the slash is
                // the entry name. Any other split count, or a NotFoundException, leaves null.
                String[] parts = name.split("/");
                res = parts.length == 2 ? parts[1] : null;
            } catch (Resources.NotFoundException e) {}
        }
        return res;
    }

    public static Rect screenRect(View v) {
        // A null view gives an empty Rect rather than null.
        Rect res = new Rect();
        if (v != null) {
            fillScreenRect(v, res);
        }
        return res;
    }
}
