package app.viewprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinora.CommunityApplication;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Intent;

import app.adapter.InboxState;

/** The popup after an action says what happened and leads an unpaid member to upgrade. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class UndoPopupDialogTest {

    private UndoPopupDialog show(AppCompatActivity activity, String msgval) {
        Bundle args = new Bundle();
        args.putString("msgval", msgval);
        args.putString("errorcode", "200");
        args.putString("membername", "Ravi");
        args.putString("memberphoto", "");
        args.putString("mailsendto", "Ravi");
        args.putString("from", "ViewProfile");
        UndoPopupDialog popup = new UndoPopupDialog();
        popup.setArguments(args);
        popup.show(activity.getSupportFragmentManager(), "undo");
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    @Test
    public void theUpgradeLinkOpensThePaymentOffers() {
        Constants.SESSPAIDSTATUS = "0";
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UndoPopupDialog popup = show(activity, "become_premium_member");
        assertEquals(activity.getString(R.string.become_premium, "Ravi"),
                ((TextView) popup.popupView.findViewById(R.id.shortliststatusdesc)).getText().toString());

        popup.popupView.findViewById(R.id.upgradenow).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PaymentOffersActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("Upgrade_Popup", next.getStringExtra("activity"));
    }

    @Test
    public void closingTheMailSentPopupClearsThePendingFlags() {
        Constants.SESSPAIDSTATUS = "1";
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UndoPopupDialog popup = show(activity, "mailsentsuccessfully");
        assertEquals(activity.getString(R.string.mail_send, "Ravi"),
                ((TextView) popup.popupView.findViewById(R.id.shortliststatusdesc)).getText().toString());
        InboxState.inboxFlagOne = true;
        InboxState.inboxFlagTwo = true;
        popup.popupView.findViewById(R.id.popup_close_btn).performClick();
        assertFalse(InboxState.inboxFlagOne);
        assertFalse(InboxState.inboxFlagTwo);
    }
}
