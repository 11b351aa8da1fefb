package app.adapter;

import com.brinora.data.model.RefineSearchCheckBox_ModelClass;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * Treats items with the same position as equal.
 *
 */
public class PositionComparator implements Comparator {

    /** Each position, in lower case, with the order in which it was first compared. */
    private final HashMap<String, Integer> firstSeen = new HashMap<String, Integer>();

    public PositionComparator(RefineSearchAdapter2 adapter) {
    }

    /**
     * This comparator orders items by when their position, ignoring case, was first seen, so the
     * TreeSet in filter() keeps the list's order and drops a later item with a position it holds.
     */
    public int compare(Object first, Object second) {
        return rank((RefineSearchCheckBox_ModelClass) first) - rank((RefineSearchCheckBox_ModelClass) second);
    }

    private int rank(RefineSearchCheckBox_ModelClass item) {
        String key = item.getPosition().toLowerCase(Locale.ROOT);
        if (!firstSeen.containsKey(key)) {
            firstSeen.put(key, firstSeen.size());
        }
        return firstSeen.get(key);
    }

}
