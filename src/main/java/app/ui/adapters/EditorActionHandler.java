/*
 * Editor-action handler that hands the text view, action id and key event to
 * LoginFragment.handleEditorAction and returns false, so the system's default handling of the
 * action still runs afterwards.
 */
package app.ui.adapters;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final LoginFragment host;

    public EditorActionHandler(LoginFragment loginFragment) {
        this.host = loginFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        LoginFragment.handleEditorAction(this.host, textView, actionId, keyEvent);
        return false;
    }
}
