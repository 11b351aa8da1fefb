package app.viewprofile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.EditprofileSaveModel;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.palmatrimony.R;

import app.helpers.ViewHelper;
import app.api.ResultListener;
import app.payment.upi.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

/**
 * Fragment for editing one section of a profile; it handles clicks and request results itself and
 * tracks which free-text fields the user has changed.
 */
public class EditProfileSectionFragment extends Fragment
        implements View.OnClickListener, ResultListener {
    /**
     * These static fields are shared by every instance of the fragment and keep their values after
     * a fragment is destroyed, so a new instance may see values left by an earlier one.
     */
    public static boolean sharedFlag;
    public static int sharedCount1;
    public static int sharedCount2;
    public static int sharedCount3;
    public View view1;
    public EditText editText1;
    public View view2;
    public View view3;
    public EditText editText2;
    public TextView textView1;
    public View view4;
    public EditText editText3;
    public View view5;
    public View view6;
    public LinearLayout layout1;
    public TextView textView2;
    public View view7;
    public EditText editText4;
    public TextView textView3;
    public View view8;
    public LinearLayout layout2;
    public TextView textView4;
    public View view9;
    public EditText editText5;
    public TextView textView5;
    public View view10;
    public LinearLayout layout3;
    public TextView textView6;
    public View view11;
    public EditText editText6;
    public TextView textView7;
    public View view12;
    public LinearLayout layout4;
    public TextView textView8;
    public View view13;
    public EditText editText7;
    public LinearLayout layout5;
    public View view14;
    public LinearLayout layout6;
    public TextView textView9;
    public LinearLayout layout7;
    public EditText editText8;
    public LinearLayout layout8;
    public FieldListener listener;
    public LinearLayout layout9;
    public TextView textView10;
    public LinearLayout layout10;
    public EditText editText9;
    public LinearLayout layout11;
    public String value1;
    public LinearLayout layout12;
    public TextView textView11;
    public LinearLayout layout13;
    public EditText editText10;
    public LinearLayout layout14;
    public String value2;
    public LinearLayout layout15;
    public TextView textView12;
    public LinearLayout layout16;
    public EditText editText11;
    public TextView textView13;
    public String value3;
    public LinearLayout layout17;
    public TextView textView14;
    public LinearLayout layout18;
    public EditText editText12;
    public TextView textView15;
    public LinearLayout layout19;
    public TextView textView16;
    public LinearLayout layout20;
    public EditText editText13;
    public TextView textView17;
    public LinearLayout layout21;
    public TextView textView18;
    public LinearLayout layout22;
    public TextView textView19;
    public TextView textView20;
    public LinearLayout layout23;
    public TextView textView21;
    public LinearLayout layout24;
    public TextView textView22;
    public TextView textView23;
    public LinearLayout layout25;
    public TextView textView24;
    public LinearLayout layout26;
    public TextView textView25;
    public TextView textView26;
    public LinearLayout layout27;
    public TextView textView27;
    public LinearLayout layout28;
    public TextView textView28;
    public TextView textView29;
    public LinearLayout layout29;
    public TextView textView30;
    public LinearLayout layout30;
    public TextView textView31;
    public TextView textView32;
    public View view15;
    public TextView textView33;
    public LinearLayout layout31;
    public TextView textView34;
    public EditText editText14;
    public View view16;
    public TextView textView35;
    public LinearLayout layout32;
    public TextView textView36;
    public EditText editText15;
    public View view17;
    public TextView textView37;
    public LinearLayout layout33;
    public TextView textView38;
    public EditText editText16;
    public View view18;
    public TextView textView39;
    public LinearLayout layout34;
    public TextView textView40;
    public EditText editText17;
    public TextView textView41;
    public View view19;
    public TextView textView42;
    public LinearLayout layout35;
    public TextView textView43;
    public EditText editText18;
    public TextView textView44;
    public View view20;
    public TextView textView45;
    public LinearLayout layout36;
    public TextView textView46;
    public EditText editText19;
    public TextView textView47;
    public View view21;
    public TextView textView48;
    public LinearLayout layout37;
    public TextView textView49;
    public EditText editText20;
    public TextView textView50;
    public View view22;
    public TextView textView51;
    public Calendar calendar;
    public LinearLayout layout38;
    public TextView textView52;
    public EditText editText21;
    public TextView textView53;
    public View view23;
    public TextView textView54;
    public SimpleDateFormat dateFormat;
    public LinearLayout layout39;
    public TextView textView55;
    public EditText editText22;
    public TextView textView56;
    public View view24;
    public TextView textView57;
    public Calendar secondCalendar;
    public TextView textView58;
    public EditText editText23;
    public TextView textView59;
    public View view25;
    public TextView textView60;
    public View rootView;
    public LinearLayout layout40;
    public View view26;
    public TextView textView61;
    public View view27;
    public TextView textView62;
    public Activity activity;
    public LinearLayout layout41;
    public View view28;
    public TextView textView63;
    public View view29;
    public TextView textView64;
    public TextView textView65;
    public EditText editText24;
    public TextView textView66;
    public TextView textView67;
    public View view30;
    public TextView textView68;
    public DatePickerDialog datePickerDialog;
    public TextView textView69;
    public EditText editText25;
    public TextView textView70;
    public TextView textView71;
    public LinearLayout layout42;
    public TextView textView72;
    public String value4;
    public TextView textView73;
    public EditText editText26;
    public TextView textView74;
    public TextView textView75;
    public View view31;
    public TextView textView76;
    public boolean flag1;
    public TextView textView77;
    public EditText editText27;
    public TextView textView78;
    public TextView textView79;
    public View view32;
    public TextView textView80;
    public boolean flag2;
    public TextView textView81;
    public EditText editText28;
    public LinearLayout layout43;
    public LinearLayout layout44;
    public View view33;
    public TextView textView82;
    public TextView textView83;
    public TextView textView84;
    public LinearLayout layout45;
    public LinearLayout layout46;
    public View view34;
    public TextView textView85;
    public boolean flag3;
    public TextView textView86;
    public TextView textView87;
    public LinearLayout layout47;
    public View view35;
    public View view36;
    public TextView textView88;
    public TextView textView89;
    public TextView textView90;
    public LinearLayout layout48;
    public View view37;
    public View view38;
    public TextView textView91;
    public TextView textView92;
    public TextView textView93;
    public LinearLayout layout49;
    public LinearLayout layout50;
    public View view39;
    public TextView textView94;
    public boolean flag4;
    public TextView textView95;
    public TextView textView96;
    public LinearLayout layout51;
    public LinearLayout layout52;
    public View view40;
    public EditText editText29;
    public boolean flag5;
    public EditText editText30;
    public TextView textView97;
    public LinearLayout layout53;
    public View view41;
    public LinearLayout layout54;
    public String value5;
    public EditText editText31;
    public LinearLayout layout55;
    public View view42;
    public View view43;
    public LinearLayout layout56;
    public String value6;
    public EditText editText32;
    public LinearLayout layout57;
    public View view44;
    public View view45;
    public View view46;
    public LinearLayout layout58;
    public String value7;
    public EditText editText33;
    public LinearLayout layout59;
    public View view47;
    public View view48;
    public View view49;
    public LinearLayout layout60;
    public EditprofileSaveModel saveModel;
    public EditText editText34;
    public LinearLayout layout61;
    public LinearLayout layout62;
    public View view50;
    public TextView textView98;
    public View view51;
    public CheckBox checkBox;
    public EditText editText35;
    public LinearLayout layout63;
    public EditText editText36;
    public View view52;
    public TextView textView99;
    public View view53;
    public EditText editText37;
    public LinearLayout layout64;
    public EditText editText38;
    public View view54;
    public TextView textView100;
    public View view55;
    public EditText editText39;
    public LinearLayout layout65;
    public EditText editText40;
    public View view56;
    public TextView textView101;
    public TextView textView102;
    public EditText editText41;
    public LinearLayout layout66;
    public EditText editText42;
    public View view57;
    public TextView textView103;
    public TextView textView104;
    public EditText editText43;
    public LinearLayout layout67;
    public EditText editText44;
    public View view58;
    public LinearLayout layout68;
    public TextView textView105;
    public View view59;
    public EditText editText45;
    public EditText editText46;
    public View view60;
    public EditText editText47;
    public TextView textView106;
    public View view61;
    public EditText editText48;
    public View view62;
    public View view63;
    public EditText editText49;
    public TextView textView107;
    public View view64;
    public EditText editText50;
    public View view65;
    public View view66;
    public EditText editText51;
    public TextView textView108;
    public View view67 = null;
    public ArrayList<String> stringList = null;
    /**
     * Keys and values are both strings.
     */
    public c.e.a<String, String> valueMap = new c.e.a<>();
    public String value8 = null;
    public String value9 = null;
    public String value10 = null;
    /**
     * Flags below start false and are raised through setOptionFlag when the matching field is
     * edited.
     */
    public boolean flag6 = false;
    public boolean aboutFamilyChanged = false;
    public boolean educationDetailChanged = false;
    public boolean collegeChanged = false;
    public boolean occupationDetailChanged = false;
    public boolean annualIncomeChanged = false;
    public boolean organizationNameChanged = false;
    public String value11 = null;
    public String value12 = null;
    public String value13 = null;
    public String value14 = null;
    public String value15 = null;
    public String value16 = null;
    public String value17 = null;
    public String value18 = null;
    public String value19 = null;
    public String value20 = null;
    public String value21 = null;
    public String value22 = null;
    public String value23 = null;
    public String value24 = null;
    public String value25 = null;
    public String value26 = null;
    public String value27 = null;
    public String value28 = null;
    public String value29 = null;
    public String value30 = null;
    public String value31 = null;
    public String value32 = null;
    public String value33 = null;
    public String value34 = null;
    /**
     * These three start as empty strings rather than null, so code reading them can call string
     * methods without a null check.
     */
    public String value35 = "";
    public String value36 = "";
    public String value37 = "";
    /**
     * The service is built when the fragment object is constructed, before it is attached, using
     * base URL index 0.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
    /**
     * Holds this fragment as its own result listener, so request callbacks come back to the
     * methods of this class.
     */
    public ResultListener resultListener = this;
    /**
     * Requests made by this fragment are collected here so they can be reached as a group later.
     */
    public List<Call> calls = new ArrayList<>();
    public ProgressDialog progressDialog = null;
    public int count1 = 0;
    public int count2 = 0;
    public int count3 = 0;
    public String value38 = "";
    public String value39 = "";
    public String value40 = "";
    public boolean flag7 = false;

    // Marks the edited field identified by the given view id.
    public static void setOptionFlag(EditProfileSectionFragment f, int checkedId, boolean flag) {
        // Ids not listed fall through to the default branch and change nothing, so a new editable
        // field needs its own case here before its change is recorded.
        switch (checkedId) {
            // Each case assigns to the fragment passed in rather than to this instance, which is
            // why the method is static and takes the fragment as its first argument.
            case R.id.aboutmyfamilydesc:
                f.aboutFamilyChanged = flag;
                return;
            // Both annual-income view ids set annualIncomeChanged to true whatever the flag
            // argument is, so this field can be marked but never cleared through this method;
            // every other case copies the flag.
            case R.id.edit_doctor_annual_income_value:
            case R.id.edit_edt_annual_income_value:
                f.annualIncomeChanged = true;
                return;
            case R.id.edit_edt_college_value:
                f.collegeChanged = flag;
                return;
            case R.id.edit_edt_education_detail_value:
                f.educationDetailChanged = flag;
                return;
            case R.id.edit_edt_occupation_detail_value:
                f.occupationDetailChanged = flag;
                return;
            case R.id.edit_edt_organization_name_value:
                f.organizationNameChanged = flag;
                return;
            default:
                return;
        }
    }

    /**
     * Opens the profile screen for Constants.MATRIID with a blank user name and fixed "push" and
     * "from" extras; the receiving activity reads these keys by exact name, so their spelling must
     * match.
     */
    public final void openViewProfile() {
        try {
            Intent intent = new Intent(getActivity(), ViewProfileActivity.class);
            intent.putExtra("matriId", Constants.MATRIID);
            intent.putExtra("UserName", "");
            intent.putExtra("push", "frompush");
            intent.putExtra("from", "searchbyid");
            startActivity(intent);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Pads a non-negative value below 10 with one leading zero, e.g. 7 becomes "07" and 12 stays
     * "12"; values of 100 or more keep all their digits.
     */
    public static String formatTwoDigits(int i) {
        if (i >= 10) {
            return String.valueOf(i);
        }
        // A negative value also takes this branch, so -3 becomes "0-3".
        return ViewHelper.newBuilder("0").append(String.valueOf(i)).toString();
    }

    // True unless the current (or, if blank, the previous) currency key is "98".
    public final boolean isNonDefaultCurrency() {
        // Any exception, such as a null key, is logged and the method answers false, the same
        // answer given for key "98".
        try {
            // A blank current key (after trimming whitespace) falls back to the previous key, so
            // clearing the selection keeps the earlier currency's answer instead of treating blank
            // as a new value.
            String currencySpinnerValue = Constants.currencyTypeKey.trim().length() == 0 ? Constants.currencyTypeKeyOld : Constants.currencyTypeKey;
            // The comparison ignores case and does not trim the chosen key, so " 98" with padding
            // counts as non-default while "98" does not.
            return !currencySpinnerValue.equalsIgnoreCase("98");
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
            return false;
        }
    }

    /**
     * Callback that receives an int when a field is selected.
     */
    public interface FieldListener {
        void onFieldSelected(int i);
    }
}
