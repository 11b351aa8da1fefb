/*
 * Lists the communication history with one other member. onCreate reads that member's details from
 * the intent into a custom action bar and the list adapter, then asks CommunicationHistoryLoader
 * for the history. The loader notifies update with either a history model, which refills the list
 * and shows it, or an ErrorHandler, which shows a toast or the message text depending on its
 * request type. The message text also acts as a retry button, and tapping the action bar opens the
 * member's profile.
 */
package com.brinora.view.communicationhistory

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import com.brinora.data.model.CommunicationHistoryModel
import com.brinora.ui.activities.BaseScreenActivity
import com.brinora.ui.activities.ViewProfileActivity
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.palmatrimony.R
import app.databinding2.ListScreenBaseBinding
import app.callback.SpacingItemDecoration
import app.adapter.CommunicationHistoryAdapter
import app.communication.CommunicationHistoryLoader
import java.util.ArrayList
import java.util.Observable
import java.util.Observer

class CommunicationHistoryNew : BaseScreenActivity(), Observer {

    private lateinit var binding: ListScreenBaseBinding
    /**
     * update refills this list in place rather than replacing it, then notifies the adapter that
     * was built with it.
     */
    private var history: ArrayList<CommunicationHistoryModel.DATAS> = arrayListOf()
    private var adapter: CommunicationHistoryAdapter? = null
    private lateinit var communicationHistoryViewModel: CommunicationHistoryLoader
    /**
     * Set from the required "oppMatriID" extra in onCreate. Both the retry and the profile actions
     * read it.
     */
    private var oppMatriId: String = ""




    companion object {
        fun openProfile(view: CommunicationHistoryNew,maskedOppMatriID:String?,clickview: View) {
            // The unmasked id is passed as "matriId" and the masked one as "maskedMatriId".
            val profileIntent = Intent(view.applicationContext, ViewProfileActivity::class.java)
            profileIntent.putExtra("matriId",view.oppMatriId)
            profileIntent.putExtra("maskedMatriId",maskedOppMatriID)
            profileIntent.putExtra("from","searchbyid")
            view.startActivity(profileIntent)
        }

        fun onRetryClick(activity: CommunicationHistoryNew, clickview: View) {
            // With network, the screen switches to the loading bar and reloads. Without network,
            // it shows the network message, which stays clickable for another retry.
            if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                activity.binding.loadingBar.visibility = View.VISIBLE
                activity.binding.recyclerView.visibility = View.GONE
                activity.binding.messageText.visibility = View.GONE
                activity.communicationHistoryViewModel.loadHistory(activity.oppMatriId)
            } else {
                activity.binding.loadingBar.visibility = View.GONE
                activity.binding.recyclerView.visibility = View.GONE
                activity.binding.messageText.visibility = View.VISIBLE
                activity.binding.messageText.text = activity.resources.getString(R.string.network_msg)}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_communication_history)
        communicationHistoryViewModel = CommunicationHistoryLoader()
        communicationHistoryViewModel.addObserver(this)
        binding.loadingBar.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        binding.messageText.visibility = View.GONE
        // The !! throws if the intent lacks "oppMatriID". The other extras may be null and are
        // passed on as they are.
        oppMatriId= intent.getStringExtra("oppMatriID")!!
        var maskedOppMatriID= intent.getStringExtra("maskedOppMatriID")
        var oppName= intent.getStringExtra("oppName")
        val oppImage= intent.getStringExtra("oppImage")
        val oppPublish= intent.getStringExtra("oppPublish")
        val oppPhoneProtected= intent.getStringExtra("oppPhoneProtected")
        val oppPhoneVerified= intent.getStringExtra("oppPhoneVerified")
        val OppPricacyPhoneStatus=intent.getStringExtra("OppPricacyPhoneStatus")
        val OppPhoneGrantREQSENT=intent.getStringExtra("OppPhoneGrantREQSENT")

        val mActionBarToolbar: Toolbar? = findViewById(R.id.toolbar)
        setSupportActionBar(mActionBarToolbar)
        val view = layoutInflater.inflate(R.layout.communication_history_custom_actionbar, null)
        val viewGroup: ViewGroup = view as ViewGroup
        val mActionBar = supportActionBar
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true)
            mActionBar.setHomeButtonEnabled(true)
            mActionBar.setDisplayShowHomeEnabled(false)
            mActionBar.setDisplayShowCustomEnabled(true)
            mActionBar.setCustomView(viewGroup)
        }

        val profileMenuImageView = viewGroup.findViewById<View>(R.id.ivProfileImg) as ImageView
        val profileNameView = viewGroup.findViewById<View>(R.id.tvProfileUsername) as TextView
        val matriIdView = viewGroup.findViewById<View>(R.id.tvMatriid) as TextView

        // Session gender "1" uses the female placeholder and "2" the male one. For any other
        // value, no image load is started.
        if (Constants.USER_GENDER.equals("1", true)) CommonUtilities.getInstance().loadGlideImage(applicationContext, oppImage, profileMenuImageView, R.drawable.add_photo_female, R.drawable.add_photo_female, 1, true, true) else if (Constants.USER_GENDER.equals("2", true)) CommonUtilities.getInstance().loadGlideImage(applicationContext, oppImage, profileMenuImageView, R.drawable.add_photo_male, R.drawable.add_photo_male, 1, true, true)

        profileNameView.setText(oppName)
        matriIdView.text = maskedOppMatriID

        val llm = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = llm
        adapter = CommunicationHistoryAdapter(this,oppMatriId,maskedOppMatriID,oppName,oppImage,oppPublish,oppPhoneProtected,oppPhoneVerified,OppPricacyPhoneStatus,OppPhoneGrantREQSENT,
                history, this@CommunicationHistoryNew.supportFragmentManager)
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // Adds 30 units of spacing between the history items.
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(30))
        communicationHistoryViewModel.loadHistory(oppMatriId)

        // the message text doubles as the retry button
        binding.messageText.setOnClickListener {
            onRetryClick(this,it)
        }
        // The whole custom action bar view is clickable and opens the profile.
        viewGroup.setOnClickListener {
            openProfile(this,maskedOppMatriID,it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow triggers the back handling, and the superclass result is still returned
        // afterwards.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super.onBackPressed already finishes the activity; the keyboard is hidden and finish is
        // called again.
        super.onBackPressed()
        CommonUtilities.getInstance().hideSoftKeyboard(this@CommunicationHistoryNew)
        finish()
    }

    override fun update(observable: Observable?, arg: Any?) {
        when (arg) {
            is ErrorHandler -> {
                // Request type 9999 only shows a toast and leaves the views as they are. A String
                // error is shown directly, an Int is read as a string resource, and anything else
                // falls back to the network message.
                if (arg.getReqType() == 9999) {
                    if (arg.getError() is String) {
                        CommonUtilities.getInstance().displayToastMessage(arg.getError() as String, this)
                    } else if (arg.getError() is Int) {
                        CommonUtilities.getInstance().displayToastMessage(this.resources.getString(arg.getError() as Int), this)
                    }
                    else
                        CommonUtilities.getInstance().displayToastMessage(this.resources.getString(R.string.network_msg), this)
                }
                else if (arg.getReqType() == 9998) {
                    // Request type 9998 resolves the message text the same way as 9999 does.
                    if (arg.getError() is String) {
                        binding.messageText.text = arg.getError() as String
                    } else if (arg.getError() is Int) {
                        binding.messageText.text = this.resources.getString(arg.getError() as Int)
                    }
                else
                    binding.messageText.text = this.resources.getString(R.string.network_msg)
                    // These three lines sit outside the unbraced else, so they run for every 9998
                    // error whatever the error's type.
                    binding.loadingBar.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                    binding.messageText.visibility = View.VISIBLE
                }
                else{
                    // Any other request type shows the generic error text in place of the list.
                    binding.messageText.text = this.resources.getString(R.string.common_error_msg)
                    binding.loadingBar.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                    binding.messageText.visibility = View.VISIBLE
                }
            }

            is CommunicationHistoryModel -> {
                // The adapter is created in onCreate before loadHistory is called, so it is set by
                // the time results arrive here.
                history.clear()
                history.addAll(arg.DATAS)
                adapter!!.notifyDataSetChanged()
                binding.loadingBar.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.messageText.visibility = View.GONE
            }
        }
    }


}
