/*
 * Resets the communication list whenever the ViewPager selects another page. It cancels the host's
 * in-flight request, empties the shared static list and makes the shared adapter redraw from the
 * now empty data. The scroll callbacks do nothing.
 */
package app.viewprofile;

import androidx.viewpager.widget.ViewPager;

import com.brinora.data.model.CommunicationModel;
import com.brinora.utils.Constants;

import java.util.ArrayList;

import retrofit2.Call;

public class ResetOnPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CommunicationFragment host;

    public ResetOnPageChangeListener(CommunicationFragment host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Call<CommunicationModel> call = host.communicationCall;
        if (call != null) {
            // Cancelling stops the previous page's request from delivering into the list that is
            // cleared next.
            call.cancel();
        }
        ArrayList<CommunicationModel.PROFILEDETAIL> communicationList = Constants.communicationList;
        if (communicationList != null) communicationList.clear();
        if (CommunicationFragment.adapter != null) {
            host.recyclerView.invalidate();
            // Dropping recycled row views keeps rows bound to the old page from being reused for
            // the new one.
            host.recyclerView.getRecycledViewPool().clear();
            CommunicationFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
