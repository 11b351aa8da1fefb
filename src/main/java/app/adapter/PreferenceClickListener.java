/*
 * Handles a tap on a preference label. Unless LatestMatchesFragment has locked selection, it draws
 * the label checked. When the tapped row differs from the fragment's selectedPosition, it also
 * passes the row's position and VALUE to the adapter's listener.
 */
package app.adapter;

import android.view.View;

import com.palmatrimony.R;

import app.viewprofile.LatestMatchesFragment;

public class PreferenceClickListener implements View.OnClickListener{

    public final PreferenceAdapter adapter;
    public final PreferenceAdapter.PreferenceViewHolder holder;
    public final int position;
    
    
    public PreferenceClickListener(PreferenceAdapter preferenceAdapter, PreferenceAdapter.PreferenceViewHolder finalHolder, int position) {
        this.adapter = preferenceAdapter;
        this.holder = finalHolder;
        this.position = position;
    }
    
    
    @Override
    public void onClick(View v) {
        if(!LatestMatchesFragment.selectionLocked) {
            // Only the tapped label is redrawn here; the previously checked row keeps its checked
            // look until PreferenceAdapter binds it again.
            holder.labelText.setBackgroundResource(R.drawable.radiobutton_checked);
            if(position!=LatestMatchesFragment.selectedPosition) {
                adapter.listener.onItemSelected(position, adapter.items.get(position).VALUE);
            }
        }
    }
}
