/*
 * Scrolls the fragment held by a FeatureMappingTask to x 0 and y Constants.scrollPosition when
 * run.
 */
package app.viewprofile;

import com.brinora.utils.Constants;

public class ScrollRestoreRunnableB implements Runnable {

    /**
     * Same scrolling as ScrollRestoreRunnable, but reaches the fragment through FeatureMappingTask.
     */
    private final RegistrationFirstPageFragment.FeatureMappingTask helper;

    public ScrollRestoreRunnableB(RegistrationFirstPageFragment.FeatureMappingTask helper) {

        this.helper = helper;

    }



    @Override

    public void run() {

        // Constants.scrollPosition is read at run time, so the latest stored value wins over the
        // one current at construction.
        helper.fragment.scrollView.scrollTo(

                0,

                Constants.scrollPosition

        );

    }

}
