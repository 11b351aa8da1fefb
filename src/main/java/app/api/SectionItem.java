/*
 * Lets a list item report whether it is a section entry.
 */
package app.api;

public interface SectionItem {
    boolean isSection();
}
