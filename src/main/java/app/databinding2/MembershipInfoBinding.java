/*
 * Binds the membership details layout and sends taps on the action button to the
 * MemberShipInfoModel. Construction resolves fifty-nine view slots and passes them to
 * AbstractMembershipInfoBinding. Most of those views are only looked up and handed to the parent;
 * the only behaviour wired here is one click listener, attached when a full rebind runs. The model
 * is stored by setMembershipInfo and read when a tap arrives, so changing it touches no view. The
 * listener is created before invalidateAll schedules the first bind that attaches it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.otp.ui.IndexedClickListener;

import com.brinora.viewmodel.payment.MemberShipInfoModel;
import com.palmatrimony.R;

public class MembershipInfoBinding extends AbstractMembershipInfoBinding implements IndexedClickListener.ClickHandler {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 2 to 58 come from view ids; slot 0 (root ConstraintLayout) and slot 1 (the action
        // Button) are read from binding tags.
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.layMemberDetailContent, 3);
        viewIdMap.put(R.id.ivMemberImg, 4);
        viewIdMap.put(R.id.tvMemberName, 5);
        viewIdMap.put(R.id.tvMemberDesc, 6);
        viewIdMap.put(R.id.infoLayout, 7);
        viewIdMap.put(R.id.membership_title, 8);
        viewIdMap.put(R.id.membership_divider, 9);
        viewIdMap.put(R.id.membership_name, 10);
        viewIdMap.put(R.id.membership_type, 11);
        viewIdMap.put(R.id.membership_renewed, 12);
        viewIdMap.put(R.id.membership_expired, 13);
        viewIdMap.put(R.id.membership_validity, 14);
        viewIdMap.put(R.id.guideline1, 15);
        viewIdMap.put(R.id.tvMatriId, 16);
        viewIdMap.put(R.id.tvMembershipType, 17);
        viewIdMap.put(R.id.tvLastRenewed, 18);
        viewIdMap.put(R.id.tvExpireDate, 19);
        viewIdMap.put(R.id.tvRemainingPeriod, 20);
        viewIdMap.put(R.id.addonLayout, 21);
        viewIdMap.put(R.id.addon_title, 22);
        viewIdMap.put(R.id.mobilecountLayout, 23);
        viewIdMap.put(R.id.mobileleft_title, 24);
        viewIdMap.put(R.id.mobile_divider, 25);
        viewIdMap.put(R.id.mobile_totalcnt, 26);
        viewIdMap.put(R.id.guideline2, 27);
        viewIdMap.put(R.id.tvMobTotalCount, 28);
        viewIdMap.put(R.id.tvMobCountLeft, 29);
        viewIdMap.put(R.id.smscountLayout, 30);
        viewIdMap.put(R.id.smsleft_title, 31);
        viewIdMap.put(R.id.sms_divider, 32);
        viewIdMap.put(R.id.sms_totalcnt, 33);
        viewIdMap.put(R.id.guideline3, 34);
        viewIdMap.put(R.id.tvSmsTotalCount, 35);
        viewIdMap.put(R.id.tvSmsCountLeft, 36);
        viewIdMap.put(R.id.profilehighlighterLayout, 37);
        viewIdMap.put(R.id.profilehigh_title, 38);
        viewIdMap.put(R.id.profilehigh_divider, 39);
        viewIdMap.put(R.id.tvProfileHlghtContent, 40);
        viewIdMap.put(R.id.profilehigh_startdate, 41);
        viewIdMap.put(R.id.guideline4, 42);
        viewIdMap.put(R.id.tvProfHlghtStart, 43);
        viewIdMap.put(R.id.tvProfileHlghtExp, 44);
        viewIdMap.put(R.id.layAstroDesc, 45);
        viewIdMap.put(R.id.astromatch_title, 46);
        viewIdMap.put(R.id.astromatch_divider, 47);
        viewIdMap.put(R.id.astro_totalcount, 48);
        viewIdMap.put(R.id.guideline5, 49);
        viewIdMap.put(R.id.tvAstroTotCount, 50);
        viewIdMap.put(R.id.tvAstroCountLeft, 51);
        viewIdMap.put(R.id.layMembershipNote, 52);
        viewIdMap.put(R.id.note_title, 53);
        viewIdMap.put(R.id.note_divider, 54);
        viewIdMap.put(R.id.tvMembershipNote, 55);
        viewIdMap.put(R.id.divider, 56);
        viewIdMap.put(R.id.memberProgress, 57);
        viewIdMap.put(R.id.memberError, 58);
    }

    /**
     * Bit 0x1 marks a model change and 0x2 a full rebind; -1 sets every bit before invalidateAll
     * runs.
     */
    public long dirtyFlags = -1L;

    public final View.OnClickListener actionClickListener;

    public MembershipInfoBinding(final DataBindingComponent bindingComponent, final View view) {
        // 59 is the array size, covering slots 0 through 58.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 59, null, viewIdMap));
    }

    private MembershipInfoBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // Arguments follow the parent's parameter order, so each slot must land on the parameter
        // of matching type and role; for example slot 1 goes to astromatchAction and becomes
        // actionButton, and slot 3 goes to layMemberDetailContent and becomes detailScroll.
        super(
                bindingComponent, view, 0,
                ((LinearLayout) bindings[21])
                , ((TextView) bindings[22])
                , ((TextView) bindings[48])
                , ((View) bindings[47])
                , ((TextView) bindings[46])
                , ((Button) bindings[1])
                , ((View) bindings[56])
                , ((Guideline) bindings[15])
                , ((Guideline) bindings[27])
                , ((Guideline) bindings[34])
                , ((Guideline) bindings[42])
                , ((Guideline) bindings[49])
                , ((ConstraintLayout) bindings[7])
                , ((ImageView) bindings[4])
                , ((ConstraintLayout) bindings[45])
                , ((ScrollView) bindings[3])
                , ((ConstraintLayout) bindings[52])
                , ((TextView) bindings[58])
                , ((ProgressBar) bindings[57])
                , ((View) bindings[9])
                , ((TextView) bindings[13])
                , ((TextView) bindings[10])
                , ((TextView) bindings[12])
                , ((TextView) bindings[8])
                , ((TextView) bindings[11])
                , ((TextView) bindings[14])
                , ((View) bindings[25])
                , ((TextView) bindings[26])
                , ((ConstraintLayout) bindings[23])
                , ((TextView) bindings[24])
                , ((View) bindings[54])
                , ((TextView) bindings[53])
                , ((View) bindings[39])
                , ((TextView) bindings[41])
                , ((TextView) bindings[38])
                , ((ConstraintLayout) bindings[37])
                , ((View) bindings[32])
                , ((TextView) bindings[33])
                , ((ConstraintLayout) bindings[30])
                , ((TextView) bindings[31])
                , ((View) bindings[2])
                , ((TextView) bindings[51])
                , ((TextView) bindings[50])
                , ((TextView) bindings[19])
                , ((TextView) bindings[18])
                , ((TextView) bindings[16])
                , ((TextView) bindings[6])
                , ((TextView) bindings[5])
                , ((TextView) bindings[55])
                , ((TextView) bindings[17])
                , ((TextView) bindings[29])
                , ((TextView) bindings[28])
                , ((TextView) bindings[43])
                , ((TextView) bindings[40])
                , ((TextView) bindings[44])
                , ((TextView) bindings[20])
                , ((TextView) bindings[36])
                , ((TextView) bindings[35])
        );

        // Clears the tag used to find this view during mapping, as is done for the root layout
        // below.
        this.actionButton.setTag(null);
        // rootLayout is declared below the constructor but, being final, must be assigned here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets the binding be found from its root view through the R.id.dataBinding tag.
        view.setTag(R.id.dataBinding, this);
        // Source id 1 is what onItemClick receives for action-button taps; onItemClick does not
        // check the id.
        this.actionClickListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * Slot 0 of the bindings array, assigned once in the constructor.
     */
    public final ConstraintLayout rootLayout;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, the one executeBindings acts on.
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including a model change that binds nothing.
            if (this.dirtyFlags != 0l) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void setMembershipInfo(@Nullable MemberShipInfoModel MembershipInfo) {
        // The model is not bound into any view, so setting it only needs to be visible to
        // onItemClick.
        this.membershipInfo = MembershipInfo;
        synchronized (this) {
            dirtyFlags |= 0x1l;
        }
        // Listeners on this binding hear of the change before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot, then clear under the lock so a setter running during the bind marks the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A model change alone leaves 0x1, and 0x1 & 0x2 is 0, so the listener is not set again.
        if ((dirtyFlags & 0x2l) != 0) {
            this.actionButton.setOnClickListener(this.actionClickListener);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId, View view) {
        // membershipInfo != null
        boolean membershipInfoJavaLangObjectNull;
        // membershipInfo
        MemberShipInfoModel membershipInfo = this.membershipInfo;

        // With no model set the tap is ignored.
        membershipInfoJavaLangObjectNull = (membershipInfo) != (null);
        if (membershipInfoJavaLangObjectNull) {
            // Receives the tapped view, which is the action button since only it carries this
            // listener.
            membershipInfo.onHigherPackUpgradeClick(view);
        }
    }
}
