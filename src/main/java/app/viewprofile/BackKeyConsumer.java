/*
 * Consumes the hardware Back key for any view it is attached to; onKey returns true only for
 * KEYCODE_BACK, and the constructor ignores its argument.
 */
package app.viewprofile;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyConsumer implements View.OnKeyListener
{
    public BackKeyConsumer(EditProfileSectionFragment editProfileSectionFragment)
    {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
};
