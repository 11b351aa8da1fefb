/*
 * Binds the photo gallery screen to a PhotoGalleryViewModel: mapBindings collects nineteen views,
 * nine lose their binding tags and eight get click listeners. Each listener is an
 * IndexedClickListener whose index selects a case in onItemClick. Most cases pass the clicked view
 * to the view model's onViewClicked; one retries through callApi, and one builds and sends an
 * assisted-info request itself. Listeners are attached in executeBindings only when
 * invalidateAll's bit is pending. Each click reads viewModel at click time, so a newly set view
 * model needs no reattachment, and clicks made before one is set are ignored.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.CommonParser;
import com.brinora.helpers.CustomTextView;
import com.brinora.utils.Constants;
import com.brinora.utils.ExtendedViewPager;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.viewmodel.photogallery.PhotoGalleryViewModel;
import com.palmatrimony.R;

import app.otp.ui.IndexedClickListener;

import java.util.ArrayList;

import retrofit2.Call;

public class PhotoGalleryBinding2
extends PhotoGalleryBinding
implements IndexedClickListener.ClickHandler {
    /**
     * Covers slots 9 to 18, the views known only by id; slots 0 to 8 are found through binding
     * tags.
     */
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;
    public final View.OnClickListener menuListener;
    public final View.OnClickListener assistedInfoListener;
    public final View.OnClickListener addPhotoListener;
    public final View.OnClickListener backListener;
    public final View.OnClickListener deleteListener;
    public final View.OnClickListener setPrimaryListener;
    public final View.OnClickListener sendInterestListener;
    public final View.OnClickListener retryListener;

    static {
        viewIndexMap = new SparseIntArray();
        PhotoGalleryBinding2.viewIndexMap.put(R.id.toolbar, 9);
        PhotoGalleryBinding2.viewIndexMap.put(R.id.galleryProgress, 10);
        PhotoGalleryBinding2.viewIndexMap.put(R.id.pager, 11);
        PhotoGalleryBinding2.viewIndexMap.put(R.id.llDots, 12);
        PhotoGalleryBinding2.viewIndexMap.put(R.id.tvPhotoCount, 13);
        PhotoGalleryBinding2.viewIndexMap.put(R.id.galleryBottomLayout, 14);
        PhotoGalleryBinding2.viewIndexMap.put(R.id.shty_or_del_valid_pri_image, 15);
        PhotoGalleryBinding2.viewIndexMap.put(R.id.shrt_or_del_valid_pri_text, 16);
        PhotoGalleryBinding2.viewIndexMap.put(R.id.send_intr_or_del_image, 17);
        PhotoGalleryBinding2.viewIndexMap.put(R.id.send_intr_or_del_text, 18);
    }

    public PhotoGalleryBinding2(DataBindingComponent bindingComponent, View view) {
        // Nineteen slots, 0 to 18: the tagged views first, then the entries of viewIndexMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, null, viewIndexMap));
    }

    private PhotoGalleryBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments are positional and many share a type, so a wrong slot index still compiles
        // but binds another view; the order must match PhotoGalleryBinding's constructor.
        super(bindingComponent, view, 0, (LinearLayout)bindings[14], (LinearLayout)bindings[6], (CustomTextView)bindings[2], (TextView)bindings[4], (TextView)bindings[3], (ProgressBar)bindings[10], (LinearLayout)bindings[12], (LinearLayout)bindings[0], (ExtendedViewPager)bindings[11], (LinearLayout)bindings[8], (ImageView)bindings[17], (CustomTextView)bindings[18], (CustomTextView)bindings[16], (LinearLayout)bindings[7], (ImageView)bindings[15], (Toolbar)bindings[9], (CustomTextView)bindings[13], (CustomTextView)bindings[5], (CustomTextView)bindings[1]);
        this.dirtyFlags = -1;
        this.assistedLayout.setTag(null);
        this.errorText.setTag(null);
        this.galleryNext.setTag(null);
        this.sendInterestLayout.setTag(null);
        this.dotsLayout.setTag(null);
        this.upgradeText.setTag(null);
        this.viewProfileText.setTag(null);
        this.shortlistLayout.setTag(null);
        this.galleryPrev.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Pairing used in executeBindings: 6 assistedLayout, 2 errorText, 4 galleryNext, 3
        // sendInterestLayout, 8 upgradeText, 7 viewProfileText, 5 shortlistLayout, 1 galleryPrev.
        this.menuListener = new IndexedClickListener(this, 8);
        this.assistedInfoListener = new IndexedClickListener(this, 6);
        this.addPhotoListener = new IndexedClickListener(this, 4);
        this.backListener = new IndexedClickListener(this, 1);
        this.deleteListener = new IndexedClickListener(this, 7);
        this.setPrimaryListener = new IndexedClickListener(this, 5);
        this.sendInterestListener = new IndexedClickListener(this, 3);
        this.retryListener = new IndexedClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int n, View view) {
        // Every case returns without effect when viewModel is null, and an index outside 1 to 8
        // matches no case. Cases 1, 3, 4, 5, 7 and 8 differ only in their index; the view model
        // tells them apart by the view it receives.
        switch (n) {
            case 6: {
                PhotoGalleryViewModel photoGalleryViewModel = this.viewModel;
                boolean hasViewModel = photoGalleryViewModel != null;
                if (!hasViewModel) return;
                if (photoGalleryViewModel == null) throw null;
                // The request is a positional list: the value of Constants.MATRIID, the view
                // model's oppMatriId, then two fixed strings. It is turned into the call's
                // parameters by WebServiceUrlParameters.
                ArrayList<String> getInfoRequest = new ArrayList<String>();
                getInfoRequest.add(Constants.MATRIID);
                getInfoRequest.add(photoGalleryViewModel.oppMatriId);
                getInfoRequest.add("Test");
                getInfoRequest.add("getAssistedInfo");
                // The same code, 20021, selects the URL, builds the parameters and tags the
                // enqueued call, so all three must change together. The reply goes to the view
                // model's observerSelf, not back through this binding.
                Call<CommonParser> commonAPI = photoGalleryViewModel.apiServices.getCommonAPI(UrlGenerator.getRetrofitRequestUrlForPost(20021), WebServiceUrlParameters.getInstance().getRetroFitParameters(getInfoRequest, 20021));
                RetrofitConnect.getInstance().AddToEnqueue(commonAPI, photoGalleryViewModel.observerSelf, 20021);
                return;
            }
            case 7: {
                PhotoGalleryViewModel photoGalleryViewModel = this.viewModel;
                boolean hasViewModel = photoGalleryViewModel != null;
                if (!hasViewModel) return;
                photoGalleryViewModel.onViewClicked(view);
                return;
            }
            case 8: {
                PhotoGalleryViewModel photoGalleryViewModel = this.viewModel;
                boolean hasViewModel = photoGalleryViewModel != null;
                if (!hasViewModel) return;
                photoGalleryViewModel.onViewClicked(view);
                return;
            }
            case 5: {
                PhotoGalleryViewModel photoGalleryViewModel = this.viewModel;
                boolean hasViewModel = photoGalleryViewModel != null;
                if (!hasViewModel) return;
                photoGalleryViewModel.onViewClicked(view);
                return;
            }
            case 4: {
                PhotoGalleryViewModel photoGalleryViewModel = this.viewModel;
                boolean hasViewModel = photoGalleryViewModel != null;
                if (!hasViewModel) return;
                photoGalleryViewModel.onViewClicked(view);
                return;
            }
            case 3: {
                PhotoGalleryViewModel photoGalleryViewModel = this.viewModel;
                boolean hasViewModel = photoGalleryViewModel != null;
                if (!hasViewModel) return;
                photoGalleryViewModel.onViewClicked(view);
                return;
            }
            case 1: {
                PhotoGalleryViewModel photoGalleryViewModel = this.viewModel;
                boolean hasViewModel = photoGalleryViewModel != null;
                if (!hasViewModel) return;
                photoGalleryViewModel.onViewClicked(view);
                return;
            }
            case 2: {
                PhotoGalleryViewModel photoGalleryViewModel = this.viewModel;
                boolean hasViewModel = photoGalleryViewModel != null;
                if (!hasViewModel) return;
                // Apart from 6, this is the only index that skips onViewClicked; it calls callApi
                // directly.
                photoGalleryViewModel.callApi();
                return;
            }
        }
    }

    @Override
    public void executeBindings() {
        long l;
        synchronized (this) {
            // The snapshot and clear happen under the lock, so flags raised during this pass
            // survive for the next one.
            l = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 2, set by invalidateAll, attaches the listeners. For example, flags of 1 (a
        // view model set after the first pass) give 1 & 2 = 0 and nothing is touched, while flags
        // of 3 (a view model set before it) attach all eight.
        if ((l & 2) == 0) return;
        {
            this.assistedLayout.setOnClickListener(this.assistedInfoListener);
            this.errorText.setOnClickListener(this.retryListener);
            this.galleryNext.setOnClickListener(this.addPhotoListener);
            this.sendInterestLayout.setOnClickListener(this.sendInterestListener);
            this.upgradeText.setOnClickListener(this.menuListener);
            this.viewProfileText.setOnClickListener(this.deleteListener);
            this.shortlistLayout.setOnClickListener(this.setPrimaryListener);
            this.galleryPrev.setOnClickListener(this.backListener);
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces any pending bit 1, which executeBindings never acts on by
            // itself.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(PhotoGalleryViewModel photoGalleryViewModel) {
        // onItemClick reads this field on each click; the flag bit and rebind that follow do not
        // change the listeners.
        this.viewModel = photoGalleryViewModel;
        synchronized (this) {
            this.dirtyFlags = 1 | this.dirtyFlags;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }
}
