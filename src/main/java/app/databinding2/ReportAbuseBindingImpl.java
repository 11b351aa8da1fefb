/*
 * Builds the form screen's binding from its inflated views; it has no variables and no expressions
 * to bind. mapBindings fills 22 slots: slots 0 to 2 (the drawer root, the app bar and a frame
 * layout) are found by layout tags, and slots 3 to 21 through the id table. After construction the
 * flags only track whether a pass is pending, and executeBindings just clears them.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ReportAbuseBindingImpl extends ReportAbuseBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar id fills slot 3, which the constructor hands over as rlDiv; the connection
        // timeout id fills slot 4 as a plain view.
        sViewsWithIds.put(com.palmatrimony.R.id.toolbar, 3);
        sViewsWithIds.put(com.palmatrimony.R.id.connection_timeout_id, 4);
        sViewsWithIds.put(com.palmatrimony.R.id.laymainReport, 5);
        sViewsWithIds.put(com.palmatrimony.R.id.reportParent, 6);
        sViewsWithIds.put(com.palmatrimony.R.id.layReportMatriid, 7);
        sViewsWithIds.put(com.palmatrimony.R.id.tvReportMatriid, 8);
        sViewsWithIds.put(com.palmatrimony.R.id.layReportAbuse, 9);
        sViewsWithIds.put(com.palmatrimony.R.id.tvReportAbuse, 10);
        sViewsWithIds.put(com.palmatrimony.R.id.tv_comments, 11);
        sViewsWithIds.put(com.palmatrimony.R.id.tv_comment_error, 12);
        sViewsWithIds.put(com.palmatrimony.R.id.comments_desc, 13);
        sViewsWithIds.put(com.palmatrimony.R.id.layComment, 14);
        sViewsWithIds.put(com.palmatrimony.R.id.tvcomment, 15);
        sViewsWithIds.put(com.palmatrimony.R.id.btnReport, 16);
        sViewsWithIds.put(com.palmatrimony.R.id.tv_content, 17);
        sViewsWithIds.put(com.palmatrimony.R.id.txtabusePhone, 18);
        sViewsWithIds.put(com.palmatrimony.R.id.txtabuseMail, 19);
        sViewsWithIds.put(com.palmatrimony.R.id.pbReportAbuse, 20);
        sViewsWithIds.put(com.palmatrimony.R.id.flReportAbuse, 21);
    }

    /**
     * Only bit 2, a full rebind, is used; every bit is set until invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public ReportAbuseBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    // Takes the views found by mapBindings so they can be handed to the super constructor
    private ReportAbuseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order, not slot order: slot 16 goes third as btnReport,
        // and slot 5 goes in as the scroll view.
        super(bindingComponent, root, 0
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0], (com.google.android.material.appbar.AppBarLayout) bindings[1], (android.widget.TextView) bindings[16], (android.widget.EditText) bindings[13], (android.view.View) bindings[4], (android.widget.FrameLayout) bindings[21], (com.google.android.material.textfield.TextInputLayout) bindings[14], (android.widget.FrameLayout) bindings[2], (com.google.android.material.textfield.TextInputLayout) bindings[9], (com.google.android.material.textfield.TextInputLayout) bindings[7], (android.widget.ScrollView) bindings[5], (android.widget.ProgressBar) bindings[20], (androidx.constraintlayout.widget.ConstraintLayout) bindings[6], (android.view.View) bindings[3], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[17], (android.widget.EditText) bindings[10], (android.widget.EditText) bindings[8], (android.widget.EditText) bindings[15], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[18]
                );
        // mapBindings found these three views by their binding tags, and the tags are cleared
        // afterward.
        this.drawerLayout.setTag(null);
        this.appBarLayout.setTag(null);
        this.laymainReport.setTag(null);
        // Stores this binding on the root so the library can find it from the view.
        root.setTag(androidx.databinding.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so nothing is stored for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to evaluate, clearing under the lock only ends the pending state
        // that hasPendingBindings reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
