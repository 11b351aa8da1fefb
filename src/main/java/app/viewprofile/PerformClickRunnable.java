package app.viewprofile;

/**
 * A runnable that simulates a click on the host's strictFilterText view.
 */
public class PerformClickRunnable implements Runnable {
    private final ViewProfileFragment host;

    public PerformClickRunnable(ViewProfileFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Acts as if the user tapped strictFilterText, so its click listener runs.
        host.strictFilterText.performClick();
    }
}
