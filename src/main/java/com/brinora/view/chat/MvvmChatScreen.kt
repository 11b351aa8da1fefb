/*
 * Shows one chat conversation driven by the application-wide chat view model. onCreate writes the
 * receiver's details from the intent and the session's details into that shared view model. It
 * then builds the custom action bar and message list, shows a progress dialog, and either asks for
 * the interest status (socket connected) or connects the socket. The view model reports back
 * through update with integer event codes that toggle input, online status, the wait/error/upgrade
 * texts, the progress dialog and list refreshes. The companion flag isPaused is shared state:
 * update acts only while it is false, and other code can read it through isChatScreenHidden.
 */
package com.brinora.view.chat

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LifecycleObserver
import com.brinora.CommunityApplication
import com.brinora.data.database.SharedPreferenceData
import com.brinora.ui.activities.BaseScreenActivity
import com.brinora.ui.activities.PaymentOffersActivityNew
import com.brinora.ui.activities.ViewProfileActivity
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.GAAnalyticsOperations
import com.palmatrimony.R
import app.databinding2.ChatBindingBase
import app.chat.ui.ChatMessageAdapter
import app.chat.ui.InterestClickListener
import java.util.Observable
import java.util.Observer
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

class MvvmChatScreen: BaseScreenActivity(), Observer, LifecycleObserver, View.OnClickListener, InterestClickListener {

    companion object {
        /**
         * A companion field, so it is shared by every instance. It starts true, is set false in
         * onCreate and onResume, and true in onPause and onDestroy.
         */
        var isPaused = true
        /**
         * Set by onChatHistoryReceived. In this class it is only read and reset in onResume, and
         * it does not change what onResume does.
         */
        var chatRestarted = false

        @JvmStatic
        fun isChatScreenHidden(): Boolean = isPaused

        @JvmStatic
        fun onChatHistoryReceived() {
            chatRestarted = true
        }
    }

    lateinit var senderId: String
    lateinit var receiverId: String
    lateinit var userName: String
    lateinit var receiverUserName: String
    lateinit var userImageUrl: String
    lateinit var receiverUserImageUrl: String
    lateinit var paidStatus:String
    lateinit var tvOnlineStatus: TextView
    lateinit var tvChatTyping: TextView
    lateinit var ivOnlineStatus: ImageView
    lateinit var messageAdapter: ChatMessageAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var binding:ChatBindingBase
    lateinit var progress: ProgressDialog
    /**
     * Assigned only in onInterestButtonClick. Event code 10 reads it, so that code must not arrive
     * before an interest button has been clicked.
     */
    lateinit var llInterestButtons: LinearLayout


    override fun onBackPressed() {
        // super.onBackPressed already finishes the activity. The keyboard is then hidden, and
        // transition 3 is requested after finish.
        super.onBackPressed()
        CommonUtilities.getInstance().hideSoftKeyboard(this)
        finish()
        CommonUtilities.getInstance().setTransition(this,3)
    }

    override fun onClick(view: View?) {
        when {
            view?.id== R.id.btnPromoPay -> {
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(applicationContext, CommunityApplication.getInstance().context.resources.getString(R.string.Chat_Now),CommunityApplication.getInstance().context.resources.getString(R.string.action_click),CommunityApplication.getInstance().context.resources.getString(R.string.upgrade_now), 1)
                // The upgrade path sets the shared add-on flag to false, the opposite of the astro
                // buy screen, before opening the offers screen.
                Constants.ADDON_SEPERATE = false
                startActivity(Intent(applicationContext, PaymentOffersActivityNew::class.java))
            }
            view?.id == R.id.ivSend -> {
                if (CommonUtilities.getInstance().isNetAvailable(this)) {
                    val message = binding.etMessage.text.toString()
                    // Blank or whitespace-only text is ignored, but a message that passes the
                    // check is sent untrimmed.
                    if (message.trim().isNotEmpty()) {
                        if (CommunityApplication.getInstance().chatViewModel.isSocketConnected) {
                            CommunityApplication.getInstance().chatViewModel.emitSendMessage(binding.etMessage.text.toString())
                            binding.etMessage.text.clear()
                            binding.etMessage.setText("")
                        } else {
                            // When the socket is down, the tap only starts a connection. The typed
                            // text stays in the field and is not sent until the user taps again.
                            CommunityApplication.getInstance().chatViewModel.connectSocket()
                        }
                    }
                } else {
                    CommonUtilities.getInstance().displayToastMessage(CommunityApplication.getInstance().context.resources.getString(R.string.network_msg), this)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mvvm_chat_screen)
        // The shared view model is created if it does not exist yet, and this screen observes it
        // in either case.
        if (CommunityApplication.getInstance().chatViewModel != null) {
            CommunityApplication.getInstance().chatViewModel.addObserver(this)
        } else {
            CommunityApplication.initChatViewModel()
            CommunityApplication.getInstance().chatViewModel.addObserver(this)
        }
        // These four extras are required; the !! throws if any one is missing.
        receiverId = intent.getStringExtra("OppMatriid")!!
        receiverUserName = intent.getStringExtra("UserName")!!
        receiverUserImageUrl = intent.getStringExtra("UserImage")!!
        paidStatus = intent.getStringExtra("PaidStatus")!!
        senderId =
            Constants.MATRIID
        userName =
            SharedPreferenceData.getInstance().getDataInSharedPreferences(CommunityApplication.getInstance().context, Constants.USER_NAME)
        userImageUrl =
            SharedPreferenceData.getInstance().getDataInSharedPreferences(CommunityApplication.getInstance().context, Constants.USER_IMAGE_URL)
        val countryCode =
            SharedPreferenceData.getInstance().getDataInSharedPreferences(CommunityApplication.getInstance().context, "Country_Code")

        // Points the shared view model at this conversation: receiver fields come from the intent,
        // sender fields from the session, and the stored country code goes in as extra info.
        CommunityApplication.getInstance().chatViewModel.userName =receiverUserName
        CommunityApplication.getInstance().chatViewModel.receiverId =receiverId
        CommunityApplication.getInstance().chatViewModel.receiverPaidStatus =paidStatus
        CommunityApplication.getInstance().chatViewModel.senderId =senderId
        CommunityApplication.getInstance().chatViewModel.sessionName =userName
        CommunityApplication.getInstance().chatViewModel.userImage =userImageUrl
        CommunityApplication.getInstance().chatViewModel.extraChatInfo = countryCode
        // Because this is set here, the onResume that follows onCreate sees isPaused false and
        // skips the reload; the reload only runs when returning from onPause.
        isPaused = false
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val view = layoutInflater.inflate(R.layout.chat_custom_actionbar, null) as ViewGroup
        val actionBar = supportActionBar
        progress = ProgressDialog(this)
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.setCustomView(view)
        }
        val profileImg = view.findViewById<View>(R.id.ivProfileImg) as ImageView
        val profileUserName = view.findViewById<View>(R.id.tvProfileUsername) as TextView
        tvChatTyping = view.findViewById<View>(R.id.tvChatTyping) as TextView
        tvOnlineStatus = view.findViewById<View>(R.id.tvOnlineStatus) as TextView
        ivOnlineStatus = view.findViewById<View>(R.id.ivOnlineStatus) as ImageView
        // Both placeholder images depend on the session gender: "1" gives the female placeholder,
        // and any other value gives the male one.
        CommonUtilities.getInstance().loadGlideImage(applicationContext, receiverUserImageUrl, profileImg, (if (Constants.USER_GENDER.equals("1", ignoreCase = true)) R.drawable.add_photo_female else R.drawable.add_photo_male), (if (Constants.USER_GENDER.equals("1", ignoreCase = true)) R.drawable.add_photo_female else R.drawable.add_photo_male), 1, true, true)
        profileUserName.text = receiverUserName
        linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvMessages.layoutManager = linearLayoutManager
        binding.rvMessages.itemAnimator = DefaultItemAnimator()
        messageAdapter = ChatMessageAdapter(this, CommunityApplication.getInstance().chatViewModel.messages,this)
        binding.rvMessages.adapter = messageAdapter
        // Input is disabled only when both the session and the receiver have paid status "0". For
        // example, session "0" with receiver "1" enables it, and a paid session always enables it.
        if (Constants.SESSPAIDSTATUS.equals("0", true)) {
            if (paidStatus.equals("0", true)) {
                setInputEnabled(false)
            } else {
                setInputEnabled(true)
            }
        } else {
            setInputEnabled(true)
        }

        val sessionid = UUID.randomUUID().toString()
        // A random UUID has 32 hex characters once its dashes are removed. The first 10 of them
        // become the tracking id.
        val track_id = sessionid.replace("-", "")
        Constants.trkUniqId = track_id.substring(0, 10)
        // The module is switched to chat only if it is not already chat, and the previous module
        // is kept as the referrer. Opening chat from chat therefore keeps the older referrer.
        if(!Constants.trkModule.equals(CommunityApplication.getInstance().context.resources.getString(R.string.trkchat),true)) {
            Constants.trkReferrer = Constants.trkModule
            Constants.trkModule = CommunityApplication.getInstance().context.resources.getString(R.string.trkchat)
        }
        // Both branches show the same non-cancelable dialog. A connected socket goes straight to
        // the interest-status request (type 0), and otherwise a connection is started.
        if(CommunityApplication.getInstance().chatViewModel.isSocketConnected) {
            progress.setCancelable(false)
            progress.isIndeterminate=true
            progress.setMessage("Initiating Chat...")
            if (!progress.isShowing && !isFinishing) {

                progress.show()
            }
            CommunityApplication.getInstance().chatViewModel.requestChatInterestStatus(0)
        } else {
            progress.setCancelable(false)
            progress.isIndeterminate=true
            progress.setMessage("Initiating Chat...")
            if (!progress.isShowing && !isFinishing) {
                progress.show()
            }
            CommunityApplication.getInstance().chatViewModel.connectSocket()
        }

        binding.btnPromoPay.setOnClickListener(this)
        binding.ivSend.setOnClickListener(this)
        binding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // A typing event "1" is emitted on every change that leaves non-blank text, not
                // once per burst of typing.
                if (text.toString().trim().isNotEmpty()) {
                    binding.ivSend.setImageResource(R.drawable.chat_send)
                    CommunityApplication.getInstance().chatViewModel.emitTypingMessage("1")
                } else {
                    binding.ivSend.setImageResource(R.drawable.chat_send_disable)
                }
            }
        })

        // Keep the latest message in view when the list shrinks (e.g. keyboard shown)
        binding.rvMessages.addOnLayoutChangeListener(View.OnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                messageAdapter.notifyDataSetChanged()
                if (messageAdapter.itemCount > 1) {
                    if (binding.rvMessages.layoutManager != null) {
                        // Scrolls toward position itemCount, which is one past the last index. The
                        // scroll happens only when there are at least two items.
                        binding.rvMessages.layoutManager!!.smoothScrollToPosition(binding.rvMessages, null,messageAdapter.itemCount)
                    }
                }
            }

        })

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        try {
            val inflater = menuInflater
            // On failure the exception is reported and the superclass result is returned instead
            // of true.
            inflater.inflate(R.menu.chat_menu, menu)
            return true
        } catch (ae: Exception) {
            ExceptionTrack.getInstance().TrackChatCatch(ae)
            ae.message
            return super.onCreateOptionsMenu(menu)
        }
    }
    override fun onDestroy() {
        // The dialog is dismissed and the observer removed before super.onDestroy. Setting
        // isPaused back to true makes isChatScreenHidden report true again.
        if (progress.isShowing)
            progress.dismiss()
        CommunityApplication.getInstance().chatViewModel?.deleteObserver(this)
        isPaused = true
        super.onDestroy()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->{
                onBackPressed()
            }
            R.id.caht_vp ->{
                if(CommonUtilities.getInstance().isNetAvailable(this)) {
                    // The receiver id is uppercased and passed as both the real and the masked id.
                    startActivity(Intent(this,ViewProfileActivity::class.java).putExtra("matriId" ,receiverId.uppercase()).putExtra("maskedMatriId",receiverId.uppercase()).putExtra("from", "searchbyid").putExtra("frompage", "MYCHAT"))
                } else {
                    CommonUtilities.getInstance().displayToastMessage(CommunityApplication.getInstance().context.resources.getString(R.string.network_msg),this)
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }
    override fun onPause() {
        super.onPause()
        // While paused, update drops every event; events are not queued for later.
        isPaused = true
        binding.rvMessages.stopScroll()
    }

    override fun onResume() {
        super.onResume()
        // Runs only when returning from a pause. It shows the loading dialog, asks the view model
        // to emit the messages again, and removes this receiver from the shared unread-count
        // array.
        if(isPaused) {
            progress.setMessage("Loading...")
            if (!progress.isShowing && !isFinishing) {
                progress.show()
            }
            if(chatRestarted) {
                chatRestarted = false
            }
            CommunityApplication.getInstance().chatViewModel.emitShowMessages()
            if (Constants.msgCountArray != null && Constants.msgCountArray.contains(receiverId)) {
                Constants.msgCountArray.remove(receiverId)
            }
        }
        isPaused = false

    }

    override fun onStop() {
        super.onStop()
    }

    override fun update(observable: Observable?, eventCode: Any?) {
        if(!isPaused) {
            // The cast requires an Int argument; any other type throws ClassCastException.
            when (eventCode as Int) {
                0 -> {
                    // Posted to the main looper with 0 delay so the list work runs on the main
                    // thread. It marks chat as enabled and scrolls to the last index (size - 1)
                    // before refreshing.
                    Handler(Looper.getMainLooper()).postDelayed({
                        CommunityApplication.getInstance().chatViewModel.isChatEnabled = true
                        val layoutManager = binding.rvMessages.layoutManager
                        layoutManager?.scrollToPosition(CommunityApplication.getInstance().chatViewModel.messages.size - 1)
                        messageAdapter.notifyDataSetChanged()
                    }, 0)

                }
                // Codes 1 and 2 turn the message input on and off.
                1 -> {
                    runOnUiThread(Runnable {
                        setInputEnabled(true)
                    })
                }
                2 -> {
                    runOnUiThread(Runnable {
                        setInputEnabled(false)
                    })
                }
                // Code 4 hides the wait text. Code 5 shows it with the receiver's name.
                4 -> {
                    runOnUiThread(Runnable {
                        binding.tvWaitMessage.visibility = View.GONE
                    })

                }
                5 -> {
                    runOnUiThread(Runnable {
                        binding.tvWaitMessage.visibility = View.VISIBLE
                        binding.tvWaitMessage.text = "Wait till " + this.receiverUserName + " accepts your chat request."

                    })
                }
                6 -> {
                    runOnUiThread(Runnable {
                        setOnlineStatus(true)
                    })

                }
                7 -> {
                    runOnUiThread(Runnable {
                        setOnlineStatus(false)
                    })
                }
                // Codes 8 and 11 put the screen in an error state: the error text is shown, input
                // is disabled and cleared, status is shown as offline, and any dialog is
                // dismissed.
                8,11 -> {
                    runOnUiThread(Runnable {
                        binding.tvErrorMessage.visibility = View.VISIBLE
                        binding.tvErrorMessage.text = CommunityApplication.getInstance().chatViewModel.errorMessage
                        setInputEnabled(false)
                        binding.etMessage.isEnabled = false
                        binding.etMessage.text.clear()
                        setOnlineStatus(false)
                        if (progress.isShowing)
                            progress.dismiss()
                    })
                }
                9 -> {
                    runOnUiThread(Runnable {
                        // The error text is hidden if it is visible or if it reads as the
                        // technical-issue alert.
                        if (binding.tvErrorMessage.visibility == View.VISIBLE || binding.tvErrorMessage.text.toString().equals(resources.getString(R.string.alert_technical_issue),true))
                        binding.tvErrorMessage.visibility = View.GONE
                    })
                }
                22 -> {
                    runOnUiThread(Runnable {
                        if (progress.isShowing)
                            progress.dismiss()
                    })

                }
                23 -> {
                    runOnUiThread(Runnable {
                        if (!progress.isShowing && !isFinishing) {
                            progress.setMessage("Loading...")
                            progress.show()
                        }
                    })
                }
                24 -> {
                    // Each code 24 creates a new Timer. After 10000 ms (10 s), ChatTimerTask asks
                    // for the messages again, but only if the list is still empty.
                    val timer = Timer()
                    timer.schedule(ChatTimerTask(), 10000)
                }
                25 -> {
                    runOnUiThread(Runnable {
                        binding.rvMessages.stopScroll()
                        binding.rvMessages.recycledViewPool.clear()
                        messageAdapter.notifyDataSetChanged()
                    })

                }
                // Codes 10 and 16 both dismiss the dialog; only 10 also hides the interest buttons
                // the last click reported.
                10,16 -> {
                    runOnUiThread(Runnable {
                        if(eventCode==10) {
                            llInterestButtons.visibility=View.GONE
                        }
                        if (progress.isShowing)
                            progress.dismiss()
                    })

                }
                // Code 12 swaps the status views for the typing indicator, and code 13 swaps them
                // back.
                12 -> {
                    runOnUiThread(Runnable {
                        tvChatTyping.visibility = View.VISIBLE
                        tvOnlineStatus.visibility = View.GONE
                        ivOnlineStatus.visibility = View.GONE
                    })
                }
                13 -> {
                    runOnUiThread(Runnable {
                        tvChatTyping.visibility = View.GONE
                        tvOnlineStatus.visibility = View.VISIBLE
                        ivOnlineStatus.visibility = View.VISIBLE
                    })
                }
                14 -> {
                    runOnUiThread(Runnable {
                        binding.btnPromoPay.visibility = View.GONE
                        binding.tvUpgradeMessage.visibility = View.GONE
                    })
                }
                // Code 15 shows the upgrade prompt and disables input. The pronoun is "him" when
                // the session gender is "2" and "her" otherwise, and it is filled into the format
                // string.
                15 -> {
                    runOnUiThread(Runnable {
                        binding.btnPromoPay.visibility = View.VISIBLE
                        binding.tvUpgradeMessage.visibility = View.VISIBLE
                        setInputEnabled(false)
                        val suffixName = if (Constants.USER_GENDER.equals("2", true)) "him" else "her"
                        val upgradeString = CommunityApplication.getInstance().context.resources.getString(R.string.chat_upgrade)
                        binding.tvUpgradeMessage.text = upgradeString.format(suffixName)
                    })
                }
                17 ->{
                    runOnUiThread(Runnable {
                        // Code 17 can only disable input, using the same paid-status rule as
                        // onCreate. It never re-enables it.
                        if (Constants.SESSPAIDSTATUS.equals("0", true)) {
                            if (paidStatus.equals("0", true)) {
                                setInputEnabled(false)
                            }
                        }
                        if(!CommunityApplication.getInstance().chatViewModel.isChatEnabled) {
                            CommunityApplication.getInstance().chatViewModel.requestChatInterestStatus(0)
                        }
                    })
                }
                // Code 20 logs in again synchronously. The progress dialog is cancelled whether or
                // not the response is valid, and also when the response is null.
                20->{
                    // With no network, code 20 does nothing. The loginIntoApp call runs on the
                    // thread that delivered the event, and only the dialog calls are posted to the
                    // UI thread.
                    if (CommonUtilities.getInstance().isNetAvailable(this)) {
                        runOnUiThread(Runnable {
                            CommonUtilities.getInstance().showProgressDialog(this, resources.getString(R.string.loading_msg))
                        })
                        val response = CommonUtilities.getInstance().loginIntoApp(this)
                        if (response != null) {
                            val isValid = CommonUtilities.getInstance().checkLoginIsValidOrNot(response, this)
                            if (isValid) {
                                runOnUiThread(Runnable { CommonUtilities.getInstance().cancelProgressDialog(this) })

                            } else {
                                runOnUiThread(Runnable { CommonUtilities.getInstance().cancelProgressDialog(this) })
                            }
                        } else {
                            runOnUiThread(Runnable { CommonUtilities.getInstance().cancelProgressDialog(this) })
                        }

                    }
                }
                // Code 21 shows the view model's error message as a toast and closes the screen.
                21->{
                    runOnUiThread(Runnable {
                        Toast.makeText(this, CommunityApplication.getInstance().chatViewModel.errorMessage,Toast.LENGTH_LONG).show()
                        finish()
                    })
                }
            }
        }
    }

    override fun onInterestButtonClick(requestType: Int, pendingMessageIndex: Int, llInterestButtons: LinearLayout) {
        // The button container is kept so that a later code 10 can hide it.
        this.llInterestButtons =llInterestButtons
        progress.setCancelable(false)
        progress.isIndeterminate=true
        progress.setMessage("Processing...")
        if (!progress.isShowing )
            progress.show()

        // Both fields are set on the shared view model before updateChatInterest is called.
        CommunityApplication.getInstance().chatViewModel.pendingMessageIndex = pendingMessageIndex
        CommunityApplication.getInstance().chatViewModel.requestType = requestType
        CommunityApplication.getInstance().chatViewModel.updateChatInterest()
    }

    fun setInputEnabled(isEnabled: Boolean) {
        binding.etMessage.isEnabled = isEnabled
        binding.etMessage.isCursorVisible = isEnabled
        binding.ivSend.isClickable = isEnabled
        binding.ivSend.isEnabled = isEnabled
        // The drawable is cleared first, then set to the enabled or disabled send icon.
        binding.ivSend.setImageDrawable(null)
        if (!isEnabled) {
            binding.ivSend.setImageResource(R.drawable.chat_send_disable)
        } else {
            binding.ivSend.setImageResource(R.drawable.chat_send)
        }
    }

    fun setOnlineStatus(status: Boolean) {
        try {
            // The action bar views are not set up yet
            if (!::tvOnlineStatus.isInitialized) {
                return
            }
            // Online: clears the error text, enables input and shows the online label and icon.
            // Offline: disables input and shows the offline label, or hides the status views when
            // there is no network.
            if (status) {
                binding.tvErrorMessage.visibility = View.GONE
                setInputEnabled(true)
                tvOnlineStatus.text = CommunityApplication.getInstance().context.resources.getString(R.string.online_status_of_member)
                ivOnlineStatus.setImageResource(R.drawable.chat_online_visible)
                tvOnlineStatus.visibility = View.VISIBLE
                ivOnlineStatus.visibility = View.VISIBLE
            } else {
                setInputEnabled(false)
                tvOnlineStatus.text = CommunityApplication.getInstance().context.resources.getString(R.string.offline_status_of_member)
                ivOnlineStatus.setImageResource(R.drawable.chat_off)
                tvOnlineStatus.visibility = View.VISIBLE
                ivOnlineStatus.visibility = View.VISIBLE

                val response: Boolean = CommonUtilities.getInstance().isNetAvailable(CommunityApplication.getInstance().context)
                if(!response) {
                    tvOnlineStatus.visibility = View.GONE
                    ivOnlineStatus.visibility = View.GONE
                }
            }

        } catch (ae: Exception) {
            ExceptionTrack.getInstance().TrackChatCatch(ae)
            ae.message
        }

    }

    /**
     * A nested class rather than an inner one, so it reaches the chat view model only through the
     * application. Its run method executes on the Timer's background thread.
     */
    class ChatTimerTask : TimerTask() {
        override fun run() {
            if (CommunityApplication.getInstance().chatViewModel.messages.isEmpty()) {
                CommunityApplication.getInstance().chatViewModel.emitShowMessages()
            }
        }
    }
}
