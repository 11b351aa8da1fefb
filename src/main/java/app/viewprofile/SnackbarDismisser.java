/*
 * Wraps a Snackbar in a Runnable so that whoever posts or schedules it gets that Snackbar
 * dismissed when it runs.
 */
package app.viewprofile;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarDismisser implements Runnable{

    public final Snackbar snackbar;

    /**
     * The fragment argument is not stored.
     */
    public SnackbarDismisser(ViewProfileFragment fragment, Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void run() {
        snackbar.dismiss();
    }
}
