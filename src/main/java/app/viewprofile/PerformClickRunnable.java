package app.viewprofile;

/**
 * A runnable that simulates a click on the host's languageText view.
 */
public class PerformClickRunnable implements Runnable {
    private final ViewProfileFragment host;

    public PerformClickRunnable(ViewProfileFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Acts as if the user tapped languageText, so its click listener runs.
        host.languageText.performClick();
    }
}
