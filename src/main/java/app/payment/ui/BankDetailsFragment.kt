/*
 * Shows bank transfer details taken from a JSON string passed in the "PaymentDetails" argument.
 * onCreateView picks one of two included layouts by isGlobalMatrimony, parses the argument, shows
 * a progress dialog and then calls bindBankDetails. bindBankDetails fills the visible layout and
 * cancels the dialog on every path it takes. The fragment also registers itself as an observer of
 * a new EefcViewModel.
 */
package app.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding2.DividedLayoutBaseBinding
import app.payment.viewmodel.EefcViewModel
import com.brinora.helpers.CustomTextView
import com.brinora.utils.CommonUtilities
import com.brinora.utils.ExceptionTrack
import com.palmatrimony.R
import org.json.JSONObject
import java.util.Observable
import java.util.Observer

class BankDetailsFragment : Fragment() ,Observer{
    private var viewModel: EefcViewModel? = null

    lateinit var binding : DividedLayoutBaseBinding
    /**
     * Stays null until onCreateView parses the argument. Because of the safe calls, a null here
     * leaves every field showing the text null.
     */
    private var paymentDetails : JSONObject? = null

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // The binding is inflated outside the try, so binding.root can still be returned when any
        // later step fails.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_e_e_f_c_new,container,false)
        try {

            // This choice has to match the branch in bindBankDetails, which only fills
            // secondDivider when the same check is true.
            if( CommonUtilities.isGlobalMatrimony()){
                binding.secondDivider.visibility = View.VISIBLE
                binding.firstDivider.visibility = View.GONE
            }
            else{
                binding.secondDivider.visibility = View.GONE
                binding.firstDivider.visibility = View.VISIBLE
            }
            viewModel = EefcViewModel()
            viewModel!!.addObserver(this)
            // If the arguments are missing or hold invalid JSON, this throws before the progress
            // dialog is shown, and the catch below logs it.
            paymentDetails = JSONObject(arguments!!.getString("PaymentDetails"))
            // bindBankDetails cancels this dialog on its success path, its early return and its
            // catch, so the dialog is not left open.
            CommonUtilities.getInstance().showProgressDialog(activity, activity!!.resources.getString(R.string.progressmsg))
            bindBankDetails()
        } catch (e: Exception) {
            // After a failure the view is still returned, with its fields not filled in.
            ExceptionTrack.getInstance().TrackLog(e)
        }

        return binding.root
    }

    override fun update(observable: Observable?, arg: Any?) {
        TODO("Not yet implemented")
    }

    fun bindBankDetails(){
        try{
            if(CommonUtilities.isGlobalMatrimony() ){
                // The global layout gets only the correspondent bank name. The dialog is cancelled
                // before returning because the cancel at the end is skipped.
                binding.secondDivider.requireViewById<CustomTextView>(R.id.tvcorrespondentname).text = paymentDetails?.getString("CORRESPONDENTBANK")

                CommonUtilities.getInstance().cancelProgressDialog(activity)
                return
            }
            // JSONObject.getString throws for a missing key. If "TYPE" is absent, for example, the
            // account name and number are set, the rest stay empty, and the catch cancels the
            // dialog.
            binding.firstDivider.requireViewById<CustomTextView>(R.id.tvAccName).text = paymentDetails?.getString("ACCOUNTNAME")
            binding.firstDivider.requireViewById<CustomTextView>(R.id.tvAccNo).text = paymentDetails?.getString("ACCOUNTNUMBER")
            binding.firstDivider.requireViewById<CustomTextView>(R.id.tvtype).text = paymentDetails?.getString("TYPE")
            binding.firstDivider.requireViewById<CustomTextView>(R.id.tvcurrency).text = paymentDetails?.getString("CURRENCY")
            binding.firstDivider.requireViewById<CustomTextView>(R.id.tvbankname).text = paymentDetails?.getString("BANKNAME")
            binding.firstDivider.requireViewById<CustomTextView>(R.id.tvbranchname).text = paymentDetails?.getString("BRANCHNAME")
            binding.firstDivider.requireViewById<CustomTextView>(R.id.tvifsccode).text = paymentDetails?.getString("IFSCCODE")
            binding.firstDivider.requireViewById<CustomTextView>(R.id.tvSwiftCode).text = paymentDetails?.getString("SWIFTCODE")
            binding.firstDivider.requireViewById<CustomTextView>(R.id.tvcorrespondentname).text = paymentDetails?.getString("CORRESPONDENTBANK")
            binding.firstDivider.requireViewById<CustomTextView>(R.id.tvcorrespondentaccno).text = paymentDetails?.getString("CORRESPONDENTACCOUNTNUMBER")
            binding.firstDivider.requireViewById<CustomTextView>(R.id.tvaccdetails).text = paymentDetails?.getString("ADDITIONALACCOUNTDETAILS")
            binding.firstDivider.requireViewById<CustomTextView>(R.id.tvcorrespondentbankswiftcode).text = paymentDetails?.getString("CORRESPONDENTBANKSSWIFTCODE")


            CommonUtilities.getInstance().cancelProgressDialog(activity)

        }
        catch (e: Exception){
            CommonUtilities.getInstance().cancelProgressDialog(activity)
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }


}
