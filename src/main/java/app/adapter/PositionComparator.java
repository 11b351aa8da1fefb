package app.adapter;

import com.brinora.data.model.RefineSearchCheckBox_ModelClass;

import java.util.Comparator;

/**
 * Treats items with the same position as equal.
 *
 */
public class PositionComparator implements Comparator {

    public PositionComparator(RefineSearchAdapter2 adapter) {
    }

    /**
     * This comparator never returns a negative value, so it is only useful for removing
     * duplicates, as the TreeSet in filter() does.
     */
    public int compare(Object arg0, Object arg1) {
        if (((RefineSearchCheckBox_ModelClass) arg0).getPosition().equalsIgnoreCase(((RefineSearchCheckBox_ModelClass) arg1).getPosition())) {
            return 0;
        } else {
            return 1;
        }
    }

}
