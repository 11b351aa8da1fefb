package com.brinora.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.data.database.SharedPreferenceData;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import org.json.JSONObject;

import java.util.ArrayList;

import app.adapter.StrictItemAdapter;
import app.callback.ProfileItem;
import app.search.gesture.ListMarker;
import app.viewprofile.RefineSearchFragment;

/**
 * The filter rows with on/off switches. Opened from the member's own profile with its partner
 * preference rows ("strictArrayList"), it hands the switched rows back. Opened from a match list
 * (refine), it offers the refine filters: a tap on a row opens its value picker
 * (RefineSearchFragment), and Apply keeps the switched-on rows as the refine filter the match
 * lists send, so that the list shows only the matching members.
 */
public class StrictFilterActivity extends BaseScreenActivity implements ListMarker, RefineSearchFragment.SelectionListener {

    /** Preference key of the refine filter in force (JSON: filter name to value key). */
    public static final String REFINE_FILTER = "RefineFilter";

    /** Refine filters: the picker type of RefineSearchFragment and the filter name sent. */
    private static final int[] REFINE_TYPES = {1, 2, 3, 5};
    private static final String[] REFINE_NAMES = {"Age", "Height", "MaritalStatus", "Religion"};

    public boolean hasChanges = false;
    public ArrayList<ProfileItem> items;
    public StrictItemAdapter adapter;
    public boolean refineMode;
    /** Value keys of the refine rows, by row. */
    public String[] refineKeys = new String[REFINE_TYPES.length];
    public int pickerRow = -1;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strict_filter);
        items = (ArrayList<ProfileItem>) getIntent().getSerializableExtra("strictArrayList");
        refineMode = items == null;
        if (refineMode) {
            items = refineItems();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerStrictFilter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StrictItemAdapter(this, items, this);
        recyclerView.setAdapter(adapter);
        if (refineMode) {
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    view.setOnClickListener(v -> openPicker(recyclerView.getChildAdapterPosition(v) - 1));
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    view.setOnClickListener(null);
                }
            });
        }
        findViewById(R.id.btnApplyFilter).setOnClickListener(v -> apply());
    }

    /** The refine rows under their header, with the values of the refine filter in force. */
    public final ArrayList<ProfileItem> refineItems() {
        ArrayList<ProfileItem> rows = new ArrayList<>();
        rows.add(new ProfileItem(getString(R.string.home_refine), "", "", "", "", "", true));
        JSONObject filter = storedFilter();
        String[] titles = {getString(R.string.AGE), getString(R.string.HEIGHT), getString(R.string.MARITAL_STATUS), getString(R.string.home_refine_religion)};
        for (int i = 0; i < REFINE_TYPES.length; i++) {
            String key = filter.optString(REFINE_NAMES[i], "");
            refineKeys[i] = key;
            rows.add(new ProfileItem("", titles[i], key.length() == 0 ? getString(R.string.home_refine_any) : key.replace("~", " to "),
                    key.length() == 0 ? "0" : "1", "1", REFINE_NAMES[i], false));
        }
        return rows;
    }

    private JSONObject storedFilter() {
        try {
            String stored = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, REFINE_FILTER);
            if (SharedPreferenceData.getInstance().getApplyFilterStatus(this) && stored.length() != 0) {
                return new JSONObject(stored);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        return new JSONObject();
    }

    /** Opens the value picker of refine row i (0 is the first filter below the header). */
    public final void openPicker(int row) {
        if (row < 0 || row >= REFINE_TYPES.length) {
            return;
        }
        pickerRow = row;
        Fragment picker = new RefineSearchFragment();
        Bundle args = new Bundle();
        args.putInt(getString(R.string.flag), REFINE_TYPES[row]);
        args.putString("selectedKey", refineKeys[row]);
        args.putString("from", "refine");
        picker.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.flRefineContainer, picker).commitAllowingStateLoss();
    }

    private void closePicker() {
        Fragment picker = getSupportFragmentManager().findFragmentById(R.id.flRefineContainer);
        if (picker != null) {
            getSupportFragmentManager().beginTransaction().remove(picker).commitAllowingStateLoss();
        }
    }

    /** The picker closed without a value (0 is also sent before an age range is saved). */
    @Override
    public void onItemSelected2(int commonRefineKey) {
        closePicker();
    }

    /** The picker chose a value: the row shows it and is switched on. */
    @Override
    public void onValueChanged(int type, String key, String value) {
        closePicker();
        if (pickerRow < 0) {
            return;
        }
        refineKeys[pickerRow] = key;
        ProfileItem row = items.get(pickerRow + 1);
        row.value = key.replace("~", " to ");
        row.checkedFlag = "1";
        StrictItemAdapter.updateItemValue(adapter, pickerRow + 1, "1");
        hasChanges = true;
    }

    /**
     * Refine: the switched-on rows become the refine filter (none switched on clears it), and the
     * list reloads. Profile: the rows go back with their switches.
     */
    public final void apply() {
        if (!refineMode) {
            setResult(RESULT_OK, new Intent().putExtra("strictArrayList", items).putExtra("hasChanges", hasChanges));
            finish();
            return;
        }
        try {
            JSONObject filter = new JSONObject();
            for (int i = 0; i < REFINE_TYPES.length; i++) {
                ProfileItem row = items.get(i + 1);
                boolean on = "1".equals(row.checkedFlag) || row.checkedFlag.length() == 0 && "1".equals(row.status);
                if (on && refineKeys[i] != null && refineKeys[i].length() != 0) {
                    filter.put(REFINE_NAMES[i], refineKeys[i]);
                }
            }
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, REFINE_FILTER, filter.toString());
            SharedPreferenceData.getInstance().saveApplyFilterStatus(this, filter.length() != 0);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.flRefineContainer) != null) {
            closePicker();
            return;
        }
        super.onBackPressed();
    }
}
