/*
 * Loads, edits and saves a member's partner preferences during registration. loadRegisterPPData
 * posts a request, and the string reply is flattened by parsePartnerResponse into ppModels and
 * into static Constants fields; a PartnerPreferenceAdapter draws that list. openRightPanel either
 * fetches age or height options for a bottom RangePickerPopup or opens a picker fragment in a
 * right-hand drawer, and the selection callbacks write the chosen key and value into the slot at
 * selectedSection/selectedItem. The save button checks the age, height and income ranges held in
 * Constants, and buildPartnerJson then serialises every slot for the save request. All replies
 * arrive in onReceiveResult, routed by the request code given to AddToEnqueue, and most selection
 * callbacks hide the skip menu item.
 */
package com.brinora.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.EditprofileSaveModel;
import com.brinora.data.model.MemberPartnerInfoModel;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.data.model.RegisterPPmodel;
import com.brinora.data.model.StatusModel;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.FirebaseAnalyticsOperation;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.google.android.material.snackbar.Snackbar;
import com.palmatrimony.R;

import app.callback.RefineSearchDoshamParser;
import app.adapter.PartnerPreferenceAdapter;
import app.viewprofile.ProfileFieldPickerFragment;
import app.viewprofile.RefineSearchFragment2;
import app.api.ResultListener;
import app.payment.upi.RangePickerPopup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterPPActivity extends AppCompatActivity implements ProfileFieldPickerFragment.FieldSelectionListener,
        RefineSearchFragment2.SelectionListener, ResultListener, PartnerPreferenceAdapter.SelectionListener {
    /**
     * Static, so it is shared by every instance and outlives this activity. buildPartnerJson sends
     * it as the Partner_Description field, while that row's own value goes into partnerDescJson.
     */
    public static String partnerDescription = "";
    public Context activityContext;
    /**
     * Written by parsePartnerResponse from RESPONSECODE and read by the 20027 branch of
     * onReceiveResult right after parsing. If the reply fails to parse, it keeps its earlier
     * value.
     */
    public String responseCode = "";
    /**
     * Written by parsePartnerResponse together with responseCode; shown as a toast when the load
     * reply code is not "200".
     */
    public String errorDesc = "";
    public RecyclerView recyclerView;
    public Button saveButton;
    public ProgressBar progressBar;
    public RelativeLayout connectionTimeOutLayout;
    public DrawerLayout drawerLayout;
    public FrameLayout rightSlidingFrame;
    public FragmentManager fragmentManager;
    public PartnerPreferenceAdapter partnerAdapter;
    /**
     * The adapter holds this same list instance, so anything appended to it shows after
     * notifyDataSetChanged. Each successful parse appends one RegisterPPmodel whose inner list
     * holds the fields of all sections. Selection callbacks index into it through selectedSection
     * and selectedItem.
     */
    public ArrayList<RegisterPPmodel> ppModels = new ArrayList<>();
    /**
     * Filled in onCreate from the PPdbFiled string array, keyed by the text before the first comma
     * and mapped to the text after it.
     */
    public ArrayMap<String, String> dbFieldMap = new ArrayMap<>();
    /**
     * Rebuilt by buildPartnerJson each time it meets the Partner_Description row. saveRegisterPP
     * sends "{}" when it is still null.
     */
    public JSONObject partnerDescJson = null;
    /**
     * Row index of the field being edited. In the code shown only onSelectionChanged sets it, so
     * it starts at 0. applySelectedValue, onIncomeChanged and the range-picker callback all read
     * it.
     */
    public int selectedSection = 0;
    /**
     * Slot index inside the row at selectedSection. It is set together with selectedSection and
     * read by the same callbacks.
     */
    public int selectedItem = 0;
    /**
     * Recreated by saveRegisterPP and openRightPanel before each request. It is dismissed by the
     * 2101, 2102 and 20028 branches of onReceiveResult and by onReceiveError.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Built once per activity instance from the base URL at index 0; every request in this class
     * goes through it.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
    /**
     * Passed to every AddToEnqueue call, so replies come back to onReceiveResult and failures come
     * back to onReceiveError on this activity.
     */
    public ResultListener responseCallback = this;
    /**
     * Every call enqueued by this activity is appended here.
     */
    public List<Call> activeCalls = new ArrayList<>();
    /**
     * Starts true so the skip item is shown. disableSkipOption clears it, and onCreateOptionsMenu
     * reads it when the menu is rebuilt.
     */
    public Boolean skipOptionVisible = true;

    /**
     * Strips one leading comma from multi-select values, so ",3,5" becomes "3,5".
     * applySelectedValue then closes the drawer and writes the result into the current slot.
     */
    @Override
    public void onFieldSelected(int position, String key, String value) {
        disableSkipOption();
        String newValue = value;
        // Only a leading comma is removed, because replaceFirst runs only when the value starts
        // with one. Commas inside the value are kept.
        if (!value.isEmpty() && value.startsWith(",")) {
            newValue = newValue.replaceFirst(",", "");
        }
        applySelectedValue(key, newValue);
    }

    /**
     * An empty key returns before anything changes, including the stored indexes. Otherwise it
     * records the row and slot, so later callbacks that read selectedSection/selectedItem target
     * this field. It then stores the key, value and status list and redraws the list.
     */
    @Override
    public void onSelectionChanged(int rowIndex, int slotIndex, String key, String value, ArrayList<StatusModel> statusList) {
        if (key.isEmpty()) return;
        disableSkipOption();
        selectedSection = rowIndex;
        selectedItem = slotIndex;
        ppModels.get(rowIndex).getmMemberPartnerInfoModel().get(slotIndex).setKey(key);
        ppModels.get(rowIndex).getmMemberPartnerInfoModel().get(slotIndex).setValue(value);
        ppModels.get(rowIndex).getmMemberPartnerInfoModel().get(slotIndex).setStatusList(statusList);
        partnerAdapter.notifyDataSetChanged();
    }

    /**
     * Only position 0 acts: it closes the drawer if it is open. Other positions do nothing.
     */
    @Override
    public void onPositionSelected(int position) {
        if (position == 0) {
            if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
                drawerLayout.closeDrawer(rightSlidingFrame);
            }
        }
    }

    /**
     * Only hides the skip menu item; no slot is changed.
     */
    @Override
    public void onFinished() {
        disableSkipOption();
    }

    /**
     * Same handling as onFieldSelected: it hides skip, strips one leading comma and applies the
     * value to the current slot. The selectedId argument is not used.
     */
    @Override
    public void onValueSelected(int selectedId, String key, String value) {
        disableSkipOption();
        String newValue = value;
        if (!value.isEmpty() && value.startsWith(",")) {
            newValue = newValue.replaceFirst(",", "");
        }
        applySelectedValue(key, newValue);
    }

    /**
     * Unlike applySelectedValue, this uses the id passed in as the slot index within row
     * selectedSection and leaves the drawer as it is. It neither redraws the adapter nor hides the
     * skip item.
     */
    @Override
    public void onIncomeChanged(int selectedId, String key, String value) {
        ppModels.get(selectedSection).getmMemberPartnerInfoModel().get(selectedId).setKey(key);
        ppModels.get(selectedSection).getmMemberPartnerInfoModel().get(selectedId).setValue(value);
    }

    /**
     * Routes each reply by the request code it was enqueued with: 20027 for the initial load, 2101
     * and 2102 for age and height options, and 20028 for the save.
     */
    @Override
    public void onReceiveResult(int requestCode, Response result) {
        String response;
        switch (requestCode) {
            // parsePartnerResponse runs before the reply is checked, because it sets the
            // responseCode and errorDesc read below and appends the parsed rows to ppModels.
            case 20027:
                try {
                    response = (String) result.body();
                    parsePartnerResponse(response);
                    if (!response.isEmpty()) {
                        // The reply text is split on "~" and the second part goes to
                        // serviceException. A marker reply with no "~" throws here, and the catch
                        // below tracks it.
                        if (response.contains("ExceptionBlock")) {
                            String[] exception = response.split("~");
                            Toast.makeText(activityContext,getResources().getString(R.string.connection_timeout), Toast.LENGTH_SHORT).show();
                            if (!exception[1].isEmpty()) {
                                connectionTimeOutLayout.setVisibility(View.VISIBLE);
                                CommonUtilities.getInstance().serviceException(activityContext, exception[1]);
                            }
                        } else {
                            // On "200" the list and save button appear, and the adapter is pointed
                            // at ppModels again before redrawing.
                            if (responseCode.equalsIgnoreCase("200")) {
                                connectionTimeOutLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                saveButton.setVisibility(View.VISIBLE);
                                partnerAdapter.items = ppModels;
                                partnerAdapter.notifyDataSetChanged();
                            } else {
                                CommonUtilities.getInstance().displayToastMessage(errorDesc, activityContext);
                            }
                        }
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.common_error_msg), activityContext);
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, result);
                } finally {
                    // Runs on every path, including the exception path, so the loading spinner
                    // never stays up after a 20027 reply.
                    progressBar.setVisibility(View.GONE);
                }
                break;

            // Age (2101) and height (2102) option replies share one parser. The picker opens only
            // when at least one option is parsed, and the request code is passed on so the picker
            // callback knows which range it is setting.
            case 2101:
            case 2102:
            {
                try {
                    String string_response = ((String) result.body());
                    JSONObject jsonObject = CommonUtilities.getInstance().convertToJsonObject(string_response);
                    RefineSearchDoshamParser doshamParser = new RefineSearchDoshamParser(this);
                    // Options are parsed only when the reply's RESPONSECODE and ERRORDESC pass the
                    // shared validity check; otherwise the dialog is just dismissed.
                    if (CommonUtilities.getInstance().isServiceResponseValidOrNot(jsonObject.getString("RESPONSECODE"), jsonObject.getString("ERRORDESC"))) {
                        ArrayList<RefineSearchCheckBox_ModelClass> doshamOptions = (ArrayList<RefineSearchCheckBox_ModelClass>) doshamParser.parseResponse(requestCode, jsonObject);
                        if (doshamOptions != null && doshamOptions.size() > 0) {
                            showRefinePicker(doshamOptions, requestCode);
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, result);
                } finally {
                    // openRightPanel creates and shows this dialog before enqueuing 2101 or 2102,
                    // so it exists by the time this reply arrives.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                break;
            }
            // A save reply counts as a success only when MEMBERPARTNERINFO is present with
            // RESPONSECODE "200". onBackPressed then moves on to the next screen and finishes this
            // one, and the confirmation toast follows.
            case 20028:
                try {
                    EditprofileSaveModel editProfileSaveModel = RetrofitConnect.getInstance().dataConvertor(result, EditprofileSaveModel.class);
                    if (editProfileSaveModel != null && editProfileSaveModel.MEMBERPARTNERINFO != null && editProfileSaveModel.MEMBERPARTNERINFO.RESPONSECODE.equalsIgnoreCase("200")) {
                        onBackPressed();
                        CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.register_pp_save), activityContext);
                    } else {
                        // Any other reply shows the server's ERRORDESC. If the model or its
                        // MEMBERPARTNERINFO is null, the exception goes to the catch below and is
                        // tracked.
                        CommonUtilities.getInstance().displayToastMessage(editProfileSaveModel.MEMBERPARTNERINFO.ERRORDESC, activityContext);
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, result);
                } finally {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                break;

        }
    }


    /**
     * The save reply calls this to leave the screen. super runs first and partnerLookingStatus is
     * cleared. An open drawer is closed and the method returns early, so the screen stays put in
     * that case.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.partnerLookingStatus = "";
        if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
            drawerLayout.closeDrawer(rightSlidingFrame);
            return;
        }
        // The payment-page flag decides the next screen: the registration payment activity, looked
        // up by class name, or the home screen.
        if (CommonUtilities.getInstance().isPaymentPageEnable()) {
            Intent registerPaymentIntent = new Intent().setClassName(getApplicationContext(), NoPhotoActivity.REGISTRATION_PAYMENT);
            startActivity(registerPaymentIntent);
        } else {
            Intent homeScreenIntent = new Intent(getApplicationContext(), HomeScreenActivity.class);
            startActivity(homeScreenIntent);
        }
        // This activity is finished after the next one starts, and then the transition is applied
        // with argument 1; onCreate uses 0 when the screen opens.
        finish();
       CommonUtilities.getInstance().setTransition(this, 1);
    }


    /**
     * The whole setup is wrapped in one try. An exception part-way through is only tracked, so
     * later steps such as listeners, the adapter or the first load may not have run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.registerpp);
            CommonUtilities.getInstance().setTransition(this, 0);
            activityContext = this;
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(getResources().getString(R.string.register_pp_title));
            }

            // Stays true while this screen exists; onDestroy sets it back to false.
            Constants.isEditProfile = true;
            rightSlidingFrame = (FrameLayout) findViewById(R.id.reg_right_sliding_frameLayout);
            drawerLayout = (DrawerLayout) findViewById(R.id.reg_first_drawer_layout);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
            saveButton = (Button) findViewById(R.id.btnRegisterPPSave);
            progressBar = (ProgressBar) findViewById(R.id.mProgress);
            connectionTimeOutLayout = (RelativeLayout) findViewById(R.id.mConnectionTimeOutLay);
            // Locked closed, the drawer cannot be swiped open. Only openRightPanel's openDrawer
            // call shows it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightSlidingFrame);
            // The timeout layout acts as a retry button that reloads the preferences.
            connectionTimeOutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadRegisterPPData();
                }
            });

            // The checks run in order and the first failing one shows its message. Only when all
            // of them pass is the save sent and the analytics event logged.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Age keys are parsed as integers, so both must be numeric whenever both are
                    // set. A To age below the From age is rejected.
                    if (!TextUtils.isEmpty(Constants.partnerAgeFromKey) && !TextUtils.isEmpty(Constants.partnerAgeToKey) && (Integer.parseInt(Constants.partnerAgeToKey) < Integer.parseInt(Constants.partnerAgeFromKey))) {
                        CommonUtilities.showEditFieldMissed(RegisterPPActivity.this, getResources().getString(R.string.pp_valid_basic_validation));
                    } else if ((!TextUtils.isEmpty(Constants.partnerAgeFromKey) && !TextUtils.isEmpty(Constants.partnerAgeToKey)) && ((Integer.parseInt(Constants.partnerAgeToKey) - Integer.parseInt(Constants.partnerAgeFromKey)) > 22)) {
                        CommonUtilities.showEditFieldMissed(RegisterPPActivity.this, getResources().getString(R.string.pp_age_difference_validation));
                    } else if (!TextUtils.isEmpty(Constants.partnerHeightFromKey) && !TextUtils.isEmpty(Constants.partnerHeightToKey) && (Float.parseFloat(Constants.partnerHeightToKey) < Float.parseFloat(Constants.partnerHeightFromKey))) {
                        CommonUtilities.showEditFieldMissed(RegisterPPActivity.this, "valid No. of Height To option");
                    } else if ((!TextUtils.isEmpty(Constants.partnerAnnualIncomeFromKey) && (!Constants.partnerAnnualIncomeFromKey.equalsIgnoreCase("1") || !Constants.partnerAnnualIncomeFromKey.equalsIgnoreCase("29") || !Constants.partnerAnnualIncomeFromKey.equalsIgnoreCase("0"))) && !TextUtils.isEmpty(Constants.partnerAnnualIncomeToKey) && !Constants.partnerAnnualIncomeToKey.equals("0") && (Float.parseFloat(Constants.partnerAnnualIncomeToKey) < Float.parseFloat(Constants.partnerAnnualIncomeFromKey))) {
                        CommonUtilities.showEditFieldMissed(RegisterPPActivity.this, getResources().getString(R.string.pp_income_from_to_validation));
                    } else {
                        saveRegisterPP();
                        CommonServiceCodes.getInstance().sendFATrack(RegisterPPActivity.this, R.string.screen_regpp,
                                R.string.action_regsave, R.string.screen_regpp);
                    }
                }
            });

            // Each entry must contain a comma. An entry without one throws on index 1, and the
            // onCreate catch tracks it.
            String[] dbArray = getResources().getStringArray(R.array.PPdbFiled);
            for (String aDbArray : dbArray) {
                String[] fieldData = aDbArray.split(",");
                dbFieldMap.put(fieldData[0], fieldData[1]);
            }

            // The adapter is given ppModels itself, so rows appended later by parsePartnerResponse
            // appear after notifyDataSetChanged.
            partnerAdapter = new PartnerPreferenceAdapter(activityContext);
            partnerAdapter.items = ppModels;
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activityContext, 1, false);
            mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(mLinearLayoutManager);
            recyclerView.setAdapter(partnerAdapter);

            // Runs before loadRegisterPPData, which reads Constants.memberID and
            // Constants.regCommunityKey for its parameters.
            CommonUtilities.getInstance().loadSharedPreferencesIntoConstants(this);
            loadRegisterPPData();
            FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this,getResources().getString(R.string.screen_regpp));
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    /**
     * Sends member id, community key and "1" as the parameters, and the reply returns under code
     * 20027. Without a network the timeout layout is shown instead, and tapping it calls this
     * method again.
     */
    public final void loadRegisterPPData() {
        if (CommonUtilities.getInstance().isNetAvailable(this)) {
            progressBar.setVisibility(View.VISIBLE);
            connectionTimeOutLayout.setVisibility(View.GONE);
            // MATRIID is copied here, and saveRegisterPP reads it, so the save relies on this load
            // having run first.
            Constants.MATRIID = Constants.memberID;
            ArrayList<String> parameters = new ArrayList<String>();
            parameters.add(Constants.MATRIID);
            parameters.add(Constants.regCommunityKey);
            parameters.add("1");
            Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2052), WebServiceUrlParameters.getInstance().getRetroFitParameters(parameters, 20027));
            activeCalls.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 20027);
        } else {
            connectionTimeOutLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.network_msg), this);
        }

    }


    /**
     * The non-cancelable dialog blocks the screen until the 20028 reply or onReceiveError
     * dismisses it. Parameters go in this order: member id, community key, the field JSON, then
     * the description JSON.
     */
    private void saveRegisterPP() {
        try {
            progressDialog = new ProgressDialog(activityContext);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Processing...");
            progressDialog.show();
            ArrayList<String> parameters = new ArrayList<String>();
            parameters.add(Constants.MATRIID);
            parameters.add(Constants.regCommunityKey);
            parameters.add(buildPartnerJson());
            // buildPartnerJson runs just before this check because it may create partnerDescJson;
            // only if no description row was found is an empty object sent.
            if (partnerDescJson == null) {
                partnerDescJson = new JSONObject();
            }
            parameters.add(partnerDescJson.toString());
            Call<EditprofileSaveModel> call = apiServices.doSaveRegisterPP(UrlGenerator.getRetrofitRequestUrlForPost(2068), WebServiceUrlParameters.getInstance().getRetroFitParameters(parameters, 20028));
            activeCalls.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 20028);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    /**
     * Walks every slot of every row and puts one entry per database field into a JSON object.
     * Later slots with the same field overwrite earlier ones, because put replaces the value. If
     * an exception is thrown part-way, it is tracked and the fields gathered so far are still
     * returned.
     */
    public final String buildPartnerJson() {
        String partnerJson = "";
        JSONObject body = null;
        try {
            body = new JSONObject();
            if (ppModels != null && ppModels.size() > 0) {
                for (int outermodels = 0; outermodels < ppModels.size(); outermodels++) {
                    ArrayList<MemberPartnerInfoModel> innerModels = ppModels.get(outermodels).getmMemberPartnerInfoModel();
                    if (innerModels != null && innerModels.size() > 0) {
                        for (int inner = 0; inner < innerModels.size(); inner++) {
                            MemberPartnerInfoModel model = innerModels.get(inner);
                            if (model != null) {
                                // For the description row, the static partnerDescription is sent
                                // in the main body along with Publish 0. The row's own value goes
                                // into a fresh partnerDescJson that is sent as a separate
                                // parameter.
                                if (model.getDispType().equalsIgnoreCase("3") && model.getDbField().equalsIgnoreCase("Partner_Description")) {
                                    partnerDescJson = new JSONObject();
                                    partnerDescJson.put("" + model.getDbField(), model.getValue());
                                    body.put("" + model.getDbField(), partnerDescription);
                                    body.put("Publish", 0);
                                } else if (model.getDbField().equalsIgnoreCase("Age_From")) {
                                    body.put("" + model.getDbField(), Constants.partnerAgeFromKey);
                                } else if (model.getDbField().equalsIgnoreCase("Age_To")) {
                                    body.put("" + model.getDbField(), Constants.partnerAgeToKey);
                                } else if (model.getDbField().equalsIgnoreCase("Height_From")) {
                                    body.put("" + model.getDbField(), Constants.partnerHeightFromKey);
                                } else if (model.getDbField().equalsIgnoreCase("Height_To")) {
                                    body.put("" + model.getDbField(), Constants.partnerHeightToKey);
                                }else if (model.getDbField().equalsIgnoreCase("Chevvai_Dosham")) {
                                    if(!Constants.partnerDoshamKey.trim().equalsIgnoreCase("1")){
                                        body.put("Chevvai_Dosham", Constants.partnerDoshamKey);
                                    }else{
                                        body.put("Chevvai_Dosham", Constants.partnerDoshamCATServerKey);
                                    }
                                } else if (!model.getReqType().equalsIgnoreCase("93")) {
                                    body.put("" + model.getDbField(), CommonUtilities.getInstance().getAnyKey(model.getKey()));
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        if (body != null) {
            partnerJson = body.toString();
        }
        return partnerJson;
    }

    /**
     * invalidateOptionsMenu in disableSkipOption makes this run again, so the skip item follows
     * skipOptionVisible. If inflation fails, the default menu handling is returned.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.registration_payment, menu);
            MenuItem skipItem = menu.findItem(R.id.menu_skip);
            if (skipOptionVisible) {
                skipItem.setVisible(true);
            } else {
                skipItem.setVisible(false);
            }
            return true;
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
            return super.onCreateOptionsMenu(menu);
        }
    }

    /**
     * Resets the flag that onCreate set, so other screens no longer see edit-profile mode once
     * this one is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Constants.isEditProfile = false;
    }

    /**
     * The hardware back key is always consumed. It closes an open drawer or shows the "go back"
     * snackbar, and onBackPressed is not reached from here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
                drawerLayout.closeDrawer(rightSlidingFrame);
                return true;
            }
            Snackbar.make(drawerLayout, getResources().getString(R.string.reg_goback), 0).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * partnerLookingStatus is cleared for every menu item. Home only shows the same snackbar as
     * the back key. Skip logs an event, opens the registration payment screen and finishes this
     * one without saving.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Constants.partnerLookingStatus = "";
        switch (item.getItemId()) {
            case android.R.id.home:
                Snackbar.make(drawerLayout, getResources().getString(R.string.reg_goback), 0).show();
                break;
            case R.id.menu_skip:
                CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_regpp,
                        R.string.action_regskip, R.string.screen_regpay);
                Intent registerPaymentIntent = new Intent().setClassName(getApplicationContext(), NoPhotoActivity.REGISTRATION_PAYMENT);
                startActivity(registerPaymentIntent);
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * The drawer is closed before the empty-key check, so an empty key still closes the panel but
     * leaves the slot unchanged. Otherwise the key and value go into the slot at
     * selectedSection/selectedItem.
     */
    public final void applySelectedValue(String key, String value) {
        if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
            drawerLayout.closeDrawer(rightSlidingFrame);
        }
        if (key.isEmpty()) return;
        ppModels.get(selectedSection).getmMemberPartnerInfoModel().get(selectedItem).setKey(key);
        ppModels.get(selectedSection).getmMemberPartnerInfoModel().get(selectedItem).setValue(value);
        partnerAdapter.notifyDataSetChanged();
    }

    /**
     * The request code selects the action: range codes fetch options over the network, 0 closes
     * the drawer, and any other code opens a picker fragment in the drawer.
     */
    public void openRightPanel(int requestCode) {
        // Age (49, 50) and height (51, 52) ranges are loaded from the server and shown in a picker
        if ((requestCode == 49 || requestCode == 50) && CommonUtilities.getInstance().isNetAvailable(this)) {
            if (CommonUtilities.getInstance().isNetAvailable(this)) {
                progressDialog = new ProgressDialog(activityContext);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Processing...");
                progressDialog.show();
                // Age and height use the same endpoint with no parameters. Only the request code
                // differs, 2101 here and 2102 below, and that code is what onReceiveResult and the
                // picker callback use to tell the two apart.
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(new ArrayList<String>(), 2101));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2101);
            } else {
                CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.network_msg), this);
            }
        } else if ((requestCode == 51 || requestCode == 52)) {
            if (CommonUtilities.getInstance().isNetAvailable(this)) {
                progressDialog = new ProgressDialog(activityContext);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Processing...");
                progressDialog.show();
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(new ArrayList<String>(), 2102));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2102);
            } else {
                CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.network_msg), this);
            }
        } else if (requestCode == 0) {
            if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
                drawerLayout.closeDrawer(rightSlidingFrame);
            }
        } else {
            // The request code travels to the fragment as an int argument under the key held in
            // the flag string resource.
            Bundle args = new Bundle();
            args.putInt(getString(R.string.flag), requestCode);
            drawerLayout.openDrawer(rightSlidingFrame);
            // Clears every earlier picker from the back stack, so the drawer holds only the
            // fragment added below.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Looked up once and then reused for later panels.
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
            Fragment currentFragment;
            // For example, code 120 opens a RefineSearchFragment2 and code 30 opens a
            // ProfileFieldPickerFragment.
            if (requestCode >= 101) {
                currentFragment = new RefineSearchFragment2();
            } else {
                currentFragment = new ProfileFieldPickerFragment();
            }
            currentFragment.setArguments(args);
            mFragmentTransaction.replace(R.id.reg_right_sliding_frameLayout, currentFragment, null);
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commit();
        }
    }

    /**
     * Dismisses the blocking dialog left by a save or range request so the screen can be used
     * again. The request code and error text are not used.
     */
    @Override
    public void onReceiveError(int requestCode, String error) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a bottom range popup from the parsed options. Its callback stores the chosen bounds
     * in Constants, sets a summary on row selectedSection and writes into slot selectedItem.
     */
    public final void showRefinePicker(ArrayList<RefineSearchCheckBox_ModelClass> statusList, int requestCode) {
        RangePickerPopup.RangePickerConfig config = new RangePickerPopup.RangePickerConfig(this, new RangePickerPopup.RangePickerCallback() {
            @Override
            public void onRangeSelected(String fromLabel, String toLabel, String fromKey, String toKey, int requestCode) {
                disableSkipOption();
                // For age, labels 25 and 30 give the summary "25 yrs to 30 yrs". Height summaries
                // have no unit added, for example "5ft to 6ft".
                if (requestCode == 2101) {
                    Constants.partnerAgeFromVal = fromLabel;
                    Constants.partnerAgeFromKey = fromKey;
                    Constants.partnerAgeToVal = toLabel;
                    Constants.partnerAgeToKey = toKey;
                    ppModels.get(selectedSection).setAgeFrmTo(fromLabel + " yrs to " + toLabel + " yrs");
                } else if (requestCode == 2102) {
                    Constants.partnerHeightFromVal = fromLabel;
                    Constants.partnerHeightFromKey = fromKey;
                    Constants.partnerHeightToVal = toLabel;
                    Constants.partnerHeightToKey = toKey;
                    ppModels.get(selectedSection).setHghtFrmTo(fromLabel + " to " + toLabel);
                }
                // When both keys are non-empty the To pair is written last, so the slot ends up
                // holding toLabel and toKey.
                if (!fromKey.isEmpty()) {
                    ppModels.get(selectedSection).getmMemberPartnerInfoModel().get(selectedItem).setValue(fromLabel);
                    ppModels.get(selectedSection).getmMemberPartnerInfoModel().get(selectedItem).setKey(fromKey);
                }
                if (!toKey.isEmpty()) {
                    ppModels.get(selectedSection).getmMemberPartnerInfoModel().get(selectedItem).setValue(toLabel);
                    ppModels.get(selectedSection).getmMemberPartnerInfoModel().get(selectedItem).setKey(toKey);
                }
                partnerAdapter.notifyDataSetChanged();
            }
        });
        config.confirmText = "SET";
        config.cancelText = "CANCEL";
        config.textSize = 16;
        config.cancelColor = androidx.core.content.ContextCompat.getColor(this, R.color.yellow_button);
        config.confirmColor = androidx.core.content.ContextCompat.getColor(this, R.color.yellow_button);
        config.items = statusList;
        config.pickerType = requestCode;

        // The popup is anchored to the bottom of the window. The animation slides its container up
        // from one full height of itself below to its resting place over 400 ms.
        RangePickerPopup popup = new RangePickerPopup(config, null);
        TranslateAnimation animation = new TranslateAnimation(
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.0f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 1.0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.0f);
        popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        popup.container.startAnimation(animation);
    }

    /**
     * Parses in two passes. The first collects each top-level value that is a JSON object as a
     * section. The second, in the finally block, turns every field entry of every group into a
     * MemberPartnerInfoModel and mirrors range and status fields into Constants. One
     * RegisterPPmodel holding all fields is appended to ppModels per successful call, so each
     * reload adds another.
     */
    public final void parsePartnerResponse(String jsonResponse) {
        RegisterPPmodel ppModel = new RegisterPPmodel();
        RegisterPPmodel regpp = new RegisterPPmodel();
        ArrayList<String> mJSONNameSetList = new ArrayList<>();
        JSONObject parentObj;
        Iterator<String> sectionKeys;
        try {
            // If the reply is not JSON or lacks RESPONSECODE or ERRORDESC, the method returns
            // early, and ppModels, responseCode and errorDesc keep their earlier values.
            parentObj = new JSONObject(jsonResponse);
            responseCode = parentObj.getString("RESPONSECODE");
            errorDesc = parentObj.getString("ERRORDESC");
            sectionKeys = parentObj.keys();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
            return;
        }
        try {
            // Collect the top-level sections of the response
            ArrayList<MemberPartnerInfoModel> sectionList = new ArrayList<>();
            while (sectionKeys.hasNext()) {
                try {
                    MemberPartnerInfoModel memberPartnerInfoModel = new MemberPartnerInfoModel();
                    String mJSONName = "" + sectionKeys.next().toString();
                    // optJSONObject returns null for values that are not objects, so the
                    // RESPONSECODE and ERRORDESC strings are skipped and only object sections are
                    // kept.
                    JSONObject mChildObj = parentObj.optJSONObject("" + mJSONName);
                    if (mChildObj != null) {
                        memberPartnerInfoModel.setSecName("" + mJSONName);
                        memberPartnerInfoModel.setMemObj(mChildObj);
                        sectionList.add(memberPartnerInfoModel);
                        regpp.setmMemberPartnerInfoModel(sectionList);
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Flatten the fields of all sections into one model list
            try {
                // The finally block runs even if collecting sections threw, so it works with
                // whatever sections were gathered.
                ArrayList<MemberPartnerInfoModel> replicateModelList = null;
                ArrayList<MemberPartnerInfoModel> newgetmInnerModelList = regpp.getmMemberPartnerInfoModel();
                replicateModelList = new ArrayList<>();
                JSONObject fieldGroup = null;
                if (newgetmInnerModelList != null) {
                    if (newgetmInnerModelList.size() > 0) {
                        for (int inner = 0; inner < newgetmInnerModelList.size(); inner++) {
                            // Reset for each section, so the list holds only the group names
                            // already reached in that section, with the current one last.
                            mJSONNameSetList = new ArrayList<>();
                            ppModel = new RegisterPPmodel();
                            for (Iterator<String> keys = newgetmInnerModelList.get(inner).getMemObj().keys(); keys.hasNext(); ) {
                                String mJSONName = "" + keys.next().toString();
                                mJSONNameSetList.add(mJSONName);
                                MemberPartnerInfoModel sectionModel = new MemberPartnerInfoModel();
                                sectionModel.setSecName("" + newgetmInnerModelList.get(inner).getSecName().replace("_", " "));
                                fieldGroup = newgetmInnerModelList.get(inner).getMemObj().getJSONObject("" + mJSONName);
                                for (Iterator<String> innerKeys = fieldGroup.keys(); innerKeys.hasNext(); ) {
                                    JSONObject fieldEntry = fieldGroup.getJSONObject("" + innerKeys.next().toString());
                                    if (fieldEntry != null) {
                                        MemberPartnerInfoModel model = new MemberPartnerInfoModel();
                                        // The last name equals the first only while the section's
                                        // first group is processed, since keys in a JSON object
                                        // are unique. Only that group's fields carry the section
                                        // name, so "Section_A" becomes "Section A" on them and
                                        // later groups get "".
                                        if (mJSONNameSetList.get(mJSONNameSetList.size() - 1).equals(mJSONNameSetList.get(0))) {
                                            model.setSecName("" + newgetmInnerModelList.get(inner).getSecName().replace("_", " "));
                                        } else {
                                            model.setSecName("");
                                        }
                                        // getString throws when any of these seven keys is
                                        // missing. The single catch around this pass then stops
                                        // parsing, and nothing is appended to ppModels.
                                        model.setKey("" + fieldEntry.getString("KEY"));
                                        model.setValue("" + fieldEntry.getString("VALUE"));
                                        model.setFeature("" + fieldEntry.getString("FEATURE"));
                                        model.setDispType("" + fieldEntry.getString("DISPLAYTYPE"));
                                        model.setLabel("" + fieldEntry.getString("LABEL"));
                                        model.setDbField("" + fieldEntry.getString("DBFIELD"));
                                        model.setReqType("" + fieldEntry.getString("REQUESTTYPE"));
                                        // Range, income and country fields are copied into
                                        // Constants, where the save-button checks and
                                        // buildPartnerJson read them.
                                        if (model.getDbField().equalsIgnoreCase("Age_From")) {
                                            Constants.partnerAgeFromVal = model.getValue();
                                            Constants.partnerAgeFromKey = model.getKey();
                                        } else if (model.getDbField().equalsIgnoreCase("Age_To")) {
                                            Constants.partnerAgeToVal = model.getValue();
                                            Constants.partnerAgeToKey = model.getKey();
                                        } else if (model.getDbField().equalsIgnoreCase("Height_From")) {
                                            // Spaces before the units are removed: "5 ft 4 in"
                                            // becomes "5ft 4in" after both replaces. The check
                                            // looks only for " ft", so a value with " in" alone is
                                            // left as it is.
                                            String htValueFrom = model.getValue();
                                            if (htValueFrom.contains(" ft")) {
                                                htValueFrom = htValueFrom.replace(" ft", "ft").replace(" in", "in");
                                                model.setValue(htValueFrom);
                                            }
                                            Constants.partnerHeightFromVal = model.getValue();
                                            Constants.partnerHeightFromKey = model.getKey();
                                        } else if (model.getDbField().equalsIgnoreCase("Height_To")) {
                                            String htValueTo = model.getValue();
                                            if (htValueTo.contains(" ft")) {
                                                htValueTo = htValueTo.replace(" ft", "ft").replace(" in", "in");
                                                model.setValue(htValueTo);
                                            }
                                            Constants.partnerHeightToVal = model.getValue();
                                            Constants.partnerHeightToKey = model.getKey();
                                        } else if (model.getDbField().equalsIgnoreCase("StIncome")) {
                                            Constants.partnerAnnualIncomeFromVal = model.getValue();
                                            Constants.partnerAnnualIncomeFromKey = model.getKey();
                                        } else if (model.getDbField().equalsIgnoreCase("EndIncome")) {
                                            Constants.partnerAnnualIncomeToVal = model.getValue();
                                            Constants.partnerAnnualIncomeToKey = model.getKey();
                                        } else if (model.getDbField().equalsIgnoreCase("Country")) {
                                            Constants.partnerCountryVal = model.getValue();
                                            Constants.partnerCountryKey = model.getKey();
                                        } else if (model.getDbField().equalsIgnoreCase("Looking_Status") || model.getDbField().equalsIgnoreCase("Physical_Status") || model.getDbField().equalsIgnoreCase("Drinking_Habits") || model.getDbField().equalsIgnoreCase("Smoking_Habits")) {
                                            ArrayList<StatusModel> statusModels = new ArrayList<StatusModel>();
                                            String[] statusArray = new String[0];
                                            if (model.getDbField().equalsIgnoreCase("Looking_Status")) {
                                                if (Constants.regCommunityKey.equals("2001")) {
                                                    if (Constants.regGender != null && Constants.regGender.equals("2")) {
                                                        statusArray = getResources().getStringArray(R.array.PP_Married_Status_Divorcee_Array_female);
                                                    } else {
                                                        statusArray = getResources().getStringArray(R.array.PP_Married_Status_Divorcee_Array);
                                                    }
                                                } else if (Constants.regCommunityKey.equals("2006")) {
                                                    if (Constants.regGender != null && Constants.regGender.equals("2")) {
                                                        statusArray = getResources().getStringArray(R.array.PP_Married_Status_Defence_Array_female);
                                                    } else {
                                                        statusArray = getResources().getStringArray(R.array.PP_Married_Status_Defence_Array);
                                                    }
                                                } else if (Constants.regCommunityKey.equals("2503")) {
                                                    if (Constants.regGender != null && Constants.regGender.equals("2")) {
                                                        statusArray = getResources().getStringArray(R.array.PP_Married_Status_Muslim_Array_female);
                                                    } else {
                                                        statusArray = getResources().getStringArray(R.array.PP_Married_Status_Muslim_Array);
                                                    }
                                                } else {
                                                    if (Constants.regGender != null && Constants.regGender.equals("2")) {
                                                        statusArray = getResources().getStringArray(R.array.PP_Married_Status_Array_female);
                                                    } else {
                                                        statusArray = getResources().getStringArray(R.array.PP_Married_Status_Array);
                                                    }
                                                }
                                            } else if (model.getDbField().equalsIgnoreCase("Physical_Status")) {
                                                if (Constants.regCommunityKey.equals("2006")) {
                                                    statusArray = getResources().getStringArray(R.array.PP_Physical_Status_Defence_Array);
                                                } else {
                                                    statusArray = getResources().getStringArray(R.array.PP_Physical_Status_Array);
                                                }
                                            } else if (model.getDbField().equalsIgnoreCase("Drinking_Habits")) {
                                                statusArray = getResources().getStringArray(R.array.PP_Drinking_Array);
                                            } else if (model.getDbField().equalsIgnoreCase("Smoking_Habits")) {
                                                statusArray = getResources().getStringArray(R.array.PP_Smoking_Array);
                                            }
                                            // Each array entry is "key,label": an entry "3,Label"
                                            // gives key "3" and value "Label". Each entry is then
                                            // marked selected if it matches any part of the slot's
                                            // "~"-separated key.
                                            for (int i = 0; i < statusArray.length; i++) {
                                                StatusModel statusModel = new StatusModel();
                                                String[] innerkeys = model.getKey().split("~");
                                                statusModel.setKey(statusArray[i].split(",")[0]);
                                                statusModel.setVal(statusArray[i].split(",")[1]);
                                                // Every key in the "~"-separated selection is
                                                // checked against this option until one matches,
                                                // so with a key of "1~2" options "1" and "2" both
                                                // end up selected.
                                                for (int j = 0; j < innerkeys.length; j++) {
                                                    if (innerkeys[j].equalsIgnoreCase(statusModel.getKey())) {
                                                        statusModel.setSelected(true);
                                                        break;
                                                    } else {
                                                        statusModel.setSelected(false);
                                                    }
                                                }
                                                statusModels.add(statusModel);
                                                model.setStatusList(statusModels);
                                            }
                                        }
                                        // Every field entry is added to the one flat list,
                                        // whatever its display type, so ppModels ends with a
                                        // single row holding all sections.
                                        replicateModelList.add(model);
                                    }
                                }

                            }
                        }
                        // The summaries are built from Constants after all sections. A reply
                        // without age or height fields therefore shows the values left over from
                        // earlier.
                        ppModel.setAgeFrmTo(Constants.partnerAgeFromVal + " yrs to " + Constants.partnerAgeToVal + " yrs");
                        ppModel.setHghtFrmTo(Constants.partnerHeightFromVal + " to " + Constants.partnerHeightToVal);
                        ppModel.setmMemberPartnerInfoModel(replicateModelList);
                        ppModels.add(ppModel);
                    }
                }

            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        }

    }

    /**
     * Only the first call rebuilds the menu. Later calls do nothing, and no code in this class
     * sets the flag back to true.
     */
    public final void disableSkipOption() {
        if (skipOptionVisible) {
            skipOptionVisible = false;
            invalidateOptionsMenu();
        }
    }

}
