package app.viewprofile;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

import app.adapter.RefineSearchAdapter;
import app.adapter.RefineSearchAdapter3;
import app.api.ResultListener;

import java.util.ArrayList;

public class RefineSearchFragment extends Fragment implements View.OnClickListener, ResultListener {
    public RefineSearchCheckBox_ModelClass selectedValue;
    public RefineSearchAdapter checkBoxListAdapter;
    public RefineSearchAdapter3 checkBoxListAdapter3;
    public TextView titleText;
    public EditText editText;
    public ListView listView;
    public Context context;
    public int screenType;
    public StringItemAdapter spinnerAdapter;
    public Spinner spinner;
    public ArrayList<RefineSearchCheckBox_ModelClass> checkBoxValues;
    public String updateGothramStatus = "";
    public boolean updateGothramStatusBool = false;
    public CheckBoxDropdownAdapter adapter2;

    @Override
    public void onResume() {
        super.onResume();
        // Making the root view focusable in touch mode and taking focus lets it receive key events
        // such as back while resumed. The view is null when the fragment has no layout.
        View view = getView();
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    public final void resetSelection() {
        // Clears only the "preferenceKey" entry in the shared preferences file; the other keys are
        // kept. context must already be set.
        context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, Context.MODE_PRIVATE).edit().remove("preferenceKey").apply();
    }

    public final String fixTrailingComma(String string) {
        // Drops the final two characters only when the second-to-last is a comma, so the expected
        // input ends in ", ": "a, b, " becomes "a, b". A string ending in "," with nothing after
        // it is returned unchanged, and length 1 or 0 is returned as is.
        if (string.length() > 1 && string.charAt(string.length() - 2) == ',') {
            return string.substring(0, string.length() - 2);
        }
        return string;
    }

    /**
     * Wires live filtering into the given field. Which adapter is filtered depends on screenType
     * when each keystroke arrives, not when the listener is added.
     */
    public final void initSearch(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value;
                switch (screenType) {
                    // these screen types filter the second adapter on the text without whitespace
                    case 13:
                    case 118:
                    case 146:
                        // Filters on the field's own text, not on s, after stripping all
                        // whitespace, so "ab c" filters as "abc". Unlike the default branch,
                        // checkBoxListAdapter3 is not null-checked and must be set before typing
                        // on these screens.
                        value = editText.getText().toString().trim().replaceAll("\\s", "");
                        checkBoxListAdapter3.getFilter().filter(value);
                        break;
                    default:
                        // checkBoxListAdapter may still be unset while text changes, so filtering
                        // is skipped rather than failing.
                        if (checkBoxListAdapter != null)
                            checkBoxListAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void setTitleAndSearchVisibility(ArrayList<RefineSearchCheckBox_ModelClass> checkBoxValues, String headerText) {
        // Fewer than 10 entries shows a "select" title with no search field. With 10 or more the
        // search field is shown, using the header as its hint, and titleText is left as it was.
        if (checkBoxValues.size() < 10) {
            editText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(String.format(getString(R.string.select), headerText));
            listView.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            editText.setHint(headerText);
        }
    }

    public final void setElementsInList(RefineSearchCheckBox_ModelClass rscbmc) {
        // Copies position and value into the existing selectedValue rather than replacing it, so
        // selectedValue must be non-null. The entry is always marked selected.
        selectedValue.position = rscbmc.getPosition();
        selectedValue.value = rscbmc.getValue();
        selectedValue.selected = true;
    }

    public interface SelectionListener {
        /**
         * Reports a changed entry by its position together with its worker and value strings.
         */
        void onValueChanged(int position, String worker, String value);

        void onItemSelected2(int position);
    }

    public class StringItemAdapter extends ArrayAdapter<String> {
        public ArrayList<String> items;

        public StringItemAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
            // Keeps the same list the adapter was built with, so changes made through either one
            // are seen by both.
            items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        public View getCustomView(int position, ViewGroup parent) {
            // Once the fragment is detached, getActivity() is null and the row is returned as
            // null. A fresh row is inflated on every call because convertView is never reused.
            if (getActivity() != null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View row = inflater.inflate(R.layout.spinner_dropdown_row, parent, false);
                TextView label = row.findViewById(R.id.spinner_text);
                // Shows the plain string at this position for both the closed spinner and its
                // dropdown.
                label.setText(items.get(position));
                return row;
            } else {
                return null;
            }
        }
    }

    public class CheckBoxDropdownAdapter extends ArrayAdapter<RefineSearchCheckBox_ModelClass> {
        public ArrayList<RefineSearchCheckBox_ModelClass> items;

        public CheckBoxDropdownAdapter(Context context, int textViewResourceId, ArrayList<RefineSearchCheckBox_ModelClass> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        public View getCustomView(int position, ViewGroup parent) {
            if (getActivity() != null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View row = inflater.inflate(R.layout.spinner_dropdown_row, parent, false);
                TextView label = row.findViewById(R.id.spinner_text);
                // Shows each model's value text, in both the closed and dropdown states.
                label.setText(items.get(position).getValue());
                return row;
            } else {
                return null;
            }
        }
    }

    public class CheckBoxItemAdapter extends ArrayAdapter<RefineSearchCheckBox_ModelClass> {
        public ArrayList<RefineSearchCheckBox_ModelClass> items;

        public CheckBoxItemAdapter(Context context, int textViewResourceId, ArrayList<RefineSearchCheckBox_ModelClass> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        public View getCustomView(int position, ViewGroup parent) {
            if (getActivity() != null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View row = inflater.inflate(R.layout.spinner_dropdown_row, parent, false);
                TextView label = row.findViewById(R.id.spinner_text);
                label.setText(items.get(position).getValue());
                return row;
            } else {
                return null;
            }
        }
    }
}
