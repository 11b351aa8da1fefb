package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinora.ui.activities.RegisterPPActivity;

/**
 * Keeps what the member types about the partner in RegisterPPActivity.partnerDescription, which
 * the rows show and the save sends.
 */
public class DescriptionTextWatcher implements TextWatcher {

    public final PartnerPreferenceAdapter.PreferenceViewHolder holder;
    public final PartnerPreferenceAdapter adapter;

    public DescriptionTextWatcher(PartnerPreferenceAdapter.PreferenceViewHolder holder, PartnerPreferenceAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // only the field being typed in; rebinding sets the same text back
        if (holder.descriptionEdit.hasFocus()) {
            RegisterPPActivity.partnerDescription = s.toString();
        }
    }
}
