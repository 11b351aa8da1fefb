/*
 * Runs the horoscope step of a registration form: star, raasi, gothram, dosham, suddha, time and
 * place of birth, and chart style, all sent in one request. Picked values live in static fields of
 * Constants and in this class's static status strings, so they outlast this fragment while the
 * host shows picker pages. On each view creation populateFields redraws the screen from them, then
 * validateNextStep asks the host's PageNavigator for the first empty picker. The continue button
 * logs which values are filled and posts them through sendRegistrationRequest. On success,
 * onReceiveResult opens the next verification screen and clears the stored horoscope values.
 */
package app.viewprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.appsflyer.AppsFlyerLib;
import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.ui.activities.IdVerification;
import com.brinora.ui.fragments.VerifyMobile_FragmentActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.TimeElapseUtils;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.google.android.material.textfield.TextInputLayout;
import com.palmatrimony.R;

import app.api.ResultListener;
import app.payment.upi.TimePickerPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own ResultListener for the network reply and as the click listener for every field
 * and choice button. It must be attached to a host that implements PageNavigator, because onAttach
 * rejects any other host.
 */
public class RegistrationHoroscopeFragment extends Fragment implements ResultListener, View.OnClickListener {
    /**
     * Set in onAttach; every resource, colour, toast and dialog call here goes through it, so none
     * of them can run before attachment.
     */
    public Context context = null;
    /**
     * Rebuilt on each submit in sendRegistrationRequest rather than kept from an earlier call.
     */
    public ApiServices apiServices = null;
    /**
     * The host, cast in onAttach; every move to a picker page is a navigateToPage call with a
     * numeric code.
     */
    public RegistrationHoroscopeFragment.PageNavigator pageNavigator;
    /**
     * Handed to the enqueue call, so replies come back to onReceiveResult or onReceiveError on
     * this instance.
     */
    public ResultListener responseListener = this;
    /**
     * Each call built by sendRegistrationRequest is added here after it is created.
     */
    public List<Call> pendingCalls = new ArrayList<>();
    /**
     * Most of these fields only display stored values and open a picker page on click;
     * gothramInputEditText is the one field typed into directly.
     */
    public EditText starEditText, raasiEditText, gothramEditText, doshamEditText, gothramInputEditText,
            cityEditText, countryEditText, stateEditText, timeOfBirthEditText, chartStyleEditText;

    public LinearLayout suddhaLayout, doshamLayout;
    /**
     * Each yes, no and don't-know group is drawn as a three-way choice: the chosen button gets the
     * rounded selected background and white text, and the other two get the gray background and
     * button_text_color.
     */
    public Button suddhaYesButton, suddhaNoButton, suddhaDontKnowButton,
            doshamYesButton, doshamNoButton, doshamDontKnowButton,
            continueButton;

    public ScrollView scrollView;
    /**
     * The suddha and dosham labels are shown and hidden together with their button rows.
     */
    public TextView suddhaLabel, doshamLabel, infoLabel;
    /**
     * Wrappers that carry the hint, helper text and validation state of each field; populateFields
     * and clearValidation both write into them.
     */
    public TextInputLayout gothramInputLayout, starInputLayout, doshamInputLayout,gothramSelectLayout,
            raasiInputLayout, countryInputLayout, stateInputLayout, cityInputLayout,
            timeOfBirthInputLayout, chartStyleInputLayout;

    /**
     * Holds the text after the first '~' of an ExceptionBlock reply, passed on to the
     * service-exception handler.
     */
    public String exceptionDetail = null;

    /**
     * Set by any filled value found at submit; it decides whether the "no form filled" analytics
     * event is sent.
     */
    public boolean hasFilledField = false;
    /**
     * True when the typed gothram input is shown and its text lives in Constants.gothramVal. False
     * when the gothram select field is shown and its value lives in Constants.regGothram.
     * validateNextStep checks whichever value matches this flag.
     */
    public boolean gothramEnabled = false;

    /**
     * Static so the answer survives while the host shows other pages. The buttons set "1" for yes,
     * "2" for no and "3" for don't know; the initial "0" is set by none of them, and
     * clearRegistrationData sets an empty string.
     */
    public static String suddhaStatus = "0";
    /**
     * Uses the same digits as suddhaStatus; only "1" makes submit send the chosen dosham's server
     * key instead of the digit itself.
     */
    public static String doshamStatus = "0";
    /**
     * Last wheel position reported by onTimeChanged. It is static so a picker reopened later, even
     * from a new fragment instance, starts where the user left it.
     */
    public static int pickerHour;
    public static int pickerMinute;
    public static int pickerSecond;
    public static boolean pickerFlag;

    /**
     * Argument list for the submit request, rebuilt from scratch on every continue tap.
     */
    public ArrayList<String> requestParams;
    /**
     * The most recent picker built by showTimeOfBirthPicker, null until the first one.
     * validateNextStep checks it so a picker already on screen is not opened a second time.
     */
    public TimePickerPopup timePicker;

    /**
     * Walks the horoscope values in a fixed order and acts only on the first gap. Each test needs
     * the earlier value set and the next one empty, so one call opens at most one picker. For
     * example, doshamStatus "2" with no star goes to code 41, the code the star field's click
     * sends; once a star is stored but no raasi, it goes to 42. It runs after populateFields,
     * after a time is confirmed, after dosham No or Don't know, and on the gothram keyboard
     * action.
     */
    public void validateNextStep() {
        // A missing star is only chased once a dosham status other than "0" exists; with "0" and
        // no star this branch is skipped.
        if(!(doshamStatus.equalsIgnoreCase("0")) && Constants.starVal.isEmpty()) {
            pageNavigator.navigateToPage(41);
        } else if(!Constants.starVal.isEmpty() && Constants.raasiVal.isEmpty()) {
            pageNavigator.navigateToPage(42);
        } else if(!gothramEnabled && !Constants.raasiVal.isEmpty() && Constants.regGothram.isEmpty()) {
            pageNavigator.navigateToPage(43);
        } else if(gothramEnabled && !Constants.raasiVal.isEmpty() && Constants.gothramVal.isEmpty()) {
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), gothramInputEditText);
        } else if (!Constants.gothramVal.isEmpty() && Constants.timeOfBirth.isEmpty() && timePicker != null && !timePicker.isShowing()) {
            showTimeOfBirthPicker();
        } else if(!Constants.gothramVal.isEmpty() && Constants.timeOfBirth.isEmpty() && timePicker == null) {
            showTimeOfBirthPicker();
        } else if(!Constants.timeOfBirth.isEmpty() && Constants.regCountry.isEmpty()) {
            pageNavigator.navigateToPage(1);
        } else if(!Constants.regCountry.isEmpty() && Constants.regState.isEmpty()) {
            pageNavigator.navigateToPage(2);
        } else if(!Constants.regState.isEmpty() && Constants.regCity.isEmpty()) {
            pageNavigator.navigateToPage(3);
        } else if(!Constants.regCity.isEmpty() && Constants.horoChartStyleValue.isEmpty()) {
            pageNavigator.navigateToPage(4);
        }
    }

    /**
     * Blanks the stored star, raasi, dosham, gothram text, time and chart style, so populateFields
     * and validateNextStep then treat them as unfilled. Country, state, city and regGothram are
     * not touched. Both statuses become empty strings, which do not equal "0" in the status checks
     * elsewhere.
     */
    public final void clearRegistrationData() {
        try {
            Constants.starVal = "";
            Constants.starKey = "";
            Constants.raasiVal = "";
            Constants.raasiKey = "";
            suddhaStatus = "";
            doshamStatus = "";
            Constants.specifiedDoshamServerKeyVal = "";
            Constants.gothramVal = "";
            Constants.timeOfBirth = "";
            Constants.horoChartStyleKey = "";
            Constants.horoChartStyleValue = "";
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so the scroll runs after layout; calling scrollTo before the content has a height
        // has no effect.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, Constants.scrollPosition);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved to a shared static so the position survives the trip to a picker page and back,
        // and onResume restores it.
        Constants.scrollPosition = scrollView.getScrollY();
    }

    /**
     * Mirrors the typed gothram into Constants.gothramVal after every edit, so submit and
     * validateNextStep read the current text without touching the view. It is registered before
     * populateFields runs, so the setText there also passes through it.
     */
    public final TextWatcher gothramWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence c, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence c, int start, int count, int after) {
            // this method is called before the text is changed...
        }

        public void afterTextChanged(Editable c) {

            // An emptied field stores an empty string, which validateNextStep and submit treat as
            // no typed gothram.
            Constants.gothramVal = gothramInputEditText.getText().toString();

        }
    };

    /**
     * Redraws the page from the stored values each time onCreateView runs. It sets the hints
     * first, because the helper texts here and the later clearValidation calls are formatted from
     * those hints. It then fills the fields, picks the gothram mode and styles the dosham and
     * suddha buttons from their statuses. It ends with validateNextStep, so building the view can
     * move straight on to the next picker.
     */
    public void populateFields() {
        // Hidden by default; further down in this method, only a stored specific dosham or dosham
        // status "1" brings it back.
        doshamInputLayout.setVisibility(View.GONE);

        //set vernacular values
        String[] vernacularValues = CommonServiceCodes.getInstance().getVernacularValue(context, 0, 0);
        // Requires at least four entries, because indexes 0 to 3 supply the star, raasi, gothram
        // and dosham texts. A null or shorter array falls back to the bundled default array, which
        // is indexed the same way but without a length check.
        if (vernacularValues != null && vernacularValues.length > 3) {
            starInputLayout.setHint(vernacularValues[0]);
            raasiInputLayout.setHint(vernacularValues[1]);
            gothramEditText.setHint(vernacularValues[2]);
            doshamLabel.setText(vernacularValues[3]);
            doshamInputLayout.setHint(vernacularValues[3]);
            gothramInputLayout.setHint(vernacularValues[2]);

        } else {
            // vernacular values are not present.
            // use default values.
            String[] defaultVernacularValues = context.getResources().getStringArray(R.array.South_Vernacular_value);
            starInputLayout.setHint(defaultVernacularValues[0]);
            raasiInputLayout.setHint(defaultVernacularValues[1]);
            gothramEditText.setHint(defaultVernacularValues[2]);
            doshamLabel.setText(defaultVernacularValues[3]);
            doshamInputLayout.setHint(defaultVernacularValues[3]);
            gothramInputLayout.setHint(defaultVernacularValues[2]);

        }

        // Each string resource is formatted with the hint just set, so these lines must stay after
        // the hint assignments.
        raasiInputLayout.setHelperText(String.format(getString(R.string.Raasi), raasiInputLayout.getHint()));
        gothramInputLayout.setHelperText(String.format(getString(R.string.enter_gothra), gothramInputLayout.getHint()));
        gothramSelectLayout.setHint(String.format(getString(R.string.select_gothra), gothramEditText.getHint()));
        gothramSelectLayout.setHelperText(String.format(getString(R.string.Gothra), gothramEditText.getHint()));


        // Copies a typed gothram into the select-field value, so the select field also shows it
        // and regGothram is filled whenever a typed gothram exists.
        if(!Constants.gothramVal.isEmpty()) {
            Constants.regGothram = Constants.gothramVal;
        }

        // Each picker field is filled only when its stored value is non-empty; otherwise it stays
        // as inflated and shows its hint.
        if (!Constants.raasiVal.isEmpty())
            raasiEditText.setText(Constants.raasiVal);
        if (!Constants.starVal.isEmpty())
            starEditText.setText(Constants.starVal);
        if (!Constants.regGothram.isEmpty())
            gothramEditText.setText(Constants.regGothram);
        if (!Constants.regCountry.isEmpty())
            countryEditText.setText(Constants.regCountry);
        if (!Constants.regState.isEmpty())
            stateEditText.setText(Constants.regState);
        if (!Constants.regCity.isEmpty())
            cityEditText.setText(Constants.regCity);

        // A stored specific dosham is shown in its field and the dosham list field is revealed.
        // The suddha Yes button is drawn selected here whatever suddhaStatus holds, although the
        // suddha block below restyles it for statuses "1", "2" and "3".
        if (!Constants.specifiedDoshamVal.isEmpty()) {
            doshamEditText.setText(Constants.specifiedDoshamVal);

            suddhaYesButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            suddhaYesButton.setBackgroundResource(R.drawable.rounded_selected_button);
            suddhaNoButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
            suddhaNoButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            suddhaDontKnowButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
            suddhaDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));

            doshamInputLayout.setVisibility(View.VISIBLE);
        }
        // The stored time is shown as text only; the picker's wheel position comes from the static
        // picker fields instead.
        if (!Constants.timeOfBirth.isEmpty())
            timeOfBirthEditText.setText(Constants.timeOfBirth);
        // Copies the registration mother-tongue key into the working key only while the working
        // key is empty, so an existing value wins.
        if(!Constants.regMotherTongueKey.equalsIgnoreCase("") && Constants.motherToungeKey.isEmpty()){
            Constants.motherToungeKey = Constants.regMotherTongueKey;
        }
        if (!Constants.horoChartStyleValue.isEmpty()) {
            chartStyleEditText.setText(Constants.horoChartStyleValue);
        }
        // Community keys 137 and 123 replace the gothram input hint with their own string
        // resource. This runs after the helper text was formatted above, so the helper text still
        // uses the earlier hint.
        if(Constants.regCommunityKey.equals("137")) {
            gothramInputLayout.setHint(context.getResources().getString(R.string.gothra_nadar));
        }else if(Constants.regCommunityKey.equals("123")) {
            gothramInputLayout.setHint(context.getResources().getString(R.string.gothra_maratha));
        }
        // Picks the gothram control. Visibility flag 1 with caste mandatory "1" shows the select
        // field; flag 3 shows the typed input; anything else shows the typed input prefilled from
        // gothramVal. For example, flag 1 with regCasteMandatory "0" falls to the last branch and
        // shows the typed input. gothramEnabled records the choice for validateNextStep.
        if(Constants.gothramVisiblility == 1 && Constants.regCasteMandatory.equals("1")) {
            gothramInputEditText.setVisibility(View.GONE);
            gothramSelectLayout.setVisibility(View.VISIBLE);
            gothramInputLayout.setVisibility(View.GONE);
            if (!Constants.regGothram.isEmpty())
                gothramEditText.setText(Constants.regGothram);
            gothramEnabled = false;
        } else if(Constants.gothramVisiblility == 3) {
            gothramInputEditText.setVisibility(View.VISIBLE);
            gothramInputLayout.setVisibility(View.VISIBLE);
            gothramSelectLayout.setVisibility(View.GONE);
            if(!Constants.regGothram.isEmpty())
                gothramEditText.setText(Constants.regGothram);
            gothramEnabled = true;
        } else {
            gothramInputEditText.setVisibility(View.VISIBLE);
            gothramInputLayout.setVisibility(View.VISIBLE);
            // This setText fires gothramWatcher, which writes the same text back into
            // Constants.gothramVal.
            gothramInputEditText.setText(Constants.gothramVal);
            gothramSelectLayout.setVisibility(View.GONE);
            gothramEnabled = true;
        }

        // Restores the dosham buttons from the stored status. "1" also shows the dosham list
        // field, "2" and "3" keep it hidden, and any other status leaves the buttons as inflated
        // and only shows the row.
        if (doshamStatus.equalsIgnoreCase("1")) {
            doshamYesButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            doshamYesButton.setBackgroundResource(R.drawable.rounded_selected_button);
            doshamNoButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
            doshamDontKnowButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
            doshamDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));

            doshamInputLayout.setVisibility(View.VISIBLE);
            doshamLabel.setVisibility(View.VISIBLE);
            doshamLayout.setVisibility(View.VISIBLE);
        } else if (doshamStatus.equalsIgnoreCase("2")) {
            doshamNoButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            doshamNoButton.setBackgroundResource(R.drawable.rounded_selected_button);
            doshamYesButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
            doshamYesButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            doshamDontKnowButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
            doshamDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));

            doshamInputLayout.setVisibility(View.GONE);
            doshamLabel.setVisibility(View.VISIBLE);
            doshamLayout.setVisibility(View.VISIBLE);

        } else if (doshamStatus.equalsIgnoreCase("3")) {
            doshamDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            doshamDontKnowButton.setBackgroundResource(R.drawable.rounded_selected_button);
            doshamYesButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
            doshamYesButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            doshamNoButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
            doshamNoButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));

            doshamInputLayout.setVisibility(View.GONE);
            doshamLabel.setVisibility(View.VISIBLE);
            doshamLayout.setVisibility(View.VISIBLE);
        } else {
            doshamLabel.setVisibility(View.VISIBLE);
            doshamLayout.setVisibility(View.VISIBLE);
        }

        // The suddha handling runs after the dosham row and can override it. Religion key "1" with
        // mother tongue key "31" and a suddha status of exactly "0" shows only the suddha
        // question. A status emptied by clearRegistrationData does not match "0" and falls to the
        // final branch, which hides the suddha row.
        if (Constants.regReligionKey.equalsIgnoreCase("1") && Constants.regMotherTongueKey.equalsIgnoreCase("31") && suddhaStatus.equalsIgnoreCase("0")) {
            doshamLabel.setVisibility(View.GONE);
            doshamLayout.setVisibility(View.GONE);
            suddhaLabel.setVisibility(View.VISIBLE);
            suddhaLayout.setVisibility(View.VISIBLE);
        } else if (suddhaStatus.equalsIgnoreCase("2")) {
            suddhaYesButton.setBackground(ContextCompat.getDrawable(context,R.drawable.reg_btn_bg_gray));
            suddhaYesButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            suddhaNoButton.setBackground(context.getDrawable(R.drawable.rounded_selected_button));
            suddhaNoButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            suddhaDontKnowButton.setBackground(context.getDrawable(R.drawable.reg_btn_bg_gray));
            suddhaDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            suddhaLayout.setVisibility(View.VISIBLE);
            suddhaLabel.setVisibility(View.VISIBLE);
            doshamLayout.setVisibility(View.VISIBLE);
            doshamLabel.setVisibility(View.VISIBLE);
            if (doshamStatus.equalsIgnoreCase("1")) {
                doshamInputLayout.setVisibility(View.VISIBLE);
                doshamYesButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                doshamYesButton.setBackgroundResource(R.drawable.rounded_selected_button);
                doshamNoButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamNoButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                doshamDontKnowButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            } else if (doshamStatus.equalsIgnoreCase("2")) {
                doshamInputLayout.setVisibility(View.GONE);
                doshamEditText.setText("");
                doshamNoButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                doshamNoButton.setBackgroundResource(R.drawable.rounded_selected_button);
                doshamYesButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamYesButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                doshamDontKnowButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            } else if (doshamStatus.equalsIgnoreCase("3")) {
                doshamInputLayout.setVisibility(View.GONE);
                doshamEditText.setText("");
                doshamDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                doshamDontKnowButton.setBackgroundResource(R.drawable.rounded_selected_button);
                doshamYesButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamYesButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                doshamNoButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamNoButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            } else {
                doshamInputLayout.setVisibility(View.GONE);
                doshamEditText.setText("");
                doshamDontKnowButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                doshamYesButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamYesButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                doshamNoButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamNoButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            }
        } else if (suddhaStatus.equalsIgnoreCase("3")) {
            suddhaDontKnowButton.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_selected_button));
            suddhaDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            suddhaYesButton.setBackground(context.getDrawable(R.drawable.reg_btn_bg_gray));
            suddhaYesButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            suddhaNoButton.setBackground(context.getDrawable(R.drawable.reg_btn_bg_gray));
            suddhaNoButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            suddhaLayout.setVisibility(View.VISIBLE);
            suddhaLabel.setVisibility(View.VISIBLE);
            doshamLayout.setVisibility(View.GONE);
            doshamLabel.setVisibility(View.GONE);
            if (doshamStatus.equalsIgnoreCase("1")) {
                doshamInputLayout.setVisibility(View.VISIBLE);
                doshamLabel.setVisibility(View.VISIBLE);
                doshamLayout.setVisibility(View.VISIBLE);
                doshamYesButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                doshamYesButton.setBackgroundResource(R.drawable.rounded_selected_button);
                doshamNoButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamNoButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                doshamDontKnowButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            } else if (doshamStatus.equalsIgnoreCase("2")) {
                doshamEditText.setText("");
                doshamInputLayout.setVisibility(View.GONE);
                doshamLabel.setVisibility(View.VISIBLE);
                doshamLayout.setVisibility(View.VISIBLE);
                doshamNoButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                doshamNoButton.setBackgroundResource(R.drawable.rounded_selected_button);
                doshamYesButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamYesButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                doshamDontKnowButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            } else if (doshamStatus.equalsIgnoreCase("3")) {
                doshamEditText.setText("");
                doshamInputLayout.setVisibility(View.GONE);
                doshamLabel.setVisibility(View.VISIBLE);
                doshamLayout.setVisibility(View.VISIBLE);
                doshamDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                doshamDontKnowButton.setBackgroundResource(R.drawable.rounded_selected_button);
                doshamYesButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamYesButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                doshamNoButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamNoButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            } else {
                doshamEditText.setText("");
                doshamLabel.setVisibility(View.VISIBLE);
                doshamLayout.setVisibility(View.VISIBLE);
                doshamDontKnowButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                doshamYesButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamYesButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                doshamNoButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamNoButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            }
        } else if (suddhaStatus.equalsIgnoreCase("1")) {
            suddhaYesButton.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_selected_button));
            suddhaYesButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            suddhaNoButton.setBackground(context.getDrawable(R.drawable.reg_btn_bg_gray));
            suddhaNoButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            suddhaDontKnowButton.setBackground(context.getDrawable(R.drawable.reg_btn_bg_gray));
            suddhaDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
            suddhaLayout.setVisibility(View.VISIBLE);
            suddhaLabel.setVisibility(View.VISIBLE);
            doshamLayout.setVisibility(View.GONE);
            doshamInputLayout.setVisibility(View.GONE);
            doshamLabel.setVisibility(View.GONE);
        } else {
            suddhaLabel.setVisibility(View.GONE);
            suddhaLayout.setVisibility(View.GONE);
        }
        // Called last, so opening the page with partial data jumps to the first unfilled picker.
        validateNextStep();
    }

    /**
     * Opens a new time picker on each call, seeded with the last wheel position held in the static
     * picker fields. onTimeChanged keeps those fields current while the wheels move.
     * onTimeConfirmed stores and shows the formatted time, then calls validateNextStep, which
     * moves on to the country page when no country is set. Any exception, including a host context
     * that is not an Activity for the cast in show, is caught and logged.
     */
    public final void showTimeOfBirthPicker() {
        try {
            TimePickerPopup.TimePickerConfig config = new TimePickerPopup.TimePickerConfig(context, new TimePickerPopup.TimePickerCallback() {
                @Override
                public void onTimeConfirmed(int hour, int minute, String am, String time) {
                    Constants.timeOfBirth = time;
                    timeOfBirthEditText.setText(time);

                    validateNextStep();

                    // The confirmed time is reported to the navigation tracker with codes 4 and
                    // 207.
                    CommonServiceCodes.getInstance().trackNavigationDrawer(context, 4, 207);
                }

                @Override
                public void onTimeChanged(int selectedHour, int selectedMinute, int selectedSecond, boolean isPM) {
                    // Only stored here, not applied to the field; a later picker reads these
                    // values back through restoreState.
                    pickerHour = selectedHour;
                    pickerMinute = selectedMinute;
                    pickerSecond = selectedSecond;
                    pickerFlag = isPM;
                }
            });
            // The button labels are fixed text rather than string resources, and both buttons
            // share the accent colour.
            config.confirmText = "SET";
            config.cancelText = "CANCEL";
            config.textSize = 16;
            config.cancelColor = ContextCompat.getColor(context, R.color.colorAccentNew);
            config.confirmColor = ContextCompat.getColor(context, R.color.colorAccentNew);
            // Kept in the field so validateNextStep can tell whether a picker is already on
            // screen.
            timePicker = new TimePickerPopup(config, null);
            // Before any wheel change, the four static values hold Java's defaults of 0, 0, 0 and
            // false.
            timePicker.restoreState(pickerHour, pickerMinute, pickerSecond, pickerFlag);
            timePicker.show((Activity) context);

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof RegistrationHoroscopeFragment.PageNavigator) {
            pageNavigator = (RegistrationHoroscopeFragment.PageNavigator) context;
        } else {
            throw new ClassCastException(context.toString() + " must implemenet ThirdPage_Registration_Fragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as a fragment's view must be; the fragment
        // manager adds it later.
        View rootView = inflater.inflate(R.layout.fragment_registration_fourthpage, container, false);
        // Applied to the whole view tree first; the continue button and the info label get a
        // specific regular font further down.
        CommonUtilities.getInstance().overrideFonts(context, rootView);

        scrollView = (ScrollView) rootView.findViewById(com.razorpay.R.id.scrollView);

        starEditText = (EditText) rootView.findViewById(R.id.reg_star_textView);
        raasiEditText = (EditText) rootView.findViewById(R.id.reg_rassi_textView);
        gothramEditText = (EditText) rootView.findViewById(R.id.reg_gothra_textView);
        doshamEditText = (EditText) rootView.findViewById(R.id.reg_dosham_textView);
        timeOfBirthEditText = (EditText) rootView.findViewById(R.id.reg_timeofbirth_textView);
        countryEditText = (EditText) rootView.findViewById(R.id.reg_countryofbirth_textView);
        stateEditText = (EditText) rootView.findViewById(R.id.reg_stateofbirth_textView);
        cityEditText = (EditText) rootView.findViewById(R.id.reg_cityofbirth_editText);

        //following suddhajadhagam, doshamModule
        suddhaLayout = (LinearLayout) rootView.findViewById(R.id.suddha_jadhagam_linearLayout);
        // The suddha and dosham groups each have a LinearLayout of three buttons, toggled as a
        // unit by populateFields and onClick.
        doshamLayout = (LinearLayout) rootView.findViewById(R.id.dosham_linearLayout);
        suddhaYesButton = (Button) rootView.findViewById(R.id.reg_suddhayes_button);
        suddhaNoButton = (Button) rootView.findViewById(R.id.reg_suddhano_button);
        suddhaDontKnowButton = (Button) rootView.findViewById(R.id.reg_suddhadont_button);
        continueButton = (Button) rootView.findViewById(R.id.reg_pagefourthcontinue_button);

        gothramInputEditText = (EditText) rootView.findViewById(R.id.reg_gothra_edittext);
        infoLabel = rootView.findViewById(R.id.textView);
        suddhaLabel = (TextView) rootView.findViewById(R.id.reg_suddha_label);
        doshamLabel = (TextView) rootView.findViewById(R.id.reg_dosham_label);
        chartStyleEditText = (EditText) rootView.findViewById(R.id.tvChartStyle);

        //Dosham
        doshamYesButton = (Button) rootView.findViewById(R.id.reg_doshamyes_button);
        doshamNoButton = (Button) rootView.findViewById(R.id.reg_doshamno_button);
        doshamDontKnowButton = (Button) rootView.findViewById(R.id.reg_doshamdont_button);

        // These wrappers are looked up without casts, relying on the generic findViewById.
        gothramInputLayout = rootView.findViewById(R.id.input_reg_gothra_edittext);
        starInputLayout = rootView.findViewById(R.id.til_star);
        doshamInputLayout = rootView.findViewById(R.id.til_select_dasam);
        gothramSelectLayout = rootView.findViewById(R.id.til_gothra);
        raasiInputLayout = rootView.findViewById(R.id.til_raasi);
        chartStyleInputLayout = rootView.findViewById(R.id.tilChartStyle);
        timeOfBirthInputLayout = rootView.findViewById(R.id.tilTOB);
        countryInputLayout = rootView.findViewById(R.id.tilCOB);
        stateInputLayout = rootView.findViewById(R.id.tilSOB);
        cityInputLayout = rootView.findViewById(R.id.tilCityOfBirth);

        // adding listeners for editTexts
        starEditText.setOnClickListener(this);
        raasiEditText.setOnClickListener(this);
        gothramEditText.setOnClickListener(this);
        doshamEditText.setOnClickListener(this);
        timeOfBirthEditText.setOnClickListener(this);
        countryEditText.setOnClickListener(this);
        stateEditText.setOnClickListener(this);
        cityEditText.setOnClickListener(this);

        suddhaYesButton.setOnClickListener(this);
        suddhaNoButton.setOnClickListener(this);
        suddhaDontKnowButton.setOnClickListener(this);
        chartStyleEditText.setOnClickListener(this);

        continueButton.setOnClickListener(this);
        // Only the gothram input is watched; every other field changes only through stored values
        // and populateFields.
        gothramInputEditText.addTextChangedListener(gothramWatcher);
        doshamYesButton.setOnClickListener(this);
        doshamNoButton.setOnClickListener(this);
        doshamDontKnowButton.setOnClickListener(this);

        // set fonts for components
        CommonUtilities.getInstance().overrideFonts(context, continueButton, context.getString(R.string.font_regular));
        CommonUtilities.getInstance().overrideFonts(context, infoLabel, context.getString(R.string.font_regular));

        // Any editor action on the typed gothram, such as the keyboard's done key, advances the
        // flow. Returning false lets the default handling still run.
        gothramInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                validateNextStep();
                return false;
            }
        });

        // Runs after every view is bound and every listener is attached, because it reads and
        // writes all of them and its setText calls reach gothramWatcher.
        populateFields();

        // Resets each field's error state with a label and an arrow icon. The dosham, time,
        // country, state and city fields then have their helper text turned off.
        CommonUtilities.getInstance().clearValidation(doshamInputLayout,
                doshamEditText, getString(R.string.Dosham), getResources().getDrawable(R.drawable.reg_arrow));
        doshamInputLayout.setHelperTextEnabled(false);

        CommonUtilities.getInstance().clearValidation(starInputLayout,
                starEditText, getString(R.string.Star), getResources().getDrawable(R.drawable.reg_arrow));

        CommonUtilities.getInstance().clearValidation(raasiInputLayout,
                raasiEditText, String.format(getString(R.string.Raasi), raasiInputLayout.getHint()), getResources().getDrawable(R.drawable.reg_arrow));

        CommonUtilities.getInstance().clearValidation(gothramInputLayout,
                gothramInputEditText, String.format(getString(R.string.enter_gothra), gothramInputLayout.getHint()), getResources().getDrawable(R.drawable.reg_arrow));

        CommonUtilities.getInstance().clearValidation(chartStyleInputLayout,
                chartStyleEditText, getString(R.string.Chart_Style), getResources().getDrawable(R.drawable.reg_arrow));

        // These four labels are plain text, unlike the resource strings used above.
        CommonUtilities.getInstance().clearValidation(timeOfBirthInputLayout,
                timeOfBirthEditText, "Time of birth for horoscope", getResources().getDrawable(R.drawable.reg_arrow));
        timeOfBirthInputLayout.setHelperTextEnabled(false);

        CommonUtilities.getInstance().clearValidation(countryInputLayout,
                countryEditText, "Country of Birth", getResources().getDrawable(R.drawable.reg_arrow));
        countryInputLayout.setHelperTextEnabled(false);

        CommonUtilities.getInstance().clearValidation(stateInputLayout,
                stateEditText, "State of Birth", getResources().getDrawable(R.drawable.reg_arrow));
        stateInputLayout.setHelperTextEnabled(false);

        CommonUtilities.getInstance().clearValidation(cityInputLayout,
                cityEditText, "City of Birth", getResources().getDrawable(R.drawable.reg_arrow));
        cityInputLayout.setHelperTextEnabled(false);

        return rootView;
    }

    /**
     * Routes every registered view by id. Picker fields check connectivity, start a load timer and
     * ask the host for a page. The choice buttons update suddhaStatus or doshamStatus and restyle
     * their row. Continue logs analytics and submits.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.reg_pagefourthcontinue_button:
                // One analytics event is sent for each filled value, and any of them sets
                // hasFilledField.
                if (!Constants.starVal.isEmpty()){
                    hasFilledField = true;
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_Complete_Screen_Horoscope), context.getResources().getString(R.string.Star_Filled), 1L);
                }
                if (!Constants.raasiVal.isEmpty()){
                    hasFilledField = true;
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_Complete_Screen_Horoscope), context.getResources().getString(R.string.Rasi_Filled), 1L);
                }
                if (!Constants.gothramVal.isEmpty()){
                    hasFilledField = true;
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_Complete_Screen_Horoscope), context.getResources().getString(R.string.Gothra_Filled), (long)1);
                }
                if (!Constants.specifiedDoshamVal.isEmpty()) {
                    hasFilledField = true;
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_Complete_Screen_Horoscope), context.getResources().getString(R.string.Doshamsele_Filled), (long) 1);
                }
                if (!Constants.regCountry.isEmpty()){
                    hasFilledField = true;
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_Complete_Screen_Horoscope), context.getResources().getString(R.string.Countryofbirth_Filled), 1L);
                }
                if (!Constants.regState.isEmpty()){
                    hasFilledField = true;
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_Complete_Screen_Horoscope), context.getResources().getString(R.string.Stateofbirth_Filled), 1L);
                }
                if (!Constants.regCity.isEmpty()){
                    hasFilledField = true;
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_Complete_Screen_Horoscope), context.getResources().getString(R.string.Cityofbirth_Filled), 1L);
                }
                // Time and chart style count just like the picked fields; chart style is checked
                // by its display value.
                if (!Constants.timeOfBirth.isEmpty()){
                    hasFilledField = true;
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_Complete_Screen_Horoscope), context.getResources().getString(R.string.Timeofbirth_Filled), 1L);
                }
                if (!Constants.horoChartStyleValue.isEmpty()){
                    hasFilledField = true;
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_Complete_Screen_Horoscope), context.getResources().getString(R.string.characterstyped), (long) 1);
                }
                // A dosham status other than "0" counts as filled. With "0", the "no form filled"
                // event is sent only when no value above was filled.
                if (!doshamStatus.equalsIgnoreCase("0")) {
                    hasFilledField = true;
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_Complete_Screen_Horoscope), context.getResources().getString(R.string.Dosham_Filled), (long) 1);
                } else if (!hasFilledField) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_Complete_Screen_Horoscope), context.getResources().getString(R.string.Noform_Filled), (long) 1);
                }
                // The page-load timer starts before the network check, so it also starts when
                // offline.
                TimeElapseUtils.getInstance(context)
                        .trackStart(getString(R.string.name_page_load),
                                new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS,getString(R.string.category_Register),getString(R.string.name_page_load),
                                        getString(R.string.completeregistration)));
                // Only with a connection is the progress dialog shown and the request built and
                // queued.
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(getActivity(), context.getResources().getString(R.string.category_Register),
                            context.getResources().getString(R.string.action_click), context.getResources().getString(R.string.label_Register_page_4_Complete_Registration), 1L);

                    try {
                        // Dismissed in onReceiveResult's finally block, or in onReceiveError for
                        // the error it handles.
                        CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));

                        JSONObject params = new JSONObject();
                        params.put("Star", Constants.starKey);
                        params.put("Raasi", Constants.raasiKey);
                        params.put("Suthajatakam", suddhaStatus);
                        // Yes sends the chosen dosham's server key; any other status is sent as
                        // its own digit, so No sends "2".
                        if (doshamStatus.equalsIgnoreCase("1")) {
                            params.put("Chevvai_Dosham", Constants.specifiedDoshamServerKeyVal);
                        } else {
                            params.put("Chevvai_Dosham", doshamStatus);
                        }
                        // Sent as the fixed string "0" on every submit.
                        params.put("Publish", "0");
                        params.put("GothramId", Constants.regGothramKey);
                        // A typed gothram wins over the selected one when both exist; with no
                        // typed text the selected name is sent.
                        if(!Constants.gothramVal.isEmpty()) {
                            params.put("GothramText", Constants.gothramVal);
                        }else {
                            params.put("GothramText", Constants.regGothram);
                        }

                        // Birth details travel as a second JSON string. Country and state are sent
                        // as keys, while the city is sent as its stored display value.
                        JSONObject birthDetailsParams = new JSONObject();
                        birthDetailsParams.put("TimeofBirth", Constants.timeOfBirth);
                        birthDetailsParams.put("CountrySel", Constants.regCountryKey);
                        birthDetailsParams.put("StateSel", Constants.regStateKey);
                        birthDetailsParams.put("CitySel", Constants.regCity);
                        birthDetailsParams.put("chartSel", Constants.horoChartStyleKey);

                        // The list carries no names, so the order of these adds is the only thing
                        // that tells the values apart.
                        requestParams = new ArrayList<>();
                        requestParams.add(Constants.memberID);
                        requestParams.add(params.toString());
                        requestParams.add(birthDetailsParams.toString());
                        requestParams.add(Constants.regCommunityKey);
                        requestParams.add(context.getResources().getString(R.string.APPRegistrationPage4));

                        // Chooses the next page name sent with the request: the ID verification
                        // page when proofEnable is "1", otherwise the congratulations page. A null
                        // flag takes the second path.
                        if (Constants.proofEnable != null && Constants.proofEnable.equalsIgnoreCase("1")) {
                            requestParams.add(context.getResources().getString(R.string.IdVerficationPage));
                        } else {
                            requestParams.add(context.getResources().getString(R.string.APPCongrats));
                        }

                        // Two empty strings fill the last two positions of the list.
                        requestParams.add("");
                        requestParams.add("");
                        // 2068 is the service code used for the endpoint, and 20053 comes back as
                        // requestId in onReceiveResult.
                        sendRegistrationRequest(requestParams, 2068, 20053);

                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
                } else {
                    // Offline only shows a toast; no progress dialog was opened, so there is
                    // nothing to dismiss.
                    CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
                }

                // Sent whether or not the request was queued.
                CommonServiceCodes.getInstance().sendFATrack(context,R.string.screen_reghoro,R.string.action_regcontinue,R.string.screen_regmob);

                break;

            // Each picker click is gated on connectivity; offline shows a network error dialog
            // instead of navigating.
            case R.id.reg_star_textView:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    TimeElapseUtils.getInstance(context)
                            .trackStart(getString(R.string.name_event_load),
                                    new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                                            getString(R.string.name_event_load), getString(R.string.star)));

                    pageNavigator.navigateToPage(41);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            case R.id.reg_rassi_textView:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    TimeElapseUtils.getInstance(context)
                            .trackStart(getString(R.string.name_event_load),
                                    new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                                            getString(R.string.name_event_load), getString(R.string.rassi)));

                    pageNavigator.navigateToPage(42);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            case R.id.reg_gothra_textView:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    TimeElapseUtils.getInstance(context)
                            .trackStart(getString(R.string.name_event_load),
                                    new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                                            getString(R.string.name_event_load), getString(R.string.gothram)));

                    pageNavigator.navigateToPage(43);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            case R.id.reg_dosham_textView:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {

                    TimeElapseUtils.getInstance(context)
                            .trackStart(getString(R.string.name_event_load),
                                    new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                                            getString(R.string.name_event_load), getString(R.string.specifieddosham)));

                    pageNavigator.navigateToPage(128);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            case R.id.reg_timeofbirth_textView:
                // Both branches open a fresh picker, so a tap always shows one.
                if(timePicker != null && !timePicker.isShowing()) {
                    showTimeOfBirthPicker();
                } else {
                    showTimeOfBirthPicker();
                }
                break;
            case R.id.reg_countryofbirth_textView:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    TimeElapseUtils.getInstance(context)
                            .trackStart(getString(R.string.name_event_load),
                                    new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                                            getString(R.string.name_event_load), "CountryofBirth"));

                    // A new country makes the state, city and chart style stale, so they are
                    // cleared before the country page opens. validateNextStep then asks for them
                    // again in order.
                    Constants.regState = "";
                    Constants.regStateKey = "";
                    Constants.regCity = "";
                    Constants.horoChartStyleValue = "";
                    Constants.horoChartStyleKey = "";
                    pageNavigator.navigateToPage(1);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            case R.id.reg_stateofbirth_textView:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {

                    // State needs a country first; without one a toast is shown and nothing opens.
                    if (Constants.regCountry.isEmpty()) {

                        TimeElapseUtils.getInstance(context)
                                .trackStart(getString(R.string.name_event_load),
                                        new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                                                getString(R.string.name_event_load), "StateofBirth"));
                        CommonUtilities.getInstance().displayToastMessage("Please Select Country of birth", context);
                    } else {
                        pageNavigator.navigateToPage(2);
                    }

                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            case R.id.reg_cityofbirth_editText:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {

                    TimeElapseUtils.getInstance(context)
                            .trackStart(getString(R.string.name_event_load),
                                    new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                                            getString(R.string.name_event_load), "CityofBirth"));

                    // City needs both a country and a state, checked in that order, and each gap
                    // has its own toast.
                    if (Constants.regCountry.isEmpty()) {

                        CommonUtilities.getInstance().displayToastMessage("Please Select Country of birth", context);
                    } else if (Constants.regState.isEmpty()) {

                        CommonUtilities.getInstance().displayToastMessage("Please Select State of birth", context);
                    } else {
                        pageNavigator.navigateToPage(3);
                    }
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            // Yes hides the whole dosham question and goes straight to the star page (code 41);
            // doshamStatus keeps whatever value it had.
            case R.id.reg_suddhayes_button: //Sudha Yes Button

                suddhaStatus = "1";

                suddhaYesButton.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_selected_button));
                suddhaYesButton.setTextColor(ContextCompat.getColor(context,R.color.white));
                suddhaNoButton.setBackground(context.getDrawable(R.drawable.reg_btn_bg_gray));
                suddhaNoButton.setTextColor(ContextCompat.getColor(context,R.color.button_text_color));
                suddhaDontKnowButton.setBackground(context.getDrawable(R.drawable.reg_btn_bg_gray));
                suddhaDontKnowButton.setTextColor(ContextCompat.getColor(context,R.color.button_text_color));

                doshamLayout.setVisibility(View.GONE);
                doshamInputLayout.setVisibility(View.GONE);
                doshamLabel.setVisibility(View.GONE);
                pageNavigator.navigateToPage(41);
                break;
            case R.id.reg_suddhano_button: //SuddhaNo Button

                // No reveals the dosham row and list field but stays on this page.
                suddhaStatus = "2";

                suddhaYesButton.setBackground(ContextCompat.getDrawable(context, R.drawable.reg_btn_bg_gray));
                suddhaYesButton.setTextColor(ContextCompat.getColor(context,R.color.button_text_color));
                suddhaDontKnowButton.setBackground(context.getDrawable(R.drawable.reg_btn_bg_gray));
                suddhaDontKnowButton.setTextColor(ContextCompat.getColor(context,R.color.button_text_color));
                suddhaNoButton.setBackground(context.getDrawable(R.drawable.rounded_selected_button));
                suddhaNoButton.setTextColor(ContextCompat.getColor(context,R.color.white));

                doshamLayout.setVisibility(View.VISIBLE);
                doshamLabel.setVisibility(View.VISIBLE);
                doshamInputLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.reg_suddhadont_button: //SuddhaDont know button

                // Don't know has the same layout effect as No: the dosham row and list field show
                // and no page opens.
                suddhaStatus = "3";
                suddhaYesButton.setBackground(ContextCompat.getDrawable(context, R.drawable.reg_btn_bg_gray));
                suddhaYesButton.setTextColor(ContextCompat.getColor(context,R.color.button_text_color));
                suddhaNoButton.setBackground(context.getDrawable(R.drawable.reg_btn_bg_gray));
                suddhaNoButton.setTextColor(ContextCompat.getColor(context,R.color.button_text_color));
                suddhaDontKnowButton.setBackground(context.getDrawable(R.drawable.rounded_selected_button));
                suddhaDontKnowButton.setTextColor(ContextCompat.getColor(context,R.color.white));

                doshamLayout.setVisibility(View.VISIBLE);
                doshamLabel.setVisibility(View.VISIBLE);
                doshamInputLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.reg_doshamyes_button:

                // Yes needs a specific dosham, so the dosham list page opens at once (128, the
                // code the dosham field's click sends).
                doshamStatus = "1";

                doshamInputLayout.setVisibility(View.VISIBLE);

                doshamYesButton.setTextColor(ContextCompat.getColor(context,R.color.white));
                doshamYesButton.setBackgroundResource(R.drawable.rounded_selected_button);
                doshamNoButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamNoButton.setTextColor(ContextCompat.getColor(context,R.color.button_text_color));
                doshamDontKnowButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamDontKnowButton.setTextColor(ContextCompat.getColor(context,R.color.button_text_color));

                pageNavigator.navigateToPage(128);
                break;
            case R.id.reg_doshamno_button:
                // No drops the specific dosham name and key and empties the field, then lets
                // validateNextStep pick the next step.
                doshamStatus = "2";

                doshamInputLayout.setVisibility(View.GONE);
                Constants.specifiedDoshamVal = "";
                Constants.specifiedDoshamKeyVal = "";
                doshamEditText.setText("");
                doshamNoButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                doshamNoButton.setBackgroundResource(R.drawable.rounded_selected_button);

                doshamYesButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamYesButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                doshamDontKnowButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));

                validateNextStep();

                // Both No and Don't know report to the navigation tracker with codes 4 and 128.
                CommonServiceCodes.getInstance().trackNavigationDrawer(context, 4, 128);
                break;
            case R.id.reg_doshamdont_button:

                // Same clearing and auto-advance as No, but with status "3".
                doshamStatus = "3";

                doshamInputLayout.setVisibility(View.GONE);
                Constants.specifiedDoshamVal = "";
                Constants.specifiedDoshamKeyVal = "";
                doshamEditText.setText("");

                doshamDontKnowButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                doshamDontKnowButton.setBackgroundResource(R.drawable.rounded_selected_button);

                doshamYesButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamYesButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                doshamNoButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                doshamNoButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));

                validateNextStep();

                CommonServiceCodes.getInstance().trackNavigationDrawer(context, 4, 128);

                break;
            // Opens the chart style page with code 4, behind the same connectivity check as the
            // other pickers.
            case R.id.tvChartStyle:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    TimeElapseUtils.getInstance(context)
                            .trackStart(getString(R.string.name_event_load),
                                    new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                                            getString(R.string.name_event_load), "CountryofBirth"));

                    pageNavigator.navigateToPage(4);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * PageNavigator interface used to communicate fragment with activity
     */
    public interface PageNavigator {
        /**
         * Receives the numeric page code of the step to show; the codes sent from this class are 1
         * to 4, 41, 42, 43 and 128.
         */
        void navigateToPage(int serviceCode);
    }

    @Override
    public void onReceiveResult(int requestId, Response response) {
        try {
            // The call is typed Call<String>, so the body arrives as a raw string and is parsed
            // here.
            String jsonValue = (String) response.body();
            JSONObject jsonObject = CommonUtilities.getInstance().convertToJsonObject(jsonValue);

            // Tested before the ExceptionBlock check, so a null body never reaches the contains
            // call.
            if (jsonValue == null || jsonValue.isEmpty()) {
                CommonUtilities.getInstance().showErrorDialog(getActivity(), "Alert", context.getResources().getString(R.string.common_error_msg));

            } else if (jsonValue.contains("ExceptionBlock")) {
                try {
                    // For example, the body "ExceptionBlock~detail" yields "detail". A body with
                    // no '~' throws on index 1, and the inner catch logs it.
                    exceptionDetail = jsonValue.split("~")[1];
                    if (!exceptionDetail.isEmpty())
                        CommonUtilities.getInstance().serviceException(context, exceptionDetail);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestId, response);
                }

            } else if (jsonObject.has("UPDATEHORODETAILS")) {
                try {
                    // The value under UPDATEHORODETAILS is read as a string and parsed again into
                    // its own object.
                    JSONObject jObject = new JSONObject(jsonObject.getString("UPDATEHORODETAILS"));

                    // Matches only when RESPONSECODE holds the string "200", because JSONObject
                    // returns a numeric 200 as an Integer, which never equals a String. Any other
                    // code does nothing beyond closing the dialog.
                    if (jObject.get("RESPONSECODE").equals("200")) {

                        // When proofEnable is "1", the next screen is ID verification with the
                        // proof list from MEMBERINFO.PROOFLIST. If that object is missing, the
                        // exception is caught and none of the steps after it run.
                        if (Constants.proofEnable != null && !Constants.proofEnable.isEmpty() && Constants.proofEnable.equalsIgnoreCase("1")) {
                            //call ID verification page
                            Constants.trkReferrer = getString(R.string.APPRegistrationPage4);
                            Intent intent = new Intent(getActivity(), IdVerification.class);
                            intent.putExtra("proofEnable", Constants.proofEnable);
                            intent.putExtra("proofList", jsonObject.getJSONObject("MEMBERINFO").getJSONObject("PROOFLIST").toString());
                            startActivity(intent);
                        } else {// mobile verification screen
                            // Without proof checking, mobile verification follows; both paths
                            // record this page as the referrer first.
                            Constants.trkReferrer = getString(R.string.APPRegistrationPage4);
                            startActivity(new Intent(getActivity(), VerifyMobile_FragmentActivity.class));
                        }

                        // Cleared only on success, so a failed submit keeps everything the user
                        // picked.
                        clearRegistrationData();

                        // An attribution event marks the completed step before the host closes.
                        AppsFlyerLib.getInstance().logEvent(context, "Registration Fourth Screen", null);
                        // Finishing the host removes it from the back stack, so pressing back on
                        // the verification screen does not return to this form.
                        getActivity().finish();
                    }

                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestId, response);
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestId, response);
        } finally {
            CommonUtilities.getInstance().cancelProgressDialog(getActivity());
        }
    }

    /**
     * Builds a request for the given service code from the positional params and queues it; the
     * reply arrives on responseListener tagged with requestCode. The base URL is always built from
     * 2068, whatever serviceCode is passed. Exceptions while building are logged and nothing is
     * queued.
     */
    public final void sendRegistrationRequest(ArrayList<String> params, int serviceCode, int requestCode) {

        try {
            apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(2068));
            Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(serviceCode), WebServiceUrlParameters.getInstance().getRetroFitParameters(params, requestCode));
            // Added before queuing, so the list also holds calls whose reply has not arrived yet.
            pendingCalls.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, requestCode);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    @Override
    public void onReceiveError(int requestId, String errorMessage) {
        // Only the error message "1" is handled, and only while the fragment is still added,
        // because the dialog needs a live context; any other message is ignored here.
        if (errorMessage.equalsIgnoreCase("1")) {
            if (isAdded()) {
                CommonUtilities.getInstance().cancelProgressDialog(context);
                CommonUtilities.getInstance().showErrorDialog(context, "Alert", context.getResources().getString(R.string.common_error_msg));
            }
        }

    }
}
