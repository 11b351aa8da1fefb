/*
 * Drives a RecyclerView of communication rows: inbox and sent items, received and sent photo
 * requests, profile-completion cards, and a single summary card for the "ws" and "wv" lists. The
 * rows are read from the static Constants.communicationList, not from adapter storage, and
 * setCommunicationList only swaps that shared list. getItemViewType picks between a profile row
 * and a "more" row, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * each row from listType, messageStatus and the entry at its position, with buildSummary producing
 * the description line. Binding tags every clickable view with its position so that
 * CommunicationViewHolder.onClick can read it back and start dialogs, service calls or profile
 * screens. Photo-action responses return through onPageLoaded, which rewrites the entry's MSG_DET
 * and STATUS and rebinds, and dialog results return through returnData.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.api.PagingListener;
import app.callback.StringCallback;
import app.viewprofile.InboxActionDialog;

import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.CommunicationModel;
import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomTextView;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.ui.activities.ManagePhotosActivity;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.view.editprofile.HoroscopeGenerationNew;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

/**
 * Adapter for Pojo Objects. setCommunicationList method used to set the parsed Pojo objects.
 * It helps to render multiple rows using recycler view.
 */
public class CommunicationAdapter extends RecyclerView.Adapter implements PagingListener, InboxActionDialog.ActionCallback {
    /**
     * Supplies resources, toasts and startActivityForResult for every row, so results of screens
     * opened from a row (request codes 200 and 105) are delivered to this activity, not to the
     * adapter.
     */
    public final Activity activity;
    /**
     * Filled by selectItem just before a photo grant, revoke or decline call. It is one field
     * shared by all rows, so it only holds the row of the most recent click.
     */
    public String selectedMatriId;
    /**
     * Photo request value copied from the clicked entry by selectItem and passed to
     * getRequiredDetailsForSendPhotoRequest in the same click handler.
     */
    public String selectedPhotoRequest;
    /**
     * Name of the clicked member, copied by selectItem so the photo request service call can use
     * it.
     */
    public String selectedName;
    /**
     * MSG_DET of the clicked entry, with an empty value replaced by "0" in selectItem; it is the
     * value handed to sendPhotoActionRequest.
     */
    public String selectedMsgDet;
    /**
     * Written by buildSummary each time a child count is summarised; holds "Child" for a count of
     * exactly 1 and "Children" otherwise, and is read only in the same call.
     */
    public String childLabel = "";
    /**
     * Set to the adapter itself in the constructor and passed to sendPhotoActionRequest, so the
     * server response for a grant, revoke or decline arrives in onPageLoaded with the row
     * position.
     */
    public PagingListener listener;
    /**
     * Selects the binding branch. Known values are "ws", "wv", Constants.PROFILE_COMPLETION,
     * "ReceivedPhotoRequest", "SentPhotoRequest", "INBOX" and "SENTBOX", and every comparison
     * ignores case.
     */
    public final String listType;
    /**
     * Analytics category string. onClick uses it unchanged only when it equals
     * category_All_Matches, and returnData compares it with category_dashboard to choose its path.
     */
    public String category;
    /**
     * Read in string switch statements that pick which date to show, such as "RMPENDING",
     * "SMREPLIED", "PRALL" or "4all". Unlike listType these comparisons are case-sensitive.
     */
    public final String messageStatus;
    /**
     * Set to the adapter itself and passed to every dialog and service call opened from a row, so
     * their outcome is reported back through returnData.
     */
    public InboxActionDialog.ActionCallback actionCallback;
    /**
     * Stays null until setFragmentManager is called; it is passed as is to the interest accept,
     * interest decline and view reply dialogs.
     */
    public androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Maps a position to the description text view bound for a profile-completion row. Each bind
     * removes the old entry for that position and stores the current holder's view.
     */
    public SparseArray<CustomTextView> completionTexts = new SparseArray<>();
    /**
     * When equal to 3, createCardParams ignores the list size and returns full width minus 10
     * pixels with small right and bottom margins.
     */
    public int columnCount;
    /**
     * Scratch list rebuilt from scratch at the start of every buildSummary call; after a call it
     * holds the parts for the last summarised position only.
     */
    public ArrayList<String> details;
    /**
     * Recreated by each buildSummary call; its contents are the method's return value, ending in
     * ", " whenever any part was appended.
     */
    public StringBuilder detailsBuilder;
    /**
     * Empty by default. When set to "DashRevamp" through setLayoutType it narrows the card width,
     * caps the item count at six and turns position 5 into the "more" row.
     */
    public String layoutType = "";
    /**
     * Count formatted into the ws/wv summary card texts. No method of this class assigns it, so it
     * shows 0 unless a caller sets the public field.
     */
    public int matchCount = 0;
    /**
     * Receives navigation codes through onResult: 0 from the "more" row, 1 for "ws" view-all, 2
     * for the other view-all, and 6 for the upgrade promotion used by masked profiles.
     */
    public StringCallback navigator;


    /**
     * CommunicationAdapter Constructor
     *
     * @param act      final activity
     * @param listType is the result type name used to render the corresponding list
     */
    public CommunicationAdapter(StringCallback navigator, Activity act, String listType, String messageStatus, int columnCount, String category) {
        // The adapter registers itself as both paging listener and action callback, so
        // onPageLoaded and returnData are the only receivers of service and dialog results.
        // navigator is only assigned when non-null and is otherwise left null; some click handlers
        // test it before use.
        this.activity = act;
        this.listener = this;
        this.listType = listType;
        this.messageStatus = messageStatus;
        this.actionCallback = this;
        this.columnCount = columnCount;
        this.category = category;
        if (navigator !=null)
        this.navigator = navigator;
    }

    /**
     * Creates and returns a ViewHolder object, inflating the layout for the given view type
     *
     * @param parent   ViewGroup bound to the RecyclerView.Adapter
     * @param viewType integer value identifying the type of View to create
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is only returned for position 5 in DashRevamp mode and inflates
        // viewmore_list; every other type inflates top_recycler_row. Both use
        // CommunicationViewHolder, so views missing from a layout stay null in the holder.
        RecyclerView.ViewHolder viewHolder;
        View view;

        if (viewType == 1) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewmore_list, parent, false);
            viewHolder = new CommunicationViewHolder(view);
        } else {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_recycler_row, parent, false);
            viewHolder = new CommunicationViewHolder(view);

        }


        return viewHolder;
    }

    /**
     * The framework calls this untyped override; it forwards to the typed overload below by
     * casting, which holds because onCreateViewHolder only creates CommunicationViewHolder
     * instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((CommunicationViewHolder) holder, position);
    }

    /**
     * Render the content in the given view
     *
     * @param holder   instance of view and widget container
     * @param position its identifies the positions of the list items
     */
    public void onBindViewHolder(final CommunicationViewHolder holder, final int position) {
        // The whole bind runs inside one try, so any exception (an index beyond the list, a null
        // field, a non-numeric child count) is logged through ExceptionTrack and the row keeps
        // whatever was set before the failure.
        try {
            // Normally the entry index for this row. In the ws/wv summary branch it is replaced by
            // a random index so the single card can show another profile than the first.
            int mPos = position;
            switch (holder.getItemViewType()) {
                case 0:
                    // DashRevamp rows get a fixed _275sdp card width with a small left margin, and
                    // their description is cut with an ellipsis after 2 lines, or after 3 when
                    // COMMUNITYID equals "2100".
                    if (layoutType != null && layoutType.equalsIgnoreCase("DashRevamp")) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) activity.getResources().getDimension(R.dimen._275sdp), ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins((int) activity.getResources().getDimension(R.dimen._2sdp), 0, 0, 0);
                        holder.getCardView(holder).setLayoutParams(layoutParams);
                        holder.getCardView(holder).requestLayout();
                        if (!Constants.COMMUNITYID.equals("2100")) {
                            holder.getDescText(holder).setMaxLines(2);
                        } else {
                            holder.getDescText(holder).setMaxLines(3);
                        }
                        holder.getDescText(holder).setEllipsize(TextUtils.TruncateAt.END);


                    }
                    // A real row needs a non-empty list and an entry that is not the load-more
                    // placeholder; anything else falls to the branch that hides the card and shows
                    // the progress bar. The size check comes before get(position), so an empty
                    // list never reaches the index lookup.
                    if (Constants.communicationList != null && Constants.communicationList.size() > 0 && !Constants.communicationList.get(position).isLoadMore) {
                        // Width and margins depend on the whole list size, so one card fills the
                        // screen while several cards leave room for the next one; an empty padding
                        // is applied for a single entry.
                        holder.getCommunicationLayout(holder).setLayoutParams(createCardParams(Constants.communicationList.size()));
                        if (Constants.communicationList.size() <= 1) {
                            holder.getCommunicationLayout(holder).setPadding(0, 0, 0, 0);
                        }
                        holder.getCommunicationLayout(holder).setGravity(Gravity.CENTER);
                        // Each clickable view stores its position as a tag; onClick turns the tag
                        // back into an index with Integer.parseInt, so every view with a listener
                        // must be tagged here on each bind.
                        holder.getSendMailLayout(holder).setTag(position);
                        holder.getViewReplyLayout(holder).setTag(position);
                        holder.getViewReplyButton(holder).setTag(position);
                        holder.getShortlistLayout(holder).setTag(position);
                        holder.getInterestAcceptLayout(holder).setTag(position);
                        holder.getInterestAcceptButton(holder).setTag(position);
                        holder.getInterestDeclineLayout(holder).setTag(position);
                        holder.getInterestDeclineButton(holder).setTag(position);
                        holder.getCardView(holder).setTag(position);
                        holder.getDescCustomText(holder).setTag(position);
                        holder.getActionButton(holder).setTag(position);
                        holder.getTopProfileImageLayout(holder).setTag(position);
                        holder.getCommonLayout(holder).setTag(position);


                        // A recycled holder may last have shown a load-more placeholder with the
                        // card hidden and spinner shown, so both are reset before filling the row.
                        holder.getCardView(holder).setVisibility(View.VISIBLE);
                        holder.getProgressBar(holder).setVisibility(View.GONE);

                        // "ws" and "wv" skip all per-row logic and take the summary-card branch
                        // further down, which shows one card for the whole list.
                        if (!listType.equalsIgnoreCase("ws") && !listType.equalsIgnoreCase("wv")) {
                            // Profile-completion rows swap the primary layout for the secondary
                            // one and show the entry's description, action label and bitmap;
                            // onClick later classifies the row from that same description text.
                            if (listType.equalsIgnoreCase(Constants.PROFILE_COMPLETION)) {
                                holder.getPrimaryLayout(holder).setVisibility(View.GONE);
                                holder.getSecondaryLayout(holder).setVisibility(View.VISIBLE);
                                // The old view for this position is removed before storing the new
                                // one, so the map holds the view of the latest bind only.
                                if (completionTexts.get(position) != null) {
                                    completionTexts.remove(position);
                                }
                                completionTexts.put(position, holder.getDescCustomText(holder));
                                holder.getDescCustomText(holder).setText(activity.getString(R.string.empty) + Constants.communicationList.get(position).profileCompleteDesc);
                                holder.getActionButton(holder).setText(activity.getString(R.string.empty) + Constants.communicationList.get(position).profileCompleteAction);
                                holder.getMainImage(holder).setImageBitmap(Constants.communicationList.get(position).imgBmp);
                            } else {
                                // Since && binds tighter than ||, this reads (global and "TD") or
                                // (not global and ("TD" or "MNV")). Matching rows hide both
                                // layouts, and photo request lists also hide their add-photo,
                                // action and revoke buttons.
                                if (CommonUtilities.isGlobalMatrimony() && Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("TD") || !CommonUtilities.isGlobalMatrimony() && (Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("TD") || Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("MNV"))) {
                                    holder.getPrimaryLayout(holder).setVisibility(View.GONE);
                                    holder.getSecondaryLayout(holder).setVisibility(View.GONE);
                                    if (listType.equalsIgnoreCase("ReceivedPhotoRequest") || listType.equalsIgnoreCase("SentPhotoRequest")) {
                                        holder.getAddPhotoButton(holder).setVisibility(View.GONE);
                                        holder.getPhotoRequestButtons(holder).setVisibility(View.GONE);
                                        holder.getRevokeButton(holder).setVisibility(View.GONE);

                                    }
                                } else {
                                    holder.getPrimaryLayout(holder).setVisibility(View.VISIBLE);
                                    holder.getSecondaryLayout(holder).setVisibility(View.GONE);

                                    // Received photo requests form a small table keyed by MSG_DET
                                    // and STATUS. The blocks are separate ifs, but their
                                    // conditions do not overlap, so at most one applies. Each
                                    // block only sets the views it names, leaving others as the
                                    // recycled holder had them.
                                    if (listType.equalsIgnoreCase("ReceivedPhotoRequest")) {
                                        holder.getMessageText(holder).setSingleLine(false);
                                        // MSG_DET "1" with STATUS "0": the request is shown as a
                                        // request to add a photo, and only active profiles
                                        // (PROFILESTATUS "1") get the revoke layout and add-photo
                                        // button.
                                        if (Constants.communicationList.get(position).COMMUNICATION.MSG_DET.equalsIgnoreCase("1") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("0")) {
                                            if (Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("1")) {
                                                holder.getRevokeLayout(holder).setVisibility(View.VISIBLE);
                                                holder.getAddPhotoButton(holder).setVisibility(View.VISIBLE);
                                            }
                                            holder.getPhotoRequestButtons(holder).setVisibility(View.GONE);
                                            holder.getRevokeButton(holder).setVisibility(View.GONE);
                                            holder.getMessageText(holder).setText(activity.getResources().getString(R.string.youhavebeenrequestedby) + Constants.communicationList.get(position).NAME + " " + activity.getResources().getString(R.string.toaddyourphoto));
                                        }

                                        // MSG_DET "1" with STATUS "1": same message text, and the
                                        // revoke layout and add-photo button are shown whatever
                                        // the profile status.
                                        if (Constants.communicationList.get(position).COMMUNICATION.MSG_DET.equalsIgnoreCase("1") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("1")) {
                                            holder.getMessageText(holder).setText(activity.getResources().getString(R.string.youhavebeenrequestedby) + Constants.communicationList.get(position).NAME + " " + activity.getResources().getString(R.string.toaddyourphoto));
                                            holder.getRevokeLayout(holder).setVisibility(View.VISIBLE);
                                            holder.getAddPhotoButton(holder).setVisibility(View.VISIBLE);
                                            holder.getPhotoRequestButtons(holder).setVisibility(View.GONE);
                                            holder.getRevokeButton(holder).setVisibility(View.GONE);
                                        }

                                        // Precedence groups this as (MSG_DET "2" and STATUS "0")
                                        // or (MSG_DET "2" and STATUS "2"). Either state shows the
                                        // grant/decline buttons for active profiles, and that is
                                        // the state onPageLoaded writes after a revoke (STATUS
                                        // "0").
                                        if (Constants.communicationList.get(position).COMMUNICATION.MSG_DET.equalsIgnoreCase("2") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("0") || Constants.communicationList.get(position).COMMUNICATION.MSG_DET.equalsIgnoreCase("2") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("2")) {

                                            if (Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("1")) {
                                                holder.getPhotoRequestButtons(holder).setVisibility(View.VISIBLE);

                                            }

                                            holder.getRevokeLayout(holder).setVisibility(View.GONE);
                                            holder.getDeclineButton(holder).setVisibility(View.VISIBLE);

                                            holder.getAddPhotoButton(holder).setVisibility(View.GONE);
                                            holder.getRevokeButton(holder).setVisibility(View.GONE);
                                            holder.getMessageText(holder).setText(Constants.communicationList.get(position).NAME + " " + activity.getResources().getString(R.string.hasrequestedyoutoprovideaccesstoyourphoto));

                                        }

                                        // MSG_DET "2" with STATUS "1" is the state onPageLoaded
                                        // writes after a successful grant; the row then offers
                                        // revoke and appends the highlighted "request granted"
                                        // label.
                                        if (Constants.communicationList.get(position).COMMUNICATION.MSG_DET.equalsIgnoreCase("2") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("1")) {
                                            if (Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("1")) {
                                                holder.getRevokeLayout(holder).setVisibility(View.VISIBLE);
                                                holder.getRevokeButton(holder).setVisibility(View.VISIBLE);
                                            }

                                            holder.getAddPhotoButton(holder).setVisibility(View.GONE);
                                            holder.getPhotoRequestButtons(holder).setVisibility(View.GONE);
                                            // The message is built as HTML with a coloured bold
                                            // span and converted by setFromHtml, so the label
                                            // keeps its colour in this text view.
                                            holder.getMessageText(holder).setText(CommonUtilities.getInstance().setFromHtml(Constants.communicationList.get(position).NAME + " " + activity.getResources().getString(R.string.hasrequestedyoutoprovideaccesstoyourphoto) + " " + "<font color=#ffa812><B>" + activity.getResources().getString(R.string.requestgranted) + "</B></font>"));
                                        }

                                        // MSG_DET "2" with STATUS "3" is the state onPageLoaded
                                        // writes after a decline; active profiles get the grant
                                        // button back so the request can still be granted, while
                                        // decline is hidden.
                                        if (Constants.communicationList.get(position).COMMUNICATION.MSG_DET.equalsIgnoreCase("2") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("3")) {
                                            if (Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("1")) {
                                                holder.getPhotoRequestButtons(holder).setVisibility(View.VISIBLE);
                                                holder.getGrantButton(holder).setVisibility(View.VISIBLE);
                                                holder.getMessageText(holder).setText(CommonUtilities.getInstance().setFromHtml(Constants.communicationList.get(position).NAME + " " + activity.getResources().getString(R.string.hasrequestedyoutoprovideaccesstoyourphoto) + " " + "<font color=#ffa812><B>" + activity.getResources().getString(R.string.requestdeclined) + "</B></font>"));
                                            }

                                            holder.getDeclineButton(holder).setVisibility(View.GONE);

                                            holder.getAddPhotoButton(holder).setVisibility(View.GONE);
                                            holder.getRevokeButton(holder).setVisibility(View.GONE);

                                        }
                                    } else if (listType.equalsIgnoreCase("SentPhotoRequest")) {

                                        // Sent photo requests only change the message text by
                                        // state; their buttons stay as set elsewhere in this bind.
                                        holder.getMessageText(holder).setSingleLine(false);
                                        if (Constants.communicationList.get(position).COMMUNICATION.MSG_DET.equalsIgnoreCase("1") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("0")) {
                                            holder.getMessageText(holder).setText(activity.getResources().getString(R.string.yousentthisprofileonaddphotorequest));
                                        }

                                        if (Constants.communicationList.get(position).COMMUNICATION.MSG_DET.equalsIgnoreCase("1") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("1")) {
                                            String name = Constants.communicationList.get(position).NAME;
                                            // The name goes in plain text while the accepted label
                                            // is wrapped in a coloured bold span before conversion
                                            // with setFromHtml.
                                            String message = activity.getResources().getString(R.string.yousentanaddphotorequest) + " " + name + ". " + "<font color=#ffa812><B>" + activity.getResources().getString(R.string.requestaccepted) + "</B></font>";
                                            holder.getMessageText(holder).setText(CommonUtilities.getInstance().setFromHtml(message));

                                        }

                                        if (Constants.communicationList.get(position).COMMUNICATION.MSG_DET.equalsIgnoreCase("2") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("1")) {

                                            holder.getMessageText(holder).setText(activity.getResources().getString(R.string.requestgranted));

                                        }

                                        if (Constants.communicationList.get(position).COMMUNICATION.MSG_DET.equalsIgnoreCase("2") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("0") || Constants.communicationList.get(position).COMMUNICATION.MSG_DET.equalsIgnoreCase("2") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("2")) {
                                            holder.getMessageText(holder).setText(activity.getResources().getString(R.string.yourviewphotorequestwassentto) + " " + Constants.communicationList.get(position).NAME);

                                        }

                                        if (Constants.communicationList.get(position).COMMUNICATION.MSG_DET.equalsIgnoreCase("2") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("3")) {

                                            holder.getMessageText(holder).setText(activity.getResources().getString(R.string.requestdeclined));
                                        }
                                    }
                                }


                                // For both photo request lists the inbox, mail, shortlist,
                                // interest and message views are hidden. The message text is still
                                // filled above because the normal profile block later copies it
                                // into the username line.
                                if (listType.equalsIgnoreCase("ReceivedPhotoRequest") || listType.equalsIgnoreCase("SentPhotoRequest")) {
                                    holder.getInboxContentLayout(holder).setVisibility(View.GONE);
                                    holder.getSendMailLayout(holder).setVisibility(View.GONE);
                                    holder.getShortlistLayout(holder).setVisibility(View.GONE);
                                    holder.getInterestAcceptLayout(holder).setVisibility(View.GONE);

                                    holder.getViewReplyLayout(holder).setVisibility(View.GONE);
                                    holder.getInterestDeclineLayout(holder).setVisibility(View.GONE);

                                    holder.getMessageLayout(holder).setVisibility(View.GONE);
                                    holder.getMessageText(holder).setVisibility(View.GONE);
                                }

                                // Set on every bind of a non-summary row. When the button text is
                                // the literal "View All" the click goes to navigator (1 for "ws",
                                // otherwise 2); any other text opens ManagePhotosActivity with
                                // request code 200.
                                holder.getAddPhotoButton(holder).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        if (!holder.addPhotoButton.getText().toString().equalsIgnoreCase("View All")) {
                                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, activity.getResources().getString(R.string.category_dashboard),
                                                    activity.getResources().getString(R.string.action_click), activity.getResources().getString(R.string.Photorequest_Received)
                                                            + " - " + activity.getResources().getString(R.string.Add_Photo), 1);

                                            Intent intent = new Intent(activity, ManagePhotosActivity.class);
                                            intent.putExtra("from", "photoRequest");
                                            activity.startActivityForResult(intent, 200);
                                        } else {

                                            if (navigator != null) {
                                                if (listType.equalsIgnoreCase("ws")) {
                                                    navigator.onResult(1, "");
                                                } else {
                                                    navigator.onResult(2, "");
                                                }
                                            }
                                        }


                                    }
                                });


                                // selectItem must run first because the two service calls read the
                                // selected fields it writes. Revoke uses action 2, grant 1 and
                                // decline 3, and the response comes back to onPageLoaded through
                                // listener with the row position.
                                holder.getRevokeButton(holder).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, activity.getResources().getString(R.string.category_dashboard),
                                                activity.getResources().getString(R.string.action_click), activity.getResources().getString(R.string.Photorequest_Received)
                                                        + " - " + activity.getResources().getString(R.string.Photoview_revoke), 1);

                                        holder.selectItem(holder, position);
                                        CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(activity, 0, selectedMatriId, selectedPhotoRequest, selectedName);
                                        CommonServiceCodes.getInstance().sendPhotoActionRequest(activity, 2, selectedMsgDet, listener, position, "");

                                    }
                                });

                                // Grant click: same sequence as revoke with action 1; a 200
                                // response makes onPageLoaded set MSG_DET "2" and STATUS "1", and
                                // the rebind then shows the revoke button.
                                holder.getGrantButton(holder).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, activity.getResources().getString(R.string.category_dashboard),
                                                activity.getResources().getString(R.string.action_click), activity.getResources().getString(R.string.Photorequest_Received)
                                                        + " - " + activity.getResources().getString(R.string.Photoview_grant), 1);
                                        holder.selectItem(holder, position);
                                        CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(activity, 0, selectedMatriId, selectedPhotoRequest, selectedName);
                                        CommonServiceCodes.getInstance().sendPhotoActionRequest(activity, 1, selectedMsgDet, listener, position, "");
                                    }
                                });
                                // Decline click: same sequence with action 3; a 200 response sets
                                // STATUS "3", and the rebind shows the grant button and hides
                                // decline.
                                holder.getDeclineButton(holder).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, activity.getResources().getString(R.string.category_dashboard),
                                                activity.getResources().getString(R.string.action_click), activity.getResources().getString(R.string.Photorequest_Received)
                                                        + " - " + activity.getResources().getString(R.string.Photoview_decline), 1);

                                        holder.selectItem(holder, position);
                                        CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(activity, 0, selectedMatriId, selectedPhotoRequest, selectedName);
                                        CommonServiceCodes.getInstance().sendPhotoActionRequest(activity, 3, selectedMsgDet, listener, position, "");
                                    }
                                });


                                // Computed before the status split so both the active and inactive
                                // branches share it; buildSummary also resets the details fields,
                                // so it must run once per bind.
                                String profileDet = buildSummary(position);

                                // PROFILESTATUS "1" marks an active profile with full content;
                                // other values go to the else-if further down, which shows only an
                                // unavailable-profile message.
                                if (Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("1")) {

                                    // Photo request rows keep the message layout hidden because
                                    // their text is shown in the username line instead.
                                    if (listType.equalsIgnoreCase("ReceivedPhotoRequest") || listType.equalsIgnoreCase("SentPhotoRequest")) {
                                        holder.getMessageLayout(holder).setVisibility(View.GONE);
                                    } else {
                                        holder.getMessageLayout(holder).setVisibility(View.VISIBLE);
                                    }

                                    holder.getUsernameText(holder).setVisibility(View.VISIBLE);
                                    holder.getMatriIdText(holder).setVisibility(View.VISIBLE);

                                    holder.getInboxDate(holder).setVisibility(View.VISIBLE);

                                    holder.getInboxMessage(holder).setVisibility(View.VISIBLE);
                                    holder.getInboxPending(holder).setVisibility(View.GONE);


                                    // Glide loads the thumbnail with no_image as placeholder. Both
                                    // genders use the same call; for any other USER_GENDER value
                                    // no load happens, so a recycled holder keeps its previous
                                    // image.
                                    if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                                        com.bumptech.glide.Glide.with(activity).load(Constants.communicationList.get(position).THUMBNAME)
                                                .apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().clone())
                                                        .placeholder(R.drawable.no_image))
                                                .into(holder.getProfileImage(holder));
                                    } else if (Constants.USER_GENDER.equalsIgnoreCase("2")) {
                                        com.bumptech.glide.Glide.with(activity).load(Constants.communicationList.get(position).THUMBNAME)
                                                .apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().clone())
                                                        .placeholder(R.drawable.no_image))
                                                .into(holder.getProfileImage(holder));
                                    }


                                    // When ISDVM is "3" and the list is INBOX or
                                    // ReceivedPhotoRequest, the profile layout is replaced by the
                                    // DVM view with an upgrade button. Its text,
                                    // dashboard_top_card_upgrade, is what onClick matches to send
                                    // navigator code 6.
                                    if (HomeScreenActivity.profileInfo.COOKIEINFO.ISDVM.equalsIgnoreCase("3") && (listType.equalsIgnoreCase("INBOX") || listType.equalsIgnoreCase("ReceivedPhotoRequest"))) {
                                        //DVM profile awaiting response block
                                        holder.getDvmSingleView(holder).setVisibility(View.VISIBLE);
                                        holder.getProfileLayout(holder).setVisibility(View.GONE);
                                        holder.getMessageText(holder).setVisibility(View.VISIBLE);
                                        holder.getSendMailLayout(holder).setVisibility(View.VISIBLE);
                                        holder.getInterestDeclineLayout(holder).setVisibility(View.GONE);

                                        holder.getShortlistLayout(holder).setVisibility(View.GONE);
                                        holder.getInterestAcceptLayout(holder).setVisibility(View.GONE);
                                        holder.getViewReplyLayout(holder).setVisibility(View.GONE);
                                        holder.getRevokeLayout(holder).setVisibility(View.GONE);
                                        holder.getMessageLayout(holder).setVisibility(View.VISIBLE);

                                        // The format argument is "She" when USER_GENDER is "1" and
                                        // "He" otherwise, so an unset or unexpected gender also
                                        // gets "He".
                                        if (listType.equalsIgnoreCase("INBOX"))
                                            holder.getMessageText(holder).setText(String.format(activity.getResources().getString(R.string.dashboard_top_PWR), Constants.USER_GENDER.equalsIgnoreCase("1") ? "She" : "He"));
                                        else
                                            holder.getMessageText(holder).setText(String.format(activity.getResources().getString(R.string.dashboard_top_PR), Constants.USER_GENDER.equalsIgnoreCase("1") ? "She" : "He"));

                                        holder.getSendMailButton(holder).setText(activity.getResources().getString(R.string.dashboard_top_card_upgrade));
                                        holder.getSendMailButton(holder).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                                        // Up to six PPMATCHES entries fill the six DVM text slots,
                                        // each with its first letter upper-cased ("doctor" becomes
                                        // "Doctor"); slots beyond the list size are hidden. An
                                        // empty entry would make substring(0, 1) throw, ending the
                                        // bind in the outer catch.
                                        if (Constants.communicationList.get(position).PPMATCHES.size() > 0) {

                                            for (int i = 0; i < holder.getDvmListTexts(holder).length; i++) {
                                                if (Constants.communicationList.get(position).PPMATCHES.size() > i) {
                                                    holder.getDvmListTexts(holder)[i].setText(Constants.communicationList.get(position).PPMATCHES.get(i).substring(0, 1).toUpperCase() + Constants.communicationList.get(position).PPMATCHES.get(i).substring(1));
                                                    holder.getDvmListTexts(holder)[i].setVisibility(View.VISIBLE);
                                                } else {
                                                    holder.getDvmListTexts(holder)[i].setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            holder.getProfileUserText(holder).setVisibility(View.GONE);
                                        }

                                    } else {
                                        //Normal profile awaiting response block
                                        holder.getDvmSingleView(holder).setVisibility(View.GONE);
                                        holder.getProfileLayout(holder).setVisibility(View.VISIBLE);
                                        // Photo request rows hide the name/ID block and show the
                                        // message text as a three-line username. The text is read
                                        // back with toString, so only its characters are carried
                                        // over, not the coloured span set earlier.
                                        if (listType.equalsIgnoreCase("ReceivedPhotoRequest") || listType.equalsIgnoreCase("SentPhotoRequest")) {
                                            holder.getCommonLayout(holder).setVisibility(View.GONE);
                                            holder.getUsernameText(holder).setLines(3);
                                            holder.getUsernameText(holder).setText(CommonUtilities.getInstance().setFromHtml(holder.getMessageText(holder).getText().toString().trim()));
                                            holder.getUsernameText(holder).setPadding(5, 5, 5, 5);
                                        } else {
                                            holder.getCommonLayout(holder).setVisibility(View.VISIBLE);
                                            // Any ISMASK other than "0" shows MASKEDMATRIID with
                                            // the lock icon; clicks on such rows are routed to the
                                            // upgrade promotion in onClick.
                                            if (!Constants.communicationList.get(position).ISMASK.equalsIgnoreCase("0")) {
                                                holder.getMatriIdText(holder).setText(Constants.communicationList.get(position).MASKEDMATRIID);
                                                holder.getLockImage(holder).setVisibility(View.VISIBLE);
                                            } else {
                                                holder.getMatriIdText(holder).setText(Constants.communicationList.get(position).MATRIID);
                                                holder.getLockImage(holder).setVisibility(View.GONE);
                                            }

                                            holder.getUsernameText(holder).setPadding(0, 5, 5, 5);
                                            holder.getUsernameText(holder).setText(Constants.communicationList.get(position).NAME.trim());
                                        }

                                        // buildSummary leaves a trailing ", " after its last part;
                                        // removeLastComma trims it before display.
                                        holder.getDescText(holder).setText(CommonUtilities.getInstance().removeLastComma(profileDet));


                                        if (!listType.equalsIgnoreCase("ReceivedPhotoRequest") && !listType.equalsIgnoreCase("SentPhotoRequest")) {
                                            // MSG_TYPE "1" rows are handled as messages without
                                            // interest buttons; every other type is treated as an
                                            // interest with accept/decline actions in the else
                                            // branch.
                                            if (Constants.communicationList.get(position).COMMUNICATION.MSG_TYPE.equalsIgnoreCase("1")) {
                                                holder.getInterestAcceptLayout(holder).setVisibility(View.GONE);
                                                holder.getInterestDeclineLayout(holder).setVisibility(View.GONE);
                                                // For replied lists the message preview keeps only
                                                // the text before the first '<'. For example
                                                // "Thanks<br>Regards" shows "Message : Thanks".
                                                // REP_MSG is tried first and MSG_DET is the
                                                // fallback; errors here are logged locally so the
                                                // rest of the bind continues.
                                                if (messageStatus.equalsIgnoreCase("SMREPLIED") || messageStatus.equalsIgnoreCase("RMREPLIED")) {
                                                    try {
                                                        holder.getSendMailLayout(holder).setVisibility(View.VISIBLE);
                                                        holder.getInboxMessage(holder).setText(activity.getString(R.string.pm_message_replied));
                                                        if (Constants.communicationList.get(position).COMMUNICATION.REP_MSG.contains("<")) {
                                                            holder.getMessageText(holder).setText("Message : " + CommonUtilities.getInstance().setFromHtml(Constants.communicationList.get(position).COMMUNICATION.REP_MSG.substring(0, Constants.communicationList.get(position).COMMUNICATION.REP_MSG.indexOf('<')).trim()));
                                                        } else if (Constants.communicationList.get(position).COMMUNICATION.MSG_DET.contains("<")) {
                                                            holder.getMessageText(holder).setText("Message : " + CommonUtilities.getInstance().setFromHtml(Constants.communicationList.get(position).COMMUNICATION.MSG_DET.substring(0, Constants.communicationList.get(position).COMMUNICATION.MSG_DET.indexOf('<')).trim()));
                                                        } else {
                                                            holder.getMessageText(holder).setText("Message : " + CommonUtilities.getInstance().setFromHtml(Constants.communicationList.get(position).COMMUNICATION.REP_MSG));
                                                        }
                                                    } catch (Exception exce) {
                                                        ExceptionTrack.getInstance().TrackLog(exce);
                                                    }
                                                } else {
                                                    holder.getMessageText(holder).setVisibility(View.GONE);
                                                    if (listType.equalsIgnoreCase("ws")||listType.equalsIgnoreCase("wv")){
                                                        holder.getSendMailButton(holder).setText(activity.getString(R.string.view_matches));
                                                        holder.getSendMailButton(holder).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                                        holder.getSendMailLayout(holder).setVisibility(View.VISIBLE);
                                                        holder.getViewReplyLayout(holder).setVisibility(View.GONE);
                                                        holder.getInboxMessage(holder).setVisibility(View.GONE);
                                                        holder.getInboxDate(holder).setVisibility(View.GONE);
                                                        holder.getDateText(holder).setVisibility(View.GONE);
                                                    }

                                                    // STATUS "2" on a message row shows the mail action.
                                                    // Paid users (SESSPAIDSTATUS "1") get the send mail
                                                    // label and icon; others get contact_directly text
                                                    // and an upgrade_now button. onClick decides between
                                                    // mail and payment promo from these labels.
                                                    if (Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("2")) {
                                                        if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                                                            holder.getMessageText(holder).setVisibility(View.GONE);
                                                            holder.getSendMailButton(holder).setText(activity.getResources().getString(R.string.sendmail_text));
                                                            holder.getSendMailButton(holder).setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.send_mail_btn), null, null, null);
                                                        } else {
                                                            holder.getMessageText(holder).setTextColor(activity.getResources().getColor(R.color.text_color));
                                                            holder.getMessageText(holder).setText(activity.getString(R.string.contact_directly));
                                                            holder.getMessageText(holder).setVisibility(View.VISIBLE);
                                                            holder.getSendMailButton(holder).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                                            holder.getSendMailButton(holder).setText(activity.getResources().getString(R.string.upgrade_now));
                                                        }
                                                        holder.getSendMailLayout(holder).setVisibility(View.VISIBLE);
                                                        holder.getViewReplyLayout(holder).setVisibility(View.GONE);
                                                        holder.getInboxMessage(holder).setText(activity.getString(R.string.pm_message_accepted));
                                                    } else {
                                                        holder.getSendMailLayout(holder).setVisibility(View.GONE);
                                                        holder.getViewReplyLayout(holder).setVisibility(View.VISIBLE);

                                                        // Both category branches hide the shortlist layout,
                                                        // so it stays hidden for every category.
                                                        if (category.equalsIgnoreCase(activity.getResources().getString(R.string.category_dashboard))) {
                                                            holder.getShortlistLayout(holder).setVisibility(View.GONE);
                                                        } else {
                                                            holder.getShortlistLayout(holder).setVisibility(View.GONE);
                                                        }
                                                        if (Constants.communicationList.get(position).PROFILESHORTLISTED.equalsIgnoreCase("Y")) {
                                                            holder.getShortlistButton(holder).setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.shortlisted), null, null, null);
                                                            holder.getShortlistButton(holder).setText(activity.getString(R.string.Shortlisted));
                                                        } else {
                                                            holder.getShortlistButton(holder).setText(activity.getString(R.string.ln_Shortlist));
                                                            holder.getShortlistButton(holder).setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.shortlist), null, null, null);
                                                        }
                                                        if (Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("3"))
                                                            holder.getInboxMessage(holder).setText(activity.getString(R.string.pm_message_decline));
                                                        else
                                                            holder.getInboxMessage(holder).setText(activity.getString(R.string.pm_message_received));
                                                    }
                                                }
                                            } else {
                                                holder.getSendMailLayout(holder).setVisibility(View.GONE);
                                                holder.getViewReplyLayout(holder).setVisibility(View.GONE);
                                                holder.getMessageText(holder).setVisibility(View.GONE);
                                                if (Constants.communicationList.get(position).PROFILESHORTLISTED.equalsIgnoreCase("Y")) {
                                                    holder.getShortlistButton(holder).setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.shortlisted), null, null, null);
                                                    holder.getShortlistButton(holder).setText(activity.getString(R.string.Shortlisted));
                                                } else {
                                                    holder.getShortlistButton(holder).setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.shortlist), null, null, null);
                                                    holder.getShortlistButton(holder).setText(activity.getString(R.string.ln_Shortlist));
                                                }
                                                if (category.equalsIgnoreCase(activity.getResources().getString(R.string.category_dashboard)))
                                                    holder.getShortlistLayout(holder).setVisibility(View.GONE);
                                                else
                                                    holder.getShortlistLayout(holder).setVisibility(View.GONE);

                                                holder.getInterestAcceptLayout(holder).setVisibility(View.VISIBLE);
                                                holder.getInterestDeclineLayout(holder).setVisibility(View.VISIBLE);

                                                // The blue colour applies to the pending and
                                                // declined texts; the accepted unpaid branch resets
                                                // it to text_color.
                                                holder.getMessageText(holder).setTextColor(Color.parseColor("#0274cb"));
                                                // STATUS "0" is a pending interest: both actions
                                                // stay visible with the want_proceed prompt. STATUS
                                                // "1" is accepted and switches to the mail or
                                                // upgrade action like message rows. Any other value
                                                // is declined and keeps only accept.
                                                if (Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("0")) {
                                                    holder.getMessageLayout(holder).setBackgroundResource(R.color.white);
                                                    holder.getMessageText(holder).setText(activity.getString(R.string.want_proceed));
                                                    holder.getInboxMessage(holder).setText(activity.getString(R.string.ei_received));
                                                } else if (Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("1")) {
                                                    holder.getMessageText(holder).setVisibility(View.GONE);
                                                    holder.getShortlistLayout(holder).setVisibility(View.GONE);
                                                    holder.getInterestAcceptLayout(holder).setVisibility(View.GONE);
                                                    holder.getInterestDeclineLayout(holder).setVisibility(View.GONE);
                                                    if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                                                        holder.getMessageText(holder).setVisibility(View.GONE);
                                                        holder.getSendMailButton(holder).setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.send_mail_btn), null, null, null);
                                                        holder.getSendMailButton(holder).setText(activity.getResources().getString(R.string.sendmail_text));
                                                    } else {
                                                        holder.getMessageText(holder).setTextColor(activity.getResources().getColor(R.color.text_color));
                                                        holder.getMessageText(holder).setVisibility(View.VISIBLE);
                                                        holder.getMessageText(holder).setText(activity.getString(R.string.contact_directly));
                                                        holder.getSendMailButton(holder).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                                        holder.getSendMailButton(holder).setText(activity.getResources().getString(R.string.upgrade_now));
                                                    }
                                                    holder.getSendMailLayout(holder).setVisibility(View.VISIBLE);
                                                    holder.getInboxMessage(holder).setText(activity.getString(R.string.ei_accepted));
                                                } else {
                                                    holder.getMessageLayout(holder).setBackgroundResource(R.color.white);
                                                    holder.getInterestDeclineLayout(holder).setVisibility(View.GONE);
                                                    holder.getShortlistLayout(holder).setVisibility(View.GONE);
                                                    holder.getMessageText(holder).setText(activity.getString(R.string.accept_now));
                                                    holder.getInboxMessage(holder).setText(activity.getString(R.string.interest_declined_txt));
                                                }
                                            }
                                        }

                                    }

                                    // INBOX rows show the inbox date; which date depends on
                                    // messageStatus. A string switch throws NullPointerException
                                    // on a null value, which the outer catch would log.
                                    if (listType.equalsIgnoreCase("INBOX")) {
                                        holder.getInboxContentLayout(holder).setVisibility(View.VISIBLE);


                                        holder.getInboxDate(holder).setVisibility(View.VISIBLE);

                                        switch (messageStatus) {
                                            case "RMPENDING":
                                            case "RMUNREAD":
                                                // With && binding tighter than ||, this reads
                                                // (MSG_TYPE "2" and INT_READ_STATUS "0" and STATUS
                                                // "0") or (MSG_TYPE "1" and STATUS "0"). Unread
                                                // pending items show DATE_REC; all others show
                                                // DATE_READ.
                                                if (Constants.communicationList.get(position).COMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && Constants.communicationList.get(position).COMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("0") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("0") || Constants.communicationList.get(position).COMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("0")) {
                                                    holder.getInboxDate(holder).setText(Constants.communicationList.get(position).COMMUNICATION.DATE_REC);
                                                } else {
                                                    holder.getInboxDate(holder).setText(Constants.communicationList.get(position).COMMUNICATION.DATE_READ);
                                                }
                                                break;
                                            case "RMREPLIED":
                                                holder.getInboxDate(holder).setText(Constants.communicationList.get(position).COMMUNICATION.REP_DATE);
                                                break;
                                            case "RMACCEPTED":
                                                holder.getInboxDate(holder).setText(Constants.communicationList.get(position).COMMUNICATION.REP_DATE);
                                                break;
                                            case "RMDECLINED":
                                                holder.getInboxDate(holder).setText(Constants.communicationList.get(position).COMMUNICATION.DATE_DEC);
                                                break;

                                        }

                                        // For message and interest types ("1" or "2") the pending
                                        // text REC_PENDING replaces both the inbox message and the
                                        // date just chosen.
                                        if (Constants.communicationList.get(position).COMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") || Constants.communicationList.get(position).COMMUNICATION.MSG_TYPE.equalsIgnoreCase("2")) {
                                            holder.getInboxPending(holder).setText(Constants.communicationList.get(position).COMMUNICATION.REC_PENDING);
                                            holder.getInboxMessage(holder).setVisibility(View.GONE);
                                            holder.getInboxDate(holder).setVisibility(View.GONE);
                                            holder.getInboxPending(holder).setVisibility(View.VISIBLE);
                                        }

                                    } else if (listType.equalsIgnoreCase("SENTBOX")) {
                                        holder.getInboxContentLayout(holder).setVisibility(View.GONE);
                                        holder.getShortlistLayout(holder).setVisibility(View.GONE);
                                        holder.getInterestAcceptLayout(holder).setVisibility(View.GONE);
                                        holder.getViewReplyLayout(holder).setVisibility(View.GONE);
                                        holder.getInterestDeclineLayout(holder).setVisibility(View.GONE);
                                        holder.getMessageLayout(holder).setVisibility(View.VISIBLE);

                                        holder.getDateText(holder).setVisibility(View.VISIBLE);
                                        if (Constants.communicationList.get(position).COMMUNICATION.MSG_TYPE.equalsIgnoreCase("1"))
                                            holder.getMessageText(holder).setText("Message : " + CommonUtilities.getInstance().setFromHtml(Constants.communicationList.get(position).COMMUNICATION.MSG_DET));
                                        else if (Constants.communicationList.get(position).COMMUNICATION.INT_DET.equalsIgnoreCase("1"))
                                            holder.getMessageText(holder).setText("Message : I like your profile and I want to get in touch with you. Please accept if interested");
                                        else if (Constants.communicationList.get(position).COMMUNICATION.INT_DET.equalsIgnoreCase("2"))
                                            holder.getMessageText(holder).setText("Message : We have a lot in common and could make a good pair. Awaiting your reply.");
                                        else if (Constants.communicationList.get(position).COMMUNICATION.INT_DET.equalsIgnoreCase("3"))
                                            holder.getMessageText(holder).setText("Message : Our children's profiles match. Can we contact you? Please reply.");
                                        else
                                            holder.getMessageText(holder).setText("Message : I like your profile and I want to get in touch with you. Please accept if interested");

                                        // The same paid split as the received rows, so the mail
                                        // button label drives the same send mail or payment promo
                                        // path in onClick.
                                        if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                                            holder.getMessageText(holder).setVisibility(View.GONE);
                                            holder.getSendMailButton(holder).setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.send_mail_btn), null, null, null);
                                            holder.getSendMailButton(holder).setText(activity.getResources().getString(R.string.sendmail_text));
                                        } else {
                                            holder.getMessageText(holder).setTextColor(activity.getResources().getColor(R.color.text_color));
                                            holder.getMessageText(holder).setText(activity.getString(R.string.contact_directly));
                                            holder.getMessageText(holder).setVisibility(View.VISIBLE);
                                            holder.getSendMailButton(holder).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                            holder.getSendMailButton(holder).setText(activity.getResources().getString(R.string.upgrade_now));
                                        }

                                        holder.getSendMailLayout(holder).setVisibility(View.VISIBLE);

                                        // Each sent state gets a two-line date such as "Replied
                                        // On\n" followed by REP_DATE; the pending case uses the
                                        // same read/unread test as the inbox.
                                        switch (messageStatus) {
                                            case "SMPENDING":
                                                if (Constants.communicationList.get(position).COMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && Constants.communicationList.get(position).COMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("0") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("0") || Constants.communicationList.get(position).COMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && Constants.communicationList.get(position).COMMUNICATION.STATUS.equalsIgnoreCase("0")) {
                                                    holder.getDateText(holder).setText("Sent On\n" + Constants.communicationList.get(position).COMMUNICATION.DATE_SENT);
                                                } else {
                                                    holder.getDateText(holder).setText("Read On\n" + Constants.communicationList.get(position).COMMUNICATION.DATE_READ);
                                                }
                                                break;
                                            case "SMREPLIED":
                                                holder.getDateText(holder).setText("Replied On\n" + Constants.communicationList.get(position).COMMUNICATION.REP_DATE);
                                                break;
                                            case "SMACCEPTED":
                                                holder.getDateText(holder).setText("Accepted On\n" + Constants.communicationList.get(position).COMMUNICATION.REP_DATE);
                                                break;
                                            case "SMDECLINED":
                                                holder.getDateText(holder).setText("Declined On\n" + Constants.communicationList.get(position).COMMUNICATION.DATE_DEC);
                                                break;

                                        }

                                    } else if (listType.equalsIgnoreCase("SentPhotoRequest")) {
                                        holder.getDateText(holder).setVisibility(View.VISIBLE);

                                        // Only "PRALL" sets a date for sent photo requests, and
                                        // only "4all" for received ones; any other messageStatus
                                        // leaves the date text from a previous bind.
                                        switch (messageStatus) {
                                            case "PRALL":
                                                holder.getDateText(holder).setText(Constants.communicationList.get(position).COMMUNICATION.DATE_SENT);

                                                break;

                                        }
                                    } else if (listType.equalsIgnoreCase("ReceivedPhotoRequest")) {
                                        holder.getDateText(holder).setVisibility(View.VISIBLE);

                                        switch (messageStatus) {
                                            case "4all":
                                                holder.getDateText(holder).setText(Constants.communicationList.get(position).COMMUNICATION.DATE_REC);
                                                break;

                                        }
                                    }


                                } else if (!Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("1") && !CommonUtilities.isGlobalMatrimony() || CommonUtilities.isGlobalMatrimony() && !Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("1") && !Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("MNV")) {

                                    // Inactive profiles hide the identity, date and photo-request
                                    // views and show only an add-photo placeholder plus a status
                                    // line in the description.
                                    holder.getDescText(holder).setGravity(Gravity.CENTER_VERTICAL);
                                    holder.getDescText(holder).setTextColor(Color.BLACK);

                                    holder.getInboxContentLayout(holder).setVisibility(View.GONE);
                                    // Non-photo lists use INVISIBLE rather than GONE, so the
                                    // message area still takes its space and the card height stays
                                    // the same as active rows.
                                    if (listType.equalsIgnoreCase("ReceivedPhotoRequest") || listType.equalsIgnoreCase("SentPhotoRequest")) {
                                        holder.getMessageLayout(holder).setVisibility(View.GONE);
                                    } else {
                                        holder.getMessageLayout(holder).setVisibility(View.INVISIBLE);
                                    }
                                    holder.getDateText(holder).setVisibility(View.GONE);
                                    holder.getInboxDate(holder).setVisibility(View.GONE);

                                    holder.getUsernameText(holder).setVisibility(View.GONE);
                                    holder.getMatriIdText(holder).setVisibility(View.GONE);

                                    holder.getRevokeButton(holder).setVisibility(View.GONE);
                                    holder.getAddPhotoButton(holder).setVisibility(View.GONE);

                                    holder.getPhotoRequestButtons(holder).setVisibility(View.GONE);

                                    if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                                        holder.getProfileImage(holder).setImageResource(R.drawable.add_photo_female);
                                    } else if (Constants.USER_GENDER.equalsIgnoreCase("2")) {
                                        holder.getProfileImage(holder).setImageResource(R.drawable.add_photo_male);
                                    }

                                    // The status picks the text: "2" gives "The profile M123 is in
                                    // hidden." for MATRIID M123, "MNV" says blocked, and any other
                                    // value says deleted or unavailable.
                                    if (Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("2")) {
                                        String hide = "The profile " + Constants.communicationList.get(position).MATRIID + " is in hidden.";
                                        holder.getDescText(holder).setText(hide);
                                    } else if (Constants.communicationList.get(position).PROFILESTATUS.equalsIgnoreCase("MNV")) {
                                        String blocked = "The profile " + Constants.communicationList.get(position).MATRIID + " is blocked.";
                                        holder.getDescText(holder).setText(blocked);
                                    } else {
                                        String deleted = "The profile " + Constants.communicationList.get(position).MATRIID + " is deleted or currently unavailable.";
                                        holder.getDescText(holder).setText(deleted);
                                    }
                                }

                                // isAnimated is set once per entry and never cleared here; nothing
                                // in this class reads it.
                                if (!Constants.communicationList.get(position).isAnimated) {
                                    Constants.communicationList.get(position).isAnimated = true;
                                }
                            }
                        } else {


                            // ws/wv summary card: getItemCount returns 1, so this branch binds a
                            // single card that resets every action view, because a recycled holder
                            // may carry state from another list type.
                            holder.getPrimaryLayout(holder).setVisibility(View.VISIBLE);
                            holder.getSecondaryLayout(holder).setVisibility(View.GONE);
                            holder.getAddPhotoButton(holder).setText(activity.getResources().getString(R.string.dash_sec2_viewall));
                            holder.getAddPhotoButton(holder).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            holder.getRevokeLayout(holder).setVisibility(View.VISIBLE);
                            holder.getProfileLayout(holder).setVisibility(View.VISIBLE);
                            holder.getDvmSingleView(holder).setVisibility(View.GONE);
                            holder.getPhotoRequestButtons(holder).setVisibility(View.GONE);
                            holder.getRevokeButton(holder).setVisibility(View.GONE);
                            holder.getInboxContentLayout(holder).setVisibility(View.GONE);
                            holder.getSendMailLayout(holder).setVisibility(View.GONE);
                            holder.getShortlistLayout(holder).setVisibility(View.GONE);
                            holder.getInterestAcceptLayout(holder).setVisibility(View.GONE);
                            holder.getViewReplyLayout(holder).setVisibility(View.GONE);
                            holder.getInterestDeclineLayout(holder).setVisibility(View.GONE);
                            holder.getMessageLayout(holder).setVisibility(View.GONE);
                            holder.getMessageText(holder).setVisibility(View.GONE);

                            // A new Random is created on every bind, so each rebind of the summary
                            // card can pick another profile.
                            Random random = new Random();
                            // With exactly one entry there is no view-all button. When the
                            // matching mask flag (WSMP_MASK for "ws", WVMP_MASK for "wv") is "1"
                            // the card shows the DVM upgrade view; otherwise it shows that
                            // member's name.
                            if (Constants.communicationList.size() == 1) {
                                holder.getAddPhotoButton(holder).setVisibility(View.GONE);
                                if (listType.equalsIgnoreCase("ws") && (HomeScreenActivity.profileInfo.COOKIEINFO.WSMP_MASK.equals("1"))) {
                                    holder.getProfileLayout(holder).setVisibility(View.GONE);
                                    holder.getDvmSingleView(holder).setVisibility(View.VISIBLE);
                                    holder.getMessageText(holder).setText(String.format(activity.getResources().getString(R.string.dashboard_top_short), Constants.USER_GENDER.equalsIgnoreCase("1") ? "She" : "He"));
                                    holder.getMessageText(holder).setVisibility(View.VISIBLE);
                                    holder.getSendMailLayout(holder).setVisibility(View.VISIBLE);

                                    holder.getSendMailButton(holder).setText(activity.getResources().getString(R.string.dashboard_top_card_upgrade));
                                    holder.getSendMailButton(holder).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    holder.getInterestDeclineLayout(holder).setVisibility(View.GONE);
                                    holder.getShortlistLayout(holder).setVisibility(View.GONE);
                                    holder.getInterestAcceptLayout(holder).setVisibility(View.GONE);
                                    holder.getViewReplyLayout(holder).setVisibility(View.GONE);
                                    holder.getRevokeLayout(holder).setVisibility(View.GONE);
                                    holder.getMessageLayout(holder).setVisibility(View.VISIBLE);
                                    // Same six-slot PPMATCHES fill as the DVM block above, with
                                    // the same first-letter capitalisation and the same need for
                                    // non-empty entries.
                                    if (Constants.communicationList.get(position).PPMATCHES.size() > 0) {

                                        for (int i = 0; i < holder.getDvmListTexts(holder).length; i++) {
                                            if (Constants.communicationList.get(position).PPMATCHES.size() > i) {
                                                holder.getDvmListTexts(holder)[i].setText(Constants.communicationList.get(position).PPMATCHES.get(i).substring(0, 1).toUpperCase() + Constants.communicationList.get(position).PPMATCHES.get(i).substring(1));
                                                holder.getDvmListTexts(holder)[i].setVisibility(View.VISIBLE);
                                            } else {
                                                holder.getDvmListTexts(holder)[i].setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        holder.getProfileUserText(holder).setVisibility(View.GONE);
                                    }
                                } else if (listType.equalsIgnoreCase("wv") && (HomeScreenActivity.profileInfo.COOKIEINFO.WVMP_MASK.equals("1"))) {
                                    holder.getProfileLayout(holder).setVisibility(View.GONE);
                                    holder.getDvmSingleView(holder).setVisibility(View.VISIBLE);
                                    holder.getMessageText(holder).setText(String.format(activity.getResources().getString(R.string.dashboard_top_view), Constants.USER_GENDER.equalsIgnoreCase("1") ? "She" : "He"));
                                    holder.getMessageText(holder).setVisibility(View.VISIBLE);
                                    holder.getSendMailButton(holder).setText(activity.getResources().getString(R.string.dashboard_top_card_upgrade));
                                    holder.getSendMailButton(holder).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    holder.getSendMailLayout(holder).setVisibility(View.VISIBLE);

                                    holder.getInterestDeclineLayout(holder).setVisibility(View.GONE);
                                    holder.getShortlistLayout(holder).setVisibility(View.GONE);
                                    holder.getInterestAcceptLayout(holder).setVisibility(View.GONE);
                                    holder.getViewReplyLayout(holder).setVisibility(View.GONE);
                                    holder.getRevokeLayout(holder).setVisibility(View.GONE);
                                    holder.getMessageLayout(holder).setVisibility(View.VISIBLE);
                                    if (Constants.communicationList.get(position).PPMATCHES.size() > 0) {

                                        for (int i = 0; i < holder.getDvmListTexts(holder).length; i++) {
                                            if (Constants.communicationList.get(position).PPMATCHES.size() > i) {
                                                holder.getDvmListTexts(holder)[i].setText(Constants.communicationList.get(position).PPMATCHES.get(i).substring(0, 1).toUpperCase() + Constants.communicationList.get(position).PPMATCHES.get(i).substring(1));
                                                holder.getDvmListTexts(holder)[i].setVisibility(View.VISIBLE);
                                            } else {
                                                holder.getDvmListTexts(holder)[i].setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        holder.getProfileUserText(holder).setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.getProfileLayout(holder).setVisibility(View.VISIBLE);
                                    holder.getDvmSingleView(holder).setVisibility(View.GONE);
                                    holder.getCommonLayout(holder).setVisibility(View.VISIBLE);
                                    holder.getUsernameText(holder).setText(Constants.communicationList.get(position).NAME.trim());
                                    holder.getUsernameText(holder).setSingleLine();
                                    holder.getUsernameText(holder).setPadding(0, 5, 5, 5);
                                }
                            } else {
                                // nextInt returns 0 to size - 1; 0, an out-of-range value or a
                                // load-more entry falls back to 0. For example with 4 entries a
                                // draw of 2 shows entry 2, while a draw of 3 on a load-more
                                // placeholder shows entry 0.
                                mPos = random.nextInt(Constants.communicationList.size());
                                if (mPos <= 0 || mPos >= Constants.communicationList.size() || Constants.communicationList.get(mPos).isLoadMore) {
                                    mPos = 0;
                                }


                                holder.getAddPhotoButton(holder).setVisibility(View.VISIBLE);
                                holder.getCommonLayout(holder).setVisibility(View.GONE);
                                // The verb is "viewed" for "wv" and "shortlisted" otherwise; it is
                                // formatted into the card texts below.
                                String action = "shortlisted";
                                if (listType.equalsIgnoreCase("wv"))
                                    action = "viewed";
                                // Masked lists show a blurred contact icon and a count-based
                                // message from matchCount instead of the member's name, hide the
                                // description and relabel the button as upgrade.
                                if (listType.equalsIgnoreCase("ws") && (HomeScreenActivity.profileInfo.COOKIEINFO.WSMP_MASK.equals("1"))) {
                                    holder.getUsernameText(holder).setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.vp_blur_contact), null, null, null);
                                    holder.getUsernameText(holder).setText(String.format(activity.getResources().getString(R.string.dashboard_top_card_dvm), "" + Integer.valueOf(matchCount).toString()));
                                    holder.getUsernameDvmText(holder).setText(String.format(activity.getResources().getString(R.string.dashboard_top_card_dvm_desc), "" + action));
                                    holder.getUsernameDvmText(holder).setVisibility(View.VISIBLE);
                                    holder.getDescText(holder).setVisibility(View.GONE);
                                    holder.getAddPhotoButton(holder).setText(activity.getResources().getString(R.string.dashboard_top_card_upgrade));

                                } else if (listType.equalsIgnoreCase("wv") && (HomeScreenActivity.profileInfo.COOKIEINFO.WVMP_MASK.equals("1"))) {
                                    holder.getUsernameText(holder).setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.vp_blur_contact), null, null, null);
                                    holder.getUsernameText(holder).setText(String.format(activity.getResources().getString(R.string.dashboard_top_card_dvm), "" + Integer.valueOf(matchCount).toString()));
                                    holder.getUsernameDvmText(holder).setText(String.format(activity.getResources().getString(R.string.dashboard_top_card_dvm_desc), "" + action));
                                    holder.getUsernameDvmText(holder).setVisibility(View.VISIBLE);
                                    holder.getDescText(holder).setVisibility(View.GONE);
                                    holder.getAddPhotoButton(holder).setText(activity.getResources().getString(R.string.dashboard_top_card_upgrade));
                                } else {
                                    // Unmasked lists show the chosen member's name, matchCount and
                                    // the verb in one formatted line of up to three lines.
                                    holder.getUsernameText(holder).setText(String.format(activity.getResources().getString(R.string.dashboard_top_card), Constants.communicationList.get(mPos).NAME.trim(), Integer.valueOf(matchCount).toString(), action));
                                    holder.getDescText(holder).setVisibility(View.VISIBLE);
                                    holder.getUsernameText(holder).setMaxLines(3);
                                    holder.getUsernameDvmText(holder).setVisibility(View.GONE);
                                    holder.getUsernameText(holder).setPadding(5, 5, 5, 5);
                                }


                            }

                            // The card tag holds the chosen index, not the adapter position, so an
                            // unmasked card click opens the same profile the card shows.
                            holder.getCardView(holder).setTag(mPos);


                            //MASKEDMATRIID
                            holder.getMatriIdText(holder).setText(Constants.communicationList.get(mPos).MASKEDMATRIID);

                            // The summary and thumbnail come from the randomly chosen entry,
                            // matching the name shown on the card.
                            String profileDet = buildSummary(mPos);

                            holder.getDescText(holder).setText(CommonUtilities.getInstance().removeLastComma(profileDet));
                            if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                                // As in the active-profile branch, only USER_GENDER "1" or "2"
                                // loads an image.
                                CommonUtilities.getInstance().loadGlideImage(activity, Constants.communicationList.get(mPos).THUMBNAME, holder.getProfileImage(holder), -1, R.drawable.no_image, 1, false, true);
                            } else if (Constants.USER_GENDER.equalsIgnoreCase("2")) {
                                CommonUtilities.getInstance().loadGlideImage(activity, Constants.communicationList.get(mPos).THUMBNAME, holder.getProfileImage(holder), -1, R.drawable.no_image, 1, false, true);
                            }

                            // This listener replaces any earlier one on the recycled button. It
                            // logs a view-all event, then sends navigator code 6 for masked lists,
                            // 1 for "ws" and 2 for "wv", but only when the network is available.
                            holder.getAddPhotoButton(holder).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    String category_whoviewed = activity.getResources().getString(R.string.category_dash_whoviewed);
                                    String category_whoshortlisted = activity.getResources().getString(R.string.category_dash_whoshortlisted);

                                    category_whoshortlisted = new StringBuilder().append(category_whoshortlisted).append(" - ").append(activity.getResources().getString(R.string.category_dash_viewall)).toString();
                                    category_whoviewed = new StringBuilder().append(category_whoviewed).append(" - ").append(activity.getResources().getString(R.string.category_dash_viewall)).toString();

                                    String category = listType.equalsIgnoreCase("wv") ? category_whoviewed : category_whoshortlisted;
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, activity.getResources().getString(R.string.category_dashboard),
                                            activity.getResources().getString(R.string.action_click), category, 1);

                                    if (CommonUtilities.getInstance().isNetAvailable(activity)) {

                                        if (navigator != null) {
                                            if (listType.equalsIgnoreCase("ws") && (HomeScreenActivity.profileInfo.COOKIEINFO.WSMP_MASK.equals("1"))) {
                                                navigator.onResult(6, "");
                                            } else if (listType.equalsIgnoreCase("wv") && (HomeScreenActivity.profileInfo.COOKIEINFO.WVMP_MASK.equals("1"))) {
                                                navigator.onResult(6, "");
                                            } else if (listType.equalsIgnoreCase("ws")) {
                                                navigator.onResult(1, "");

                                            } else {
                                                navigator.onResult(2, "");

                                            }
                                        }
                                    } else {
                                        CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.network_msg), activity);
                                    }

                                }
                            });
                        }
                    } else {
                        // Placeholder row: a 100-pixel wide layout using the card's current
                        // height, which is 0 if the card has not been laid out. The card is hidden
                        // and the progress bar shown.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, holder.getCardView(holder).getHeight());
                        layoutParams.setMargins(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.margin_ten));
                        if (Constants.communicationList.size() <= 1) {
                            holder.getCommunicationLayout(holder).setPadding(0, 0, 0, 0);
                        }
                        holder.getCommunicationLayout(holder).setLayoutParams(layoutParams);
                        holder.getCardView(holder).setVisibility(View.GONE);
                        holder.getProgressBar(holder).setVisibility(View.VISIBLE);
                    }
                    // profile rows also get the "more" handling below
                case 1:
                    // This code also runs for profile rows because case 0 has no break.
                    // top_recycler_row may lack the "more" views, so each is checked for null
                    // before use.
                    if (holder.getMoreText() != null && holder.getMoreCommText() != null) {
                        holder.getMoreText().setVisibility(View.GONE);
                        holder.getMoreCommText().setVisibility(View.VISIBLE);
                    }

                    if (holder.getMoreLayout() != null) {
                        // The "more" row asks navigator for code 0; navigator is used here without
                        // a null check.
                        holder.getMoreLayout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                navigator.onResult(0, "");
                            }
                        });
                    }


                    break;

                default:
                    break;
            }

        } catch (Exception ex) {
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }

    /**
     * Builds the description from the entry at position as comma-separated parts, always ending in
     * ", " when anything was added. It resets the details fields first and stores childLabel, so
     * it is not reentrant across positions.
     */
    public final String buildSummary(int position) {

        detailsBuilder = new StringBuilder();
        details = new ArrayList<>();
        // For COMMUNITYID "2100" an education line is built first, and later fields replace
        // earlier ones. For example GRADUATION "BSc", EDUCATIONSTATUS "Completed", no
        // postgraduation and SPECIALISATION "Physics" gives "BSc (Completed)", then "Physics".
        if (Constants.COMMUNITYID.equals("2100")) {
            String education = "";
            //Education
            if (Constants.communicationList.get(position).GRADUATION != null && !Constants.communicationList.get(position).GRADUATION.equals(""))
                education = Constants.communicationList.get(position).GRADUATION;
            if (Constants.communicationList.get(position).GRADUATION != null && !Constants.communicationList.get(position).GRADUATION.equals("") && Constants.communicationList.get(position).EDUCATIONSTATUS != null && !Constants.communicationList.get(position).EDUCATIONSTATUS.equals(""))
                education = education + " (" + Constants.communicationList.get(position).EDUCATIONSTATUS + ")";
            // A postgraduation replaces the graduation text. The specialisation and status are
            // appended only when EDUCATIONSTATUS is set; without it the line is just the
            // postgraduation name.
            if (Constants.communicationList.get(position).POSTGRADUATION != null && !Constants.communicationList.get(position).POSTGRADUATION.equals("")) {
                education = Constants.communicationList.get(position).POSTGRADUATION;
                String specialisation = "";
                if (Constants.communicationList.get(position).SPECIALISATION != null && !Constants.communicationList.get(position).SPECIALISATION.equals(""))
                    specialisation = new StringBuilder(" ").append(Constants.communicationList.get(position).SPECIALISATION).toString();
                if (Constants.communicationList.get(position).EDUCATIONSTATUS != null && !Constants.communicationList.get(position).EDUCATIONSTATUS.equals(""))
                    education = education + specialisation + " (" + Constants.communicationList.get(position).EDUCATIONSTATUS + ")";
            } else {
                if (Constants.communicationList.get(position).SPECIALISATION != null && !Constants.communicationList.get(position).SPECIALISATION.equals(""))
                    education = Constants.communicationList.get(position).SPECIALISATION;
            }
            // A super-specialisation overrides everything chosen above, taking the status suffix
            // when EDUCATIONSTATUS is present.
            if (Constants.communicationList.get(position).SUPERSPECIALISATION != null && !Constants.communicationList.get(position).SUPERSPECIALISATION.equals("")) {
                education = Constants.communicationList.get(position).SUPERSPECIALISATION;
                if (Constants.communicationList.get(position).EDUCATIONSTATUS != null && !Constants.communicationList.get(position).EDUCATIONSTATUS.equals("")) {
                    education = education + " (" + Constants.communicationList.get(position).EDUCATIONSTATUS + ")";
                }
            }
            if (!education.equals("")) {
                details.add(education);
            }

            if (Constants.communicationList.get(position).EMPLOYEMENTSTATUS != null && !Constants.communicationList.get(position).EMPLOYEMENTSTATUS.equals(""))
                details.add(Constants.communicationList.get(position).EMPLOYEMENTSTATUS);

            // For "2100" the age gets its " yrs" suffix here, which is why the loops below skip
            // adding it for that community.
            details.add(Constants.communicationList.get(position).AGE + " yrs");
        }
        // When CITY equals STATE (ignoring case) only the city is listed, and marital status and
        // children are added. Otherwise city and state are both listed with no marital or child
        // parts.
        if (Constants.communicationList.get(position).CITY.equalsIgnoreCase(Constants.communicationList.get(position).STATE)) {
            if (!Constants.COMMUNITYID.equals("2100")) {
                details.add(Constants.communicationList.get(position).AGE);
            }
            details.add(Constants.communicationList.get(position).HEIGHT);
            details.add(Constants.communicationList.get(position).CASTE);

            details.add(Constants.communicationList.get(position).MARITALSTATUS);
            // Children are listed only when NOOFCHILDREN is neither null, empty nor "0". parseInt
            // throws on a non-numeric count, which leaves this method and ends the bind in its
            // catch. "2" with status "Living with me" gives "2 Children(Living with me)".
            if (Constants.communicationList.get(position).NOOFCHILDREN != null && Constants.communicationList.get(position).NOOFCHILDREN.length() != 0 && !Constants.communicationList.get(position).NOOFCHILDREN.equalsIgnoreCase("0")) {
                childLabel = Integer.parseInt(Constants.communicationList.get(position).NOOFCHILDREN) == 1 ? "Child" : "Children";
                details.add(Constants.communicationList.get(position).NOOFCHILDREN
                        + " " + childLabel + "(" + Constants.communicationList.get(position).CHILDRENLIVINGSSTATUS + ")");
            }
            details.add(Constants.communicationList.get(position).CITY);

            details.add(Constants.communicationList.get(position).COUNTRY);
            if (!Constants.COMMUNITYID.equals("2100")) {
                details.add(Constants.communicationList.get(position).OCCUPATION);
                details.add(Constants.communicationList.get(position).EDUCATION);
            }


            // Empty parts are skipped, and a null part would throw on isEmpty. Outside "2100" the
            // first part is AGE and gets " yrs": AGE "28", HEIGHT "5 ft 6 in", empty CASTE and
            // CITY "Pune" start the result as "28 yrs, 5 ft 6 in, Pune, ". An empty age gets no
            // suffix.
            for (int i = 0; i < details.size(); i++) {
                if (!details.get(i).isEmpty()) {
                    if (i == 0 && !Constants.COMMUNITYID.equals("2100")) {
                        detailsBuilder.append(details.get(i)).append(" yrs").append(", ");
                    } else {
                        detailsBuilder.append(details.get(i)).append(", ");
                    }
                }
            }
        } else if (!Constants.communicationList.get(position).CITY.equalsIgnoreCase(Constants.communicationList.get(position).STATE)) {
            if (!Constants.COMMUNITYID.equals("2100")) {
                details.add(Constants.communicationList.get(position).AGE);
            }
            details.add(Constants.communicationList.get(position).HEIGHT);
            details.add(Constants.communicationList.get(position).CASTE);
            details.add(Constants.communicationList.get(position).CITY);
            details.add(Constants.communicationList.get(position).STATE);

            details.add(Constants.communicationList.get(position).COUNTRY);
            if (!Constants.COMMUNITYID.equals("2100")) {
                details.add(Constants.communicationList.get(position).OCCUPATION);
                details.add(Constants.communicationList.get(position).EDUCATION);
            }
            // Same joining rule as the other branch: empty parts dropped, " yrs" only on index 0
            // outside "2100", each part followed by ", ".
            for (int i = 0; i < details.size(); i++) {
                if (!details.get(i).isEmpty()) {
                    if (i == 0 && !Constants.COMMUNITYID.equals("2100")) {
                        detailsBuilder.append(details.get(i)).append(" yrs").append(", ");
                    } else {
                        detailsBuilder.append(details.get(i)).append(", ");
                    }
                }
            }

        }

        return detailsBuilder.toString();
    }

    /**
     * Used to return the Size of arraylist
     */
    @Override
    public int getItemCount() {
        // DashRevamp shows at most six items: 10 entries give 6 (positions 0 to 4 as profiles and
        // 5 as the "more" row), while 4 entries give 4 with no "more" row. This branch reads the
        // list size without a null check.
        if(layoutType.equalsIgnoreCase("DashRevamp")){
            return  Constants.communicationList.size() >5 ? 6:Constants.communicationList.size();
        }else
        if ((listType.equalsIgnoreCase("ws") || listType.equalsIgnoreCase("wv")) && (Constants.communicationList != null && Constants.communicationList.size() >= 1)) {
            return 1;
        }
        if (Constants.communicationList != null) {
            return Constants.communicationList.size();
        } else {
            return 0;
        }

    }

    /**
     * Used to set the item view type to identifies the view based on position
     *
     * @param position integer value identifying the type of View to create
     */
    @Override
    public int getItemViewType(int position) {

        // Only DashRevamp uses view type 1, at position 5, which getItemCount reaches only when
        // the list has at least six entries; every other position and mode uses type 0.
        if (layoutType.equalsIgnoreCase("DashRevamp")) {
            if (position == 5) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /***
     * Used to change the ui state.
     * @param responseString contains server response string
     * @param serviceCode invoked API's service code
     * @param position invoked adapter positions
     */
    @Override
    public void onPageLoaded(String responseString, int serviceCode, int position) {
        // An empty response is ignored. Missing or malformed JSON throws JSONException, which is
        // logged without a toast.
        try {

            if (!responseString.isEmpty()) {
                JSONObject jsonObject = new JSONObject(responseString);
                // RESPONSECODE "200" writes the new state into the shared entry and rebinds every
                // row. serviceCode 1 sets MSG_DET "2"/STATUS "1" (grant), 2 sets STATUS "0"
                // (revoke) and 3 sets STATUS "3" (decline), matching the states the bind's photo
                // request table reads.
                if (jsonObject.getString("RESPONSECODE").equals("200")) {
                    if (serviceCode == 1) {
                        Constants.communicationList.get(position).COMMUNICATION.MSG_DET = "2";
                        Constants.communicationList.get(position).COMMUNICATION.STATUS = "1";
                        notifyDataSetChanged();
                    } else if (serviceCode == 2) {
                        Constants.communicationList.get(position).COMMUNICATION.MSG_DET = "2";
                        Constants.communicationList.get(position).COMMUNICATION.STATUS = "0";
                        notifyDataSetChanged();
                    } else if (serviceCode == 3) {
                        Constants.communicationList.get(position).COMMUNICATION.MSG_DET = "2";
                        Constants.communicationList.get(position).COMMUNICATION.STATUS = "3";
                        notifyDataSetChanged();
                    }
                } else if (jsonObject.getString("RESPONSECODE").equals("755")) {
                    Toast.makeText(activity, "" + activity.getResources().getString(R.string.requestalreadysent), Toast.LENGTH_LONG).show();
                } else if (jsonObject.getString("RESPONSECODE").equals("636")) {
                    Toast.makeText(activity, jsonObject.getString("ERRORDESC"), Toast.LENGTH_LONG).show();
                } else if (jsonObject.getString("RESPONSECODE").equals("633")) {
                    Toast.makeText(activity, jsonObject.getString("ERRORDESC"), Toast.LENGTH_LONG).show();
                } else if (jsonObject.getString("RESPONSECODE").equals("632")) {
                    Toast.makeText(activity, jsonObject.getString("ERRORDESC"), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, jsonObject.getString("ERRORDESC"), Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception exec) {
            ExceptionTrack.getInstance().TrackLog(exec);
        }

    }

    /**
     * Holds both inflated layouts. Views absent from the inflated layout stay null, and the
     * adapter's bind and onClick reach them through the getters below.
     */
    public class CommunicationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Exactly six DVM slots; the PPMATCHES loops in the bind iterate over this length, so at
         * most six matches are shown.
         */
        public CustomTextView[] dvmListTexts = new CustomTextView[6];
        public LinearLayout moreLayout;

        public TextView getMoreCommText() {
            return moreCommText;
        }

        public TextView moreText, moreCommText;

        public TextView getMoreText() {
            return moreText;
        }

        public LinearLayout getMoreLayout() {
            return moreLayout;
        }

        public LinearLayout communicationLayout;
        public RelativeLayout profileLayout;
        public RelativeLayout dvmSingleView;
        public CardView cardView;
        public LinearLayout primaryLayout;
        public LinearLayout secondaryLayout;
        public ProgressBar progressBar;
        public LinearLayout messageLayout;

        public RelativeLayout shortlistLayout;
        public LinearLayout photoRequestButtons;

        public CustomTextView declineButton;
        public CustomTextView grantButton;
        public LinearLayout revokeLayout;
        public CustomTextView revokeButton;

        public CustomButton addPhotoButton;
        public TextView messageText;
        public CustomButton shortlistButton;
        public TextView inboxMessage;
        public TextView inboxPending;
        public TextView dateText;
        public TextView inboxDate;
        public ImageView profileImage;
        public ImageView mainImage;
        public LinearLayout commonLayout;
        public TextView matriIdText;
        public TextView usernameText, usernameDvmText;
        public TextView descText;
        public CustomTextView descCustomText;
        public LinearLayout inboxContentLayout;
        public RelativeLayout interestAcceptLayout;
        public CustomButton actionButton;
        public RelativeLayout interestDeclineLayout;
        public CustomButton interestDeclineButton;
        public CustomButton sendMailButton;
        public RelativeLayout sendMailLayout;
        public RelativeLayout viewReplyLayout;
        public RelativeLayout topProfileImageLayout;
        public ImageView lockImage;
        public CustomButton interestAcceptButton;
        public CustomButton viewReplyButton;
        public TextView profileUserText;

        /**
         * CommunicationViewHolder Constructor
         *
         * @param itemView instance of view and widget container
         */
        public CommunicationViewHolder(View itemView) {
            // Looks up every view once. The non-null check on addPhotoButton separates
            // top_recycler_row from viewmore_list, so click listeners and initial GONE states are
            // only applied to profile rows.
            super(itemView);
            moreLayout = itemView.findViewById(R.id.llMore);
            moreText = itemView.findViewById(R.id.txtMore);
            moreCommText = itemView.findViewById(R.id.txtMoreComm);
            communicationLayout = itemView.findViewById(R.id.mCommunicationLay);
            profileLayout = itemView.findViewById(R.id.profileLayout);
            dvmSingleView = itemView.findViewById(R.id.dvm_single_view);
            cardView = itemView.findViewById(R.id.cardView);
            primaryLayout = itemView.findViewById(R.id.lay1);
            secondaryLayout = itemView.findViewById(R.id.lay2);
            progressBar = itemView.findViewById(R.id.inboxProgress);
            messageLayout = (LinearLayout) itemView.findViewById(R.id.messageview);
            photoRequestButtons = itemView.findViewById(R.id.photo_request_buttons_layout);
            declineButton = itemView.findViewById(R.id.decline_button);
            grantButton = itemView.findViewById(R.id.grant_button);
            revokeLayout = itemView.findViewById(R.id.photo_request_revokeLay);
            revokeButton = itemView.findViewById(R.id.revoke_button);
            addPhotoButton = itemView.findViewById(R.id.add_photo_button);
            messageText = (TextView) itemView.findViewById(R.id.message);
            shortlistButton = (CustomButton) itemView.findViewById(R.id.tv_shortlist);
            shortlistLayout = (RelativeLayout) itemView.findViewById(R.id.tv_shortlistLayout);
            inboxMessage = (TextView) itemView.findViewById(R.id.iv_inbox_msg);
            inboxPending = (TextView) itemView.findViewById(R.id.inbox_pending);
            dateText = (TextView) itemView.findViewById(R.id.dateval);
            inboxDate = (TextView) itemView.findViewById(R.id.inbox_dateval);
            profileImage = (ImageView) itemView.findViewById(R.id.profileimg);
            mainImage = (ImageView) itemView.findViewById(R.id.img);
            commonLayout = (LinearLayout) itemView.findViewById(R.id.common);
            matriIdText = (TextView) itemView.findViewById(R.id.profileMatriId);
            usernameText = (TextView) itemView.findViewById(R.id.profileUsername);
            usernameDvmText = (TextView) itemView.findViewById(R.id.profileUsername_dvm);
            descText = (TextView) itemView.findViewById(R.id.profileDesc);
            descCustomText = (CustomTextView) itemView.findViewById(R.id.txtDesc);
            inboxContentLayout = (LinearLayout) itemView.findViewById(R.id.layout_inbx_content);
            interestAcceptLayout = (RelativeLayout) itemView.findViewById(R.id.tv_int_acceptLayout);
            actionButton = (CustomButton) itemView.findViewById(R.id.txtAction);
            interestDeclineLayout = (RelativeLayout) itemView.findViewById(R.id.tv_int_declineLayout);
            interestDeclineButton = (CustomButton) itemView.findViewById(R.id.tv_int_decline);
            sendMailButton = (CustomButton) itemView.findViewById(R.id.tv_sendmail);
            sendMailLayout = (RelativeLayout) itemView.findViewById(R.id.tv_sendmailLayout);
            viewReplyLayout = (RelativeLayout) itemView.findViewById(R.id.tv_view_replyLayout);
            topProfileImageLayout = (RelativeLayout) itemView.findViewById(R.id.rlTopProfImage);
            lockImage = (ImageView) itemView.findViewById(R.id.imgTopMatIDLockActivate);
            interestAcceptButton = (CustomButton) itemView.findViewById(R.id.tv_int_accept);
            viewReplyButton = (CustomButton) itemView.findViewById(R.id.tv_view_reply);

            dvmListTexts[0] = (CustomTextView) itemView.findViewById(R.id.dvm_list_txt1);
            dvmListTexts[1] = (CustomTextView) itemView.findViewById(R.id.dvm_list_txt2);
            dvmListTexts[2] = (CustomTextView) itemView.findViewById(R.id.dvm_list_txt3);
            dvmListTexts[3] = (CustomTextView) itemView.findViewById(R.id.dvm_list_txt4);
            dvmListTexts[4] = (CustomTextView) itemView.findViewById(R.id.dvm_list_txt5);
            dvmListTexts[5] = (CustomTextView) itemView.findViewById(R.id.dvm_list_txt6);

            profileUserText = (TextView) itemView.findViewById(R.id.dvm_profileUser);

            if (addPhotoButton != null) {
                addPhotoButton.setVisibility(View.GONE);
                photoRequestButtons.setVisibility(View.GONE);
                revokeButton.setVisibility(View.GONE);
                // All these views route clicks to onClick, which dispatches on view id and takes
                // the position from each view's tag set during binding.
                cardView.setOnClickListener(this);
                viewReplyLayout.setOnClickListener(this);
                interestAcceptLayout.setOnClickListener(this);
                shortlistLayout.setOnClickListener(this);
                interestDeclineLayout.setOnClickListener(this);
                sendMailLayout.setOnClickListener(this);
                actionButton.setOnClickListener(this);
                topProfileImageLayout.setOnClickListener(this);
                commonLayout.setOnClickListener(this);
                lockImage.setOnClickListener(this);
                interestDeclineButton.setOnClickListener(this);
                interestAcceptButton.setOnClickListener(this);
                viewReplyButton.setOnClickListener(this);
            }

        }

        /**
         * Handles the clicks on the row's views
         *
         * @param view the clicked view, tagged with its adapter position
         */
        @Override
        public void onClick(View view) {
            // Analytics category starts as category_dashboard and only takes the adapter's own
            // category when that equals category_All_Matches.
            String category = new StringBuilder().append(activity.getResources().getString(R.string.category_dashboard)).toString();
            int pos = 0;
            try {
                if (CommunicationAdapter.this.category.equalsIgnoreCase(activity.getResources().getString(R.string.category_All_Matches)))
                    category = CommunicationAdapter.this.category;
                else
                    category = activity.getResources().getString(R.string.category_dashboard);


                // A missing or non-numeric tag is logged and pos falls back to 0, so such a click
                // acts on the first entry.
                pos = Integer.parseInt(view.getTag().toString());

            } catch (Exception exc) {
                ExceptionTrack.getInstance().TrackLog(exc);
                pos = 0;
            }
            switch (view.getId()) {
                case R.id.tv_sendmailLayout:
                    try {
                        if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                            // With && binding first, this reads (sendMailButton non-null and label
                            // is send mail) or label is upgrade_now. The branch is chosen by the
                            // label the bind wrote, not by stored state.
                            if (sendMailButton != null && sendMailButton.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.sendmail_text)) || sendMailButton.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.upgrade_now))) {
                                // Paid users get the mail composer for the row's member through
                                // sendMailAutoFill; others get a payment promotion naming the
                                // member. Either way the return stops the fall-through into card
                                // handling.
                                if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, category, activity.getResources().getString(R.string.action_click), activity.getResources().getString(R.string.category_dash_awaiting_response) + " - " + activity.getResources().getString(R.string.label_PM_sendmail_inbox_list), 1);
                                    CommonServiceCodes.getInstance().sendMailAutoFill(activity, actionCallback, Constants.communicationList.get(pos).MATRIID, "communi_happened_once_mailscreen", "sendmail", "View_Profile", Constants.communicationList.get(pos).COMMUNICATION.MSGID, Constants.communicationList.get(pos).NAME,Constants.communicationList.get(pos).THUMBNAME);
                                } else {

                                    String desc ="Become a premium member & contact " + Constants.communicationList.get(pos).NAME + " directly";

                                    CommonServiceCodes.getInstance().showContexualPaymentPromo(activity,desc, Constants.communicationList.get(pos).THUMBNAME, null, category, "", activity.getResources().getString(R.string.category_dash_accepted_matches)+" - "+ activity.getResources().getString(R.string.label_Send_Mail));
                                }
                                return;
                            } else if (sendMailButton != null && sendMailButton.getText().toString().equalsIgnoreCase(activity.getString(R.string.dashboard_top_card_upgrade))) {
                                navigator.onResult(6, "");
                                if (listType.equalsIgnoreCase("ws") && (HomeScreenActivity.profileInfo.COOKIEINFO.WSMP_MASK.equals("1")))
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, activity.getString(R.string.dvm_payment_promo),
                                            String.format(activity.getString(R.string.dvm_action), "MWSM"), activity.getString(R.string.upgrade_view), 1);
                                else if (listType.equalsIgnoreCase("wv") && (HomeScreenActivity.profileInfo.COOKIEINFO.WVMP_MASK.equals("1")))
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, activity.getString(R.string.dvm_payment_promo),
                                            String.format(activity.getString(R.string.dvm_action), "MWVMP"), activity.getString(R.string.upgrade_view), 1);
                                else if(HomeScreenActivity.profileInfo.COOKIEINFO.ISDVM.equalsIgnoreCase("3") && (listType.equalsIgnoreCase("ReceivedPhotoRequest")||listType.equalsIgnoreCase("INBOX")))
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, activity.getString(R.string.dvm_payment_promo),
                                            String.format(activity.getString(R.string.dvm_action), listType.equalsIgnoreCase("ReceivedPhotoRequest")?"Photo request, Horoscope request":"profile awaiting response"), activity.getString(R.string.upgrade_view), 1);
                                return;
                            }
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.network_msg), activity);
                        }
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
                    // no break: continues with the card click handling
                case R.id.cardView:
                    // Reached by a card click, or from the mail case when the network was off, the
                    // label matched nothing or an error occurred. Masked ws/wv and DVM rows go to
                    // the upgrade promotion; all others open the row.
                    if (listType.equalsIgnoreCase("ws") && (HomeScreenActivity.profileInfo.COOKIEINFO.WSMP_MASK.equals("1"))) {
                        navigator.onResult(6, "");
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, activity.getString(R.string.dvm_payment_promo),
                                String.format(activity.getString(R.string.dvm_action), "MWSM"), activity.getString(R.string.upgrade_view), 1);
                    } else if (listType.equalsIgnoreCase("wv") && (HomeScreenActivity.profileInfo.COOKIEINFO.WVMP_MASK.equals("1"))) {
                        navigator.onResult(6, "");
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, activity.getString(R.string.dvm_payment_promo),
                                String.format(activity.getString(R.string.dvm_action), "MWVMP"), activity.getString(R.string.upgrade_view), 1);
                    } else if(HomeScreenActivity.profileInfo.COOKIEINFO.ISDVM.equalsIgnoreCase("3") && (listType.equalsIgnoreCase("ReceivedPhotoRequest")||listType.equalsIgnoreCase("INBOX"))){
                        navigator.onResult(6, "");
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, activity.getString(R.string.dvm_payment_promo),
                                String.format(activity.getString(R.string.dvm_action), listType.equalsIgnoreCase("ReceivedPhotoRequest")?"Photo request, Horoscope request":"profile awaiting response"), activity.getString(R.string.upgrade_view), 1);
                    } else {
                        openProfileOrAction(pos, category);
                    }

                    break;
                // The name block and the photo add one more rule: any entry with ISMASK other than
                // "0" also leads to the upgrade promotion instead of the profile.
                case R.id.common:
                case R.id.rlTopProfImage:
                    if (listType.equalsIgnoreCase("ws") && (HomeScreenActivity.profileInfo.COOKIEINFO.WSMP_MASK.equals("1"))) {
                        navigator.onResult(6, "");
                    } else if (listType.equalsIgnoreCase("wv") && (HomeScreenActivity.profileInfo.COOKIEINFO.WVMP_MASK.equals("1"))) {
                        navigator.onResult(6, "");
                    } else if(HomeScreenActivity.profileInfo.COOKIEINFO.ISDVM.equalsIgnoreCase("3") && (listType.equalsIgnoreCase("INBOX")||listType.equalsIgnoreCase("ReceivedPhotoRequest"))){
                        navigator.onResult(6, "");
                      }else if (!Constants.communicationList.get(pos).ISMASK.equalsIgnoreCase("0")) {
                        GAAnalyticsOperations.getInstance();
                        activity.getResources().getString(R.string.category_Dvm_promotion);
                        // masked profiles lead to the upgrade promotion
                        if (navigator != null)
                            navigator.onResult(6, "");
                    } else {
                        openProfileOrAction(pos, category);
                    }
                    break;
                // The profile-completion action button always opens the row, with no mask checks.
                case R.id.txtAction:
                    openProfileOrAction(pos,category);
                    break;
                case R.id.tv_shortlistLayout:
                    // Shortlisting checks pos against the list size first. DashRevamp passes
                    // Dashboard_awaiting as both list and analytics names; the result comes back
                    // through returnData with type 3000 for the unshortlist case.
                    if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                        if (pos < Constants.communicationList.size()) {
                            CommonServiceCodes.getInstance().shortlistListOrGrid(null, "new_home", actionCallback, activity, pos, layoutType.equalsIgnoreCase("DashRevamp")?activity.getString(R.string.Dashboard_awaiting):"ALL", Constants.communicationList.get(pos).MATRIID,  layoutType.equalsIgnoreCase("DashRevamp")?activity.getString(R.string.Dashboard_awaiting):activity.getResources().getString(R.string.category_dashboard) + " - ");
                        }
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.network_msg), activity);
                    }
                    break;
                case R.id.tv_int_declineLayout:
                case R.id.tv_int_decline:
                    if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                        // Each argument re-parses the view's tag outside any try, so these views
                        // must carry the numeric position set while binding; the decline dialog
                        // reports back through actionCallback.
                        CommonServiceCodes.getInstance().showIntrestDeclineDialog(activity, fragmentManager, layoutType.equalsIgnoreCase("DashRevamp")? activity.getString(R.string.Dashboard_awaiting):category, actionCallback, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).MATRIID, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).NAME, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).THUMBNAME, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).COMMUNICATION.MSG_TYPE, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).COMMUNICATION.MSGID, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).COMMUNICATION.MSG_DET, Integer.parseInt(view.getTag().toString()), activity.getResources().getString(R.string.category_EI), false, null, "");

                    } else {

                        CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.network_msg), activity);
                    }

                    break;
                case R.id.tv_int_acceptLayout:
                case R.id.tv_int_accept:
                    if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                        // Opens the accept dialog with the member's ID, name, message ID and
                        // thumbnail, all read from the entry at the tagged position.
                        CommonServiceCodes.getInstance().showIntrestAcceptDialog(activity, fragmentManager, "Dashboard_Awaiting_Response", actionCallback, Integer.parseInt(view.getTag().toString()), Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).MATRIID, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).NAME, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).COMMUNICATION.MSGID, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).THUMBNAME, false, null);

                    } else {
                        CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.network_msg), activity);
                    }
                    break;
                case R.id.tv_view_reply:
                case R.id.tv_view_replyLayout:
                    if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                        // View reply only opens for message types "1" or "2" with INT_READ_STATUS
                        // "0" or "1"; any other combination shows the vp_commom_error_600 toast.
                        String msg_type = Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).COMMUNICATION.MSG_TYPE;
                        String int_read_sts = Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).COMMUNICATION.INT_READ_STATUS;

                        if ((msg_type.equalsIgnoreCase("1") || msg_type.equalsIgnoreCase("2")) && (int_read_sts.equalsIgnoreCase("0") || int_read_sts.equalsIgnoreCase("1")))
                            CommonServiceCodes.getInstance().showViewRespondDialog(activity, fragmentManager, "Dashboard_Awaiting_Response", actionCallback, msg_type, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).MATRIID, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).NAME, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).THUMBNAME, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).COMMUNICATION.REP_DATE, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).COMMUNICATION.MSGID, Constants.communicationList.get(Integer.parseInt(view.getTag().toString())).COMMUNICATION.MSG_DET, int_read_sts, Integer.parseInt(view.getTag().toString()), false, null);
                        else
                            CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.vp_commom_error_600), activity);

                    } else {
                        CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.network_msg), activity);
                    }
                    break;
                default:
                    break;

            }
        }

        /**
         * Return MatriId field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public TextView getMatriIdText(CommunicationViewHolder viewHolder) {
            return viewHolder.matriIdText;
        }

        /**
         * Return ProfileImage field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public ImageView getProfileImage(CommunicationViewHolder viewHolder) {
            return viewHolder.profileImage;
        }

        /**
         * Return MainImage field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public ImageView getMainImage(CommunicationViewHolder viewHolder) {
            return viewHolder.mainImage;
        }

        /**
         * Return DeclineButton field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public CustomTextView getDeclineButton(CommunicationViewHolder viewHolder) {
            return viewHolder.declineButton;
        }

        /**
         * Return getGrantButton field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public CustomTextView getGrantButton(CommunicationViewHolder viewHolder) {
            return viewHolder.grantButton;
        }

        /**
         * Return ViewReplyLayout field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public RelativeLayout getViewReplyLayout(CommunicationViewHolder viewHolder) {
            return viewHolder.viewReplyLayout;
        }

        /**
         * Stores the details of the profile at the given position for the photo request actions
         *
         * @param viewHolder contains view and widget information
         * @param pos        contains value of adapter position
         */
        public void selectItem(CommunicationViewHolder viewHolder, int pos) {
            // Copies the entry's details into the adapter-level selected fields read by the photo
            // request calls in the same click handler. An empty MSG_DET is stored as "0".
            selectedMatriId = Constants.communicationList.get(pos).MATRIID;
            selectedName = Constants.communicationList.get(pos).NAME;
            selectedPhotoRequest = Constants.communicationList.get(pos).PHOTOREQUEST;
            selectedMsgDet = Constants.communicationList.get(pos).COMMUNICATION.MSG_DET.length() == 0 ? "0" : Constants.communicationList.get(pos).COMMUNICATION.MSG_DET;

        }

        /**
         * Return InboxDate field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public TextView getInboxDate(CommunicationViewHolder viewHolder) {
            return viewHolder.inboxDate;
        }

        /**
         * Return InboxMessage field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public TextView getInboxMessage(CommunicationViewHolder viewHolder) {
            return viewHolder.inboxMessage;
        }

        /**
         * Return InboxPending field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public TextView getInboxPending(CommunicationViewHolder viewHolder) {
            return viewHolder.inboxPending;
        }

        /**
         * Return LockImage field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public ImageView getLockImage(CommunicationViewHolder viewHolder) {
            return viewHolder.lockImage;
        }

        /**
         * Return ViewReplyButton field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public CustomButton getViewReplyButton(CommunicationViewHolder viewHolder) {
            return viewHolder.viewReplyButton;
        }

        /**
         * Return DateText field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public TextView getDateText(CommunicationViewHolder viewHolder) {
            return viewHolder.dateText;
        }

        /**
         * Return ShortlistButton field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public CustomButton getShortlistButton(CommunicationViewHolder viewHolder) {
            return viewHolder.shortlistButton;
        }

        /**
         * Return ShortlistLayout field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public RelativeLayout getShortlistLayout(CommunicationViewHolder viewHolder) {
            return viewHolder.shortlistLayout;
        }

        /**
         * Return InterestAcceptLayout field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public RelativeLayout getInterestAcceptLayout(CommunicationViewHolder viewHolder) {
            return viewHolder.interestAcceptLayout;
        }

        /**
         * Return InterestAcceptButton field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public CustomButton getInterestAcceptButton(CommunicationViewHolder viewHolder) {
            return viewHolder.interestAcceptButton;
        }

        /**
         * Return InterestDeclineLayout field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public RelativeLayout getInterestDeclineLayout(CommunicationViewHolder viewHolder) {
            return viewHolder.interestDeclineLayout;
        }

        /**
         * Return CardView field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public CardView getCardView(CommunicationViewHolder viewHolder) {
            return viewHolder.cardView;
        }

        /**
         * Return DescText field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public TextView getDescText(CommunicationViewHolder viewHolder) {
            return viewHolder.descText;
        }

        /**
         * Return InterestDeclineButton field from the view holder object
         *
         * @param viewHolder instance of view and widget container
         */
        public CustomButton getInterestDeclineButton(CommunicationViewHolder viewHolder) {
            return viewHolder.interestDeclineButton;
        }

        /**
         * Return DescCustomText field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public CustomTextView getDescCustomText(CommunicationViewHolder viewHolder) {
            return viewHolder.descCustomText;
        }

        /**
         * Return ActionButton field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public CustomButton getActionButton(CommunicationViewHolder viewHolder) {
            return viewHolder.actionButton;
        }

        /**
         * Return TopProfileImageLayout field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public RelativeLayout getTopProfileImageLayout(CommunicationViewHolder viewHolder) {
            return viewHolder.topProfileImageLayout;
        }

        /**
         * Return CommonLayout field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public LinearLayout getCommonLayout(CommunicationViewHolder viewHolder) {
            return viewHolder.commonLayout;
        }

        /**
         * Return ProgressBar field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public ProgressBar getProgressBar(CommunicationViewHolder viewHolder) {
            return viewHolder.progressBar;
        }

        /**
         * Return PrimaryLayout field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public LinearLayout getPrimaryLayout(CommunicationViewHolder viewHolder) {
            return viewHolder.primaryLayout;
        }

        /**
         * Return SecondaryLayout field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public LinearLayout getSecondaryLayout(CommunicationViewHolder viewHolder) {
            return viewHolder.secondaryLayout;
        }

        /**
         * Return AddPhotoButton field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public CustomButton getAddPhotoButton(CommunicationViewHolder viewHolder) {
            return viewHolder.addPhotoButton;
        }

        /**
         * Return RevokeLayout field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public LinearLayout getRevokeLayout(CommunicationViewHolder viewHolder) {
            return viewHolder.revokeLayout;
        }

        /**
         * Return CommunicationLayout field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public LinearLayout getCommunicationLayout(CommunicationViewHolder viewHolder) {
            return viewHolder.communicationLayout;
        }

        /**
         * Return ProfileLayout field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public RelativeLayout getProfileLayout(CommunicationViewHolder viewHolder) {
            return viewHolder.profileLayout;
        }

        /**
         * Return DvmSingleView field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public RelativeLayout getDvmSingleView(CommunicationViewHolder viewHolder) {
            return viewHolder.dvmSingleView;
        }

        /**
         * Return PhotoRequestButtons field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public LinearLayout getPhotoRequestButtons(CommunicationViewHolder viewHolder) {
            return viewHolder.photoRequestButtons;
        }

        /**
         * Return RevokeButton field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public CustomTextView getRevokeButton(CommunicationViewHolder viewHolder) {
            return viewHolder.revokeButton;
        }

        /**
         * Return InboxContentLayout field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public LinearLayout getInboxContentLayout(CommunicationViewHolder viewHolder) {
            return viewHolder.inboxContentLayout;
        }

        /**
         * Return MessageLayout field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public LinearLayout getMessageLayout(CommunicationViewHolder viewHolder) {
            return viewHolder.messageLayout;
        }

        /**
         * Return MessageText field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public TextView getMessageText(CommunicationViewHolder viewHolder) {
            return viewHolder.messageText;
        }

        /**
         * Return SendMailButton field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public CustomButton getSendMailButton(CommunicationViewHolder viewHolder) {
            return viewHolder.sendMailButton;
        }

        /**
         * Return DvmListTexts field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public CustomTextView[] getDvmListTexts(CommunicationViewHolder viewHolder) {
            return viewHolder.dvmListTexts;
        }

        /**
         * Return ProfileUserText field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public TextView getProfileUserText(CommunicationViewHolder viewHolder) {
            return viewHolder.profileUserText;
        }

        /**
         * Return SendMailLayout field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public RelativeLayout getSendMailLayout(CommunicationViewHolder viewHolder) {
            return viewHolder.sendMailLayout;
        }

        /**
         * Return UsernameText field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public TextView getUsernameText(CommunicationViewHolder viewHolder) {
            return viewHolder.usernameText;
        }

        /**
         * Return UsernameDvmText field from the view holder object
         *
         * @param viewHolder contains view and widget information
         */
        public TextView getUsernameDvmText(CommunicationViewHolder viewHolder) {
            return viewHolder.usernameDvmText;
        }

        /**
         * Classifies the profile-completion row from its description text by matching it against
         * the profile_*_desc resources. Returns an empty string for unrecognised descriptions.
         */
        public final String classifyProfileCompletion(int pos) {
            // The first match wins, so a description containing several resource texts is
            // classified by the earliest check, photo before horoscope, star and pp.
            String desc = Constants.communicationList.get(pos).profileCompleteDesc;
            if (desc.contains(activity.getResources().getString(R.string.profile_photo_desc))) {
                return "add_photo";
            } else if (desc.contains(activity.getResources().getString(R.string.profile_horoscope_desc))) {
                return "horoscope";
            } else if (desc.contains(activity.getResources().getString(R.string.profile_star_desc))) {
                return "star";
            } else if (desc.contains(activity.getResources().getString(R.string.profile_pp_desc))) {
                return "pp";
            }
            return "";
        }

        /**
         * Opens the screen for a row: for profile-completion rows ManagePhotosActivity (add photo),
         * HoroscopeGenerationNew (add horoscope) or ViewProfileActivity in edit mode; otherwise the
         * profile of the row's member in ViewProfileActivity.
         */
        public final void openProfileOrAction(int pos, String category) {
            // Any failure, including an index past the list end, is logged and the click does
            // nothing; without network only a toast appears.
            try {
                if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                    if(listType.equalsIgnoreCase(Constants.PROFILE_COMPLETION)){
                        try {
                            Intent intent;
                            // Photo and horoscope rows open their editors with request code 200.
                            // Any other result, including the empty string for unknown
                            // descriptions, opens the user's own profile in edit mode with that
                            // result as fabAction.
                            switch (classifyProfileCompletion(pos)) {
                                case "add_photo":
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, category, activity.getResources().getString(R.string.action_click),
                                            activity.getResources().getString(R.string.category_dash_profile_complete) + " - " + activity.getResources().getString(R.string.Add_Photo), 1);
                                    intent = new Intent(activity, ManagePhotosActivity.class);
                                    intent.putExtra("from", "photoRequest");
                                    activity.startActivityForResult(intent, 200);
                                    break;
                                case "horoscope":
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, category, activity.getResources().getString(R.string.action_click),
                                            activity.getResources().getString(R.string.category_dash_profile_complete) + " - " + activity.getResources().getString(R.string.label_Horo_Add), 1);
                                    intent = new Intent(activity, HoroscopeGenerationNew.class);
                                    intent.putExtra("CallFrom", "2");
                                    activity.startActivityForResult(intent, 200);
                                    break;
                                default:
                                    intent = new Intent(activity, ViewProfileActivity.class);
                                    intent.putExtra("matriId", "" + Constants.MATRIID);
                                    intent.putExtra("UserName", "" + SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "User_Name"));
                                    intent.putExtra("from", "searchbyid");
                                    intent.putExtra("actionFor", "edit");
                                    intent.putExtra("fabAction", "" + classifyProfileCompletion(pos));
                                    intent.putExtra("callFrom", "DashboardTop");
                                    activity.startActivityForResult(intent, 200);
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, category, activity.getResources().getString(R.string.action_click),
                                            activity.getResources().getString(R.string.category_dash_profile_complete) + " - " + classifyProfileCompletion(pos), 1);
                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                        return;
                    }
                    // Only active entries (PROFILESTATUS "1") inside the list bounds open a
                    // profile; other clicks do nothing.
                    if (Constants.communicationList.size() > 0 && Constants.communicationList.size() > pos &&
                            Constants.communicationList.get(pos).PROFILESTATUS.equalsIgnoreCase("1")) {
                        // Only the last entry is checked, and a trailing load-more placeholder is
                        // removed from the shared list without notifying the adapter.
                        if (Constants.communicationList.get(Constants.communicationList.size() - 1).isLoadMore)
                            Constants.communicationList.remove(Constants.communicationList.size() - 1);
                        Intent mIntent = new Intent(activity, ViewProfileActivity.class);
                        mIntent.putExtra("matriId", Constants.communicationList.get(pos).MATRIID);
                        mIntent.putExtra("maskedMatriId", Constants.communicationList.get(pos).MASKEDMATRIID);
                        // INBOX rows open the profile in communication mode with the position and
                        // a fixed RMPENDING action; other lists open it by ID and pass listType as
                        // communicationFrom. Both use request code 105.
                        if (listType.equalsIgnoreCase("INBOX")) {
                            mIntent.putExtra("from", "communication");
                            mIntent.putExtra("selecteditem", pos);
                            mIntent.putExtra("MessageAction", "RMPENDING");
                            mIntent.putExtra("communicationFrom", "Comm_Receive");
                            mIntent.putExtra("frompage", "Dashboard_Awaiting_Response");
                        } else {
                            mIntent.putExtra("from", "searchbyid");
                            mIntent.putExtra("communicationFrom", listType);
                        }
                        mIntent.putExtra("callFrom", "DashboardTop");
                        activity.startActivityForResult(mIntent, 105);
                    }
                } else {
                    CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.network_msg), activity);
                }
            } catch (Exception exec) {
                ExceptionTrack.getInstance().TrackLog(exec);
            }
        }
    }

    /**
     * Changes item count, view types and card sizing, so it has to be set before the list is bound
     * for those rules to apply.
     */
    public void setLayoutType(String layoutType) {

        this.layoutType = layoutType;
    }

    /**
     * Stored for the accept, decline and view reply dialogs opened from onClick.
     */
    public void setFragmentManager(androidx.fragment.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * ws/wv always count as a single card. Several cards get screen width minus margin_thirty with
     * margin_five below; one card gets screen width minus 5 pixels, 1075 on a 1080-pixel screen,
     * with no margins. columnCount 3 overrides both.
     */
    public final LinearLayout.LayoutParams createCardParams(int size) {

        int newsize = listType.equalsIgnoreCase("ws") || listType.equalsIgnoreCase("wv") ? 1 : size;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        LinearLayout.LayoutParams params = newsize > 1 ?
                new LinearLayout.LayoutParams((int) (width - activity.getResources().getDimension(R.dimen.margin_thirty)), ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(width - 5, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.CENTER_HORIZONTAL;

        if (newsize <= 1) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.margin_five));
        }
        if (columnCount == 3) {
            params = new LinearLayout.LayoutParams(width - 10, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, (int) (activity.getResources().getDimension(R.dimen._2sdp)), (int) (activity.getResources().getDimension(R.dimen._5sdp)));
        }


        return params;
    }

    /**
     * Replaces the static list read by every adapter and screen that uses
     * Constants.communicationList. It does not notify, so the caller must trigger a rebind.
     */
    public void setCommunicationList(ArrayList<CommunicationModel.PROFILEDETAIL> comlists) {
        Constants.communicationList = comlists;
    }

    /**
     * Empty: scrolling animations from PagingListener have no effect on this adapter.
     */
    @Override
    public void slideUpAnimation(boolean hideAnim, boolean isPromo) {

    }

    /**
     * Notify the action changes to the send photorequest
     *
     * @param type   type of the completed action
     * @param pos    pos is position of the selected value
     */
    @Override
    public void returnData(int type, int pos) {
        // Only acts when hosted by HomeScreenActivity, and records pos in
        // Constants.communicationPos before choosing a path. Any exception is logged and
        // swallowed.
        try {
            if (activity instanceof HomeScreenActivity) {
                Constants.communicationPos = pos;
                if (layoutType != null && layoutType.equalsIgnoreCase("DashRevamp")) {
                    // Type 3000 clears the shortlist flag on the entry at
                    // Constants.selected_list_item_position, not on pos; DashRevamp then rebinds
                    // all rows for every type.
                    if (type == 3000) {
                        Constants.communicationList.get(Constants.selected_list_item_position).PROFILESHORTLISTED = "N";

                    }
                    notifyDataSetChanged();
                } else if (type == 3000) {
                    // Outside DashRevamp the same flag update happens on the same stored position
                    // before the exception.
                    Constants.communicationList.get(Constants.selected_list_item_position).PROFILESHORTLISTED = "N";
                    // always fails with a NullPointerException, logged by the handler below
                    throw null;
                } else if (category.equalsIgnoreCase(activity.getResources().getString(R.string.category_dashboard))) {
                    // always fails with a NullPointerException, logged by the handler below
                    throw null;
                } else {
                    ((HomeScreenActivity) activity).refreshCurrentTab();
                }
            }
        } catch (Exception ex) {
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }

}
