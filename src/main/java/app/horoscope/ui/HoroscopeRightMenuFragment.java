package app.horoscope.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.palmatrimony.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.RefineSearchAdapter2;
import app.api.ResultListener;
import app.callback.RefineSearchDoshamParser;
import app.viewprofile.ProfileFieldPickerFragment;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The horoscope page's right drawer: the birth place (flag 1 country, 2 state, 3 city, each
 * loaded from the server's lists as the field picker loads them) and the chart style (flag 4).
 * A pick is kept in Constants and told to the host (FieldSelectionListener).
 */
public class HoroscopeRightMenuFragment extends Fragment implements ResultListener, AdapterView.OnItemClickListener {

    public int flag;
    public Context context;
    public ListView listView;
    public ArrayList<RefineSearchCheckBox_ModelClass> items = new ArrayList<>();
    public RefineSearchAdapter2 adapter;
    public ProfileFieldPickerFragment.FieldSelectionListener listener;
    public List<Call> pendingCalls = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof ProfileFieldPickerFragment.FieldSelectionListener) {
            listener = (ProfileFieldPickerFragment.FieldSelectionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_horoscope_right_menu, container, false);
        if (getArguments() != null) {
            flag = getArguments().getInt(getString(R.string.flag));
        }
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        ((ViewGroup) rootView.findViewById(R.id.layoutCommonRightMenu)).addView(listView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        EditText searchText = rootView.findViewById(R.id.reg_search_editText);
        searchText.addTextChangedListener(new SearchTextWatcher(searchText, this));
        loadOptions();
        return rootView;
    }

    public final void loadOptions() {
        ArrayList<String> params = new ArrayList<>();
        int code;
        switch (flag) {
            case 1:
                Collections.addAll(params, "2", Constants.regCommunityKey, Constants.memberID);
                code = 518;
                break;
            case 2:
                Collections.addAll(params, "16", Constants.regCommunityKey, Constants.regCountryKey);
                code = 511;
                break;
            case 3:
                Collections.addAll(params, "27", Constants.regCommunityKey, Constants.regCountryKey, Constants.regStateKey, "0");
                code = 521;
                break;
            default:
                for (String item : getResources().getStringArray(R.array.Chart_Style_Array)) {
                    RefineSearchCheckBox_ModelClass option = new RefineSearchCheckBox_ModelClass();
                    option.position = item.split(",")[0];
                    option.value = item.split(",")[1];
                    items.add(option);
                }
                showItems();
                return;
        }
        CommonUtilities.getInstance().showProgressDialog(context, getString(R.string.progressmsg));
        ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
        Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(params, code));
        pendingCalls.add(call);
        RetrofitConnect.getInstance().AddToEnqueue(call, this, code);
    }

    /** The adapter filters items in place as the member types in the search field (SearchTextWatcher). */
    public final void showItems() {
        adapter = new RefineSearchAdapter2(context, items);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RefineSearchCheckBox_ModelClass item = items.get(position);
        if (flag == 1) {
            Constants.regCountry = item.value;
            Constants.regCountryKey = item.position;
        } else if (flag == 2) {
            Constants.regState = item.value;
            Constants.regStateKey = item.position;
        } else if (flag == 3) {
            Constants.regCity = item.value;
            Constants.regCityKey = item.position;
        } else {
            Constants.horoChartStyleValue = item.value;
            Constants.horoChartStyleKey = item.position;
        }
        if (listener != null) {
            listener.onFieldSelected(flag, item.position, item.value);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceiveResult(int code, Response response) {
        CommonUtilities.getInstance().cancelProgressDialog(context);
        try {
            JSONObject json = CommonUtilities.getInstance().convertToJsonObject((String) response.body());
            if (json != null && CommonUtilities.getInstance().isServiceResponseValidOrNot(json.optString("RESPONSECODE"), json.optString("ERRORDESC"))) {
                // parsed as the field picker parses the same lists (country, state, city)
                int parseCode = flag == 1 ? 505 : flag == 2 ? 511 : 512;
                Object parsed = new RefineSearchDoshamParser(context).parseResponse(parseCode, json);
                if (parsed instanceof List) {
                    items = new ArrayList<>((List<RefineSearchCheckBox_ModelClass>) parsed);
                }
                if (isAdded()) {
                    showItems();
                }
            } else if (listener != null) {
                CommonUtilities.getInstance().displayToastMessage(Constants.errorMessage, context);
                listener.onFieldSelected(flag, "close", "");
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, code + "", response);
        }
    }

    @Override
    public void onReceiveError(int code, String message) {
        CommonUtilities.getInstance().cancelProgressDialog(context);
        if (listener != null) {
            listener.onFieldSelected(flag, "close", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Call call : pendingCalls) {
            call.cancel();
        }
    }
}
