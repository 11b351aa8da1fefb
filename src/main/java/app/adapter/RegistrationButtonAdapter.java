/*
 * Shows each "key,label" entry as a button in a RecyclerView on the registration pages. Binding
 * puts the key in the button's tag, the label in its text and a FlowOptionClickListener built
 * around this adapter on the button. Then, depending on which registration activity the context
 * is, it highlights the button whose key matches a key stored in Constants. It also writes that
 * option's label back into the matching static Constants field, so binding both reads and writes
 * shared state.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.ui.fragments.Registration_FirstPage_Home_FragmentActivity;
import com.brinora.ui.fragments.Registration_SecondPage_Home_FragmentActivity;
import com.brinora.ui.fragments.Registration_ThirdPage_Home_FragmentActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

import java.util.Arrays;

public class RegistrationButtonAdapter extends RecyclerView.Adapter<RegistrationButtonAdapter.ButtonViewHolder> {

    // Each item is "key,label"
    public String[] items;
    public Context context;
    public ButtonSelectionListener listener;

    public RegistrationButtonAdapter(String[] items, Context context, ButtonSelectionListener buttonSelectionListener) {
        this.items = items;
        this.context = context;
        listener = buttonSelectionListener;
    }

    /**
     * The options argument is not stored, so this behaves like the three-argument constructor.
     */
    public RegistrationButtonAdapter(String[] items, Context context, ButtonSelectionListener buttonSelectionListener, ButtonAdapterOptions buttonAdapterOptions) {
        this.items = items;
        this.context = context;
        listener = buttonSelectionListener;
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves attaching to the RecyclerView.
        View rootView = inflater.inflate(R.layout.registration_btn_layout, parent, false);
        return new ButtonViewHolder(rootView);

    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {

        // The id is the position, so items[holder.button.getId()] below returns this button's own
        // entry.
        holder.button.setId(position);
        // Each entry needs at least one comma, or index 1 is out of bounds. For example,
        // "2,Parent" gives tag "2" and text "Parent"; text after a second comma would be dropped.
        holder.button.setTag(items[position].split(",")[0]);
        holder.button.setText(items[position].split(",")[1]);
        // Colour and background are reset on every bind because holders are recycled. Without
        // this, a button that was highlighted for another position would stay highlighted.
        holder.button.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
        holder.button.setBackgroundResource(R.drawable.reg_btn_bg_gray);
        holder.button.setOnClickListener(new FlowOptionClickListener(this));

        // Highlight the previously selected option for the current registration page
        if (context instanceof Registration_FirstPage_Home_FragmentActivity && holder.button.getTag().toString().equalsIgnoreCase(Constants.regProfileCreatedByKey)) {

            // The label of the stored choice is copied back into Constants, so it follows the key.
            // For example, if the key is "2", the field gets "Parent".
            Constants.regProfileCreatedBy = items[holder.button.getId()].split(",")[1];
            holder.button.setBackgroundResource(R.drawable.rounded_selected_button);
            holder.button.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if (context instanceof Registration_SecondPage_Home_FragmentActivity && holder.button.getTag().toString().equalsIgnoreCase(Constants.regMaritalStatusKey)) {

            Constants.regMaritalStatus = items[holder.button.getId()].split(",")[1];
            holder.button.setBackgroundResource(R.drawable.rounded_selected_button);
            holder.button.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if (context instanceof Registration_ThirdPage_Home_FragmentActivity) {

            // The third page shows several option groups. The group this adapter holds is
            // recognised by a marker entry in items, such as "0,Normal" for physical status or
            // "1,Orthodox" for family values, and only that group's stored key is compared.
            if (Arrays.asList(items).contains("0,Normal") && holder.button.getTag().toString().equalsIgnoreCase(Constants.regPhysicalStatusKey)) {

                Constants.regPhysicalStatus = items[holder.button.getId()].split(",")[1];
                holder.button.setBackgroundResource(R.drawable.rounded_selected_button);
                holder.button.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else if (Arrays.asList(items).contains("1,Middle Class") && holder.button.getTag().toString().equalsIgnoreCase(Constants.regFamilyStatusKey)) {

                Constants.regFamilyStatus = items[holder.button.getId()].split(",")[1];
                holder.button.setBackgroundResource(R.drawable.rounded_selected_button);
                holder.button.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else if (Arrays.asList(items).contains("1,Joint family") && holder.button.getTag().toString().equalsIgnoreCase(Constants.regFamilyTypeKey)) {

                Constants.regFamilyType = items[holder.button.getId()].split(",")[1];
                holder.button.setBackgroundResource(R.drawable.rounded_selected_button);
                holder.button.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else if (Arrays.asList(items).contains("1,Orthodox") && holder.button.getTag().toString().equalsIgnoreCase(Constants.regFamilyValuesKey)) {

                Constants.regFamilyValues = items[holder.button.getId()].split(",")[1];
                holder.button.setBackgroundResource(R.drawable.rounded_selected_button);
                holder.button.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }
    }


    @Override
    public int getItemCount() {
        // Every entry becomes one button, including ones that would fail to split.
        return items.length;
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        public Button button;

        public ButtonViewHolder(View view) {
            super(view);
            // Fonts are overridden once when the holder is created, not on each bind.
            CommonUtilities.getInstance().overrideFonts(context, view);
            button = (Button) view.findViewById(R.id.common_btn);
        }

    }

    /**
     * Callback kept in the listener field; each constructor takes it.
     */
    public interface ButtonSelectionListener {
        void onSelectionChanged();

    }

    /**
     * Empty interface, accepted only by the four-argument constructor.
     */
    public interface ButtonAdapterOptions {
    }
}
