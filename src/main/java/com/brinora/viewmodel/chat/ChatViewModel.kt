/*
 * Runs one side of a one-to-one chat: it keeps the rows of the open conversation in messages,
 * exchanges events with the chat server over a Socket.IO socket, and asks a Retrofit service for
 * the chat interest status. It is a java.util.Observable, and changes reach the screen as
 * setChanged followed by notifyObservers with an integer code that the screen interprets.
 * connectSocket attaches the listeners and connects; onSocketConnect then logs in once per
 * connection, guarded by socketBusy, and starts a five-minute ping. Socket payloads are posted to
 * the main thread and parsed in handleSocketMessage. receiverId and senderId must be set before
 * loading, because requestChatInterestStatus, emitShowMessages and the event filters compare
 * against them; the interest status seeds rows first, and skipNextEvent lets the following socket
 * event be dropped.
 */
package com.brinora.viewmodel.chat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleObserver

import com.brinora.CommunityApplication
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.ChatEIResponseModel
import com.brinora.data.model.Message
import com.brinora.ui.activities.HomeScreenActivity
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.SocketConfig
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.brinora.view.chat.MvvmChatScreen
import com.palmatrimony.R

import app.api.ResultListener

import io.socket.client.Socket
import io.socket.emitter.Emitter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Observable
import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * The same instance is the Observable the screen watches and the ResultListener passed as this to
 * RetrofitConnect, so both interest-status replies come back to onReceiveResult and onReceiveError
 * in this class.
 */
class ChatViewModel : Observable(), ResultListener, LifecycleObserver {

    /**
     * Created in init from SocketConfig; the lateinit form lets connectSocket and
     * isSocketConnected test ::socket.isInitialized before they touch it.
     */
    lateinit var socket: Socket

    /**
     * Set to true by emitTypingMessage and reset by sendOnlineStatus before it emits, so each
     * typing call leads to at most one hideshow emit.
     */
    var needsStatusEmit: Boolean = false
    /**
     * Set when the interest-status flow has already built rows locally. handleSocketMessage clears
     * it and ends early on the next presence payload or matching receivemsg history, whichever
     * comes first, so that one event adds nothing.
     */
    var skipNextEvent = false

    /**
     * Text for the screen to read; it is assigned just before notifying with code 8, 11 or 21.
     */
    var errorMessage: String = ""
    /**
     * Partner presence, taken from an OnlineStatus or memonlinestatus value of "1" or "0"; any
     * other value leaves it unchanged.
     */
    var isUserOnline: Boolean = false
    /**
     * Holds either a local timestamp from updateSentDate or a raw server value (DATE_SENT,
     * DATE_REPLIED, a history "sent" field) before formatSentDate turns it into display text;
     * reading it before the first assignment throws UninitializedPropertyAccessException.
     */
    lateinit var sentDate: String
    var isChatEnabled: Boolean = false
    /**
     * Last known interest status: parsed from the 2036 STATUS, or set to 1 or 3 when an accept or
     * decline text is sent or received. State 1 gates notify code 1 on presence changes, and state
     * 4 lets a noprevmsg reply send the interest message.
     */
    var chatInterestState = 0
    var userName: String = ""
    /**
     * Scratch reference for the Message being built; it is reassigned many times within one event,
     * and only the object it points to at messages.add time is stored.
     */
    lateinit var currentMessage: Message
    /**
     * True once onSocketConnect has logged in on the current connection. While false,
     * handleSocketMessage ignores every payload and onSocketError shows its error; while true,
     * further connect events skip the login. Cleared by onSocketDisconnect, connectSocket and
     * onAppBackgrounded.
     */
    var socketBusy: Boolean = false
    /**
     * Set by onSocketError; on the next connect that passes the socketBusy check, a non-empty
     * messages list is cleared and reloaded through emitShowMessages, and the flag is reset.
     */
    var hasPendingLoad: Boolean = false
    var userImage: String = ""
    var extraChatInfo: String = ""
    var sessionName: String = ""
    /**
     * Compared with "0" together with Constants.SESSPAIDSTATUS: when both are "0" the code
     * notifies 15, otherwise 14; it is also sent to the server as ridat.
     */
    var receiverPaidStatus: String = ""

    /**
     * Carries the five-minute ping chain. cancelPollTimer and onSocketConnect replace it with a
     * new Timer after cancelling, because a cancelled java.util.Timer throws IllegalStateException
     * when asked to schedule again.
     */
    var pollTimer: Timer? = Timer()
    /**
     * Resolved lazily on the first playNotificationSound and reused afterwards, together with
     * ringtone.
     */
    var defaultRingtoneUri: Uri? = null
    var ringtone: Ringtone? = null
    /**
     * Stored by requestChatInterestStatus and read by updateChatInterest and by the 20037 result,
     * where 1 emits the accept text and 3 the decline text.
     */
    var requestType: Int = 0
    /**
     * Index into messages that the 20037 success path removes; the screen must set it to a valid
     * row first, or removeAt throws IndexOutOfBoundsException inside onReceiveResult.
     */
    var pendingMessageIndex: Int = 0

    val apiService: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))
    /**
     * One shared parameter list, cleared and refilled in the same order (member id, receiverId,
     * community id, request type) before each interest call.
     */
    val callParams = ArrayList<String>()
    /**
     * Every interest call this class enqueues is also appended here.
     */
    val pendingCalls = ArrayList<Call<*>>()

    /**
     * The rows the chat screen shows, in order. Besides text rows it holds rows told apart by
     * setViewType (2, 3 and 4 from the interest flow, 5 for date separators built from history).
     * handleSocketMessage changes it on the main thread.
     */
    val messages = ArrayList<Message>()
    val messageLimit = 600
    /**
     * Partner id. emitShowMessages sends nothing while it is empty, and header events for the open
     * chat are handled only when both receiverId and senderId are non-empty.
     */
    var receiverId: String = ""
    /**
     * Own id as it appears in incoming events (id or rid) and in the typing emits; other emits use
     * Constants.MATRIID instead.
     */
    var senderId: String = ""
    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs this
     * object; it runs retryRunnable after the typing delay.
     */
    val handler = Handler()

    /**
     * Only the socket instance is obtained here; listeners and the connection come later from
     * connectSocket.
     */
    init {
        socket = SocketConfig().socket
    }

    /**
     * Event names and header values exchanged with the chat server; they are compared with the
     * server's strings, so a changed value stops the matching emit or branch from working.
     */
    companion object {
        //    Events from client
        const val sendEvent = "sendmsg"
        /**
         * Used by emitDeliveredAck; emitDelivered sends its "delivered" header on readMsgEvent
         * instead.
         */
        const val deliveredEvent = "delivered"
        const val readMsgEvent = "readMsg"
        const val showMsgEvent = "showmsg"
        const val typingEvent = "typing"
        const val loginEvent = "login"
        const val receiveMsgEvent = "receivemsg"
        const val updateStatusEvent = "updateuserstatus"

        //    Events to client
        const val chatReceiveEvent = "chatrecive"
        /**
         * chatReceiveEvent, readAllResEvent and clientMsgEvent all go to onSocketMessage, so
         * handleSocketMessage tells payloads apart by their JSON keys, never by event name.
         */
        const val readAllResEvent = "readAllMsgRes"
        const val monitorResEvent = "monitorserversRes"
        const val logoutResEvent = "logoutResponse"
        const val trackResEvent = "TrackResponse"
        const val clientMsgEvent = "clientchatmsg"


        //    Header types
        const val sendHeader = "send"
        /**
         * Used as the header value, as the JSON key that carries the typing flag, and as the event
         * name in sendOnlineStatus; its value equals typingEvent.
         */
        const val typingHeader = "typing"
        const val deliveredHeader = "delivered"
        const val readHeader = "readMsg"
        const val readAllHeader = "readAllMsg"
    }

    /**
     * Plays the default notification sound. The Uri and Ringtone are cached in fields, so later
     * calls replay the same Ringtone; any failure is reported to ExceptionTrack and otherwise
     * ignored.
     */
    fun playNotificationSound() {
        try {
            if (defaultRingtoneUri == null)
                defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            if (ringtone == null)
                ringtone = RingtoneManager.getRingtone(CommunityApplication.getInstance().context, defaultRingtoneUri)
            // RingtoneManager.getRingtone can return null; then nothing plays and the next call
            // tries to resolve the ringtone again.
            ringtone?.play()
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackChatCatch(e)
            e.message?.let {  }
        }
    }

    /**
     * Sends a receipt for one incoming message of the open chat: the header is "delivered" but the
     * event is readMsgEvent, and rid is receiverId, whereas emitDeliveredAck targets the id found
     * in the payload. The payload must contain msgtime, or getString throws JSONException.
     */
    fun emitDelivered(json: JSONObject) {
        // Without network only a toast is shown; posting it to the main looper lets it work
        // whatever thread calls this.
        if (CommonUtilities.getInstance().checkIsNetAvailable(CommunityApplication.getInstance().context)) {
            // With network but a dropped socket, the receipt is not sent and nothing is queued for
            // later.
            if (socket.connected()) {
                socket.emit(readMsgEvent, org.json.JSONObject().put("header", "delivered").put("id", Constants.MATRIID).put("rid", receiverId)
                        .put("msgtime", json.getString("msgtime")).put("AppVersion", Constants.AppVersion).put("PackageName", Constants.PackageName).put("UpdateOnlineStatus", "0").put("DeviceVersion", Constants.osVersion).toString())
                ("Socket emit>>" + readMsgEvent + "\n json:" + org.json.JSONObject().put("header", "delivered")
                        .put("id", Constants.MATRIID).put("rid", receiverId).put("msgtime", json.getString("msgtime")).put("AppVersion", Constants.AppVersion).put("PackageName", Constants.PackageName).put("UpdateOnlineStatus", "0").put("DeviceVersion", Constants.osVersion))
            }
        } else {
            Handler(Looper.getMainLooper()).post{toastNoNetworkOnDelivered()}
        }
    }

    /**
     * Shows the shared network_msg toast; the seven toastNoNetwork methods have identical bodies
     * and differ only in their caller.
     */
    fun toastNoNetworkOnDelivered(){
        CommonUtilities.getInstance().displayToastMessage(CommunityApplication.getInstance().resourceProvider.getString(R.string.network_msg),CommunityApplication.getInstance().context)
    }

    /**
     * Sends the chat_interest text and appends it locally as the member's own sent row, then
     * notifies 0, then 15 and 4 when both sides are unpaid ("0") or 14 and 5 otherwise, and
     * finally 2. Called for interest status 0 and for a noprevmsg reply in state 4.
     */
    fun showChatInterestMessage() {
        // Set here too because emitSendMessage updates sentDate only when connected; this way the
        // local row always has a time.
        updateSentDate()
        emitSendMessage(CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_interest))
        currentMessage = Message(CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_interest), true, 1)
        currentMessage.setsentTime(sentDate)
        currentMessage.setisSent(true)
        messages.add(currentMessage)
        setChanged()
        notifyObservers(0)
        if (Constants.SESSPAIDSTATUS.equals("0", true) && receiverPaidStatus.equals("0", true)) {
            setChanged()
            notifyObservers(15)
            setChanged()
            notifyObservers(4)
        } else {
            setChanged()
            notifyObservers(14)
            setChanged()
            notifyObservers(5)
        }
        setChanged()
        notifyObservers(2)
    }

    /**
     * Emits a send event carrying the text, both paid statuses, the current time in milliseconds
     * and the profile string from buildCbsChatInfo. It does not touch messages: an own row is
     * added when a send header with id senderId and rid receiverId reaches handleSocketMessage.
     */
    fun emitSendMessage(message: String) {
        if (CommonUtilities.getInstance().checkIsNetAvailable(CommunityApplication.getInstance().context)) {
            if (socket.connected()) {
                // Refreshed so senttime is the moment of this emit.
                updateSentDate()
                socket.emit(sendEvent,
                        org.json.JSONObject().put("header", "send").put("id", Constants.MATRIID).put("userImage", userImage).put("sessionname", sessionName)
                                .put("senttime", sentDate).put("message", message).put("time", System.currentTimeMillis().toString()).put("idat", Constants.SESSPAIDSTATUS)
                                .put("ridat", receiverPaidStatus).put("rid", receiverId).put("cbsChatInfo", buildCbsChatInfo()).put("clientEmit", "1")
                                .put("AppVersion", Constants.AppVersion).put("PackageName", Constants.PackageName).put("UpdateOnlineStatus", "0").put("DeviceVersion", Constants.osVersion).toString())
                ("Socket emit>>" + sendEvent + "\n Json:" + org.json.JSONObject().put("header", "send").put("id", Constants.MATRIID).put("userImage", userImage).put("sessionname", sessionName)
                        .put("senttime", sentDate).put("message", message).put("time", System.currentTimeMillis().toString()).put("idat", Constants.SESSPAIDSTATUS)
                        .put("ridat", receiverPaidStatus).put("rid", receiverId).put("cbsChatInfo", buildCbsChatInfo()).put("clientEmit", "1")
                        .put("AppVersion", Constants.AppVersion).put("PackageName", Constants.PackageName).put("UpdateOnlineStatus", "0").put("DeviceVersion", Constants.osVersion))
            }
        } else {
            Handler(Looper.getMainLooper()).post{toastNoNetworkOnSend()}
        }
    }

    fun toastNoNetworkOnSend(){
        CommonUtilities.getInstance().displayToastMessage(CommunityApplication.getInstance().resourceProvider.getString(R.string.network_msg),CommunityApplication.getInstance().context)
    }

    /**
     * A new SimpleDateFormat per call keeps the formatter off shared state, since SimpleDateFormat
     * is not thread-safe; the result uses the device's default time zone and locale.
     */
    fun updateSentDate() {
        sentDate = SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(Calendar.getInstance().time)
    }

    /**
     * Attaches the listener objects that unregisterSocketListeners removes; off matches by
     * reference, so these must stay the same val instances. connectSocket unregisters before
     * calling this, so listeners are not attached twice.
     */
    fun registerSocketListeners() {
        socket.on("connect", onSocketConnect)
        socket.on("disconnect", onSocketDisconnect)
        // connect_error and connect_timeout share onSocketError.
        socket.on("connect_error", onSocketError)
        socket.on("connect_timeout", onSocketError)

        socket.on(chatReceiveEvent, onSocketMessage)
        socket.on(readAllResEvent, onSocketMessage)
        socket.on(monitorResEvent, onMonitorServersResponse)
        socket.on(logoutResEvent, onLogoutResponse)
        socket.on(trackResEvent, onTrackResponse)
        socket.on(clientMsgEvent, onSocketMessage)
    }

    /**
     * Disconnects and detaches everything registered in registerSocketListeners; connectSocket
     * runs it first, so each reconnect starts from a closed socket.
     */
    fun unregisterSocketListeners() {
        socket.disconnect()
        socket.off("connect", onSocketConnect)
        socket.off("disconnect", onSocketDisconnect)
        socket.off("connect_error", onSocketError)
        socket.off("connect_timeout", onSocketError)

        socket.off(chatReceiveEvent, onSocketMessage)
        socket.off(readAllResEvent, onSocketMessage)
        socket.off(monitorResEvent, onMonitorServersResponse)
        socket.off(logoutResEvent, onLogoutResponse)
        socket.off(trackResEvent, onTrackResponse)
        socket.off(clientMsgEvent, onSocketMessage)
    }

    /**
     * Stops any pending ping. Only acts when pollTimer is non-null; the new Timer lets the next
     * schedulePing succeed, since a cancelled Timer rejects new tasks.
     */
    fun cancelPollTimer() {
        pollTimer?.let {
            it.cancel()
            pollTimer = Timer()
        }
    }

    /**
     * Posts or replaces a notification under the fixed id 1000 that opens HomeScreenActivity with
     * the ChatNotify extra. messageCount fills the subtext and setNumber, and any failure is
     * reported and swallowed.
     */
    fun showChatNotification(messageCount: Int, context: Context) {
        try {
            val launchIntent = Intent(context, HomeScreenActivity::class.java)
            launchIntent.putExtra("ChatNotify", true)
            // NEW_TASK is required to start an activity from a non-activity Context; with
            // CLEAR_TASK the existing task is cleared, so HomeScreenActivity becomes its root.
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Request code 0 with FLAG_UPDATE_CURRENT means every call updates the extras of the
            // same PendingIntent.
            val launchPending = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val importance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationManager.IMPORTANCE_HIGH else NotificationCompat.PRIORITY_MAX
            // The channel id here must match the NotificationChannel created below, or on O and
            // later the notification has no channel.
            val builder = NotificationCompat.Builder(context, "channel-01")
            builder.setSmallIcon(R.drawable.notification_icon)
            builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher))
            builder.setContentTitle("New Chat Message")
            builder.setContentText(CommunityApplication.getInstance().resourceProvider.getString(R.string.tap_view_chat_msg))

            // Example: messageCount 3 gives the subtext "+3 new Chat Message(s)" and setNumber(3).
            builder.setSubText("+$messageCount new Chat Message(s)")
            builder.setAutoCancel(true)
            builder.setPriority(importance)

            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(CommunityApplication.getInstance().resourceProvider.getString(R.string.tap_view_chat_msg))
            builder.setStyle(bigTextStyle)
            builder.setContentIntent(launchPending)
            builder.setNumber(messageCount)

            val notification = builder.build()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists is allowed, so this runs on every
                // call; it must happen before notify.
                val channel = NotificationChannel("channel-01", "New Chat Message", NotificationManager.IMPORTANCE_DEFAULT)
                manager.createNotificationChannel(channel)
            }
            // The fixed id makes each newer chat notification replace the previous one instead of
            // stacking.
            manager.notify(1000, notification)

        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackChatCatch(e)
            e.message?.let {  }
        }
    }

    /**
     * Joins profile fields with the "^|" separator in a fixed order, so position is the only way
     * the fields can be told apart; some positions hold literal words (age, district,
     * photo_set_status, occupation_set_status) instead of values. Example: MATRIID "A1" and
     * sessionName "S" give a string starting "A1^|S^|". A null field turns into the text "null".
     */
    fun buildCbsChatInfo(): String {
        try {
            return Constants.MATRIID + "^|" + sessionName + "^|" + Constants.USER_GENDER + "^|age^|" +
                    Constants.User_maritalStatus + "^|" + Constants.religion + "^|" +
                    Constants.castID + "^|" + Constants.motherTongue + "^|" + Constants.education +
                    "^|" + extraChatInfo + "^|" + Constants.state + "^|district^|" + userImage + "^|" + Constants.PUBLISHSTATUS + "^|" + Constants.SESSPAIDSTATUS +
                    "^|photo_set_status^|occupation_set_status"
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackChatCatch(e)
            e.message?.let {  }
        }
        // Reached only when building the string throws; callers then send an empty cbsChatInfo.
        return ""
    }

    //1 in 5 min
    fun schedulePing() {
        // Schedules a single ping; the task calls schedulePing again at its end, which keeps a
        // chain of one-shot tasks on pollTimer.
        try {
            // The delay 1000 * 60 * 5.toLong() is 300000 ms: 5.toLong() binds first, and the Int
            // product 60000 is widened to Long when multiplied by it.
            pollTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's own background thread, not the main thread.
                    if (CommonUtilities.getInstance().checkIsNetAvailable(CommunityApplication.getInstance().context)) {
                        if (socket.connected()) {
                            // The ping payload carries only the member id under "matriid".
                            socket.emit(updateStatusEvent, org.json.JSONObject().put("matriid", Constants.MATRIID).toString())
                            ("Socket emit>>" + updateStatusEvent + "\n json:" + org.json.JSONObject().put("matriid", Constants.MATRIID))
                        } else if (CommunityApplication.getInstance().chatViewModel != null) {
                            // With the network up but the socket down, the chain is cancelled and
                            // a connect is attempted; a successful connect reaches
                            // onSocketConnect, which makes a new Timer and schedules the chain
                            // again.
                            pollTimer?.cancel()
                            socket.connect()
                        }
                    }
                    // Rescheduled at the end of each run, so without a cancel the ping repeats
                    // every five minutes even while the network is down.
                    schedulePing()
                }
            }, 1000 * 60 * 5.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the server for this conversation's previous messages (chckPrevMsg "1") and the
     * partner's online status (GetOnlineStatus "1"); receivemsg and noprevmsg payloads are handled
     * in handleSocketMessage.
     */
    fun emitShowMessages() {
        if (CommonUtilities.getInstance().checkIsNetAvailable(CommunityApplication.getInstance().context)) {
            // With an empty receiverId or a dropped socket, the else branch notifies 22 and calls
            // connectSocket; the request itself is not queued.
            if (socket.connected() && receiverId.isNotEmpty()) {
                socket.emit(showMsgEvent,
                        org.json.JSONObject().put("header", "showmsg").put("id", Constants.MATRIID).put("rid", receiverId)
                                .put("from", "buddylist").put("chckPrevMsg", "1").put("AppVersion", Constants.AppVersion).put("PackageName", Constants.PackageName).put("GetOnlineStatus", "1").put("UpdateOnlineStatus", "0").put("DeviceVersion", Constants.osVersion).toString())

                ("Socket emit>>" + showMsgEvent + "\n Json:" + org.json.JSONObject().put("header", "showmsg").put("id", Constants.MATRIID).put("rid", receiverId)
                        .put("from", "buddylist").put("chckPrevMsg", "1").put("AppVersion", Constants.AppVersion).put("PackageName", Constants.PackageName).put("GetOnlineStatus", "1").put("UpdateOnlineStatus", "0").put("DeviceVersion", Constants.osVersion))
                // An empty list at request time gets 22, 23 and 2 at once, before any reply
                // arrives.
                if (messages.isEmpty()) {
                    setChanged()
                    notifyObservers(22)
                    setChanged()
                    notifyObservers(23)
                    setChanged()
                    notifyObservers(2)
                }
            } else {
                setChanged()
                notifyObservers(22)
                // connectSocket rebuilds the listeners and connects again, so this also restarts a
                // socket that has not finished connecting.
                connectSocket()
            }
        } else {
            Handler(Looper.getMainLooper()).post{toastNoNetworkOnShowMsg()}
        }
    }

    fun toastNoNetworkOnShowMsg(){
        CommonUtilities.getInstance().displayToastMessage(CommunityApplication.getInstance().resourceProvider.getString(R.string.network_msg),CommunityApplication.getInstance().context)
    }

    /**
     * Tells whether an incoming send event repeats what is already shown. It is true when the only
     * row is the member's own chat_interest text. Otherwise, when the last row has a message id,
     * it compares that id with id + "_" + msgtime from the payload: last id "M1_100" with id M1
     * and msgtime 100 gives true, msgtime 101 gives false. An empty list, a last row without id,
     * or a missing key (reported) gives false.
     */
    fun isDuplicateMessage(json: JSONObject): Boolean {
        try {
            if (messages.size > 0 && messages.size == 1 &&
                    messages[0].getMessage().equals(CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_interest), true) && messages[0].isSelf()) {
                return true
            } else if (messages.size > 0 && messages[messages.size - 1].getmessageId() != null && messages.size > 0) {
                if (messages[messages.size - 1].getmessageId() == json.getString("id") + "_" + json.getString("msgtime")) {
                    messages[messages.size - 1].setmessageId(json.getString("id") + "_" + json.getString("msgtime"))
                    return true
                } else {
                    messages[messages.size - 1].setmessageId(json.getString("id") + "_" + json.getString("msgtime"))
                    return false
                }
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackChatCatch(e)
            e.message?.let {  }
        }
        return false
    }

    /**
     * Any Retrofit failure, whatever the request code, shows the connection_timeout text through
     * code 11; requestCode and error are not read.
     */
    override fun onReceiveError(requestCode: Int, error: String) {
        errorMessage = CommunityApplication.getInstance().resourceProvider.getString(R.string.connection_timeout)
        setChanged()
        notifyObservers(11)
    }

    /**
     * Handles the two interest requests: 2036, the status query from requestChatInterestStatus,
     * and 20037, the answer from updateChatInterest. Both parse a ChatEIResponseModel and branch
     * on RESPONSECODE: "200" is success, "626" notifies 20, "928" shows ERRORDESC with 21, and
     * anything else notifies 11.
     */
    override fun onReceiveResult(requestCode: Int, response: retrofit2.Response<*>) {
        when (requestCode) {
            2036 -> {
                val baseModel = RetrofitConnect.getInstance().dataConvertor(response, ChatEIResponseModel::class.java) as ChatEIResponseModel
                if (baseModel.RESPONSECODE.equals("200", true)) {
                    setChanged()
                    // 16 goes out for every 200 reply before STATUS is examined.
                    notifyObservers(16)
                    // A blank STATUS ends here with only 2, which also keeps toInt below from
                    // failing on an empty string.
                    if (baseModel.STATUS.trim().isEmpty()) {
                        setChanged()
                        notifyObservers(2)
                        return
                    }
                    // STATUS must be a whole number; anything else throws NumberFormatException
                    // from toInt, which this method does not catch.
                    chatInterestState = baseModel.STATUS.toInt()
                    ("Socket Chat Monitoruser Interest Service" + chatInterestState)
                    // Each state prepares the list before history arrives: 1 just loads history; 3
                    // and 5/7 build rows locally and set skipNextEvent; 4 loads history and sends
                    // the paid codes; 0 sends the interest message; any other value only notifies
                    // 2.
                    when (chatInterestState) {
                        1 -> emitShowMessages()
                        // Builds two rows: the chat_interest row dated DATE_SENT, whose second
                        // Message argument is true when RECEIVER equals receiverId, and a view
                        // type 4 row dated DATE_REPLIED, marked self when RECEIVER equals senderId
                        // and otherwise given userName. Both dates are unix seconds formatted with
                        // flag 4.
                        3 -> {
                            // Set before emitShowMessages so that the next presence or history
                            // payload does not add rows on top of the two built here.
                            skipNextEvent = true
                            emitShowMessages()
                            sentDate = baseModel.DATE_SENT
                            currentMessage = Message(CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_interest), baseModel.RECEIVER.equals(receiverId, true), 1)
                            currentMessage.setsentTime(formatSentDate(sentDate, 4))
                            currentMessage.setisRead(true)
                            messages.add(currentMessage)
                            setChanged()
                            notifyObservers(0)

                            currentMessage = Message()
                            if (baseModel.RECEIVER.equals(senderId, true))
                                currentMessage.setSelf(true)
                            else
                                currentMessage.setUserName(userName)

                            sentDate = baseModel.DATE_REPLIED
                            currentMessage.setsentTime(formatSentDate(sentDate, 4))
                            currentMessage.setViewType(4)
                            messages.add(currentMessage)
                            setChanged()
                            notifyObservers(0)
                            setChanged()
                            notifyObservers(2)
                        }
                        4 -> {
                            emitShowMessages()
                            if (Constants.SESSPAIDSTATUS.equals("0", true) && receiverPaidStatus.equals("0", true)){
                                setChanged()
                                notifyObservers(15)
                                setChanged()
                                notifyObservers(4)
                            } else {
                                setChanged()
                                notifyObservers(14)
                                setChanged()
                                notifyObservers(5)
                            }
                            setChanged()
                            notifyObservers(2)
                        }
                        // Builds the partner's chat_interest row (second argument false) and a
                        // view type 2 row with the partner's userName.
                        5, 7 -> {
                            skipNextEvent = true
                            emitShowMessages()
                            currentMessage = Message(CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_interest), false, 1)
                            sentDate = baseModel.DATE_SENT
                            // A blank DATE_SENT is skipped: formatSentDate would fail to parse it,
                            // report the error and return "".
                            if (sentDate.trim().isNotEmpty()) {
                                currentMessage.setsentTime(formatSentDate(sentDate, 4))
                            }
                            messages.add(currentMessage)
                            setChanged()
                            notifyObservers(0)
                            currentMessage = Message()
                            currentMessage.setUserName(userName)
                            currentMessage.setViewType(2)
                            messages.add(currentMessage)
                            setChanged()
                            notifyObservers(0)
                            setChanged()
                            notifyObservers(2)
                        }
                        // Status 0 sends the interest text and shows it through
                        // showChatInterestMessage.
                        0 -> showChatInterestMessage()
                        else -> {
                            setChanged()
                            notifyObservers(2)
                        }
                    }
                } else if (baseModel.RESPONSECODE.equals("626", true)) {
                    setChanged()
                    notifyObservers(20)
                } else if (baseModel.RESPONSECODE.equals("928", true)) {
                    errorMessage = baseModel.ERRORDESC
                    setChanged()
                    notifyObservers(21)
                } else {
                    errorMessage = baseModel.ERRORDESC
                    setChanged()
                    notifyObservers(11)
                }
            }
            // 10 is sent first, whatever the response code.
            20037 -> {
                val baseModel = RetrofitConnect.getInstance().dataConvertor(response, ChatEIResponseModel::class.java) as ChatEIResponseModel
                setChanged()
                notifyObservers(10)

                if (baseModel.RESPONSECODE.equals("200", true)) {
                    // Refreshed before the accept or decline text goes out; emitSendMessage
                    // refreshes it again when connected.
                    updateSentDate()
                    // requestType 1 emits chat_accepte_req, sets state 1 and sends 15 or 14 from
                    // the paid check; 3 emits chat_decline_req and sets state 3. Any other value
                    // sends no text but still reloads history and removes the row.
                    if (requestType == 1) {
                        emitSendMessage(CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_accepte_req))
                        chatInterestState = 1
                        if (Constants.SESSPAIDSTATUS.equals("0", true) && receiverPaidStatus.equals("0", true)){
                            setChanged()
                            notifyObservers(15)
                        } else {
                            setChanged()
                            notifyObservers(14)
                        }
                    } else if (requestType == 3) {
                        emitSendMessage(CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_decline_req))
                        chatInterestState = 3
                    }
                    emitShowMessages()
                    // Set so the first presence or history payload after this reload is skipped.
                    skipNextEvent = true
                    // Removes the row the answer was given on; pendingMessageIndex must still
                    // point at it, which holds because updateChatInterest does not clear messages.
                    messages.removeAt(pendingMessageIndex)
                    setChanged()
                    notifyObservers(0)
                } else if (baseModel.RESPONSECODE.equals("626", true)) {
                    setChanged()
                    notifyObservers(20)
                } else if (baseModel.RESPONSECODE.equals("928", true)) {
                    errorMessage = baseModel.ERRORDESC
                    setChanged()
                    notifyObservers(21)
                } else {
                    errorMessage = CommunityApplication.getInstance().resourceProvider.getString(R.string.alert_something_wrong)
                    setChanged()
                    notifyObservers(11)
                }
            }
        }
    }

    /**
     * Starts loading a conversation, only while the socket is connected: clears messages, stores
     * requestType and queries the interest status under code 2036, whose reply drives
     * onReceiveResult. With a dropped socket it does nothing and notifies nothing.
     */
    fun requestChatInterestStatus(requestType: Int) {
        if (socket.connected()) {
            if (messages.isNotEmpty()) {
                messages.clear()
            }
            this.requestType = requestType
            // getRetroFitParameters receives the list together with the request code, so the order
            // member id, partner id, community id, request type must be kept.
            callParams.clear()
            callParams.add(Constants.MATRIID)
            callParams.add(receiverId)
            callParams.add(Constants.COMMUNITYID)
            callParams.add(requestType.toString())
            val call = apiService.getChatInterestStatus(UrlGenerator.getRetrofitRequestUrlForPost(2036),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(callParams, 2036))
            pendingCalls.add(call)
            RetrofitConnect.getInstance().AddToEnqueue(call, this, 2036)
        }
    }

    /**
     * Sends the member's answer to the partner's chat request: requestType 1 accepts and 3
     * declines; the screen sets it and pendingMessageIndex first. The result arrives in
     * onReceiveResult with code 20037.
     */
    fun updateChatInterest() {
        // Same parameters as the status query; unlike requestChatInterestStatus this checks
        // neither the socket nor clears messages, so pendingMessageIndex still points into the
        // current list.
        callParams.clear()
        callParams.add(Constants.MATRIID)
        callParams.add(receiverId)
        callParams.add(Constants.COMMUNITYID)
        callParams.add(requestType.toString())
        val call = apiService.getChatInterestStatus(UrlGenerator.getRetrofitRequestUrlForPost(20037),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(callParams, 20037))
        pendingCalls.add(call)
        RetrofitConnect.getInstance().AddToEnqueue(call, this, 20037)
    }

    /**
     * Restarts the socket: with network and an initialized socket it disconnects and detaches
     * listeners, clears socketBusy, reattaches listeners and connects. Without network it only
     * toasts.
     */
    fun connectSocket() {
        if (CommonUtilities.getInstance().checkIsNetAvailable(CommunityApplication.getInstance().context)) {
            if (::socket.isInitialized) {
                unregisterSocketListeners()
                // Cleared between unregister and register so the connect event of the new
                // connection passes the !socketBusy check in onSocketConnect and logs in again.
                socketBusy = false
                registerSocketListeners()
                // connect returns at once; the login happens later in onSocketConnect, on the
                // socket's thread.
                socket.connect()
            } else if (::socket.isInitialized && !socket.connected()) {
                errorMessage = CommunityApplication.getInstance().resourceProvider.getString(R.string.alert_technical_issue)
                socketBusy = false
                setChanged()
                notifyObservers(8)
            } else {
                CommunityApplication.getInstance().initChatSocket()
            }
        } else {
            Handler(Looper.getMainLooper()).post{toastNoNetworkOnConnect()}
        }
    }

    /**
     * The app came back to the foreground (ApplicationLifecycleHandler): the socket connects again,
     * which logs the member in and restarts the status ping.
     */
    fun onAppForegrounded() {
        connectSocket()
    }

    /**
     * The app went to the background or the screen was locked (ApplicationLifecycleHandler): the
     * ping stops and the socket disconnects, so the member shows as offline. The disconnect
     * listener is removed at once, so the session's log-in mark (socketBusy) is cleared here for
     * the next connect to log in again.
     */
    fun onAppBackgrounded() {
        // Cancelled before the disconnect: a ping firing afterwards would find the socket down and
        // call socket.connect again.
        cancelPollTimer()
        unregisterSocketListeners()
        socketBusy = false
    }

    fun toastNoNetworkOnConnect(){
        CommonUtilities.getInstance().displayToastMessage(CommunityApplication.getInstance().resourceProvider.getString(R.string.network_msg),CommunityApplication.getInstance().context)
    }

    /**
     * False when the socket field is not initialized or the socket is not connected, so callers
     * can read it without risking UninitializedPropertyAccessException.
     */
    val isSocketConnected: Boolean get() {
        var isConnected = false
        if (::socket.isInitialized) {
            if (socket.connected())
                isConnected = true
        }
        return isConnected
    }

    /**
     * Runs on the socket thread for each connect event. On the first connect of a session
     * (socketBusy false) it logs in with the profile string, sends a receive header, restarts the
     * ping on a new Timer, notifies 17 and 9, reloads history if an earlier error set
     * hasPendingLoad, and marks the session logged in. While socketBusy is true, connect events do
     * nothing.
     */
    val onSocketConnect = Emitter.Listener {
        if (!socketBusy) {
            try {
                if (!CommonUtilities.getInstance().checkIsNetAvailable(CommunityApplication.getInstance().context)){
                    Handler(Looper.getMainLooper()).post{toastNoNetworkOnLogin()}
                } else {
                    // login and receive are emitted back to back, and the ping chain restarts only
                    // after both.
                    if (socket.connected()) {
                        socket.emit(loginEvent,
                                org.json.JSONObject().put("header", "login").put("id", Constants.MATRIID).put("LoginInfo", "")
                                        .put("cbsChatInfo", buildCbsChatInfo()).put("AppVersion", Constants.AppVersion).put("PackageName", Constants.PackageName).put("UpdateOnlineStatus", "0").put("DeviceVersion", Constants.osVersion).toString())
                        ("Socket emit>>" + loginEvent + "\n json:" + org.json.JSONObject().put("header", "login")
                                .put("id", Constants.MATRIID).put("LoginInfo", "").put("cbsChatInfo", buildCbsChatInfo()).put("AppVersion", Constants.AppVersion)
                                .put("PackageName", Constants.PackageName).put("UpdateOnlineStatus", "0").put("DeviceVersion", Constants.osVersion))

                        socket.emit(receiveMsgEvent,
                                org.json.JSONObject().put("header", "receive").put("id", Constants.MATRIID).put("AppVersion", Constants.AppVersion).put("PackageName", Constants.PackageName).put("UpdateOnlineStatus", "0").put("DeviceVersion", Constants.osVersion).toString())
                        ("Socket emit>>" + receiveMsgEvent + "\n json:" + org.json.JSONObject().put("header", "receive").put("id", Constants.MATRIID)
                                .put("AppVersion", Constants.AppVersion).put("PackageName", Constants.PackageName).put("UpdateOnlineStatus", "0").put("DeviceVersion", Constants.osVersion))

                        // Cancel-and-replace before schedulePing leaves one ping chain per
                        // connection; scheduling on a cancelled Timer would throw.
                        pollTimer?.let {
                            it.cancel()
                            pollTimer = Timer()
                        }
                        schedulePing()
                    }
                }
            } catch (e: Exception) {
                // An exception while building or emitting skips the rest of the login, but the
                // notifications below still run.
                e.printStackTrace()
            }
            // 17 and 9 sit outside the try, so they are sent even when the network check failed
            // and no login was emitted.
            setChanged()
            notifyObservers(17)
            setChanged()
            notifyObservers(9)
            // The reload is posted to the main thread, where messages is changed elsewhere; it
            // clears the list, notifies 0 and asks for the history again.
            if (messages.size > 0 && hasPendingLoad) {
                Handler(Looper.getMainLooper()).post {
                    messages.clear()
                    setChanged()
                    notifyObservers(0)
                    emitShowMessages()
                }
            }
            // Until this line runs, handleSocketMessage drops every payload, because it only acts
            // while socketBusy is true.
            socketBusy = true
            hasPendingLoad = false
        }
    }

    fun toastNoNetworkOnLogin(){
        CommonUtilities.getInstance().displayToastMessage(CommunityApplication.getInstance().resourceProvider.getString(R.string.network_msg),CommunityApplication.getInstance().context)
    }
    /**
     * Only clears socketBusy, so the next connect event logs in again; it notifies nothing and
     * does not reconnect.
     */
    val onSocketDisconnect = Emitter.Listener {
        if (socketBusy) {
            socketBusy = false
        }
    }

    /**
     * Posted by emitTypingMessage; the same instance is removed and posted again on each call, so
     * it runs once, 3000 ms after the last call.
     */
    val retryRunnable = Runnable {
        sendOnlineStatus()
    }
    /**
     * Handles connect_error and connect_timeout. Before login (socketBusy false) it picks
     * network_msg or alert_technical_issue for errorMessage, sets hasPendingLoad so the next
     * successful connect reloads history, and notifies 22 then 8. After login no error is shown.
     */
    val onSocketError = Emitter.Listener {
        if (!socketBusy) {
            errorMessage = if (!CommonUtilities.getInstance().isNetAvailable(CommunityApplication.getInstance().context)) {
                    CommunityApplication.getInstance().resourceProvider.getString(R.string.network_msg)
            } else {
                CommunityApplication.getInstance().resourceProvider.getString(R.string.alert_technical_issue)
            }
            socketBusy = false
            hasPendingLoad = true
            setChanged()
            notifyObservers(22)
            setChanged()
            notifyObservers(8)
        }
        // Socket.IO passes the error as the first argument; the is-check guards the cast, and the
        // log is written only while the network is available.
        if (it.isNotEmpty() && it[0] is Exception && CommonUtilities.getInstance().isNetAvailable(CommunityApplication.getInstance().context)) {
            ExceptionTrack.getInstance().TrackChatConnectLog(it[0] as Exception, it[0].toString() + "--" + socket.id(), 1)
        }
    }

    /**
     * Socket.IO calls its listeners on its own thread; the message is handled on the main thread,
     * where the chat list reads messages.
     */
    val onSocketMessage = Emitter.Listener { args -> Handler(Looper.getMainLooper()).post { handleSocketMessage.call(*args) } }

    /**
     * Processes one server payload on the main thread, only after login (socketBusy). Only a
     * String first argument is handled, parsed as JSON. A SetCookie key skips everything but the
     * final notifications; otherwise a presence value is handled first, then exactly one of header
     * events, receivemsg history, noprevmsg or errormsg, checked in that order.
     */
    val handleSocketMessage = Emitter.Listener {
        if (socketBusy) {
            if (it[0] is String) {
                val json = org.json.JSONObject(it[0].toString())
                ("Socket Receive  <<$json")
                if (!json.has("SetCookie")) {
                    if (json.has("OnlineStatus") || json.has("memonlinestatus")) {
                        // OnlineStatus wins when both presence keys are present.
                        val key = if (json.has("OnlineStatus")) "OnlineStatus" else "memonlinestatus"
                        val onlineStatus = json.getString(key)
                        // Values other than "1" or "0" leave isUserOnline as it was and notify
                        // neither 6 nor 7.
                        when {
                            onlineStatus.equals("1", true) -> {
                                isUserOnline = true
                                setChanged()
                                notifyObservers(6)
                            }
                            onlineStatus.equals("0", true) -> {
                                isUserOnline = false
                                setChanged()
                                notifyObservers(7)
                            }
                        }
                        // 1 goes out only when the interest state is 1 and the partner is online.
                        if (chatInterestState == 1 && isUserOnline) {
                            setChanged()
                            notifyObservers(1)
                        }
                        // 2 goes out when both sides are unpaid, the state is not 1, or the
                        // partner just went offline; with state 1, a paid side and an online
                        // partner, only 1 is sent.
                        if ((Constants.SESSPAIDSTATUS.equals("0", true) && receiverPaidStatus.equals("0", true)) || (chatInterestState != 1||json.getString(key).equals("0",true))) {
                            setChanged()
                            notifyObservers(2)
                        }
                        setChanged()
                        notifyObservers(22)
                        // When a presence payload arrives first it consumes the flag and ends
                        // handling of that whole payload; otherwise the receivemsg branch consumes
                        // it.
                        if (skipNextEvent) {
                            skipNextEvent = false
                            return@Listener
                        }
                    }
                    if (json.has("header")) {
                        // While the chat screen is hidden, live send events from anyone but this
                        // member raise a notification instead of changing messages. The sender id
                        // is added to Constants.msgCountArray once, so the count is the number of
                        // distinct senders; the sound plays, and a paid member's badge updates,
                        // only for a new sender.
                        if (MvvmChatScreen.isChatScreenHidden()) {
                            if (json.getString("header").equals(sendHeader, false)) {
                                // compareTo with ignoreCase false is zero only for an exact match,
                                // so only this member's own events are skipped here.
                                if (json.get("id").toString().compareTo(Constants.MATRIID, false) != 0) {
                                    if (Constants.msgCountArray.contains(json.get("id").toString().trim().toString())) {
                                    } else {
                                        Constants.msgCountArray.add(json.get("id").toString())
                                        if (Constants.SESSPAIDSTATUS.equals("1", true)) {
                                            CommonUtilities.getInstance().setBadge(CommunityApplication.getInstance().appContext, 3, Constants.msgCountArray.size)
                                        }
                                        playNotificationSound()
                                    }
                                    // The notification, 19 and the ack are sent for every such
                                    // message, using the distinct-sender count.
                                    showChatNotification(Constants.msgCountArray.size, CommunityApplication.getInstance().context)
                                    setChanged()
                                    notifyObservers(19)
                                    emitDeliveredAck(json)
                                }
                            }
                        } else if (receiverId.isNotEmpty() && senderId.isNotEmpty()) {
                            // A typing header from the partner to this member with typing "1"
                            // gives 12; every other header event, sends included, gives 13.
                            if(json.getString("header") == typingHeader && json.get("rid").toString().equals(Constants.MATRIID, true) &&
                                    json.get("id").toString().equals(receiverId, true) &&
                                    json.get(typingHeader).toString().equals("1", true)) {
                                setChanged()
                                notifyObservers(12)
                            } else {
                                setChanged()
                                notifyObservers(13)
                            }

                            //Send Message
                            if (json.getString("header").equals(sendHeader, true) &&
                                    (json.get("id").toString().equals(receiverId, true) && json.get("rid").toString().equals(senderId, true))) {
                                setChanged()
                                notifyObservers(9)
                                setChanged()
                                notifyObservers(6)
                                if (json.getString("message").trim().toString().equals(CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_interest), true)) {
                                    if (!isDuplicateMessage(json)) {
                                        currentMessage = Message(json.getString("message").replace("\n".toRegex(), ""), true, 1)
                                        currentMessage.setsentTime(json.getString("senttime"))
                                        currentMessage.setmessageId(json.getString("id") + "_" + json.getString("msgtime"))
                                        if (json.has("senttime") && json.getString("senttime") != null && json.getString("senttime").trim().toString().isNotEmpty()) {
                                            currentMessage.setisSent(true)
                                        }
                                        messages.add(currentMessage)
                                        setChanged()
                                        notifyObservers(0)
                                        setChanged()
                                        notifyObservers(2)
                                        setChanged()
                                        notifyObservers(14)
                                        emitDeliveredAck(json)
                                        emitDelivered(json)
                                        if (json.has("ChatRequestWith") && json.getString("ChatRequestWith") == null) {
                                            currentMessage = Message(json.getString("message").replace("\n".toRegex(), ""), false, 2)
                                            currentMessage.setsentTime(json.getString("senttime").replace("<span class=\"cometchat_ts\"> ".toRegex(), "").replace("</span>".toRegex(), ""))
                                            messages.add(currentMessage)
                                            setChanged()
                                            notifyObservers(0)
                                        }
                                    }
                                } else if (json.getString("message").trim().toString().equals(
                                                CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_accepte_req), true)) {
                                    // The partner accepted: state becomes 1 and a view type 3 row
                                    // with the partner's name is added. idat and ridat from the
                                    // payload, not the local fields, choose between 2 then 15 and
                                    // 1-or-2 then 14.
                                    chatInterestState = 1
                                    setChanged()
                                    notifyObservers(4)
                                    currentMessage = Message()
                                    currentMessage.setViewType(3)
                                    currentMessage.setUserName(userName)
                                    currentMessage.setSelf(false)
                                    currentMessage.setmessageId(json.getString("id") + "_" + json.getString("msgtime"))
                                    currentMessage.setsentTime(json.getString("senttime"))
                                    messages.add(currentMessage)
                                    setChanged()
                                    notifyObservers(0)
                                    chatInterestState = 1
                                    if (json.getString("idat").equals("0", true) && json.getString("ridat").equals("0", true)) {
                                        setChanged()
                                        notifyObservers(2)
                                        setChanged()
                                        notifyObservers(15)
                                    } else {
                                        setChanged()
                                        if (isUserOnline) {
                                            notifyObservers(1)
                                        } else {
                                            notifyObservers(2)
                                        }
                                        setChanged()
                                        notifyObservers(14)
                                    }
                                } else if (json.getString("message").trim().toString().equals(
                                                CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_decline_req), true)) {
                                    // The partner declined: state becomes 3 and a view type 4 row
                                    // with the partner's name is added; 1 follows when the partner
                                    // is online, otherwise 2.
                                    setChanged()
                                    notifyObservers(4)
                                    chatInterestState = 3
                                    currentMessage = Message()
                                    currentMessage.setUserName(userName)
                                    currentMessage.setSelf(false)
                                    currentMessage.setViewType(4)
                                    currentMessage.setmessageId(json.getString("id") + "_" + json.getString("msgtime"))
                                    currentMessage.setsentTime(json.getString("senttime"))
                                    messages.add(currentMessage)
                                    setChanged()
                                    notifyObservers(0)
                                    setChanged()
                                    if (isUserOnline) {
                                        notifyObservers(1)
                                    } else {
                                        notifyObservers(2)
                                    }
                                } else {
                                    // The paid codes are sent before the duplicate check, so a
                                    // repeated message still updates them but then returns without
                                    // receipts or sound.
                                    if (json.getString("idat").equals("0", true) && json.getString("ridat").equals("0", true)) {
                                        setChanged()
                                        notifyObservers(2)
                                        setChanged()
                                        notifyObservers(15)
                                    } else {
                                        setChanged()
                                        if (isUserOnline) {
                                            notifyObservers(1)
                                        } else {
                                            notifyObservers(2)
                                        }
                                        setChanged()
                                        notifyObservers(14)
                                    }
                                    if (!isDuplicateMessage(json)) {
                                        // Newlines are removed from the text; the row key
                                        // id_msgtime is what isDuplicateMessage compares with the
                                        // next event, e.g. id "P9" and msgtime "1700" give
                                        // "P9_1700".
                                        currentMessage = Message(json.getString("message").replace("\n".toRegex(), ""), false, 1)
                                        currentMessage.setsentTime(json.getString("senttime"))
                                        currentMessage.setmessageId(json.getString("id") + "_" + json.getString("msgtime"))
                                        messages.add(currentMessage)
                                        setChanged()
                                        notifyObservers(0)
                                    } else return@Listener
                                }
                                emitDeliveredAck(json)
                                emitDelivered(json)
                                playNotificationSound()
                            } else if (json.getString("header") == sendHeader && json.get("id").toString().equals(senderId, true) &&
                                    json.get("rid").toString().equals(receiverId, true)) { //Send Message
                                if (json.getString("message").trim().toString().equals(CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_accepte_req), true)) {
                                    setChanged()
                                    notifyObservers(4)
                                    chatInterestState = 1
                                    currentMessage = Message()
                                    currentMessage.setViewType(3)
                                    currentMessage.setUserName(userName)
                                    currentMessage.setSelf(true)
                                    currentMessage.setsentTime(json.getString("senttime"))
                                    currentMessage.setmessageId(json.getString("id") + "_" + json.getString("msgtime"))
                                    messages.add(currentMessage)

                                    setChanged()
                                    notifyObservers(0)
                                    if (json.getString("idat").equals("0", true) && json.getString("ridat").equals("0", true)) {
                                        setChanged()
                                        notifyObservers(2)
                                        setChanged()
                                        notifyObservers(15)

                                    } else {
                                        setChanged()
                                        if (isUserOnline) {
                                            notifyObservers(1)
                                        } else {
                                            notifyObservers(2)
                                        }
                                        setChanged()
                                        notifyObservers(14)
                                    }
                                } else if (json.getString("message").trim().toString().equals(
                                                CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_decline_req), true)) {
                                    setChanged()
                                    chatInterestState = 3
                                    notifyObservers(4)
                                    currentMessage = Message()
                                    currentMessage.setUserName(userName)
                                    currentMessage.setSelf(true)
                                    currentMessage.setViewType(4)
                                    currentMessage.setsentTime(json.getString("senttime"))
                                    currentMessage.setmessageId(json.getString("id") + "_" + json.getString("msgtime"))
                                    messages.add(currentMessage)
                                    setChanged()
                                    notifyObservers(0)
                                    setChanged()
                                    notifyObservers(2)
                                }

                                if (json.getString("idat").equals("0", true) && json.getString("ridat").equals("0", true)) {
                                    setChanged()
                                    notifyObservers(15)
                                } else {
                                    setChanged()
                                    notifyObservers(14)
                                }

                                if (!isDuplicateMessage(json)) {
                                    currentMessage = Message(json.getString("message").replace("\n".toRegex(), ""), true, 1)
                                    currentMessage.setsentTime(json.getString("senttime"))
                                    currentMessage.setmessageId(json.getString("id") + "_" + json.getString("msgtime"))
                                    if (json.has("senttime") && json.getString("senttime") != null && json.getString("senttime").trim().toString().isNotEmpty()) {
                                        currentMessage.setisSent(true)
                                    }
                                    messages.add(currentMessage)
                                    setChanged()
                                    notifyObservers(0)
                                }
                            } else if (json.getString("header") == deliveredHeader && json.get("id").toString().equals(receiverId, true) && json.get("rid").toString().equals(senderId, true)) {//Delivered Message
                                for (msg in messages) {
                                    msg.setisDelivered(true)
                                }
                                setChanged()
                                notifyObservers(0)
                            } else if (json.getString("header") == readHeader && json.get("id").toString().equals(receiverId, true) && json.get("rid").toString().equals(senderId, true)) { //Read Messages
                                for (msg in messages) {
                                    msg.setisRead(true)
                                }
                                setChanged()
                                notifyObservers(0)
                            } else if (json.getString("header") == readAllHeader && json.get("id").toString().equals(receiverId, true) && json.get("rid").toString().equals(senderId, true)) { //Read All Messages
                                for (msg in messages)  msg.setisRead(true)
                                setChanged()
                                notifyObservers(0)
                            }
                        }
                    } else if (json.has("receivemsg")) {
                        MvvmChatScreen.onChatHistoryReceived()
                        val cMsgSize = messages.size
                        setChanged()
                        notifyObservers(25)
                        messages.clear()
                        setChanged()
                        notifyObservers(25)
                        setChanged()
                        notifyObservers(22)
                        if (Constants.SESSPAIDSTATUS.equals("0", true) && receiverPaidStatus.equals("0", true)){
                            setChanged()
                            notifyObservers(2)
                            setChanged()
                            notifyObservers(15)
                        } else {
                            setChanged()
                            if (chatInterestState == 1 && isUserOnline) {
                                notifyObservers(1)
                            } else {
                                notifyObservers(2)
                            }
                            setChanged()
                            notifyObservers(14)
                        }
                        // Only history for this pair (id senderId, chatboxid receiverId) is
                        // loaded; a set skipNextEvent is cleared instead and this history is not
                        // loaded.
                        if (json.get("id").toString().equals(senderId, true) &&
                                json.get("chatboxid").toString().equals(receiverId, true)) {
                            if (skipNextEvent) {
                                skipNextEvent = false
                                return@Listener
                            }
                            val receiveMsgs = json.getJSONObject("receivemsg")
                            val msgArray = receiveMsgs.getJSONArray("messages")
                            // Each entry becomes one row: self "1" makes an own row, anything else
                            // a partner row. Its state is read from DateRead, else DateDelivered,
                            // else sent; its time is set from "sent"; a date separator row follows
                            // when the next entry falls on another day.
                            for (i in 0 until msgArray.length()) {
                                if (msgArray.getJSONObject(i).getString("self").equals("1", true)) {
                                    currentMessage = Message(msgArray.getJSONObject(i).getString("message").replace("\n".toRegex(), ""), true, 1)
                                    // An own decline text is not added as text: currentMessage is
                                    // swapped for a self view type 4 row, and that row is the one
                                    // that gets the state, time and add below.
                                    if ((msgArray.length() > 0) && msgArray.getJSONObject(i).getString("message").equals(CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_decline_req), true)) {
                                        sentDate = msgArray.getJSONObject(i).getString("sent")
                                        if (sentDate.trim().toString().isNotEmpty()) {
                                            currentMessage.setsentTime(formatSentDate(sentDate, 4))
                                        }
                                        notifyObservers(0)
                                        currentMessage = Message()
                                        currentMessage.setSelf(true)
                                        currentMessage.setViewType(4)
                                        setChanged()
                                        notifyObservers(2)
                                    }
                                } else {
                                    currentMessage = Message(msgArray.getJSONObject(i).getString("message").replace("\n".toRegex(), ""), false, 1)
                                    // A history of exactly one entry that is the partner's
                                    // interest text adds that text at once, then swaps
                                    // currentMessage for a view type 2 row with the partner's
                                    // name, which is the row completed and added below.
                                    if ((msgArray.length() > 0) && (msgArray.length() == 1) && msgArray.getJSONObject(i).getString("self").equals("0", true) &&
                                            msgArray.getJSONObject(i).getString("message").equals(CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_interest), true)) {
                                        currentMessage = Message(CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_interest), false, 1)
                                        sentDate = msgArray.getJSONObject(i).getString("sent")
                                        if (sentDate.trim().toString().isNotEmpty()) {
                                            currentMessage.setsentTime(formatSentDate(sentDate, 4))
                                        }
                                        messages.add(currentMessage)
                                        setChanged()
                                        notifyObservers(0)
                                        currentMessage = Message()
                                        currentMessage.setUserName(userName)
                                        currentMessage.setViewType(2)
                                        setChanged()
                                        notifyObservers(2)
                                    } else if ((msgArray.length() > 0) && msgArray.getJSONObject(i).getString("self").equals("0", true) && msgArray.getJSONObject(i).getString("message").equals(CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_decline_req), true)) {
                                        sentDate = msgArray.getJSONObject(i).getString("sent")
                                        if (sentDate.trim().toString().isNotEmpty()) {
                                            currentMessage.setsentTime(formatSentDate(sentDate, 4))
                                        }
                                        notifyObservers(0)
                                        currentMessage = Message()
                                        currentMessage.setUserName(userName)
                                        currentMessage.setViewType(4)
                                        setChanged()
                                        notifyObservers(2)
                                    }
                                }

                                // DateRead and DateDelivered count only when non-blank and not
                                // "0"; read takes priority over delivered.
                                if (msgArray.getJSONObject(i).has("DateRead") && msgArray.getJSONObject(i).getString("DateRead") != null && (msgArray.getJSONObject(i).getString("DateRead").trim().toString().isNotEmpty() && !msgArray.getJSONObject(i).getString("DateRead").equals("0", true))) {
                                    currentMessage.setisRead(true)
                                } else if (msgArray.getJSONObject(i).has("DateDelivered") && msgArray.getJSONObject(i).getString("DateDelivered") != null && (msgArray.getJSONObject(i).getString("DateDelivered").trim().toString().isNotEmpty()) && !msgArray.getJSONObject(i).getString("DateDelivered").equals("0", true)) {
                                    currentMessage.setisDelivered(true)
                                } else if (msgArray.getJSONObject(i).getString("sent") != null || msgArray.getJSONObject(i).getString("sent").trim().toString().isNotEmpty()) {
                                    currentMessage.setisSent(true)
                                }
                                // History rows take the server's message id, unlike live rows,
                                // which are keyed id_msgtime.
                                currentMessage.setmessageId(msgArray.getJSONObject(i).getString("id"))
                                // A single entry gets flag 3 (date and time); longer histories get
                                // flag 1 (time only), with the date carried by the separator rows.
                                if (msgArray.length() == 1) {
                                    val formattedDate = formatSentDate(msgArray.getJSONObject(i).getString("sent"), 3)
                                    currentMessage.setsentTime(formattedDate)
                                } else {
                                    val formattedDate = formatSentDate(msgArray.getJSONObject(i).getString("sent"), 1)
                                    currentMessage.setsentTime(formattedDate)
                                }
                                messages.add(currentMessage)
                                // On the last entry only, an accept text from either side notifies
                                // 4 and the paid codes.
                                if (i == msgArray.length() - 1) {
                                    if (msgArray.getJSONObject(i).getString("message").trim().toString().equals(CommunityApplication.getInstance().resourceProvider.getString(R.string.chat_accepte_req), true)
                                            && ((msgArray.getJSONObject(i).getString("self").equals("1", true)) ||
                                                    msgArray.getJSONObject(i).getString("self").equals("0", true))) {
                                        setChanged()
                                        notifyObservers(4)
                                        if (Constants.SESSPAIDSTATUS.equals("0", true) && receiverPaidStatus.equals("0", true)){
                                            setChanged()
                                            notifyObservers(2)
                                            setChanged()
                                            notifyObservers(15)
                                        } else {
                                            setChanged()
                                            if (isUserOnline) {
                                                notifyObservers(1)
                                            } else {
                                                notifyObservers(2)
                                            }
                                            setChanged()
                                            notifyObservers(14)
                                        }
                                    }
                                }
                                if (msgArray.getJSONObject(i).getString("sent") == null && msgArray.getJSONObject(i).getString("sent").trim().toString().isEmpty()) {
                                    continue
                                }
                                // Entries are compared by their dd-MM-yyyy day; when entry i and
                                // entry i + 1 differ, a view type 5 row holding the later day is
                                // inserted between them. No separator precedes the first entry.
                                if (i < msgArray.length() - 1 && formatSentDate(msgArray.getJSONObject(i).getString("sent"), 2).compareTo(formatSentDate(msgArray.getJSONObject(i + 1).getString("sent"), 2)) != 0) {
                                    currentMessage = Message()
                                    currentMessage.setmiddleDate(formatSentDate(msgArray.getJSONObject(i + 1).getString("sent"), 2))
                                    currentMessage.setViewType(5)
                                    messages.add(currentMessage)
                                }
                            }
                            // One 0 after the loop refreshes the list for the whole history.
                            setChanged()
                            notifyObservers(0)
                        }
                    } else if (json.has("noprevmsg") && chatInterestState == 4) {
                        if (messages.isEmpty()) {
                            showChatInterestMessage()
                        }
                    } else if (json.has("errormsg") && json.get("id").toString().equals(senderId, true) &&
                            json.get("receiverId").toString().equals(receiverId, true)) {
                        errorMessage = json.get("errormsg").toString().trim()
                        setChanged()
                        notifyObservers(8)
                        setChanged()
                        notifyObservers(7)
                    }
                } else {
                    // The SetCookie path: an empty list on a visible screen gets 24 and 2, and 13
                    // is sent in every case.
                    if (!MvvmChatScreen.isChatScreenHidden()) {
                        if (messages.isEmpty()){
                            setChanged()
                            notifyObservers(24)
                            setChanged()
                            notifyObservers(2)
                        }
                    }
                    setChanged()
                    notifyObservers(13)
                }
            }
        }
    }

    /**
     * Tells the partner that this member is typing (typing "1"). The stop notice is left pending:
     * retryRunnable sends it through sendOnlineStatus once no key was pressed for 3 seconds.
     */
    fun emitTypingMessage(typing: String) {
        // While the socket is down nothing is sent and no stop notice is scheduled.
        if (socket.connected()) {
            socket.emit(typingEvent,
                    org.json.JSONObject().put("header", typingHeader).put("id", senderId).put("sessionname", sessionName).put("rid", receiverId)
                            .put(typingHeader, typing).put("AppVersion", Constants.AppVersion).put("PackageName", Constants.PackageName)
                            .put("UpdateOnlineStatus", "0").put("DeviceVersion", Constants.osVersion).toString())
            needsStatusEmit = true
            // removeCallbacks before postDelayed restarts the 3000 ms countdown on each call
            // instead of stacking runnables.
            handler.removeCallbacks(retryRunnable)
            handler.postDelayed(retryRunnable, 3000)
        }
    }

    // Emits the typing event with hideshow=2 when a status update is pending
    fun sendOnlineStatus() {
        // Called through retryRunnable on the handler's thread; the flag is cleared before
        // emitting, so another run without new typing sends nothing.
        if (CommonUtilities.getInstance().checkIsNetAvailable(CommunityApplication.getInstance().context)) {
            if (needsStatusEmit) {
                needsStatusEmit = false
                socket.emit(typingHeader,
                        org.json.JSONObject().put("header", typingHeader).put("id", senderId).put("sessionname", sessionName).put("rid", receiverId)
                                .put("hideshow", "2").put("AppVersion", Constants.AppVersion).put("PackageName", Constants.PackageName)
                                .put("UpdateOnlineStatus", "0").put("DeviceVersion", Constants.osVersion).toString())
                ("Socket emit>>" + typingHeader + "\n json:" + org.json.JSONObject().put("header", typingHeader).put("id", senderId).put("sessionname", sessionName).put("rid", receiverId)
                        .put("hideshow", "2").put("AppVersion", Constants.AppVersion).put("PackageName", Constants.PackageName)
                        .put("UpdateOnlineStatus", "0").put("DeviceVersion", Constants.osVersion))
            }
        } else {
            Handler(Looper.getMainLooper()).post{toastNoNetworkOnPing()}
        }
    }

    fun toastNoNetworkOnPing(){
        CommonUtilities.getInstance().displayToastMessage(CommunityApplication.getInstance().resourceProvider.getString(R.string.network_msg),CommunityApplication.getInstance().context)
    }

    //EVENT_MESSAGE_ACK
    fun emitDeliveredAck(json: JSONObject) {
        // Acknowledges one incoming message to its sender: rid is the payload's own id, so it also
        // serves senders outside the open chat, as on the hidden-screen path. The payload must
        // carry id and msgtime.
        if (CommonUtilities.getInstance().checkIsNetAvailable(CommunityApplication.getInstance().context)) {
            if (socket.connected()) {
                socket.emit(deliveredEvent, org.json.JSONObject().put("header", "delivered").put("id", Constants.MATRIID).put("rid", json.get("id")).put("msgtime", json.getString("msgtime"))
                        .put("AppVersion", Constants.AppVersion).put("PackageName", Constants.PackageName).put("UpdateOnlineStatus", "0")
                        .put("DeviceVersion", Constants.osVersion).toString())
                ("Socket emit>>" + deliveredEvent + "\n json:" + org.json.JSONObject().put("header", "delivered").put("id", Constants.MATRIID).put("rid", json.get("id")).put("msgtime", json.getString("msgtime"))
                        .put("AppVersion", Constants.AppVersion).put("PackageName", Constants.PackageName).put("UpdateOnlineStatus", "0")
                        .put("DeviceVersion", Constants.osVersion))
            }
        } else {
            Handler(Looper.getMainLooper()).post{toastNoNetworkOnAck()}
        }
    }

    fun toastNoNetworkOnAck(){
        CommonUtilities.getInstance().displayToastMessage(CommunityApplication.getInstance().resourceProvider.getString(R.string.network_msg),CommunityApplication.getInstance().context)
    }
    /**
     * Turns a unix-seconds string into display text by flag: 1 time (hh:mma), 2 day (dd-MM-yyyy),
     * 3 day and time, 4 day with month abbreviation and time. The input is multiplied by 1000, so
     * "60" means one minute after the epoch, shown in the device time zone. Output is lowercased,
     * so AM and PM become am and pm. Another flag, or text that is not a whole number, gives ""
     * (parse errors are reported).
     */
    fun formatSentDate(strDate: String, flag: Int): String {
        var formattedDate = ""
        try {
            when (flag) {
                1 -> run {
                    val dateFormat = SimpleDateFormat("hh:mma")
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = java.lang.Long.parseLong(strDate) * 1000
                    val sentAt = calendar.time
                    formattedDate = dateFormat.format(sentAt).lowercase()
                }
                2 -> run {
                    val dateFormat = SimpleDateFormat("dd-MM-yyyy")
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = java.lang.Long.parseLong(strDate) * 1000
                    val sentAt = calendar.time
                    formattedDate = dateFormat.format(sentAt).lowercase()
                }
                3 -> run {
                    val dateFormat = SimpleDateFormat("dd-MM-yyyy, hh:mma")
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = strDate.toLong() * 1000
                    val sentAt = calendar.time
                    formattedDate = dateFormat.format(sentAt).lowercase()
                }
                4 -> run {
                    val dateFormat = SimpleDateFormat("dd-MMM-yyyy, hh:mma")
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = java.lang.Long.parseLong(strDate) * 1000
                    val sentAt = calendar.time
                    if (dateFormat != null)
                        formattedDate = dateFormat.format(sentAt).lowercase()
                }
            }
            return formattedDate
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackChatCatch(e)
            e.message?.let {  }
        }
        return formattedDate
    }

    val onLogoutResponse = Emitter.Listener {
    }

    val onMonitorServersResponse = Emitter.Listener {
    }

    val onTrackResponse = Emitter.Listener {
    }

}
