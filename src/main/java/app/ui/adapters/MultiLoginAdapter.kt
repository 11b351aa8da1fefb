/*
 * Lists the accounts in a LoginModel response as rows and logs in with the row the user taps. A
 * tap highlights the row, shows a progress dialog and enqueues a login call with a
 * LoginRequestHandler. The adapter registers as an Observer of that handler, so the result arrives
 * in update. update shows errors, stores credentials when not in OTP mode, and branches on the
 * code from checkNormalLoginValidity to open password setup, go home or show a message. The
 * handler is created in onCreateViewHolder, so it exists before any row can be tapped.
 */
package app.ui.adapters

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ResourceIds
import app.databinding2.SeparatorTextBinding
import app.login2.LoginRequestHandler
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.database.DatabaseConnectionHelper
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.LoginModel
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.brinora.view.login.SetPassword
import com.google.gson.Gson
import com.palmatrimony.R
import retrofit2.Call
import java.util.Observable
import java.util.Observer

class MultiLoginAdapter(
    var multilogindetails: LoginModel,
    var context: Activity,
    var loginViaOtp: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer {
    /**
     * A new handler replaces this one each time onCreateViewHolder runs, and each new handler gets
     * this adapter as an observer. loginViaMatriId always uses the handler created last.
     */
    lateinit var multiLoginViewModel: LoginRequestHandler
    lateinit var layoutInflater: LayoutInflater
    /**
     * The row that is currently highlighted, so at most one row shows the pressed colours at a
     * time.
     */
    var selectedView: TextView? = null

    private fun onItemClick(position: Int, itemView: View?) {
        // With no network, only a toast is shown and both the highlight and the request are
        // skipped.
        if (CommonUtilities.getInstance().isNetAvailable(context)) {
            val textView = itemView as TextView
            // Puts the previously selected row back to a white background and accent text before
            // the new row is highlighted.
            if (selectedView != null) {
                selectedView!!.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                selectedView!!.setTextColor(ContextCompat.getColor(context, R.color.colorAccentNew))
            }
            selectedView = textView
            selectedView!!.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.list_background_pressed
                )
            )
            selectedView!!.setTextColor(ContextCompat.getColor(context, R.color.white))
            CommonUtilities.getInstance().showProgressDialog(
                context,
                context.resources.getString(R.string.loading_msg)
            )
            // position indexes ACCOUNTDETAIL in the same order onBindViewHolder used, so the
            // account logged in is the one shown on the tapped row.
            val matriId = multilogindetails.ACCOUNTDETAILS.ACCOUNTDETAIL[position].MATRIID
            val saltKey = multilogindetails.ACCOUNTDETAILS.ACCOUNTDETAIL[position].SALT
            val communityId = multilogindetails.ACCOUNTDETAILS.ACCOUNTDETAIL[position].COMMUNITYID
            loginViaMatriId(matriId, saltKey, communityId)
        } else
            CommonUtilities.getInstance().displayToastMessage(
                context.resources.getString(R.string.network_msg), context
            )
    }

    private fun loginViaMatriId(matriId: String, saltKey: String, communityId: String) {
        try {
            // getRetroFitParameters reads these values by position, so their order must stay
            // fixed: eleven entries, from matriId to the final "1".
            var apiParams = ArrayList<String>()
            apiParams.add(matriId)
            apiParams.add(saltKey)
            apiParams.add(communityId)
            apiParams.add(multiLoginViewModel.context.getResources().getString(R.string.Direct))
            // Every tapped login also sets this shared referrer value as a side effect.
            Constants.trkReferrer =
                multiLoginViewModel.context.getResources().getString(R.string.LoginPage)
            apiParams.add(multiLoginViewModel.context.getResources().getString(R.string.MultiLogin))
            apiParams.add(multiLoginViewModel.context.getResources().getString(R.string.Home))
            // The identifier type comes from the text itself: "user@mail" sends EMAIL, while an ID
            // without "@" sends MATRIID.
            if (matriId.contains("@")) apiParams.add("EMAIL") else apiParams.add("MATRIID")
            apiParams.add("")
            apiParams.add("")
            apiParams.add("")
            apiParams.add("1")
            var loginCall: Call<LoginModel> = RetrofitConnect.getInstance()
                .retrofit(UrlGenerator.getRetrofitBaseUrl(1))
                .getLogin(
                    UrlGenerator.getRetrofitRequestUrlForPost(1), WebServiceUrlParameters
                        .getInstance().getRetroFitParameters(apiParams, 2)
                )
            // The call runs asynchronously with the handler, so its result comes back through
            // update and not here.
            RetrofitConnect.getInstance().AddToEnqueue(loginCall, multiLoginViewModel, 1)
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    override fun getItemCount(): Int = multilogindetails.ACCOUNTDETAILS.ACCOUNTDETAIL.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var loginHolder = (holder as MultiLoginViewHolder)
        loginHolder.itemView.findViewById<TextView>(ResourceIds.tv_view)!!.text =
            multilogindetails.ACCOUNTDETAILS.ACCOUNTDETAIL[position].MATRIID + " - " + multilogindetails
                .ACCOUNTDETAILS.ACCOUNTDETAIL[position].DOMAINNAME
        // The last row hides its divider. With three accounts, position 2 gets GONE and positions
        // 0 and 1 get VISIBLE. Both branches set visibility because recycled rows keep whatever
        // value they had before.
        if ((multilogindetails.ACCOUNTDETAILS.ACCOUNTDETAIL.size - 1) == position) {
            loginHolder?.itemView!!.findViewById<View>(ResourceIds.div_view_list)!!.visibility =
                View.GONE
        } else {
            loginHolder?.itemView!!.findViewById<View>(ResourceIds.div_view_list)!!.visibility =
                View.VISIBLE
        }
        // The listener captures the position at bind time, so a tap maps to the account bound to
        // that row.
        holder.itemView.findViewById<TextView>(ResourceIds.tv_view)!!.setOnClickListener(View.OnClickListener {
            onItemClick(position, it)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        multiLoginViewModel = LoginRequestHandler(context)
        multiLoginViewModel.addObserver(this);
        // The inflater is created on the first call and reused for later holders.
        if (!this::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.multi_login_list_item, parent, false
        )
        // This cast requires multi_login_list_item to inflate into a SeparatorTextBinding.
        return MultiLoginViewHolder(binding as SeparatorTextBinding)
    }

    override fun update(observable: Observable?, data: Any?) {

        try {
            // check if the response is an error then show it as a toast
            if (data is ErrorHandler) {
                // Error holds either a ready message string or a string resource id. Any other
                // type fails the Int cast and lands in the outer catch, where the finally block
                // still cancels the dialog.
                if (data.Error is String)
                    CommonUtilities.getInstance()
                        .displayToastMessage(data.Error as String, context)
                else CommonUtilities.getInstance()
                    .displayToastMessage(
                        context.resources.getString((data.Error as Int)), context
                    )
                return
            }

            // check if the response is not of LoginModel
            if (data !is LoginModel) {
                // Any other notification is ignored, apart from the dialog being cancelled in
                // finally.
                return
            }

            val loginModel = data

            // save login credential to sqlite db if user is not logging in via OTP
            if (!loginViaOtp) {
                var dbcon: SQLiteOpenHelper = DatabaseConnectionHelper(context)
                var db = dbcon.writableDatabase
                var isMatriidPasswordExist: Cursor =
                    db.rawQuery(
                        "SELECT COUNT(*) FROM Login_Details", null
                    )
                // A row is inserted only when Login_Details is empty, so an already stored
                // credential is never replaced. The password comes from the first ACCOUNTDETAIL
                // entry, while the ID and community come from top-level fields of the response.
                if (isMatriidPasswordExist.moveToFirst() && isMatriidPasswordExist.getInt(0) == 0 && loginModel.ACCOUNTDETAILS != null) {
                    db.execSQL(
                        "insert into Login_Details(Matriid,Password,Community_Id)" +
                                "values(?,?,?)",
                        arrayOf<Any?>(
                            loginModel.MATRIID,
                            loginModel.ACCOUNTDETAILS.ACCOUNTDETAIL[0].PASSWORD,
                            loginModel.COMMUNITYID
                        )
                    )
                }
                isMatriidPasswordExist.close()
                dbcon.close()
            }

            // Map response code to a message
            val errorCodeString =
                CommonUtilities.getInstance().getResponseMessage(
                    loginModel.RESPONSECODE, context,
                    loginModel.ERRORDESC
                )

            // check if response code is valid
            val result =
                CommonServiceCodes.getInstance()
                    .checkNormalLoginValidity(context, errorCodeString, 0, loginModel)

            // Codes 2, 3 and 4 share the success path. Codes 6 and 8 show the same married
            // message, but only 8 then returns to the login screen. Any unlisted code shows the
            // generic failure message.
            when (result) {
                // if response code is invalid
                1 -> {
                    CommonUtilities.getInstance().displayToastMessage(errorCodeString, context)
                }

                2, 3, 4 -> {
                    if (loginModel.PAYMENTDASHBANNER != null) Constants.PAYMENTDASHBANNER =
                        loginModel.PAYMENTDASHBANNER
                    // A null or blank SOCKETTIMEOUT leaves CHAT_SOCKET_TIMEOUT at its current
                    // value. A non-numeric value throws in toInt, goes to the catch and skips the
                    // navigation below.
                    if (loginModel.SOCKETTIMEOUT != null && loginModel.SOCKETTIMEOUT!!.trim() != "") Constants.CHAT_SOCKET_TIMEOUT =
                        loginModel.SOCKETTIMEOUT!!.toInt() else Constants.CHAT_SOCKET_TIMEOUT

                    if (loginViaOtp) {
                        // if Account via OTP
                        Constants.MATRIID = loginModel.MATRIID
                        SharedPreferenceData.getInstance()
                            .updateDataInSharedPreferences(
                                context,
                                "UserPassword",
                                ""
                            )
                        // Before SetPassword opens, the stored password is cleared and the whole
                        // response is saved as JSON under "loginmodel".
                        val setResponseString = Gson().toJson(loginModel)
                        SharedPreferenceData.getInstance()
                            .updateDataInSharedPreferences(
                                context,
                                "loginmodel",
                                setResponseString
                            )
                        context.startActivity(Intent(context, SetPassword::class.java))
                    } else {
                        // if user is not logging in via OTP

                        // check if the user needs to be notified about DVM App
                        if (loginModel.DVMAPPUPDATE != null && loginModel.DVMAPPUPDATE!!
                                .equals("1", true)
                        ) {
                            CommonUtilities.getInstance()
                                .showDvmUpgradePopup(context)
                            // Returning here skips the finish at the end of this branch, so the
                            // current activity stays open behind the popup.
                            return
                        }

                        // check if the user needs to be notified about App Update
                        if (loginModel.APPFORCEUPGRADE != null && loginModel.APPFORCEUPGRADE!!.length > 0 && loginModel.APPFORCEUPGRADE!!.split(
                                "~"
                            ).get(0).equals("1", true)
                        ) {
                            // The flag is the first field split on "~". For example, "1~x" shows
                            // the popup and passes the whole string along, while "0~x" carries on
                            // to the home step.
                            CommonUtilities.getInstance()
                                .showForceUpdatePopup(
                                    context,
                                    loginModel.APPFORCEUPGRADE
                                )
                            return
                        }

                        // Code 4 adds an unverified-number toast unless isGlobalMatrimony is true,
                        // and then goes home just like codes 2 and 3.
                        if (!CommonUtilities.isGlobalMatrimony() && result == 4)
                            CommonUtilities.getInstance()
                                .displayToastMessage(
                                    context.resources.getString(R.string.mobile_number_not_verified),
                                    context
                                )
                        // redirect to home
                        CommonServiceCodes.getInstance()
                            .callHomeMobileVerify(context, loginModel)
                    }
                    // Both the OTP path and the home path reach this line, so the activity closes
                    // once navigation has started.
                    context.finish()
                }

                5 -> {
                    CommonUtilities.getInstance()
                        .displayToastMessage(
                            context.resources.getString(R.string.login_suspended),
                            context
                        )
                }

                6 -> {
                    CommonUtilities.getInstance()
                        .displayToastMessage(
                            context.resources.getString(R.string.got_married), context
                        )
                }

                8 -> {
                    CommonUtilities.getInstance()
                        .displayToastMessage(
                            context.resources.getString(R.string.got_married), context
                        )
                    CommonUtilities.getInstance().launchLoginScreen(context)
                }

                // display login failure msg
                else -> {
                    CommonUtilities.getInstance()
                        .displayToastMessage(
                            context.resources.getString(R.string.login_failure), context
                        )
                }
            }

        } catch (e: Exception) {
            // do nothing
        } finally {
            // This runs on every exit, including the early returns and any caught exception, so
            // the dialog opened in onItemClick is dismissed whenever update runs.
            CommonUtilities.getInstance().cancelProgressDialog(context)
        }

    }

    /**
     * The holder keeps no view fields, so onBindViewHolder looks up the row's views through
     * itemView on every bind.
     */
    class MultiLoginViewHolder(binding: SeparatorTextBinding) :
        RecyclerView.ViewHolder(
            binding.getRoot()
        ) {}
}
