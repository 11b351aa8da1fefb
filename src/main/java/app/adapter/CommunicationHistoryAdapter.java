package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.CommunicationHistoryModel;
import com.brinora.data.model.EI_PM_OperationModel;
import com.brinora.helpers.CustomTextView;
import com.brinora.ui.activities.ManagePhotosActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.communicationhistory.CommunicationHistoryReplyMessageNew;
import com.brinora.view.editprofile.HoroscopeGenerationNew;
import com.palmatrimony.R;

import app.viewprofile.InboxActionDialog;
import app.viewprofile.UndoPopupDialog;
import app.api.PagingListener;
import app.api.ResultListener;
import app.helpers.ViewHelper;
import phonecall.popup.PhoneCallDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Binds one member's communication history rows (messages, interests and requests) and handles
 * their buttons. It also acts as its own dialog, paging and result callback.
 */
public class CommunicationHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener, InboxActionDialog.ActionCallback, PagingListener, ResultListener {
    public Context context;
    public boolean isDataLoaded;
    public int selectedPosition;
    public InboxActionDialog.ActionCallback interestListener;
    public PagingListener viewCallback;
    public ElementProvider currentHolder;
    public FragmentManager fragmentManager;
    public String matriId, memberName, memberPhoto, callSource, requestFor, requestForSafe, maskedMatriId;
    public String phoneProtected, phoneVerified, phonePrivacyStatus;
    public String phoneGrantRequestSent;
    public String sourceId;
    public ArrayList<CommunicationHistoryModel.DATAS> messages;
    public String objectPronoun;
    public String possessivePronoun, responseCode;
    /**
     * The length used to decide when a message gets the "Read more" cutoff, and when tapping the
     * text opens the full reply screen.
     */
    public int maxMessageLength = 120;
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000));
    public ProgressDialog progressDialog = null;
    private final SparseArray<String> rowTitleTexts = new SparseArray<>();

    public CommunicationHistoryAdapter(Context context, String matriId, String maskedMatriId, String memberNameStr, String memberPhotoStr,
                                       String sourceId, String phoneProtected, String phoneVerified,
                                       String phonePrivacyStatus, String phoneGrantRequestSent,
                                       ArrayList<CommunicationHistoryModel.DATAS> messages, final FragmentManager fragmentManager) {
        super();
        this.context = context;
        this.matriId = matriId;
        this.maskedMatriId = maskedMatriId;
        this.memberName = memberNameStr;
        this.memberPhoto = memberPhotoStr;
        this.sourceId = sourceId;
        this.phoneProtected = phoneProtected;
        this.phoneVerified = phoneVerified;
        this.phonePrivacyStatus = phonePrivacyStatus;
        this.phoneGrantRequestSent = phoneGrantRequestSent;
        this.messages = messages;
        // Both callbacks point to this adapter, so dialog and paging results come back to
        // returnData and onPageLoaded.
        this.viewCallback = this;
        this.interestListener = this;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {

        // Returns 0 when messages is null, so an adapter built with a null list shows nothing
        // instead of failing.
        return (messages == null || messages.size() == 0) ? 0 : messages.size();

    }

    /**
     * Every position returns view type 0, the only type onCreateViewHolder inflates.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else if (position == getItemCount() - 1)
            return 0;
        else
            return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 returns no holder.
        if (viewType != 0) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.communication_history_list_item, parent, false);
        return new ElementProvider(view);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The last bound holder is kept in a field. Several click paths read it later, so it
        // tracks whichever row bound most recently, not the row that was tapped.
        currentHolder = (ElementProvider) holder;

        // Gender "1" selects her/her; any other value selects him/his. These pronouns are shared
        // by every row.
        if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
            objectPronoun = "her";
            possessivePronoun = "her";
        } else {
            objectPronoun = "him";
            possessivePronoun = "his";
        }
        callSource = "commHistory";
        // Padding is reset on every bind because the pending-interest branch widens it, and
        // recycled holders would otherwise keep the wider padding.
        getRightButton(currentHolder).setPadding(context.getResources().getDimensionPixelSize(R.dimen._15sdp), 0, context.getResources().getDimensionPixelSize(R.dimen._15sdp), 0);
        getLeftButton(currentHolder).setPadding(context.getResources().getDimensionPixelSize(R.dimen._15sdp), 0, context.getResources().getDimensionPixelSize(R.dimen._15sdp), 0);
        getDeclineButton(currentHolder).setPadding(context.getResources().getDimensionPixelSize(R.dimen._15sdp), 0, context.getResources().getDimensionPixelSize(R.dimen._15sdp), 0);
        getDateText(currentHolder).setText(CommonUtilities.getInstance().dateFormat((messages.get(position).MESSAGEDATE), 1));
        getDeleteIcon(currentHolder).setTag(position);
        setPosition(currentHolder, position);
        getRightButton(currentHolder).setTag(position);
        getLeftButton(currentHolder).setTag(position);
        getDeclineButton(currentHolder).setTag(position);
        getTitleText(currentHolder).setText(getStatusTitle(position, 1));
        // The branch groups below are independent ifs, not else-ifs. Each one keys on a different
        // MESSAGEPRIORITY (1, 3, 2, 4), so at most one of them changes the row.
        if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("1") && messages.get(position).MSG_TYPE.equalsIgnoreCase("1")
                && (messages.get(position).STATUS.equalsIgnoreCase("0") || messages.get(position).STATUS.equalsIgnoreCase("1"))) {

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.GONE);
            getDeleteRepliedIcon(currentHolder).setVisibility(View.GONE);
            getMessageText(currentHolder).setVisibility(View.VISIBLE);
            getLeftButton(currentHolder).setVisibility(View.GONE);
            getRequestTitleText(currentHolder).setText(String.format(context.getString(R.string.vp_pm_recv_msg),
                    memberName, CommonUtilities.getInstance()
                            .convertDateTimeFormat(messages.get(position).MESSAGEDATE, 0)));
            getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_received), null);
            getMessageText(currentHolder).setText(CommonUtilities.getInstance().getHtmlTagRemover(messages
                    .get(position).MAIL_MESSAGE));
            getDeclineButton(currentHolder).setVisibility(View.VISIBLE);
            getDeclineButton(currentHolder).setText(context.getString(R.string.decline));
            getRightButton(currentHolder).setVisibility(View.VISIBLE);
            getRightButton(currentHolder).setText(context.getString(R.string.view_reply_txt));
            if (getMessageText(currentHolder).length() > maxMessageLength) {
                appendReadMore(getMessageText(currentHolder));
            }
            getDeclineButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.comm_history_pmrecived), context.getResources().getString(R.string.request_Decline_lable), 1);
                    declineInterest(CommunicationHistoryAdapter.this, position, "commPM");
                }
            });
            getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history),
                            context.getResources().getString(R.string.comm_history_pmrecived), "View & Reply", 1);
                    // selectedPosition must be set before the request is enqueued, because
                    // onReceiveResult reads it to find which row to mark as read.
                    selectedPosition = position;
                    // STATUS "0" is an unread message. Its status is posted to service 308 first,
                    // and the reply screen opens only from onReceiveResult. Any other status opens
                    // the reply screen directly.
                    if (messages.get(selectedPosition).STATUS.equalsIgnoreCase("0")) {
                        // Unread message: update its status first, the reply screen opens from onReceiveResult
                        callback = CommunicationHistoryAdapter.this;
                        // With no network, nothing happens: no request is sent and the reply
                        // screen does not open.
                        if (CommonUtilities.getInstance().isNetAvailable(context)) {
                            try {
                                ArrayList<String> statusParams = new ArrayList<>();
                                statusParams.add(Constants.MATRIID);
                                statusParams.add(matriId);
                                statusParams.add(messages.get(position).MSGID);
                                if (messages.get(position).MSG_TYPE.equalsIgnoreCase("2")) {
                                    statusParams.add("2");
                                } else if (messages.get(position).MSG_TYPE.equalsIgnoreCase("1")) {
                                    statusParams.add("1");
                                }
                                Call<String> stringData = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(308),
                                        WebServiceUrlParameters.getInstance().getRetroFitParameters(statusParams, 308));
                                calls.add(stringData);
                                RetrofitConnect.getInstance().AddToEnqueue(stringData, callback, 308);
                            } catch (Exception e) {
                                ExceptionTrack.getInstance().TrackLog(e);
                            }
                        }
                    } else
                        openReplyScreen(position, "VR");
                }
            });

            getMessageText(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtilities.getInstance().getHtmlTagRemover(messages.get(position).MAIL_MESSAGE).length() >= maxMessageLength) {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.comm_history_pmrecived), context.getResources().getString(R.string.comm_history_readmore), 1);
                        openReplyScreen(position, "replied");
                    }
                }
            });
        } else if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("1") && messages.get(position).MSG_TYPE.equalsIgnoreCase("1")
                && (messages.get(position).STATUS.equalsIgnoreCase("3"))) {

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.GONE);
            getDeclineButton(currentHolder).setVisibility(View.GONE);
            getRightButton(currentHolder).setVisibility(View.GONE);
            if (CommonServiceCodes.getInstance().getDeclineReason(messages.get(position).DECLINED_OPTION).length() > 0)
                getRequestTitleText(currentHolder).setText(String.format(context.getString(R.string.vp_pm_recv_decline_reason),
                        memberName, CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDECLINE, 0), CommonServiceCodes.getInstance().getDeclineReason(messages.get(position).DECLINED_OPTION)));
            else
                getRequestTitleText(currentHolder).setText(String.format(context.getString(R.string.vp_pm_recv_decline),
                        memberName, CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDECLINE, 0)));
            getMessageText(currentHolder).setVisibility(View.VISIBLE);
            getMessageText(currentHolder).setText(CommonUtilities.getInstance().getHtmlTagRemover(messages
                    .get(position).MAIL_MESSAGE));

            getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_sent), null);
            getRightButton(currentHolder).setVisibility(View.VISIBLE);
            getRightButton(currentHolder).setText(context.getString(R.string.reply_now));
            if (getMessageText(currentHolder).length() > maxMessageLength) {
                appendReadMore(getMessageText(currentHolder));
            }
            getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.comm_history_pmdecline), "Reply Now", 1);
                    openReplyScreen(position, "VR");
                }
            });

            getMessageText(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtilities.getInstance().getHtmlTagRemover(messages.get(position).MAIL_MESSAGE).length() >= maxMessageLength) {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.comm_history_pmdecline), context.getResources().getString(R.string.comm_history_readmore), 1);
                        openReplyScreen(position, "replied");
                    }
                }
            });
        } else if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("1") && messages.get(position).MSG_TYPE.equalsIgnoreCase("1")
                && (messages.get(position).STATUS.equalsIgnoreCase("2"))) {

            getNormalLayout(currentHolder).setVisibility(View.GONE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getDeclineButton(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setText(CommonUtilities.getInstance().dateFormat((messages.get(position).MESSAGEDATE), 1));
            getRepliedTitleText(currentHolder).setText(String.format(context.getString(R.string.vp_pm_recv_reply),
                    memberName, CommonUtilities.getInstance()
                            .convertDateTimeFormat(messages.get(position).MESSAGEDATE, 0)));
            // For members whose SESSPAIDSTATUS is not "1", the "don't wait" suffix is appended to
            // the text already set, so it must come after the main title.
            if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1"))
                getRepliedTitleText(currentHolder).setText(getRepliedTitleText(currentHolder).getText().toString() + String.format(context.getResources().getString(R.string.vp_dont_wait), objectPronoun));
            getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_sent), null);

            // The replied text is everything before the first "<br", matched in any case. A
            // REPLIED_MESSAGE with no "<br" is shown whole.
            String htmlVersion = messages.get(getPosition(currentHolder)).REPLIED_MESSAGE;
            String replyMessage = htmlVersion.split("(?i)<br", 2)[0];
            getRepliedMessageText(currentHolder).setText(replyMessage);
            getRepliedOppTitleText(currentHolder).setText(context.getResources().getString(R.string.pm_message_received).toUpperCase());
            getRepliedHeaderText(currentHolder).setText(context.getResources().getString(R.string.pm_message_replied).toUpperCase());

            getRepliedOppTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_received), null);
            getRepliedHeaderText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_sent), null);
            getRepliedOppContentText(currentHolder).setText(CommonUtilities.getInstance().getHtmlTagRemover(messages
                    .get(position).MAIL_MESSAGE));
            getLeftButton(currentHolder).setVisibility(View.VISIBLE);
            getLeftButton(currentHolder).setText(context.getString(R.string.mobileverify_callnow));
            getRightButton(currentHolder).setVisibility(View.VISIBLE);
            getRightButton(currentHolder).setText(context.getString(R.string.vp_sendMail));
            if (getRepliedMessageText(currentHolder).length() > maxMessageLength) {
                appendReadMore(getRepliedMessageText(currentHolder));
            }

            if (getRepliedOppContentText(currentHolder).length() > maxMessageLength) {
                appendReadMore(getRepliedOppContentText(currentHolder));
            }
            getLeftButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPhonePopup(context.getResources().getString(R.string.comm_history_pmreplied));
                }
            });
            getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMessageOrPromo(CommunicationHistoryAdapter.this, position, context.getResources().getString(R.string.comm_history_pmreplied));
                }
            });
            getRepliedMessageText(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the other listeners, this reads the row bound to this listener.
                    String pos = messages.get(position).REPLIED_MESSAGE;
                    String replyMesageHtml = pos.split("(?i)<br", 2)[0];
                    if (replyMesageHtml.length() >= maxMessageLength) {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.comm_history_pmreplied), context.getResources().getString(R.string.comm_history_readmore), 1);
                        openReplyScreen(position, "replied");
                    }
                }
            });

            getRepliedOppContentText(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtilities.getInstance().getHtmlTagRemover(messages.get(position).MAIL_MESSAGE).length() >= maxMessageLength) {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.comm_history_pmrecived), context.getResources().getString(R.string.comm_history_readmore), 1);
                        openReplyScreen(position, "replied");
                    }
                }
            });
        }

        if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("1") && messages.get(position).MSG_TYPE.equalsIgnoreCase("2")
                && (messages.get(position).STATUS.equalsIgnoreCase("0") || messages.get(position).STATUS.equalsIgnoreCase("2"))) {

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.GONE);
            getDeclineButton(currentHolder).setVisibility(View.GONE);

            getRequestTitleText(currentHolder).setText(String.format(context.getString(R.string.vp_ei_recv),
                    memberName, CommonUtilities.getInstance()
                            .convertDateTimeFormat(messages.get(position).MESSAGEDATE, 0)));

            getMessageText(currentHolder).setVisibility(View.GONE);
            getDeclineButton(currentHolder).setVisibility(View.VISIBLE);
            getLeftButton(currentHolder).setVisibility(View.GONE);
            getDeclineButton(currentHolder).setText(context.getString(R.string.negative_button));
            getRightButton(currentHolder).setVisibility(View.VISIBLE);
            getRightButton(currentHolder).setText(context.getString(R.string.positive_button));
            getRightButton(currentHolder).setPadding(context.getResources().getDimensionPixelSize(R.dimen._25sdp), 0, context.getResources().getDimensionPixelSize(R.dimen._25sdp), 0);
            getDeclineButton(currentHolder).setPadding(context.getResources().getDimensionPixelSize(R.dimen._25sdp), 0, context.getResources().getDimensionPixelSize(R.dimen._25sdp), 0);
            getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_received), null);

            getDeclineButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    declineInterest(CommunicationHistoryAdapter.this, position, "commEI");
                }
            });

            getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.comm_history_eirecive),
                            context.getResources().getString(R.string.lable_mysaved_search_yes), 1);
                    acceptInterest(CommunicationHistoryAdapter.this, position, "EIReceived", view);
                }
            });
        } else if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("1") && messages.get(position).MSG_TYPE.equalsIgnoreCase("2")
                && messages.get(position).STATUS.equalsIgnoreCase("1")) {

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.GONE);
            getDeclineButton(currentHolder).setVisibility(View.GONE);
            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);

            getRequestTitleText(currentHolder).setText(String.format(context.getString(R.string.vp_ei_recv_accept),
                    memberName, CommonUtilities.getInstance()
                            .convertDateTimeFormat(messages.get(position).MESSAGEREPLIED, 0)));
            if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1"))
                getRequestTitleText(currentHolder).setText(getRequestTitleText(currentHolder).getText().toString() + String.format(context.getResources().getString(R.string.vp_dont_wait), objectPronoun));
            getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_sent), null);
            getLeftButton(currentHolder).setVisibility(View.VISIBLE);
            getLeftButton(currentHolder).setText(context.getString(R.string.mobileverify_callnow));
            getRightButton(currentHolder).setVisibility(View.VISIBLE);
            getRightButton(currentHolder).setText(context.getString(R.string.vp_sendMail));
            getLeftButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPhonePopup(context.getResources().getString(R.string.comm_history_eiaccept));
                }
            });
            getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMessageOrPromo(CommunicationHistoryAdapter.this, position, context.getResources().getString(R.string.comm_history_eiaccept));
                }
            });
        } else if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("1") && messages.get(position).MSG_TYPE.equalsIgnoreCase("2")
                && (messages.get(position).STATUS.equalsIgnoreCase("3"))) {

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.GONE);
            getDeclineButton(currentHolder).setVisibility(View.GONE);

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            if (CommonServiceCodes.getInstance().getDeclineReason(messages.get(position).DECLINED_OPTION).length() > 0)
                getRequestTitleText(currentHolder).setText(String.format(context.getString(R.string.vp_ei_recv_decline_reason),
                        memberName, CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDECLINE, 0), CommonServiceCodes.getInstance().getDeclineReason(messages.get(position).DECLINED_OPTION)));
            else
                getRequestTitleText(currentHolder).setText(String.format(context.getString(R.string.vp_ei_recv_decline),
                        memberName, CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDECLINE, 0)));
            getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_sent), null);
            getLeftButton(currentHolder).setVisibility(View.GONE);
            getRightButton(currentHolder).setVisibility(View.VISIBLE);
            getRightButton(currentHolder).setText(context.getString(R.string.positive_button));
            getRightButton(currentHolder).setPadding(context.getResources().getDimensionPixelSize(R.dimen._15sdp), 0, context.getResources().getDimensionPixelSize(R.dimen._15sdp), 0);
            getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    acceptInterest(CommunicationHistoryAdapter.this, position, "EIdecline", view);
                }
            });
        }


        if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("3") && messages.get(position).MSG_TYPE.equalsIgnoreCase("1")
                && (messages.get(position).STATUS.equalsIgnoreCase("0"))) {

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.GONE);
            getMessageText(currentHolder).setVisibility(View.VISIBLE);
            getDeclineButton(currentHolder).setVisibility(View.GONE);

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getLeftButton(currentHolder).setVisibility(View.VISIBLE);
            getLeftButton(currentHolder).setText(context.getString(R.string.mobileverify_callnow));

            getRequestTitleText(currentHolder).setText(String.format(context.getString(R.string.vp_pm_sent_msg),
                    memberName, CommonUtilities.getInstance()
                            .convertDateTimeFormat(messages.get(position).MESSAGEDATE, 0)));
            getMessageText(currentHolder).setText(CommonUtilities.getInstance().getHtmlTagRemover(messages
                    .get(position).MAIL_MESSAGE));

            getRightButton(currentHolder).setVisibility(View.VISIBLE);
            getRightButton(currentHolder).setText(context.getString(R.string.vp_sendMail));
            getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_sent), null);
            if (getMessageText(currentHolder).length() > maxMessageLength) {
                appendReadMore(getMessageText(currentHolder));
            }
            getLeftButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPhonePopup(context.getResources().getString(R.string.pm_message_send));
                }
            });
            getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMessageOrPromo(CommunicationHistoryAdapter.this, position, context.getResources().getString(R.string.comm_history_pmsent));
                }
            });
            getMessageText(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtilities.getInstance().getHtmlTagRemover(messages.get(position).MAIL_MESSAGE).length() >= maxMessageLength) {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.comm_history_pmsent), context.getResources().getString(R.string.comm_history_readmore), 1);
                        openReplyScreen(position, "replied");
                    }
                }
            });
        } else if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("3") && messages.get(position).MSG_TYPE.equalsIgnoreCase("1")
                && (messages.get(position).STATUS.equalsIgnoreCase("1"))) {

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.GONE);
            getDeclineButton(currentHolder).setVisibility(View.GONE);

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getRequestTitleText(currentHolder).setText(String.format(context.getString(R.string.vp_pm_sent_msg),
                    memberName, CommonUtilities.getInstance()
                            .convertDateTimeFormat(messages.get(position).MESSAGEDATE, 0)));
            getMessageText(currentHolder).setVisibility(View.VISIBLE);
            getMessageText(currentHolder).setText(CommonUtilities.getInstance().getHtmlTagRemover(messages
                    .get(position).MAIL_MESSAGE));

            getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_sent), null);
            getRightButton(currentHolder).setVisibility(View.VISIBLE);
            getRightButton(currentHolder).setText(context.getString(R.string.vp_sendMail));
            if (getMessageText(currentHolder).length() > maxMessageLength) {
                appendReadMore(getMessageText(currentHolder));
            }
            getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMessageOrPromo(CommunicationHistoryAdapter.this, position, context.getResources().getString(R.string.comm_history_pmaccept));
                }
            });
            getMessageText(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtilities.getInstance().getHtmlTagRemover(messages.get(position).MAIL_MESSAGE).length() >= maxMessageLength) {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.comm_history_pmaccept), context.getResources().getString(R.string.comm_history_readmore), 1);
                        openReplyScreen(position, "replied");
                    }
                }
            });
        } else if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("3") && messages.get(position).MSG_TYPE.equalsIgnoreCase("1")
                && (messages.get(position).STATUS.equalsIgnoreCase("2"))) {
            getNormalLayout(currentHolder).setVisibility(View.GONE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getDeclineButton(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setText(CommonUtilities.getInstance().dateFormat((messages.get(position).MESSAGEDATE), 1));

            getRepliedTitleText(currentHolder).setText(String.format(context.getString(R.string.vp_pm_sent_msg_reply), memberName));
            String htmlVersion = messages.get(getPosition(currentHolder)).REPLIED_MESSAGE;
            String replyMessage = htmlVersion.split("(?i)<br", 2)[0];
            getRepliedMessageText(currentHolder).setText(replyMessage);
            getRepliedOppTitleText(currentHolder).setText(context.getResources().getString(R.string.pm_message_send));
            getRepliedHeaderText(currentHolder).setText(context.getResources().getString(R.string.pm_message_replied).toUpperCase());

            getRepliedOppTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_sent), null);
            getRepliedHeaderText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_received), null);
            getRepliedOppContentText(currentHolder).setText(CommonUtilities.getInstance().getHtmlTagRemover(messages
                    .get(position).MAIL_MESSAGE));

            getLeftButton(currentHolder).setVisibility(View.VISIBLE);
            getLeftButton(currentHolder).setText(context.getString(R.string.mobileverify_callnow));
            getRightButton(currentHolder).setVisibility(View.VISIBLE);
            getRightButton(currentHolder).setText(context.getString(R.string.vp_sendMail));
            if (getRepliedMessageText(currentHolder).length() > maxMessageLength) {
                appendReadMore(getRepliedMessageText(currentHolder));
            }

            if (getRepliedOppContentText(currentHolder).length() > maxMessageLength) {
                appendReadMore(getRepliedOppContentText(currentHolder));
            }

            getLeftButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPhonePopup(context.getResources().getString(R.string.comm_history_pmreplied));
                }
            });
            getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMessageOrPromo(CommunicationHistoryAdapter.this, position, context.getResources().getString(R.string.comm_history_pmreplied));
                }
            });
            getRepliedMessageText(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pos = messages.get(position).REPLIED_MESSAGE;
                    String replyMesageHtml = pos.split("(?i)<br", 2)[0];
                    if (replyMesageHtml.length() >= maxMessageLength) {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.comm_history_pmreplied), context.getResources().getString(R.string.comm_history_readmore), 1);
                        openReplyScreen(position, "replied");
                    }
                }
            });

            getRepliedOppContentText(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtilities.getInstance().getHtmlTagRemover(messages.get(position).MAIL_MESSAGE).length() >= maxMessageLength) {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.comm_history_pmrecived), context.getResources().getString(R.string.comm_history_readmore), 1);
                        openReplyScreen(position, "replied");
                    }
                }
            });
        } else if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("3") && messages.get(position).MSG_TYPE.equalsIgnoreCase("1")
                && (messages.get(position).STATUS.equalsIgnoreCase("3"))) {

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.GONE);
            getDeclineButton(currentHolder).setVisibility(View.GONE);
            getRightButton(currentHolder).setVisibility(View.GONE);
            getLeftButton(currentHolder).setVisibility(View.GONE);
            getMessageText(currentHolder).setVisibility(View.VISIBLE);
            getMessageText(currentHolder).setText(CommonUtilities.getInstance().getHtmlTagRemover(messages
                    .get(position).MAIL_MESSAGE));

            if (getMessageText(currentHolder).length() > maxMessageLength) {
                appendReadMore(getMessageText(currentHolder));
            }
            getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_received), null);
            if (CommonServiceCodes.getInstance().getDeclineReason(messages.get(position).DECLINED_OPTION).length() > 0) {
                getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_pm_sent_decline_reason),
                        memberName, CommonServiceCodes.getInstance().getDeclineReason(messages.get(position).DECLINED_OPTION),
                        CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDECLINE, 0)));
            } else {
                getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_pm_sent_decline),
                        memberName,
                        CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDECLINE, 0)));
            }
            getMessageText(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtilities.getInstance().getHtmlTagRemover(messages.get(position).MAIL_MESSAGE).length() >= maxMessageLength) {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.comm_history_pmdecline), context.getResources().getString(R.string.comm_history_readmore), 1);
                        openReplyScreen(position, "replied");
                    }
                }
            });
        }


        //EI sent
        if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("3") && messages.get(position).MSG_TYPE.equalsIgnoreCase("2")
                && (messages.get(position).STATUS.equalsIgnoreCase("0") || messages.get(position).STATUS.equalsIgnoreCase("2"))) {

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.GONE);
            getDeclineButton(currentHolder).setVisibility(View.GONE);

            getMessageText(currentHolder).setVisibility(View.GONE);
            getRequestTitleText(currentHolder).setText(String.format(context.getString(R.string.vp_ei_sent_comm),
                    objectPronoun,
                    CommonUtilities.getInstance()
                            .convertDateTimeFormat(messages.get(position).MESSAGEDATE, 0)));


            getLeftButton(currentHolder).setVisibility(View.GONE);
            getLeftButton(currentHolder).setText("Send Message");

            getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_sent), null);
            getRightButton(currentHolder).setVisibility(View.VISIBLE);
            getRightButton(currentHolder).setText("Send Message");
            getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMessageOrPromo(CommunicationHistoryAdapter.this, position, context.getResources().getString(R.string.comm_history_eisent));
                }
            });
            getLeftButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMessageOrPromo(CommunicationHistoryAdapter.this, position, context.getResources().getString(R.string.comm_history_eisent));
                }
            });
        } else if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("3") && messages.get(position).MSG_TYPE.equalsIgnoreCase("2")
                && messages.get(position).STATUS.equalsIgnoreCase("1")) {

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.GONE);
            getDeclineButton(currentHolder).setVisibility(View.GONE);

            getRepliedLayout(currentHolder).setVisibility(View.GONE);

            getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_ei_sent_accept),
                    objectPronoun, CommonUtilities.getInstance()
                            .convertDateTimeFormat(messages.get(position).MESSAGEREPLIED, 0)));
            if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1"))
                getRequestTitleText(currentHolder).setText(getRequestTitleText(currentHolder).getText().toString() + String.format(context.getResources().getString(R.string.vp_dont_wait), objectPronoun));
            getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_received), null);
            getLeftButton(currentHolder).setVisibility(View.VISIBLE);
            getLeftButton(currentHolder).setText(context.getString(R.string.mobileverify_callnow));
            getRightButton(currentHolder).setVisibility(View.VISIBLE);
            getRightButton(currentHolder).setText(context.getString(R.string.vp_sendMail));
            getLeftButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPhonePopup(context.getResources().getString(R.string.comm_history_eirecive));
                }
            });
            getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMessageOrPromo(CommunicationHistoryAdapter.this, position, context.getResources().getString(R.string.comm_history_eirecive));
                }
            });
        } else if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("3") && messages.get(position).MSG_TYPE.equalsIgnoreCase("2")
                && (messages.get(position).STATUS.equalsIgnoreCase("3"))) {

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.GONE);
            getDeclineButton(currentHolder).setVisibility(View.GONE);

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            if (CommonServiceCodes.getInstance().getDeclineReason(messages.get(position).DECLINED_OPTION).length() > 0)
                getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_ei_sent_decline_reason),
                        memberName, CommonServiceCodes.getInstance().getDeclineReason(messages.get(position).DECLINED_OPTION), CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDECLINE, 0)));
            else
                getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_ei_sent_decline),
                        memberName, CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDECLINE, 0)));
            getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_received), null);
        }

        //Request View
        if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("2")
                && (messages.get(position).REQUESTMET.equalsIgnoreCase("0") || messages.get(position).REQUESTMET.equalsIgnoreCase("2"))) {

            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.GONE);

            getMessageText(currentHolder).setVisibility(View.GONE);
            if (!messages.get(position).REQUESTFOR.equalsIgnoreCase("2")
                    && !messages.get(position).REQUESTFOR.equalsIgnoreCase("4")
                    && !messages.get(position).REQUESTFOR.equalsIgnoreCase("6")) {
                getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
                getDateText(currentHolder).setVisibility(View.GONE);
                getRepliedLayout(currentHolder).setVisibility(View.GONE);

                getDeclineButton(currentHolder).setVisibility(View.GONE);
                getLeftButton(currentHolder).setVisibility(View.GONE);
                getMessageText(currentHolder).setVisibility(View.GONE);
                CommonServiceCodes.getInstance().reqSentContent("reqRecv",
                        memberName, CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR), "", CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDATE, 0));
                getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_req_recv_add),
                        memberName, CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDATE, 0),
                        CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR)));


                getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_received), null);
                getRightButton(currentHolder).setVisibility(View.VISIBLE);
                if (messages.get(position).REQUESTFOR.equalsIgnoreCase("1")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("5")) {
                    getRightButton(currentHolder).setText("Add " + CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR));
                } else {
                    getRightButton(currentHolder).setText(context.getString(R.string.profile_star_action));
                }

                getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The REQUESTFOR value is stored on the button's tag because
                        // commonEditAction reads the request type back from currentHolder's right
                        // button.
                        currentHolder.rightButton.setTag(messages.get(position).REQUESTFOR);
                        commonEditAction(position);
                    }
                });
            } else {
                getRightButton(currentHolder).setVisibility(View.VISIBLE);
                getDeclineButton(currentHolder).setVisibility(View.VISIBLE);
                getLeftButton(currentHolder).setVisibility(View.GONE);
                getMessageText(currentHolder).setVisibility(View.GONE);
                getDeclineButton(currentHolder).setText(context.getString(R.string.decline));
                getRightButton(currentHolder).setText(context.getString(R.string.grant));
                getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_req_recv_view),
                        memberName, CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDATE, 0),
                        CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR)));
                // An empty REQUESTFOR is sent as "0", so sendPhotoActionRequest never receives an
                // empty request type.
                requestForSafe = messages.get(position).REQUESTFOR.length() == 0 ? "0" : messages.get(position).REQUESTFOR;
                getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_received), null);
                getDeclineButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestFor = messages.get(position).REQUESTFOR;
                        // This is recomputed at click time because requestFor and requestForSafe
                        // are shared across rows. Whatever row was bound last may have overwritten
                        // them.
                        requestForSafe = messages.get(position).REQUESTFOR.length() == 0 ? "0" : messages.get(position).REQUESTFOR;
                        CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(context, 0, matriId, requestFor, memberName);

                        // Action 3 is sent from the Decline button, 1 from Grant and 2 from
                        // Revoke. The result comes back through viewCallback.onPageLoaded.
                        CommonServiceCodes.getInstance().sendPhotoActionRequest(context, 3, requestForSafe, viewCallback, position, "");
                        String requestLable = getRequestLabel(CommunicationHistoryAdapter.this, position);
                        CommonServiceCodes.getInstance().commonFATrack(context, requestLable, "commHistory", "decline");
                    }
                });
                getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestFor = messages.get(position).REQUESTFOR;
                        requestForSafe = messages.get(position).REQUESTFOR.length() == 0 ? "0" : messages.get(position).REQUESTFOR;
                        CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(context, 0, matriId, requestFor, memberName);
                        CommonServiceCodes.getInstance().sendPhotoActionRequest(context, 1, requestForSafe, viewCallback, position, "");
                        String requestLable = getRequestLabel(CommunicationHistoryAdapter.this, position);
                        CommonServiceCodes.getInstance().commonFATrack(context, requestLable, "commHistory", "grant");
                    }
                });
            }


        } else if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("2")
                && (messages.get(position).REQUESTMET.equalsIgnoreCase("1"))) {

            if (messages.get(position).REQUESTFOR.equalsIgnoreCase("2")
                    || messages.get(position).REQUESTFOR.equalsIgnoreCase("4")
                    || messages.get(position).REQUESTFOR.equalsIgnoreCase("6")) {
                getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
                getDateText(currentHolder).setVisibility(View.GONE);
                getRepliedLayout(currentHolder).setVisibility(View.GONE);
                getDeclineButton(currentHolder).setVisibility(View.GONE);
                getMessageText(currentHolder).setVisibility(View.GONE);

                getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_req_recv_granted_view),
                        memberName, CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR), CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDATE, 0)));
                getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_sent), null);
                if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1"))
                    getRequestTitleText(currentHolder).setText(getRequestTitleText(currentHolder).getText().toString() + String.format(context.getResources().getString(R.string.vp_dont_wait), objectPronoun));
                getLeftButton(currentHolder).setText(context.getString(R.string.revoke));
                // A granted request of type "4" shows neither Revoke nor Send Mail; only the title
                // text is left.
                if (messages.get(position).REQUESTFOR.equalsIgnoreCase("4") && messages.get(position).REQUESTMET.equalsIgnoreCase("1")) {

                    getLeftButton(currentHolder).setVisibility(View.GONE);
                } else {
                    getLeftButton(currentHolder).setVisibility(View.VISIBLE);
                }

                getRightButton(currentHolder).setVisibility(View.VISIBLE);
                getRightButton(currentHolder).setText(context.getString(R.string.vp_sendMail));
                if (messages.get(position).REQUESTFOR.equalsIgnoreCase("4")) {
                    getRightButton(currentHolder).setVisibility(View.GONE);
                } else {
                    getRightButton(currentHolder).setVisibility(View.VISIBLE);

                }
                requestForSafe = messages.get(position).REQUESTFOR.length() == 0 ? "0" : messages.get(position).REQUESTFOR;
                getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendMessageOrPromo(CommunicationHistoryAdapter.this, position, CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR) + " REQUESTVIEWPM");
                    }
                });
                getLeftButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestFor = messages.get(position).REQUESTFOR;
                        requestForSafe = messages.get(position).REQUESTFOR.length() == 0 ? "0" : messages.get(position).REQUESTFOR;
                        CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(context, 0, matriId, requestFor, memberName);
                        // The row index is read back from the left button's tag, which
                        // onBindViewHolder sets to the bound position.
                        CommonServiceCodes.getInstance().sendPhotoActionRequest(context, 2, requestForSafe, viewCallback, ViewHelper.getTagAsInt(view), "");
                        String requestLable = getRequestLabel(CommunicationHistoryAdapter.this, position);
                        CommonServiceCodes.getInstance().commonFATrack(context, requestLable, "commHistory", "revoke");
                    }
                });
            } else {
                getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
                getDateText(currentHolder).setVisibility(View.GONE);
                getRepliedLayout(currentHolder).setVisibility(View.GONE);
                getDeclineButton(currentHolder).setVisibility(View.GONE);
                getMessageText(currentHolder).setVisibility(View.GONE);


                getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_req_recv_filled),
                        CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR), memberName, CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDATE, 0)));
                if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1"))
                    getRequestTitleText(currentHolder).setText(getRequestTitleText(currentHolder).getText().toString() + String.format(context.getResources().getString(R.string.vp_dont_wait), objectPronoun));
                getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_sent), null);

                getLeftButton(currentHolder).setVisibility(View.VISIBLE);
                getLeftButton(currentHolder).setText(context.getString(R.string.mobileverify_callnow));

                getRightButton(currentHolder).setVisibility(View.VISIBLE);
                getRightButton(currentHolder).setText(context.getString(R.string.vp_sendMail));

                getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendMessageOrPromo(CommunicationHistoryAdapter.this, position, getRequestLabel(CommunicationHistoryAdapter.this, position));
                    }
                });
                getLeftButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPhonePopup(getRequestLabel(CommunicationHistoryAdapter.this, position));
                    }
                });
            }
        } else if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("2")
                && (messages.get(position).REQUESTMET.equalsIgnoreCase("3"))) {

            if (messages.get(position).REQUESTFOR.equalsIgnoreCase("2")
                    || messages.get(position).REQUESTFOR.equalsIgnoreCase("4")
                    || messages.get(position).REQUESTFOR.equalsIgnoreCase("6")) {
                getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
                getDateText(currentHolder).setVisibility(View.GONE);
                getRepliedLayout(currentHolder).setVisibility(View.GONE);
                getDeclineButton(currentHolder).setVisibility(View.GONE);
                getMessageText(currentHolder).setVisibility(View.GONE);

                getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_req_recv_decline),
                        memberName, CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR)));
                getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_sent), null);
                getRightButton(currentHolder).setVisibility(View.VISIBLE);
                requestForSafe = messages.get(position).REQUESTFOR.length() == 0 ? "0" : messages.get(position).REQUESTFOR;
                getRightButton(currentHolder).setText(context.getString(R.string.grant));

                getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestFor = messages.get(position).REQUESTFOR;
                        requestForSafe = messages.get(position).REQUESTFOR.length() == 0 ? "0" : messages.get(position).REQUESTFOR;
                        CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(context, 0, matriId, requestFor, memberName);
                        CommonServiceCodes.getInstance().sendPhotoActionRequest(context, 1, requestForSafe, viewCallback, position, "");
                        String requestLable = getRequestLabel(CommunicationHistoryAdapter.this, position);
                        CommonServiceCodes.getInstance().commonFATrack(context, requestLable, "commHistory", "grant");
                    }
                });
            }
        }

        if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("4")
                && (messages.get(position).REQUESTMET.equalsIgnoreCase("0") || messages.get(position).REQUESTMET.equalsIgnoreCase("2"))
        ) {
            getDeclineButton(currentHolder).setVisibility(View.GONE);
            getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
            getDateText(currentHolder).setVisibility(View.GONE);
            getRepliedLayout(currentHolder).setVisibility(View.GONE);
            getMessageText(currentHolder).setVisibility(View.GONE);
            if (!messages.get(position).REQUESTFOR.equalsIgnoreCase("2")
                    && !messages.get(position).REQUESTFOR.equalsIgnoreCase("4")
                    && !messages.get(position).REQUESTFOR.equalsIgnoreCase("6")) {
                getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
                getDateText(currentHolder).setVisibility(View.GONE);
                getRepliedLayout(currentHolder).setVisibility(View.GONE);
                getDeclineButton(currentHolder).setVisibility(View.GONE);
                getRequestTitleText(currentHolder).setVisibility(View.VISIBLE);
                getMessageText(currentHolder).setVisibility(View.GONE);
                getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_req_sent_add),
                        memberName, possessivePronoun,
                        CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR),
                        CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDATE, 0)));
                getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_sent), null);
                getLeftButton(currentHolder).setVisibility(View.VISIBLE);
                getLeftButton(currentHolder).setText(context.getString(R.string.mobileverify_callnow));
                getRightButton(currentHolder).setVisibility(View.VISIBLE);
                getRightButton(currentHolder).setText(context.getString(R.string.vp_sendMail));
                getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendMessageOrPromo(CommunicationHistoryAdapter.this, position, getRequestLabel(CommunicationHistoryAdapter.this, position));

                    }
                });
                getLeftButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPhonePopup(getRequestLabel(CommunicationHistoryAdapter.this, position));
                    }
                });
            } else {
                getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
                getDateText(currentHolder).setVisibility(View.GONE);
                getRepliedLayout(currentHolder).setVisibility(View.GONE);
                getMessageText(currentHolder).setVisibility(View.GONE);
                getDeclineButton(currentHolder).setVisibility(View.GONE);
                getRightButton(currentHolder).setVisibility(View.VISIBLE);
                getLeftButton(currentHolder).setVisibility(View.VISIBLE);
                getLeftButton(currentHolder).setText(context.getString(R.string.mobileverify_callnow));

                getRightButton(currentHolder).setText(context.getString(R.string.vp_sendMail));
                getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_req_sent_view),
                        memberName, possessivePronoun,
                        CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR),
                        CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEDATE, 0)));
                getLeftButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPhonePopup(getRequestLabel(CommunicationHistoryAdapter.this, position));
                    }
                });
                getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_sent), null);
                getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendMessageOrPromo(CommunicationHistoryAdapter.this, position, getRequestLabel(CommunicationHistoryAdapter.this, position));

                    }
                });
            }

        } else if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("4")
                && (messages.get(position).REQUESTMET.equalsIgnoreCase("1"))) {
            if (!messages.get(position).REQUESTFOR.equalsIgnoreCase("2")
                    && !messages.get(position).REQUESTFOR.equalsIgnoreCase("4")
                    && !messages.get(position).REQUESTFOR.equalsIgnoreCase("6")) {
                getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
                getDateText(currentHolder).setVisibility(View.GONE);
                getRepliedLayout(currentHolder).setVisibility(View.GONE);
                getDeclineButton(currentHolder).setVisibility(View.GONE);
                getMessageText(currentHolder).setVisibility(View.GONE);
                getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_req_sent_filled),
                        memberName, possessivePronoun,
                        CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR),
                        CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEREPLIED, 0)));
                getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_received), null);
                getLeftButton(currentHolder).setVisibility(View.VISIBLE);
                getLeftButton(currentHolder).setText(context.getString(R.string.mobileverify_callnow));
                getRightButton(currentHolder).setVisibility(View.VISIBLE);
                getRightButton(currentHolder).setText(context.getString(R.string.vp_sendMail));
                getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendMessageOrPromo(CommunicationHistoryAdapter.this, position, getRequestLabel(CommunicationHistoryAdapter.this, position));
                    }
                });
                getLeftButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPhonePopup(getRequestLabel(CommunicationHistoryAdapter.this, position));
                    }
                });
            } else {
                getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
                getDateText(currentHolder).setVisibility(View.GONE);
                getRepliedLayout(currentHolder).setVisibility(View.GONE);
                getMessageText(currentHolder).setVisibility(View.GONE);
                getDeclineButton(currentHolder).setVisibility(View.GONE);
                getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_req_sent_filled),
                        memberName, possessivePronoun,
                        CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR),
                        CommonUtilities.getInstance()
                                .convertDateTimeFormat(messages.get(position).MESSAGEREPLIED, 0)));
                getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_received), null);
                getLeftButton(currentHolder).setVisibility(View.VISIBLE);
                getLeftButton(currentHolder).setText(context.getString(R.string.mobileverify_callnow));
                getRightButton(currentHolder).setVisibility(View.VISIBLE);
                getRightButton(currentHolder).setText(context.getString(R.string.vp_sendMail));
                getRightButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendMessageOrPromo(CommunicationHistoryAdapter.this, position, getRequestLabel(CommunicationHistoryAdapter.this, position));
                    }
                });
                getLeftButton(currentHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPhonePopup(getRequestLabel(CommunicationHistoryAdapter.this, position));
                    }
                });
            }
        } else if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("4")
                && (messages.get(position).REQUESTMET.equalsIgnoreCase("3"))) {

            if (messages.get(position).REQUESTFOR.equalsIgnoreCase("2")
                    || messages.get(position).REQUESTFOR.equalsIgnoreCase("4")
                    || messages.get(position).REQUESTFOR.equalsIgnoreCase("6")) {
                getDeclineButton(currentHolder).setVisibility(View.GONE);
                getNormalLayout(currentHolder).setVisibility(View.VISIBLE);
                getDateText(currentHolder).setVisibility(View.GONE);
                getRepliedLayout(currentHolder).setVisibility(View.GONE);
                getRightButton(currentHolder).setVisibility(View.GONE);
                getLeftButton(currentHolder).setVisibility(View.GONE);
                getMessageText(currentHolder).setVisibility(View.GONE);
                getRequestTitleText(currentHolder).setText(String.format(context.getResources().getString(R.string.vp_req_sent_decline),
                        memberName, possessivePronoun,
                        CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR)));
                getTitleText(currentHolder).setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.comm_received), null);
            }
        }
        rowTitleTexts.put(position, getRequestTitleText(currentHolder).getText().toString());
    }

    /**
     * Builds the upper-cased heading for a row from MESSAGEPRIORITY, MSG_TYPE, STATUS and
     * REQUESTMET. value 1 is for the list row and value 0 is for the reply screen. Rows that match
     * no case return "".
     */
    public String getStatusTitle(int position, int value) {
        String statusTitle = "";
        if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("1") && messages.get(position).MSG_TYPE.equalsIgnoreCase("1")) {
            if (messages.get(position).STATUS.equalsIgnoreCase("0")) {
                statusTitle = context.getResources().getString(R.string.pm_message_received).toUpperCase();
            } else if (messages.get(position).STATUS.equalsIgnoreCase("1")) {
                statusTitle = context.getResources().getString(R.string.pm_message_received).toUpperCase();
            } else if (messages.get(position).STATUS.equalsIgnoreCase("3")) {
                statusTitle = context.getResources().getString(R.string.pm_message_decline).toUpperCase();
            } else if (messages.get(position).STATUS.equalsIgnoreCase("2")) {
                statusTitle = context.getResources().getString(R.string.pm_message_received).toUpperCase();
            }
        }
        if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("1") && messages.get(position).MSG_TYPE.equalsIgnoreCase("2")) {
            // For interest rows, the "received" and "declined" titles apply only when value is 1.
            // The accepted title applies for either value.
            if (value == 1 && (messages.get(position).STATUS.equalsIgnoreCase("0")
                    || messages.get(position).STATUS.equalsIgnoreCase("2"))) {
                statusTitle = context.getResources().getString(R.string.ei_received).toUpperCase();
            }
            if (messages.get(position).STATUS.equalsIgnoreCase("1")) {
                statusTitle = context.getResources().getString(R.string.ei_accepted).toUpperCase();
            }
            if (value == 1 && (messages.get(position).STATUS.equalsIgnoreCase("3"))) {
                statusTitle = context.getResources().getString(R.string.ei_decline).toUpperCase();
            }
        }

        if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("3") && messages.get(position).MSG_TYPE.equalsIgnoreCase("1")) {
            if (messages.get(position).STATUS.equalsIgnoreCase("0")) {
                statusTitle = context.getResources().getString(R.string.pm_message_send);
            } else if (messages.get(position).STATUS.equalsIgnoreCase("1")) {
                statusTitle = context.getResources().getString(R.string.pm_message_send);
            } else if (messages.get(position).STATUS.equalsIgnoreCase("2")) {
                statusTitle = context.getResources().getString(R.string.pm_message_send);
            } else if (messages.get(position).STATUS.equalsIgnoreCase("3")) {
                statusTitle = context.getResources().getString(R.string.pm_message_decline).toUpperCase();
            }
        }
        if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("3") && messages.get(position).MSG_TYPE.equalsIgnoreCase("2")) {
            if (value == 1 && (messages.get(position).STATUS.equalsIgnoreCase("0")
                    || messages.get(position).STATUS.equalsIgnoreCase("2"))) {
                statusTitle = context.getResources().getString(R.string.ei_send).toUpperCase();
            }
            if (messages.get(position).STATUS.equalsIgnoreCase("1")) {
                statusTitle = context.getResources().getString(R.string.ei_received).toUpperCase();
            }
            if (value == 1 && (messages.get(position).STATUS.equalsIgnoreCase("3"))) {
                statusTitle = context.getResources().getString(R.string.ei_decline).toUpperCase();
            }
        }
        // REQUESTFOR values "1" to "6" get the named request title. Any other value falls back to
        // the generic profile-request string.
        if (value == 0) {
            if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("2") && messages.get(position).REQUESTMET.equalsIgnoreCase("1")) {
                if (messages.get(position).REQUESTFOR.equalsIgnoreCase("1")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("2")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("3")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("4")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("5")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("6")) {
                    statusTitle = CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR) + " REQUEST";
                } else {
                    statusTitle = context.getString(R.string.profile_request);
                }
            }
            if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("4") && (messages.get(position).REQUESTMET.equalsIgnoreCase("0")
                    || messages.get(position).REQUESTMET.equalsIgnoreCase("2"))) {
                if (messages.get(position).REQUESTFOR.equalsIgnoreCase("1")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("2")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("3")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("4")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("5")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("6")) {
                    statusTitle = CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR) + " REQUEST";
                } else {
                    statusTitle = context.getString(R.string.profile_request);
                }
            } else if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("4") && (messages.get(position).REQUESTMET.equalsIgnoreCase("1"))) {
                if (messages.get(position).REQUESTFOR.equalsIgnoreCase("1")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("2")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("3")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("4")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("5")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("6")) {
                    statusTitle = CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR) + " REQUEST";
                } else {
                    statusTitle = context.getString(R.string.profile_request);
                }
            }
        } else {
            if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("2") && (messages.get(position).REQUESTMET.equalsIgnoreCase("0")
                    || messages.get(position).REQUESTMET.equalsIgnoreCase("1")
                    || messages.get(position).REQUESTMET.equalsIgnoreCase("2")
                    || messages.get(position).REQUESTMET.equalsIgnoreCase("3"))) {
                if (messages.get(position).REQUESTFOR.equalsIgnoreCase("1")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("2")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("3")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("4")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("5")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("6")) {
                    statusTitle = CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR) + " REQUEST";
                } else {
                    statusTitle = context.getString(R.string.profile_request);
                }
            }
            if (messages.get(position).MESSAGEPRIORITY.equalsIgnoreCase("4") && (messages.get(position).REQUESTMET.equalsIgnoreCase("0")
                    || messages.get(position).REQUESTMET.equalsIgnoreCase("1")
                    || messages.get(position).REQUESTMET.equalsIgnoreCase("2")
                    || messages.get(position).REQUESTMET.equalsIgnoreCase("3"))) {
                if (messages.get(position).REQUESTFOR.equalsIgnoreCase("1")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("2")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("3")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("4")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("5")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("6")) {
                    statusTitle = CommonServiceCodes.getInstance().getRequestName(context, messages.get(position).REQUESTFOR) + " REQUEST";
                } else {
                    statusTitle = context.getString(R.string.profile_request);
                }
            }
        }

        // Every title is upper-cased here, including those set without toUpperCase above.
        return (!statusTitle.equals("") ? statusTitle.toUpperCase() : "");
    }


    public void performAction(final String value) {

        // Replaces the shared callback with a listener that handles only 20088 (reload history)
        // and 305 (send reminder). Later requests that use callback also report here until
        // something reassigns it.
        callback = new ResultListener() {

            @Override
            public void onReceiveResult(int serviceCode, retrofit2.Response response) {
                switch (serviceCode) {

                    case 20088:
                        try {
                            CommunicationHistoryModel communicationHistoryModel = RetrofitConnect.getInstance().dataConvertor(response, CommunicationHistoryModel.class);
                            // Only RESPONSECODE "200" reloads the list. Any other code shows a
                            // generic error toast and leaves the current rows unchanged.
                            if (communicationHistoryModel.RESPONSECODE.equalsIgnoreCase("200")) {
                                {
                                    isDataLoaded = true;
                                    // The list reference is kept and refilled in place whenever it
                                    // exists, so the list passed to the constructor sees the
                                    // reloaded rows too.
                                    if (messages != null) {
                                        messages.clear();
                                    } else {
                                        messages = new ArrayList<>();
                                    }
                                    // All rows are replaced by the server's DATAS, and
                                    // notifyDataSetChanged then rebinds every visible row.
                                    messages.addAll(communicationHistoryModel.DATAS);
                                    notifyDataSetChanged();

                                }
                            } else {
                                CommonUtilities.getInstance().displayToastMessage(context.getString(R.string.vp_commom_error_600), context);
                            }
                        } catch (Exception e) {
                            ViewHelper.trackResponseError("", serviceCode, ExceptionTrack
                                    .getInstance(), e, response);
                        }
                        break;

                    case 305:
                        try {
                            EI_PM_OperationModel doSend = RetrofitConnect.getInstance().dataConvertor(response, EI_PM_OperationModel.class);
                            // "200" shows the reminder-sent popup, "679" shows the popup variant
                            // whose key names a less-than-24-hours case, "616" shows a fixed error
                            // string, and any other code shows the server's ERRORDESC.
                            if (doSend.RESPONSECODE.equalsIgnoreCase("200")) {
                                isDataLoaded = true;
                                responseCode = doSend.RESPONSECODE;
                                UndoPopupDialog editProfileDialog = new UndoPopupDialog();
                                arguments = new Bundle();
                                arguments.putString("msgval", "sendreminder");
                                arguments.putString("memberphoto", memberPhoto);
                                arguments.putString("membername", memberName);
                                arguments.putString("errorcode", responseCode);
                                arguments.putString("fromGA", "View_Profile");
                                editProfileDialog.setArguments(arguments);
                                editProfileDialog.show(fragmentManager, "sendreminder");
                                CommonServiceCodes.getInstance().commonFATrack(context, "eiSendRemainder", "commHistory", "");
                            } else if (doSend.RESPONSECODE.equalsIgnoreCase("679")) {
                                UndoPopupDialog editProfileDialog = new UndoPopupDialog();
                                arguments = new Bundle();
                                arguments.putString("msgval", "sendreminderlessthan24hrs");
                                arguments.putString("memberphoto", memberPhoto);
                                arguments.putString("fromGA", "View_Profile");
                                arguments.putString("membername", memberName);
                                editProfileDialog.setArguments(arguments);
                                editProfileDialog.show(fragmentManager, "sendreminder");
                                CommonServiceCodes.getInstance().commonFATrack(context, "eiSendRemainder", "commHistory", "");
                            } else if (doSend.RESPONSECODE.equalsIgnoreCase("616")) {
                                CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.error_616), context);
                            } else
                                CommonUtilities.getInstance().displayToastMessageLong(doSend.ERRORDESC, context);
                        } catch (Exception e) {
                            ViewHelper.trackResponseError("", serviceCode, ExceptionTrack
                                    .getInstance(), e, response);
                        }
                        break;

                }
            }

            @Override
            public void onReceiveError(int serviceCode, String responseString) {

            }
        };

        // "sendReminder" sends the interest request for the row at selectedPosition and returns.
        // It does not check for network before enqueueing.
        if (value.equalsIgnoreCase("sendReminder")) {
            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history_eisent), context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.lable_reminder), 1);
            try {

                requestParams = new ArrayList<>();
                requestParams.add(Constants.MATRIID);// matriId1
                requestParams.add(matriId);// matriId2
                requestParams.add(messages.get(selectedPosition).MSGID);
                // The fourth parameter is a fixed "2", the same value used as MSG_TYPE for
                // interest rows in this adapter.
                requestParams.add("2");
                requestParams.add(sourceId);// source id
                Call<EI_PM_OperationModel> doSendInterest = apiServices
                        .doSendInterest(UrlGenerator.getRetrofitRequestUrlForPost(305),
                                WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 305));
                calls.add(doSendInterest);
                RetrofitConnect.getInstance().AddToEnqueue(doSendInterest, callback, 305);
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
            return;
        } else if (value.equalsIgnoreCase("delete") || value.equalsIgnoreCase("EI") || value.equalsIgnoreCase("PM") || value.equalsIgnoreCase("photo_decline")) {
            try {
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    requestParams = new ArrayList<>();
                    requestParams.add(Constants.MATRIID);// matriId1
                    requestParams.add(matriId);// matriId2
                    Call<CommunicationHistoryModel> communicationHistory = apiServices
                            .getCommunicationHistory(UrlGenerator.getRetrofitRequestUrlForPost(20088),
                                    WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20088));
                    calls.add(communicationHistory);
                    RetrofitConnect.getInstance().AddToEnqueue(communicationHistory, callback, 20088);
                } else {
                    CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        }

    }


    /**
     * Every enqueued call is added here. Nothing in this class removes entries from the list.
     */
    public List<Call> calls = new ArrayList<>();
    public ResultListener callback = this;

    @Override
    public void returnData(int callBackCode, int resposeCode) {
        try {
            switch (callBackCode) {
                // 905 follows a message send. The analytics event fires only for the three request
                // labels listed, and after it the history is reloaded.
                case 905:
                    // pm scenario
                    if (lastRequestLabel != null)
                        if (lastRequestLabel.equalsIgnoreCase("PROFILE REQUEST") || lastRequestLabel.equalsIgnoreCase("Photo REQUEST") || lastRequestLabel.equalsIgnoreCase("Horoscope REQUEST"))
                            CommonServiceCodes.getInstance().commonFATrack(context, lastRequestLabel, "commHistory", "SENDMSG");
                    performAction("PM");
                    break;
                // 902, 903 and 906 all reload the history the same way. Other callback codes are
                // ignored.
                case 902:
                case 903:
                case 906:
                    performAction("EI");
                    break;
            }
        } catch (Exception ex) {
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }

    /**
     * Holds the list-item views. position is set on each bind to the row the holder shows.
     */
    public class ElementProvider extends RecyclerView.ViewHolder {

        public CustomTextView requestTitleText;
        public CustomTextView messageText;
        public CustomTextView dateText;
        public Button leftButton, rightButton, declineButton;
        public ImageView deleteIcon, deleteRepliedIcon;
        public CustomTextView repliedTitleText, repliedMessageText, repliedOppTitleText, titleText,
                repliedHeaderText, repliedOppContentText;
        public LinearLayout repliedLayout, normalLayout;
        public int position;

        public ElementProvider(View view) {
            super(view);
            requestTitleText = view.findViewById(R.id.txt_req_comm_title);
            messageText = view.findViewById(R.id.txt_comm_message);
            dateText = view.findViewById(R.id.txt_msg_date);
            leftButton = view.findViewById(R.id.btn_left);
            rightButton = view.findViewById(R.id.btn_right);
            declineButton = view.findViewById(R.id.btn_left_decline);
            deleteIcon = view.findViewById(R.id.comm_history_delete);
            deleteRepliedIcon = view.findViewById(R.id.comm_history_delete_replied);
            repliedTitleText = view.findViewById(R.id.txt_replied_comm_title_message);
            repliedMessageText = view.findViewById(R.id.txt_replied_comm_message);
            repliedOppTitleText = view.findViewById(R.id.txt_replied_comm_message_opp_title);
            titleText = view.findViewById(R.id.comm_title);
            repliedHeaderText = view.findViewById(R.id.comm_replied_title);
            repliedOppContentText = view.findViewById(R.id.txt_replied_comm_message_opp_content);
            repliedLayout = view.findViewById(R.id.replied_conversation);
            normalLayout = view.findViewById(R.id.normal_conversation);
        }
    }

    public static CustomTextView getDateText(ElementProvider holder) {
        return holder.dateText;
    }

    public static ImageView getDeleteIcon(ElementProvider holder) {
        return holder.deleteIcon;
    }

    public static int getPosition(ElementProvider holder) {
        return holder.position;
    }

    /**
     * Records the bound row on the holder and returns the same position.
     */
    public static int setPosition(ElementProvider holder, int position) {
        holder.position = position;
        return position;
    }

    public static CustomTextView getTitleText(ElementProvider holder) {
        return holder.titleText;
    }

    public static LinearLayout getNormalLayout(ElementProvider holder) {
        return holder.normalLayout;
    }

    public static LinearLayout getRepliedLayout(ElementProvider holder) {
        return holder.repliedLayout;
    }

    public static ImageView getDeleteRepliedIcon(ElementProvider holder) {
        return holder.deleteRepliedIcon;
    }

    public static CustomTextView getMessageText(ElementProvider holder) {
        return holder.messageText;
    }

    public static CustomTextView getRequestTitleText(ElementProvider holder) {
        return holder.requestTitleText;
    }

    public static CustomTextView getRepliedTitleText(ElementProvider holder) {
        return holder.repliedTitleText;
    }

    public static CustomTextView getRepliedMessageText(ElementProvider holder) {
        return holder.repliedMessageText;
    }

    public static CustomTextView getRepliedOppTitleText(ElementProvider holder) {
        return holder.repliedOppTitleText;
    }

    public static CustomTextView getRepliedHeaderText(ElementProvider holder) {
        return holder.repliedHeaderText;
    }

    public static CustomTextView getRepliedOppContentText(ElementProvider holder) {
        return holder.repliedOppContentText;
    }

    public static Button getRightButton(ElementProvider holder) {
        return holder.rightButton;
    }

    public static Button getLeftButton(ElementProvider holder) {
        return holder.leftButton;
    }

    public static Button getDeclineButton(ElementProvider holder) {
        return holder.declineButton;
    }

    public ArrayList<String> requestParams = null;
    public Bundle arguments = null;

    @Override
    public void onClick(View view) {

    }


    /**
     * Paid members (SESSPAIDSTATUS "1") get the phone dialog with their stored view and left
     * counts. Everyone else gets the payment promo instead.
     */
    public void showPhonePopup(String from) {
        try {
            if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                CommonServiceCodes.getInstance().commonFATrack(context, from, "commHistorycall", "MobViewedPopup");
                arguments = new Bundle();
                arguments.putString("photopath", memberPhoto);
                arguments.putString("Name", memberName);
                // The "phoneno" key carries callSource, which onBindViewHolder sets to
                // "commHistory", not a phone number.
                arguments.putString("phoneno", callSource);
                arguments.putString("oppositematriid", matriId);
                arguments.putString("PHONE_PROTECTED", phoneProtected);
                arguments.putString("PHONE_VERIFIED", phoneVerified);
                arguments.putString("PRIVACY_PHONE_STATUS", phonePrivacyStatus);
                arguments.putString("PHONEGRANTREQSENT", phoneGrantRequestSent);
                arguments.putString("phonenoviewed", SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "total_phone_viewed"));
                arguments.putString("phonenoleft", SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "phone_count_left"));

                PhoneCallDialogFragment phoneCallDialog = new PhoneCallDialogFragment();
                phoneCallDialog.setArguments(arguments);
                phoneCallDialog.show(fragmentManager, "phonecallpopup");
            } else {
                String promoMessage = "Become a premium member & contact " + memberName + " directly";
                CommonServiceCodes.getInstance().showContexualPaymentPromo(context, promoMessage, memberPhoto, null, "commHistorycall", "", from);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    public String lastRequestLabel = "";

    /**
     * Paid members get the mail screen, with callSource and the label joined as its source tag,
     * and the label is remembered for returnData. Others see the payment promo and
     * lastRequestLabel stays unchanged.
     */
    public static void sendMessageOrPromo(CommunicationHistoryAdapter communicationHistoryAdapter, int position, String label) {
        try {
            if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(communicationHistoryAdapter.context, communicationHistoryAdapter.context.getResources().getString(R.string.comm_history), label, communicationHistoryAdapter.context.getResources().getString(R.string.request_Message_lable), 1);
                CommonServiceCodes.getInstance().sendMailAutoFill(communicationHistoryAdapter.context, communicationHistoryAdapter.interestListener, communicationHistoryAdapter.matriId, "communi_happened_once_mailscreen", "sendmail", communicationHistoryAdapter.callSource + label, communicationHistoryAdapter.messages.get(position).MSGID, communicationHistoryAdapter.memberName, communicationHistoryAdapter.memberPhoto);
                communicationHistoryAdapter.lastRequestLabel = label;
            } else {
                String promoMessage = "Become a premium member & contact " + communicationHistoryAdapter.memberName + " directly";
                CommonServiceCodes.getInstance().showContexualPaymentPromo(communicationHistoryAdapter.context, promoMessage, communicationHistoryAdapter.memberPhoto, null, communicationHistoryAdapter.callSource, "", label);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }


    @Override
    public void onReceiveError(int requestId, String errorMessage) {

    }

    @Override
    public void onReceiveResult(int requestId, retrofit2.Response response) {

        // Only service 308, the read-status update started from the "View & Reply" button, is
        // handled here. Results from other services arrive at the listener that performAction
        // creates.
        if (requestId == 308) {
            try {
                // Marks the row read locally after the 308 response, so a later tap takes the
                // direct openReplyScreen path instead of posting the status again.
                messages.get(selectedPosition).STATUS = "1";
                messages.set(selectedPosition, messages.get(selectedPosition));
                openReplyScreen(selectedPosition, "VR");
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackResponseCatch(e, requestId + "", response);

            } finally {
                // The finally block dismisses any progress dialog whether the status update or the
                // screen launch failed.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }

    }

    @Override
    public void slideUpAnimation(boolean hideAnim, boolean isPromo) {

    }

    private void commonEditAction(int position) {
        // This reads the tag from currentHolder, the most recently bound holder, not necessarily
        // the row that was tapped.
        String request = currentHolder.rightButton.getTag().toString();
        openCorrespondingPage(context, request, position);
    }

    private void openCorrespondingPage(Context context, String request, int position) {

        try {
            // "1" opens photo management, "3" shows the phone popup, "5" opens horoscope
            // generation, and every other value goes to the common landing screen, each with its
            // own request code.
            if (request.equalsIgnoreCase("1")) {//Photo
                ((Activity) context).startActivityForResult(new Intent(context, ManagePhotosActivity.class).putExtra("from", "commHistory").putExtra("pageFrom", "commHistory"), 113);
                if (messages.get(position).REQUESTFOR.equalsIgnoreCase("2")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("4")
                        || messages.get(position).REQUESTFOR.equalsIgnoreCase("6"))
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.request_action_photo_privacy), context.getResources().getString(R.string.request_photo_lable), 1);
                else
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.comm_history), context.getResources().getString(R.string.photorequest), context.getResources().getString(R.string.request_photo_lable), 1);
            } else if (request.equalsIgnoreCase("3")) {
                showPhonePopup(context.getResources().getString(R.string.category_Extended_Ei));

            } else if (request.equalsIgnoreCase("5")) { //Horoscope
                ((Activity) context).startActivityForResult(new Intent(context, HoroscopeGenerationNew.class).putExtra("CallFrom", "commHistory").putExtra("pageFrom", "commHistory"), 114);
            } else {
                ((Activity) context).startActivityForResult(CommonServiceCodes.getInstance().CommonLanding(context, request, matriId).putExtra("CallFrom", "commHistory"), 110);
                // Values "0", "1", "5" and "11" skip the profile-request event. Every other value
                // that reaches this branch is tracked as "PROFILE REQUEST".
                if (request.equalsIgnoreCase("0") || request.equalsIgnoreCase("1") || request.equalsIgnoreCase("5") ||
                        request.equalsIgnoreCase("11")) {
                } else {
                    CommonServiceCodes.getInstance().commonFATrack(context, "PROFILE REQUEST", "commHistory", "REQUESt_EDIT_PF");
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);

        }
    }


    public void openReplyScreen(int position, String type) {
        try {
            Intent communicationHistoryReply = new Intent(context, CommunicationHistoryReplyMessageNew.class);
            communicationHistoryReply.putExtra("oppMatriID", matriId);
            communicationHistoryReply.putExtra("maskedMatriId", maskedMatriId);
            communicationHistoryReply.putExtra("oppName", memberName);
            communicationHistoryReply.putExtra("oppImage", memberPhoto);
            communicationHistoryReply.putExtra("callFrom", type);
            // Passing 0 selects the request-type titles in getStatusTitle for accepted (priority
            // 2) and pending or accepted (priority 4) requests, instead of the list-row titles.
            communicationHistoryReply.putExtra("oppCommTitle", getStatusTitle(position, 0));
            communicationHistoryReply.putExtra("oppCommMessage", CommonUtilities.getInstance().getHtmlTagRemover(messages.get(position).MAIL_MESSAGE));
            communicationHistoryReply.putExtra("oppCommDate", messages.get(position).MESSAGEDATE);
            communicationHistoryReply.putExtra("oppCommMsgType", messages.get(position).MSG_TYPE);
            communicationHistoryReply.putExtra("oppCommMsgId", messages.get(position).MSGID);
            communicationHistoryReply.putExtra("oppCommRepliedMessage", messages.get(position).REPLIED_MESSAGE);
            communicationHistoryReply.putExtra("oppCommStatus", messages.get(position).STATUS);
            communicationHistoryReply.putExtra("oppType", type);
            communicationHistoryReply.putExtra("oppMsgPriority", messages.get(position).MESSAGEPRIORITY);

            // The title text is the one last bound for the position argument.
            communicationHistoryReply.putExtra("oppCommTitleContent", rowTitleTexts.get(position, ""));

            ((Activity) context).startActivityForResult(communicationHistoryReply.putExtra("CallFrom", "commHistory"), 109);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);

        }
    }

    /**
     * Shortens a long message in place and appends a coloured, slightly smaller " Read more"
     * marker. Any exception from the substring or the spans is logged, and the view keeps its full
     * text.
     */
    public void appendReadMore(TextView messageTextView) {
        try {
            String MessageText = messageTextView.getText().toString();
            // Keeps the first 107 characters (120 - 10 - 3), so the 10-character " Read more"
            // suffix brings the text to 117 characters, just under maxMessageLength. Any text that
            // reaches this point must be longer than 107 characters; callers only call this when
            // the text is longer than maxMessageLength.
            MessageText = MessageText.substring(0, ((maxMessageLength - 10) - 3));
            MessageText = MessageText + " Read more";
            Spannable myNewSpannable = new SpannableString(MessageText);
            int start = MessageText.indexOf(" Read more");
            // " Read more" is 10 characters long, including its leading space, so the colour span
            // covers exactly the appended suffix.
            int end = start + 10;
            myNewSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.vp_upgrade)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This span also covers the last 10 characters, which are the same " Read more"
            // suffix, and shrinks them to 90% size.
            myNewSpannable.setSpan(new RelativeSizeSpan(0.90f), myNewSpannable.length() - 10, myNewSpannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            messageTextView.setText(myNewSpannable);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);

        }
    }

    @Override
    public void onPageLoaded(String response, int serviceFrom, int currentPage) {
        handleResponseJson(serviceFrom, response);
    }

    public void handleResponseJson(int serviceFrom, String responseJson) {
        try {

            JSONObject jsonObject;
            // An empty response is ignored silently, with no toast and no reload.
            if (!responseJson.isEmpty()) {
                jsonObject = new JSONObject(responseJson);
            } else {
                return;
            }
            // A "200" reply reloads the history only for serviceFrom 1, 2 or 3. A "755" reply
            // shows the already-sent toast, and any other code shows the server's ERRORDESC.
            if (jsonObject.getString("RESPONSECODE").equals("200")) {
                if (serviceFrom == 1 || serviceFrom == 2 || serviceFrom == 3) {
                    performAction("photo_decline");
                }
            } else if (jsonObject.getString("RESPONSECODE").equals("755")) {
                Toast.makeText(context, "" + context.getResources().getString(R.string.requestalreadysent), Toast.LENGTH_LONG).show();
            } else
                Toast.makeText(context, jsonObject.getString("ERRORDESC"), Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Opens the decline dialog only when the network is available, otherwise shows the network
     * toast. The result returns through interestListener, which is this adapter.
     */
    public static void declineInterest(CommunicationHistoryAdapter commUnicationHistoryAdapter, int position, String from) {
        if (CommonUtilities.getInstance().isNetAvailable(commUnicationHistoryAdapter.context))
            CommonServiceCodes.getInstance().showIntrestDeclineDialog(commUnicationHistoryAdapter.context, commUnicationHistoryAdapter.fragmentManager, commUnicationHistoryAdapter.callSource,
                    commUnicationHistoryAdapter.interestListener, commUnicationHistoryAdapter.matriId,
                    commUnicationHistoryAdapter.memberName, commUnicationHistoryAdapter.memberPhoto, commUnicationHistoryAdapter.messages.get(position).MSG_TYPE, commUnicationHistoryAdapter.messages.get(position).MSGID,
                    "", position, from, false, null, "");
        else
            CommonUtilities.getInstance().displayToastMessage(commUnicationHistoryAdapter.context.getResources().getString(R.string.network_msg), commUnicationHistoryAdapter.context);
    }

    public static void acceptInterest(CommunicationHistoryAdapter commUnicationHistoryAdapter, int position, String from, View view) {

        try {
            if (CommonUtilities.getInstance().isNetAvailable(commUnicationHistoryAdapter.context)) {
                // "EIdecline" and "EIReceived" append the source name to callSource. Any other
                // value passes callSource alone.
                if (from.equalsIgnoreCase("EIdecline") || from.equalsIgnoreCase("EIReceived")) {
                    CommonServiceCodes.getInstance().showIntrestAcceptDialog(commUnicationHistoryAdapter.context, commUnicationHistoryAdapter.fragmentManager, commUnicationHistoryAdapter.callSource + from, commUnicationHistoryAdapter.interestListener, position, commUnicationHistoryAdapter.matriId, commUnicationHistoryAdapter.memberName, commUnicationHistoryAdapter.messages.get(position).MSGID, commUnicationHistoryAdapter.memberPhoto, false, view);
                } else
                    CommonServiceCodes.getInstance().showIntrestAcceptDialog(commUnicationHistoryAdapter.context, commUnicationHistoryAdapter.fragmentManager, commUnicationHistoryAdapter.callSource, commUnicationHistoryAdapter.interestListener, position, commUnicationHistoryAdapter.matriId, commUnicationHistoryAdapter.memberName, commUnicationHistoryAdapter.messages.get(position).MSGID, commUnicationHistoryAdapter.memberPhoto, false, view);
            } else
                CommonUtilities.getInstance().displayToastMessage(commUnicationHistoryAdapter.context.getResources().getString(R.string.network_msg), commUnicationHistoryAdapter.context);

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Returns "<request name> REQUEST" for REQUESTFOR "1" to "6" and the generic profile-request
     * string otherwise.
     */
    public static String getRequestLabel(CommunicationHistoryAdapter communicationHistoryAdapter, int position) {
        String requestLabel = communicationHistoryAdapter.context.getString(R.string.profile_request);
        if (communicationHistoryAdapter.messages.get(position).REQUESTFOR.equalsIgnoreCase("1")
                || communicationHistoryAdapter.messages.get(position).REQUESTFOR.equalsIgnoreCase("2")
                || communicationHistoryAdapter.messages.get(position).REQUESTFOR.equalsIgnoreCase("3")
                || communicationHistoryAdapter.messages.get(position).REQUESTFOR.equalsIgnoreCase("4")
                || communicationHistoryAdapter.messages.get(position).REQUESTFOR.equalsIgnoreCase("5")
                || communicationHistoryAdapter.messages.get(position).REQUESTFOR.equalsIgnoreCase("6")

                ) {
            requestLabel = CommonServiceCodes.getInstance().getRequestName(communicationHistoryAdapter.context, communicationHistoryAdapter.messages.get(position).REQUESTFOR) + " REQUEST";
        }

        return requestLabel;

    }

    /**
     * An empty REQUESTFOR is stored as "0" in requestForSafe, while requestFor keeps the raw
     * value.
     */
    public static void setRequestFor(CommunicationHistoryAdapter commUnicationHistoryAdapter, int position) {
        commUnicationHistoryAdapter.requestFor = commUnicationHistoryAdapter.messages.get(position).REQUESTFOR;
        commUnicationHistoryAdapter.requestForSafe = commUnicationHistoryAdapter.messages.get(position).REQUESTFOR.length() == 0 ? "0" : commUnicationHistoryAdapter.messages.get(position).REQUESTFOR;
    }
}
