package com.brinora.view.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.databinding2.DoorStepPaymentBinding
import com.brinora.data.model.PaymentDoorstepModel
import com.brinora.ui.activities.HomeScreenActivity
import com.brinora.utils.BaseActivity
import com.brinora.utils.CommonUtilities
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ProgressHandler
import com.brinora.viewmodel.payment.DoorStepPaymentModel
import com.palmatrimony.R
import java.util.Observable
import java.util.Observer

/**
 * Free doorstep collection of the payment (option 4 of the older packages screen; extras "name",
 * "months", "rate", "symbol_currency", "product_id", "pay_option", "AddonPacks", "TOTAL_AMOUNT").
 * Pay asks the server for a collection visit (service 2021, through DoorStepPaymentModel) and
 * shows what the server answers; cancel closes the screen.
 */
class DoorStepPayment : BaseActivity(), Observer {
    lateinit var mBinding: DoorStepPaymentBinding
    lateinit var paymentModel: DoorStepPaymentModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.mvvm_door_step)
        paymentModel = DoorStepPaymentModel(intent)
        paymentModel.addObserver(this)
        mBinding.setPaymentModel(paymentModel)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.Doorstep)
        }
        mBinding.planDetails.text = CommonUtilities.getInstance().setFromHtml(intent.getStringExtra("name") + " " +
                intent.getStringExtra("months") + " Months " + intent.getStringExtra("symbol_currency") + " " + intent.getStringExtra("rate"))
    }

    override fun update(o: Observable?, arg: Any?) {
        runOnUiThread {
            when (arg) {
                is ProgressHandler -> if (arg.ShowHide) CommonUtilities.getInstance().showProgressDialog(this, getString(arg.Message))
                                      else CommonUtilities.getInstance().cancelProgressDialog(this)
                is PaymentDoorstepModel -> {
                    mBinding.availableTextOne.text = "Thanks!"
                    mBinding.optionsText.text = arg.DISPLAYEPRMESSAGE
                    mBinding.availableTextTwo.visibility = View.GONE
                    mBinding.cancelLink.visibility = View.GONE
                    mBinding.payButton.text = getString(R.string.button_doorstep_success_text)
                }
                is ErrorHandler -> {
                    mBinding.availableTextOne.text = "Sorry!"
                    mBinding.optionsText.text = getString(arg.getError() as Int)
                }
                // Cancel, or "Go to Home" once the visit is booked.
                "finish" -> {
                    CommonUtilities.getInstance().cancelProgressDialog(this)
                    if (mBinding.payButton.text.toString() == getString(R.string.button_doorstep_success_text)) {
                        startActivity(Intent(this, HomeScreenActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    }
                    finish()
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
