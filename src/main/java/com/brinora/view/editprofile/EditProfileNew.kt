/*
 * Shows a member's profile for editing, filling the screen from a profile model and handling taps
 * on per-field edit icons. The activity observes its view model: update receives either the loaded
 * ViewProfileModelNew, which animates the completeness bar, loads the photo and fills each
 * section, or a clicked View. Each section object is turned by Gson into a string-keyed map and
 * passed to populateSection, which inflates one row per labelled entry into that section's table.
 * A row's edit icon goes to onEditIconClick, which toggles inline editing for NAME, opens a scroll
 * date picker for AGE, and opens the right-side navigation fragment for any other key.
 */
package com.brinora.view.editprofile

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import app.databinding.ResourceIds
import app.databinding2.EditProfileBinding
import profile.edit.callbacks.EditProfileDateListener as DatePickerCallback
import app.payment.upi.DatePickerDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.brinora.data.model.ViewProfileModelNew
import com.brinora.ui.activities.HomeScreenActivity
import com.brinora.utils.BaseActivity
import com.brinora.utils.CommonRightNavigation
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.viewmodel.editprofile.EditProfileNewViewModel
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.palmatrimony.R
import java.util.Calendar
import java.util.Observable
import java.util.Observer

/**
 * The activity is the view model's java.util.Observer, so all data and click events arrive through
 * update on whatever thread the view model notifies from.
 */
class EditProfileNew : BaseActivity(), Observer {

    //region Members
    lateinit var mBinding: EditProfileBinding
    lateinit var mHomeModel: EditProfileNewViewModel
    /**
     * Latest value of the completeness animation, read when the percentage text is formatted; it
     * starts at 0, so the text shows 0 before the first animation frame.
     */
    var profileCompleteness = 0
    /**
     * Kept so the AGE branch of onEditIconClick can build the picker, attach a key listener and
     * show it through one reference.
     */
    var datePickerDialog: DatePickerDialog? = null
    var dialogPositionX = 0
    var dialogPositionY = 0
    /**
     * Passed to the picker's setSelectedDate; nothing here assigns these fields, so they stay at 0
     * and false.
     */
    var dialogWidth = 0
    var dialogHeight = 0
    var dialogFullScreen = false

    //endregion

    fun toHexColor(r: Int, g: Int, b: Int): Int {
        // Packs opaque ARGB into an int, writes it as hex and parses it back; for (227, 0, 0) this
        // gives "#FFE30000", which parses to the same int.
        val rgb = String.format("#%X", Color.argb(255, r, g, b))
        return Color.parseColor(rgb)
    }

    /**
     * Turns a read-only field into an editable one: focus in touch mode, an underline background,
     * focus and caret at the end, then the soft keyboard.
     */
    fun enableEditing(editText: EditText) {
        editText.apply {
                isFocusableInTouchMode = true
                isFocusable = true
                background = ContextCompat.getDrawable(this@EditProfileNew, R.drawable.edit_text_bottom)
                requestFocus()
                // Posted to the view's message queue so the caret moves after the focus request
                // has been handled, placing it after the last character.
                post { moveCursorToEnd(this) }
        }

        CommonUtilities.getInstance().showSoftKeyboard(this, editText)
    }

    //region Overrides
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Inflates the layout through data binding; mBinding must be set before update runs, since
        // every branch there writes to it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.mvvm_edit_profile_new)
        mHomeModel = EditProfileNewViewModel()
        mBinding.viewModel = mHomeModel
        // Registering with the lifecycle lets the view model react to this activity's lifecycle
        // callbacks; the next line subscribes the activity to its notifications.
        lifecycle.addObserver(mHomeModel)
        mHomeModel.addObserver(this)

        // Loads a fixed remote image as a bitmap into the profile image view; update replaces it
        // when the member has photos.
        val request = Glide.with(this).asBitmap().load(
            "https://images.example/photos/sample_profile.webp"
        )
        request.listener(ProfileImageLoadListener())

        // Center crop keeps the aspect ratio; the same drawable is shown while loading and on
        // failure.
        request.apply(
            RequestOptions()
                .centerCrop().placeholder(R.drawable.add_photo_female).error(R.drawable.add_photo_female)
        ).into(mBinding.photoadded.findViewById<ImageView>(ResourceIds.profileimage))

        // Applies the app's font override to the whole view tree from the window's root.
        CommonUtilities.getInstance().overrideFonts(
            this,
            window.decorView.rootView
        )
    }

    /**
     * Dispatches on the notification payload: a profile model refills the screen, a View is
     * treated as a click by its id.
     */
    override fun update(o: Observable?, arg: Any?) {

        when (arg) {
            is ViewProfileModelNew -> {
                mBinding.editMatriid.setText(Constants.MATRIID)
                // A photo count of exactly "0" hides the count view; any other string is shown as
                // is.
                if (arg.MEMBERPHOTOINFO.TOTALCOUNT != "0") {
                    mBinding.editPhotocount.setText(arg.MEMBERPHOTOINFO.TOTALCOUNT)
                } else {
                    mBinding.editPhotocount.visibility = View.GONE
                }

                val gson = Gson()
                run {
                    // The bar and percentage are made visible only when the shared profile info
                    // exists and its completeness value is non-zero.
                    if (HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.PCSVALUE != 0) {
                        mBinding.pbProfileCompletion.visibility = View.VISIBLE
                        mBinding.editPcpercentage.visibility = View.VISIBLE
                        // Sets the initial text from the current field value before the animation
                        // starts updating it.
                        mBinding.editPcpercentage.text =
                            String.format(
                                getString(R.string.menu_profilecompleteness),
                                profileCompleteness
                            )

                        // Animates the bar's progress property from 0 up to the stored
                        // completeness value.
                        val animtotal =
                            ObjectAnimator.ofInt(
                                mBinding.pbProfileCompletion,
                                "progress",
                                0,
                                HomeScreenActivity.profileInfo.PCSVALUE
                            )
                        // Three seconds with deceleration, so the bar moves fast at first and
                        // slows near the target.
                        animtotal.duration = 3000
                        animtotal.interpolator =
                            DecelerateInterpolator()
                        animtotal.start()

                        //region Color update
                        animtotal.addUpdateListener {
                            // Each frame stores the animated int, rewrites the percentage text and
                            // recolours both the text and the bar.
                            profileCompleteness = it?.animatedValue as Int
                            mBinding.editPcpercentage.text =
                                String.format(
                                    getString(R.string.menu_profilecompleteness),
                                    profileCompleteness
                                )

                            var currentColor = 0
                            val red = 227
                            val green = 0
                            val blue = 0
                            // Up to 40 the colour is pure red (227, 0, 0); from 41 to 70 green
                            // rises linearly, e.g. 55 gives 227 × (0.55 − 0.4) / 0.3 ≈ 113, so
                            // (227, 113, 0); above 70 it is the fixed (127, 227, 0).
                            if (profileCompleteness <= 40) {
                                //Red
                                currentColor = toHexColor(red, green, blue)
                            } else if (profileCompleteness in 41..70) {
                                //Red towards yellow
                                currentColor = toHexColor(
                                    red,
                                    ((red) * ((profileCompleteness * .01 - .4) / .3)).toInt(),
                                    green
                                )
                            } else if (profileCompleteness > 70) {
                                //Green
                                val g = ((profileCompleteness * .01 - .7) / .3)
                                "Menu Cal$g"
                                currentColor = toHexColor(
                                    127,
                                    red,
                                    green
                                )
                            }
                            mBinding.editPcpercentage.setTextColor(currentColor)
                            // SRC_IN tints the bar's drawable with the chosen colour while keeping
                            // its shape.
                            mBinding.pbProfileCompletion.progressDrawable.setColorFilter(
                                currentColor,
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                        //endregion
                    }
                }

                // Update - MoreAboutme
                run {
                    // Serialising the typed section to JSON and reading it back as a LinkedTreeMap
                    // gives a generic map whose keys can be iterated in JSON field order; nested
                    // objects come back as maps too.
                    val memberInfoBasicInformation =
                        gson.fromJson(
                            gson.toJson(arg.MEMBERINFO.BASICINFORMATION),
                            LinkedTreeMap::class.java
                        ) as LinkedTreeMap<String, String>
                    // Tag 0 writes each entry's label to the title view and its value to the
                    // description field, so the last entry in the map is what stays shown.
                    populateSection(
                        0,
                        memberInfoBasicInformation,
                        mBinding.moreabtmeTitle,
                        mBinding.abtmedesc
                    )
                }
                //region Update - BasicDetailsTable
                run {

                    val memberInfoBasicDetails = gson.fromJson(
                        gson.toJson(arg.MEMBERINFO.BASICDETAILS),
                        LinkedTreeMap::class.java
                    ) as LinkedTreeMap<String, String>

                    populateSection(
                        1,
                        memberInfoBasicDetails,
                        mBinding.tittleBasicDetail,
                        mBinding.basicdetailDynamicinfo
                    )
                }
                //endregion

                //region Update - professionDetailTable

                run {
                    // Professional info and professional detail both use tag 2 and the same table,
                    // so the second call's rows are appended after the first's.
                    val memberInfoProfessionInfo = gson.fromJson(
                        gson.toJson(arg.MEMBERINFO.PROFESSIONALINFO),
                        LinkedTreeMap::class.java
                    ) as LinkedTreeMap<String, String>

                    populateSection(
                        2,
                        memberInfoProfessionInfo,
                        mBinding.tittleProfDetail,
                        mBinding.profdetailDynamicinfo
                    )

                    val memberInfoProfesionalDetail = gson.fromJson(
                        gson.toJson(arg.MEMBERINFO.PROFESSIONALDETAIL),
                        LinkedTreeMap::class.java
                    ) as LinkedTreeMap<String, String>
                    populateSection(
                        2,
                        memberInfoProfesionalDetail,
                        mBinding.tittleProfDetail,
                        mBinding.profdetailDynamicinfo
                    )

                }
                //endregion

                //region Update - locationDetailTable

                run{
                    val memberLocationDetails = gson.fromJson(
                        gson.toJson(arg.MEMBERINFO.RESIDENCE),
                        LinkedTreeMap::class.java
                    ) as LinkedTreeMap<String, String>

                    populateSection(
                        3,
                        memberLocationDetails,
                        mBinding.tittleLocationDetail,
                        mBinding.locdetailDynamicinfo
                    )
                }
                //endregion

                //region Update - religiousDetailTable

                run{
                    val memberInfoReligiosDetails = gson.fromJson(
                        gson.toJson(arg.MEMBERINFO.RELIGIOUSINFO),
                        LinkedTreeMap::class.java
                    ) as LinkedTreeMap<String, String>

                    populateSection(
                        4,
                        memberInfoReligiosDetails,
                        mBinding.tittleLocationDetail,
                        mBinding.relidetailDynamicinfo
                    )
                }
                //endregion

                //region Update - habitsDetailTable

                run{
                    val memberinfoHabits = gson.fromJson(
                        gson.toJson(arg.MEMBERINFO.HABITS),
                        LinkedTreeMap::class.java
                    ) as LinkedTreeMap<String, String>

                    populateSection(
                        5,
                        memberinfoHabits,
                        mBinding.tittleHabitsDetail,
                        mBinding.habitsdetailDynamicinfo
                    )
                }
                //endregion

                //region Update - contactDetailTable

                run{
                    val contactDetails = gson.fromJson(
                        gson.toJson(arg.MEMBERINFO.CONTACTDETAILS),
                        LinkedTreeMap::class.java
                    ) as LinkedTreeMap<String, String>

                    // Tag 7 has no special case in populateSection, so contact entries become
                    // ordinary editable rows.
                    populateSection(
                        7,
                        contactDetails,
                        mBinding.tittleContactDetail,
                        mBinding.contactdetailDynamicinfo
                    )
                }
                //endregion

                //region Update - familyDetailTable

                run{
                    // Family info is tag 6, where NETWORTH and ABOUT_FAMILY get special handling
                    // in populateSection.
                    val familyInfo = gson.fromJson(
                        gson.toJson(arg.MEMBERFAMILYINFO),
                        LinkedTreeMap::class.java
                    ) as LinkedTreeMap<String, String>

                    populateSection(
                        6,
                        familyInfo,
                        mBinding.tittleFamilyDetail,
                        mBinding.familydetailDynamicinfo
                    )
                }
                //endregion

                //region Update - LifestyleTable
                run{
                    // Tag 8 uses the read-only hobbies row layout instead of the editable one.
                    val hobbiesDetails = gson.fromJson(
                        gson.toJson(arg.MEMBERLIFESTYLEINFO),
                        LinkedTreeMap::class.java
                    ) as LinkedTreeMap<String, String>

                    populateSection(
                        8,
                        hobbiesDetails,
                        mBinding.tittleHobbiesDetail,
                        mBinding.hobbiesdetailDynamicinfo
                    )
                }
                //endregion

                //region Image Loading
                if (arg.MEMBERPHOTOINFO.TOTALCOUNT != "0") {
                    val memberInfoPhotos = arg.MEMBERPHOTOINFO
                    // Only the first name of the comma-separated thumbnail list is used, e.g.
                    // "a.jpg,b.jpg" loads PHOTOPATH + "/a.jpg".
                    val path =
                        memberInfoPhotos.PHOTOPATH + "/" + memberInfoPhotos.THUMBBIG.split(",")[0]
                    val request: RequestBuilder<Drawable> = Glide.with(this).load(path)

                    request.listener(ProfileImageLoadListenerAlt())
                    request.apply(
                        RequestOptions().centerCrop()
                            .placeholder(R.drawable.add_photo_female).error(R.drawable.add_photo_female)
                    ).into(mBinding.photoadded.findViewById<ImageView>(ResourceIds.profileimage))
                }
                //endregion
            }
            is View -> {
                // Only the about-me edit button is handled; clicks on any other view id are
                // ignored.
                when (arg.id) {
                    R.id.edit_abt_me -> {
                        enableEditing(mBinding.abtmedesc)

                    }
                }
            }
        }
    }
    //endregion

    companion object {

        /**
         * Called from each row's edit icon with the row's map key; the key picks between inline
         * editing, a date picker and opening the right navigation panel.
         */
        fun onEditIconClick(key: String, editText: EditText, activity: EditProfileNew, editableIcon : View) {
            if (key == "NAME") {
                // Acts as a toggle: an editable field is locked again with a transparent
                // background and the keyboard hidden, otherwise editing is switched on.
                if (editText.isFocusable) {
                    editText.isFocusableInTouchMode = false
                    editText.isFocusable = false
                    editText.setBackgroundColor(Color.TRANSPARENT)
                    CommonUtilities.getInstance().hideSoftKeyboard(activity)
                    return
                } else {
                    activity.enableEditing(editText)
                }
            } else if (key == "AGE") {

                val calendar = Calendar.getInstance()
                val currCal = Calendar.getInstance()

                // Gender "1" uses the male start age, any other value the female one; the result
                // is the current year minus that age, e.g. year Y with start age "21" gives Y −
                // 21, and an empty age gives the current year.
                var minAge = if (Constants.regGender == "1") {
                    if (Constants.regMStartAge == "") {
                        currCal.get(Calendar.YEAR).toLong()
                    } else {
                        calendar.get(Calendar.YEAR)
                            .toLong() - Constants.regMStartAge.toInt()
                    }
                } else {
                    if (Constants.regFStartAge == "") {
                        currCal.get(Calendar.YEAR).toLong()
                    } else {
                        calendar.get(Calendar.YEAR)
                            .toLong() - Constants.regFStartAge.toInt()
                    }
                }

                var year : Int
                var month : Int
                var dayOfMonth : Int

                // A previously stored date is used as the picker's default only when both its day
                // and year are non-zero; otherwise it starts on today's month and day in the
                // start-age year.
                if (Constants.day != 0 && Constants.year != 0) {
                    year = Constants.year
                    month = Constants.month
                    dayOfMonth = Constants.day
                }
                else{
                    year = minAge.toInt()
                    // Calendar months are zero based, so one is added here and removed again when
                    // the month name is looked up below.
                    month = calendar.get(Calendar.MONTH) + 1
                    dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                }

                // The earliest selectable year is seventy years before the current one.
                val maxAge = (currCal.get(Calendar.YEAR).toLong() - "70".toInt())

                // Builds the default as year, then whatever getMonthForInt returns for the
                // zero-based month, then a two-digit day, e.g. day 5 becomes "05".
                val default_timestamp = year.toString() + "-" + CommonUtilities.getInstance().getMonthForInt(
                    month - 1
                ) + "-" + if (dayOfMonth >= 10) dayOfMonth.toString() else "0$dayOfMonth"

                val min = Calendar.getInstance()
               // The callback receives the activity, a fresh calendar and the field, so the chosen
               // date can be written back to that field.
               val builder = DatePickerDialog.ScrollPickerPopupBuilder(
                    activity,
                    DatePickerCallback(activity, min, editText)
                )

                builder.confirmText = "SET"; builder.cancelText = "CANCEL"; builder.textSize = 16
                builder.confirmColor = ContextCompat.getColor(activity, R.color.colorAccentNew)
                builder.cancelColor = ContextCompat.getColor(activity, R.color.colorAccentNew)
                // The picker's range runs from seventy years ago up to the start-age year computed
                // above.
                builder.minYear = maxAge.toInt()
                builder.maxYear = minAge.toInt()
                builder.defaultDate = default_timestamp

                activity.datePickerDialog = builder.build()
                            // Consuming the back key on the picker's content view keeps that press
                            // from going on to the default back handling; every other key is left
                            // unhandled.
                            activity.datePickerDialog!!.contentView.setOnKeyListener { _, keyCode, _ ->
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    return@setOnKeyListener true // pretend we've processed it
                                } else
                                    return@setOnKeyListener false // pass on to be processed as normal
                            }

                  activity.datePickerDialog!!.setSelectedDate(
                      activity.dialogWidth,
                      activity.dialogPositionY,
                      activity.dialogHeight,
                      activity.dialogFullScreen
                  )
                  // The picker opens anchored at the bottom of the activity.
                  activity.datePickerDialog!!.showAtBottom(activity)
              } else {
                // The flag argument, stored under a string-resource key with value 1, is what the
                // navigation fragment receives for every key other than NAME and AGE.
                val dataBundle = Bundle()
                dataBundle.putInt(
                    activity.getString(R.string.flag),
                    1
                )
                // Closes the edit drawer and clears the whole fragment back stack before the new
                // fragment is added, so only one panel fragment is stacked.
                activity.mBinding.editProfileDrawerlayout.closeDrawer(activity.mBinding.editSlidingFrameLayout)
                activity.supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                val ft =
                    activity.supportFragmentManager.beginTransaction()
                val fragment = CommonRightNavigation()
                fragment.arguments = dataBundle
                // Added rather than replaced and put on the back stack, so a back press removes
                // the panel again.
                ft.add(R.id.reg_right_sliding_frameLayout, fragment, null)
                ft.addToBackStack(null)
                ft.commit()
            }
        }

        /**
         * Places the caret after the last character; for empty text the selection is 0.
         */
        fun moveCursorToEnd(editText: EditText) {
            val text = editText.text
            editText.setSelection(text.length)
        }
    }


    /**
     * Walks one section's map, pulls each entry's label and value, applies per-section special
     * cases by tag, then fills the section's view. Entries whose label ends up empty get no row.
     */
    fun populateSection(staticTag : Int, memberInfo : LinkedTreeMap<String, String>, titleView : TextView, section: Any?) {
        for (titleKey in memberInfo.keys) {
            // Each entry holds a nested map: "1" is the label, "2" is the value
            var title = if(memberInfo[titleKey] == null) "" else (memberInfo[titleKey] as LinkedTreeMap<String, String>)["1"]
            var value = if(memberInfo[titleKey] == null) "" else (memberInfo[titleKey] as LinkedTreeMap<String, String>)["2"]

            // The first pass only adjusts data or fills fixed views; clearing the title here is
            // what keeps an entry out of the second pass's table.
            when (staticTag) {
                1 -> if (titleKey == "NAME") {
                    mBinding.editMemname.setText(value)
                }

                6 -> if (titleKey == "NETWORTH") {
                    // Net worth is kept only for community ids 74 and 76, compared ignoring case;
                    // for any other id its label and value are cleared so no row is made.
                    if (!Constants.COMMUNITYID.equals(
                            "74",
                            true
                        ) && !Constants.COMMUNITYID.equals(
                            "76",
                            true
                        )
                    ) {
                        title = ""; value = ""
                    }
                } else if (titleKey == "ABOUT_FAMILY") {
                    // About-family text goes to its own title and description views instead of
                    // becoming a table row.
                    mBinding.abtfamilyTitle.setText(title)
                    mBinding.abtfamilydesc.setText(value)
                    title = ""; value = ""
                }
            }

            // The second pass places the data: tag 0 fills fixed views, tag 8 read-only rows, and
            // every other tag editable rows.
            when (staticTag) {
                0 -> {
                    titleView.text = title
                    if (section is EditText) {
                        section.setText(value)
                    }
                }

                8 -> if (!title.equals("") && section is TableLayout) {
                    val descriptionView =
                        layoutInflater.inflate(
                            R.layout.mvvm_hobbies_view,
                            null
                        )
                    val keyText =
                        descriptionView.findViewById<TextView>(R.id.editKey)
                    val valueText =
                        descriptionView.findViewById<TextView>(R.id.editValue)
                    keyText.text = title
                    valueText.text = value
                    section.addView(descriptionView)
                }

                else -> if (!title.equals("") && section is TableLayout) {
                    // Inflated without a parent, so the row takes its layout params from the table
                    // when added.
                    val descriptionView =
                        layoutInflater.inflate(
                            R.layout.mvvm_edit_view,
                            null
                        )
                    val keyText =
                        descriptionView.findViewById<TextView>(R.id.editKey)
                    val valueText =
                        descriptionView.findViewById<EditText>(R.id.editValue)
                    val editableIcon =
                        descriptionView.findViewById<ImageView>(R.id.editicon)
                    keyText.text = title
                    valueText.setText(value)

                    // Each icon captures its own map key and value field, so a tap edits exactly
                    // the row it sits in.
                    editableIcon.setOnClickListener {
                        onEditIconClick(
                            titleKey,
                            valueText,
                            this,
                            it
                        )
                    }
                    section.addView(descriptionView)
                }
            }
        }

    }
}
