/*
 * Completion callback for a Task<Void> that ignores both the fragment given to its constructor and
 * whether the task succeeded or failed.
 */
package app.viewprofile;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class SubmitCompleteListener implements OnCompleteListener<Void> {
    public SubmitCompleteListener(LatestMatchesFragment latestMatchesFragment) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Nothing to do on completion
    }
}
