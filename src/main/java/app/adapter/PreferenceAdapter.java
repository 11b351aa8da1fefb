/*
 * Shows preference labels in a RecyclerView as radio-button style items. The row at selectedIndex
 * is drawn checked with white text, and every other row unchecked with black text. Each bound row
 * gets a PreferenceClickListener, which reports a tap to the ErrorListener with that item's VALUE.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinora.data.model.SearchResultsModel;
import com.palmatrimony.R;

import app.api.ErrorListener;

import java.util.ArrayList;

/**
 * This class is to implement setPreference adapter
 */
public class PreferenceAdapter extends RecyclerView.Adapter {


      /**
       * Nothing in this adapter changes it after construction. It defaults to 0, so the first row
       * is drawn checked.
       */
      public int selectedIndex;
    public LayoutInflater inflater;
    public ArrayList<SearchResultsModel.PREFEREDCOUNT> items;
    public ErrorListener listener;

    public PreferenceAdapter(Context context, ArrayList<SearchResultsModel.PREFEREDCOUNT> models, ErrorListener listener) {
        inflater = LayoutInflater.from(context);
        this.items = models;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_textitem_prefprof, parent, false);
        return new PreferenceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

     final PreferenceViewHolder  preferenceHolder = (PreferenceViewHolder) holder;

        preferenceHolder.labelText.setText(items.get(position).LABEL);
        // Both branches set the background and the text color, because a recycled holder still
        // carries the look of the row it showed before.
        if (position == selectedIndex) {
            preferenceHolder.labelText.setBackgroundResource(R.drawable.radiobutton_checked);
            preferenceHolder.labelText.setTextColor(Color.WHITE);
        } else {
            preferenceHolder.labelText.setBackgroundResource(R.drawable.radiobutton_unchecked);
            preferenceHolder.labelText.setTextColor(Color.BLACK);
        }

        // A new listener is made on each bind so that it carries this row's current position.
        preferenceHolder.labelText.setOnClickListener(new PreferenceClickListener(this, preferenceHolder, position));

    }


    public class PreferenceViewHolder extends RecyclerView.ViewHolder {
        public TextView labelText;

        public PreferenceViewHolder(View view) {
            super(view);
            labelText = (TextView) view.findViewById(R.id.tv);
        }
    }
}
