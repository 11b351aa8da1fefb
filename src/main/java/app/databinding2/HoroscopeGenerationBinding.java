/*
 * Concrete binding for the horoscope generation screen. It maps the layout into a 28-slot array,
 * hands each view to AbstractHoroscopeGenerationBinding by position and keeps the root
 * ConstraintLayout itself. Its only bound value is the click listener: setClickListener stores and
 * flags it, and executeBindings then attaches it to both buttons and all eight text fields. The
 * nested connection-timeout binding is invalidated, executed and checked for pending work along
 * with this one.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brinora.helpers.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.palmatrimony.R;

public class HoroscopeGenerationBinding extends AbstractHoroscopeGenerationBinding {

    /**
     * Sized 28 to match the bindings array length passed to mapBindings below.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts =
            new ViewDataBinding.IncludedLayouts(28);

    public static final SparseIntArray viewIdMap;

    static {
        // The include sits inside the view at slot 1, the root ConstraintLayout, and its binding
        // lands in slot 13, which is passed up as connectionTimeoutLayout.
        includedLayouts.setIncludes(1, new String[]{"connection_timeout_new"}, new int[]{13}, new int[]{R.layout.connection_timeout_new});

        // Only views found by id are listed here; slots 0 to 11 hold the views whose tags the
        // constructor clears, and slot 13 holds the include.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 12);
        viewIdMap.put(R.id.layHoroscope, 14);
        viewIdMap.put(R.id.layGenerateHoroscope, 15);
        viewIdMap.put(R.id.textView8, 16);
        viewIdMap.put(R.id.reg_dob_editText_layout, 17);
        viewIdMap.put(R.id.reg_tob_editText_layout, 18);
        viewIdMap.put(R.id.reg_cob_editText_layout, 19);
        viewIdMap.put(R.id.reg_sob_editText_layout, 20);
        viewIdMap.put(R.id.reg_ctob_editText_layout, 21);
        viewIdMap.put(R.id.reg_chart_editText_layout, 22);
        viewIdMap.put(R.id.reg_lang_editText_layout, 23);
        viewIdMap.put(R.id.reg_time_corr_editText_layout, 24);
        viewIdMap.put(R.id.txtUpload, 25);
        viewIdMap.put(R.id.pbHoroscope, 26);
        viewIdMap.put(R.id.editprofile_right_sliding_frameLayout, 27);
    }

    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    public HoroscopeGenerationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, includedLayouts, viewIdMap));
    }

    // The view array is mapped once and shared by the super call and the body
    private HoroscopeGenerationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in field order: firstEditText is slot 7 paired with slot 22
        // (reg_chart_editText_layout), while fourthEditText is slot 2 paired with slot 17
        // (reg_dob_editText_layout). The 1 reserves the single local field that onFieldChange
        // handles as localId 0.
        super(
                bindingComponent, root, 1,
                (Button) bindings[10],
                (Button) bindings[11],
                (TextLayoutBinding) bindings[13],
                (DrawerLayout) bindings[0],
                (FrameLayout) bindings[27],
                (ConstraintLayout) bindings[15],
                (ScrollView) bindings[14],
                (ProgressBar) bindings[26],
                (EditText) bindings[7],
                (TextInputLayout) bindings[22],
                (EditText) bindings[4],
                (TextInputLayout) bindings[19],
                (EditText) bindings[6],
                (TextInputLayout) bindings[21],
                (EditText) bindings[2],
                (TextInputLayout) bindings[17],
                (EditText) bindings[8],
                (TextInputLayout) bindings[23],
                (EditText) bindings[5],
                (TextInputLayout) bindings[20],
                (EditText) bindings[9],
                (TextInputLayout) bindings[24],
                (EditText) bindings[3],
                (TextInputLayout) bindings[18],
                (CustomTextView) bindings[16],
                (View) bindings[12],
                (CustomTextView) bindings[25]
        );

        this.mDirtyFlags = -1L;
        this.generateButton.setTag(null);
        this.resetButton.setTag(null);
        this.drawerLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.firstEditText.setTag(null);
        this.secondEditText.setTag(null);
        this.thirdEditText.setTag(null);
        this.fourthEditText.setTag(null);
        this.fifthEditText.setTag(null);
        this.sixthEditText.setTag(null);
        this.seventhEditText.setTag(null);
        this.eighthEditText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            dirtyFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        View.OnClickListener clickListener = this.clickListener;

        // Mask 20 is bits 16 and 4, so a full invalidate or a new listener rewires all ten views;
        // bit 1 from the include never does. A null listener is applied too, which clears the
        // views' listeners.
        if ((dirtyFlag & 20L) != 0L) {
            this.generateButton.setOnClickListener(clickListener);
            this.resetButton.setOnClickListener(clickListener);

            this.firstEditText.setOnClickListener(clickListener);
            this.secondEditText.setOnClickListener(clickListener);
            this.thirdEditText.setOnClickListener(clickListener);
            this.fourthEditText.setOnClickListener(clickListener);
            this.fifthEditText.setOnClickListener(clickListener);
            this.sixthEditText.setOnClickListener(clickListener);
            this.seventhEditText.setOnClickListener(clickListener);
            this.eighthEditText.setOnClickListener(clickListener);
        }

        // Runs on every pass whatever the flags, so pending work in the include is executed
        // together with this binding.
        executeBindingsOn(this.connectionTimeoutLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the include makes this binding report pending as well, even when its own
        // flags are zero.
        return this.connectionTimeoutLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR drops any other bits; bit 16 alone is enough for
            // executeBindings to rewire the listener.
            this.mDirtyFlags = 16L;
        }

        // The include is invalidated too, so its next pass rebinds it in full.
        this.connectionTimeoutLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localId, Object object, int fieldId) {
        boolean changed = false;
        switch (localId) {
            case 0:
                TextLayoutBinding data = (TextLayoutBinding) object;
                // Only a whole-object change of the include (fieldId 0) sets bit 1. Returning true
                // lets the base class schedule a rebind, although executeBindings tests no mask
                // that contains bit 1.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                        changed = true;
                    }
                }

                return changed;
            default:
                return false;
        }
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        // The field is written before the rebind is requested, so the rebind reads the new
        // listener; property id 1 is announced to observers of this binding in between.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }
}
