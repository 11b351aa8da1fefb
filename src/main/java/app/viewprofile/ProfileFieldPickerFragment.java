/*
 * A searchable pick-one list for a single profile or registration field. It fetches the options
 * from the server, shows them, and reports the user's choice to the host activity through
 * FieldSelectionListener. The int flag, read from the fragment arguments in onCreateView, selects
 * the field. loadOptions runs from onActivityCreated, builds that field's request and enqueues it
 * with this fragment as the ResultListener. onReceiveResult then parses the reply into the flat
 * items list or the sectioned educationItems and installs an adapter. The item click handler
 * writes the picked key and value into static fields of Constants before calling onFieldSelected.
 * Religion, denomination and caste edits may reassign flag and call loadOptions again, so one
 * instance can step through several dependent lists. Typed text filters the loaded list locally,
 * except for flags 78 and 79, which start a server search once the text is longer than two
 * characters.
 */
package app.viewprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.ListView_Header_Adapter;
import com.brinora.data.model.List_Items;
import com.brinora.data.model.ProfileInfoModel;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.data.parser.EducationGrouping;
import com.brinora.ui.activities.EditProfileActivity;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.TimeElapseUtils;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.palmatrimony.R;

import app.helpers.ViewHelper;
import app.callback.RefineSearchDoshamParser;
import app.adapter.RefineSearchAdapter;
import app.adapter.RefineSearchAdapter2;
import app.api.ResultListener;
import app.api.SectionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementing ResultListener lets each request enqueued by loadOptions or the search watchers
 * come back to onReceiveResult or onReceiveError on this same instance. Both callbacks choose
 * their branch from the current value of flag, not from the service code. The host activity must
 * implement FieldSelectionListener; onAttach checks this and throws otherwise.
 */
public class ProfileFieldPickerFragment extends Fragment implements ResultListener {
    /**
     * Set to the host activity in onAttach and used for adapters, progress dialogs, toasts and
     * resource lookups. It stays null until the fragment is attached.
     */
    public Context context;
    /**
     * The host activity, cast in onAttach. Every pick, every close, and the error replies in
     * onReceiveResult report through its onFieldSelected.
     */
    public FieldSelectionListener listener;
    public EditText searchEditText;
    public ListView resultListView;
    /**
     * Flat option list for every flag that does not use a sectioned list. Each parsed response
     * replaces it. For flags 78 and 79 it is also cleared before each new server search and after
     * a pick. For flags 12 and 13 it can instead come straight from the SharedPreferenceData
     * cache.
     */
    public ArrayList<RefineSearchCheckBox_ModelClass> items;
    /**
     * Field selector. It stays 0 when no arguments are given, which reaches the default case of
     * loadOptions, so nothing is requested. The click handler can change it to 70, 71 or 72 and
     * reload, so code that runs later must read the current value rather than the one the fragment
     * started with.
     */
    public int flag = 0;
    /**
     * Adapter over items for flat lists. The generic search watcher calls its filter method, and
     * for flags 78 and 79 onReceiveResult also gives it the flag through setFilterType.
     */
    public RefineSearchAdapter2 adapter;
    public RelativeLayout timeoutLayout;
    /**
     * Built once when the fragment is constructed, from base URL index 0. Every request in this
     * class goes through its getStringData, or through ViewHelper.fetchStringData with this
     * instance.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
    /**
     * Passed to each AddToEnqueue call so that responses come back to this fragment's
     * onReceiveResult and onReceiveError.
     */
    public ResultListener responseCallback = this;
    /**
     * Collects each call enqueued by loadOptions and by the institution and organisation search
     * watchers.
     */
    public List<Call> pendingCalls = new ArrayList<>();
    /**
     * Holds the most recent call for the cases that assign it. Other cases keep their call in a
     * local variable, so this field does not track every request.
     */
    public Call<String> currentCall = null;
    public ImageView closeButton;
    /**
     * Sectioned list, with header rows and entries, for flags 7, 14, 29 and 38. onReceiveResult
     * builds it from an EducationGrouping. The click handler indexes into it whenever searchMode
     * is 0.
     */
    public ArrayList<SectionItem> educationItems;
    /**
     * Adapter for the sectioned lists. The search watcher rebuilds it around filteredItems on each
     * edit and restores it around educationItems when the query becomes empty.
     */
    public ListView_Header_Adapter headerAdapter;
    /**
     * Parameter list handed to getRetroFitParameters. Most branches rebuild it first. Branches
     * that pass it without rebuilding, such as 17, 29 to 34 and 36 to 58, send whatever list the
     * last builder left here.
     */
    public ArrayList<String> requestParams;
    /**
     * The "from" argument, defaulting to "" so that the equals checks against "wcsm" cannot meet
     * null. When it is "wcsm", the partner range branches, 49 to 52, 55 and 56, use different
     * requests and parsers and a different listener fieldType.
     */
    public String fromSource = "";
    /**
     * Labels returned by getVernacularValue. When it is non-empty, element 0 becomes the hint
     * text. When it is null or empty, a fixed entry of R.array.South_Vernacular_value is used
     * instead.
     */
    public String[] vernacularValues = null;
    public int searchMode = 0; // 1 while the list shows filteredItems, 0 otherwise
    /**
     * Prefix matches for the sectioned lists, rebuilt from scratch on every edit while the query
     * is non-empty.
     */
    public ArrayList<SectionItem> filteredItems;
    /**
     * These five views form the empty-result state of the institution (78) and organisation (79)
     * searches. onCreateView hides them, onReceiveResult shows them when a search returns no rows,
     * and the watchers hide them again when the text is cleared.
     */
    public TextView orgEmptyText;
    public TextView noResultText;
    public TextView incorrectSpellText;
    public LinearLayout orgAddLayout;
    public TextView orgAddText;

    /**
     * Adds a new TextWatcher on every call, and loadOptions calls this for nearly every flag,
     * including each reload after a retry or a religion/denomination/caste step. All the
     * registered watchers run on each edit. Each one reads flag, adapter and the lists at run
     * time, so they all act on the current field.
     */
    public final void addSearchWatcher(final EditText searchField) {
        searchField.addTextChangedListener(new TextWatcher() {

            @SuppressLint("DefaultLocale")
            @Override
            public void afterTextChanged(Editable s) {
                // The lowercased text is used only by the flat-list branch. The sectioned branch
                // builds its own whitespace-free query below.
                String searchText = searchField.getText().toString().toLowerCase(Locale.getDefault());
                // education, occupation, additional degree and weight use sectioned lists
                if (flag == 7 || flag == 14 || flag == 38 || flag == 29) {
                    // The sectioned lists include occupation here (flag 14), so occupation picks
                    // made while filtering also read from filteredItems.
                    searchMode = 1;
                    filteredItems = new ArrayList<SectionItem>();
                    filteredItems.clear();
                    // All whitespace is removed from the query, but not from the item values. For
                    // example, typing "b sc" becomes "bsc", which matches a value starting "BSc"
                    // but not one starting "B Sc".
                    String query = searchField.getText().toString().trim().replaceAll("\\s", "");
                    // The search reads the parser's static listItems rather than educationItems.
                    // When that list is null or empty, or the query is blank, the else branch puts
                    // the full sectioned list back.
                    List<List_Items> listItems = RefineSearchDoshamParser.listItems;
                    if (listItems != null && listItems.size() > 0 && query.length() > 0) {
                        for (List_Items data : RefineSearchDoshamParser.listItems) {
                            String Item = data.getValue();
                            // This is a case-insensitive prefix match, so "eng" matches
                            // "Engineering" but not "Software Engineering". Each hit is converted
                            // through addAllItems before it is stored, because filteredItems holds
                            // SectionItem entries.
                            if (Item.toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase())) {
                                filteredItems.add(data.addAllItems(data));
                            }
                        }
                        // When nothing matches, one placeholder row carrying the
                        // R.string.noresultfound text is shown. The click handler ignores rows
                        // whose value equalsIgnoreCase "No result found".
                        if (filteredItems.size() == 0) {
                            List_Items useInstead = new List_Items();
                            useInstead.value = getResources().getString(R.string.noresultfound);
                            filteredItems.add(0, useInstead);
                        }
                        // A new adapter is built for every edit rather than updating the old one.
                        // Setting it on the list replaces whatever sectioned or filtered view was
                        // shown before.
                        headerAdapter = new ListView_Header_Adapter(context, filteredItems);

                        resultListView.setAdapter(headerAdapter);
                        headerAdapter.notifyDataSetChanged();
                    } else {
                        // Returning to searchMode 0 makes the click handler index educationItems
                        // again. The click position therefore matches the list that is now
                        // visible.
                        searchMode = 0;
                        if (educationItems != null) {
                            headerAdapter = new ListView_Header_Adapter(context, educationItems);
                            resultListView.setAdapter(headerAdapter);
                        }
                    }
                } else {
                    // Flat lists keep searchMode at 0 because their positions always index items.
                    searchMode = 0;
                    // Flag 78 is excluded because its rows come from a server search on the same
                    // text. Flag 79 is not excluded, so organisation results are also filtered
                    // locally by the adapter. The adapter may be null before the first response
                    // arrives, and then typing does nothing here.
                    if (adapter != null && flag != 78) {
                        adapter.filter(searchText);
                        // Moves back to the top so the first match is visible after the list
                        // shrinks.
                        resultListView.setSelection(0);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // loadOptions runs here rather than in onCreate because it needs the views bound in
        // onCreateView and the flag read there. It also needs context, which is set in onAttach.
        super.onActivityCreated(savedInstanceState);
        loadOptions();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both the context and the listener come from the attaching activity, so this fragment
        // cannot work with a host that is not an activity.
        context = activity;
        // This check makes a host without FieldSelectionListener fail at attach time, not at the
        // first pick.
        if (activity instanceof FieldSelectionListener) {
            listener = (FieldSelectionListener) activity;
        } else {
            throw new ClassCastException(activity.toString() + " must implemenet CommonRightMenuFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides any open keyboard while the fragment is being created. loadOptions later focuses
        // the search box and shows the keyboard again.
        CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout supplies the search box, the result list, the retry layout, the close button,
        // and the empty-result views used for institution and organisation searches.
        View view = inflater.inflate(R.layout.fragment_common_rightmenu, container, false);
        searchEditText = view.findViewById(R.id.reg_search_editText);
        resultListView = view.findViewById(R.id.reg_listView);
        timeoutLayout = view.findViewById(R.id.timeout_layout);
        closeButton = view.findViewById(R.id.drawer_close);
        noResultText = view.findViewById(R.id.no_clg_ins_fund);
        orgAddLayout = view.findViewById(R.id.ll_org_add);
        incorrectSpellText = view.findViewById(R.id.incorrect_spell);
        orgAddText = view.findViewById(R.id.tv_org_add);
        orgEmptyText = view.findViewById(R.id.tv_org_empty);
        // The empty-result views start hidden. Only an empty response for flag 78 or 79 makes them
        // visible.
        incorrectSpellText.setVisibility(View.GONE);
        noResultText.setVisibility(View.GONE);
        orgAddLayout.setVisibility(View.GONE);
        orgEmptyText.setVisibility(View.GONE);
        orgAddText.setVisibility(View.GONE);
        Bundle b = getArguments();
        if (b != null) {
            // The bundle key is a string resource, not a literal. A bundle without that key yields
            // 0, which loadOptions treats as the default case.
            flag = b.getInt(getString(R.string.flag));
            // getString is called twice; a missing "from" entry becomes "".
            fromSource = b.getString("from") != null ? b.getString("from") : "";
        }
        // Lets the user submit the typed text when no institution or organisation matched. This
        // only acts for community key "2103", on either Constants.COMMUNITYID or regCommunityKey,
        // and only with flag 78 or 79. In every other state the tap does nothing.
        orgAddText.setOnClickListener(view1 -> {
            // The typed name is stored with key "0", so the host receives a pick whose key is "0"
            // and whose value is free text. The items are then cleared so the old result rows
            // disappear.
            if ((Constants.COMMUNITYID.equalsIgnoreCase("2103") || Constants.regCommunityKey.equalsIgnoreCase("2103")) && flag == 78) {
                Constants.INSTITUTION_VAL = searchEditText.getText().toString();
                Constants.INSTITUTION_KEY = "0";
                listener.onFieldSelected(0, Constants.INSTITUTION_KEY, Constants.INSTITUTION_VAL);
                if (items != null) {
                    items.clear();
                }

            } else if ((Constants.COMMUNITYID.equalsIgnoreCase("2103") || Constants.regCommunityKey.equalsIgnoreCase("2103")) && flag == 79) {
                // Same free-text handling for organisations. Only the stored constants differ from
                // the institution branch.
                Constants.ORGANIZATION_VAL = searchEditText.getText().toString();
                Constants.ORGANIZATION_KEY = "0";

                // For organisations the key and value arguments are passed in the same order
                // as the institution case: key "0" goes second and the name third.
                listener.onFieldSelected(0, "0", Constants.ORGANIZATION_VAL);
                if (items != null) {
                    items.clear();
                }
            }
        });
        // Dispatches a tap by flag. Flags 7, 29 and 38 take the sectioned branch, flag 14 takes
        // its own sectioned branch, and every other flag reads items by position. Each branch
        // stores the pick in static Constants fields before calling the listener, so the host can
        // read either the arguments or the constants.
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyboard is hidden before any branch runs, even when the tapped row turns
                // out to be a header or the no-result placeholder.
                hideKeyboard();

                // Education, weight and additional degree share this branch. Whichever field is
                // set, the listener receives the picked key and value.
                if (flag == 7 || flag == 29 || flag == 38) {
                    // Resets the occupation marker that case 14 of loadOptions sets. A later
                    // education, weight or degree pick therefore does not leave it set.
                    Constants.isOccupation = false;
                    // Which list the position refers to depends on what is on screen. While
                    // filtering, the adapter shows filteredItems; otherwise it shows
                    // educationItems. Indexing the other list would return the wrong row.
                    if (searchMode == 1) {
                        // Rows are cast to List_Items for their key and value fields. Header rows
                        // are skipped through isSection, so a header tap reports nothing.
                        List_Items item = (List_Items) filteredItems.get(position);
                        if (!item.value.equalsIgnoreCase("No result found")) {
                            if (!filteredItems.get(position).isSection()) {
                                if (flag == 7) {
                                    // Picking an education clears the stored institution, so an
                                    // institution chosen for an earlier education does not remain
                                    // attached.
                                    Constants.regEducation = item.value;
                                    Constants.regEducationKey = item.key;
                                    Constants.INSTITUTION_VAL = "";
                                    Constants.INSTITUTION_KEY = "";
                                } else if (flag == 29) {
                                    Constants.weightVal = item.value;
                                    Constants.weightKey = item.key;
                                }
                                // This is a separate if rather than an else-if, but flag cannot be
                                // 38 at the same time as 7 or 29, so exactly one of these
                                // assignments runs.
                                if (flag == 38) {
                                    Constants.editProfileAdditionalDegreeVal = item.value;
                                    Constants.editProfileAdditionalDegreeKey = item.key;
                                }
                                // Whichever field this is, the listener gets fieldType 0 with the
                                // row's key and value.
                                listener.onFieldSelected(0, item.key, item.value);
                            }
                        }
                    } else {
                        // Same handling as the filtered branch, but indexed into the unfiltered
                        // sectioned list.
                        List_Items item = (List_Items) educationItems.get(position);
                        if (!item.value.equalsIgnoreCase("No result found")) {
                            if (!educationItems.get(position).isSection()) {
                                if (flag == 7) {
                                    Constants.INSTITUTION_VAL = "";
                                    Constants.INSTITUTION_KEY = "";
                                    Constants.regEducation = item.value;
                                    Constants.regEducationKey = item.key;
                                } else if (flag == 29) {
                                    Constants.weightVal = item.value;
                                    Constants.weightKey = item.key;
                                } else if (flag == 38) {
                                    Constants.editProfileAdditionalDegreeVal = item.value;
                                    Constants.editProfileAdditionalDegreeKey = item.key;
                                }
                                listener.onFieldSelected(0, item.key, item.value);
                            }
                        }
                    }


                } else if (flag == 14) {
                    if (searchMode == 1) {
                        List_Items item = (List_Items) filteredItems.get(position);
                        if (!item.value.equalsIgnoreCase("No result found")) {
                            if (!filteredItems.get(position).isSection()) {
                                Constants.regOccupation = item.value;
                                Constants.regOccupationKey = item.key;
                                listener.onFieldSelected(0, Constants.regOccupationKey, Constants.regOccupation);
                            }
                        }
                    } else {
                        // Only this unfiltered occupation path is guarded. Any exception, such as
                        // educationItems not loaded yet or a bad position, is logged through
                        // ExceptionTrack and the tap is dropped.
                        try {
                            List_Items item = (List_Items) educationItems.get(position);
                            if (!item.value.equalsIgnoreCase("No result found")) {
                                if (!educationItems.get(position).isSection()) {
                                    Constants.regOccupation = item.value;
                                    Constants.regOccupationKey = item.key;
                                    listener.onFieldSelected(0, Constants.regOccupationKey, Constants.regOccupation);
                                }
                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }


                } else {
                    // The flat branch checks for the placeholder text first. On a list with no
                    // rows a tap cannot happen, so items is expected to be non-null by the time
                    // this runs.
                    if (!items.get(position).getValue().equalsIgnoreCase("No result found")) {
                        // In flat lists getPosition returns the option key, not the row index.
                        // Every branch below stores it as the field's key.
                        if (flag == 1) {
                            Constants.regCommunity = items.get(position).getValue();
                            Constants.regCommunityKey = items.get(position).getPosition();
                            // In the community-specific package, COMMUNITYID follows the picked
                            // community. Later requests that read COMMUNITYID, such as the
                            // country-code and children-status lists, then use the new value.
                            if (Constants.PackageName.equalsIgnoreCase(Constants.Community_PackageName)) {
                                Constants.COMMUNITYID = Constants.regCommunityKey;
                            }
                            listener.onFieldSelected(1, Constants.regCommunityKey, Constants.regCommunity);
                        } else if (flag == 2) {
                            // Exactly one of the three location click markers is left true, naming
                            // the level picked last. The state and city branches set them the same
                            // way.
                            Constants.isClickedOnCountry = true;
                            Constants.isClickedOnCity = false;
                            Constants.isClickedOnState = false;
                            // The previous country is saved before it is overwritten, so the host
                            // can compare the old and new choice.
                            Constants.location_country_temp = Constants.regCountry;
                            Constants.regCountry = items.get(position).getValue();
                            Constants.regCountryKey = items.get(position).getPosition();
                            listener.onFieldSelected(2, Constants.regCountryKey, Constants.regCountry);
                        } else if (flag == 3) {
                            Constants.isClickedOnState = true;
                            Constants.isClickedOnCountry = false;
                            Constants.isClickedOnCity = false;
                            Constants.regState = items.get(position).getValue();
                            Constants.regStateKey = items.get(position).getPosition();
                            // State picks report fieldType 0, while country reports 2 and city
                            // reports 4.
                            listener.onFieldSelected(0, Constants.regStateKey, Constants.regState);

                        } else if (flag == 4) {
                            Constants.isClickedOnCity = true;
                            Constants.isClickedOnState = false;
                            Constants.isClickedOnCountry = false;
                            Constants.regCity = items.get(position).getValue();
                            Constants.regCityKey = items.get(position).getPosition();
                            listener.onFieldSelected(4, Constants.regCityKey, Constants.regCity);
                        } else if (flag == 5) {
                            // The row text carries the dialling code inside parentheses. For
                            // example, "Name (+12)" splits on "(" into "Name " and "+12)". The
                            // last character is dropped, giving "+12". A label without "(" makes
                            // the [1] index throw.
                            String text = items.get(position).getValue();
                            Constants.phoneValidationCountryKey = items.get(position).getPosition();
                            String codeWithParen = text.split("\\(")[1];
                            // The key passed to the listener is the extracted code, and the value
                            // is the full label. The country key goes to phoneValidationCountryKey
                            // instead.
                            Constants.regCountryCode = codeWithParen.substring(0, codeWithParen.length() - 1);
                            listener.onFieldSelected(0, Constants.regCountryCode, text);
                        } else if (flag == 6) {
                            // Citizenship reports fieldType 6 so the host can tell it apart from
                            // the fieldType 0 picks.
                            Constants.regCitizenship = items.get(position).getValue();
                            Constants.regCitizenshipKey = items.get(position).getPosition();
                            listener.onFieldSelected(6, Constants.regCitizenshipKey, Constants.regCitizenship);
                        } else if (flag == 8) {
                            Constants.regEmployed = items.get(position).getValue();
                            Constants.regEmployedKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regEmployedKey, Constants.regEmployed);

                        } else if (flag == 9 || flag == 67) {
                            // Flag 67 is the edit-profile variant of mother tongue. It is loaded
                            // through request code 2140 but stored in the same constants as flag
                            // 9.
                            Constants.regMotherTongue = items.get(position).getValue();
                            Constants.regMotherTongueKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regMotherTongueKey, Constants.regMotherTongue);

                        } else if (flag == 10 || flag == 68) {
                            // Religion covers both the registration list (10) and the edit list
                            // (68). The stored key then feeds cases 70 and 41 onward through
                            // regReligionKey and the dependent lists.
                            Constants.regReligion = items.get(position).getValue();
                            Constants.regReligionKey = items.get(position).getPosition();
                            // The religion in the cached profile info is updated only when that
                            // cache and its RELIGION field already exist. Nothing is created when
                            // either is null.
                            ProfileInfoModel profileInfoModel = HomeScreenActivity.profileInfo;
                            if (profileInfoModel != null) {
                                ProfileInfoModel.COOKIEINFO cookieinfo = profileInfoModel.COOKIEINFO;
                                if (cookieinfo != null && cookieinfo.RELIGION != null) {
                                    cookieinfo.RELIGION = Constants.regReligionKey;
                                }
                            }
                            // During a religion edit the picker stays open. flag becomes 70 and
                            // the same fragment loads the religion-dependent list. onReceiveResult
                            // for 70 then either shows that list or reads the caste mapping and
                            // reports the religion.
                            if (EditProfileActivity.isReligionEdit) {
                                flag = 70;
                                loadOptions();
                            } else {
                                listener.onFieldSelected(2, Constants.regReligionKey, Constants.regReligion);
                            }
                        } else if (flag == 11 || flag == 69) {
                            Constants.regDenomination = items.get(position).getValue();
                            Constants.regDenominationKey = items.get(position).getPosition();

                            // During a denomination edit where the mapping step is not skipped,
                            // the picker moves on to flag 71, the denomination-dependent list.
                            // Otherwise the pick is reported with flag itself (11 or 69) as
                            // fieldType.
                            if (EditProfileActivity.isDenominationEdit && !EditProfileActivity.isMappingSkipped) {
                                flag = 71;
                                loadOptions();
                            } else {
                                listener.onFieldSelected(flag, Constants.regDenominationKey, Constants.regDenomination);
                            }
                        } else if (flag == 12 || flag == 70 || flag == 71) {
                            // This branch serves the registration caste list (12) and the edit
                            // chain steps 70 and 71. When both religion and denomination are being
                            // edited, the row picked here is treated as the denomination and the
                            // picker reloads at 71.
                            if (EditProfileActivity.isReligionEdit && EditProfileActivity.isDenominationEdit && !EditProfileActivity.isMappingSkipped) {
                                Constants.regDenomination = items.get(position).getValue();
                                Constants.regDenominationKey = items.get(position).getPosition();
                                flag = 71;
                                loadOptions();
                            } else if (!EditProfileActivity.isReligionEdit && !EditProfileActivity.isCasteEdit || EditProfileActivity.isSubCasteEdit || EditProfileActivity.isMappingSkipped) {
                                Constants.regCaste = items.get(position).getValue();
                                Constants.regCasteKey = items.get(position).getPosition();
                                listener.onFieldSelected(3, Constants.regCasteKey, Constants.regCaste);
                            } else {
                                // Remaining case, for example isReligionEdit and isCasteEdit true
                                // with no sub-caste edit, no denomination edit and no skip. The
                                // caste is stored and the picker moves to 72 to load sub-castes
                                // for it.
                                Constants.regCaste = items.get(position).getValue();
                                Constants.regCasteKey = items.get(position).getPosition();
                                flag = 72;
                                loadOptions();
                            }
                        } else if (flag == 13 || flag == 72) {
                            // Flag 72 is the last step of the edit chain. Sub-caste picks from it,
                            // or from the registration list (13), are reported as fieldType 0.
                            Constants.regSubCaste = items.get(position).getValue();
                            Constants.regSubCasteKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regSubCasteKey, Constants.regSubCaste);
                        } else if (flag == 14) {
                            Constants.regOccupation = items.get(position).getValue();
                            Constants.regOccupationKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regOccupationKey, Constants.regOccupation);
                        } else if (flag == 15) {
                            // Choosing a currency clears any stored annual income. The currency
                            // kept is the text after the first "-" in the label. For example,
                            // "a-b-c" yields "b", and a label without "-" makes the [1] index
                            // throw. The option key is stored separately.
                            Constants.regAnnualIncome = "";
                            Constants.regAnnualIncomeKey = "";
                            Constants.regCurrency = items.get(position).getValue().split("-")[1];
                            Constants.regCurrencyKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regCurrencyKey, Constants.regCurrency);
                        } else if (flag == 65) {
                            // Flag 65 is the annual income list, which loadOptions shows with the
                            // search box disabled.
                            Constants.regAnnualIncome = items.get(position).getValue();
                            Constants.regAnnualIncomeKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regAnnualIncomeKey, Constants.regAnnualIncome);
                        } else if (flag == 16) {
                            // Resident status reports flag 16 itself as fieldType.
                            Constants.regResidentStatus = items.get(position).getValue();
                            Constants.regResidentStatusKey = items.get(position).getPosition();
                            listener.onFieldSelected(16, Constants.regResidentStatusKey, Constants.regResidentStatus);
                        } else if (flag == 17) {
                            // From here on most branches follow one pattern: copy the row's value
                            // and key into a pair of Constants fields, then report with fieldType
                            // 0.
                            Constants.regNoofChildrens = items.get(position).getValue();
                            Constants.regNoofChildrensKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regNoofChildrensKey, Constants.regNoofChildrens);
                        } else if (flag == 18) {

                            Constants.regChildrenLivingStatus = items.get(position).getValue();
                            Constants.regChildrenLivingStatusKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regChildrenLivingStatusKey, Constants.regChildrenLivingStatus);

                        } else if (flag == 19) {
                            Constants.regProfileCreatedBy = items.get(position).getValue();
                            Constants.regProfileCreatedByKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regProfileCreatedByKey, Constants.regProfileCreatedBy);

                        } else if (flag == 20 || flag == 66) {
                            // Marital status passes flag itself, 20 or 66, as fieldType, so the
                            // host receives different types for the registration and edit
                            // variants.
                            Constants.regMaritalStatus = items.get(position).getValue();
                            Constants.regMaritalStatusKey = items.get(position).getPosition();
                            listener.onFieldSelected(flag, Constants.regMaritalStatusKey, Constants.regMaritalStatus);
                        } else if (flag == 21) {
                            Constants.regHeight = items.get(position).getValue();
                            Constants.regHeightKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regHeightKey, Constants.regHeight);
                        } else if (flag == 22) {
                            Constants.regPhysicalStatus = items.get(position).getValue();
                            Constants.regPhysicalStatusKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regPhysicalStatusKey, Constants.regPhysicalStatus);
                        } else if (flag == 23) {
                            Constants.regFamilyType = items.get(position).getValue();
                            Constants.regFamilyTypeKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regFamilyTypeKey, Constants.regFamilyType);
                        } else if (flag == 24) {
                            Constants.regGothram = items.get(position).getValue();
                            Constants.regGothramKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regGothramKey, Constants.regGothram);
                        } else if (flag == 25) {
                            Constants.regFamilyStatus = items.get(position).getValue();
                            Constants.regFamilyStatusKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regFamilyStatusKey, Constants.regFamilyStatus);
                        } else if (flag == 26) {
                            Constants.regFamilyValues = items.get(position).getValue();
                            Constants.regFamilyValuesKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regFamilyValuesKey, Constants.regFamilyValues);
                        } else if (flag == 27) {
                            Constants.regReligious = items.get(position).getValue();
                            Constants.regReligiousKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regReligiousKey, Constants.regReligious);
                        } else if (flag == 28) {
                            Constants.regEthinicity = items.get(position).getValue();
                            Constants.regEthinicityKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regEthinicityKey, Constants.regEthinicity);
                        } else if (flag == 30) {
                            Constants.bodyTypeVal = items.get(position).getValue();
                            Constants.bodyTypeKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.bodyTypeKey, Constants.bodyTypeVal);
                        } else if (flag == 31) {
                            Constants.complexionVal = items.get(position).getValue();
                            Constants.complexionKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.complexionKey, Constants.complexionVal);
                        } else if (flag == 32) {
                            Constants.eatingHabitsVal = items.get(position).getValue();
                            Constants.eatingHabitsKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.eatingHabitsKey, Constants.eatingHabitsVal);
                        } else if (flag == 33) {
                            Constants.drinkingHabitsVal = items.get(position).getValue();
                            Constants.drinkingHabitsKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.drinkingHabitsKey, Constants.drinkingHabitsVal);
                        } else if (flag == 34) {
                            Constants.smokingHabitsVal = items.get(position).getValue();
                            Constants.smokingHabitsKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.smokingHabitsKey, Constants.smokingHabitsVal);
                        } else if (flag == 36) {
                            Constants.noOfBrothersVal = items.get(position).getValue();
                            Constants.noOfBrothersKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.noOfBrothersKey, Constants.noOfBrothersVal);
                        } else if (flag == 37) {
                            Constants.brothersMarriedVal = items.get(position).getValue();
                            Constants.brothersMarriedKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.brothersMarriedKey, Constants.brothersMarriedVal);
                        } else if (flag == 41) {
                            Constants.starVal = items.get(position).getValue();
                            Constants.starKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.starKey, Constants.starVal);
                        } else if (flag == 42) {
                            Constants.raasiVal = items.get(position).getValue();
                            Constants.raasiKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.raasiKey, Constants.raasiVal);
                        } else if (flag == 43) {
                            Constants.gothramVal = items.get(position).getValue();
                            Constants.gothramKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.gothramKey, Constants.gothramVal);
                        } else if (flag == 44) {
                            Constants.doshamSuthajatakamVal = items.get(position).getValue();
                            Constants.doshamSuthajatakamKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.doshamSuthajatakamKey, Constants.doshamSuthajatakamVal);
                        } else if (flag == 46) {
                            Constants.suthajatakamVal = items.get(position).getValue();
                            Constants.suthajatakamKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.suthajatakamKey, Constants.suthajatakamVal);
                        } else if (flag == 47) {
                            Constants.religiousValuesVal = items.get(position).getValue();
                            Constants.religiousValuesKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.religiousValuesKey, Constants.religiousValuesVal);
                        } else if (flag == 53) {
                            Constants.noOfSistersVal = items.get(position).getValue();
                            Constants.noOfSistersKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.noOfSistersKey, Constants.noOfSistersVal);
                        } else if (flag == 54) {
                            Constants.sistersMarriedVal = items.get(position).getValue();
                            Constants.sistersMarriedKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.sistersMarriedKey, Constants.sistersMarriedVal);
                        } else if (flag == 39) {
                            Constants.incomeTypeVal = items.get(position).getValue();
                            Constants.incomeTypeKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.incomeTypeKey, Constants.incomeTypeVal);
                        } else if (flag == 40) {
                            // Choosing a currency type clears the stored annual income key, value
                            // and editAnnualincomedetail before the new currency is saved.
                            Constants.regAnnualIncome = "";
                            Constants.regAnnualIncomeKey = "";
                            Constants.editAnnualincomedetail = "";
                            Constants.currencyTypeVal = items.get(position).getValue();
                            Constants.currencyTypeKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.currencyTypeKey, Constants.currencyTypeVal);
                        } else if (flag == 48) {
                            Constants.partnerHavingChildrenVal = items.get(position).getValue();
                            Constants.partnerHavingChildrenKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.partnerHavingChildrenKey, Constants.partnerHavingChildrenVal);
                        } else if (flag == 49) {
                            // With fromSource "wcsm", the partner range branches (49 to 52, 55,
                            // 56) report flag as fieldType and then blank the stored constants.
                            // The pick then survives only in the listener arguments. Otherwise
                            // they report 0 and keep the constants.
                            Constants.partnerAgeFromVal = items.get(position).getValue();
                            Constants.partnerAgeFromKey = items.get(position).getPosition();
                            listener.onFieldSelected(fromSource.equals("wcsm") ? flag : 0, Constants.partnerAgeFromKey, Constants.partnerAgeFromVal);
                            if (fromSource.equalsIgnoreCase("wcsm")) {
                                Constants.partnerAgeFromKey = "";
                                Constants.partnerAgeFromVal = "";
                            }
                        } else if (flag == 50) {
                            Constants.partnerAgeToVal = items.get(position).getValue();
                            Constants.partnerAgeToKey = items.get(position).getPosition();
                            listener.onFieldSelected(fromSource.equals("wcsm") ? flag : 0, Constants.partnerAgeToKey, Constants.partnerAgeToVal);
                            if (fromSource.equalsIgnoreCase("wcsm")) {
                                Constants.partnerAgeToKey = "";
                                Constants.partnerAgeToVal = "";
                            }
                        } else if (flag == 51) {
                            Constants.partnerHeightFromVal = items.get(position).getValue();
                            Constants.partnerHeightFromKey = items.get(position).getPosition();
                            listener.onFieldSelected(fromSource.equals("wcsm") ? flag : 0, Constants.partnerHeightFromKey, Constants.partnerHeightFromVal);
                            if (fromSource.equalsIgnoreCase("wcsm")) {
                                Constants.partnerHeightFromKey = "";
                                Constants.partnerHeightFromVal = "";
                            }
                        } else if (flag == 52) {
                            Constants.partnerHeightToVal = items.get(position).getValue();
                            Constants.partnerHeightToKey = items.get(position).getPosition();
                            listener.onFieldSelected(fromSource.equals("wcsm") ? flag : 0, Constants.partnerHeightToKey, Constants.partnerHeightToVal);
                            if (fromSource.equalsIgnoreCase("wcsm")) {
                                Constants.partnerHeightToKey = "";
                                Constants.partnerHeightToVal = "";
                            }
                        } else if (flag == 55) {

                            Constants.partnerAnnualIncomeFromVal = items.get(position).getValue();
                            Constants.partnerAnnualIncomeFromKey = items.get(position).getPosition();
                            listener.onFieldSelected(fromSource.equals("wcsm") ? flag : 0, Constants.partnerAnnualIncomeFromKey, Constants.partnerAnnualIncomeFromVal);
                            if (fromSource.equalsIgnoreCase("wcsm")) {
                                Constants.partnerAnnualIncomeFromKey = "";
                                Constants.partnerAnnualIncomeFromVal = "";
                            }
                        } else if (flag == 56) {
                            Constants.partnerAnnualIncomeToVal = items.get(position).getValue();
                            Constants.partnerAnnualIncomeToKey = items.get(position).getPosition();
                            listener.onFieldSelected(fromSource.equals("wcsm") ? flag : 0, Constants.partnerAnnualIncomeToKey, Constants.partnerAnnualIncomeToVal);
                            if (fromSource.equalsIgnoreCase("wcsm")) {
                                Constants.partnerAnnualIncomeToKey = "";
                                Constants.partnerAnnualIncomeToVal = "";
                            }
                        } else if (flag == 57) {
                            Constants.partnerDoshamVal = items.get(position).getValue();
                            Constants.partnerDoshamKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.partnerDoshamKey, Constants.partnerDoshamVal);
                        } else if (flag == 58) {
                            Constants.ethinicityVal = items.get(position).getValue();
                            Constants.ethinicityKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.ethinicityKey, Constants.ethinicityVal);
                        } else if (flag == 59) {
                            Constants.regDressCode = items.get(position).getValue();
                            Constants.regDressCodekey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regDressCodekey, Constants.regDressCode);
                        } else if (flag == 60) {
                            Constants.regReadQuran = items.get(position).getValue();
                            Constants.regReadQurankey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.regReadQurankey, Constants.regReadQuran);
                        } else if (flag == 61) {
                            Constants.dresscodeVal = items.get(position).getValue();
                            Constants.dresscodeyKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.dresscodeyKey, Constants.dresscodeVal);
                        } else if (flag == 62) {
                            Constants.readquranVal = items.get(position).getValue();
                            Constants.readquranKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.readquranKey, Constants.readquranVal);
                        } else if (flag == 74) {
                            // The doctor-education branches, 74 to 77, clear the stored
                            // institution first, as the general education branch does.
                            Constants.INSTITUTION_VAL = "";
                            Constants.INSTITUTION_KEY = "";
                            Constants.doctorGraduValues = items.get(position).getValue();
                            Constants.doctorGraduKey = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.doctorGraduKey, Constants.doctorGraduValues);
                        } else if (flag == 75) {
                            Constants.INSTITUTION_VAL = "";
                            Constants.INSTITUTION_KEY = "";
                            Constants.doctorSpecValues = items.get(position).getValue();
                            Constants.doctorSpecKey = items.get(position).getPosition();
                            // Resets the doctor special-click marker once a specialisation has
                            // been picked.
                            Constants.isDoctorSpecialClick = false;
                            listener.onFieldSelected(0, Constants.doctorSpecKey, Constants.doctorSpecValues);
                        } else if (flag == 76 || flag == 77) {
                            Constants.INSTITUTION_VAL = "";
                            Constants.INSTITUTION_KEY = "";
                            Constants.DOCTOR_EDU_VAL = items.get(position).getValue();
                            Constants.DOCTOR_EDU_KEY = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.DOCTOR_EDU_KEY, Constants.DOCTOR_EDU_VAL);
                        } else if (flag == 78) {
                            // After an institution is reported, the result rows are cleared so a
                            // reopened search starts from an empty list. The organisation branch
                            // below does the same.
                            Constants.INSTITUTION_VAL = items.get(position).getValue();
                            Constants.INSTITUTION_KEY = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.INSTITUTION_KEY, Constants.INSTITUTION_VAL);
                            if (items != null) {
                                items.clear();
                            }

                        } else if (flag == 79) {
                            Constants.ORGANIZATION_VAL = items.get(position).getValue();
                            Constants.ORGANIZATION_KEY = items.get(position).getPosition();
                            listener.onFieldSelected(0, Constants.ORGANIZATION_KEY, Constants.ORGANIZATION_VAL);
                            if (items != null) {
                                items.clear();
                            }
                        }
                    }
                }
            }
        });
        // The retry layout appears after error replies. A tap reruns loadOptions for the current
        // flag and hides the layout, but only when the network is available; otherwise a toast is
        // shown and the layout stays.
        timeoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    loadOptions();
                    timeoutLayout.setVisibility(View.GONE);
                } else
                    CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, context);
            }
        });

        // Closing clears the religion edit marker only when no denomination edit is active.
        // Otherwise it clears the denomination marker, so one close undoes one level of the
        // religion/denomination edit.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EditProfileActivity.isReligionEdit && !EditProfileActivity.isDenominationEdit) {
                    EditProfileActivity.isReligionEdit = false;
                } else if (EditProfileActivity.isDenominationEdit) {
                    EditProfileActivity.isDenominationEdit = false;
                }
                // The close is reported with key "close" and an empty value. Its fieldType is 68
                // when the religion edit list was open, and 0 for every other field.
                if (flag == 68) {
                    listener.onFieldSelected(68, "close", "");
                } else {
                    listener.onFieldSelected(0, "close", "");
                }
            }
        });
        return view;
    }

    /**
     * hiding keyboard after selecting an item.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView is null before onCreateView and after the view is destroyed. In those states the
        // hide request is skipped instead of reading a null window token.
        if (inputManager != null && getView() != null) {
            inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * Starts loading for the current flag. Each case sets the search hint, attaches the search
     * watcher, shows a progress dialog, builds requestParams, creates the call, records it in
     * pendingCalls and enqueues it with this fragment as the callback. The service code given to
     * AddToEnqueue is passed back to onReceiveResult, but parsing there is chosen by flag, so a
     * new case also needs a matching branch there. Every path ends by focusing the search box and
     * showing the keyboard.
     */
    public final void loadOptions() {
        switch (flag) {
            // For requests on URL index 500, the first parameter picks which list the endpoint
            // returns, and the community key and sometimes the member ID follow. Cases 9, 10, 11,
            // 12, 13, 59 and 60 use the same 549 code as this case.
            case 1: {
                searchEditText.setHint("Select Community");
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(11));
                requestParams.add(String.valueOf(1));
                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 549);
                break;
            }
            case 2: {
                searchEditText.setHint("Select Country");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                // Registration builds a parameter list on URL index 500. Edit profile instead asks
                // ViewHelper.fetchStringData for an edit-profile call on index 2076 with its own
                // code. Cases 3, 4, 6, 23, 25 and 26 split the same way.
                if (!Constants.isEditProfile) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(2));
                    requestParams.add(Constants.regCommunityKey);
                    requestParams.add(Constants.memberID);
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 518);
                } else if (Constants.isEditProfile) {
                    Call call = ViewHelper.fetchStringData(null, 2077, apiServices, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2077);
                }
                break;
            }
            case 3: {
                searchEditText.setHint("Select State");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                if (!Constants.isEditProfile) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(16));
                    requestParams.add(Constants.regCommunityKey);
                    requestParams.add(String.valueOf(Constants.regCountryKey));
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 511));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 511);
                } else if (Constants.isEditProfile) {
                    Call call = ViewHelper.fetchStringData(null, 2078, apiServices, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2078);
                }
                break;
            }
            case 4: {
                searchEditText.setHint("Select City");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                if (!Constants.isEditProfile) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(27));
                    requestParams.add(Constants.regCommunityKey);
                    requestParams.add(String.valueOf(Constants.regCountryKey));
                    // The city request depends on the community, country and state keys stored by
                    // earlier picks, so those fields must be chosen first.
                    requestParams.add(String.valueOf(Constants.regStateKey));
                    requestParams.add(String.valueOf(0));
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 521));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 521);
                } else if (Constants.isEditProfile) {
                    Call call = ViewHelper.fetchStringData(null, 2079, apiServices, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2079);
                }
                break;
            }
            case 5: {
                searchEditText.setHint("Select Country Code");
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(3));
                // The community-specific package sends COMMUNITYID, while other packages send the
                // community picked during registration. Case 18 makes the same choice.
                if (Constants.PackageName.equalsIgnoreCase(Constants.Community_PackageName)) {
                    requestParams.add(Constants.COMMUNITYID);
                } else {
                    requestParams.add(Constants.regCommunityKey);
                }
                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 549);
                break;
            }
            case 6: {
                searchEditText.setHint("Select Citizenship");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                if (!Constants.isEditProfile) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(2));
                    requestParams.add(Constants.regCommunityKey);
                    requestParams.add(Constants.memberID);
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 518);
                } else if (Constants.isEditProfile) {
                    Call call = ViewHelper.fetchStringData(null, 2104, apiServices, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2104);
                }
                break;
            }
            case 7: {
                searchEditText.setHint("Select Education");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                if (!Constants.isEditProfile) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(40));
                    requestParams.add(Constants.regCommunityKey);
                    requestParams.add(Constants.memberID);
                    requestParams.add(Constants.regGender);
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 518);
                    // This break sits inside the registration branch, so only edit profile reaches
                    // the fetchStringData call below.
                    break;
                }
                Call call = ViewHelper.fetchStringData(null, 2088, apiServices, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2088);
                break;
            }
            case 8: {
                // Community key "2100" on either key switches both the hint text and the list ID,
                // 314 instead of 5.
                if (!Constants.regCommunityKey.equalsIgnoreCase("2100") && !Constants.COMMUNITYID.equalsIgnoreCase("2100")) {
                    searchEditText.setHint("Select Employed In");
                } else {
                    searchEditText.setHint(getString(R.string.doctor_sel_emp_status));
                }
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                if (!Constants.isEditProfile) {
                    requestParams = new ArrayList<>();
                    if (!Constants.regCommunityKey.equalsIgnoreCase("2100") && !Constants.COMMUNITYID.equalsIgnoreCase("2100")) {
                        requestParams.add(String.valueOf(5));
                    } else {
                        requestParams.add(String.valueOf(314));
                    }
                    // An empty registration community key falls back to COMMUNITYID. Cases 65, 74,
                    // 75 and 76/77 use the same fallback.
                    if (Constants.regCommunityKey.length() != 0) {
                        requestParams.add(Constants.regCommunityKey);
                    } else {
                        requestParams.add(Constants.COMMUNITYID);
                    }
                    requestParams.add(Constants.memberID);
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 518);
                } else if (Constants.isEditProfile) {
                    // The edit-profile employment request sends requestParams as it currently
                    // stands, without rebuilding it.
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2092));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2092);
                }
                break;
            }
            case 9: {
                searchEditText.setHint("Select Mother Tongue");
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(13));
                requestParams.add(Constants.regCommunityKey);

                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 549);
                break;
            }
            case 10: {
                // The hint is "Select " followed by a label held in Constants, so the wording
                // follows regReligionLabel rather than a fixed string. Cases 11, 12 and 13 do the
                // same with their own labels.
                ViewHelper.setHintText(ViewHelper.newBuilder("Select "), Constants.regReligionLabel, searchEditText);
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(14));
                requestParams.add(Constants.regCommunityKey);
                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 549);
                break;
            }
            case 11: {
                ViewHelper.setHintText(ViewHelper.newBuilder("Select "), Constants.regDenominationLabel, searchEditText);
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(18));
                requestParams.add(Constants.regCommunityKey);
                // When isMatrimonialApp returns 2, an extra "1" is added to the request. For
                // castes, the denomination key is also appended, so the caste list depends on the
                // denomination picked earlier.
                if (CommonUtilities.getInstance().isMatrimonialApp() == 2) {
                    requestParams.add("1");
                }
                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 549);
                break;
            }
            case 12: {
                ViewHelper.setHintText(ViewHelper.newBuilder("Select "), Constants.regCasteLabel, searchEditText);
                addSearchWatcher(searchEditText);
                // When religionLayoutClick is 1 and the cached caste list is non-empty, the cache
                // is shown at once. No request is made and no progress dialog appears. Case 13
                // does the same for sub-castes with casteLayoutClick.
                if (Constants.religionLayoutClick == 1 && SharedPreferenceData.getInstance().getCasteArrayList().size() > 0) {
                    items = SharedPreferenceData.getInstance().getCasteArrayList();
                    adapter = new RefineSearchAdapter2(context, items);
                    resultListView.setAdapter(adapter);
                } else {
                    CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(19));
                    requestParams.add(Constants.regCommunityKey);
                    if (CommonUtilities.getInstance().isMatrimonialApp() == 2) {
                        requestParams.add("1");
                        requestParams.add(Constants.regDenominationKey);
                    }
                    currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                    pendingCalls.add(currentCall);
                    RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 549);
                }
                break;
            }
            case 13: {
                ViewHelper.setHintText(ViewHelper.newBuilder("Select "), Constants.regSubCasteLabel, searchEditText);
                addSearchWatcher(searchEditText);

                if (Constants.casteLayoutClick == 1 && SharedPreferenceData.getInstance().getSubCasteArrayList().size() > 0) {
                    items = SharedPreferenceData.getInstance().getSubCasteArrayList();
                    adapter = new RefineSearchAdapter2(context, items);
                    resultListView.setAdapter(adapter);
                } else {
                    CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(20));
                    requestParams.add(Constants.regCommunityKey);

                    currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                    pendingCalls.add(currentCall);
                    RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 549);
                }
                break;
            }
            case 14: {
                searchEditText.setHint("Select Occupation");
                // Marks that the occupation list is active. The sectioned click branch for
                // education, weight and degree clears this marker again.
                Constants.isOccupation = true;
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                if (!Constants.isEditProfile) {
                    requestParams = new ArrayList<>();
                    // Community key "2103" on either key requests list 316 instead of 41. The
                    // employment key from flag 8 is appended, so the occupation list depends on
                    // the "employed in" choice.
                    if (!Constants.COMMUNITYID.equalsIgnoreCase("2103") && !Constants.regCommunityKey.equalsIgnoreCase("2103")) {
                        requestParams.add(String.valueOf(41));
                    } else {
                        requestParams.add(String.valueOf(316));
                    }
                    requestParams.add(Constants.regCommunityKey);
                    requestParams.add(Constants.memberID);
                    requestParams.add(Constants.regEmployedKey);

                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 542));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 542);
                } else if (Constants.isEditProfile) {
                    // The edit-profile occupation request sends only the employment key.
                    requestParams = new ArrayList<>();
                    requestParams.add(Constants.regEmployedKey);
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2093));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2093);
                }
                break;
            }
            case 15: {
                searchEditText.setHint("Select Currency");
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(33));
                requestParams.add(Constants.regCommunityKey);
                requestParams.add(Constants.memberID);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 518);
                break;
            }
            case 16: {
                searchEditText.setHint("Select Resident Status");
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(10));
                requestParams.add(Constants.regCommunityKey);
                requestParams.add(Constants.memberID);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 518);
                break;
            }
            case 17: {
                searchEditText.setHint("Select Number Of Children");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                // Number of children reuses requestParams unchanged with code 2139. It relies on
                // whatever list an earlier request left in the field.
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2139));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2139);
                break;
            }
            case 18: {
                searchEditText.setHint("Select Children Living Status");
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(38));
                if (Constants.PackageName.equalsIgnoreCase(Constants.Community_PackageName)) {
                    requestParams.add(Constants.COMMUNITYID);
                } else {
                    requestParams.add(Constants.regCommunityKey);
                }
                requestParams.add(Constants.memberID);
                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 518);
                break;
            }
            case 19: {
                searchEditText.setHint("Select Profile Created by");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                if (!Constants.isEditProfile) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(1));
                    requestParams.add(Constants.regCommunityKey);

                    currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                    pendingCalls.add(currentCall);
                    RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 549);
                } else if (Constants.isEditProfile) {
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2087));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2087);
                }
                break;
            }
            case 20: {
                searchEditText.setHint("Select Marital Status");
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(12));
                requestParams.add(Constants.regCommunityKey);
                requestParams.add(Constants.memberID);

                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 518);
                break;
            }
            case 21: {
                searchEditText.setHint("Select Height");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                if (!Constants.isEditProfile) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(9));
                    requestParams.add(Constants.regCommunityKey);
                    requestParams.add(Constants.memberID);
                    // Height uses the registration list (9) or the edit code 20001. Either way,
                    // onReceiveResult parses it with 522 and starts the list at position 12 when
                    // it has more than 12 rows.
                    currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                    pendingCalls.add(currentCall);
                    RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 518);
                } else if (Constants.isEditProfile) {
                    currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20001));
                    pendingCalls.add(currentCall);
                    RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 20001);
                }
                break;
            }
            case 22: {
                searchEditText.setHint("Select Physical Status");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                if (!Constants.isEditProfile) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(28));
                    requestParams.add(Constants.regCommunityKey);
                    requestParams.add(Constants.memberID);
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 518);
                } else if (Constants.isEditProfile) {
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20002));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 20002);
                }
                break;
            }
            case 23: {
                searchEditText.setHint("Select Family Type");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                if (!Constants.isEditProfile) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(25));
                    requestParams.add(Constants.regCommunityKey);
                    requestParams.add(Constants.memberID);
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 518);
                } else if (Constants.isEditProfile) {
                    Call call = ViewHelper.fetchStringData(null, 2083, apiServices, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                    pendingCalls.add(call);

                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2083);
                }
                break;
            }
            case 24: {
                // getVernacularValue is asked for index 2 here. If it returns nothing, the hint
                // falls back to element 2 of R.array.South_Vernacular_value. Cases 41, 42, 43 and
                // 44 follow the same scheme with indexes 0 to 3.
                vernacularValues = CommonServiceCodes.getInstance().getVernacularValue(context, 1, 2);
                if (vernacularValues != null && vernacularValues.length > 0)
                    ViewHelper.setHintText(ViewHelper.newBuilder("Select "), vernacularValues[0], searchEditText);
                else
                    ViewHelper.setHintText(ViewHelper.newBuilder("Select "), context.getResources().getStringArray(R.array.South_Vernacular_value)[2], searchEditText);

                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(15));
                requestParams.add(Constants.regCommunityKey);
                requestParams.add(Constants.memberID);
                // The caste key is appended, so this list depends on the caste picked earlier.
                requestParams.add(Constants.regCasteKey);

                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 536));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 536);
                break;
            }
            case 25: {
                searchEditText.setHint("Select Family Status");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                if (!Constants.isEditProfile) {

                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(8));
                    requestParams.add(Constants.regCommunityKey);
                    requestParams.add(Constants.memberID);
                    currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                    pendingCalls.add(currentCall);
                    RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 518);
                } else if (Constants.isEditProfile) {
                    Call call = ViewHelper.fetchStringData(null, 2084, apiServices, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2084);
                }
                break;
            }
            case 26: {
                searchEditText.setHint("Select Family Value");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                if (!Constants.isEditProfile) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(7));
                    requestParams.add(Constants.regCommunityKey);
                    requestParams.add(Constants.memberID);
                    currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                    pendingCalls.add(currentCall);
                    RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 518);
                } else if (Constants.isEditProfile) {
                    Call call = ViewHelper.fetchStringData(null, 2082, apiServices, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2082);
                }
                break;
            }
            case 27: {
                searchEditText.setHint("Select Religious");
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(29));
                requestParams.add(Constants.regCommunityKey);
                requestParams.add(Constants.memberID);
                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 549);
                break;
            }
            case 28: {

                searchEditText.setHint("Select Ethinicity");
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(17));
                requestParams.add(Constants.regCommunityKey);
                requestParams.add(Constants.memberID);
                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 518);
                break;
            }
            case 29: {

                searchEditText.setHint("Select Weight");
                addSearchWatcher(searchEditText);

                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2070));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2070);
                break;
            }
            case 30: {

                searchEditText.setHint("Select Body Type");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2071));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2071);
                break;
            }
            case 31: {

                searchEditText.setHint("Select Complexion");
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, context.getResources().getString(R.string.progressmsg));

                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2072));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2072);
                break;
            }
            case 32: {

                searchEditText.setHint("Select " + context.getResources().getString(R.string.eatinghabits));
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2073));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 2073);
                break;
            }

            case 33: {

                searchEditText.setHint("Select " + context.getResources().getString(R.string.drinkinghabits));
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2074));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2074);
                break;
            }
            case 34: {

                searchEditText.setHint("Select " + context.getResources().getString(R.string.smokinghabits));
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2075));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2075);
                break;
            }
            // Brothers (36) and sisters (53) share one request and one parser code. Only the hint
            // differs, and the click handler stores them in separate constants.
            case 36:
            case 53: {
                if (flag == 53) {
                    searchEditText.setHint("Select " + context.getResources().getString(R.string.noofsisters));
                } else if (flag == 36) {
                    searchEditText.setHint("Select " + context.getResources().getString(R.string.noofbrothers));
                }
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2085));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2085);
                break;
            }
            // Married brothers (37) and married sisters (54) likewise share request code 2086 and
            // differ only in hint and stored constants.
            case 37:
            case 54: {
                if (flag == 54) {
                    searchEditText.setHint("Select " + context.getResources().getString(R.string.sistersmarried));
                } else if (flag == 37) {
                    searchEditText.setHint("Select " + context.getResources().getString(R.string.brothersmarried));
                }

                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2086));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2086);
                break;
            }
            case 38: {

                searchEditText.setHint("Select Additional Degree");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2089));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2089);
                break;
            }
            case 39: {

                searchEditText.setHint("Select Income Type");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2090));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2090);
                break;
            }
            case 40: {

                searchEditText.setHint("Select Currency Type");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2091));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2091);
                break;
            }
            // Flags 41 and 42 send the same single-parameter request with the mother-tongue key
            // and code 2094. onReceiveResult parses 41 with 2094 and 42 with 2095.
            case 41:
            case 42: {
                if (flag == 41) {
                    vernacularValues = CommonServiceCodes.getInstance().getVernacularValue(context, 1, 0);
                    if (vernacularValues != null && vernacularValues.length > 0)
                        ViewHelper.setHintText(ViewHelper.newBuilder("Select "), vernacularValues[0], searchEditText);
                    else
                        ViewHelper.setHintText(ViewHelper.newBuilder("Select "), context.getResources().getStringArray(R.array.South_Vernacular_value)[0], searchEditText);
                    requestParams = new ArrayList<>();
                    requestParams.add(Constants.regMotherTongueKey);
                }
                if (flag == 42) {
                    vernacularValues = CommonServiceCodes.getInstance().getVernacularValue(context, 1, 1);
                    if (vernacularValues != null && vernacularValues.length > 0)
                        ViewHelper.setHintText(ViewHelper.newBuilder("Select "), vernacularValues[0], searchEditText);
                    else
                        ViewHelper.setHintText(ViewHelper.newBuilder("Select "), context.getResources().getStringArray(R.array.South_Vernacular_value)[1], searchEditText);
                }
                requestParams = new ArrayList<>();
                requestParams.add(Constants.regMotherTongueKey);
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2094));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2094);
                break;
            }
            case 43: {
                vernacularValues = CommonServiceCodes.getInstance().getVernacularValue(context, 1, 2);
                if (vernacularValues != null && vernacularValues.length > 0)
                    ViewHelper.setHintText(ViewHelper.newBuilder("Select "), vernacularValues[0], searchEditText);
                else
                    ViewHelper.setHintText(ViewHelper.newBuilder("Select "), context.getResources().getStringArray(R.array.South_Vernacular_value)[2], searchEditText);
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2096));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2096);
                break;
            }
            case 44:
            case 46: {
                if (flag == 44) {
                    vernacularValues = CommonServiceCodes.getInstance().getVernacularValue(context, 1, 3);
                    // A non-empty doshamSuthajatakamLabel takes precedence for the hint, then the
                    // vernacular label, then the fixed array entry. Flag 46 uses suthajatakamLabel
                    // or a fixed default instead.
                    if (!Constants.doshamSuthajatakamLabel.isEmpty()) {
                        ViewHelper.setHintText(ViewHelper.newBuilder("Select "), Constants.doshamSuthajatakamLabel, searchEditText);
                    } else if (vernacularValues != null && vernacularValues.length > 0) {
                        ViewHelper.setHintText(ViewHelper.newBuilder("Select "), vernacularValues[0], searchEditText);
                    } else {
                        ViewHelper.setHintText(ViewHelper.newBuilder("Select "), context.getResources().getStringArray(R.array.South_Vernacular_value)[3], searchEditText);
                    }
                }
                if (flag == 46) {
                    if (Constants.suthajatakamLabel.isEmpty()) {
                        searchEditText.setHint("Select Suthajatakam");
                    } else {
                        ViewHelper.setHintText(ViewHelper.newBuilder("Select "), Constants.suthajatakamLabel, searchEditText);
                    }
                }
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2097));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2097);
                break;
            }
            // The hint for flag 45 is built with "Select Specified " as its prefix.
            case 45: {
                vernacularValues = CommonServiceCodes.getInstance().getVernacularValue(context, 1, 3);
                if (vernacularValues != null && vernacularValues.length > 0)
                    ViewHelper.setHintText(ViewHelper.newBuilder("Select Specified "), vernacularValues[0], searchEditText);
                else
                    ViewHelper.setHintText(ViewHelper.newBuilder("Select Specified "), context.getResources().getStringArray(R.array.South_Vernacular_value)[3], searchEditText);

                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2098));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2098);
                break;
            }
            case 47: {
                searchEditText.setHint("Select Religious Value");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2099));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2099);
                break;
            }
            case 48: {
                searchEditText.setHint("Select Having children");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2100));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2100);
                break;
            }
            // Age from and age to use the same list, code 2101. The click handler sends each to
            // its own pair of constants.
            case 49:
            case 50: {

                if (flag == 49) {
                    searchEditText.setHint("Select Age From");
                }
                if (flag == 50) {
                    searchEditText.setHint("Select Age To");
                }

                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2101));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2101);
                break;
            }
            case 51:
            case 52: {
                if (flag == 51) {
                    searchEditText.setHint("Select Height From");
                }
                if (flag == 52) {
                    searchEditText.setHint("Select Height To");
                }
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                // With fromSource "wcsm", heights come from the registration endpoint: list 9 plus
                // the community ID added by ViewHelper.addCommunityId, on code 546.
                // onReceiveResult parses that reply with 546 instead of 2102.
                if (fromSource.equalsIgnoreCase("wcsm")) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(9));
                    ViewHelper.addCommunityId(requestParams);
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 546));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 546);
                } else {
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2102));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2102);
                }
                break;
            }
            case 55: {
                searchEditText.setHint(ViewHelper.newBuilder("Select ").append(context.getResources().getString(R.string.incomefrom)).toString());
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                // With fromSource "wcsm", both income limits are fetched through
                // ViewHelper.fetchStringData with code 2103 on URL index 500. onReceiveResult
                // parses that reply with 2103 and then clears serverCountryLiving.
                if (fromSource.equalsIgnoreCase("wcsm")) {
                    Call call = ViewHelper.fetchStringData(null, 2103, apiServices, UrlGenerator.getRetrofitRequestUrlForPost(500));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2124);
                } else {
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2124));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2124);
                }
                break;
            }
            case 56: {
                searchEditText.setHint("Select Income To");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                if (fromSource.equalsIgnoreCase("wcsm")) {
                    Call call = ViewHelper.fetchStringData(null, 2103, apiServices, UrlGenerator.getRetrofitRequestUrlForPost(500));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2125);
                } else {
                    Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2125));
                    pendingCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2125);
                }
                break;
            }
            case 57: {
                // A non-empty partnerDoshamLabel is used as the whole hint, with no "Select "
                // prefix.
                searchEditText.setHint(Constants.partnerDoshamLabel.isEmpty() ? "Select Dosham" : Constants.partnerDoshamLabel);
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2129));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2129);
                break;
            }
            case 58: {

                searchEditText.setHint("Select Ethinicity");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2137));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2137);
                break;
            }
            case 59: {
                searchEditText.setHint("Select Dress of modesty");
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(301));
                requestParams.add(Constants.regCommunityKey);
                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 549);

                break;
            }
            case 60: {
                searchEditText.setHint("Select Read The Quran");
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(302));
                requestParams.add(Constants.regCommunityKey);
                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 549);
                break;
            }
            case 61: {

                searchEditText.setHint("Select Dress of modesty");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20059));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 20059);
                break;
            }
            case 62: {

                searchEditText.setHint("Select Read The Quran");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20060));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 20060);

                break;
            }
            case 65: {
                searchEditText.setHint("Select Annual Income");
                // Annual income disables the search box, so the list cannot be filtered and the
                // user must scroll.
                searchEditText.setEnabled(false);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add("303");
                if (Constants.regCommunityKey.length() != 0) {
                    requestParams.add(Constants.regCommunityKey);
                } else {
                    requestParams.add(Constants.COMMUNITYID);
                }
                requestParams.add(Constants.memberID);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 518);
                break;
            }
            // These edit-profile lists share request code 2140 and parse their own replies. The
            // first parameter is a list ID chosen below, and the dependent steps 70, 71 and 72
            // append the parent key picked before them. Flag 73 matches no inner case and sends an
            // empty list.
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73: {
                ArrayList<String> menuList = new ArrayList<>();
                // requestParams and menuList are the same list object, so keys added through
                // either name end up in the same request.
                requestParams = menuList;
                switch (flag) {
                    case 66:
                        menuList.add("12");
                        searchEditText.setHint("Select Marital Status");
                        break;
                    case 67:
                        menuList.add("13");
                        searchEditText.setHint("Select Mother Tongue");
                        break;
                    case 68:
                        menuList.add("14");
                        searchEditText.setHint("Select " + context.getResources().getString(R.string.regreligion));
                        break;
                    case 69:
                        menuList.add("18");
                        ViewHelper.setHintText(ViewHelper.newBuilder("Select "), Constants.regDenominationLabel, searchEditText);
                        break;
                    // Flag 70 follows a religion edit and sends the religion key. The hint changes
                    // only during a caste or denomination edit; otherwise the previous hint stays.
                    case 70:
                        menuList.add("30");
                        requestParams.add(Constants.regReligionKey);
                        if (EditProfileActivity.isCasteEdit || EditProfileActivity.isDenominationEdit) {
                            ViewHelper.setHintText(ViewHelper.newBuilder("Select "), Constants.regCasteLabel, searchEditText);
                        }
                        break;
                    // Flag 71 follows a denomination pick and sends the denomination key, with the
                    // caste label as its hint.
                    case 71:
                        menuList.add("31");
                        requestParams.add(Constants.regDenominationKey);
                        ViewHelper.setHintText(ViewHelper.newBuilder("Select "), Constants.regCasteLabel, searchEditText);
                        break;
                    // Flag 72 follows a caste pick and sends the caste key. The sub-caste hint is
                    // set only during a sub-caste edit.
                    case 72:
                        menuList.add("32");
                        requestParams.add(Constants.regCasteKey);
                        if (EditProfileActivity.isSubCasteEdit) {
                            ViewHelper.setHintText(ViewHelper.newBuilder("Select "), Constants.regSubCasteLabel, searchEditText);
                        }
                        break;
                    default:
                        break;
                }
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2140));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2140);
                break;
            }
            // Graduation and post-graduation share list 313 and code 20138, keyed by
            // DOCTOR_EDU_KEY. Key "19" selects the graduation hint; any other key shows the
            // post-graduation hint.
            case 74: {
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(313));
                if (Constants.regCommunityKey.length() != 0) {
                    requestParams.add(Constants.regCommunityKey);
                } else {
                    requestParams.add(Constants.COMMUNITYID);
                }
                requestParams.add(Constants.DOCTOR_EDU_KEY);
                if (Constants.DOCTOR_EDU_KEY.equalsIgnoreCase("19"))
                    searchEditText.setHint("Select Graduation");
                else
                    searchEditText.setHint("Select Post Graduation");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20138));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 20138);
                break;
            }
            case 75: {

                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(313));
                if (Constants.regCommunityKey.length() != 0) {
                    requestParams.add(Constants.regCommunityKey);
                } else {
                    requestParams.add(Constants.COMMUNITYID);
                }
                requestParams.add(Constants.DOCTOR_EDU_KEY);
                // Specialisation sends the same request as case 74. Only the hint, chosen from
                // DOCTOR_EDU_VAL, differs.
                if (Constants.DOCTOR_EDU_VAL.equalsIgnoreCase("Super specialisation"))
                    searchEditText.setHint("Select Super specialisation");
                else
                    searchEditText.setHint("Select Specialisation");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20138));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 20138);

                break;
            }

            // Flag 76 shows the doctor education list. Flag 77 fetches the same list without a
            // hint, and onReceiveResult for 77 reports the already stored doctor education at once
            // instead of waiting for a tap.
            case 76:
            case 77: {
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(312));
                if (Constants.regCommunityKey.length() != 0) {
                    requestParams.add(Constants.regCommunityKey);
                } else {
                    requestParams.add(Constants.COMMUNITYID);
                }
                if (flag == 76)
                    searchEditText.setHint("Select Education");
                addSearchWatcher(searchEditText);
                ViewHelper.showProgressWithResource(this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20140));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 20140);
                break;
            }

            case 78:
                searchEditText.setHint(getString(R.string.search_clg_ins));
                addSearchWatcher(searchEditText);
                // searches the server once more than two characters are typed
                searchEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit longer than two characters sends a new request. Typing "abcd"
                        // sends one request for "abc" and another for "abcd". Each reply replaces
                        // items, so the list shows whichever reply arrives last.
                        String searchedText = s.toString();
                        int searchLength = searchedText.length();
                        if (searchLength > 2) {
                            // Old rows are dropped before the new search so stale matches are not
                            // shown while it runs.
                            if (items != null) {
                                items.clear();
                            }
                            ViewHelper.showProgressWithResource(ProfileFieldPickerFragment.this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                            requestParams = new ArrayList<>();
                            requestParams.add(s.toString());
                            // Outside community key "2103", the search goes to endpoint 20141 and
                            // includes the gender during registration. Within it, the search goes
                            // to endpoint 20143 tagged "EDU", the same endpoint organisation
                            // search uses with "ORG".
                            if (!Constants.COMMUNITYID.equalsIgnoreCase("2103") && !Constants.regCommunityKey.equalsIgnoreCase("2103")) {
                                if (!Constants.isEditProfile) {
                                    requestParams.add(Constants.regGender);
                                }
                                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(20141),
                                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20141));
                                pendingCalls.add(currentCall);
                                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 20141);
                            } else {
                                requestParams.add("EDU");
                                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(20143),
                                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20143));
                                pendingCalls.add(currentCall);
                                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 20143);
                            }
                        } else {
                            // One or two characters do nothing. Only fully empty text resets the
                            // empty-result views, shows the list again and clears the rows.
                            if (s.toString().isEmpty()) {
                                incorrectSpellText.setVisibility(View.GONE);
                                noResultText.setVisibility(View.GONE);
                                orgAddLayout.setVisibility(View.GONE);
                                orgEmptyText.setVisibility(View.GONE);
                                orgAddText.setVisibility(View.GONE);
                                resultListView.setVisibility(View.VISIBLE);
                                if (items != null) {
                                    items.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }


                        }
                    }
                });
                break;
            case 79:
                searchEditText.setHint(getString(R.string.search_org));
                addSearchWatcher(searchEditText);
                searchEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The organisation search works like the institution search: more than two
                        // characters triggers a request, and empty text resets the view. It always
                        // uses endpoint 20143 with the "ORG" tag, whatever the community.
                        String searchedText = s.toString();
                        int searchLength = searchedText.length();
                        if (searchLength > 2) {
                            if (items != null) {
                                items.clear();
                            }
                            ViewHelper.showProgressWithResource(ProfileFieldPickerFragment.this, R.string.progressmsg, CommonUtilities.getInstance(), context);
                            requestParams = new ArrayList<>();
                            requestParams.add(s.toString());
                            requestParams.add("ORG");
                            currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(20143),
                                    WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20143));
                            pendingCalls.add(currentCall);
                            RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 20143);
                        } else {
                            if (s.toString().isEmpty()) {
                                incorrectSpellText.setVisibility(View.GONE);
                                noResultText.setVisibility(View.GONE);
                                orgAddLayout.setVisibility(View.GONE);
                                orgEmptyText.setVisibility(View.GONE);
                                orgAddText.setVisibility(View.GONE);
                                resultListView.setVisibility(View.VISIBLE);
                                if (items != null) {
                                    items.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }


                        }
                    }
                });
                break;
            // Flag 2014 is the bank list. It is requested like the other registration lists, and
            // onReceiveResult parses it with code 2019.
            case 2014: {
                searchEditText.setHint("Select Bank");
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(context, getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(17));
                requestParams.add(Constants.regCommunityKey);
                requestParams.add(Constants.memberID);
                currentCall = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 518));
                pendingCalls.add(currentCall);
                RetrofitConnect.getInstance().AddToEnqueue(currentCall, responseCallback, 518);
                break;
            }

            // Unknown flags, including 0, request nothing, but the focus and keyboard lines below
            // still run.
            default:
                break;

        }

        // Runs after every case, so the keyboard opens with the list even when the search box is
        // disabled, as in case 65.
        searchEditText.requestFocus();
        CommonUtilities.getInstance().showSoftKeyboard(getActivity(), searchEditText);

    }

    @Override
    public void onReceiveError(int serviceCode, String result) {
        // Any transport error dismisses the progress dialog and shows the retry layout. The
        // listener is not called, so the picker stays open for a retry.
        CommonUtilities.getInstance().cancelProgressDialog(context);
        timeoutLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Handles every reply whatever its service code. serviceCode is only used when logging an
     * exception. A reply without the "ExceptionBlock" marker is read as JSON; if RESPONSECODE
     * passes, items or educationItems are filled according to flag and an adapter is installed.
     */
    @Override
    public void onReceiveResult(int serviceCode, Response response) {
        try {
            // The body is cast to String because every request here is a Call of String. The
            // progress dialog is dismissed before any branch, including the error branches.
            String data = (String) response.body();
            CommonUtilities.getInstance().cancelProgressDialog(context);
            if (data != null && !data.isEmpty()) {
                // The marker means the server sent an error message in place of data.
                if (data.contains("ExceptionBlock")) {
                    try {
                        // The message is the text after the first "~". If there is no "~", the [1]
                        // index throws, the inner catch logs it, and neither the message nor the
                        // retry layout is shown. The listener call on the next line has not run
                        // yet at that point.
                        String mesg = data.split("~")[1];
                        // An error reply reports key "0" with an empty value, the same signal as
                        // an invalid response code below.
                        listener.onFieldSelected(0, "0", "");
                        if (!mesg.isEmpty()) {
                            CommonUtilities.getInstance().serviceException(context, mesg);
                        }
                        timeoutLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
                } else {
                    JSONObject jObj = CommonUtilities.getInstance().convertToJsonObject(data);
                    // The parser turns the JSON into option lists. Its code argument selects the
                    // format and usually follows the request code, but several flags differ, such
                    // as 42 using 2095 and 12 using 507.
                    RefineSearchDoshamParser refineSearchDoshamParser = new RefineSearchDoshamParser(context);
                    if (CommonUtilities.getInstance().isServiceResponseValidOrNot(jObj.getString("RESPONSECODE"), "")) {
                        if (flag == 1) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(514, jObj);
                        } else if (flag == 2) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(505, jObj);
                        } else if (flag == 3) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(511, jObj);
                        } else if (flag == 4) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(512, jObj);
                        } else if (flag == 5) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(516, jObj);
                        } else if (flag == 6) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(505, jObj);
                        } else if (flag == 7 || flag == 38 || flag == 29) {
                            // The sectioned lists are parsed in two steps. A fresh parser first
                            // reads the raw text into an EducationGrouping with code 20045. The
                            // grouping is then turned into header and entry rows with 541 for
                            // education, 2089 for additional degree, or 2070 for weight.
                            EducationGrouping education = (EducationGrouping) new RefineSearchDoshamParser(context).parseResponse(20045, new JSONObject(data));
                            if (flag == 7) {
                                Constants.isOccupation = false;
                                educationItems = (ArrayList<SectionItem>) refineSearchDoshamParser.parseResponse(541, education);
                            } else if (flag == 38) {
                                educationItems = (ArrayList<SectionItem>) refineSearchDoshamParser.parseResponse(2089, education);
                            } else if (flag == 29) {
                                educationItems = (ArrayList<SectionItem>) refineSearchDoshamParser.parseResponse(2070, education);
                            }

                        } else if (flag == 8) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(520, jObj);
                        } else if (flag == 9 || flag == 67) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(503, jObj);
                        } else if (flag == 78) {
                            if (!Constants.COMMUNITYID.equalsIgnoreCase("2103") && !Constants.regCommunityKey.equalsIgnoreCase("2103")) {
                                items = (ArrayList) refineSearchDoshamParser.parseResponse(20141, jObj);
                            } else {
                                items = (ArrayList) refineSearchDoshamParser.parseResponse(20143, jObj);
                            }
                        } else if (flag == 79) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(20143, jObj);
                        } else if (flag == 10 || flag == 68) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(509, jObj);
                        } else if (flag == 11 || flag == 69) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(508, jObj);
                        } else if (flag == 12) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(507, jObj);
                        } else if (flag == 70) {
                            // When religion is edited alone, the caste step is not shown here. The
                            // CASTEMAPPING settings are copied to EditProfileActivity and the
                            // religion pick is reported. A missing DOMAINVARS or CASTEMAPPING
                            // object throws JSONException, which the outer catch logs without
                            // reporting anything.
                            if (EditProfileActivity.isReligionEdit && !EditProfileActivity.isCasteEdit && !EditProfileActivity.isDenominationEdit) {
                                EditProfileActivity.casteMappingLabel = jObj.getJSONObject("DOMAINVARS").getJSONObject("CASTEMAPPING").getString("LABEL");
                                EditProfileActivity.casteMappingMandatory = jObj.getJSONObject("DOMAINVARS").getJSONObject("CASTEMAPPING").getString("MANDATORY");
                                EditProfileActivity.casteMappingFeature = jObj.getJSONObject("DOMAINVARS").getJSONObject("CASTEMAPPING").getString("FEATURE");
                                EditProfileActivity.casteMappingDisplayType = jObj.getJSONObject("DOMAINVARS").getJSONObject("CASTEMAPPING").getString("DISPLAYTYPE");
                                listener.onFieldSelected(2, Constants.regReligionKey, Constants.regReligion);
                            } else {
                                items = (ArrayList) refineSearchDoshamParser.parseResponse(2141, jObj);
                            }
                        } else if (flag == 71) {
                            // Read with && binding first: when neither religion nor denomination
                            // is being edited, or the mapping is skipped, the list is shown. When
                            // both are edited, the denomination is reported at once. Otherwise the
                            // DIVISIONMAPPING settings are stored and the denomination is
                            // reported.
                            if (!EditProfileActivity.isReligionEdit && !EditProfileActivity.isDenominationEdit || EditProfileActivity.isMappingSkipped) {
                                items = (ArrayList) refineSearchDoshamParser.parseResponse(2132, jObj);
                            } else if (EditProfileActivity.isReligionEdit && EditProfileActivity.isDenominationEdit) {
                                listener.onFieldSelected(flag, Constants.regDenominationKey, Constants.regDenomination);
                            } else {
                                EditProfileActivity.divisionMappingLabel = jObj.getJSONObject("DOMAINVARS").getJSONObject("DIVISIONMAPPING").getString("LABEL");
                                EditProfileActivity.divisionMappingMandatory = jObj.getJSONObject("DOMAINVARS").getJSONObject("DIVISIONMAPPING").getString("MANDATORY");
                                EditProfileActivity.divisionMappingFeature = jObj.getJSONObject("DOMAINVARS").getJSONObject("DIVISIONMAPPING").getString("FEATURE");
                                EditProfileActivity.divisionMappingDisplayType = jObj.getJSONObject("DOMAINVARS").getJSONObject("DIVISIONMAPPING").getString("DISPLAYTYPE");
                                listener.onFieldSelected(flag, Constants.regDenominationKey, Constants.regDenomination);
                            }
                        } else if (flag == 13 || flag == 72) {
                            // The sub-caste list is shown when (!isReligionEdit && !isCasteEdit)
                            // || isSubCasteEdit holds, parsed with 2140 for flag 72 or 506 for
                            // flag 13. Otherwise the SUBCASTEMAPPING settings are stored and the
                            // caste is reported with fieldType 3.
                            if (!EditProfileActivity.isReligionEdit && !EditProfileActivity.isCasteEdit || EditProfileActivity.isSubCasteEdit) {
                                items = (ArrayList) refineSearchDoshamParser.parseResponse(flag == 72 ? 2140 : 506, jObj);
                            } else {
                                EditProfileActivity.subCasteMappingMandatory = jObj.getJSONObject("DOMAINVARS").getJSONObject("SUBCASTEMAPPING").getString("MANDATORY");
                                EditProfileActivity.subCasteMappingDisplayType = jObj.getJSONObject("DOMAINVARS").getJSONObject("SUBCASTEMAPPING").getString("DISPLAYTYPE");
                                EditProfileActivity.subCasteMappingLabel = jObj.getJSONObject("DOMAINVARS").getJSONObject("SUBCASTEMAPPING").getString("LABEL");
                                listener.onFieldSelected(3, Constants.regCasteKey, Constants.regCaste);

                            }
                        } else if (flag == 14) {
                            // Occupation goes through the same two-step sectioned parse as
                            // education, ending with code 542.
                            educationItems = (ArrayList<SectionItem>) refineSearchDoshamParser.parseResponse(542, (EducationGrouping) new RefineSearchDoshamParser(context).parseResponse(20045, new JSONObject(data)));
                        } else if (flag == 15) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(528, jObj);
                        } else if (flag == 16) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(530, jObj);
                        } else if (flag == 17) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(531, jObj);
                        } else if (flag == 18) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(532, jObj);
                        } else if (flag == 19) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(519, jObj);
                        } else if (flag == 20) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(502, jObj);
                        } else if (flag == 21) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(522, jObj);
                        } else if (flag == 22) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(523, jObj);
                        } else if (flag == 23) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(524, jObj);
                        } else if (flag == 24) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(536, jObj);
                        } else if (flag == 25) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(537, jObj);
                        } else if (flag == 26) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(538, jObj);
                        } else if (flag == 27) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(539, jObj);
                        } else if (flag == 28) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(540, jObj);
                        } else if (flag == 30) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2071, jObj);
                        } else if (flag == 31) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2072, jObj);
                        } else if (flag == 32) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2073, jObj);
                        } else if (flag == 33) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2074, jObj);
                        } else if (flag == 34) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2075, jObj);
                        } else if (flag == 35) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2080, jObj);
                        } else if (flag == 36 || flag == 53) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2085, jObj);
                        } else if (flag == 37 || flag == 54) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2086, jObj);
                        } else if (flag == 39) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2090, jObj);
                        } else if (flag == 40) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2091, jObj);
                        } else if (flag == 41) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2094, jObj);
                        } else if (flag == 42) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2095, jObj);
                        } else if (flag == 43) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2096, jObj);
                        } else if (flag == 44) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2097, jObj);
                        } else if (flag == 45) {
                            // the specified-dosham response is not parsed here
                        } else if (flag == 46) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2097, jObj);
                        } else if (flag == 47) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2099, jObj);
                        } else if (flag == 48) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2100, jObj);
                        } else if (flag == 49) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2101, jObj);
                        } else if (flag == 50) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2101, jObj);
                        } else if (flag == 51 || flag == 52) {
                            if (fromSource.equalsIgnoreCase("wcsm")) {
                                items = (ArrayList) refineSearchDoshamParser.parseResponse(546, jObj);
                            } else {
                                items = (ArrayList) refineSearchDoshamParser.parseResponse(2102, jObj);
                            }
                        } else if (flag == 55) {
                            if (fromSource.equalsIgnoreCase("wcsm")) {
                                items = (ArrayList) refineSearchDoshamParser.parseResponse(2103, jObj);
                                Constants.serverCountryLiving = "";
                            } else {
                                items = (ArrayList) refineSearchDoshamParser.parseResponse(2124, jObj);
                            }
                        } else if (flag == 56) {
                            if (fromSource.equalsIgnoreCase("wcsm")) {
                                items = (ArrayList) refineSearchDoshamParser.parseResponse(2103, jObj);
                                Constants.serverCountryLiving = "";
                            } else {
                                items = (ArrayList) refineSearchDoshamParser.parseResponse(2125, jObj);
                            }
                        } else if (flag == 57) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2129, jObj);
                        } else if (flag == 58) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2137, jObj);
                        } else if (flag == 59) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(20057, jObj);
                        } else if (flag == 60) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(20058, jObj);
                        } else if (flag == 61) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(20059, jObj);
                        } else if (flag == 62) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(20060, jObj);
                        } else if (flag == 2014) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(2019, jObj);
                        } else if (flag == 65) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(553, jObj);
                        } else if (flag == 66) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(502, jObj);
                        } else if (flag == 74) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(20138, jObj);
                        } else if (flag == 75) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(20138, jObj);
                        } else if (flag == 76 || flag == 77) {
                            items = (ArrayList) refineSearchDoshamParser.parseResponse(20140, jObj);
                            // For flag 77, the list is parsed and immediately cleared. The stored
                            // doctor education is reported with fieldType 77 and
                            // RegistrationFormFragment.isDoctorDegreeSelected is set.
                            if (flag == 77) {
                                listener.onFieldSelected(77, Constants.DOCTOR_EDU_KEY, Constants.DOCTOR_EDU_VAL);
                                items.clear();
                                RegistrationFormFragment.isDoctorDegreeSelected = true;
                            }
                        }

                        // Flat lists get a RefineSearchAdapter2 here, while the four sectioned
                        // flags get a ListView_Header_Adapter over educationItems. A null items,
                        // for example after the flag 70 mapping branch, installs nothing.
                        if (flag != 7 && flag != 14 && flag != 38 && flag != 29) {
                            if (items != null) {
                                // Flag 35 alone uses RefineSearchAdapter, built with the activity
                                // and the flag.
                                if (flag == 35) {
                                    RefineSearchAdapter searchAdapter = new RefineSearchAdapter(getActivity(), flag, items);
                                    resultListView.setAdapter(searchAdapter);
                                } else if (flag == 78) {
                                    // An empty institution reply hides the list and shows the
                                    // no-result views with the "add college" text. Through
                                    // orgAddText, the typed name can then be submitted as free
                                    // text when the community is "2103".
                                    if (items != null && items.size() == 0) {
                                        resultListView.setVisibility(View.GONE);
                                        noResultText.setVisibility(View.VISIBLE);
                                        incorrectSpellText.setVisibility(View.VISIBLE);
                                        orgAddLayout.setVisibility(View.VISIBLE);
                                        orgEmptyText.setVisibility(View.VISIBLE);
                                        orgAddText.setVisibility(View.VISIBLE);
                                        orgAddText.setText(R.string.str_add_clg);
                                    } else {
                                        incorrectSpellText.setVisibility(View.GONE);
                                        noResultText.setVisibility(View.GONE);
                                        orgAddLayout.setVisibility(View.GONE);
                                        orgEmptyText.setVisibility(View.GONE);
                                        orgAddText.setVisibility(View.GONE);
                                        resultListView.setVisibility(View.VISIBLE);
                                        adapter = new RefineSearchAdapter2(context, items);
                                        adapter.setFilterType(flag);
                                        resultListView.setAdapter(adapter);
                                    }
                                } else if (flag == 79) {
                                    if (items != null && items.size() == 0) {
                                        resultListView.setVisibility(View.GONE);
                                        // The organisation version also replaces the no-result
                                        // message with the organisation text before showing the
                                        // views.
                                        noResultText.setText(getString(R.string.no_org_ins));
                                        noResultText.setVisibility(View.VISIBLE);
                                        incorrectSpellText.setVisibility(View.VISIBLE);
                                        orgAddLayout.setVisibility(View.VISIBLE);
                                        orgEmptyText.setVisibility(View.VISIBLE);
                                        orgAddText.setVisibility(View.VISIBLE);
                                        orgAddText.setText(R.string.str_add_org);
                                    } else {
                                        incorrectSpellText.setVisibility(View.GONE);
                                        noResultText.setVisibility(View.GONE);
                                        orgAddLayout.setVisibility(View.GONE);
                                        orgEmptyText.setVisibility(View.GONE);
                                        orgAddText.setVisibility(View.GONE);
                                        resultListView.setVisibility(View.VISIBLE);
                                        adapter = new RefineSearchAdapter2(context, items);
                                        adapter.setFilterType(flag);
                                        resultListView.setAdapter(adapter);
                                    }
                                } else {
                                    // Every other flat list gets a fresh adapter over the newly
                                    // parsed items.
                                    adapter = new RefineSearchAdapter2(context, items);
                                    resultListView.setAdapter(adapter);
                                    // A height list with more than 12 rows opens scrolled to
                                    // position 12. With 40 rows, for example, the thirteenth row
                                    // is at the top. With 12 or fewer rows it opens at the top.
                                    if (flag == 21 && items.size() > 12) {
                                        resultListView.setSelection(12);
                                    }
                                }
                            }

                        } else if (educationItems != null) {
                            headerAdapter = new ListView_Header_Adapter(context, educationItems);
                            resultListView.setAdapter(headerAdapter);
                        }
                    } else {
                        // A failed RESPONSECODE check shows a generic toast, reports key "0" with
                        // an empty value, and shows the retry layout. A null or empty body is
                        // handled the same way below.
                        CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.common_error_msg), context);
                        listener.onFieldSelected(0, "0", "");
                        timeoutLayout.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.common_error_msg), context);
                listener.onFieldSelected(0, "0", "");
                timeoutLayout.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            // Any exception while parsing or binding is logged with the service code and the raw
            // response. Nothing is reported to the listener, and the progress dialog may already
            // be gone.
            ExceptionTrack.getInstance().TrackResponseCatch(e, "" + serviceCode, response);
        } finally {
            // The load timing event is stopped only while the fragment is attached, because
            // Fragment.getString needs a context and throws once the fragment is detached.
            if (isAdded())
                TimeElapseUtils.getInstance(context).trackStop(getString(R.string.name_event_load));
        }

    }

    /**
     * Callback through which the host receives every outcome. The "close" key means the picker was
     * dismissed. Key "0" with an empty value means an error. Key "0" with text is a free-text
     * institution or organisation. Otherwise the key and value are the picked option.
     */
    public interface FieldSelectionListener {
        /**
         * fieldType is 0 for most fields. Some branches pass a fixed number (1 community, 2
         * country or religion, 3 caste, 4 city, 6 citizenship, 16 resident status, 68
         * religion-list close, 77 doctor education), and others pass the current flag.
         */
        void onFieldSelected(int fieldType, String fieldKey, String fieldValue);
    }

}
