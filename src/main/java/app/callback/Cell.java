/*
 * Mutable record of one cell's position, size and index.
 */
package app.callback;

public class Cell {
    public double x;
    public double y;
    public int index;
    public double height;
    public double width;
}
