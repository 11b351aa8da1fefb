package app.viewprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;

import app.main.search.listener.RefineSearchCallback;

import java.util.ArrayList;

// Search-refinement fragment: option list, spinner adapters and the helpers that fill and copy
// the selected option.
public class RefineSearchFragment2 extends Fragment implements View.OnClickListener, RefineSearchCallback {
    public EditText searchEditText;
    public RefineSearchFragment2.SelectionListener selectionListener;
    public TextView titleText;
    public RefineSearchCheckBox_ModelClass currentItem;
    public boolean initialized = false;
    public ListView optionList;
    public RefineSearchFragment2.StringSpinnerAdapter arrayAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // getView() is null before the view is created or after it is destroyed; focus is
        // requested only when a view exists, so the root can take key events.
        View view = this.getView();
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    public final void updateOptionViews(ArrayList<RefineSearchCheckBox_ModelClass> dataRefinedResponse, String searchFor) {
        // Lists shorter than 10 entries show a plain title; 10 or more swap the title for a search
        // box hinted with searchFor. The title is not hidden in that branch, so it keeps any
        // earlier visibility.
        if (dataRefinedResponse.size() < 10) {
            this.searchEditText.setVisibility(View.GONE);
            this.titleText.setVisibility(View.VISIBLE);
            // The select string is used as a format pattern with searchFor filling its
            // placeholder.
            this.titleText.setText(String.format(getString(com.palmatrimony.R.string.select), searchFor));
            this.optionList.setVisibility(View.VISIBLE);
        } else {
            this.searchEditText.setVisibility(View.VISIBLE);
            this.optionList.setVisibility(View.VISIBLE);
            this.searchEditText.setHint(searchFor);
        }
    }

    /**
     * Writes into the existing currentItem rather than replacing it, so every holder of that
     * reference sees the new selection; currentItem must be set before this is called.
     */
    public final void copySelection(RefineSearchCheckBox_ModelClass selectedItem) {
        this.currentItem.position = selectedItem.getPosition();
        this.currentItem.value = selectedItem.getValue();
        this.currentItem.selected = true;
    }

    public class StringSpinnerAdapter extends ArrayAdapter<String> {
        public ArrayList<String> items;

        public StringSpinnerAdapter(Context context, int resourceId, ArrayList<String> data) {
            super(context, resourceId, data);
            // Keeps the same list the ArrayAdapter was built on, so changes through either are
            // seen by both.
            this.items = data;
        }

        /**
         * Returns null when the fragment is detached from its activity, so the adapter view
         * receives a null row in that window.
         */
        public View buildRow(int position, ViewGroup parent) {
            TextView text;
            View tempView = null;

            if (getActivity() != null) {
                tempView = getActivity().getLayoutInflater().inflate(com.palmatrimony.R.layout.spinner_dropdown_row, parent, false);
                text = (TextView) tempView.findViewById(com.palmatrimony.R.id.spinner_text);
                text.setText(this.items.get(position));
            }
            return tempView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }

    public class CheckBoxSpinnerAdapter extends ArrayAdapter<RefineSearchCheckBox_ModelClass> {
        public ArrayList<RefineSearchCheckBox_ModelClass> inflateRow;

        public CheckBoxSpinnerAdapter(Context context, int resource, ArrayList<RefineSearchCheckBox_ModelClass> data) {
            super(context, resource, data);
            this.inflateRow = data;
        }

        /**
         * Rows are inflated fresh on every call and convertView is ignored, so no recycled row
         * carries stale text; the cost is one inflation per visible row.
         */
        public View buildRow(int position, ViewGroup parent) {
            TextView text;
            View tempView = null;
            if (getActivity() != null) {
                tempView = getActivity().getLayoutInflater().inflate(com.palmatrimony.R.layout.spinner_dropdown_row, parent, false);
                text = (TextView) tempView.findViewById(com.palmatrimony.R.id.spinner_text);
                text.setText(this.inflateRow.get(position).getValue());
            }
            return tempView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }

    public interface SelectionListener {
        void onPositionSelected(int pos);

        void onValueSelected(int position, String text, String itemName);
    }
}
