/*
 * Wraps a layout whose only bound view is an auto-fit texture view, with no variables or
 * expressions, so its flag only tracks whether a pass is pending.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.brinora.view.trustbagde.AutoFitTextureView;

public class TextureViewBinding extends AutoFitTextureBinding  {

    public long mDirtyFlags = -1L;

    public TextureViewBinding(DataBindingComponent bindingComponent, View root) {
        // The one-slot array from mapBindings holds the texture view, which goes straight to the
        // parent constructor.
        super(bindingComponent, root, 0, (AutoFitTextureView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.autoFitTextureView.setTag(null);
        root.setTag(androidx.databinding.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a pending pass; executeBindings clears it and has nothing else to
                // apply.
                mDirtyFlags = 1L;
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
