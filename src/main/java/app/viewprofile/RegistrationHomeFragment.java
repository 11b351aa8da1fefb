package app.viewprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.DatabaseConnectionHelper;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.database.SharedPreferenceDataNew;
import com.brinora.ui.fragments.Registration_ForthPage_Home_FragmentActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.palmatrimony.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.adapter.RegistrationButtonAdapter;
import app.api.ResultListener;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Third registration page: height, physical status, education, employment, occupation, annual
 * income, family status, type and values, and a few words about the member. Picked values come
 * from the right drawer (ItemSelectListener.openFragment with the picker's flag) and are kept in
 * Constants; the page sends them as registration step 3 (code 517) and opens the horoscope page.
 */
public class RegistrationHomeFragment extends Fragment implements View.OnClickListener, ResultListener, RegistrationButtonAdapter.ButtonSelectionListener {

    /** Picker flags of ProfileFieldPickerFragment for the fields of this page. */
    public static final int FLAG_EDUCATION = 7, FLAG_EMPLOYED = 8, FLAG_OCCUPATION = 14, FLAG_CURRENCY = 15,
            FLAG_HEIGHT = 21, FLAG_INCOME = 65;
    public static final int ABOUT_ME_MIN = 50;

    public Context context;
    public ItemSelectListener itemSelectListener;
    public TextView heightText, educationText, employedText, occupationText, currencyText, incomeText, helpText;
    public EditText aboutMeEditText;
    public Button continueButton;
    public RecyclerView physicalStatusList, familyStatusList, familyTypeList, familyValuesList;
    public boolean isFromIntermediate;
    public boolean submitBlocked = false;
    public ApiServices apiServices;
    public List<Call> pendingCalls = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof ItemSelectListener) {
            itemSelectListener = (ItemSelectListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_registration_thirdpage, container, false);
        if (getArguments() != null) {
            isFromIntermediate = getArguments().getBoolean("isFromIntermediate", false);
        }
        heightText = rootView.findViewById(R.id.reg_height_textView);
        educationText = rootView.findViewById(R.id.reg_education_textView);
        employedText = rootView.findViewById(R.id.reg_employedin_textView);
        occupationText = rootView.findViewById(R.id.reg_occupation_textView);
        currencyText = rootView.findViewById(R.id.reg_currency_textView);
        incomeText = rootView.findViewById(R.id.etAnnualIncome);
        aboutMeEditText = rootView.findViewById(R.id.reg_aboutme_editText);
        helpText = rootView.findViewById(R.id.aboutMe_help);
        continueButton = rootView.findViewById(R.id.reg_pagethirdcontinue_button);
        physicalStatusList = rootView.findViewById(R.id.glPhysicalStatus);
        familyStatusList = rootView.findViewById(R.id.glFamilyStatus);
        familyTypeList = rootView.findViewById(R.id.glFamilyType);
        familyValuesList = rootView.findViewById(R.id.glFamilyValue);
        for (View v : new View[]{heightText, educationText, employedText, occupationText, currencyText, incomeText, continueButton}) {
            v.setOnClickListener(this);
        }
        setupButtonList(physicalStatusList, R.array.Physical_Status_Array);
        setupButtonList(familyStatusList, R.array.Family_Status_Array);
        setupButtonList(familyTypeList, R.array.Family_Type_Array);
        setupButtonList(familyValuesList, R.array.Family_Values_Array);
        populateFields(0);
        return rootView;
    }

    public final void setupButtonList(RecyclerView list, int arrayId) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RegistrationButtonAdapter(getResources().getStringArray(arrayId), context, this));
    }

    /** Shows the values picked so far (after a pick in the drawer, or when the page opens). */
    public void populateFields(int index) {
        if (heightText == null) {
            return;
        }
        heightText.setText(Constants.regHeight);
        educationText.setText(Constants.regEducation);
        employedText.setText(Constants.regEmployed);
        occupationText.setText(Constants.regOccupation);
        currencyText.setText(Constants.regCurrency);
        incomeText.setText(Constants.regAnnualIncome);
        helpText.setVisibility(View.GONE);
    }

    /** After the drawer closes on a pick, opens the next field still empty, in page order. */
    public void validateNextStep() {
        int next = nextEmptyField();
        if (next > 0 && itemSelectListener != null) {
            itemSelectListener.openFragment(next);
        }
    }

    /** The picker flag of the first empty picked field, 0 when all are filled. */
    public int nextEmptyField() {
        if (Constants.regHeightKey.isEmpty()) {
            return FLAG_HEIGHT;
        } else if (Constants.regEducationKey.isEmpty()) {
            return FLAG_EDUCATION;
        } else if (Constants.regEmployedKey.isEmpty()) {
            return FLAG_EMPLOYED;
        } else if (Constants.regOccupationKey.isEmpty()) {
            return FLAG_OCCUPATION;
        } else if (Constants.regCurrencyKey.isEmpty()) {
            return FLAG_CURRENCY;
        } else if (Constants.regAnnualIncomeKey.isEmpty()) {
            return FLAG_INCOME;
        }
        return 0;
    }

    @Override
    public void onSelectionChanged() {
        helpText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.reg_height_textView) {
            itemSelectListener.openFragment(FLAG_HEIGHT);
        } else if (id == R.id.reg_education_textView) {
            itemSelectListener.openFragment(FLAG_EDUCATION);
        } else if (id == R.id.reg_employedin_textView) {
            itemSelectListener.openFragment(FLAG_EMPLOYED);
        } else if (id == R.id.reg_occupation_textView) {
            itemSelectListener.openFragment(FLAG_OCCUPATION);
        } else if (id == R.id.reg_currency_textView) {
            itemSelectListener.openFragment(FLAG_CURRENCY);
        } else if (id == R.id.etAnnualIncome) {
            // the income list is in the chosen currency
            itemSelectListener.openFragment(Constants.regCurrencyKey.isEmpty() ? FLAG_CURRENCY : FLAG_INCOME);
        } else if (id == R.id.reg_pagethirdcontinue_button) {
            CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
            String error = validate();
            if (error != null) {
                helpText.setText(error);
                helpText.setTextColor(ContextCompat.getColor(context, R.color.red));
                helpText.setVisibility(View.VISIBLE);
            } else if (!CommonUtilities.getInstance().isNetAvailable(context)) {
                CommonUtilities.getInstance().showNetworkErrorDialog(context);
            } else if (!submitBlocked) {
                submitBlocked = true;
                submitRegistrationPage();
            }
        }
    }

    /** The message for the first field left empty, or null when the page can be sent. */
    public String validate() {
        if (Constants.regHeightKey.isEmpty()) {
            return getString(R.string.reg_height_select);
        } else if (Constants.regPhysicalStatusKey.isEmpty()) {
            return getString(R.string.reg_physical_select);
        } else if (Constants.regEducationKey.isEmpty()) {
            return getString(R.string.reg_education_select);
        } else if (Constants.regEmployedKey.isEmpty()) {
            return getString(R.string.reg_employed_select);
        } else if (Constants.regOccupationKey.isEmpty()) {
            return getString(R.string.reg_occupation_select);
        } else if (Constants.regAnnualIncomeKey.isEmpty()) {
            return getString(R.string.reg_income_select);
        } else if (Constants.regFamilyStatusKey.isEmpty() || Constants.regFamilyTypeKey.isEmpty() || Constants.regFamilyValuesKey.isEmpty()) {
            return getString(R.string.reg_family_select);
        } else if (aboutMeEditText.getText().toString().trim().length() < ABOUT_ME_MIN) {
            return getString(R.string.reg_aboutme_min);
        }
        return null;
    }

    /** Sends the page as registration step 3; the values go by key, as on the other pages. */
    public final void submitRegistrationPage() {
        try {
            JSONObject reqObj = new JSONObject();
            reqObj.put("CommunityId", Constants.regCommunityKey);
            reqObj.put("MemberId", Constants.memberID);
            reqObj.put("Height", Constants.regHeightKey);
            reqObj.put("Physical_Status", Constants.regPhysicalStatusKey);
            reqObj.put("Education_Selected", Constants.regEducationKey);
            reqObj.put("Employed_In", Constants.regEmployedKey);
            reqObj.put("Occupation", Constants.regOccupationKey);
            reqObj.put("Income_Currency", Constants.regCurrencyKey);
            reqObj.put("Annual_Income", Constants.regAnnualIncomeKey);
            reqObj.put("Family_Status", Constants.regFamilyStatusKey);
            reqObj.put("Family_Type", Constants.regFamilyTypeKey);
            reqObj.put("Family_Value", Constants.regFamilyValuesKey);
            reqObj.put("About_Myself", aboutMeEditText.getText().toString().trim());
            CommonUtilities.getInstance().showProgressDialog(context, context.getResources().getString(R.string.progressmsg));
            ArrayList<String> registrationParams = new ArrayList<>();
            registrationParams.add(reqObj.toString());
            registrationParams.add(Constants.regCommunityKey);
            registrationParams.add(String.valueOf(3));
            registrationParams.add("");
            registrationParams.add("");
            registrationParams.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "InstallSrcTrack"));
            registrationParams.add(context.getResources().getString(R.string.APPRegistrationPage3));
            registrationParams.add(context.getResources().getString(R.string.APPRegistrationPage4));
            registrationParams.add("");
            registrationParams.add("");
            apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20050));
            Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(517), WebServiceUrlParameters.getInstance().getRetroFitParameters(registrationParams, 517));
            pendingCalls.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, this, 517);
        } catch (Exception e) {
            submitBlocked = false;
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onReceiveResult(int serviceCode, Response response) {
        submitBlocked = false;
        CommonUtilities.getInstance().cancelProgressDialog(context);
        try {
            JSONObject responseObject = CommonUtilities.getInstance().convertToJsonObject((String) response.body());
            if (responseObject != null && CommonUtilities.getInstance().isRegistrationServiceResponseValidOrNot(responseObject)) {
                Constants.proofEnable = responseObject.optString("PROOFENABLE", Constants.proofEnable);
                Constants.trkReferrer = getString(R.string.APPRegistrationPage3);
                DatabaseConnectionHelper databaseConnectionHelper = new DatabaseConnectionHelper(context);
                databaseConnectionHelper.openDB();
                databaseConnectionHelper.insertRegValues();
                databaseConnectionHelper.closeDB();
                Activity activity = getActivity();
                if (isFromIntermediate) {
                    // opened from the home screen's reminder: back to it
                    CommonServiceCodes.getInstance().callHomeMobileVerify(context, null);
                } else {
                    SharedPreferenceDataNew.sharedDataContextFile(context).savePref_file_value(getString(R.string.reg_page), "4");
                    startActivity(new Intent(context, Registration_ForthPage_Home_FragmentActivity.class).putExtra("secondPage", 0));
                }
                if (activity != null) {
                    activity.finish();
                }
            } else {
                CommonUtilities.getInstance().showErrorDialog(context, "Alert", Constants.errorMessage.isEmpty()
                        ? context.getResources().getString(R.string.common_error_msg) : Constants.errorMessage);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, serviceCode + "", response);
        }
    }

    @Override
    public void onReceiveError(int serviceCode, String message) {
        submitBlocked = false;
        if (isAdded()) {
            CommonUtilities.getInstance().cancelProgressDialog(context);
            CommonUtilities.getInstance().showErrorDialog(context, "Alert", context.getResources().getString(R.string.common_error_msg));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Call call : pendingCalls) {
            call.cancel();
        }
    }

    /** The host: opens the picker drawer and hears what was picked. */
    public interface ItemSelectListener {
        void onItemSelectNew(int flag, String from, String position);

        void openFragment(int index);
    }
}
