/*
 * Builds the partner preference form as a RecyclerView whose rows come from the member partner
 * info list of the first RegisterPPmodel in items. Binding decides each row's visibility and
 * content from its db field, feature flag, request type and display type, and from static
 * Constants that earlier rows write and later rows read. Rows are hidden mostly by giving them
 * zero-size layout params. Taps on a row's value or age/height text go to the host
 * RegisterPPActivity, which opens a selection panel. Four status fields are drawn as checkbox
 * groups in a FlowLayout. Their checked state is collected into Constants and reported through
 * SelectionListener, which the context passed to the constructor must implement.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.ViewHelper;

import com.brinora.data.model.MemberPartnerInfoModel;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.data.model.RegisterPPmodel;
import com.brinora.data.model.StatusModel;
import com.brinora.helpers.FlowLayout;
import com.brinora.ui.activities.RegisterPPActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import java.util.ArrayList;

public class PartnerPreferenceAdapter extends RecyclerView.Adapter{

    /**
     * One instance is shared by every row that uses it, so setMargins changes it for all of those
     * rows at once.
     */
    public LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    public Context context;
    /**
     * Only the element at index 0 is ever read.
     */
    public ArrayList<RegisterPPmodel> items;
    public SelectionListener listener;
    public PartnerPreferenceAdapter(Context context) {
        this.context = context;
        // The cast runs at construction, so a context that does not implement SelectionListener
        // throws ClassCastException here.
        listener = (SelectionListener)context;
    }

    /**
     * Holds one row's views. The constructor sets their starting visibility and sends clicks on
     * the value field and the age/height text to onClick.
     */
    public class PreferenceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public EditText itemValue,descriptionEdit;
        public LinearLayout editRow,editFields;
        public TextView headerText,labelText,ageHeightText,subHeaderText;
        public FlowLayout flowLayout;
        public PreferenceViewHolder(View itemView, ItemCallback mItemCallback) {
            super(itemView);
            editRow = (LinearLayout) itemView.findViewById(R.id.mEditRow);
            editFields = (LinearLayout) itemView.findViewById(R.id.layEditFields);
            itemValue = (EditText) itemView.findViewById(R.id.etItemValue);
            descriptionEdit = (EditText) itemView.findViewById(R.id.editPartnerDesc);
            headerText = (TextView) itemView.findViewById(R.id.tvHeader);
            labelText = (TextView) itemView.findViewById(R.id.tvLabel);
            flowLayout = (FlowLayout) itemView.findViewById(R.id.flowCheckBox);
            ageHeightText = (TextView) itemView.findViewById(R.id.tvAgeHeight);
            subHeaderText = (TextView) itemView.findViewById(R.id.tvSubHeader);
            headerText.setVisibility(View.GONE);
            flowLayout.setVisibility(View.VISIBLE);
            editFields.setVisibility(View.VISIBLE);
            itemValue.setOnClickListener(this);
            ageHeightText.setOnClickListener(this);
            // The watcher receives both this holder and the adapter.
            descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this, PartnerPreferenceAdapter.this));
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.etItemValue:
                case R.id.tvAgeHeight:
                    if (context != null && context instanceof RegisterPPActivity){
                        MemberPartnerInfoModel memberPartnerInfoModel = (MemberPartnerInfoModel) ViewHelper.getItemByTag(view,items.get(0).getmMemberPartnerInfoModel());
                        // The row model is found from the tapped view's tag through ViewHelper.
                        // Request type "93" opens panel 132 directly, without consulting
                        // dbFieldMap.
                        if (memberPartnerInfoModel.getReqType().equalsIgnoreCase("93"))
                        {
                            RegisterPPActivity registerPPActivity =(RegisterPPActivity)context;
                            // selectedSection and selectedItem are set before openRightPanel is
                            // called. selectedItem is the row position taken from the view tag,
                            // which onBindViewHolder sets.
                            registerPPActivity.selectedSection = 0;
                            registerPPActivity.selectedItem = ViewHelper.getTagAsInt(view);
                            registerPPActivity.openRightPanel(132);
                        }
                        else{
                            RegisterPPActivity registerPPActivity =(RegisterPPActivity)context;
                            registerPPActivity.selectedSection = 0;
                            registerPPActivity.selectedItem = ViewHelper.getTagAsInt(view);
                            // The panel id comes from dbFieldMap, keyed by the row's db field. It
                            // is skipped when the value is "Partner_Description". Any other value
                            // must parse as an int, because it goes through Integer.parseInt.
                            if(!registerPPActivity.dbFieldMap.get(registerPPActivity.ppModels.get(0).getmMemberPartnerInfoModel().get(registerPPActivity.selectedItem).getDbField()).equalsIgnoreCase("Partner_Description"))
                                registerPPActivity.openRightPanel(Integer.parseInt(registerPPActivity.dbFieldMap.get(registerPPActivity.ppModels.get(0).getmMemberPartnerInfoModel().get(registerPPActivity.selectedItem).getDbField())));
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are created without an ItemCallback.
        return new PreferenceViewHolder(LayoutInflater.from(context).inflate(R.layout
                .register_pp_item, parent, false), null);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Binding locks the adapter itself, as bindFlowOptions does, because it reads and
            // writes static Constants shared with other rows.
            synchronized (this) {
                PreferenceViewHolder itemHolder = (PreferenceViewHolder)holder;
                final MemberPartnerInfoModel memberPartnerModel = items.get(0).getmMemberPartnerInfoModel().get(position);
                if (items != null && items.size() > 0) {
                    // A row needs feature "1" to be shown. The two state fields are shown only
                    // when partnerCountryKey contains "98" for the India state or "222" for the
                    // USA state. Otherwise they collapse to 0x0 without their visibility being
                    // changed.
                    if (memberPartnerModel.getFeature().equalsIgnoreCase("1")) {
                        if ((memberPartnerModel.getDbField().equalsIgnoreCase("Resident_India_State")) || (memberPartnerModel.getDbField().equalsIgnoreCase("Resident_USA_State"))) {
                            if ((memberPartnerModel.getDbField().equalsIgnoreCase("Resident_India_State") && Constants.partnerCountryKey.contains("98")) ||
                                    (memberPartnerModel.getDbField().equalsIgnoreCase("Resident_USA_State") && Constants.partnerCountryKey.contains("222"))) {
                                itemHolder.editRow.setVisibility(View.VISIBLE);
                                itemHolder.editRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            } else {
                                itemHolder.editRow.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                            }
                        } else {
                            itemHolder.editRow.setVisibility(View.VISIBLE);
                            itemHolder.editRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    } else {
                        itemHolder.editRow.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                    }
                }
                // An empty value reads "Any", except for Chevvai_Dosham, which stays blank.
                // Education shows its raw value, and every other field goes through
                // addCommaSeparate.
                if (memberPartnerModel.getValue().equalsIgnoreCase(""))
                    itemHolder.itemValue.setText(memberPartnerModel.getDbField().equalsIgnoreCase("Chevvai_Dosham") ? "" : "Any");
                else {
                    if (memberPartnerModel.getDbField().equals("Education"))
                    {
                        itemHolder.itemValue.setText(memberPartnerModel.getValue());
                    }
                    else
                        itemHolder.itemValue.setText(CommonUtilities.getInstance().addCommaSeparate(memberPartnerModel.getValue()));
                }

                itemHolder.labelText.setText(memberPartnerModel.getLabel());
                // Every row's description field gets the static partnerDescription, whether or not
                // that row shows the field.
                itemHolder.descriptionEdit.setText(RegisterPPActivity.partnerDescription);
                // The tag is the adapter position. onClick reads it to set selectedItem, and
                // applySelection reads the flow layout's tag as the row position it reports.
                itemHolder.itemValue.setTag(position);
                itemHolder.ageHeightText.setTag(position);
                itemHolder.flowLayout.setTag(position);
                if (memberPartnerModel.getDbField().equalsIgnoreCase("Suthajatakam")) {
                    // The Suthajatakam key is stored here so that the Chevvai_Dosham row can read
                    // it. That only works if the Suthajatakam row is bound first.
                    Constants.partnerSuthajatakamKey = memberPartnerModel.getKey();
                }
                if (memberPartnerModel.getDbField().equalsIgnoreCase("Chevvai_Dosham") && memberPartnerModel.getReqType().equalsIgnoreCase("98")) {
                    // When the Suthajatakam key is "1", the Chevvai_Dosham row with request type
                    // "98" is hidden and every dosham and dosham category value in Constants is
                    // cleared. Otherwise the row is shown with side margins and its key becomes
                    // partnerDoshamKey.
                    if (Constants.partnerSuthajatakamKey.trim().equalsIgnoreCase("1")) {
                        itemHolder.editRow.setVisibility(View.GONE);
                        itemHolder.editRow.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                        Constants.partnerDoshamKey = "";
                        Constants.partnerDoshamVal = "";
                        Constants.partnerDoshamCATVal = "";
                        Constants.partnerDoshamCATKey = "";
                        Constants.partnerDoshamCATServerKey = "";
                    } else {
                        itemHolder.editRow.setVisibility(View.VISIBLE);
                        rowLayoutParams.setMargins((int) context.getResources().getDimension(R.dimen.padd10), 0, (int) context.getResources().getDimension(R.dimen.padd10), 0);
                        itemHolder.editRow.setLayoutParams(rowLayoutParams);
                        Constants.partnerDoshamKey = memberPartnerModel.getKey();

                    }
                }
                if (memberPartnerModel.getDbField().equalsIgnoreCase("Chevvai_Dosham") && memberPartnerModel.getReqType().equalsIgnoreCase("93")) {
                    // The dosham category row (request type "93") depends on the row above. It is
                    // shown only when partnerDoshamKey is "1". Otherwise it is hidden and the
                    // category values are cleared.
                    if (Constants.partnerDoshamKey.trim().equalsIgnoreCase("1")) {
                        rowLayoutParams.setMargins((int) context.getResources().getDimension(R.dimen.padd10), 0, (int) context.getResources().getDimension(R.dimen.padd10), 0);
                        itemHolder.editRow.setLayoutParams(rowLayoutParams);
                        itemHolder.editRow.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.editRow.setVisibility(View.GONE);
                        itemHolder.editRow.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                        Constants.partnerDoshamCATVal = "";
                        Constants.partnerDoshamCATKey = "";
                        Constants.partnerDoshamCATServerKey = "";
                    }
                }
                // Each of these four fields rebuilds its checkbox group from its status list on
                // every bind.
                if (memberPartnerModel.getDbField().equalsIgnoreCase("Looking_Status") || memberPartnerModel.getDbField().equalsIgnoreCase("Physical_Status") || memberPartnerModel.getDbField().equalsIgnoreCase("Drinking_Habits") || memberPartnerModel.getDbField().equalsIgnoreCase("Smoking_Habits")) {
                    ArrayList<StatusModel> statusList = memberPartnerModel.getStatusList();
                    bindFlowOptions(itemHolder.flowLayout,statusList);
                }
                // Each age or height pair appears as one row. The From row shows the combined
                // range text from items[0] under the label "Age" or "Height", and the To row is
                // collapsed to 0x0.
                if (memberPartnerModel.getDbField().equalsIgnoreCase("Age_From") || memberPartnerModel.getDbField().equalsIgnoreCase("Age_To") || memberPartnerModel.getDbField().equalsIgnoreCase("Height_From") || memberPartnerModel.getDbField().equalsIgnoreCase("Height_To")) {
                    itemHolder.ageHeightText.setVisibility(View.VISIBLE);
                    if (memberPartnerModel.getDbField().equalsIgnoreCase("Age_From")) {
                        itemHolder.ageHeightText.setText(items.get(0).getAgeFrmTo());
                        itemHolder.labelText.setText("Age");
                        itemHolder.itemValue.setVisibility(View.GONE);
                        itemHolder.ageHeightText.setVisibility(View.VISIBLE);
                    }
                    if (memberPartnerModel.getDbField().equalsIgnoreCase("Height_From")) {
                        itemHolder.ageHeightText.setText(items.get(0).getHghtFrmTo());
                        itemHolder.labelText.setText("Height");
                        itemHolder.itemValue.setVisibility(View.GONE);
                        itemHolder.ageHeightText.setVisibility(View.VISIBLE);
                    }
                    if (memberPartnerModel.getDbField().equalsIgnoreCase("Age_To") | memberPartnerModel.getDbField().equalsIgnoreCase("Height_To")) {
                        itemHolder.editRow.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                    }
                    itemHolder.editFields.setBackground(null);
                } else {
                    itemHolder.ageHeightText.setVisibility(View.GONE);
                    itemHolder.editFields.setVisibility(View.VISIBLE);
                }

                // Status fields swap the text field for the checkbox group, with the label shown
                // as a sub-header.
                if (memberPartnerModel.getDbField().equalsIgnoreCase("Looking_Status") || memberPartnerModel.getDbField().equalsIgnoreCase("Physical_Status") || memberPartnerModel.getDbField().equalsIgnoreCase("Drinking_Habits") || memberPartnerModel.getDbField().equalsIgnoreCase("Smoking_Habits")) {
                    itemHolder.editFields.setVisibility(View.GONE);
                    itemHolder.flowLayout.setVisibility(View.VISIBLE);
                    itemHolder.subHeaderText.setVisibility(View.VISIBLE);
                    itemHolder.subHeaderText.setText(memberPartnerModel.getLabel());

                } else if (memberPartnerModel.getDbField().equalsIgnoreCase("EndIncome") && (Constants.partnerAnnualIncomeFromKey.equalsIgnoreCase("1") || Constants.partnerAnnualIncomeFromKey.equalsIgnoreCase("29") || Constants.partnerAnnualIncomeFromKey.equalsIgnoreCase("0"))) {
                    itemHolder.editFields.setVisibility(View.GONE);
                    Constants.partnerAnnualIncomeToKey = "0";
                    Constants.partnerAnnualIncomeToVal = "Any";
                    itemHolder.itemValue.setText("Any");
                    if (listener != null) listener.onIncomeChanged(position, Constants.partnerAnnualIncomeToKey,Constants.partnerAnnualIncomeToVal);
                } else {
                    itemHolder.editFields.setVisibility(View.VISIBLE);
                    itemHolder.flowLayout.setVisibility(View.GONE);
                    itemHolder.subHeaderText.setVisibility(View.GONE);
                }
                // Only an empty section name leaves the header hidden. Bind never hides the header
                // again, so a header that has been shown stays visible for that holder.
                if (!memberPartnerModel.getSecName().equalsIgnoreCase("")) {
                    itemHolder.headerText.setVisibility(View.VISIBLE);
                    itemHolder.headerText.setText(memberPartnerModel.getSecName());
                }
                // Display type "3" makes the value field clickable and focusable, except for
                // Partner_Description, which shows the free-text description field instead. Every
                // other display type shows a value field that cannot be clicked. Age and height
                // rows keep theirs hidden.
                if (memberPartnerModel.getDispType().equalsIgnoreCase("3")) {
                    if (memberPartnerModel.getDbField().equalsIgnoreCase("Partner_Description")) {
                        itemHolder.descriptionEdit.setVisibility(View.VISIBLE);
                        itemHolder.itemValue.setVisibility(View.GONE);
                        itemHolder.flowLayout.setVisibility(View.GONE);
                        itemHolder.itemValue.setClickable(false);
                        itemHolder.itemValue.setFocusable(false);
                    } else {
                        itemHolder.itemValue.setVisibility(View.VISIBLE);
                        itemHolder.descriptionEdit.setVisibility(View.GONE);
                        itemHolder.itemValue.setClickable(true);
                        itemHolder.itemValue.setFocusable(true);
                    }
                } else {
                    if (!memberPartnerModel.getDbField().equalsIgnoreCase("Looking_Status") || !memberPartnerModel.getDbField().equalsIgnoreCase("Physical_Status") || !memberPartnerModel.getDbField().equalsIgnoreCase("Drinking_Habits") || !memberPartnerModel.getDbField().equalsIgnoreCase("Smoking_Habits")) {
                        if (memberPartnerModel.getDbField().equalsIgnoreCase("Age_From") || memberPartnerModel.getDbField().equalsIgnoreCase("Age_To") || memberPartnerModel.getDbField().equalsIgnoreCase("Height_From") || memberPartnerModel.getDbField().equalsIgnoreCase("Height_To")) {
                            itemHolder.itemValue.setVisibility(View.GONE);
                        } else {
                            itemHolder.itemValue.setVisibility(View.VISIBLE);
                        }
                    }
                    itemHolder.descriptionEdit.setVisibility(View.GONE);
                    itemHolder.itemValue.setClickable(false);
                    itemHolder.itemValue.setFocusable(false);
                }
                // Have_Children collapses when the row just before it holds the value "Unmarried".
                // At position 0 the lookup of index -1 throws, and the exception is logged rather
                // than rethrown.
                if (memberPartnerModel.getDbField().equalsIgnoreCase("Have_Children"))
                    try {
                        if (items.get(0).getmMemberPartnerInfoModel().get(position - 1).getValue().equalsIgnoreCase("Unmarried")) {
                            itemHolder.editRow.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                        } else {
                            itemHolder.editRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
            }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the
        // position that created it.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count is the size of the first model's info list. It is 0 when items is null or
        // empty.
        if (items != null && items.size() > 0) {
            return items.get(0).getmMemberPartnerInfoModel().size();
        } else {
            return 0;
        }
    }

    public long getItemId(int position) {
        return position;
    }
    /**
     * Rebuilds the checkbox group from scratch. For each status it inflates one cell, gives the
     * checkbox that status's index as both tag and id, and sets its checked state and colour from
     * isSelected. The shared params put 30 horizontal and 20 vertical margin between cells.
     */
    public final synchronized void bindFlowOptions(final FlowLayout flowLayout, final ArrayList<StatusModel> statusModels){
        try {
            flowLayout.removeAllViews();
            FlowLayout.FlowLayoutParams flowLayoutParams = new FlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flowLayoutParams.horizontalMargin = 30;
            flowLayoutParams.verticalMargin = 20;
            for(int i = 0; i < statusModels.size(); i++){
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View cellView = layoutInflater.inflate(R.layout.flow_textview, null);
                CheckBox cbOption = cellView.findViewById(R.id.cbFlowText);
                cbOption.setTag(i);
                cbOption.setId(i);
                cbOption.setText(statusModels.get(i).getVal());
                cbOption.setLayoutParams(flowLayoutParams);
                flowLayout.addView(cellView);

                if(statusModels.get(i).isSelected()){
                    cbOption.setChecked(true);
                    cbOption.setTextColor(ContextCompat.getColor(context, R.color.white));
                }else{
                    cbOption.setChecked(false);
                    cbOption.setTextColor(ContextCompat.getColor(context, R.color.flow_button));
                }

                cbOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // setChecked on another box fires that box's own listener, so unchecking
                        // others runs this callback again with isChecked false, and each of those
                        // calls runs applySelection.
                        if(isChecked){
                        // Checking "Any" clears every option; checking another option clears the last one ("Any")
                        if(compoundButton.getText().toString().equalsIgnoreCase("Any")){
                            for(int i = 0; i < statusModels.size(); i++){
                                View cellView = flowLayout.getChildAt(i);
                                if(cellView instanceof CheckBox){
                                    ((CheckBox) cellView).setChecked(false);
                                    statusModels.get(i).setSelected(false);
                                }
                            }
                        }else{
                            // The last status is treated as "Any". For example, with options
                            // Never, Occasionally, Any, checking Never unchecks index 2 when that
                            // child is a CheckBox.
                            View cellView = flowLayout.getChildAt(statusModels.size() - 1);
                            if(cellView instanceof CheckBox){
                                ((CheckBox) cellView).setChecked(false);
                                statusModels.get(statusModels.size() - 1).setSelected(false);
                            }
                        }
                            // The tapped box is checked again here, because the "Any" branch may
                            // have just unchecked it with the rest.
                            compoundButton.setChecked(isChecked);
                            applySelection(flowLayout, statusModels);
                            compoundButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }else{
                            applySelection(flowLayout, statusModels);
                        compoundButton.setTextColor(ContextCompat.getColor(context, R.color.flow_button));
                        }
                    }
                });
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Walks every child in order and casts each one to CheckBox. It rebuilds the selected flags on
     * the status models and writes the joined labels and keys into Constants. The same two fields
     * are written for all four status rows.
     */
    private void applySelection(FlowLayout flowLayout, ArrayList<StatusModel> statusModels){
        try {
            ArrayList<RefineSearchCheckBox_ModelClass> combinespinnerlayout_modelclasses = new ArrayList();
            StringBuffer key = new StringBuffer("");
            StringBuffer val = new StringBuffer("");
            for(int i = 0; i < flowLayout.getChildCount(); i++){
                CheckBox cbOption = (CheckBox) flowLayout.getChildAt(i);
                if (cbOption.isChecked()) {
                    // For example, Never (key 1) and Occasionally (key 2) checked give the labels
                    // "Never, Occasionally, " and the keys "~1~2".
                    val.append(cbOption.getText().toString());
                    val.append(", ");
                    key.append("~");
                    key.append(statusModels.get(i).getKey());
                    RefineSearchCheckBox_ModelClass refineSearchCheckBox_modelClass = new RefineSearchCheckBox_ModelClass();
                    refineSearchCheckBox_modelClass.position = statusModels.get(i).getKey();
                    refineSearchCheckBox_modelClass.value = statusModels.get(i).getVal();
                    refineSearchCheckBox_modelClass.selected = true;
                    combinespinnerlayout_modelclasses.add(refineSearchCheckBox_modelClass.addAllValues(refineSearchCheckBox_modelClass));
                    statusModels.get(i).setSelected(true);
                }else{
                    statusModels.get(i).setSelected(false);
                }
            }
            if (val.toString().length() > 1) {
                String tempserverValue = val.toString();
                // The labels always end in ", ", so the character at length-2 is the comma, and
                // both characters are cut off. This leaves "Never, Occasionally".
                if (tempserverValue.length() > 0 && tempserverValue.charAt(tempserverValue.length() - 2) == ',')
                    tempserverValue = tempserverValue.substring(0,
                            tempserverValue.length() - 2);
                Constants.partnerLookingStatus = tempserverValue;

                if (key.toString().startsWith("~"))
                    Constants.partnerServerLookingStatus = key.toString().trim().substring(1);
            } else {
                // With nothing checked, the labels become ",Any" and the server value becomes "0".
                Constants.partnerLookingStatus = ",Any";
                Constants.partnerServerLookingStatus = "0";
            }

        }
        catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);

        }
        finally {
                // The finally block means the listener is told even after an exception, using
                // whatever Constants then hold. It receives section 0, the row position parsed
                // from the flow layout's tag, and the updated status list.
                if (listener != null)
                    listener.onSelectionChanged(0, Integer.parseInt(String.valueOf(flowLayout.getTag())), Constants.partnerServerLookingStatus, Constants.partnerLookingStatus,statusModels);
        }

    }
    /** What a row hands its clicks to besides the adapter; rows are built without one (null). */
    public interface ItemCallback {
    }

    /**
     * The host context must implement this interface. onSelectionChanged comes from
     * applySelection, and onIncomeChanged comes from binding the EndIncome row.
     */
    public interface SelectionListener {
        void onSelectionChanged(int sectionPosition, int Position,String serverValue,String value,ArrayList<StatusModel> statusList);
        void onFinished();
        void onIncomeChanged(int position,String serverValue,String value);
    }
}
