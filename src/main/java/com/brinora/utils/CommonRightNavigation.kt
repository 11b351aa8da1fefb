/*
 * A slide-in fragment that shows a searchable single-choice list for one registration field,
 * chosen by an integer flag passed in its arguments. onAttach casts the host to both Activity and
 * CommonRightNavigationListener. onCreateView reads the flag and then calls getValues, which sets
 * the search hint, attaches a SearchTextWatcher, loads the full list and binds it. Each edit of
 * the search box rebuilds shownResult from commonStatusResult, and a tap indexes into shownResult,
 * so the tapped row and the stored item stay aligned. A tap writes the chosen title and key into
 * Constants fields and reports them to the host, while the close icon reports the key "close".
 */
package com.brinora.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.adapter.RefineSearchAdapter2
import com.brinora.data.model.RefineSearchCheckBox_ModelClass
import com.palmatrimony.R

class CommonRightNavigation : Fragment() {
    private var regSearchEditText: EditText? = null
    private var regListView: ListView? = null
    private var commonRegistrationAdapter: RefineSearchAdapter2? = null
    private var timeoutLayout: RelativeLayout?=null
    private var drawerClose: ImageView? = null
    private var searchFlag = 0
    private var commonRightNavigationListener: CommonRightNavigationListener? = null

    /**
     * Full list for the current flag, filled by getValues; the watcher only reads it, so clearing
     * the query can always rebuild the whole list.
     */
    private var commonStatusResult: ArrayList<RefineSearchCheckBox_ModelClass>?=null
    /**
     * List currently bound to the adapter; click positions index into it, so it must be replaced
     * every time the adapter is replaced.
     */
    private var shownResult: ArrayList<RefineSearchCheckBox_ModelClass>?=null
    /**
     * When this is "poster_filter", the watcher adds nothing to its result, so typing any text
     * leaves the list empty.
     */
    private var from : String = ""
    private var context: Activity? = null

    /**
     * Selects the hint, the data source, the Constants fields written on a tap, and whether the
     * key is the item's position or its label.
     */
    private var flag: Int = 0

    /**
     * The host must be an Activity that also implements CommonRightNavigationListener; otherwise
     * either cast throws ClassCastException at attach time.
     */
    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)
        this.context = ctx as Activity
        commonRightNavigationListener=ctx as CommonRightNavigationListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Defines the xml file for the fragment
        val view = inflater.inflate(R.layout.fragment_common_rightmenu, container, false)

        // Setup any handles to view objects here
        regSearchEditText=view.findViewById(R.id.reg_search_editText)
        regListView=view.findViewById(R.id.reg_listView)
        timeoutLayout=view.findViewById(R.id.timeout_layout)
        drawerClose=view.findViewById(R.id.drawer_close)

        val args = arguments

        if (null != args) {
            // The argument key comes from a string resource; when the key is absent the flag is 0,
            // which matches no hint and falls to the generic branch of getValues with "0".
            flag = args.getInt(getString(R.string.flag))
            from = args.getString("from") ?: ""
        }
            // Runs after the views are looked up, because it sets the hint, the watcher and the
            // adapter on them.
            getValues(flag)
        regListView?.setOnItemClickListener { adapterView, itemView, position, id ->
            val manager = context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            if (getView() != null) {
                manager.hideSoftInputFromWindow(getView()!!.getWindowToken(), 0)
            }
            // For flags 2, 6 and 9 to 13 the key is the item's position string; otherwise it is
            // the label. For generic lists the position is the entry's zero-based index and the
            // label is the map key.
            val titleStatus = shownResult!![position].value
            val keyStatus = if (flag == 2 || flag == 6 || flag == 9 || flag == 10 || flag == 11 || flag == 12 || flag == 13)
                shownResult!![position].position
            else shownResult!![position].label

            when (flag) {
                1 -> {
                    Constants.regCommunity = titleStatus
                    Constants.regCommunityKey = keyStatus
                    // The community id is updated only when the package name equals the community
                    // package name, ignoring case.
                    if (Constants.PackageName.equals(Constants.Community_PackageName, true)) {
                        Constants.COMMUNITYID = Constants.regCommunityKey
                    }
                }

                2 -> {
                    Constants.isClickedOnCountry = true
                    Constants.isClickedOnCity = false
                    Constants.isClickedOnState = false
                    // The previous country is kept in location_country_temp before it is
                    // overwritten, and the click flags record that the country, not the state or
                    // city, was picked last.
                    Constants.location_country_temp = Constants.regCountry
                    Constants.regCountry = titleStatus
                    Constants.regCountryKey = keyStatus
                }
                6 -> {
                    Constants.regCitizenship = titleStatus
                    Constants.regCitizenshipKey = keyStatus
                }
                9 -> {
                    Constants.regMotherTongue = titleStatus
                    Constants.regMotherTongueKey = keyStatus
                }
                10 -> {
                    Constants.regReligion = titleStatus
                    Constants.regReligionKey = keyStatus
                }
                11 -> {
                    Constants.regDenomination = titleStatus
                    Constants.regDenominationKey = keyStatus
                }
                12 -> {
                    Constants.regCaste = titleStatus
                    Constants.regCasteKey = keyStatus
                }
                13 -> {
                    Constants.regSubCaste = titleStatus
                    Constants.regSubCasteKey = keyStatus
                }
                15 -> {
                    // Picking a currency clears any annual income chosen earlier.
                    Constants.regAnnualIncome = ""
                    Constants.regAnnualIncomeKey = ""
                    // The title must contain a hyphen, and the second piece becomes the currency;
                    // for example "India-INR" splits into ["India", "INR"], giving "INR".
                    val currencyParts: Array<String> = titleStatus.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    Constants.regCurrency = currencyParts[1]
                    Constants.regCurrencyKey = keyStatus
                }
                16 -> {
                    Constants.regResidentStatus = titleStatus
                    Constants.regResidentStatusKey = keyStatus
                }
                17 -> {
                    Constants.regNoofChildrens = titleStatus
                    Constants.regNoofChildrensKey = keyStatus
                }
                18 -> {
                    Constants.regChildrenLivingStatus = titleStatus
                    Constants.regChildrenLivingStatusKey = keyStatus
                }
                5 -> {
                    Constants.phoneValidationCountryKey = keyStatus
                    // The code sits in brackets after the country name; drop the closing bracket
                    val listItems: Array<String> = titleStatus.split("\\(".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    // The title must contain "(". For example "India (+91)" splits into ["India ",
                    // "+91)"], and dropping the last character gives "+91".
                    Constants.regCountryCode = listItems[1].substring(0, listItems[1].length - 1)
                }

                21 -> {
                    Constants.regHeight = titleStatus
                    Constants.regHeightKey = keyStatus
                }

                60 -> {
                    Constants.regReadQuran = titleStatus
                    Constants.regReadQurankey = keyStatus
                }
                27 -> {
                    Constants.regReligious = titleStatus
                    Constants.regReligiousKey = keyStatus
                }
                28 -> {
                    Constants.regEthinicity = titleStatus
                    Constants.regEthinicityKey = keyStatus
                }

                8 -> {
                    Constants.regEmployed = titleStatus
                    Constants.regEmployedKey = keyStatus
                }
            }
            // Every tap is reported, including flags with no case above, such as 20, which only
            // reach the host.
            commonRightNavigationListener?.onItemSelectNew(this@CommonRightNavigation.flag,keyStatus,titleStatus)
        }
        drawerClose?.setOnClickListener{
            // The host tells a dismissal apart from a selection by the key "close" with an empty
            // value.
            commonRightNavigationListener?.onItemSelectNew(flag,"close","")
        }
        return view
    }


    /**
     * Each call adds another watcher to the field; getValues calls it once per onCreateView.
     */
    private fun searchText(editSearch: EditText?) {
        editSearch?.addTextChangedListener(SearchTextWatcher(editSearch,this))
    }

    /**
     * Holds the fragment and reads and writes its private list, adapter and view fields directly.
     */
    internal class SearchTextWatcher(var v: EditText?,var commonNavigationFrag: CommonRightNavigation) : TextWatcher {

        @SuppressLint("DefaultLocale")
        override fun afterTextChanged(s: Editable) {
            var textlength = 0
            var array_sort: ArrayList<RefineSearchCheckBox_ModelClass> = ArrayList()

            // Filtering runs only when the edited view is the registration search field.
            when (v!!.getId()) {
                R.id.reg_search_editText -> {
                    textlength = commonNavigationFrag.regSearchEditText!!.text.length
                    array_sort = ArrayList()

                    if (commonNavigationFrag.from == "poster_filter") {

                    } else {
                        for (item in commonNavigationFrag.commonStatusResult!!) {
                            // An item is kept when its value is at least as long as the raw typed
                            // text and its value or label contains the trimmed, lower-cased query.
                            // For example, the query "ind" keeps value "India" ("india" contains
                            // "ind", and 5 ≥ 3). An empty query keeps every item.
                            if (textlength <= item.getValue().length) {
                                if (item.getValue().lowercase().contains(commonNavigationFrag.regSearchEditText!!.text.toString().lowercase().trim { it <= ' ' })
                                        || item.getLabel().lowercase().contains(commonNavigationFrag.regSearchEditText!!.text.toString().lowercase().trim { it <= ' ' })) {
                                    array_sort.add(item)
                                }
                            }
                        }
                    }


                    // A new adapter is built on each edit, and shownResult is swapped with it so
                    // tap positions match the visible rows.
                    commonNavigationFrag.commonRegistrationAdapter = RefineSearchAdapter2(commonNavigationFrag.context, array_sort)
                    commonNavigationFrag.regListView!!.adapter = commonNavigationFrag.commonRegistrationAdapter
                    commonNavigationFrag.shownResult = array_sort

                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Some flags, such as 36 or 41, have a hint but no case of their own below, so their items
     * come from the generic getFieldValues branch.
     */
    fun getValues(listFlag: Int) {
        when (listFlag)
        {
            6 -> regSearchEditText?.setHint("Select Citizenship")
            9 -> regSearchEditText?.setHint("Select Mother Tongue")
            10 -> regSearchEditText?.setHint("Select "+Constants.regReligionLabel)
            11 -> regSearchEditText?.setHint("Select "+Constants.regDenominationLabel)
            36 -> regSearchEditText?.setHint("Select Number of Brothers")
            37 -> regSearchEditText?.setHint("Select Number of Brothers Married")
            53 -> regSearchEditText?.setHint("Select Number of Sisters")
            54 -> regSearchEditText?.setHint("Select Number of Sisters Married")
            41 -> regSearchEditText?.setHint("Select Star")
            12  ->  regSearchEditText?.setHint("Select "+Constants.regCasteLabel)
            13 ->   regSearchEditText?.setHint("Select "+Constants.regSubCasteLabel)
            60 ->  regSearchEditText?.setHint("Select Read The Quran")
            42  ->  regSearchEditText?.setHint("Select Raasi")
            15 -> regSearchEditText?.setHint("Select Currency")
            1 -> regSearchEditText?.setHint("Select Community")
            2 -> regSearchEditText?.setHint("Select Country")
            5 -> regSearchEditText?.setHint("Select Country Code")
            8 -> regSearchEditText?.setHint("Select Employed In")
            16 -> regSearchEditText?.setHint("Select Residing Status")
            17 -> regSearchEditText?.setHint("Select Number of Children")
            18 -> regSearchEditText?.setHint("Select Children Living Status")
            21 -> regSearchEditText?.setHint("Select Height")
            27 ->regSearchEditText?. setHint("Select Religious")
            44 -> regSearchEditText?.setHint("Select Dosham")
            25 -> regSearchEditText?.setHint("Select Family Status")
            22 ->   regSearchEditText?.setHint("Select Physical Status")
            32 ->   regSearchEditText?.setHint("Select Eating Habits")
            33 ->   regSearchEditText?.setHint("Select Drinking Habits")
            34 ->        regSearchEditText?.setHint("Select Smoking Habits")
            29 ->        regSearchEditText?.setHint("Select Weight")
            23 ->        regSearchEditText?.setHint("Select Family Type")
            28 ->        regSearchEditText?.setHint("Select Ethnicity")
            20 ->        regSearchEditText?.setHint("Select Marital Status")
            31 ->   regSearchEditText?.setHint("Select Complexion")
            30 ->   regSearchEditText?.setHint("Select Body Type")
            104 -> regSearchEditText?.setHint("Select Language Known")
        }

        searchText(regSearchEditText)


        // Flags 2 and 6 both list countries. Each named array is copied into a new list, so
        // filtering never touches the Constants arrays themselves.
        when (listFlag) {
            9 -> {
                commonStatusResult= ArrayList()
                commonStatusResult!!.addAll(Constants.MotherTongueArrayResult)
            }

            10->{
                commonStatusResult= ArrayList()
                commonStatusResult!!.addAll(Constants.ReligionArrayResult)

            }
            11->{
                commonStatusResult= ArrayList()
                commonStatusResult!!.addAll(Constants.DenominationArrayResult)

            }
            12->{
                commonStatusResult= ArrayList()
                commonStatusResult!!.addAll(Constants.CasteArrayResult)

            }
            13->{
                commonStatusResult= ArrayList()
                commonStatusResult!!.addAll(Constants.SubcasteArrayResult)

            }
            6->{
                commonStatusResult= ArrayList()
                commonStatusResult!!.addAll(Constants.CountryArrayResult)

            }
            2->{
                commonStatusResult= ArrayList()
                commonStatusResult!!.addAll(Constants.CountryArrayResult)

            }
            else -> {
                // Values are looked up by the flag's decimal string. When the result is null,
                // commonStatusResult keeps whatever it held before, which is null on a first load.
                val fieldValues = ConstantsNew.getInstance().getFieldValues(context as Context, listFlag.toString())
                // One item object is filled per entry; addAllValuesTo supplies the instance that is stored
                val refineSearchItem = RefineSearchCheckBox_ModelClass()
                if (fieldValues != null) {
                    commonStatusResult = ArrayList()
                    var index = 0
                    for (entry in fieldValues.entries) {
                        // The index follows the map's iteration order, so positions are "0", "1",
                        // "2" and so on, in the order the entries are returned.
                        refineSearchItem.position = index.toString()
                        refineSearchItem.value = entry.value
                        refineSearchItem.label = entry.key
                        refineSearchItem.selected = false
                        // The stored instance is whatever addAllValuesTo returns after the shared
                        // item is refilled for this entry.
                        commonStatusResult!!.add(refineSearchItem.addAllValuesTo(refineSearchItem))
                        index++
                    }
                }
            }
        }

        // Until the first edit, shownResult is the very same list as commonStatusResult.
        commonRegistrationAdapter = RefineSearchAdapter2(context, commonStatusResult)
        regListView?.adapter = commonRegistrationAdapter
        shownResult = commonStatusResult
        // Opens the soft keyboard on the search field so the user can type a filter at once.
        CommonUtilities.getInstance().showSoftKeyboard(context, regSearchEditText)
    }

    /**
     * Callback for the host: the flag names the field, and key and value are the picked key and
     * title, or "close" and an empty value.
     */
    interface CommonRightNavigationListener {
        fun onItemSelectNew(flag: Int, key: String,value: String)
    }
}
