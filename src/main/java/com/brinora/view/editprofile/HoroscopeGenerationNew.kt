package com.brinora.view.editprofile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.brinora.data.model.CommonParser
import com.brinora.data.model.HoroscopeGenerationModel
import com.brinora.data.model.HoroscopeModel
import com.brinora.utils.BaseActivity
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.viewmodel.editprofile.HoroscopeGenrationViewModel
import com.google.android.material.textfield.TextInputLayout
import com.palmatrimony.R
import app.databinding2.AbstractHoroscopeGenerationBinding
import app.horoscope.ui.HoroscopeRightMenuFragment
import app.payment.upi.DatePickerDialog
import app.payment.upi.TimePickerPopup
import app.viewprofile.ProfileFieldPickerFragment
import common.util.GeneralUtils
import profile.edit.callbacks.HoroscopeDateListener
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Observable
import java.util.Observer

/**
 * The member's own horoscope: generated from the birth details (date and time, place, chart style,
 * language, time correction) or uploaded as an image. Both go to service 2043 through
 * HoroscopeGenrationViewModel, which also prefills the date of birth (2037) when it is created.
 * On success the screen closes with RESULT_OK and "horoGeneratedFlag" set.
 */
class HoroscopeGenerationNew : BaseActivity(), Observer, View.OnClickListener,
    ProfileFieldPickerFragment.FieldSelectionListener {

    lateinit var mBinding: AbstractHoroscopeGenerationBinding
    lateinit var mHoroscopeModel: HoroscopeGenrationViewModel

    // Date picker wheel positions kept by HoroscopeDateListener (year, month and day indices and
    // whether they are set), so the picker reopens at the date last confirmed.
    var popupXPos = 0
    var popupXOffset = 0
    var popupGravity = 0
    var popupYPos = false

    // The confirmed date of birth; 0 until a date is confirmed or prefilled.
    var birthYear = 0
    var birthMonth = 0
    var birthDay = 0

    // Time picker wheel positions, restored when the picker reopens.
    var hourIndex = 0
    var minuteIndex = 0
    var meridianIndex = 0
    var timeRestore = false

    var countryKey = ""
    var stateKey = ""
    var chartStyleKey = ""
    var languageKey = ""
    var timeCorrectionKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.horoscope_generation_revamp)
        mHoroscopeModel = HoroscopeGenrationViewModel()
        mBinding.setClickListener(this)
        findViewById<View>(R.id.txtUpload).setOnClickListener(this)
        // The view model loads the prefill data on ON_CREATE and pushes every answer to update().
        lifecycle.addObserver(mHoroscopeModel)
        mHoroscopeModel.addObserver(this)
        mBinding.progressBar.visibility = View.VISIBLE
        setToolbarTitle(resources.getString(R.string.action_addhoro))
        CommonUtilities.getInstance().overrideFonts(this, window.decorView.rootView)
    }

    fun getBinding(): AbstractHoroscopeGenerationBinding = mBinding

    fun padTwoDigits(value: Int): String = DatePickerDialog.padTwoDigits(value)

    override fun onClick(view: View) {
        when (view) {
            mBinding.fourthEditText -> showDatePicker()
            mBinding.eighthEditText -> showTimePicker()
            mBinding.secondEditText -> openRightMenu(1)
            mBinding.sixthEditText ->
                if (countryKey.isEmpty()) selectError(mBinding.secondEditLayout, mBinding.secondEditText)
                else openRightMenu(2)
            mBinding.thirdEditText ->
                if (stateKey.isEmpty()) selectError(mBinding.sixthEditLayout, mBinding.sixthEditText)
                else openRightMenu(3)
            mBinding.firstEditText -> openRightMenu(4)
            mBinding.fifthEditText -> showOptions(R.array.Horoscope_Language_Array, mBinding.fifthEditLayout, mBinding.fifthEditText, 5)
            mBinding.seventhEditText -> showOptions(R.array.Time_Correction_Array, mBinding.seventhEditLayout, mBinding.seventhEditText, 7)
            mBinding.generateButton -> generateHoroscope()
            mBinding.resetButton -> resetForm()
            else -> if (view.id == R.id.txtUpload) {
                val pickIntent = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                pickIntent.type = "image/*"
                startActivityForResult(Intent.createChooser(pickIntent, getString(R.string.horo_upload_choose)), 2)
            }
        }
    }

    /**
     * Opens at the date last confirmed, else at the prefilled date of birth, else today.
     */
    fun showDatePicker() {
        try {
            val builder = DatePickerDialog.ScrollPickerPopupBuilder(this, HoroscopeDateListener(this))
            builder.maxYear = Calendar.getInstance().get(Calendar.YEAR)
            builder.confirmText = "SET"
            builder.cancelText = "CANCEL"
            builder.confirmColor = ContextCompat.getColor(this, R.color.colorAccentNew)
            builder.cancelColor = ContextCompat.getColor(this, R.color.colorAccentNew)
            if (birthYear != 0) {
                builder.defaultDate = birthYear.toString() + "-" +
                        CommonUtilities.getInstance().getMonthForInt(birthMonth - 1) + "-" + padTwoDigits(birthDay)
            }
            val datePicker = builder.build()
            datePicker.setSelectedDate(popupGravity, popupXOffset, popupXPos, popupYPos)
            datePicker.showAtBottom(this)
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /** Asked for right after a date of birth is confirmed, and from the time of birth field. */
    fun showTimePicker() {
        try {
            val config = TimePickerPopup.TimePickerConfig(this, object : TimePickerPopup.TimePickerCallback {
                override fun onTimeConfirmed(hour: Int, minuteIndex: Int, meridian: String, formattedTime: String) {
                    mBinding.eighthEditText.setText(formattedTime)
                    CommonUtilities.getInstance().removeError(mBinding.eighthEditLayout, mBinding.eighthEditText, this@HoroscopeGenerationNew)
                }

                override fun onTimeChanged(hourIndex: Int, minuteIndex: Int, meridianIndex: Int, restore: Boolean) {
                    this@HoroscopeGenerationNew.hourIndex = hourIndex
                    this@HoroscopeGenerationNew.minuteIndex = minuteIndex
                    this@HoroscopeGenerationNew.meridianIndex = meridianIndex
                    timeRestore = restore
                }
            })
            config.confirmText = "SET"
            config.cancelText = "CANCEL"
            config.confirmColor = ContextCompat.getColor(this, R.color.colorAccentNew)
            config.cancelColor = ContextCompat.getColor(this, R.color.colorAccentNew)
            val timePicker = TimePickerPopup(config, null)
            timePicker.restoreState(hourIndex, minuteIndex, meridianIndex, timeRestore)
            timePicker.show(this)
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /** The right drawer lists countries (1), states (2), cities (3) or chart styles (4). */
    fun openRightMenu(flag: Int) {
        val dataBundle = Bundle()
        dataBundle.putInt(getString(R.string.flag), flag)
        val fragment = HoroscopeRightMenuFragment()
        fragment.arguments = dataBundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.editprofile_right_sliding_frameLayout, fragment)
            .commit()
        mBinding.drawerLayout.openDrawer(mBinding.contentFrame)
    }

    override fun onFieldSelected(fieldType: Int, fieldKey: String, fieldValue: String) {
        mBinding.drawerLayout.closeDrawer(mBinding.contentFrame)
        if (fieldKey == "close") return
        when (fieldType) {
            1 -> {
                // A new country empties the state and city picked under the old one.
                countryKey = fieldKey
                stateKey = ""
                mBinding.secondEditText.setText(fieldValue)
                mBinding.sixthEditText.setText("")
                mBinding.thirdEditText.setText("")
                CommonUtilities.getInstance().removeError(mBinding.secondEditLayout, mBinding.secondEditText, this)
            }
            2 -> {
                stateKey = fieldKey
                mBinding.sixthEditText.setText(fieldValue)
                mBinding.thirdEditText.setText("")
                CommonUtilities.getInstance().removeError(mBinding.sixthEditLayout, mBinding.sixthEditText, this)
            }
            3 -> {
                mBinding.thirdEditText.setText(fieldValue)
                CommonUtilities.getInstance().removeError(mBinding.thirdEditLayout, mBinding.thirdEditText, this)
            }
            else -> {
                chartStyleKey = fieldKey
                mBinding.firstEditText.setText(fieldValue)
                CommonUtilities.getInstance().removeError(mBinding.firstEditLayout, mBinding.firstEditText, this)
            }
        }
    }

    /** A list of "key,label" items; field 5 keeps the language key, 7 the time correction key. */
    fun showOptions(arrayId: Int, layout: TextInputLayout, editText: EditText, field: Int) {
        val items = resources.getStringArray(arrayId)
        val labels = items.map { it.split(",")[1] }.toTypedArray()
        AlertDialog.Builder(this)
            .setTitle(layout.hint)
            .setItems(labels) { dialog, which ->
                if (field == 5) languageKey = items[which].split(",")[0]
                else timeCorrectionKey = items[which].split(",")[0]
                editText.setText(labels[which])
                CommonUtilities.getInstance().removeError(layout, editText, this)
                dialog.dismiss()
            }
            .show()
    }

    fun selectError(layout: TextInputLayout, editText: EditText) {
        CommonUtilities.getInstance().setError(layout, editText, getString(R.string.horo_error_select, layout.hint ?: ""), this)
    }

    /**
     * Every field is needed; each empty one shows its error and nothing is sent. The date goes as
     * yyyy-MM-dd, the place as country and state keys and the city name.
     */
    fun generateHoroscope() {
        var valid = true
        for ((layout, editText) in fields()) {
            if (editText.text.toString().trim().isEmpty()) {
                selectError(layout, editText)
                valid = false
            }
        }
        if (!valid) return
        if (!CommonUtilities.getInstance().isNetAvailable(this)) {
            CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.network_msg), this)
            return
        }
        val parameters = ArrayList<String>()
        parameters.add(Constants.MATRIID)
        parameters.add(Constants.COMMUNITYID)
        parameters.add(birthYear.toString() + "-" + padTwoDigits(birthMonth) + "-" + padTwoDigits(birthDay))
        parameters.add(mBinding.eighthEditText.text.toString())
        parameters.add(countryKey)
        parameters.add(stateKey)
        parameters.add(mBinding.thirdEditText.text.toString())
        parameters.add(chartStyleKey)
        parameters.add(languageKey)
        parameters.add(timeCorrectionKey)
        parameters.add("1")
        mBinding.progressBar.visibility = View.VISIBLE
        mHoroscopeModel.generateHoroscope(parameters)
        CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_editprofile, R.string.action_horogenerate, R.string.action_horogenerate)
    }

    /** The form's eight fields, each with its layout. */
    private fun fields() = listOf(
        Pair(mBinding.firstEditLayout, mBinding.firstEditText),
        Pair(mBinding.secondEditLayout, mBinding.secondEditText),
        Pair(mBinding.thirdEditLayout, mBinding.thirdEditText),
        Pair(mBinding.fourthEditLayout, mBinding.fourthEditText),
        Pair(mBinding.fifthEditLayout, mBinding.fifthEditText),
        Pair(mBinding.sixthEditLayout, mBinding.sixthEditText),
        Pair(mBinding.seventhEditLayout, mBinding.seventhEditText),
        Pair(mBinding.eighthEditLayout, mBinding.eighthEditText)
    )

    fun resetForm() {
        for ((layout, editText) in fields()) {
            editText.setText("")
            CommonUtilities.getInstance().removeError(layout, editText, this)
        }
        birthYear = 0; birthMonth = 0; birthDay = 0
        popupXPos = 0; popupXOffset = 0; popupGravity = 0; popupYPos = false
        hourIndex = 0; minuteIndex = 0; meridianIndex = 0; timeRestore = false
        countryKey = ""; stateKey = ""; chartStyleKey = ""; languageKey = ""; timeCorrectionKey = ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == 2 && resultCode == Activity.RESULT_OK && data?.data != null) {
                if (CommonUtilities.getInstance().isNetAvailable(this)) {
                    mBinding.progressBar.visibility = View.VISIBLE
                    mHoroscopeModel.uploadHoroscopeImage(File(GeneralUtils.getPathFromUri(this, data.data)))
                } else {
                    CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.network_msg), this)
                }
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    override fun update(observable: Observable?, data: Any?) {
        runOnUiThread {
            mBinding.progressBar.visibility = View.GONE
            when (data) {
                is HoroscopeGenerationModel -> {
                    // The prefilled date of birth (yyyy-MM-dd) fills the field and seeds the picker.
                    val dob = data.DOB ?: ""
                    val parts = dob.split("-")
                    if (parts.size == 3 && birthYear == 0) {
                        try {
                            birthYear = parts[0].toInt()
                            birthMonth = parts[1].toInt()
                            birthDay = parts[2].take(2).toInt()
                            mBinding.fourthEditText.setText(CommonUtilities.getInstance().convertDateTimeFormat(dob, 0))
                        } catch (e: NumberFormatException) {
                            birthYear = 0
                            ExceptionTrack.getInstance().TrackLog(e)
                        }
                    }
                }
                // A generated horoscope and an uploaded one both close the screen as added.
                is HoroscopeModel, is CommonParser -> {
                    CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.horo_generated), this)
                    setResult(Activity.RESULT_OK, Intent().putExtra("horoGeneratedFlag", true))
                    finish()
                }
                is ErrorHandler -> {
                    // A failed prefill only leaves the form empty.
                    if (data.getReqType() != 2037) {
                        val error = data.getError()
                        if (error is String && error.isNotEmpty())
                            CommonUtilities.getInstance().displayToastMessage(error, this)
                        else
                            CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.network_msg), this)
                    }
                }
            }
        }
    }
}
