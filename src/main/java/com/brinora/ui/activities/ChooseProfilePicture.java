/*
 * Lets the user pick images from the device's media store and upload them as profile photos in one
 * multipart request. onCreate either lists every external image, or lists the images of one named
 * album, or, when the launching intent lacks the FromGallery flag, flips the ViewFlipper to its
 * next child without building a grid. Tapping the selected-count text compresses each selected
 * path, stages the files and form fields on the shared RetrofitConnect instance, and enqueues the
 * upload with request code 24, with this activity as the ResultListener. onReceiveResult turns the
 * response code into a message dialog whose Ok button finishes the activity with result 201 on
 * success or 202 otherwise, and backing out with nothing selected finishes with 200.
 */
package com.brinora.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.CommonParser;
import com.brinora.data.model.CustomGallery;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.TimeElapseUtils;
import com.brinora.utils.UrlGenerator;
import com.palmatrimony.R;

import app.adapter.GalleryPhotoAdapter;
import app.api.ResultListener;
import app.callback.ImageCompressor;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseProfilePicture extends BaseScreenActivity implements ResultListener {
    public Intent intent;

    public GalleryPhotoAdapter galleryAdapter;
    public TextView selectedCountText;
    public ViewFlipper viewFlipper;
    /**
     * Kept as a field so the delayed Runnable inside the click handler can pass this activity as
     * the upload callback; inside that anonymous class, this would refer to the Runnable instead.
     */
    public ResultListener listener = this;
    /**
     * Built once per activity instance from the base URL that UrlGenerator returns for key 1000;
     * the upload call in onCreate goes through it.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000));
    public TextView toolbarTitle;

    /*
     *
     *
     * Display Images Gallery.
     *
     *
     */
    public final void showGalleryImages(ArrayList<CustomGallery> galleryImages) {
        try {
            final GridView gridGallery = (GridView) findViewById(R.id.gridGallery);
            gridGallery.setFastScrollEnabled(true);
            // count starts at zero and takes the PHOTO_COUNT extra (default 0) only when ADD_MORE
            // is present, so an intent with ADD_MORE and PHOTO_COUNT 3 passes 3 to the adapter,
            // while one without ADD_MORE passes 0 whatever PHOTO_COUNT holds.
            int count = 0;
            if (getIntent().getStringExtra("ADD_MORE") != null) {
                count = count + getIntent().getIntExtra("PHOTO_COUNT", 0);
            }
            // Stored in a field because the upload handler and onBackPressed read its selection
            // later; both check for null, since the field stays unset when no grid is built.
            galleryAdapter = new GalleryPhotoAdapter(ChooseProfilePicture.this, count, galleryImages, false, "");
            gridGallery.setAdapter(galleryAdapter);
        } catch (Exception e) {
            // A failure here only prints the stack trace and leaves galleryAdapter as it was.
            e.printStackTrace();
        }
    }

    /**
     * Shows the message in a full-screen dialog built from a shared layout, hiding its header and
     * cancel views and relabelling the confirm view as Ok; pressing Ok dismisses the dialog and
     * finishes this activity, passing requestCode to setResult as the result code.
     */
    public final void showResultDialog(String message, final int requestCode) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.communication_setting_enable_all);
            if (dialog.getWindow() != null) {
                // Filling the screen and clearing the window background leaves only the layout's
                // own drawing visible.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                dialog.setCancelable(false);
                dialog.show();

            }
            // The dialog ends up cancelable, so dismissing it with back skips the Ok handler and
            // neither sets a result nor finishes the activity.
            dialog.setCancelable(true);
            dialog.show();
            final TextView tv_header = (TextView) dialog.findViewById(R.id.tv_header);
            final TextView tv_sub_header = (TextView) dialog.findViewById(R.id.tv_sub_header);
            TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
            final TextView tv_enable = (TextView) dialog.findViewById(R.id.tv_enable);

            tv_header.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);

            tv_sub_header.setText(message);
            tv_enable.setText("Ok");
            tv_enable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent data = new Intent();
                    setResult(requestCode, data);
                    finish();
                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_profile_picture);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The launching intent supplies AlbumName for the title and the album filter, FromGallery
        // to choose between the grid and the flipper's next view, and the ADD_MORE and PHOTO_COUNT
        // extras read in showGalleryImages.
        intent = getIntent();
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        final TextView select = (TextView) findViewById(R.id.tv_submit);
        selectedCountText = (TextView) findViewById(R.id.tv_selected_img);
        toolbarTitle.setText(intent.getStringExtra("AlbumName") == null ? "" : intent.getStringExtra("AlbumName"));
        viewFlipper = (ViewFlipper) findViewById(R.id.mviewfliper);
        if (intent.getBooleanExtra("FromGallery", false)) {
            // The literal album name All Pictures selects every external image instead of
            // filtering by bucket name.
            if (intent.getStringExtra("AlbumName").equalsIgnoreCase("All Pictures")) {
                ArrayList<CustomGallery> galleryImages = new ArrayList<>();
                try {
                    // Only the file path and id columns are fetched, and sorting by _ID descending
                    // lists rows with the highest id first.
                    String[] proj = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media._ID};
                    Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            proj, null, null, MediaStore.Images.Media._ID + " DESC");
                    CustomGallery item;
                    // A null cursor or a cursor with zero rows leaves the list empty, and the grid
                    // is still shown with no images.
                    if (imageCursor != null) {
                        if (imageCursor.getCount() > 0) {
                            while (imageCursor.moveToNext()) {
                                item = new CustomGallery();
                                // Each row becomes a CustomGallery that holds just the file path
                                // read from the DATA column.
                                String path = imageCursor.getString(imageCursor.
                                        getColumnIndex(MediaStore.Images.Media.DATA));
                                item.sdcardPath = path;
                                galleryImages.add(item);
                            }
                        }
                        imageCursor.close();
                    }
                } catch (Exception e) {
                    // If the query or the loop fails, the rows collected so far are kept and the
                    // grid is still shown with them.
                    e.printStackTrace();
                }
                showGalleryImages(galleryImages);
            } else {
                String albumName = intent.getStringExtra("AlbumName");
                ArrayList<CustomGallery> galleryImages = null;
                Cursor imageCursor = null;
                try {
                    CustomGallery item;
                    ArrayList<CustomGallery> albumImages = new ArrayList<>();
                    // The album name is passed as a bound selection argument rather than spliced
                    // into the SQL text, so quotes or other special characters in the name need no
                    // escaping.
                    String albumSelection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
                    // Images of the chosen album, newest first
                    imageCursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            null, albumSelection, new String[]{albumName}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                    if (imageCursor != null) {
                        if (imageCursor.getCount() > 0) {
                            while (imageCursor.moveToNext()) {
                                item = new CustomGallery();
                                String path = imageCursor.getString(imageCursor.
                                        getColumnIndex(MediaStore.Images.Media.DATA));
                                item.sdcardPath = path;
                                albumImages.add(item);
                            }
                        }
                        imageCursor.close();
                    }
                    // If the query throws, galleryImages stays null and showGalleryImages receives null.
                    galleryImages = albumImages;
                } catch (Exception e) {
                    // Closes the cursor here as well, because an exception thrown while iterating
                    // skips the close at the end of the try block.
                    if (imageCursor != null) {
                        imageCursor.close();
                    }
                }
                showGalleryImages(galleryImages);
            }
        } else {
            // No grid is built on this path, so galleryAdapter stays null and the upload and
            // back-press handlers skip their selection logic.
            viewFlipper.showNext();
        }
        // The selected-count text also serves as the upload button.
        selectedCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With no network, only a toast is shown; nothing is compressed, staged or sent.
                if (CommonUtilities.getInstance().isNetAvailable(ChooseProfilePicture.this)) {
                    CommonUtilities.getInstance().showProgressDialog(ChooseProfilePicture.this, "Please wait");
                    // The default Handler posts to the main thread 50 ms later, so the progress
                    // dialog can be drawn before the compression loop, which also runs on the main
                    // thread, begins.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (galleryAdapter != null) {
                                ArrayList<String> selectedPhotos = new ArrayList<>();
                                selectedPhotos = galleryAdapter.getSelectedPaths();
                                SharedPreferenceData.getInstance().getDataInSharedPreferences(ChooseProfilePicture.this, "PROFILE_PHOTO_MAX");

                                try {
                                    ImageCompressor imageCompressor = ImageCompressor.getInstance();
                                    ArrayList<String> imagepathoOfGallery = new ArrayList<>();
                                    // Each selected path is replaced, in order, by the path
                                    // compressImage returns; an empty selection gives an empty
                                    // file list and the request is still built and sent.
                                    for (int i = 0; i < selectedPhotos.size(); i++) {
                                        imagepathoOfGallery.add(imageCompressor.compressImage(ChooseProfilePicture.this, selectedPhotos.get(i)));
                                    }
                                    // The files and form fields are staged on the shared
                                    // RetrofitConnect instance, and are read back via Map and
                                    // fileParts when the call is built. They must therefore all be
                                    // added before uploadImageFiles is called.
                                    RetrofitConnect.getInstance().addMutliImageFile("PhotoFile", imagepathoOfGallery);

                                    // The same MatriId is also passed through getEncryptMatriId
                                    // for the EncryptId field, and OutputType is fixed at 2.
                                    RetrofitConnect.getInstance().addField("MatriId", Constants.MATRIID);
                                    RetrofitConnect.getInstance().addField("CommunityId", Constants.COMMUNITYID);
                                    RetrofitConnect.getInstance().addField("EncryptId", CommonUtilities.getInstance().getEncryptMatriId(Constants.MATRIID));
                                    RetrofitConnect.getInstance().addField("OutputType", "2");
                                    RetrofitConnect.getInstance().addField("AppType", Constants.APP_TYPE);
                                    RetrofitConnect.getInstance().addField("AppVersion", Constants.AppVersion);
                                    RetrofitConnect.getInstance().addField("DevicePlatform", Constants.DevicePlatform);
                                    RetrofitConnect.getInstance().addField("DeviceModel", Constants.deviceModel);
                                    RetrofitConnect.getInstance().addField("DeviceVersion", Constants.osVersion);
                                    // Request code 24 both selects the post URL and is handed to
                                    // AddToEnqueue together with listener as the callback target.
                                    Call<String> call = apiServices.uploadImageFiles(UrlGenerator.getRetrofitRequestUrlForPost(24), RetrofitConnect.getInstance().Map, RetrofitConnect.getInstance().fileParts);
                                    RetrofitConnect.getInstance().AddToEnqueue(call, listener, 24);
                                } catch (Exception ex) {
                                    // Any failure while compressing or staging is tracked and the
                                    // progress dialog is closed here, because otherwise it would
                                    // stay open with no request under way.
                                    ExceptionTrack.getInstance().TrackLog(ex);
                                    CommonUtilities.getInstance().cancelProgressDialog(ChooseProfilePicture.this);
                                }

                            }
                        }
                    }, 50L);
                } else {
                    CommonUtilities.getInstance().displayToastMessage(getString(R.string.network_msg), ChooseProfilePicture.this);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press with a selection only clears it, hides the count text and restores the
        // album title; a second press, or one with no adapter, finishes with result 200.
        if (galleryAdapter != null && galleryAdapter.getSelectedPaths().size() > 0) {
            galleryAdapter.clearSelection();
            selectedCountText.setVisibility(View.GONE);
            toolbarTitle.setText(intent.getStringExtra("AlbumName") == null ? "" : intent.getStringExtra("AlbumName"));
        } else {
            Intent data = new Intent();
            setResult(200, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow follows the same two-step back behaviour.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onReceiveResult(int requestCode, Response result) {
        try {
            // The progress dialog is cancelled here and again in finally, so it closes on every
            // path, including when the parsing below throws.
            CommonUtilities.getInstance().cancelProgressDialog(this);
            CommonParser profilePhotoDetails = RetrofitConnect.getInstance().dataConvertor(result, CommonParser.class);
            // If the parsed object or its RESPONSECODE is null, this comparison throws, and the
            // catch records the request code and raw response without showing any dialog.
            if (profilePhotoDetails.RESPONSECODE.equalsIgnoreCase("200")) {
                // This throws if ERRORDESC is null; the catch below tracks it and finally still
                // cancels the dialog.
                if (profilePhotoDetails.ERRORDESC.trim().isEmpty()) {
                    // An empty or blank description falls back to the standard upload message;
                    // both branches finish with result 201.
                    showResultDialog(getResources().getString(R.string.image_upload_response), 201);
                } else {
                    showResultDialog(profilePhotoDetails.ERRORDESC, 201);
                }

                // On success, the profile held statically by HomeScreenActivity gets both flags
                // set to 1 so screens that read it see the new values; nothing happens when that
                // profile is null.
                if (HomeScreenActivity.profileInfo != null) {
                    HomeScreenActivity.profileInfo.PROFILECOMPLETENESS.PHOTO = "1";
                    HomeScreenActivity.profileInfo.COOKIEINFO.PHOTOPENDINGVAL = "1";
                }

            } else if (profilePhotoDetails.RESPONSECODE.equalsIgnoreCase("718")) {
                // Codes 718 to 721 each map to a fixed string resource and any other non-200 code
                // shows the server's ERRORDESC, so every non-200 path finishes with result 202.
                showResultDialog(getResources().getString(R.string.photo_upload_error_718), 202);
            } else if (profilePhotoDetails.RESPONSECODE.equalsIgnoreCase("719")) {
                showResultDialog(getResources().getString(R.string.photo_maximum_719), 202);
            } else if (profilePhotoDetails.RESPONSECODE.equalsIgnoreCase("720")) {
                showResultDialog(getResources().getString(R.string.photo_extension_720), 202);
            } else if (profilePhotoDetails.RESPONSECODE.equalsIgnoreCase("721")) {
                showResultDialog(getResources().getString(R.string.min_photo_721), 202);
            } else {
                showResultDialog(profilePhotoDetails.ERRORDESC, 202);
            }
            // Timing stops only when the branches above complete without throwing.
            TimeElapseUtils.getInstance(this).trackStop(getString(R.string.label_Upload_From_Mobile));
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, result);
        } finally {
            CommonUtilities.getInstance().cancelProgressDialog(this);
        }
    }

    @Override
    public void onReceiveError(int requestCode, String errormsg) {
        try {
            // A transport error closes the progress dialog and shows a generic toast; the activity
            // stays open and the adapter's selection is not cleared.
            CommonUtilities.getInstance().cancelProgressDialog(this);
            CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.alert_something_wrong), this);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
}
