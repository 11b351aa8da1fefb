/*
 * Builds the ReportFormBinding from a root view: mapBindings fills a twenty-eight-slot array, and
 * the private constructor casts each slot into its positional field, clears the tags of three
 * views and registers itself on the root. Nothing is bound, so executeBindings only clears the
 * dirty flags and onFieldChange reports no change. hasPendingBindings is true from invalidateAll
 * until the next executeBindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.palmatrimony.R;

public class ReportFormBindingImpl extends ReportFormBinding {

    /**
     * Maps twenty-five layout IDs to slots 3 to 27; slots 0 to 2 are filled by mapBindings without
     * this map and become layout, appBar and consMatch.
     */
    public static final SparseIntArray sViewIds;

    // number of observed fields
    private static final int NUM_BOUND_FIELDS = 0;

    // static view id data
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.connection_timeout_id, 3);
        sViewIds.put(R.id.scrollTop, 4);
        sViewIds.put(R.id.cons_main, 5);
        sViewIds.put(R.id.txtReportType, 6);
        sViewIds.put(R.id.rgReportType, 7);
        sViewIds.put(R.id.txtDisChart, 8);
        sViewIds.put(R.id.tvChartFormat, 9);
        sViewIds.put(R.id.divChart, 10);
        sViewIds.put(R.id.txtDisMethod, 11);
        sViewIds.put(R.id.tvMethod, 12);
        sViewIds.put(R.id.divMethod, 13);
        sViewIds.put(R.id.txtDisLang, 14);
        sViewIds.put(R.id.tvLanguage, 15);
        sViewIds.put(R.id.divLang, 16);
        sViewIds.put(R.id.tvAdvancedOptions, 17);
        sViewIds.put(R.id.consAdvance, 18);
        sViewIds.put(R.id.astroKujaDisp, 19);
        sViewIds.put(R.id.rgKujaDosha, 20);
        sViewIds.put(R.id.astroPapaDisp, 21);
        sViewIds.put(R.id.rgPapaSamya, 22);
        sViewIds.put(R.id.astroDasaDisp, 23);
        sViewIds.put(R.id.rgDasaSandhi, 24);
        sViewIds.put(R.id.btnMatch, 25);
        sViewIds.put(R.id.tvAstroCountText, 26);
        sViewIds.put(R.id.pbAstroDetails, 27);
    }

    public long mDirtyFlags = -1L;

    public ReportFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 28 covers slots 0 to 27, one more than the highest index in sViewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewIds));
    }

    private ReportFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes layout, 1 appBar and 2 consMatch, while consMain takes slot 5 and
        // consAdvance slot 18; with four ConstraintLayout arguments in a row, any reordering here
        // silently swaps containers.
        super(bindingComponent, root, NUM_BOUND_FIELDS
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[21]
                , (com.brinora.helpers.CustomButton) bindings[25]
                , (android.view.View) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[13]
                , (android.widget.ProgressBar) bindings[27]
                , (android.widget.RadioGroup) bindings[24]
                , (android.widget.RadioGroup) bindings[20]
                , (android.widget.RadioGroup) bindings[22]
                , (android.widget.RadioGroup) bindings[7]
                , (android.widget.ScrollView) bindings[4]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[6]
        );
        // Only these three views, the ones outside sViewIds, have their tags cleared.
        this.appBar.setTag(null);
        this.layout.setTag(null);
        this.consMatch.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Example: the flags start at -1, become 0x2 here, and hasPendingBindings returns true
        // until executeBindings resets them to 0.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // No view depends on data, so a pass only clears the flags under the same lock used by
        // invalidateAll and hasPendingBindings.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered in this class, so returning false leaves the flags
        // untouched.
        return false;
    }
}
