/*
 * Records the option a user taps on a registration page and refreshes the buttons. The host
 * context of the adapter picks the branch: first page, second page, or third page. On the third
 * page, the first marker entry found in the adapter's items picks which field is set. Each branch
 * stores the option's key (the view tag) and its label in static Constants fields. The label is
 * the text after the comma in the items entry whose index equals the view id. After any branch,
 * the adapter's listener is notified, the tapped view is marked selected, and the adapter is
 * refreshed.
 */
package app.adapter;

import android.view.View;

import com.brinora.ui.fragments.Registration_FirstPage_Home_FragmentActivity;
import com.brinora.ui.fragments.Registration_SecondPage_Home_FragmentActivity;
import com.brinora.ui.fragments.Registration_ThirdPage_Home_FragmentActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

import java.util.Arrays;

import app.helpers.ViewHelper;

public class FlowOptionClickListener implements View.OnClickListener {

    /**
     * The adapter supplies everything this listener reads: its context, its items array of
     * "key,label" strings, and its listener. The listener reads it on every click rather than
     * copying it.
     */
    public final RegistrationButtonAdapter adapter;

    public FlowOptionClickListener(RegistrationButtonAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.context instanceof Registration_FirstPage_Home_FragmentActivity){
            CommonServiceCodes.getInstance().trackNavigationDrawer(adapter.context,1,201);
            Constants.regProfileCreatedByKey = String.valueOf(v.getTag());
            // The view id must be a valid index into items, and the entry must contain a comma.
            // For example, "0,Normal" splits to "Normal".
            Constants.regProfileCreatedBy = adapter.items[v.getId()].split(",")[1];
        }else if(adapter.context instanceof Registration_SecondPage_Home_FragmentActivity){
            CommonServiceCodes.getInstance().trackNavigationDrawer(adapter.context,2,204);
            Constants.regMaritalStatusKey  = String.valueOf(v.getTag());
            Constants.regMaritalStatus  = adapter.items[v.getId()].split(",")[1];
            // A new marital status clears the stored children count and children living status,
            // with their keys, so answers given under the earlier status are not kept.
            Constants.regNoofChildrens = "";
            Constants.regNoofChildrensKey = "";
            Constants.regChildrenLivingStatus = "";
            Constants.regChildrenLivingStatusKey = "";
        }else if(adapter.context instanceof Registration_ThirdPage_Home_FragmentActivity){
            // The marker entries are tested in this order and the first match wins. An adapter
            // holding none of the four markers changes no Constants, but the code after the
            // branches still runs.
            if((Arrays.asList(adapter.items)).contains("0,Normal")){
                CommonServiceCodes.getInstance().trackNavigationDrawer(adapter.context,3,205);
                Constants.regPhysicalStatusKey = String.valueOf(v.getTag());
                Constants.regPhysicalStatus  = adapter.items[v.getId()].split(",")[1];

            }else if((Arrays.asList(adapter.items)).contains("1,Middle Class")){
                CommonServiceCodes.getInstance().trackNavigationDrawer(adapter.context,3,212);
                Constants.regFamilyStatusKey = String.valueOf(v.getTag());
                Constants.regFamilyStatus  = adapter.items[v.getId()].split(",")[1];

            }else if((Arrays.asList(adapter.items)).contains("1,Joint family")){
                CommonServiceCodes.getInstance().trackNavigationDrawer(adapter.context,3,206);
                Constants.regFamilyTypeKey = String.valueOf(v.getTag());
                Constants.regFamilyType  = adapter.items[v.getId()].split(",")[1];
            }
            else if((Arrays.asList(adapter.items)).contains("1,Orthodox")){
                // Here the key is built by appending the tag to a builder from ViewHelper, and
                // this branch makes no tracking call.
                Constants.regFamilyValuesKey = ViewHelper.newBuilder("").append(v.getTag()).toString();
                Constants.regFamilyValues  = adapter.items[v.getId()].split(",")[1];
            }
        }
        // This runs for every host context, including one that matches no branch.
        adapter.listener.onSelectionChanged();
        v.setBackgroundResource(R.drawable.rounded_selected_button);
        adapter.notifyDataSetChanged();
    }
}
