package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.CommonParser;
import com.brinora.data.model.CommunicationModel;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.palmatrimony.R;

import java.util.ArrayList;

import app.api.ResultListener;
import app.viewprofile.CommunicationFragment;
import app.viewprofile.InboxActionDialog;
import app.viewprofile.ViewProfileFragment;
import listeners.OnMatchItemClickListener;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The rows of one mailbox tab (CommunicationFragment): the interests and messages of
 * Constants.communicationList, received ("Comm_Receive") or sent ("Comm_Sent"), and the requests
 * that follow them ("Comm_Req_*"). A row opens the member's profile; its buttons answer through
 * InboxActionDialog (accept, decline, reply, write again) or send a reminder. Long-pressed rows are
 * kept in selectedItems for deleting. A loading row (view type 5) closes the list while the next
 * page loads.
 */
public class CommunicationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResultListener {

    /** The mailbox screen, told when the member's counts were loaded again. */
    public interface SelectionListener {
        void onProfileInfoLoaded();
    }

    public static final int VIEW_TYPE_ROW = 0;
    public static final int VIEW_TYPE_LOADING = 5;

    public Activity context;
    public String communicationType;
    public String messageAction;
    public int tabPosition;
    public final CommunicationFragment fragment;
    public FragmentManager fragmentManager;
    public OnMatchItemClickListener itemClickListener;
    public boolean showLoadMore = false;
    public SparseBooleanArray selectedItems = new SparseBooleanArray();

    public CommunicationListAdapter(Activity context, String communicationType, String messageAction, int tabPosition,
                                    CommunicationFragment fragment) {
        this.context = context;
        this.communicationType = communicationType;
        this.messageAction = messageAction;
        this.tabPosition = tabPosition;
        this.fragment = fragment;
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView name, details, status, message, date;
        public final Button accept, decline, reply, reminder;

        RowHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.mailbox_photo);
            name = view.findViewById(R.id.mailbox_name);
            details = view.findViewById(R.id.mailbox_details);
            status = view.findViewById(R.id.mailbox_status);
            message = view.findViewById(R.id.mailbox_message);
            date = view.findViewById(R.id.mailbox_date);
            accept = view.findViewById(R.id.mailbox_accept);
            decline = view.findViewById(R.id.mailbox_decline);
            reply = view.findViewById(R.id.mailbox_reply);
            reminder = view.findViewById(R.id.mailbox_reminder);
        }
    }

    public CommunicationModel.PROFILEDETAIL getItem(int position) {
        return Constants.communicationList.get(position);
    }

    @Override
    public int getItemCount() {
        return Constants.communicationList.size() + (showLoadMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= Constants.communicationList.size() ? VIEW_TYPE_LOADING : VIEW_TYPE_ROW;
    }

    /** The list position of the row shown at an adapter position (rows come first, unshifted). */
    public int getDataPosition(int viewPosition) {
        return viewPosition;
    }

    /** The 1-based number shown for the first visible row, never past the last row. */
    public int adjustPosition(int position) {
        return Math.min(position, Constants.communicationList.size());
    }

    public void setLoading(boolean loading) {
        showLoadMore = loading;
        notifyDataSetChanged();
    }

    public void updateData(Activity activity, String communicationType, String messageAction) {
        this.context = activity;
        this.communicationType = communicationType;
        this.messageAction = messageAction;
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public void notifySelectionChanged() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_LOADING) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.mailbox_loading_item, parent, false)) {
            };
        }
        return new RowHolder(inflater.inflate(R.layout.mailbox_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof RowHolder)) {
            return;
        }
        try {
            RowHolder holder = (RowHolder) viewHolder;
            final CommunicationModel.PROFILEDETAIL item = getItem(position);
            CommunicationModel.COMMUNICATION comm = item.COMMUNICATION;
            boolean received = isReceived();
            boolean message = comm != null && "1".equals(comm.MSG_TYPE);
            // a request (MSG_TYPE "3"): MSG_DET says what was asked (REQUESTFOR), as in the history
            boolean request = comm != null && "3".equals(comm.MSG_TYPE);
            String state = comm == null ? "" : comm.STATUS;

            holder.itemView.setBackgroundColor(selectedItems.get(position, false) ? Color.LTGRAY : Color.WHITE);
            holder.name.setText(item.NAME);
            holder.details.setText(details(item));
            holder.status.setText(request ? requestText(item, received) : statusText(received, message, state));
            String text = comm == null ? "" : ("2".equals(state) && !comm.REP_MSG.isEmpty() ? comm.REP_MSG : message ? comm.MSG_DET : "");
            holder.message.setText(CommonUtilities.getInstance().setFromHtml(text));
            holder.message.setVisibility(text.isEmpty() || request ? View.GONE : View.VISIBLE);
            holder.date.setText(comm == null ? "" : comm.DATE_SENT);
            if (item.THUMBNAME != null && !item.THUMBNAME.isEmpty()) {
                Glide.with(context).load(item.THUMBNAME).listener(new ImageLoadListener(this)).into(holder.photo);
            } else {
                holder.photo.setImageResource(R.drawable.no_image);
            }

            // What the member can still do: answer a pending one received, write again once
            // accepted, change a decline, remind the other member of one sent.
            boolean pending = "0".equals(state);
            show(holder.accept, received && (pending || "3".equals(state)));
            show(holder.decline, received && pending);
            show(holder.reply, (received && pending && message) || "1".equals(state));
            show(holder.reminder, !received && pending);
            holder.reply.setText(pending ? R.string.reply_now : R.string.label_Send_Mail);

            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.openProfile(viewHolder.getAdapterPosition());
                }
            });
            holder.accept.setOnClickListener(v -> openAction(viewHolder.getAdapterPosition(), "3".equals(state) ? "changemind" : "vp_acceptinterest_free"));
            holder.decline.setOnClickListener(v -> openAction(viewHolder.getAdapterPosition(), "paid_decline_message"));
            holder.reply.setOnClickListener(v -> openAction(viewHolder.getAdapterPosition(), pending ? "view_respond_paid" : "sendanothermsg"));
            holder.reminder.setOnClickListener(v -> sendReminder(viewHolder.getAdapterPosition()));
            if ("Comm_Sent".equals(communicationType) && "1".equals(state)) {
                holder.status.setOnClickListener(new MailSentClickListener(this));
            } else {
                holder.status.setOnClickListener(null);
            }
            holder.accept.setText(request ? R.string.grant : R.string.accept_now);
            if (request) {
                // a request to view is granted or declined (2025); one to add is met by adding it
                boolean answer = received && pending && viewRequest(comm.MSG_DET);
                show(holder.accept, answer);
                show(holder.decline, answer);
                show(holder.reply, false);
                show(holder.reminder, false);
                holder.accept.setOnClickListener(v -> answerRequest(viewHolder.getAdapterPosition(), 1));
                holder.decline.setOnClickListener(v -> answerRequest(viewHolder.getAdapterPosition(), 3));
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    private boolean isReceived() {
        return communicationType == null || communicationType.endsWith("Receive");
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private String details(CommunicationModel.PROFILEDETAIL item) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{item.AGE.isEmpty() ? "" : item.AGE + " Yrs", item.HEIGHT, item.CITY, item.EDUCATION, item.OCCUPATION}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() == 0 ? "" : ", ").append(part);
            }
        }
        return text.toString();
    }

    private String statusText(boolean received, boolean message, String state) {
        int id;
        if ("1".equals(state)) {
            id = message ? R.string.pm_message_accepted : R.string.ei_accepted;
        } else if ("3".equals(state)) {
            id = message ? R.string.pm_message_decline : R.string.ei_decline;
        } else if ("2".equals(state)) {
            id = R.string.pm_message_replied;
        } else if (received) {
            id = message ? R.string.pm_message_received : R.string.ei_received;
        } else {
            id = message ? R.string.pm_message_send : R.string.ei_send;
        }
        return context.getString(id);
    }

    private static boolean viewRequest(String requestFor) {
        return "2".equals(requestFor) || "4".equals(requestFor) || "6".equals(requestFor);
    }

    private String requestText(CommunicationModel.PROFILEDETAIL item, boolean received) {
        String what = CommonServiceCodes.getInstance().getRequestName(context, item.COMMUNICATION.MSG_DET);
        String date = CommonUtilities.getInstance().convertDateTimeFormat(item.COMMUNICATION.DATE_SENT, 0);
        boolean view = viewRequest(item.COMMUNICATION.MSG_DET);
        if (received) {
            return context.getString(view ? R.string.vp_req_recv_view : R.string.vp_req_recv_add, item.NAME, date, what);
        }
        return context.getString(view ? R.string.vp_req_sent_view : R.string.vp_req_sent_add, item.NAME,
                ViewProfileFragment.getPronoun(null), what, date);
    }

    /** Grants (1) or declines (3) the request of the row, as the history does; the answered row leaves the tab. */
    private void answerRequest(int position, int action) {
        if (position < 0 || position >= Constants.communicationList.size()) {
            return;
        }
        CommunicationModel.PROFILEDETAIL item = getItem(position);
        Constants.selected_list_item_position = position;
        CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(context, 0, item.MATRIID, item.COMMUNICATION.MSG_DET, item.NAME);
        CommonServiceCodes.getInstance().sendPhotoActionRequest(context, action, item.COMMUNICATION.MSG_DET,
                (tag, row, done) -> fragment.returnData(done == 1 ? 902 : 903, row), position, "");
    }

    /**
     * Opens InboxActionDialog on the row; the dialog sends the answer and reports it (902 accepted,
     * 903 declined, 905 written, 906 replied) to the mailbox, which hands it to the tab.
     */
    public void openAction(int position, String operation) {
        if (position < 0 || position >= Constants.communicationList.size() || fragmentManager == null) {
            return;
        }
        CommunicationModel.PROFILEDETAIL item = getItem(position);
        Constants.selected_list_item_position = position;
        Bundle args = new Bundle();
        args.putString("shortlistoperation", operation);
        args.putString("shortlistmatriid", item.MATRIID);
        args.putString("shortlistmatriidname", item.NAME);
        args.putString("memberphoto", item.THUMBNAME);
        if (item.COMMUNICATION != null) {
            args.putString("msgids", item.COMMUNICATION.MSGID);
            args.putString("vp_msgtype", item.COMMUNICATION.MSG_TYPE);
            args.putString("mailmessage", CommonUtilities.getInstance().setFromHtml(item.COMMUNICATION.MSG_DET).toString());
        }
        InboxActionDialog dialog = new InboxActionDialog();
        dialog.setArguments(args);
        if (context instanceof InboxActionDialog.ActionCallback) {
            dialog.setResultListener((InboxActionDialog.ActionCallback) context);
        }
        dialog.show(fragmentManager, "InboxActionDialog");
    }

    /** Reminds the other member of a pending interest or message sent (code 305). */
    public void sendReminder(int position) {
        if (position < 0 || position >= Constants.communicationList.size()) {
            return;
        }
        if (!CommonUtilities.getInstance().isNetAvailable(context)) {
            CommonUtilities.getInstance().displayToastMessage(context.getString(R.string.network_msg), context);
            return;
        }
        CommunicationModel.PROFILEDETAIL item = getItem(position);
        ArrayList<String> params = new ArrayList<>();
        params.add(Constants.MATRIID);
        params.add(item.MATRIID);
        params.add(item.COMMUNICATION.MSGID);
        params.add(item.COMMUNICATION.MSG_TYPE);
        params.add(Constants.PUBLISHSTATUS);
        Call<CommonParser> call = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))
                .getCommonAPI(UrlGenerator.getRetrofitRequestUrlForPost(305), WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 305));
        RetrofitConnect.getInstance().AddToEnqueue(call, this, 305);
    }

    @Override
    public void onReceiveResult(int requestCode, Response response) {
        try {
            CommonParser result = RetrofitConnect.getInstance().dataConvertor(response, CommonParser.class);
            if (result != null && "200".equals(result.RESPONSECODE)) {
                CommonUtilities.getInstance().displayToastMessage(context.getString(R.string.reminder_sent), context);
            } else {
                CommonUtilities.getInstance().displayToastMessage(result != null && result.ERRORDESC != null && !result.ERRORDESC.isEmpty() ? result.ERRORDESC
                        : context.getString(R.string.remind_24_hrs), context);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onReceiveError(int requestCode, String error) {
        CommonUtilities.getInstance().displayToastMessage(context.getString(R.string.network_msg), context);
    }
}
