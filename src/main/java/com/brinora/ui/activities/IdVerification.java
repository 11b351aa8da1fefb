/*
 * Lets a member choose an ID proof type from a JSON map passed in the launching intent, capture or
 * pick a photo of it, upload it, and then send a written reason. Choosing a spinner item stores
 * the proof category and opens a camera or gallery dialog. The dialog's clicks go through a
 * permission request to the camera or the picker, and onActivityResult then sets selectedFile and
 * hasSelectedProof. Submit uploads the file as request 24, and a 200 reply swaps to the
 * confirmation layout. Confirm sends the reason as request 20061, and a 200 reply moves on to
 * mobile verification. Both replies return through onReceiveResult, which branches on the request
 * code.
 */
package com.brinora.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.api.ResultListener;
import app.helpers.ViewHelper;
import app.photo.capture.ImageFileKt;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import common.util.GeneralUtils;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.CommonParser;
import com.brinora.helpers.CustomButton;
import com.brinora.helpers.Myspinner;
import com.brinora.ui.fragments.VerifyMobile_FragmentActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.PermissionsHelper;
import com.brinora.utils.TimeElapseUtils;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.palmatrimony.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class IdVerification extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, ResultListener {
    public Myspinner proofTypeSpinner;
    public RelativeLayout idVerificationLayout, confirmationLayout;
    public CustomButton submitButton;
    public CustomButton confirmButton;
    /**
     * Static, so it outlives this activity instance and holds the view found by the most recent
     * onCreate.
     */
    public static ImageView previewImage;
    public EditText reasonInput;

    public JSONObject proofListJson;

    public ArrayAdapter<String> proofTypeAdapter;

    public AlertDialog.Builder photoDialogBuilder;
    public AlertDialog photoDialog;
    public String cameraImageUri;
    public String selectedFilePath;
    /**
     * Submit requires this to be non-null and hasSelectedProof to be true; choosing "Choose
     * Option" clears both.
     */
    public File selectedFile;
    public boolean hasSelectedProof = false;

    /* To Track Progress dialog */
    public ProgressDialog progressDialog = null;

    /* API related instances */
    public ApiServices apiService = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000));
    /**
     * Passed to both enqueue calls, so every server reply and error comes back to onReceiveResult
     * or onReceiveError on this activity.
     */
    public ResultListener responseListener = this;

    public List<Call> pendingCalls = new ArrayList<>();

    public FrameLayout connectionFrame = null;
    public View connectionTimeoutView = null;
    public ProgressBar progressBar = null;
    /**
     * Maps a spinner position to the proof id key from proofList, with position 0 mapped to "0"
     * for the placeholder entry.
     */
    public androidx.collection.ArrayMap<Integer, String> proofIdByPosition;

    /**
     * Static, so the last category chosen stays set across instances of this activity; it starts
     * at "1" and is sent as ProofCategory on upload.
     */
    public static String selectedProofCategory = "1";

    /*Activity Related methods Starts*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.id_verification);
            CommonUtilities.getInstance().setTransition(this, 0);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Verification");
            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, "Id_Verification", getResources().getString(R.string.action_impression), "Id_Photo_Verification", 1);
            proofTypeSpinner = findViewById(R.id.spinProofType);
            idVerificationLayout = findViewById(R.id.layIdVerification);
            confirmationLayout = findViewById(R.id.layIdConfirmation);
            submitButton = findViewById(R.id.btnProofSubmit);
            confirmButton = findViewById(R.id.btnIdConfirm);
            previewImage = findViewById(R.id.ivIdProof);
            reasonInput = findViewById(R.id.etReason);
            connectionFrame = findViewById(R.id.layFrameConnection);
            connectionTimeoutView = connectionFrame.findViewById(R.id.connection_timeout_id);
            progressBar = findViewById(R.id.pbIdproof);

            // The member just registered sends the proof, as partner preferences does later.
            if (!Constants.memberID.isEmpty()) {
                Constants.MATRIID = Constants.memberID;
            }
            // A malformed proofList extra throws here, and the catch logs it, so the listeners and
            // the adapter below are never set up.
            proofListJson = new JSONObject(getIntent().getStringExtra("proofList"));

            proofIdByPosition = new androidx.collection.ArrayMap<>();
            Iterator<String> proofKeys = proofListJson.keys();
            // Position 0 holds the placeholder, so the keys fill positions 1 to n in iteration
            // order. For example, {"3":"Passport","7":"Voter ID"} gives the names [Choose Option,
            // Passport, Voter ID] and the map {0:"0", 1:"3", 2:"7"}.
            String[] proofNameList = new String[proofListJson.length() + 1];
            int proofKeyPz = 1;
            proofIdByPosition.put(0, "0");
            proofNameList[0] = "Choose Option";

            while (proofKeys.hasNext()) {
                String proofKey = proofKeys.next();
                proofIdByPosition.put(proofKeyPz, proofKey);
                proofNameList[proofKeyPz] = proofListJson.getString(proofKey);
                proofKeyPz++;
            }

            submitButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            idVerificationLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            proofTypeAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, proofNameList);
            // The adapter is always built, but it is attached only when the network is up.
            // Offline, only the timeout view is shown, and the connection_timeout_id case in
            // onClick attaches the adapter later.
            if (CommonUtilities.getInstance().isNetAvailable(this)) {
                proofTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                proofTypeSpinner.setAdapter(proofTypeAdapter);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.network_msg), this);
                connectionTimeoutView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                idVerificationLayout.setVisibility(View.GONE);
                confirmationLayout.setVisibility(View.GONE);
            }

            proofTypeSpinner.setOnItemSelectedListener(this);
            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.registration), getString(R.string.Registration_Certification_verify_Screen), getString(R.string.Registration_Opened), 1);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Overridden without calling super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /*Activity Related methods ENds*/

    /**
     * Photo selecting methods Starts
     **/

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the placeholder, so it clears the preview and the selection;
        // selectedProofCategory keeps its last value.
        if (position == 0) {
            previewImage.setImageResource(android.R.color.transparent);
            selectedFile = null;
            hasSelectedProof = false;
        } else {
            // Any real proof type reopens the photo chooser, so changing the type always asks for
            // a new photo.
            selectedProofCategory = proofIdByPosition.get(proofTypeSpinner.getSelectedItemPosition());
            showPhotoChooser();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /*
     * Show Photo Chooser Dialog
     */
    public final void showPhotoChooser() {
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new dialog is inflated on each call, and photoDialog is replaced, so openCamera
            // and openGallery dismiss only the most recent one.
            @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.add_photo_dialog, (ViewGroup) findViewById(R.id.add_photo_dialog));
            TextView takePicTextView = dialogLayout.findViewById(R.id.takepicfromcamera);
            TextView selectPicTextView = dialogLayout.findViewById(R.id.selectpicfromgallery);
            RelativeLayout galleryLayout = dialogLayout.findViewById(R.id.rl_choose_gallery);
            RelativeLayout cameraLayout = dialogLayout.findViewById(R.id.rl_take_pic);

            // All four views send their clicks to onClick, where gallery ids request permission
            // type 2 and camera ids request type 1.
            galleryLayout.setOnClickListener(this);
            cameraLayout.setOnClickListener(this);
            takePicTextView.setOnClickListener(this);
            selectPicTextView.setOnClickListener(this);
            // The dialog is built from a builder whose view is the chosen layout.
            photoDialogBuilder = new AlertDialog.Builder(this);
            photoDialogBuilder.setView(dialogLayout);
            photoDialog = photoDialogBuilder.create();
            photoDialog.setCancelable(true);
            photoDialog.setCanceledOnTouchOutside(true);
            photoDialog.show();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /*
     * Request permission to access images
     */
    public final void requestMediaPermissions(final int permissionType) {
        try {
            String permissions[] = null;
            // Type 1 asks for camera plus storage, and type 2 asks for storage only; any other
            // value leaves permissions null.
            if (permissionType == 1) {
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            } else if (permissionType == 2) {
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }

            PermissionsHelper.getInstance().requestPermissions(this, permissions, new PermissionsHelper.PermissionCallback() {
                @Override
                public void onResponseReceived(HashMap<String, PermissionsHelper.PermissionGrant> resultsMap) {
                    // The camera opens only when CAMERA and READ_EXTERNAL_STORAGE are granted;
                    // WRITE_EXTERNAL_STORAGE is asked for but not checked. Any refusal leads to
                    // the settings prompt.
                    if (permissionType == 1 && PermissionsHelper.getInstance().isPermissionGranted(IdVerification.this, Manifest.permission.CAMERA) && PermissionsHelper.getInstance().isPermissionGranted(IdVerification.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        IdVerification.openCamera(IdVerification.this);
                    } else if (permissionType == 2 && PermissionsHelper.getInstance().isPermissionGranted(IdVerification.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        IdVerification.openGallery(IdVerification.this);
                    } else {
                        PermissionsHelper.getInstance().showPermissionSettings(IdVerification.this, resultsMap);
                    }
                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /*
     * Open Camera Intent
     */
    public static void openCamera(IdVerification verification) {
        try {
            if (verification.photoDialog != null) {
                verification.photoDialog.dismiss();
            }
            Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File imageFile = ImageFileKt.createImageFile(verification.getApplicationContext());
            verification.cameraImageUri = Uri.fromFile(imageFile).toString();

            imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(verification, "com.palmatrimony.fileprovider", imageFile));
            // Request code 1 routes the result to the camera branch of onActivityResult.
            verification.startActivityForResult(imageIntent, 1);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /*
     * Open Gallery Picker
     */
    public static void openGallery(IdVerification verification) {
        try {
            if (null != verification.photoDialog) {
                verification.photoDialog.dismiss();
            }
            Intent chooserIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // setType clears the data URI set in the constructor, so the picker filters by the
            // image MIME type only.
            chooserIntent.setType("image/*");
            // Request code 2 routes the result to the gallery branch of onActivityResult.
            verification.startActivityForResult(Intent.createChooser(chooserIntent, "Select Picture"), 2);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A cancelled camera or picker changes nothing, so any earlier selection and preview
            // stay in place.
            if (resultCode != RESULT_CANCELED) {
                if (requestCode == 2 && resultCode == RESULT_OK) {
                    TimeElapseUtils.getInstance(this).trackStart(getString(R.string.label_Upload_From_Mobile), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Manage_Photo), getString(R.string.label_Upload_From_Mobile), getString(R.string.label_Upload_From_Mobile)));
                    // A null data intent, or a path that cannot be resolved, throws
                    // NullPointerException here, which the catch logs; other exception types are
                    // not caught.
                    Uri imageUri = data.getData();  //returns uri of selected image
                    // The resolved file path is both the upload source and the value Glide loads
                    // into the preview.
                    selectedFilePath = GeneralUtils.getPathFromUri(this, imageUri);
                    selectedFile = new File(selectedFilePath);

                    com.bumptech.glide.RequestBuilder iRequest = Glide.with(this).load(selectedFilePath);
                    ((com.bumptech.glide.RequestBuilder) iRequest.clone()).into(previewImage);
                    hasSelectedProof = true;

                } else if (requestCode == 1 && resultCode == RESULT_OK) {
                    // If the activity was recreated while the camera was open, cameraImageUri is
                    // null, Uri.parse throws NullPointerException, and the catch logs it without
                    // selecting a file.
                    selectedFilePath = cameraImageUri;
                    // the stored value is a file:// URI string, so take its path for the File
                    selectedFile = new File(Uri.parse(selectedFilePath).getPath());
                    com.bumptech.glide.RequestBuilder iRequest = Glide.with(this).load(selectedFilePath);
                    iRequest.apply(new RequestOptions().clone()).into(previewImage);

                    hasSelectedProof = true;
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (NullPointerException e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Photo selecting methods Ends
     **/

    @Override
    public void onClick(View view) {
        // The photo dialog's views, the submit and confirm buttons, the add-photo button and the
        // retry view all share this handler.
        switch (view.getId()) {
            case R.id.selectpicfromgallery:
            case R.id.rl_choose_gallery:
                requestMediaPermissions(2);
                break;

            case R.id.takepicfromcamera:
            case R.id.rl_take_pic:
                requestMediaPermissions(1);
                break;

            case R.id.btnProofSubmit:
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this,"IdproofImageUpload", getResources().getString(R.string.action_click), "IdproofImageUpload", 1);
               /*Registration events*/
                if (Integer.parseInt(selectedProofCategory) > 0) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getString(R.string.registration), getString(R.string.Registration_Certification_verify_Screen), getString(R.string.Choose_Filled), 1);
                }
              /*Registration events*/
                if (hasSelectedProof && selectedFile != null) {


                    try {
                        // Cannot be cancelled, so the user waits until onReceiveResult or
                        // onReceiveError dismisses it; if building the request fails, it is
                        // dismissed in the catch below.
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMessage("Processing...");
                        progressDialog.show();

                        // These fields build up in the RetrofitConnect singleton's Map and body,
                        // so they must all be added before uploadImageFile reads them.
                        RetrofitConnect.getInstance().addImageFile("PhotoFile", selectedFile);
                        RetrofitConnect.getInstance().addField("MatriId", Constants.MATRIID);
                        RetrofitConnect.getInstance().addField("CommunityId", Constants.COMMUNITYID);
                        // The encrypted id is derived from MATRIID, which onCreate may have
                        // replaced with memberID.
                        RetrofitConnect.getInstance().addField("EncryptId", CommonUtilities.getInstance().getEncryptMatriId(Constants.MATRIID));

                        RetrofitConnect.getInstance().addField("OutputType", "2");
                        RetrofitConnect.getInstance().addField("AppType", Constants.APP_TYPE);
                        RetrofitConnect.getInstance().addField("AppVersion", Constants.AppVersion);
                        RetrofitConnect.getInstance().addField("DevicePlatform", Constants.DevicePlatform);
                        RetrofitConnect.getInstance().addField("DeviceModel", Constants.deviceModel);
                        RetrofitConnect.getInstance().addField("DeviceVersion", Constants.osVersion);

                        RetrofitConnect.getInstance().addField("ProofPhoto", "Yes");
                        RetrofitConnect.getInstance().addField("ProofCategory", selectedProofCategory);
                        Call<String> uploadCall = apiService.uploadImageFile(UrlGenerator.getRetrofitRequestUrlForPost(24),
                                RetrofitConnect.getInstance().Map, RetrofitConnect.getInstance().body);
                        pendingCalls.add(uploadCall);
                        // Request code 24 picks the upload branch of onReceiveResult.
                        RetrofitConnect.getInstance().AddToEnqueue(uploadCall, responseListener, 24);

                    } catch (Exception e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
                } else {
                    CommonUtilities.getInstance().displayToastMessage("Please select proof", this);
                }
                break;
            case R.id.btnAddPhoto:
                showPhotoChooser();
                break;
            case R.id.btnIdConfirm:
                if (CommonUtilities.getInstance().isNetAvailable(this)) {
                    // Length is checked after trimming, but the untrimmed text is sent. For
                    // example, 49 letters padded with spaces are rejected, while 50 letters are
                    // accepted.
                    if (reasonInput.getText().toString().trim().length() == 0) {
                        CommonUtilities.getInstance().displayToastMessage("Please enter the reason", this);
                    } else if (reasonInput.getText().toString().trim().length() < 50) {
                        CommonUtilities.getInstance().displayToastMessage("Please input at least 50 characters", this);
                    } else {
                        String inputReason = reasonInput.getText().toString();
                        try {
                            progressDialog = new ProgressDialog(this);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setMessage("Processing...");
                            progressDialog.show();

                            // Parameters are positional for request 20061: member id, reason, page
                            // name, congratulation text, and two empty values.
                            ArrayList<String> params = new ArrayList<>();
                            params.add(Constants.MATRIID);
                            params.add(inputReason);
                            params.add(getResources().getString(R.string.IdVerficationPage));
                            params.add(getResources().getString(R.string.APPCongrats));
                            params.add("");
                            params.add("");

                            Call<CommonParser> call = apiService.getCommonAPI(UrlGenerator.getRetrofitRequestUrlForPost(20061),
                                    WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 20061));
                            pendingCalls.add(call);
                            RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 20061);
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                        // Sent whenever the reason passes validation, even if building the request
                        // threw.
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, "Id_Verification", getResources().getString(R.string.action_click), "Id_Reason", 1);
                    }
                } else {
                    CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.network_msg), this);
                }
                break;
            case R.id.connection_timeout_id:
                // Hides everything and shows the progress bar while connectivity is checked again,
                // then shows either the form or the timeout view.
                connectionTimeoutView.setVisibility(View.GONE);
                idVerificationLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                if (CommonUtilities.getInstance().isNetAvailable(this)) {
                    proofTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    proofTypeSpinner.setAdapter(proofTypeAdapter);
                    idVerificationLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    connectionTimeoutView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    idVerificationLayout.setVisibility(View.GONE);
                    CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.network_msg), this);
                }

                break;
        }
    }

    /*
     * Response Receives from the Server
     */
    @Override
    public void onReceiveResult(int resultCode, Response result) {
        // Request 24 is the photo upload, and request 20061 is the reason submission; any other
        // code is ignored.
        if (resultCode == 24) {
            try {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                CommonParser profileParser = RetrofitConnect.getInstance().dataConvertor(result, CommonParser.class);
                // Only a 200 response code moves on to the confirmation layout. Any other code
                // shows the timeout view and a toast, and a failure to parse goes to
                // trackResponseError.
                if (profileParser.RESPONSECODE.equalsIgnoreCase("200")) {
                    progressBar.setVisibility(View.INVISIBLE);
                    idVerificationLayout.setVisibility(View.GONE);
                    confirmationLayout.setVisibility(View.VISIBLE);
                } else {
                    confirmationLayout.setVisibility(View.GONE);
                    idVerificationLayout.setVisibility(View.GONE);
                    connectionTimeoutView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    CommonUtilities.getInstance().displayToastMessage("Upload Failed. Please try again", this);
                }
            } catch (Exception e) {
                ViewHelper.trackResponseError("", resultCode, ExceptionTrack.getInstance(), e, result);
            }
        }  else if (resultCode == 20061) {
            try {
                // Parsed before the empty check. The dialog is closed first, so a parse failure
                // that goes to the catch block does not leave it open.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                CommonParser profileParser = RetrofitConnect.getInstance().dataConvertor(result, CommonParser.class);
                // Checks the string form of the Retrofit Response, not the parsed body.
                if (result.toString().isEmpty()) {
                    confirmationLayout.setVisibility(View.GONE);
                    idVerificationLayout.setVisibility(View.GONE);
                    connectionTimeoutView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    // On 200, the mobile verification screen starts and this activity finishes;
                    // otherwise, the server's error text is shown and the form stays.
                    if (profileParser.RESPONSECODE.equalsIgnoreCase("200")) {
                        Intent verifyMobileIntent = new Intent(this, VerifyMobile_FragmentActivity.class);
                        startActivity(verifyMobileIntent);
                        CommonUtilities.getInstance().displayToastMessageLong("Thank you for submitting your proof", this);
                        finish();
                        CommonUtilities.getInstance().setTransition(this, 1);
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(profileParser.ERRORDESC, this);
                    }
                }
            } catch (Exception e) {
                ViewHelper.trackResponseError("", resultCode, ExceptionTrack.getInstance(), e, result);
            }
        }
    }

    /**
     * Request Permission Result
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the grant results to PermissionsHelper, which fires the callback registered in
        // requestMediaPermissions.
        PermissionsHelper.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
    }

    /**
     * Receive Error from the Server
     */

    @Override
    public void onReceiveError(int errorCode, String errorMessage) {

        // Only the dialog is dismissed and the layouts are left as they are, so the user can
        // submit again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
