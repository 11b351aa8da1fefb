/*
 * Dialog button listener that cancels the dialog it was clicked in; the activity given to the
 * constructor is not stored.
 */
package app.viewprofile;

import android.content.DialogInterface;

import com.brinora.ui.fragments.Registration_FirstPage_Home_FragmentActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(Registration_FirstPage_Home_FragmentActivity a){

    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
