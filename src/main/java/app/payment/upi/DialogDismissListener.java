/*
 * Closes the dialog on any button press, because which is never checked, so positive, negative and
 * neutral buttons all end the same way.
 */
package app.payment.upi;

import android.content.DialogInterface;

import com.brinora.ui.activities.SelfProfileGallery;

/** Generic dismiss listener for dialogs. */
public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(SelfProfileGallery gallery) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
