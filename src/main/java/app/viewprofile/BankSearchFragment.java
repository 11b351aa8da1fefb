/*
 * Shows a searchable, sorted list of bank names passed in through the arguments and reports the
 * user's pick to the host activity. onAttach stores the activity as the selection listener.
 * onCreateView reads and sorts the names and wires up the search box and row clicks.
 * onActivityCreated, which runs after the views exist, wraps each name in a Banklist and attaches
 * the adapter. A row click writes the chosen name to Constants.selectbank and to
 * NetBankingFragment's static button before the callback fires.
 */
package app.viewprofile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.adapter.BankListAdapter;

import com.brinora.data.model.Banklist;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class BankSearchFragment extends Fragment{

    EditText mEtSearch;
    ListView mBankListView;
    ImageView drawer_close;
    private BankListAdapter bankAdapter;
    /**
     * Bank names from the "netbank" argument, sorted in place in onCreateView; it stays null when
     * there are no arguments or no such key.
     */
    private ArrayList<String> netbank;

    /**
     * One Banklist per name, in netbank's sorted order; row clicks index into this list by
     * position.
     */
    ArrayList<Banklist> mRegisterAdvModelsList = new ArrayList<Banklist>();

    private BankSelectListener bankSelectListener;

    public  interface  BankSelectListener {

        void onBankSelected(int position);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mEtSearch.setHint("Search for bank");
        // Cleared first so that a repeated call rebuilds the rows instead of appending a second
        // copy of every bank.
        mRegisterAdvModelsList.clear();
        for (int j = 0; j < netbank.size(); j++) {
            Banklist listItem = new Banklist(netbank.get(j));
            mRegisterAdvModelsList.add(listItem);
        }

        if (getActivity() != null) {
            bankAdapter = new BankListAdapter(getActivity(),mRegisterAdvModelsList);
            mBankListView.setAdapter(bankAdapter);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast is checked here, so a host activity that does not implement BankSelectListener
        // fails at attach time with ClassCastException rather than at the first row click.
        if (activity instanceof BankSelectListener) {
            bankSelectListener = (BankSelectListener) activity;
        } else {
            throw new ClassCastException(activity.toString()
                    + " must implemenet CommonRightMenuFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_rightmenu, container, false);

        mEtSearch = (EditText) view.findViewById(R.id.reg_search_editText);
        mBankListView = (ListView) view.findViewById(R.id.reg_listView);

        drawer_close = (ImageView) view.findViewById(R.id.drawer_close);
        drawer_close.setVisibility(View.GONE);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Lower-cased with the device locale before it reaches the adapter's filter;
                // bankAdapter itself is only assigned later, in onActivityCreated.
                String text = mEtSearch.getText().toString().toLowerCase(Locale.getDefault());
                bankAdapter.filter(text);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            netbank = bundle.getStringArrayList("netbank");
            if (netbank != null) {
                // Natural String order is case-sensitive, so "Zeta Bank" sorts before "axis bank".
                Collections.sort(netbank);
            }
        }

        mBankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The keyboard is hidden only while the fragment still has an activity and a view,
                // since both are needed for the service and the window token.
                if (getActivity() != null && getView() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
                Constants.selectbank = mRegisterAdvModelsList.get(position).getbank();
                NetBankingFragment.select_bank_button.setText(Constants.selectbank);

                // The only call here passes 1 whatever row was tapped; the chosen name travels
                // through Constants.selectbank instead.
                bankSelectListener.onBankSelected(1);

            }
        });
        return view;
    }
}
