/*
 * Click listener that closes the dialog given at construction; GalleryPhotoAdapter uses it for its
 * message dialog's Ok button.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;

public class DismissDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener(GalleryPhotoAdapter adapter,Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
