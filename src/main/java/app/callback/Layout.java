/*
 * Mutable layout record: a list of Cell objects, its edge bounds, an angle and a weight.
 */
package app.callback;

import java.util.ArrayList;

public class Layout {
    public ArrayList<Cell> cells;
    public double left;
    public double right;
    public double top;
    public double bottom;
    public double angle;
    public double weight;

    /**
     * The list starts empty, never null.
     */
    public Layout() {
        cells = new ArrayList();
    }
}
