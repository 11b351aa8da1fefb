/*
 * Handles check changes for one row of a StrictItemAdapter, identified by its list position. For
 * strict rows (strictFlag "1"), it writes checkedFlag and status and marks the
 * StrictFilterActivity as changed. It also keeps the location filters in step. Checking State
 * pushes "1" to Country, and checking District/City pushes "1" to Country and State. Unchecking
 * Country pushes "0" to State and District/City, and unchecking State pushes "0" to District/City.
 * Each linked update runs only when selectItemByKey returns true, and it uses adapter.matchIndex.
 */
package app.adapter;

import android.widget.CompoundButton;

import com.brinora.ui.activities.StrictFilterActivity;
import com.brinora.utils.CommonUtilities;

public class StrictFilterCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final StrictItemAdapter adapter;
    private final int position;

    public StrictFilterCheckListener(StrictItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String strictFlag = adapter.items.get(position).strictFlag;
        // The key may be null, so every key comparison below checks for null first.
        String key = adapter.items.get(position).filterName;

        if (strictFlag.equalsIgnoreCase("1")) {  //Strict=1
            if (buttonView.isChecked()) {
                adapter.items.get(position).checkedFlag = "1";
                adapter.items.get(position).status = "1";
                ((StrictFilterActivity) adapter.listener).hasChanges = true;
                if (key != null && key.equalsIgnoreCase("State") && StrictItemAdapter.selectItemByKey(adapter, "Country")) {
                    StrictItemAdapter.updateItemValue(adapter, adapter.matchIndex, "1");
                }
                if (key != null && key.equalsIgnoreCase("District/City")) {
                    if (StrictItemAdapter.selectItemByKey(adapter, "Country")) {
                        StrictItemAdapter.updateItemValue(adapter, adapter.matchIndex, "1");
                    }
                    if (StrictItemAdapter.selectItemByKey(adapter, "State")) {
                        StrictItemAdapter.updateItemValue(adapter, adapter.matchIndex, "1");
                    }
                }
            } else if (!buttonView.isChecked()) {
                adapter.items.get(position).checkedFlag = "0";
                adapter.items.get(position).status = "0";
                ((StrictFilterActivity) adapter.listener).hasChanges = true;
                if (key != null && key.equalsIgnoreCase("Country")) {
                    if (StrictItemAdapter.selectItemByKey(adapter, "State")) {
                        StrictItemAdapter.updateItemValue(adapter, adapter.matchIndex, "0");
                    }
                    if (StrictItemAdapter.selectItemByKey(adapter, "District/City")) {
                        StrictItemAdapter.updateItemValue(adapter, adapter.matchIndex, "0");
                    }
                }
                if (key != null && key.equalsIgnoreCase("state")) {
                    if (StrictItemAdapter.selectItemByKey(adapter, "District/City")) {
                        StrictItemAdapter.updateItemValue(adapter, adapter.matchIndex, "0");
                    }
                }
            }
        } else {
            // Non-strict rows cannot be checked. setChecked(false) fires this listener once more,
            // and that call takes this same branch; setting the already-unchecked box again does
            // not fire the listener a third time.
            CommonUtilities.getInstance().displayToastMessage(" Occupation is not a strict filter", adapter.context);
            buttonView.setChecked(false);
        }
    }


}
