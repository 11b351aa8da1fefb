package app.adapter;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that only dismisses its dialog; the adapter argument is not kept.
 */
public class DismissDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener(GalleryPhotoAdapter adapter,Dialog popuptwobutton) {
        this.dialog = popuptwobutton;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
