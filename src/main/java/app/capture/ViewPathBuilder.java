/*
 * Builds a ">"-separated selector path of "value[index]" segments from a stack of ViewPathNode.
 * pushView picks, for each view, the first anchor in anchorPriority with a non-empty value and
 * pushes that node; popView removes the newest one. In managePaths mode the string is kept up to
 * date in path on each push and pop. Otherwise getPath rebuilds it from the nodes on every call,
 * optionally dropping class-name segments when enough anchors are present. reversed picks the
 * iteration order of the deque, and reset clears both.
 */
package app.capture;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.viewscan.ViewUtils;
import common.util.GeneralUtils;

public class ViewPathBuilder {

    /**
     * Upper bounds for 1 to 10 decimal digits, which popView uses to count the digits of an index.
     */
    public static final int[] digitLimits = new int[]{9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    public final ArrayDeque<ViewPathNode> nodes;

    /**
     * In managePaths mode this holds the live path with a trailing ">" after each push; otherwise
     * it is a buffer that getPath overwrites.
     */
    public final StringBuilder path;

    public final boolean managePaths;

    public final boolean optimizeByAnchors;

    public final boolean reversed;

    public int minimumAnchorsInPath = 1;

    public List<String> anchorPriority = Arrays.asList("id",
                                                        "hint",
                                                        "content_description",
                                                        "class_name");

    public ViewPathBuilder(boolean managePaths, boolean reversed, boolean optimizeByAnchors,
                           SelectorConfig config) {
        // push adds at the deque's head, so reversed iterates descending, oldest first;
        // incremental path management only works in that order.
        if (managePaths && !reversed) {
            throw new IllegalArgumentException("Paths management is not supported if insertion is done from child view");
        }
        nodes = new ArrayDeque<>();
        path = new StringBuilder(4000);
        if(config != null) {
            minimumAnchorsInPath = config.minimumAnchorsInPath;
            anchorPriority = config.anchorPriority;
        }
        // The checks use the config values when a config is given, else the field defaults.
        if (optimizeByAnchors && (minimumAnchorsInPath < 1)) {
            throw new IllegalArgumentException("minimum Anchors In Path must be >= 1");
        }
        if (optimizeByAnchors && GeneralUtils.isEmpty(anchorPriority)) {
            throw new IllegalArgumentException("anchor priority list must contain at least 1 anchor");
        }
        if (optimizeByAnchors && managePaths) {
            throw new IllegalArgumentException("optimize By Anchors available only when not managing path while insertion");
        }
        this.managePaths = managePaths;
        this.optimizeByAnchors = optimizeByAnchors;

        this.reversed = reversed;
    }

    public String getPath() {
        // Trims the trailing arrow in place; the next pushView appends it again because the path
        // then no longer ends with ">".
        if (managePaths && path.length() > 0) {
            if (pathEndsWithArrow()) {
                path.setLength(path.length() - 1);
            }
        } else {
            boolean usePropertiesInsteadOfClassPath = false;
            if (optimizeByAnchors && !nodes.isEmpty()) {
                Iterator<ViewPathNode> firstCells = null;
                if (reversed) {
                    firstCells = nodes.descendingIterator();
                } else {
                    firstCells = nodes.iterator();
                }
                // The first node in path order is not counted; e.g. pushes A(id), B(class_name),
                // C(hint) count only C, giving 1 anchor, which meets the default minimum of 1.
                firstCells.next();
                int anchorsFound = 0;
                while (firstCells.hasNext()) {
                    ViewPathNode node = firstCells.next();
                    if (!"class_name".equalsIgnoreCase(node.attributeName)) {
                        anchorsFound++;
                    }
                }
                usePropertiesInsteadOfClassPath = anchorsFound >= minimumAnchorsInPath;
            }
            path.setLength(0);
            Iterator<ViewPathNode> cells = null;
            if (reversed) {
                cells = nodes.descendingIterator();
            } else {
                cells = nodes.iterator();
            }
            while (cells.hasNext()) {
                ViewPathNode node = cells.next();
                // Trace with those nodes, values root, LinearLayout, Name and indexes 0, 2, 1:
                // optimized gives "root>Name", since B is skipped and anchor segments lose
                // brackets; unoptimized gives "root[0]>LinearLayout[2]>Name[1]". The last node and
                // scroll-container nodes are never skipped.
                if (optimizeByAnchors && usePropertiesInsteadOfClassPath && cells.hasNext() &&
                        "class_name".equalsIgnoreCase(node.attributeName) &&
                        !node.inScrollContainer) {
                    continue;
                }
                path.append(node.value);
                // Index brackets stay for class-name segments and for nodes flagged
                // inScrollContainer when optimizing.
                if (!optimizeByAnchors || !usePropertiesInsteadOfClassPath ||
                        "class_name".equalsIgnoreCase(node.attributeName) ||
                        node.inScrollContainer) {
                    path.append("[").append(node.index).append("]");
                }
                if (cells.hasNext()) {
                    path.append(">");
                }
            }
        }
        return path.toString();
    }

    public void pushView(View view) {
        String value = null, name = null;
        // If every anchor yields an empty value, name and value stay from the last anchor tried;
        // with the default list that is class_name.
        for (String anchor : anchorPriority) {
            name = anchor;
            value = getAnchorValue(anchor, view);
            if (!TextUtils.isEmpty(value)) {
                break;
            }
        }
        // The scroll flag is true only when the parent is a ViewGroup that ViewUtils reports as a
        // scroll container.
        ViewPathNode node = new ViewPathNode(value,
                name,
                ViewUtils.indexInParent(view, view.getParent()),
                view.getParent() instanceof ViewGroup ? ViewUtils.isScrollContainer((ViewGroup) view.getParent()) : false);
        nodes.push(node);
        if (managePaths) {
            // Restores the separator that getPath may have trimmed.
            if (path.length() > 0 && !pathEndsWithArrow()) {
                path.append(">");
            }
            path.append(node.value)
                    .append("[").append(node.index).append("]")
                    .append(">");
        }
    }

    public ViewPathNode popView() {
        ViewPathNode node = null;
        if (!nodes.isEmpty()) {
            node = nodes.pop();
            if (managePaths) {
                // String.valueOf counts a null value as the four characters "null", matching what
                // append wrote.
                String segment = String.valueOf(node.value);
                int idx = node.index;
                int size = segment.length() + 1; //<value> + <[>
                int digitCount = 0;
                // Example: index 42 stops at limit 99, giving 2 digits, so "btn" with a trailing
                // arrow removes 3+1+2+1+1 = 8 characters, "btn[42]>".
                for (int limit : digitLimits) {
                    digitCount++;
                    if (idx <= limit) {
                        break;
                    }
                }
                size += digitCount + 1; //<digit> + <]>
                if (pathEndsWithArrow()) {
                    size += 1; //+1 for arrow
                }
                // Assumes pops mirror pushes in LIFO order, so the path's last segment is exactly
                // this node's.
                path.setLength(path.length() - size);
            }
        }
        return node;
    }

    private String getAnchorValue(String name, View view) {
        if(TextUtils.isEmpty(name)) return null;
        if(view == null) return null;

        String value = null;
        // Matching is case-insensitive; an unknown name returns null, so pushView tries the next
        // anchor.
        switch (name.toLowerCase()){
            case "id":
                value = ViewUtils.resourceEntryName(view);
                break;
            case "hint":
                // the view has a hint.
                if (view instanceof TextView) {
                    CharSequence hint = ((TextView) view).getHint();
                    if(!TextUtils.isEmpty(hint)) {
                        value = hint.toString();
                    }
                }
                break;
            case "content_description":
                CharSequence description = view.getContentDescription();
                if(!TextUtils.isEmpty(description)) {
                    value = description.toString();
                }
                break;
            case "class_name":
                // Anonymous classes have an empty simple name.
                value = view.getClass().getSimpleName();
                break;
        }

        return value;
    }

    public final boolean pathEndsWithArrow() {
        return path.length() > 0 && '>' == path.charAt(path.length() - 1);
    }

    public void reset() {
        path.setLength(0);
        nodes.clear();
    }
}
