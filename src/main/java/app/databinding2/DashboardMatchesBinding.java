/*
 * Binds a dashboard card that shows a matches count and a days-left text from a ProfileInfoModel,
 * and turns a click on profileSubtitle into a StringCallback result. setProfileInfo and
 * setListener store their value in fields from ProfileInfoBaseBinding, set a dirty bit, notify
 * observers and request a rebind. executeBindings then reads the model and writes the two texts,
 * and on a full rebind it also attaches the click listener. The listener is read at click time, so
 * changing it does not require rewiring the view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.StringCallback;
import app.otp.ui.IndexedClickListener;
import app.helpers.ViewHelper;

import com.brinora.data.model.ProfileInfoModel;
import com.brinora.helpers.CustomTextView;
import com.google.android.material.card.MaterialCardView;
import com.palmatrimony.R;

public class DashboardMatchesBinding extends ProfileInfoBaseBinding implements IndexedClickListener.ClickHandler {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.unusedCountTxt, 4);
        VIEW_IDS.put(R.id.unusedCount, 5);
        VIEW_IDS.put(R.id.view, 6);
        VIEW_IDS.put(R.id.matchesCountTxt, 7);
        VIEW_IDS.put(R.id.view1, 8);
    }

    public final MaterialCardView cardNewMatches;
    /**
     * Created with callback id 1; onItemClick does not branch on the id.
     */
    public final View.OnClickListener mCallback10;

    // Bit 1: profile info changed, bit 2: listener changed, bit 4: full rebind
    public long dirtyFlags = -1L;

    public DashboardMatchesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    private DashboardMatchesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (CustomTextView) bindings[1],
                (CustomTextView) bindings[2],
                (CustomTextView) bindings[7],
                (CustomTextView) bindings[3],
                (CustomTextView) bindings[5],
                (CustomTextView) bindings[4],
                (View) bindings[6],
                (View) bindings[8]);
        // Clears the layout marker tags that mapBindings used to locate these tagged views.
        this.location.setTag(null);
        this.maritalStatus.setTag(null);
        this.cardNewMatches = (MaterialCardView) bindings[0];
        this.cardNewMatches.setTag(null);
        this.profileSubtitle.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.mCallback10 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProfileInfoModel profileInfoModel = this.mProfileInfo;
        boolean hasMatchesCount = false;
        String matchesCountValue = null;
        // Mask 5 combines the profile-info bit and the full-rebind bit, so the texts are
        // recomputed after setProfileInfo or invalidateAll, but not after setListener alone.
        long profileInfoDirty = dirtyFlags & 5L;
        String count;
        String daysLeftText;
        if (profileInfoDirty != 0L) {
            ProfileInfoModel.COOKIEINFO cookieInfo;
            // A null model is allowed: both count and cookieInfo become null, so the count text
            // falls back to "0" and concatStrings receives null as its first argument.
            if (profileInfoModel != null) {
                count = profileInfoModel.DASHBOARDMACTHESCOUNT;
                cookieInfo = profileInfoModel.COOKIEINFO;
            } else {
                cookieInfo = null;
                count = null;
            }
            if (count != null) {
                hasMatchesCount = true;
            }
            if (profileInfoDirty != 0L) {
                dirtyFlags |= hasMatchesCount ? 0x10L : 0x8L;
            }
            daysLeftText = ViewHelper.concatStrings(cookieInfo != null ? cookieInfo.VALIDDAYSLEFT : null, " days left");
        } else {
            daysLeftText = null;
            count = null;
        }
        long textDirty = 5L & dirtyFlags;
        if (textDirty != 0L) {
            // Example: a DASHBOARDMACTHESCOUNT of "12" yields "12", while a null count yields "0".
            matchesCountValue = hasMatchesCount ? count : "0";
        }
        if (textDirty != 0L) {
            // location receives the days-left text and maritalStatus the count. On the first pass
            // before any model is set, bit 4 still matches mask 5, so maritalStatus shows "0".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.location, daysLeftText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maritalStatus, matchesCountValue);
        }
        // Bit 4 comes only from invalidateAll and the initial -1, so the listener is attached on a
        // full rebind and left alone by setListener.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.profileSubtitle.setOnClickListener(this.mCallback10);
        }
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        // The listener is looked up at click time, and with none set the click does nothing.
        // Otherwise it receives code 6 and the paid_member_action string, resolved through
        // profileSubtitle's resources.
        StringCallback listener = this.mListener;
        if (listener != null) {
            listener.onResult(6, profileSubtitle.getResources().getString(R.string.paid_member_action));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setListener(StringCallback listener) {
        this.mListener = listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setProfileInfo(ProfileInfoModel profileInfo) {
        this.mProfileInfo = profileInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

}
