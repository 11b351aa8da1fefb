package com.brinora.ui.activities;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.CommonParser;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SelfGalleryPagerAdapter;
import app.api.ResultListener;
import app.payment.upi.DialogDismissListener;
import app.payment.upi.SelfProfileGalleryDeleteListener;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The member's own photos ("allSelfImages", opened on "selecteditem"), one a page. Deleting the
 * photo shown asks first (SelfProfileGalleryDeleteListener sends request 26); once deleted the
 * gallery closes with RESULT_OK so the screen that opened it reloads the photos.
 */
public class SelfProfileGallery extends BaseScreenActivity implements ResultListener {

    public ViewPager viewPager;
    public ApiServices apiService = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
    public List<Call> pendingCalls = new ArrayList<>();
    public ResultListener responseListener = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_profile_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ArrayList<String> photos = getIntent().getStringArrayListExtra("allSelfImages");
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new SelfGalleryPagerAdapter(this, photos == null ? new ArrayList<String>() : photos, "", "self"));
        viewPager.setCurrentItem(getIntent().getIntExtra("selecteditem", 0));
        findViewById(R.id.tvDelete).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.delete_photo_msg)
                .setPositiveButton(R.string.yes, new SelfProfileGalleryDeleteListener(this))
                .setNegativeButton(R.string.no, new DialogDismissListener(this))
                .show());
    }

    @Override
    public void onReceiveResult(int code, Response response) {
        CommonUtilities.getInstance().cancelProgressDialog(this);
        try {
            CommonParser result = RetrofitConnect.getInstance().dataConvertor(response, CommonParser.class);
            if (result != null && "200".equals(result.RESPONSECODE)) {
                CommonUtilities.getInstance().displayToastMessage(getString(R.string.iad_photo_deleted), this);
                setResult(RESULT_OK);
                finish();
            } else if (result != null) {
                CommonUtilities.getInstance().displayToastMessage(result.ERRORDESC, this);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onReceiveError(int code, String message) {
        CommonUtilities.getInstance().cancelProgressDialog(this);
        CommonUtilities.getInstance().displayToastMessage(getString(R.string.common_error_msg), this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
