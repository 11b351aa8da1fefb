/*
 * Data-binding after-text-changed listener that passes edits to the login OTP view model's
 * onOtpTextChanged. It does so only when the binding currently has a view model and the index is
 * one the switch handles; any other index does nothing.
 */
package app.otp.ui;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding2.AbstractLoginOtpBinding;
import app.databinding2.LoginOtpBinding;

public final class OtpTextWatcher implements TextViewBindingAdapter.AfterTextChanged {

    /**
     * OtpHost declares no methods, so it is used only through the cast to LoginOtpBinding below.
     */
    public final OtpHost host;
    public final int index;

    public OtpTextWatcher(
            final OtpHost host, final int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // 源 ID 3 到 8 的文本变化都交给 ViewModel 处理。
        final AbstractLoginOtpBinding binding = ((LoginOtpBinding) host);
        switch (index) {
            case 3: {
                // viewModel is read afresh on each change; while it is null, the edit is dropped.
                if (binding.viewModel != null) {
                    binding.viewModel.onOtpTextChanged(s);
                }
                return;
            }
            case 4: {
                if (binding.viewModel != null) {
                    binding.viewModel.onOtpTextChanged(s);
                }
                return;
            }
            case 5: {
                if (binding.viewModel != null) {
                    binding.viewModel.onOtpTextChanged(s);
                }
                return;
            }
            case 6: {
                if (binding.viewModel != null) {
                    binding.viewModel.onOtpTextChanged(s);
                }
                return;
            }
            case 7: {
                if (binding.viewModel != null) {
                    binding.viewModel.onOtpTextChanged(s);
                }
                return;
            }
            case 8: {
                if (binding.viewModel != null) {
                    binding.viewModel.onOtpTextChanged(s);
                }
                return;
            }
            default: {
            }
        }
    }

    /**
     * Marker interface with no methods.
     */
    public interface OtpHost {
    }
}
