/*
 * Lets a user with no profile photo add one, either by taking a picture or through the in-app
 * photo screen, then uploads it and moves on according to how the screen was opened. A button tap
 * in onClick leads to requestPhotoSource, whose permission callback launches the camera or the
 * photo screen. onActivityResult then takes the photo path, checks its size and calls uploadPhoto,
 * which answers through onReceiveResult or onReceiveError. The callFrom extra decides every exit
 * route: 1 continues registration onward, 0 returns result 144 to the caller. photoUri and
 * photoPath carry the photo between the launch and the result.
 */
package com.brinora.ui.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import common.util.GeneralUtils;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.CommonParser;
import com.brinora.helpers.CustomButton;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.FirebaseAnalyticsOperation;
import com.brinora.utils.PermissionsHelper;
import com.brinora.utils.TimeElapseUtils;
import com.brinora.utils.UrlGenerator;
import com.google.android.material.snackbar.Snackbar;
import com.palmatrimony.R;

import app.api.ResultListener;
import app.callback.ImageCompressor;
import app.photo.capture.ImageFileKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class NoPhotoActivity extends BaseScreenActivity implements View.OnClickListener,
        ResultListener {
  /** The registration payment screen, named so that registration builds apart from payment. */
  public static final String REGISTRATION_PAYMENT = "com.brinora.view.registration.RegistrationPayementActivity";

  /**
   * photoUri is set just before the camera is launched and read back when request 1 returns;
   * photoPath is the path that gets compressed and uploaded.
   */
  public ImageView profileImage;
  public String photoUri, photoPath;
  /**
   * Read from the "CallFrom" extra and 0 when it is absent; 1 turns on registration analytics,
   * blocks the back key and sends the user onward on exit.
   */
  public int callFrom = 0;
  public ConstraintLayout photoLayout;
  public boolean loginIntermediate = false;
  /**
   * Set in onBackPressed so that a permission answer arriving after the user has left does not
   * open a picker.
   */
  public boolean backPressed = false;

  public Timer timer = new Timer();

  /**
   * Built once when the activity is constructed, so every upload from this screen uses the same
   * service instance.
   */
  public ApiServices apiServices =
          RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20051));
  /**
   * The activity hands itself to AddToEnqueue, so upload results come back to onReceiveResult and
   * onReceiveError.
   */
  public ResultListener responseListener = this;
  public List<Call> pendingCalls = new ArrayList<>();

  /**
   * Stays null until the first upload, which is why each dismiss below checks for null first.
   */
  public ProgressDialog progressDialog = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.add_photo);
      CommonUtilities.getInstance().overrideFonts(this, getWindow().getDecorView().getRootView());
      CommonUtilities.getInstance().setTransition(this, 0);
      Toolbar toolbar = findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);

      // Only valid after setSupportActionBar, because the action bar comes from the toolbar set on
      // the line before.
      getSupportActionBar().setTitle(getResources().getString(R.string.add_photo_caps));

      // Must follow setContentView, since initViews finds its views in that layout.
      initViews();
    } catch (Exception e) {
      ExceptionTrack.getInstance().TrackLog(e);
    }
  }

  /**
   * Initialization of views
   */
  public final void initViews() {
    try {

      TextView protectPhoto = findViewById(R.id.tv_protect_photo);
      profileImage = findViewById(R.id.profileimage);

      Button btnUploadgallRY = (CustomButton) findViewById(R.id.btnUploadGallery);
      Button btnUploadCamera = (CustomButton) findViewById(R.id.btnUploadCamera);

      photoLayout = findViewById(R.id.photo_parentLay);

      TextView donotWish = findViewById(R.id.doitlater);

      btnUploadgallRY.setOnClickListener(this);
      btnUploadCamera.setOnClickListener(this);
      donotWish.setOnClickListener(this);

      CommonUtilities.getInstance().setTextViewDrawableColor(this, (Button)
              btnUploadCamera, R.color.colorAccent);

      // A Gender value of "1" shows the male avatar, "2" shows the female avatar and the
      // protect-photo note, and any other value keeps the layout's default image.
      if (SharedPreferenceData.getInstance().getDataInSharedPreferences(this,
              "Gender").equalsIgnoreCase("1"))
        profileImage.setImageResource(R.drawable.male_avatar);
      else if (SharedPreferenceData.getInstance().getDataInSharedPreferences(this,
              "Gender").equalsIgnoreCase("2")) {
        protectPhoto.setVisibility(View.VISIBLE);
        profileImage.setImageResource(R.drawable.female_avatar);
      }

      callFrom = getIntent().getIntExtra("CallFrom", 0);
      loginIntermediate = getIntent().getBooleanExtra("LoginIntermediate", false);

      // Only the registration entry (callFrom 1) reports this screen to analytics.
      if (callFrom == 1) {
        FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this,
                getResources().getString(R.string.screen_regphoto));
      }
    } catch (Exception e) {
      ExceptionTrack.getInstance().TrackLog(e);
    }
  }

  /**
   * Upload photo file
   */
  public final void uploadPhoto(File file) {
    try {
      String photo = file.getAbsolutePath();
      // The dialog cannot be cancelled, so it blocks the screen until onReceiveResult,
      // onReceiveError or the catch below dismisses it.
      progressDialog = new ProgressDialog(NoPhotoActivity.this);
      progressDialog.setCancelable(false);
      progressDialog.setIndeterminate(true);
      progressDialog.setMessage("Uploading Image...");
      progressDialog.show();

      ArrayList<String> photoList = new ArrayList<>();
      // The compressed copy of photoPath is what is sent as the PhotoFile part.
      photoList.add(ImageCompressor.getInstance().compressImage(NoPhotoActivity.this,
              photoPath));
      // Parts are added to the shared RetrofitConnect instance. They must all be set before its
      // Map and fileParts are read when building the call below.
      RetrofitConnect.getInstance().addMutliImageFile("PhotoFile", photoList);
      RetrofitConnect.getInstance().addField("MatriId", Constants.MATRIID);
      RetrofitConnect.getInstance().addField("CommunityId", Constants.COMMUNITYID);
      RetrofitConnect.getInstance().addField("EncryptId",
              CommonUtilities.getInstance().getEncryptMatriId(
                      Constants.MATRIID));
      RetrofitConnect.getInstance().addField("OutputType", "2");
      RetrofitConnect.getInstance().addField("AppType", Constants.APP_TYPE);
      RetrofitConnect.getInstance().addField("AppVersion",
              Constants.AppVersion);
      RetrofitConnect.getInstance().addField("DevicePlatform",
              Constants.DevicePlatform);
      RetrofitConnect.getInstance().addField("DeviceModel",
              Constants.deviceModel);
      RetrofitConnect.getInstance().addField("DeviceVersion",
              Constants.osVersion);


      // The shared Map and fileParts are read at this point, so every addField call above must
      // already have run.
      Call call =
              apiServices.uploadImageFiles(UrlGenerator.getRetrofitRequestUrlForPost(24),
                      RetrofitConnect.getInstance().Map,
                      RetrofitConnect.getInstance().fileParts);
      pendingCalls.add(call);
      // The same code, 24, is given to AddToEnqueue as the service code for this request.
      RetrofitConnect.getInstance().AddToEnqueue(call,
              responseListener, 24);
    } catch (Exception e) {
      // Dismisses the dialog on failure so the screen is not left blocked.
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
      ExceptionTrack.getInstance().TrackLog(e);
    }
  }

  /**
   * Request photo from camera or gallery
   *
   * @param sourceType 1 for camera, 2 for gallery
   */
  public final void requestPhotoSource(final int sourceType) {
    try {
      String[] permissionType = null;

      // The camera needs CAMERA as well as storage access, while the photo screen needs storage
      // only; any other sourceType leaves the array null.
      if (sourceType == 1)
        permissionType = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
      else if (sourceType == 2)
        permissionType = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

      PermissionsHelper.getInstance().requestPermissions(this, permissionType,
              new PermissionsHelper.PermissionCallback() {
        @Override
        public void onResponseReceived(HashMap<String, PermissionsHelper.PermissionGrant> responses) {
          if (!backPressed) {
            // The camera opens only when CAMERA and READ_EXTERNAL_STORAGE are both granted, and
            // the photo screen needs only READ_EXTERNAL_STORAGE; any denial, or an unknown
            // sourceType, falls through to the settings prompt.
            if (sourceType == 1 && PermissionsHelper.getInstance().isPermissionGranted(NoPhotoActivity.this, Manifest.permission.CAMERA) &&
                    PermissionsHelper.getInstance().isPermissionGranted(NoPhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                NoPhotoActivity.this.dispatchTakePictureIntent();
            } else if (sourceType == 2 && PermissionsHelper.getInstance().isPermissionGranted(NoPhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))
              NoPhotoActivity.this.dispatchGetGalleryIntent();
            else
              PermissionsHelper.getInstance().showPermissionSettings(NoPhotoActivity.this, responses);
          }
        }
      });
    } catch (Exception e) {
      ExceptionTrack.getInstance().TrackLog(e);
    }
  }

  /**
   * Open camera intent take picture
   */
  private void dispatchTakePictureIntent() {
    try {
      Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      try {
        // If the image file cannot be created, the inner catch logs it and the camera is not
        // started.
        File file = ImageFileKt.createImageFile(getApplicationContext());
        photoUri = Uri.fromFile(file).toString();
        Uri uri =
                FileProvider.getUriForFile(this, "com.palmatrimony.fileprovider", file);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 matches the camera branch in onActivityResult.
        startActivityForResult(takePictureIntent, 1);
      } catch (Exception e) {
        ExceptionTrack.getInstance().TrackLog(e);
      }
    } catch (Exception e) {
      ExceptionTrack.getInstance().TrackLog(e);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    try {
      // Skips processing when the user cancelled, and also when the in-app photo screen returned
      // 201 for request 300, which the block further down handles instead.
      if (resultCode != RESULT_CANCELED && !(requestCode == 300 && resultCode == 201)) {
        if (requestCode == 2 && resultCode == RESULT_OK) {
          // For request 2 with RESULT_OK, the upload is timed and the returned content URI is
          // resolved to a file path.
          TimeElapseUtils.getInstance(this).trackStart(getString(R.string.label_Upload_From_Mobile),
                  new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS,
                          getString(R.string.category_Manage_Photo),
                          getString(R.string.label_Upload_From_Mobile),
                          getString(R.string.label_Upload_From_Mobile)));
          photoPath = GeneralUtils.getPathFromUri(this, data.getData());
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
          photoPath = photoUri;
        } else {
          super.onActivityResult(requestCode, resultCode, data);
        }

        String photo = ImageCompressor.getInstance().compressImage(this, photoPath);

        String maxFileSize =
                SharedPreferenceData.getInstance().getDataInSharedPreferences(this,
                        "PROFILE_PHOTO_MAX");
        // When no limit is stored, the default is 15728640, which is 15 × 1024 × 1024 bytes, since
        // File.length counts bytes.
        if (maxFileSize == null || maxFileSize.length() == 0) {
          maxFileSize = "15728640";
        }
        File fileCheck = new File(photo);
        // For example, a compressed file of 16,000,000 bytes exceeds 15,728,640, so a toast is
        // shown and nothing is uploaded.
        if (fileCheck.length() <= Float.parseFloat(maxFileSize)) {
          uploadPhoto(fileCheck);
        } else {
          CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.photo_maximum_719),
                  this);
          return;
        }
      }

      // Request 300 with result 201 means the in-app photo screen has handled the photo.
      // Registration goes on to ManagePhotosActivity, callFrom 0 marks the profile photo and
      // returns 144, and any other value just finishes.
      if (requestCode == 300 && resultCode == 201) {
        if (callFrom == 1) {
          startActivity(new Intent(this, ManagePhotosActivity.class).putExtra(
                  "from", getResources().getString(R.string.nophoto_registration)));
        } else if (callFrom == 0) {
          Constants.profile_photo = 1;
          setResult(144);
        }
        finish();
        // Reset on every exit path of this screen: here, after a successful upload, and in
        // onBackPressed.
        Constants.ADDON_SEPERATE = false;
      }

    } catch (Exception e) {
      ExceptionTrack.getInstance().TrackLog(e);
    }
  }

  /*
   * This method will show snackbar, Once user pressed back button
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // During registration the back key only shows a snackbar and is consumed, which leaves "do
      // it later" as the way out.
      if (callFrom == 1) {
        Snackbar.make(photoLayout,
                getResources().getString(R.string.reg_goback),
                Snackbar.LENGTH_LONG).show();
        return true;
      } else {
        onBackPressed();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Every button except "do it later" is blocked while the network is unavailable.
    if (id != R.id.doitlater && !CommonUtilities.getInstance().isNetAvailable(this)) {
      CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.network_msg), this);
      return;
    }
    switch (id) {
      case R.id.btnUploadGallery:
        // The gallery button maps to source 2 and the camera button to source 1, matching the
        // checks in requestPhotoSource.
        requestPhotoSource(2);
        if (callFrom == 1) {
          CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_regphoto,
                  R.string.action_regphotomobile, R.string.screen_regphoto);
        }
        break;
      case R.id.btnUploadCamera:
        requestPhotoSource(1);
        if (callFrom == 1) {
          CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_regphoto,
                  R.string.action_regphotocamera, R.string.screen_regphoto);
        }
        break;
      case R.id.doitlater:
        if (callFrom == 1) {
          CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_regphoto,
                  R.string.action_regphskip, R.string.screen_regphoto);
        }
        // Skipping goes through onBackPressed, so during registration the user is still sent to
        // the next step.
        onBackPressed();
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    try {
      // Only the registration flow opens another screen. Otherwise the activity just finishes and
      // returns to its caller.
      if (callFrom == 1) {
        // A HIDESETPPFLAG of 0 leads to RegisterPPActivity; otherwise the payment screen opens if
        // it is enabled, else the home screen.
        if (Constants.HIDESETPPFLAG == 0) {
          startActivity(new Intent(getApplicationContext(), RegisterPPActivity.class));
        } else {

          if (CommonUtilities.getInstance().isPaymentPageEnable())
            startActivity(new Intent().setClassName(getApplicationContext(), REGISTRATION_PAYMENT));
          else {
            startActivity(new Intent(getApplicationContext(),
                    HomeScreenActivity.class));
          }
        }
      }
      finish();
      CommonUtilities.getInstance().setTransition(this, 1);
      backPressed = true;
      Constants.ADDON_SEPERATE = false;
    } catch (Exception e) {
      // Any exception here is dropped without being logged.
      e.getMessage();
    }
  }

  private void dispatchGetGalleryIntent() {
    try {
      Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
      photoPickerIntent.setType("image/*");
      photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
      // Photos are picked through the in-app photo screen instead of the content intent
      photoPickerIntent = new Intent(NoPhotoActivity.this,
              AddPhotoScreenNew.class);
      // Request code 300 sends the photo screen's answer to the 300/201 branch of
      // onActivityResult.
      startActivityForResult(photoPickerIntent, 300);

    } catch (Exception e) {
      ExceptionTrack.getInstance().TrackLog(e);
    }
  }

  @Override
  public void onReceiveResult(int servicecode, Response result) {
    try {
      if (progressDialog != null)
        progressDialog.dismiss();
      CommonParser commonParser = RetrofitConnect.getInstance().dataConvertor(result, CommonParser.class);
      // Only a RESPONSECODE of "200" counts as success, and it follows the same routing as the
      // 300/201 result, plus a toast.
      if (commonParser.RESPONSECODE.equalsIgnoreCase("200")) {
        if (callFrom == 1) {
          startActivity(new Intent(this, ManagePhotosActivity.class).putExtra(
                  "from", getResources().getString(R.string.nophoto_registration)));
        } else if (callFrom == 0) {
          Constants.profile_photo = 1;
          setResult(144);
        }
        CommonUtilities.getInstance().displayToastMessage("Photo Uploaded successfully", this);
        finish();
        Constants.ADDON_SEPERATE = false;
      } else {
        // On failure the server's ERRORDESC is shown and the user stays on the screen and can try
        // again.
        CommonUtilities.getInstance().displayToastMessage(commonParser.ERRORDESC, this);
      }
    } catch (Exception e) {
      ExceptionTrack.getInstance().TrackResponseCatch(e, servicecode + "", result);
    }
  }

  @Override
  public void onReceiveError(int servicecode, String message) {
    // On a network error the dialog is only dismissed, with no message, and the user stays on this
    // screen.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // The null check matters because onStop can run again after a restart, and the timer is
    // already null by then.
    if (timer != null) {
      timer.cancel();
      timer.purge();
      timer = null;
    }
  }
}
