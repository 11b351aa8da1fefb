package com.brinora.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.GalleryModel;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.managephoto.ChooseProfilePictureNew;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.api.ResultListener;
import app.menu.PhotoAdapter;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The member's photos, loaded with request 21 and shown in a grid (PhotoAdapter): the first cell is
 * the profile photo, a long press drags a photo to another place (dropping one in the first cell
 * makes it the profile photo: request 26, its answer handled by the adapter as the order save 24),
 * adding a photo picks it from the device's albums (AddPhotoScreenNew, then ChooseProfilePictureNew,
 * which answers 201 once uploaded). After the first photo of a registration (extra "from" =
 * nophoto_registration) "continue" goes on, as the photo step's "do it later" does, to partner
 * preferences, the registration payment or home.
 */
public class ManagePhotosActivity extends AppCompatActivity implements PhotoAdapter.DragListener, ResultListener {

    public TextView photoContentText;
    public Button continueButton;
    public String from = "";
    public TextView controlCanSeeText;
    public TextView ppEditText;
    public Button addPhotoButton;
    public RecyclerView photoGrid;
    public PhotoAdapter photoAdapter;
    public ItemTouchHelper touchHelper;
    public ItemTouchHelper.SimpleCallback dragCallback;
    public ArrayList<String> photos = new ArrayList<>();
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(21));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        photoContentText = new TextView(this);
        photoContentText.setText(R.string.reg_photo_added);
        continueButton = new Button(this);
        continueButton.setText(R.string.reg_continue);
        controlCanSeeText = new TextView(this);
        ppEditText = new TextView(this);
        addPhotoButton = new Button(this);
        addPhotoButton.setText(R.string.action_addphoto);
        photoGrid = new RecyclerView(this);
        photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
        layout.addView(photoContentText);
        layout.addView(controlCanSeeText);
        layout.addView(ppEditText);
        layout.addView(photoGrid);
        layout.addView(addPhotoButton);
        layout.addView(continueButton);
        setContentView(layout);
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }
        continueButton.setOnClickListener(v -> onBackPressed());
        addPhotoButton.setOnClickListener(v -> showAddPhotoDialog());
        dragCallback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target) {
                Collections.swap(photoAdapter.getList(), dragged.getAdapterPosition(), target.getAdapterPosition());
                photoAdapter.notifyItemMoved(dragged.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder dropped) {
                super.clearView(recyclerView, dropped);
                saveProfilePhoto();
            }
        };
        touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(photoGrid);
        loadPhotos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK || resultCode == 201) {
            setResult(RESULT_OK);
            loadPhotos();
        }
    }

    public void loadPhotos() {
        ArrayList<String> params = new ArrayList<>();
        params.add(Constants.MATRIID);
        params.add(Constants.MATRIID);
        Call<GalleryModel> call = apiServices.getAllPhotos(UrlGenerator.getRetrofitRequestUrlForPost(21),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 21));
        RetrofitConnect.getInstance().AddToEnqueue(call, this, 21);
    }

    /** After a drop: a photo now in the first cell that wasn't there before becomes the profile photo. */
    public void saveProfilePhoto() {
        int from = photoAdapter.getPhotosBackup().indexOf(photoAdapter.getList().get(0));
        if (from > 0) {
            ArrayList<String> params = new ArrayList<>();
            params.add(Constants.MATRIID);
            params.add(String.valueOf(from + 1));
            params.add("1");
            params.add("1");
            Call call = apiServices.getCommonAPI(UrlGenerator.getRetrofitRequestUrlForPost(26),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 26));
            RetrofitConnect.getInstance().AddToEnqueue(call, photoAdapter, 24);
        }
    }

    /** Camera (ChooseProfilePictureNew) or the device's albums (AddPhotoScreenNew). */
    public void showAddPhotoDialog() {
        View dialogLayout = getLayoutInflater().inflate(R.layout.add_photo_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogLayout).create();
        View.OnClickListener choose = v -> {
            dialog.dismiss();
            startActivityForResult(new Intent(this, ChooseProfilePictureNew.class)
                    .putExtra("ADD_MORE", "1").putExtra("PHOTO_COUNT", photos.size()), 201);
        };
        dialogLayout.findViewById(R.id.rl_take_pic).setOnClickListener(choose);
        dialogLayout.findViewById(R.id.rl_choose_gallery).setOnClickListener(v -> {
            dialog.dismiss();
            startActivityForResult(new Intent(this, AddPhotoScreenNew.class), 300);
        });
        dialog.show();
    }

    @Override
    public void onReceiveResult(int code, Response response) {
        try {
            GalleryModel result = RetrofitConnect.getInstance().dataConvertor(response, GalleryModel.class);
            photos = new ArrayList<>();
            if (result != null && "200".equals(result.RESPONSECODE) && result.THUMBBIG != null && !result.THUMBBIG.isEmpty()) {
                for (String name : Arrays.asList(result.THUMBBIG.split(","))) {
                    photos.add(result.PHOTOPATH + "/" + name);
                }
            }
            photoAdapter = new PhotoAdapter(this, photos, new ArrayList<>(), new ArrayList<>(photos), this);
            photoGrid.setAdapter(photoAdapter);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, String.valueOf(code), response);
        }
    }

    @Override
    public void onReceiveError(int code, String message) {
        CommonUtilities.getInstance().displayToastMessage(getString(R.string.common_error_msg), this);
    }

    @Override
    public void onBackPressed() {
        if (getString(R.string.nophoto_registration).equals(from)) {
            if (Constants.HIDESETPPFLAG == 0) {
                startActivity(new Intent(this, RegisterPPActivity.class));
            } else if (CommonUtilities.getInstance().isPaymentPageEnable()) {
                startActivity(new Intent().setClassName(this, NoPhotoActivity.REGISTRATION_PAYMENT));
            } else {
                startActivity(new Intent(this, HomeScreenActivity.class));
            }
        }
        finish();
    }
}
