/*
 * Callback with no arguments and no result, run by calling execute.
 */
package app.events2;

public interface Action {
    void execute();
}
