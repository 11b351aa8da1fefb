/*
 * Consumes the hardware Back key for the registration page's views; onKey returns true only for
 * KEYCODE_BACK, and the constructor ignores its argument.
 */
package app.viewprofile;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyConsumerAlt implements View.OnKeyListener
{
    public BackKeyConsumerAlt(RegistrationFirstPageFragment registrationFirstPageFragment)
    {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
