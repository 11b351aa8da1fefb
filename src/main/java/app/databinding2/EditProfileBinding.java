/*
 * Stores the views of a profile-editing layout as public final fields and keeps the
 * EditProfileNewViewModel that drives it. The constructor receives thirty-six views in a fixed
 * order from EditProfileBindingImpl and keeps twenty-eight of them; the rest, such as the toolbar
 * and the scroll view, are not kept by this class. setViewModel is abstract, and getViewModel
 * returns whatever reference was last stored in mViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brinora.helpers.CustomEditText;
import com.brinora.viewmodel.editprofile.EditProfileNewViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class EditProfileBinding extends ViewDataBinding {
    @NonNull
    public final TextView abtfamilyTitle;
    @NonNull
    public final CustomEditText abtfamilydesc;
    @NonNull
    public final CustomEditText abtmedesc;
    /**
     * Each TableLayout section has a matching title TextView, and in EditProfileBindingImpl the
     * two take neighbouring slots; for example, tittle_basic_detail is slot 17 and
     * basicdetail_dynamicinfo is slot 18.
     */
    @NonNull
    public final TableLayout basicdetailDynamicinfo;
    @NonNull
    public final TableLayout contactdetailDynamicinfo;
    @NonNull
    public final ImageView editBack;
    @NonNull
    public final DrawerLayout editProfileDrawerlayout;
    @NonNull
    public final TextView editMatriid;
    @NonNull
    public final TextView editMemname;
    @NonNull
    public final TextView editPcpercentage;
    @NonNull
    public final TextView editPhotocount;
    @NonNull
    public final FrameLayout editSlidingFrameLayout;
    @NonNull
    public final TableLayout familydetailDynamicinfo;
    @NonNull
    public final TableLayout habitsdetailDynamicinfo;
    @NonNull
    public final TableLayout hobbiesdetailDynamicinfo;
    @NonNull
    public final TableLayout locdetailDynamicinfo;
    @NonNull
    public final TextView moreabtmeTitle;
    @NonNull
    public final ProgressBar pbProfileCompletion;
    /**
     * Typed as a plain View, so callers that need a specific widget must cast it.
     */
    @NonNull
    public final View photoadded;
    @NonNull
    public final TableLayout profdetailDynamicinfo;
    @NonNull
    public final TableLayout relidetailDynamicinfo;
    @NonNull
    public final TextView tittleBasicDetail;
    @NonNull
    public final TextView tittleContactDetail;
    @NonNull
    public final TextView tittleFamilyDetail;
    @NonNull
    public final TextView tittleHabitsDetail;
    @NonNull
    public final TextView tittleHobbiesDetail;
    @NonNull
    public final TextView tittleLocationDetail;
    @NonNull
    public final TextView tittleProfDetail;

    /**
     * Starts null; this class never writes it, and EditProfileBindingImpl's setViewModel is what
     * assigns it.
     */
    public EditProfileNewViewModel mViewModel;

    /**
     * Parameters are positional, and EditProfileBindingImpl passes its slots in exactly this
     * order. Many parameters share the type TextView or TableLayout, so a swapped pair would
     * compile and bind the wrong view.
     */
    public EditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView abtfamilyTitle, CustomEditText abtfamilydesc, CustomEditText abtmedesc, AppBarLayout appbar, TableLayout basicdetailDynamicinfo, TableLayout contactdetailDynamicinfo, ImageView editBack, DrawerLayout editProfileDrawerlayout, Button editHoroedit, TextView editMatriid, TextView editMemname, TextView editPcpercentage, TextView editPhotocount, TextView editPremium, FrameLayout editSlidingFrameLayout, TableLayout familydetailDynamicinfo, TableLayout habitsdetailDynamicinfo, TableLayout hobbiesdetailDynamicinfo, TextView ivContentName, RelativeLayout ivContentPhotoLayout, TableLayout locdetailDynamicinfo, TextView moreabtmeTitle, ProgressBar pbProfileCompletion, View photoadded, TableLayout profdetailDynamicinfo, TableLayout relidetailDynamicinfo, TextView tittleBasicDetail, TextView tittleContactDetail, TextView tittleFamilyDetail, TextView tittleHabitsDetail, TextView tittleHobbiesDetail, TextView tittleLocationDetail, TextView tittleProfDetail, TextView tittleReligiousDetail, Toolbar toolbar, NestedScrollView viewProfileScrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.abtfamilyTitle = abtfamilyTitle;
        this.abtfamilydesc = abtfamilydesc;
        this.abtmedesc = abtmedesc;
        this.basicdetailDynamicinfo = basicdetailDynamicinfo;
        this.contactdetailDynamicinfo = contactdetailDynamicinfo;
        this.editBack = editBack;
        this.editProfileDrawerlayout = editProfileDrawerlayout;
        this.editMatriid = editMatriid;
        this.editMemname = editMemname;
        this.editPcpercentage = editPcpercentage;
        this.editPhotocount = editPhotocount;
        this.editSlidingFrameLayout = editSlidingFrameLayout;
        this.familydetailDynamicinfo = familydetailDynamicinfo;
        this.habitsdetailDynamicinfo = habitsdetailDynamicinfo;
        this.hobbiesdetailDynamicinfo = hobbiesdetailDynamicinfo;
        this.locdetailDynamicinfo = locdetailDynamicinfo;
        this.moreabtmeTitle = moreabtmeTitle;
        this.pbProfileCompletion = pbProfileCompletion;
        this.photoadded = photoadded;
        this.profdetailDynamicinfo = profdetailDynamicinfo;
        this.relidetailDynamicinfo = relidetailDynamicinfo;
        this.tittleBasicDetail = tittleBasicDetail;
        this.tittleContactDetail = tittleContactDetail;
        this.tittleFamilyDetail = tittleFamilyDetail;
        this.tittleHabitsDetail = tittleHabitsDetail;
        this.tittleHobbiesDetail = tittleHobbiesDetail;
        this.tittleLocationDetail = tittleLocationDetail;
        this.tittleProfDetail = tittleProfDetail;
    }

    /**
     * EditProfileBindingImpl stores the model, sets bit 0x1 and schedules a rebind. Passing null
     * clears the model, after which a click on the back view does nothing.
     */
    public abstract void setViewModel(@Nullable EditProfileNewViewModel viewModel);

    /**
     * Returns the stored model, or null before one is set.
     */
    @Nullable
    public EditProfileNewViewModel getViewModel() {
        return mViewModel;
    }
}
