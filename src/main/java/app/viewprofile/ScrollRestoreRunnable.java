/*
 * Scrolls the fragment reached through a SubCasteLoadTask back to the vertical position held in
 * Constants.scrollPosition, leaving x at 0.
 */
package app.viewprofile;

import com.brinora.utils.Constants;

/**
 * Runnable that scrolls RegistrationFirstPageFragment.this.scrollView to Constants.scrollPosition.
 */
public class ScrollRestoreRunnable implements Runnable {

    private final RegistrationFirstPageFragment.SubCasteLoadTask helper;

    public ScrollRestoreRunnable(RegistrationFirstPageFragment.SubCasteLoadTask helper) {

        this.helper = helper;

    }



    @Override

    public void run() {

        // The position is read when this runs, not when the runnable is built, so any value stored
        // before the post runs is used.
        helper.fragment.scrollView.scrollTo(

                0,

                Constants.scrollPosition

        );

    }

}
