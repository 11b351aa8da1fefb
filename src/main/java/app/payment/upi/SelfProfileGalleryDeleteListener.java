/*
 * Runs when the user confirms the delete and first shows progress. When online, it enqueues a
 * Retrofit request for service 26, built from the member ID and the pager position, and keeps the
 * call in the gallery's pending list. When offline, it closes the progress and toasts the network
 * message.
 */
package app.payment.upi;

import android.content.DialogInterface;

import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.CommonParser;
import com.brinora.ui.activities.SelfProfileGallery;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.palmatrimony.R;

import java.util.ArrayList;

import retrofit2.Call;

/** Delete-confirm dialog click listener (deletes current photo). */
public class SelfProfileGalleryDeleteListener implements DialogInterface.OnClickListener {

    public final SelfProfileGallery gallery;

    public SelfProfileGalleryDeleteListener(SelfProfileGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // This progress dialog is replaced by the next call when the network is up, and closed
        // if it is down.
        CommonUtilities.getInstance().showProgressDialog(gallery,
                gallery.getResources().getString(R.string.delete_photo_msg));
        if (CommonUtilities.getInstance().isNetAvailable(gallery)) {
            CommonUtilities.getInstance().showProgressDialog(gallery,
                    gallery.getResources().getString(R.string.deleting_photo));
            ArrayList<String> webServiceParameterArrayList = new ArrayList<>();
            webServiceParameterArrayList.add(Constants.MATRIID);
            // Addition runs left to right, so the sum is taken before the string conversion: pager
            // index 2 sends "3", not "21".
            webServiceParameterArrayList.add(gallery.viewPager.getCurrentItem() + 1 + "");
            webServiceParameterArrayList.add("2");
            webServiceParameterArrayList.add(Constants.APP_TYPE);
            // The same code 26 selects both the request URL and the parameter layout, and it is
            // passed again when enqueuing, together with the gallery's response listener.
            Call<CommonParser> deleteCall = gallery.apiService.getCommonAPI(
                    UrlGenerator.getRetrofitRequestUrlForPost(26),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(webServiceParameterArrayList, 26));
            // Adding the call to pendingCalls lets the gallery keep a reference to each request it
            // has started.
            gallery.pendingCalls.add(deleteCall);
            RetrofitConnect.getInstance().AddToEnqueue(deleteCall, gallery.responseListener, 26);
        } else {
            CommonUtilities.getInstance().cancelProgressDialog(gallery);
            CommonUtilities.getInstance().displayToastMessage(gallery.getResources().getString(R.string.network_msg), gallery);
        }
    }
}
