/*
 * Converts server responses into the objects and option lists the screens use, chosen by the
 * integer request code given to parseResponse. Most codes read one section under DOMAINVARS of a
 * JSONObject and return RefineSearchCheckBox_ModelClass options. A fixed set of codes instead
 * receives an already mapped EducationGrouping and returns SectionItem rows: group headers and
 * items, with an "Any" row placed first by addAnyItem. Several codes also write global values into
 * Constants or store parsed lists through SharedPreferenceData. Case 15 fills the static
 * mainObjects list, which the education and occupation cases later read back as the current
 * selection. markSelectedCheckBoxes is the shared step that rebuilds an option list and flags the
 * entries chosen in a "~"-separated key string or in the response's USERSELECTED object.
 */
package app.callback;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.FeatureTypes_ModelClass;
import com.brinora.data.model.List_Header_Class;
import com.brinora.data.model.List_Items;
import com.brinora.data.model.MainObject_FeatureTypes_ModelClass;
import com.brinora.data.model.PaymentMembershipPlans;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.data.model.RefineSearch_Json_MainObjectsClass;
import com.brinora.data.model.RefineSearch_ModelClass;
import com.brinora.data.model.RefineSearch_StateClass;
import com.brinora.data.model.SaveRefineSearchCount_ModelClass;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.data.parser.EducationGrouping;
import com.brinora.data.parser.LastCommunication;
import com.brinora.data.parser.MultiLoginAccountDetail;
import com.brinora.data.parser.MultiLoginResponse;
import com.brinora.data.parser.OppositePersonGallery;
import com.brinora.data.parser.SelfGallery;
import com.brinora.data.parser.SingleLoginResponse;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;

import app.api.SectionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results are kept in public fields as well as returned, so an instance holds the last
 * checkBoxList, listEntries and featureTypes it produced. listItems and mainObjects are static, so
 * every instance sees the same two lists, and a parse through one instance replaces what another
 * instance built.
 */
public class RefineSearchDoshamParser {

    /**
     * Scratch option reused by most cases. Each loop pass overwrites its position, value, label
     * and selected fields and then adds whatever addAllValues or addAllValuesTo returns for it.
     * markSelectedCheckBoxes assigns a new instance to this field for every key, so after any call
     * it holds whatever the last parse left.
     */
    public RefineSearchCheckBox_ModelClass checkBox;
    /**
     * The list returned by most JSON cases. Each such case assigns a fresh ArrayList before
     * filling it, so a list already handed to a caller is not emptied by a later parse, but this
     * field then refers to the new list.
     */
    public ArrayList<RefineSearchCheckBox_ModelClass> checkBoxList;
    /**
     * Feature groups built by cases 526, 529, 533, 534 and 535. Each of those cases replaces this
     * list and then hands it to a SharedPreferenceData save method after every key it parses.
     */
    public ArrayList<MainObject_FeatureTypes_ModelClass> featureTypes;

    /**
     * Holder that markSelectedCheckBoxes recreates for each selection token or USERSELECTED entry,
     * only to carry the key and value being compared. Case 2073 also gives it a fresh instance.
     */
    public RefineSearchCheckBox_ModelClass featureCheckBoxItem;
    /**
     * Set by cases 550, 20085, 2117 and 20109 to the model of a matching mainObjects section. The
     * keys of that model's state list are then read as the selected keys.
     */
    public RefineSearch_ModelClass refineSearchModel;
    /**
     * Rows for the grouped list cases. List_Header_Class headers and list items share this one
     * List<SectionItem>, and addAnyItem inserts the Any row at index 0.
     */
    public List<SectionItem> listEntries;
    /**
     * Single List_Items reused inside the grouped loops. Its key, value and checked fields are
     * overwritten for each entry, and the lists receive what addAllItems or
     * addAllItemsForEducation returns for it.
     */
    public List_Items listItem;
    /**
     * Static, so it is shared by all instances. Cases 541, 542, 2089 and 2070 replace it with the
     * items of their own parse, with no headers mixed in.
     */
    public static List<List_Items> listItems;
    /**
     * Shared object for case 525. Every saved search item overwrites its id and name, and after
     * the loop it also receives the overall COUNT.
     */
    public SaveRefineSearchCount_ModelClass savedSearchCount;
    public ArrayList<SaveRefineSearchCount_ModelClass> saveCountList;
    /**
     * Used only by the cases that touch SharedPreferences: 2, 526, 529, 533, 534 and 535.
     */
    public Context context;
    /**
     * Sections of the refine search response, filled by case 15. Cases 550 and 20085 read it
     * whenever no saved education or occupation selection exists, so it must be non-null by then.
     * Case 15 guarantees that by assigning it before anything else it does.
     */
    public static ArrayList<RefineSearch_Json_MainObjectsClass> mainObjects;
    /**
     * Result of case 8. It is reassigned only after SEARCHRES.PROFILE has been found, so a
     * response without it returns the list from the previous call, or null on the first call.
     */
    public ArrayList<SearchResultsModel.PROFILE> profiles = null;
    /**
     * Set to true by cases 550, 20085, 2117 and 20109 when a selected entry's value is "Any".
     * Nothing in this class sets it back to false, so once true it stays true for the life of the
     * instance and keeps the Any row checked in every later list.
     */
    public boolean anyValueSelected = false;
    /**
     * Item count per group header, filled by case 20085 and by case 20109. Those cases clear it,
     * or create it if it is null, before filling it. For a group "G" with three items it holds G
     * -> 3.
     */
    public HashMap<String, Integer> sizeByKey;

    /**
     * Only stores the context; no parsing happens until parseResponse or parseDoshamCategories is
     * called.
     */
    public RefineSearchDoshamParser(Context context) {
        this.context = context;
    }

    // Puts the "Any" entry at the top of the list, checked when "Any" was selected before.
    public final void addAnyItem(boolean anySelected) {
        // The row is checked when anySelected is true or Constants.education equals ",Any", and
        // unchecked only when both are false. For example, anySelected=false with education ",Any"
        // takes the else branch and the row is checked. Every caller sets listItem and listEntries
        // just before calling, and they must be set, because this method writes into both.
        if (!anySelected && !Constants.education.equals(",Any")) {
            listItem.setKey("0");
            listItem.setValue("Any");
            listItem.setChecked(false);
            // What goes in is the return value of addAllItemsForEducation for the shared listItem.
            // The group loops that follow keep reusing that same listItem for their own rows.
            listEntries.add(0, listItem.addAllItemsForEducation(listItem));
        } else {
            listItem.setKey("0");
            listItem.setValue("Any");
            listItem.setChecked(true);
            listEntries.add(0, listItem.addAllItemsForEducation(listItem));
        }
    }

    /**
     * Returns a differently typed result for each code: a model object, a list, a String, Boolean
     * true or null. The cast at the top runs outside any try block, so a JSONObject passed for an
     * EducationGrouping code, or the reverse, throws ClassCastException to the caller. Most
     * failures inside a case are logged through ExceptionTrack, and the case returns what it had
     * built so far.
     */
    public Object parseResponse(int requestCode, Object response) {
        JSONObject jsonResp = null;
        EducationGrouping educationGrouping = null;
        // These request codes deliver an already mapped EducationGrouping, all others a JSONObject.
        if (requestCode == 541
                || requestCode == 542
                || requestCode == 550
                || requestCode == 2089
                || requestCode == 2117
                || requestCode == 20109
                || requestCode == 2070
                || requestCode == 20085)
            educationGrouping = (EducationGrouping) response;
        else
            jsonResp = (JSONObject) response;
        switch (requestCode) {

            case 2:

                // The object is returned even when parsing stops part way. Each getString that
                // finds no key throws JSONException, which skips the remaining setters, and the
                // catch then returns the partly filled response.
                SingleLoginResponse singleLoginResponse = new SingleLoginResponse();
                try {
                    // Getting the value of Api's Protocol
                    Constants.PROTOCOL = jsonResp.getString("PROTOCOL");

                    // Getting the value of SERVER_URL and form it with Protocol
                    Constants.SERVER_URL = Constants.PROTOCOL + "://" + jsonResp.getString("APIDOMAINURL") + "/api/";

                    // Getting the value of SERVER_URL_IMG and form it with Protocol
                    Constants.SERVER_URL_IMG = Constants.PROTOCOL + "://" + jsonResp.getString("APIIMAGEURL") + "/api/";

                    // Getting the value of CHAT_SERVER_URL
                    Constants.CHAT_SERVER_URL = jsonResp.getString("APICHATURL");

                    //Getting the value of MISSEDCALL NUMBER
                    Constants.MISSEDCALL_NUMBER = jsonResp.getString("MISSEDCALL");

                    //Getting the value of SCROLLDATAAVAILABLE
                    Constants.SCROLLDATA_AVAILABLE = jsonResp.getString("SCROLLDATAAVAILABLE");

                    //Getting the value of SCROLLDATAURL
                    Constants.SCROLL_DATA_URL = jsonResp.getString("SCROLLDATAURL");

                    // PHONE_VERIFIED is stored in shared preferences before any field of
                    // singleLoginResponse is set. It is therefore kept even when a later key such
                    // as MATRIID is missing.
                    SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, Constants.PHONE_VERIFIED, jsonResp.getString("PHONE_VERIFIED"));
                    singleLoginResponse.setRESPONSECODE(jsonResp.getString("RESPONSECODE"));
                    singleLoginResponse.setERRORDESC(jsonResp.getString("ERRORDESC"));
                    singleLoginResponse.setMATRIID(jsonResp.getString("MATRIID"));
                    singleLoginResponse.setCOMMUNITYID(jsonResp.getString("COMMUNITYID"));
                    singleLoginResponse.setPHONEVERIFIED(jsonResp.getString("PHONE_VERIFIED"));
                    singleLoginResponse.setSESPAID_STAUS(jsonResp.getString("SESPAID_STAUS"));
                    singleLoginResponse.setSESGENDER(jsonResp.getString("SESGENDER"));
                    singleLoginResponse.setPUSHONOFF(jsonResp.getString("PUSHONOFF"));
                    singleLoginResponse.setCOUNTRYCODE(jsonResp.getString("COUNTRYCODE"));
                    singleLoginResponse.setDOMAINNAME(jsonResp.getString("DOMAINNAME"));
                    singleLoginResponse.setCOUNTRY(jsonResp.getString("COUNTRY"));
                    singleLoginResponse.setPUBLISH(jsonResp.getString("PUBLISH"));
                    singleLoginResponse.setPHOTOSETSTATUS(jsonResp.getString("PHOTOSETSTATUS"));
                    ArrayList<SingleLoginResponse.AccountDetail> passInfoList = new ArrayList<>();
                    // Only the PASSWORD field of each ACCOUNTDETAIL element is read, into
                    // Constants.regPasscode. Every pass overwrites it, so after the loop it holds
                    // the last element's value. An empty array leaves whatever value it already
                    // had.
                    JSONObject accInfoObj = jsonResp.getJSONObject("ACCOUNTDETAILS");
                    JSONArray accInfoArr = accInfoObj.getJSONArray("ACCOUNTDETAIL");
                    for (int i = 0; i < accInfoArr.length(); i++) {
                        JSONObject accountDetail = accInfoArr.getJSONObject(i);
                        Constants.regPasscode = accountDetail.getString("PASSWORD");
                    }
                    singleLoginResponse.setACCOUNTDETAILS(passInfoList);
                    return singleLoginResponse;

                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }

                return singleLoginResponse;

            case 3:
                // Builds one MultiLoginAccountDetail per ACCOUNTDETAIL element from its MATRIID,
                // COMMUNITYID, DOMAINNAME and SALT. If a field is missing in any element, the loop
                // is aborted and setACCOUNTDETAILS never runs. The returned object then carries
                // the four top-level fields but no account list.
                MultiLoginResponse multiLoginResponse = new MultiLoginResponse();
                try {
                    multiLoginResponse.setRESPONSECODE(jsonResp.getString("RESPONSECODE"));
                    multiLoginResponse.setERRORDESC(jsonResp.getString("ERRORDESC"));
                    multiLoginResponse.setACCOUNTTYPE(jsonResp.getString("ACCOUNTTYPE"));
                    multiLoginResponse.setLOGINCOUNT(jsonResp.getString("LOGINCOUNT"));
                    ArrayList<MultiLoginAccountDetail> accountInfoList = new ArrayList<>();
                    JSONObject accInfoObj = jsonResp.getJSONObject("ACCOUNTDETAILS");
                    JSONArray accInfoArr = accInfoObj.getJSONArray("ACCOUNTDETAIL");
                    for (int i = 0; i < accInfoArr.length(); i++) {
                        accountInfoList.add(new MultiLoginAccountDetail(accInfoArr.getJSONObject(i).getString("MATRIID"), accInfoArr.getJSONObject(i).getString("COMMUNITYID"), accInfoArr.getJSONObject(i).getString("DOMAINNAME"), accInfoArr.getJSONObject(i).getString("SALT")));
                    }
                    multiLoginResponse.setACCOUNTDETAILS(accountInfoList);
                    return multiLoginResponse;
                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return multiLoginResponse;
            case 5:
                try {
                    // Only the marital status nested in COOKIEINFO is taken, into a global. The
                    // case returns null whether or not that value was found.
                    Constants.User_maritalStatus = jsonResp.getJSONObject("COOKIEINFO").getString("MARITALSTATUS");
                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return null;
            case 8:
                try {
                    // SEARCHRES.PROFILE is looked up before profiles is reassigned. If either key
                    // is missing, the exception leaves the field unchanged, and the previous
                    // result, or null on the first call, is returned.
                    JSONArray profileArr = jsonResp.getJSONObject("SEARCHRES").getJSONArray("PROFILE");
                    profiles = new ArrayList<>();
                    for (int i = 0; i < profileArr.length(); i++) {
                        JSONObject profileObj = profileArr.getJSONObject(i);
                        SearchResultsModel.PROFILE profile = new SearchResultsModel.PROFILE();
                        // Profiles whose PROFILESTATUS is "TD", ignoring case, carry only four
                        // fields. Every other profile needs all the listed keys. A missing key,
                        // other than DATESHORLISTED, throws and ends the whole loop, so the
                        // returned list holds only the profiles read before that element.
                        if (profileObj.getString("PROFILESTATUS").equalsIgnoreCase("TD")) {
                            profile.PUBLISH = profileObj.getString("PUBLISH");
                            profile.THUMBNAME = profileObj.getString("THUMBNAME");
                            profile.MATRIID = profileObj.getString("MATRIID");
                            profile.PROFILESTATUS = profileObj.getString("PROFILESTATUS");
                        } else {
                            profile.AGE = profileObj.getString("AGE");
                            profile.COUNT = profileObj.getString("COUNT");
                            profile.CASTE = profileObj.getString("CASTE");
                            profile.CITY = profileObj.getString("CITY");
                            profile.COUNTRY = profileObj.getString("COUNTRY");
                            // DATESHORLISTED is the only optional field in the full branch. When
                            // it is absent, the model's default value stays.
                            if (profileObj.has("DATESHORLISTED"))
                                profile.DATESHORLISTED = profileObj.getString("DATESHORLISTED");
                            profile.DENOMINATION = profileObj.getString("DENOMINATION");
                            profile.EDUCATION = profileObj.getString("EDUCATION");
                            profile.GENDER = profileObj.getString("GENDER");
                            profile.HEIGHT = profileObj.getString("HEIGHT");
                            profile.LASTCOMMUNICATION = profileObj.getString("LASTCOMMUNICATION");
                            profile.LASTLOGIN = profileObj.getString("LASTLOGIN");
                            profile.MARITALSTATUS = profileObj.getString("MARITALSTATUS");
                            profile.MARKASVIEWED = profileObj.getString("MARKASVIEWED");
                            profile.MIMASCORES = profileObj.getString("MIMASCORES");
                            profile.MSGINT = profileObj.getString("MSGINT");
                            profile.MATRIID = profileObj.getString("MATRIID");
                            profile.NAME = profileObj.getString("NAME");
                            profile.ONLINEFLAG = profileObj.getString("ONLINEFLAG");
                            profile.ONLINESTATUS = profileObj.getString("ONLINESTATUS");
                            profile.OCCUPATION = profileObj.getString("OCCUPATION");
                            profile.PACKAGETYPE = profileObj.getString("PACKAGETYPE");
                            profile.PAIDSTATUS = profileObj.getString("PAIDSTATUS");
                            profile.PHONEVERIFIED = profileObj.getString("PHONEVERIFIED");
                            profile.PHOTOAVAILABLE = profileObj.getString("PHOTOAVAILABLE");
                            profile.PHOTOPROTECTED = profileObj.getString("PHOTOPROTECTED");
                            profile.PHOTOREQUEST = profileObj.getString("PHOTOREQUEST");
                            profile.PHOTOSTATUS = profileObj.getString("PHOTOSTATUS");
                            profile.PRIVILAGE = profileObj.getString("PRIVILAGE");
                            profile.PROFILEHIGHLIGHTER = profileObj.getString("PROFILEHIGHLIGHTER");
                            profile.PROFILESHORTLISTED = profileObj.getString("PROFILESHORTLISTED");
                            profile.PROFILESTATUS = profileObj.getString("PROFILESTATUS");
                            profile.PUBLISH = profileObj.getString("PUBLISH");
                            profile.RELIGION = profileObj.getString("RELIGION");
                            profile.SOIC = profileObj.getString("SOIC");
                            profile.STAR = profileObj.getString("STAR");
                            profile.STATE = profileObj.getString("STATE");
                            profile.SUBCASTE = profileObj.getString("SUBCASTE");
                            profile.THUMBNAME = profileObj.getString("THUMBNAME");
                            profile.ISMASK = profileObj.getString("ISMASK");
                            profile.MASKEDMATRIID = profileObj.getString("MASKEDMATRIID");
                            profile.PUBLISHCONTENT = profileObj.getString("PUBLISHCONTENT");
                            profile.GRADUATION = profileObj.getString("GRADUATION");
                            profile.POSTGRADUATION = profileObj.getString("POSTGRADUATION");
                            profile.SUPERSPECIALISATION = profileObj.getString("SUPERSPECIALISATION");
                            profile.SPECIALISATION = profileObj.getString("SPECIALISATION");
                            profile.EMPLOYEMENTSTATUS = profileObj.getString("EMPLOYEMENTSTATUS");
                            profile.EDUCATIONSTATUS = profileObj.getString("EDUCATIONSTATUS");
                        }
                        profiles.add(profile);
                    }
                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return profiles;
            case 22:
                // Top-level, BASICDETAILS and UNDERVALIDATION fields are read in a fixed order.
                // The first missing one ends parsing, and the partly filled SelfGallery is
                // returned.
                SelfGallery selfGallery = new SelfGallery();
                try {
                    selfGallery.setRESPONSECODE(jsonResp.getString("RESPONSECODE"));
                    selfGallery.setERRORDESC(jsonResp.getString("ERRORDESC"));
                    selfGallery.setTOTALCOUNT(jsonResp.getString("TOTALCOUNT"));
                    selfGallery.setPHOTOPATH(jsonResp.getString("PHOTOPATH"));
                    selfGallery.setTHUMBSMALL(jsonResp.getString("THUMBSMALL"));
                    selfGallery.setTHUMBBIG(jsonResp.getString("THUMBBIG"));
                    selfGallery.setNORMAL(jsonResp.getString("NORMAL"));
                    selfGallery.setMATRIID(jsonResp.getJSONObject("BASICDETAILS").getString("MATRIID"));
                    selfGallery.setNAME(jsonResp.getJSONObject("BASICDETAILS").getString("NAME"));
                    // The three UNDERVALIDATION paths, with suffixes 75, 150 and 450, go to
                    // PHOTOPATH_1, PHOTOPATH_2 and PHOTOPATH_3 in that order, followed by the
                    // matching crop values.
                    selfGallery.setPHOTOPATH_1(jsonResp.getJSONObject("UNDERVALIDATION").getString("PHOTOPATH_75"));
                    selfGallery.setPHOTOPATH_2(jsonResp.getJSONObject("UNDERVALIDATION").getString("PHOTOPATH_150"));
                    selfGallery.setPHOTOPATH_3(jsonResp.getJSONObject("UNDERVALIDATION").getString("PHOTOPATH_450"));
                    selfGallery.setCROP75(jsonResp.getJSONObject("UNDERVALIDATION").getString("CROP75"));
                    selfGallery.setCROP150(jsonResp.getJSONObject("UNDERVALIDATION").getString("CROP150"));
                    selfGallery.setCROP450(jsonResp.getJSONObject("UNDERVALIDATION").getString("CROP450"));
                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return selfGallery;
            case 23:
                // The same field layout as the self gallery, plus SHORTLISTED_STATUS and an
                // optional last-communication block. No UNDERVALIDATION paths are read for the
                // other person.
                OppositePersonGallery oppositePersonGallery = new OppositePersonGallery();
                try {
                    oppositePersonGallery.setRESPONSECODE(jsonResp.getString("RESPONSECODE"));
                    oppositePersonGallery.setERRORDESC(jsonResp.getString("ERRORDESC"));
                    oppositePersonGallery.setTOTALCOUNT(jsonResp.getString("TOTALCOUNT"));
                    oppositePersonGallery.setPHOTOPATH(jsonResp.getString("PHOTOPATH"));
                    oppositePersonGallery.setTHUMBSMALL(jsonResp.getString("THUMBSMALL"));
                    oppositePersonGallery.setTHUMBBIG(jsonResp.getString("THUMBBIG"));
                    oppositePersonGallery.setNORMAL(jsonResp.getString("NORMAL"));
                    oppositePersonGallery.setMATRIID(jsonResp.getJSONObject("BASICDETAILS").getString("MATRIID"));
                    oppositePersonGallery.setNAME(jsonResp.getJSONObject("BASICDETAILS").getString("NAME"));
                    oppositePersonGallery.setSHORTLISTED_STATUS(jsonResp.getString("SHORTLISTED_STATUS"));
                    // LAST_COMMUNICATION is parsed only when CommonUtilities accepts the
                    // RESPONSECODE and ERRORDESC pair. Otherwise the gallery is returned without a
                    // last-communication object.
                    if (CommonUtilities.getInstance().isServiceResponseValidOrNot(
                            jsonResp.getString("RESPONSECODE"),
                            jsonResp.getString("ERRORDESC"))) {
                        JSONObject lastCommObj = jsonResp.getJSONObject("LAST_COMMUNICATION").getJSONObject("LASTCOMMUNICATION");
                        // All sixteen LASTCOMMUNICATION fields are required. One missing key
                        // throws before setLAST_COMMUNICATION runs, and the gallery fields already
                        // set above remain in the returned object.
                        LastCommunication lastCommunication = new LastCommunication(
                                lastCommObj.getString("MSGID"),
                                lastCommObj.getString("OPPOSITE_MATRIID"),
                                lastCommObj.getString("MSG_TYPE"),
                                lastCommObj.getString("STATUS"),
                                lastCommObj.getString("REPLIED_MESSAGE"),
                                lastCommObj.getString("NEED_STATUS"),
                                lastCommObj.getString("DATE_REPLIED"),
                                lastCommObj.getString("DATE_RECEIVED"),
                                lastCommObj.getString("DATE_DECLINED"),
                                lastCommObj.getString("DATE_READ"),
                                lastCommObj.getString("INT_READ_STATUS"),
                                lastCommObj.getString("MAIL_MESSAGE"),
                                lastCommObj.getString("INTEREST_OPTION"),
                                lastCommObj.getString("DATEUPDATED"),
                                lastCommObj.getString("MSGCK"),
                                lastCommObj.getString("MSGSENTREC")
                        );
                        oppositePersonGallery.setLAST_COMMUNICATION(lastCommunication);
                    }
                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return oppositePersonGallery;
            case 519:
                try {
                    // The basic flat pattern: a fresh list and one scratch checkBox, then one
                    // unselected entry per key of PROFILECREATEDBY.VALUE, with the key as position
                    // and the string as value. A missing path is caught, and the entries gathered
                    // so far are returned. Many later cases repeat this pattern with other
                    // DOMAINVARS sections.
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject createdByArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PROFILECREATEDBY").getJSONObject("VALUE");
                    Iterator<String> createdByKeys = createdByArr.keys();
                    while (createdByKeys.hasNext()) {
                        checkBox.position = createdByKeys.next();
                        checkBox.value = createdByArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 520:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject employedObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("EMPLOYEDIN").getJSONObject("VALUE");
                    Iterator<String> empKeys = employedObj.keys();
                    // EMPLOYEDIN.VALUE is read in one of two layouts. When the registration or
                    // session community key is "2100", it is read as flat key-to-string pairs.
                    // Otherwise it is read as groups, whose inner pairs are labelled with their
                    // group key through addAllValuesTo.
                    if (Constants.regCommunityKey.equalsIgnoreCase("2100") || Constants.COMMUNITYID.equalsIgnoreCase("2100")) {
                        while (empKeys.hasNext()) {
                            checkBox.position = empKeys.next();
                            checkBox.value = employedObj.getString(checkBox.position);
                            checkBox.selected = false;
                            checkBoxList.add(checkBox.addAllValues(checkBox));
                        }
                    } else {
                        while (empKeys.hasNext()) {
                            String key = (String) empKeys.next();
                            // The inner try isolates each group. A group whose value is not an
                            // object is logged and skipped, and the remaining groups are still
                            // read.
                            try {
                                JSONObject objJson = employedObj.getJSONObject(key);
                                checkBox.label = key;
                                Iterator groupKeys = objJson.keys();
                                while (groupKeys.hasNext()) {
                                    String calKey = (String) groupKeys.next();
                                    checkBox.position = calKey;
                                    checkBox.value = objJson.getString(calKey);
                                    checkBox.selected = false;
                                    checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                                }
                            } catch (Exception e) {
                                ExceptionTrack.getInstance().TrackLog(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 15:
                // The static list is replaced before any key is read. Even if every section fails,
                // the earlier sections are gone and an empty list remains. The case returns true
                // however many sections parsed.
                mainObjects = new ArrayList<>();
                Iterator<?> keys = jsonResp.keys();

                while (keys.hasNext()) {
                    String mainString = (String) keys.next();
                    try {
                        RefineSearch_Json_MainObjectsClass refineMainObj = new RefineSearch_Json_MainObjectsClass();
                        RefineSearch_ModelClass refineModel = new RefineSearch_ModelClass();
                        RefineSearch_ModelClass.PaymentSearchPromo paymentSearchPromo  = new RefineSearch_ModelClass.PaymentSearchPromo();
                        ArrayList<RefineSearch_StateClass> refineStateClasses = new ArrayList<>();
                        // RESPONSECODE and ERRORDESC are status fields, not sections, so they
                        // produce no entry. The models created just above are simply dropped for
                        // those two keys.
                        if (!mainString.equalsIgnoreCase("RESPONSECODE") && !mainString.equalsIgnoreCase("ERRORDESC")) {
                            refineMainObj.setMainObjectsLabel(mainString);
                            JSONObject json_OBJ = jsonResp.getJSONObject(mainString);
                            refineModel.setMainKey(mainString);

                            // SEARCHPROMO has no LABEL or VALUE. Each promo field is copied only
                            // when present, so a promo object with none of them still gives a
                            // mainObjects entry with an empty PaymentSearchPromo.
                            if (mainString.equalsIgnoreCase("SEARCHPROMO")) {
                                if (json_OBJ.has("SHOWPROMO"))
                                paymentSearchPromo.setShowPromo(json_OBJ.getString("SHOWPROMO"));
                                if (json_OBJ.has("TITLE"))
                                paymentSearchPromo.setTITLE(json_OBJ.getString("TITLE"));
                                if (json_OBJ.has("BUTTONNAME"))
                                paymentSearchPromo.setBUTTONNAME(json_OBJ.getString("BUTTONNAME"));
                                if (json_OBJ.has("PAYMENTREDIRECTION"))
                                paymentSearchPromo.setPAYMENTREDIRECTION(json_OBJ.getString("PAYMENTREDIRECTION"));
                                if (json_OBJ.has("VARIATION"))
                                paymentSearchPromo.setVARIATION(json_OBJ.getString("VARIATION"));
                                if (json_OBJ.has("FREEDAYSLEFT"))
                                paymentSearchPromo.setFREEDAYSLEFT(json_OBJ.getString("FREEDAYSLEFT"));
                                if (json_OBJ.has("IMAGEURL"))
                                paymentSearchPromo.setIMAGEURL(json_OBJ.getString("IMAGEURL"));
                                refineModel.setpaymentSearchPromo(paymentSearchPromo);
                                refineMainObj.setMainObjects_ModelClass(refineModel);
                                mainObjects.add(refineMainObj);

                            }
                            else {
                                // LABEL and AVAIL are required for every other section. A missing
                                // one throws into the per-key catch, that section is left out of
                                // mainObjects, and the loop goes on with the next key.
                                refineModel.setLable(json_OBJ.getString("LABEL"));

                                refineModel.setAvailability(json_OBJ.getString("AVAIL"));
                                if (json_OBJ.has("ISCLICKABLE"))
                                    refineModel.setIsClickable(json_OBJ.getString("ISCLICKABLE"));
                                // isNull is true both for a missing key and for a JSON null, so
                                // MODULE and VALUE may be absent as well as null.
                                if (!json_OBJ.isNull("MODULE"))
                                    refineModel.setModel(json_OBJ.getString("MODULE"));
                                // VALUE pairs become unselected state entries in key order. When
                                // VALUE is missing or null, one entry with an empty key and value
                                // is stored, so the section's state list is never empty. Cases
                                // 550, 20085, 2117 and 20109 later read these keys as the
                                // selection.
                                if (!json_OBJ.isNull("VALUE")) {
                                    JSONObject valueObject = json_OBJ.getJSONObject("VALUE");
                                    Iterator<?> valueKeys = valueObject.keys();
                                    while (valueKeys.hasNext()) {

                                        RefineSearch_StateClass stateClass = new RefineSearch_StateClass();
                                        String key = (String) valueKeys.next();
                                        stateClass.setKey(key);
                                        stateClass.setValue(valueObject.getString(key));
                                        stateClass.setSelected(false);
                                        refineStateClasses.add(stateClass);
                                    }
                                } else {
                                    RefineSearch_StateClass stateClass = new RefineSearch_StateClass();
                                    stateClass.setKey("");
                                    stateClass.setValue("");
                                    stateClass.setSelected(false);
                                    refineStateClasses.add(stateClass);
                                }
                                refineModel.setRefineSearch_StateClasses(refineStateClasses);
                                refineMainObj.setMainObjects_ModelClass(refineModel);
                                mainObjects.add(refineMainObj);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
                }

                return true;

            case 522:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The same flat pattern over HEIGHTINFTCM. Case 546 reads HEIGHTINFT and case
                    // 2102 reads PARTNERHEIGHTINFT with the same steps.
                    JSONObject restrictArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("HEIGHTINFTCM").getJSONObject("VALUE");
                    Iterator<String> restrictKeys = restrictArr.keys();
                    while (restrictKeys.hasNext()) {
                        checkBox.position = restrictKeys.next();
                        checkBox.value = restrictArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 523:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Same flat pattern; the physical status options are unselected and follow the
                    // key order of the section.
                    JSONObject weightArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PHYSICALSTATUS").getJSONObject("VALUE");
                    Iterator<String> weightKeys = weightArr.keys();
                    while (weightKeys.hasNext()) {
                        checkBox.position = weightKeys.next();
                        checkBox.value = weightArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 524:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Case 524 shares its FAMILYTYPE section and parsing with codes 2083 and 20078
                    // further down.
                    JSONObject familyTypeArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("FAMILYTYPE").getJSONObject("VALUE");
                    Iterator<String> familyTypeKeys = familyTypeArr.keys();
                    while (familyTypeKeys.hasNext()) {
                        checkBox.position = familyTypeKeys.next();
                        checkBox.value = familyTypeArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 525:
                try {
                    // One savedSearchCount object is reused for every item. Its id and name are
                    // overwritten, and the list receives what addAllValues returns for it.
                    // checkBox is reset here although this case never uses it.
                    savedSearchCount = new SaveRefineSearchCount_ModelClass();
                    saveCountList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject saveJson = jsonResp.getJSONObject("SAVEDSEARCH");
                    JSONArray savedSearcArr = saveJson.getJSONArray("ITEMS");
                    for (int i = 0; i < savedSearcArr.length(); i++) {
                        JSONObject savedObj = savedSearcArr.getJSONObject(i);

                        savedSearchCount.searchId = savedObj.getString("SAVEDSEARCHID");
                        savedSearchCount.searchName = savedObj.getString("SEARCHNAME");
                        saveCountList.add(savedSearchCount.addAllValues(savedSearchCount));

                    }
                    // COUNT is read only after the item loop and is stored on the shared
                    // savedSearchCount field rather than on any list entry. An exception inside
                    // the loop skips it and returns the items read so far.
                    savedSearchCount.searchCount = saveJson.getString("COUNT");
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return saveCountList;
            case 507:
            // Codes 507 and 2141 share one grouped parser and differ only in the section:
            // CASTEMAPPING for 2141, CASTE otherwise. Each group key becomes the label of the
            // options inside it. For example, {"G":{"4":"x"}} yields one option with label G,
            // position 4 and value x.
            case 2141:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject casteObj;
                    if (requestCode == 2141)
                        casteObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("CASTEMAPPING").getJSONObject("VALUE");
                    else
                        casteObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("CASTE").getJSONObject("VALUE");
                    Iterator<String> casteKeys = casteObj.keys();
                    while (casteKeys.hasNext()) {
                        String key = (String) casteKeys.next();
                        try {
                            JSONObject objJson = casteObj.getJSONObject(key);
                            checkBox.label = key;
                            Iterator groupKeys = objJson.keys();
                            while (groupKeys.hasNext()) {
                                String calKey = (String) groupKeys.next();
                                checkBox.position = calKey;
                                checkBox.value = objJson.getString(calKey);
                                checkBox.selected = false;
                                checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 526:
                // featureTypes is replaced before the lookup. A response without DOMAINFEATURES
                // therefore returns true with an empty list in the field, and no save is
                // attempted.
                featureTypes = new ArrayList<>();
                JSONObject jsonObjMain = null;
                try {
                    jsonObjMain = jsonResp.getJSONObject("DOMAINVARS")
                            .getJSONObject("DOMAINFEATURES");
                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                    return true;
                }
                // If DOMAINFEATURES is missing, the case has already returned before this point.
                for (Iterator iterator = jsonObjMain.keys(); iterator
                        .hasNext(); ) {
                    String keyMainValue = (String) iterator.next();
                    try {
                        MainObject_FeatureTypes_ModelClass mainFeatureObj = new MainObject_FeatureTypes_ModelClass();
                        FeatureTypes_ModelClass featureTypes_ModelClass = new FeatureTypes_ModelClass();
                        ArrayList<RefineSearch_StateClass> refineStateClasses = new ArrayList<>();
                        mainFeatureObj.setMainTitle(keyMainValue);
                        // Four prefill keys only set global registration values. They still reach
                        // the common tail below, so each is added to featureTypes as an entry
                        // whose FeatureTypes_ModelClass has no fields set and an empty state list.
                        if (keyMainValue.equalsIgnoreCase("COUNTRYIPLOCATION")) {
                            JSONObject countryIPLObj = jsonObjMain.getJSONObject("COUNTRYIPLOCATION");
                            Constants.regCountryIPLocation = countryIPLObj.getString("VALUE");
                        } else if (keyMainValue.equalsIgnoreCase("PREFILLISDCODE")) {
                            JSONObject prefillCode = jsonObjMain.getJSONObject("PREFILLISDCODE");
                            JSONObject prefillISD = prefillCode.getJSONObject("VALUE");
                            Iterator isdMobCode = prefillISD.keys();
                            // When VALUE holds several pairs, each pass overwrites regCountryCode,
                            // so the last pair's value is the one kept.
                            while (isdMobCode.hasNext()) {
                                String key = (String) isdMobCode.next();
                                Constants.regCountryCode = (prefillISD.getString(key));
                            }
                        } else if (keyMainValue.equalsIgnoreCase("PREFILLCOUNTRY")) {
                            JSONObject prefillCountry = jsonObjMain.getJSONObject("PREFILLCOUNTRY");
                            JSONObject prefillCountryObj = prefillCountry.getJSONObject("VALUE");
                            Iterator prefillCountryKeys = prefillCountryObj.keys();
                            // The country key, the country name and the phone validation key all
                            // come from the same pair. With several pairs, the last pair wins for
                            // all three.
                            while (prefillCountryKeys.hasNext()) {
                                String key = (String) prefillCountryKeys.next();
                                Constants.regCountryKey = key;
                                Constants.regCountry = (prefillCountryObj.getString(key));
                                Constants.phoneValidationCountryKey = key;
                            }
                            // For community key "2006", citizenship is prefilled from the country
                            // just read. This runs after the loop, so it copies the final pair.
                            if (Constants.regCommunityKey.equals("2006")) {
                                Constants.regCitizenship = Constants.regCountry;
                                Constants.regCitizenshipKey = Constants.regCountryKey;
                            }
                        } else if (keyMainValue.equalsIgnoreCase("PREFILLCURRENCY")) {
                            JSONObject prefillCurrency = jsonObjMain.getJSONObject("PREFILLCURRENCY");
                            JSONObject prefillCurrencyObj = prefillCurrency.getJSONObject("VALUE");
                            Iterator prefillCurrencyKeys = prefillCurrencyObj.keys();
                            while (prefillCurrencyKeys.hasNext()) {
                                String key = (String) prefillCurrencyKeys.next();
                                Constants.regCurrencyKey = key;
                                // The stored currency is the text after the first hyphen: "A-B"
                                // gives "B", and "A-B-C" also gives "B". A value without a hyphen
                                // throws ArrayIndexOutOfBoundsException after regCurrencyKey has
                                // been set, and the per-key catch then drops this entry.
                                Constants.regCurrency = (prefillCurrencyObj.getString(key).split("-")[1]);
                            }
                        } else {
                            JSONObject jsonObj = jsonObjMain.getJSONObject(keyMainValue);
                            // FEATURE, MANDATORY, DISPLAYTYPE, LABEL and DBFIELD are all required,
                            // and a missing one drops this key from featureTypes. VALUE is read
                            // only when FEATURE is "1" and DISPLAYTYPE is "1" or "2". Any other
                            // combination keeps an empty state list.
                            featureTypes_ModelClass.setFeature(jsonObj.getString("FEATURE"));
                            featureTypes_ModelClass.setMandatory(jsonObj.getString("MANDATORY"));
                            featureTypes_ModelClass.setDisplayType(jsonObj.getString("DISPLAYTYPE"));
                            featureTypes_ModelClass.setLabel(jsonObj.getString("LABEL"));
                            featureTypes_ModelClass.setDbField(jsonObj.getString("DBFIELD"));
                            if (featureTypes_ModelClass.getFeature().equals("1")) {
                                if (featureTypes_ModelClass.getDisplayType().equals("1") || featureTypes_ModelClass.getDisplayType().equals("2")) {
                                    JSONObject jsonValueObj = jsonObj.getJSONObject("VALUE");
                                    Iterator valueKeys = jsonValueObj.keys();
                                    // For AGE, the four start and end ages are also copied into
                                    // Constants. All VALUE pairs, these four included, then become
                                    // state entries like those of any other feature.
                                    if (keyMainValue.equalsIgnoreCase("AGE")) {
                                        Constants.regFStartAge = jsonValueObj.getString("FSTARTAGE");
                                        Constants.regFEndAge = jsonValueObj.getString("FENDAGE");
                                        Constants.regMStartAge = jsonValueObj.getString("MSTARTAGE");
                                        Constants.regMEndAge = jsonValueObj.getString("MENDAGE");
                                    }
                                    while (valueKeys.hasNext()) {

                                        RefineSearch_StateClass refineStateClass = new RefineSearch_StateClass();
                                        String key = (String) valueKeys.next();
                                        refineStateClass.setKey(key);
                                        refineStateClass.setValue(jsonValueObj.getString(key));
                                        refineStateClass.setSelected(false);
                                        refineStateClasses.add(refineStateClass);
                                    }
                                }
                            }
                        }
                        featureTypes_ModelClass.setRefineStateClasses(refineStateClasses);
                        mainFeatureObj.setFeatureTypes_ModelClass(featureTypes_ModelClass);
                        featureTypes.add(mainFeatureObj);
                        // The save runs after every key with the list built so far. The stored
                        // data therefore covers every key that parsed, even when later keys fail
                        // before reaching this line.
                        SharedPreferenceData.getInstance().saveFeatureTypeValues(context, featureTypes);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
                }
                return true;

            case 527:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject familyTypeArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("OCCUPATIONGROUP").getJSONObject("VALUE");
                    Iterator<String> familyTypeKeys = familyTypeArr.keys();
                    while (familyTypeKeys.hasNext()) {
                        checkBox.position = familyTypeKeys.next();
                        checkBox.value = familyTypeArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 528:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject rupeeTypeArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RUPEETYPE").getJSONObject("VALUE");
                    Iterator<String> rupeeTypeKeys = rupeeTypeArr.keys();
                    while (rupeeTypeKeys.hasNext()) {
                        checkBox.position = rupeeTypeKeys.next();
                        checkBox.value = rupeeTypeArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 529:
                // The same shape as case 526, but over every section of DOMAINVARS. VALUE is
                // expected to hold groups of pairs, and the result is stored through
                // saveCalturalBgs. A missing DOMAINVARS returns true with the list already
                // emptied.
                featureTypes = new ArrayList<>();
                JSONObject jsonObjMainCatural = null;
                try {
                    jsonObjMainCatural = jsonResp.getJSONObject("DOMAINVARS");
                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                    return true;
                }
                for (Iterator iterator = jsonObjMainCatural.keys(); iterator
                        .hasNext(); ) {
                    String keyMainValue = (String) iterator.next();
                    try {
                        MainObject_FeatureTypes_ModelClass mainFeatureObj = new MainObject_FeatureTypes_ModelClass();
                        FeatureTypes_ModelClass featureTypes_ModelClass = new FeatureTypes_ModelClass();
                        ArrayList<RefineSearch_StateClass> refineStateClasses = new ArrayList<>();
                        mainFeatureObj.setMainTitle(keyMainValue);
                        JSONObject jsonObj = jsonObjMainCatural.getJSONObject(keyMainValue);
                        featureTypes_ModelClass.setFeature(jsonObj.getString("FEATURE"));
                        featureTypes_ModelClass.setMandatory(jsonObj.getString("MANDATORY"));
                        featureTypes_ModelClass.setDisplayType(jsonObj.getString("DISPLAYTYPE"));
                        featureTypes_ModelClass.setLabel(jsonObj.getString("LABEL"));
                        featureTypes_ModelClass.setDbField(jsonObj.getString("DBFIELD"));
                        if (featureTypes_ModelClass.getFeature().equals("1")) {
                            if (featureTypes_ModelClass.getDisplayType().equals("1") || featureTypes_ModelClass.getDisplayType().equals("2")) {
                                JSONObject jsonValueObj = jsonObj.getJSONObject("VALUE");
                                Iterator valueKeys = jsonValueObj.keys();
                                while (valueKeys.hasNext()) {
                                    RefineSearch_StateClass refineStateClass = new RefineSearch_StateClass();
                                    String key = (String) valueKeys.next();
                                    // In 529 a new state object is made for each inner key, and
                                    // each carries the group key as its label.
                                    try {
                                        // A group whose value is not an object throws here. Only
                                        // that group is skipped, and the feature keeps the entries
                                        // of its other groups.
                                        JSONObject objJson = jsonValueObj.getJSONObject(key);
                                        refineStateClass.label = key;
                                        Iterator groupKeys = objJson.keys();
                                        while (groupKeys.hasNext()) {
                                            String calKey = (String) groupKeys.next();
                                            refineStateClass = new RefineSearch_StateClass();
                                            refineStateClass.label = key;
                                            refineStateClass.setKey(calKey);
                                            refineStateClass.setValue(objJson.getString(calKey));
                                            refineStateClass.setSelected(false);
                                            refineStateClasses.add(refineStateClass);
                                        }
                                    } catch (Exception e) {
                                        ExceptionTrack.getInstance().TrackLog(e);
                                    }
                                }
                            }
                        }
                        featureTypes_ModelClass.setRefineStateClasses(refineStateClasses);
                        mainFeatureObj.setFeatureTypes_ModelClass(featureTypes_ModelClass);
                        featureTypes.add(mainFeatureObj);
                        SharedPreferenceData.getInstance().saveCalturalBgs(context, featureTypes);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
                }
                return true;

            case 530:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject residentTypeArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RESIDENTSTATUS").getJSONObject("VALUE");
                    Iterator<String> residentTypeKeys = residentTypeArr.keys();
                    while (residentTypeKeys.hasNext()) {
                        checkBox.position = residentTypeKeys.next();
                        checkBox.value = residentTypeArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 531:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject childTypeArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("NUMBEROFCHILDRENLIST").getJSONObject("VALUE");
                    Iterator<String> subChildKeys = childTypeArr.keys();
                    while (subChildKeys.hasNext()) {
                        checkBox.position = subChildKeys.next();
                        checkBox.value = childTypeArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 532:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject mainChildArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("CHILDRENLIVINGSTATUS").getJSONObject("VALUE");
                    Iterator<String> mainChildKeys = mainChildArr.keys();
                    while (mainChildKeys.hasNext()) {
                        checkBox.position = mainChildKeys.next();
                        checkBox.value = mainChildArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 533:
                // Parses DOMAINVARS exactly as case 529 does; only the storing method differs,
                // saveSubCastValues instead of saveCalturalBgs.
                featureTypes = new ArrayList<>();
                JSONObject jsonObjMainSubCast = null;
                try {
                    jsonObjMainSubCast = jsonResp.getJSONObject("DOMAINVARS");
                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                    return true;
                }
                for (Iterator iterator = jsonObjMainSubCast.keys(); iterator
                        .hasNext(); ) {
                    String keyMainValue = (String) iterator.next();
                    try {
                        MainObject_FeatureTypes_ModelClass mainFeatureObj = new MainObject_FeatureTypes_ModelClass();
                        FeatureTypes_ModelClass featureTypes_ModelClass = new FeatureTypes_ModelClass();
                        ArrayList<RefineSearch_StateClass> refineStateClasses = new ArrayList<>();
                        mainFeatureObj.setMainTitle(keyMainValue);
                        JSONObject jsonObj = jsonObjMainSubCast.getJSONObject(keyMainValue);
                        featureTypes_ModelClass.setFeature(jsonObj.getString("FEATURE"));
                        featureTypes_ModelClass.setMandatory(jsonObj.getString("MANDATORY"));
                        featureTypes_ModelClass.setDisplayType(jsonObj.getString("DISPLAYTYPE"));
                        featureTypes_ModelClass.setLabel(jsonObj.getString("LABEL"));
                        featureTypes_ModelClass.setDbField(jsonObj.getString("DBFIELD"));
                        if (featureTypes_ModelClass.getFeature().equals("1")) {
                            if (featureTypes_ModelClass.getDisplayType().equals("1") || featureTypes_ModelClass.getDisplayType().equals("2")) {
                                JSONObject jsonValueObj = jsonObj.getJSONObject("VALUE");
                                Iterator valueKeys = jsonValueObj.keys();
                                while (valueKeys.hasNext()) {
                                    RefineSearch_StateClass refineStateClass = new RefineSearch_StateClass();
                                    String key = (String) valueKeys.next();
                                    try {
                                        JSONObject objJson = jsonValueObj.getJSONObject(key);
                                        refineStateClass.label = key;
                                        Iterator groupKeys = objJson.keys();
                                        while (groupKeys.hasNext()) {
                                            String calKey = (String) groupKeys.next();
                                            refineStateClass = new RefineSearch_StateClass();
                                            refineStateClass.label = key;
                                            refineStateClass.setKey(calKey);
                                            refineStateClass.setValue(objJson.getString(calKey));
                                            refineStateClass.setSelected(false);
                                            refineStateClasses.add(refineStateClass);
                                        }
                                    } catch (Exception e) {
                                        ExceptionTrack.getInstance().TrackLog(e);
                                    }
                                }
                            }
                        }
                        featureTypes_ModelClass.setRefineStateClasses(refineStateClasses);
                        mainFeatureObj.setFeatureTypes_ModelClass(featureTypes_ModelClass);
                        featureTypes.add(mainFeatureObj);
                        SharedPreferenceData.getInstance().saveSubCastValues(context, featureTypes);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
                }
                return true;
            case 535:
                // The stored caste values are cleared before they are saved again.
                SharedPreferences.Editor editor = context.getSharedPreferences("saveCast", Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                featureTypes = new ArrayList<>();
                JSONObject jsonObjMainCast = null;
                try {
                    // The preference clear above has already run. A response without DOMAINVARS
                    // therefore returns true and leaves the saveCast preferences empty.
                    jsonObjMainCast = jsonResp.getJSONObject("DOMAINVARS");
                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                    return true;
                }
                for (Iterator iterator = jsonObjMainCast.keys(); iterator
                        .hasNext(); ) {
                    String keyMainValue = (String) iterator.next();
                    try {
                        MainObject_FeatureTypes_ModelClass mainFeatureObj = new MainObject_FeatureTypes_ModelClass();
                        FeatureTypes_ModelClass featureTypes_ModelClass = new FeatureTypes_ModelClass();
                        ArrayList<RefineSearch_StateClass> refineStateClasses = new ArrayList<>();
                        mainFeatureObj.setMainTitle(keyMainValue);
                        // Parsing matches case 529: grouped VALUE pairs, each labelled with its
                        // group key, stored with saveCastValues after every key.
                        JSONObject jsonObj = jsonObjMainCast.getJSONObject(keyMainValue);
                        featureTypes_ModelClass.setFeature(jsonObj.getString("FEATURE"));
                        featureTypes_ModelClass.setMandatory(jsonObj.getString("MANDATORY"));
                        featureTypes_ModelClass.setDisplayType(jsonObj.getString("DISPLAYTYPE"));
                        featureTypes_ModelClass.setLabel(jsonObj.getString("LABEL"));
                        featureTypes_ModelClass.setDbField(jsonObj.getString("DBFIELD"));
                        if (featureTypes_ModelClass.getFeature().equals("1")) {
                            if (featureTypes_ModelClass.getDisplayType().equals("1") || featureTypes_ModelClass.getDisplayType().equals("2")) {
                                JSONObject jsonValueObj = jsonObj.getJSONObject("VALUE");
                                Iterator valueKeys = jsonValueObj.keys();
                                while (valueKeys.hasNext()) {
                                    RefineSearch_StateClass refineStateClass = new RefineSearch_StateClass();
                                    String key = (String) valueKeys.next();
                                    try {
                                        JSONObject objJson = jsonValueObj.getJSONObject(key);
                                        refineStateClass.label = key;
                                        Iterator groupKeys = objJson.keys();
                                        while (groupKeys.hasNext()) {
                                            String calKey = (String) groupKeys.next();
                                            refineStateClass = new RefineSearch_StateClass();
                                            refineStateClass.label = key;
                                            refineStateClass.setKey(calKey);
                                            refineStateClass.setValue(objJson.getString(calKey));
                                            refineStateClass.setSelected(false);
                                            refineStateClasses.add(refineStateClass);
                                        }
                                    } catch (Exception e) {
                                        ExceptionTrack.getInstance().TrackLog(e);
                                    }
                                }
                            }
                        }
                        featureTypes_ModelClass.setRefineStateClasses(refineStateClasses);
                        mainFeatureObj.setFeatureTypes_ModelClass(featureTypes_ModelClass);
                        featureTypes.add(mainFeatureObj);
                        SharedPreferenceData.getInstance().saveCastValues(context, featureTypes);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }

                }
                return true;
            case 534:
                // Unlike case 526, only DISPLAYTYPE "1" reads VALUE here, and its pairs are taken
                // as flat strings rather than groups. Type "2" keeps an empty state list.
                featureTypes = new ArrayList<>();
                JSONObject jsonObjMainWillingValues = null;
                try {
                    jsonObjMainWillingValues = jsonResp.getJSONObject("DOMAINVARS");
                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                    return true;
                }
                for (Iterator iterator = jsonObjMainWillingValues.keys(); iterator
                        .hasNext(); ) {
                    String keyMainValue = (String) iterator.next();
                    try {
                        MainObject_FeatureTypes_ModelClass mainFeatureObj = new MainObject_FeatureTypes_ModelClass();
                        FeatureTypes_ModelClass featureTypes_ModelClass = new FeatureTypes_ModelClass();
                        ArrayList<RefineSearch_StateClass> refineStateClasses = new ArrayList<>();
                        mainFeatureObj.setMainTitle(keyMainValue);
                        JSONObject jsonObj = jsonObjMainWillingValues.getJSONObject(keyMainValue);
                        featureTypes_ModelClass.setFeature(jsonObj.getString("FEATURE"));
                        featureTypes_ModelClass.setMandatory(jsonObj.getString("MANDATORY"));
                        featureTypes_ModelClass.setDisplayType(jsonObj.getString("DISPLAYTYPE"));
                        featureTypes_ModelClass.setLabel(jsonObj.getString("LABEL"));
                        featureTypes_ModelClass.setDbField(jsonObj.getString("DBFIELD"));
                        if (featureTypes_ModelClass.getFeature().equals("1")) {
                            if (featureTypes_ModelClass.getDisplayType().equals("1")) {
                                JSONObject jsonValueObj = jsonObj.getJSONObject("VALUE");
                                Iterator valueKeys = jsonValueObj.keys();
                                while (valueKeys.hasNext()) {
                                    RefineSearch_StateClass refineStateClass = new RefineSearch_StateClass();
                                    String key = (String) valueKeys.next();
                                    refineStateClass.setKey(key);
                                    refineStateClass.setValue(jsonValueObj.getString(key));
                                    refineStateClass.setSelected(false);
                                    refineStateClasses.add(refineStateClass);
                                }

                            }

                        }
                        featureTypes_ModelClass.setRefineStateClasses(refineStateClasses);
                        mainFeatureObj.setFeatureTypes_ModelClass(featureTypes_ModelClass);
                        featureTypes.add(mainFeatureObj);
                        SharedPreferenceData.getInstance().saveWillingToMarryValues(context, featureTypes);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }

                }
                return true;
            case 536:
                // Unlike most cases, the list and scratch option are created outside the try. The
                // field therefore always holds a fresh list, even when the lookup below fails at
                // once.
                this.checkBoxList = new ArrayList<RefineSearchCheckBox_ModelClass>();
                this.checkBox = new RefineSearchCheckBox_ModelClass();
                try {
                    JSONObject gothramFeatureObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("GOTHRAMMAPPING");
                    // FEATURE and MANDATORY must both be "1" for any gothram setup. FEATURE "1"
                    // with MANDATORY "0" takes the else branch and sets visibility to 0 and
                    // mandatory to "0".
                    if (gothramFeatureObj.getString("FEATURE").equals("1") && gothramFeatureObj.getString("MANDATORY").equals("1")) {

                        Constants.regGothramMandatory = "1";
                        // Only DISPLAYTYPE "1" builds options, from the grouped VALUE. Types "2"
                        // and "3" only set the visibility and return an empty list. Any other type
                        // leaves gothramVisiblility at its previous value, while the mandatory
                        // flag is still set to "1".
                        if (gothramFeatureObj.getString("DISPLAYTYPE").equals("1")) {
                            Constants.gothramVisiblility = 1;
                            JSONObject gothramValueObj = gothramFeatureObj.getJSONObject("VALUE");
                            Iterator iterator = gothramValueObj.keys();
                            while (iterator.hasNext()) {
                                String groupKey = (String) iterator.next();
                                try {
                                    JSONObject gothramValues = gothramValueObj.getJSONObject(groupKey);
                                    this.checkBox.label = groupKey;

                                    Iterator gothramKeys = gothramValues.keys();
                                    while (gothramKeys.hasNext()) {
                                        String gotKey = (String) gothramKeys.next();
                                        this.checkBox.position = gotKey;
                                        this.checkBox.value = gothramValues.getString(gotKey);
                                        this.checkBox.setSelected(false);
                                        this.checkBoxList.add(this.checkBox.addAllValuesTo(this.checkBox));
                                    }
                                } catch (Exception e) {
                                    ExceptionTrack.getInstance().TrackLog(e);
                                }
                            }
                        } else if (gothramFeatureObj.getString("DISPLAYTYPE").equals("2"))
                            Constants.gothramVisiblility = 2;
                        else if (gothramFeatureObj.getString("DISPLAYTYPE").equals("3"))
                            Constants.gothramVisiblility = 3;
                    } else {
                        Constants.regGothramMandatory = "0";
                        Constants.gothramVisiblility = 0;
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return this.checkBoxList;
            case 537:
            // Codes 537 and 20080 share the FAMILYSTATUS section and produce identical flat lists.
            case 20080:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject familyStatusArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("FAMILYSTATUS").getJSONObject("VALUE");
                    Iterator<String> familyStatusKeys = familyStatusArr.keys();
                    while (familyStatusKeys.hasNext()) {
                        checkBox.position = familyStatusKeys.next();
                        checkBox.value = familyStatusArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 538:
            // Three codes, 538, 2082 and 20079, parse FAMILYVALUE the same way.
            case 2082:
            case 20079:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject familyValueArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("FAMILYVALUE").getJSONObject("VALUE");
                    Iterator<String> familyValueKeys = familyValueArr.keys();
                    while (familyValueKeys.hasNext()) {
                        checkBox.position = familyValueKeys.next();
                        checkBox.value = familyValueArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            // Codes 2083 and 20078 give the same result as case 524 for the same response.
            case 2083:
            case 20078:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject familyTypeArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("FAMILYTYPE").getJSONObject("VALUE");
                    Iterator<String> familyTypeKeys = familyTypeArr.keys();
                    while (familyTypeKeys.hasNext()) {
                        checkBox.position = familyTypeKeys.next();
                        checkBox.value = familyTypeArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            // Case 2099 reads the same RELIGIOUS section with identical steps.
            case 539:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject religiousArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RELIGIOUS").getJSONObject("VALUE");
                    Iterator<String> religiousKeys = religiousArr.keys();
                    while (religiousKeys.hasNext()) {
                        checkBox.position = religiousKeys.next();
                        checkBox.value = religiousArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            // Codes 540, 2019 and 2137 all read the ETHINICITY section, with the key spelled as
            // the response sends it.
            case 540:
            case 2019:
            case 2137:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject ethnicityArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("ETHINICITY").getJSONObject("VALUE");
                    Iterator<String> ethnicityKeys = ethnicityArr.keys();
                    while (ethnicityKeys.hasNext()) {
                        checkBox.position = ethnicityKeys.next();
                        checkBox.value = ethnicityArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 541:
                // Builds one header per EDUCATIONWITHMAPPING group followed by its items.
                // listItems keeps the items without headers. Each list gets its own addAllItems
                // call on the same listItem. No try block surrounds the EducationGrouping cases,
                // so any exception from the mapped data reaches the caller instead of being
                // logged.
                listItem = new List_Items();
                listEntries = new ArrayList<>();
                listItems = new ArrayList<>();

                for (Map.Entry<String, LinkedHashMap<String, String>> groupEntry : educationGrouping.DOMAINVARS.get("EDUCATIONWITHMAPPING").get("VALUE").entrySet()) {
                    List_Header_Class listHeaderClass = new List_Header_Class();
                    listHeaderClass.setHeader_name(groupEntry.getKey());
                    listEntries.add(listHeaderClass);

                    Map<String, String> educationGroupingValues = groupEntry.getValue();
                    for (Map.Entry<String, String> educationGroupValues : educationGroupingValues.entrySet()) {
                        listItem.setKey(educationGroupValues.getKey());
                        listItem.setValue(educationGroupValues.getValue());
                        listItems.add(listItem.addAllItems(listItem));
                        listEntries.add(listItem.addAllItems(listItem));
                    }
                }
                return listEntries;
            case 542:
                listItem = new List_Items();
                listEntries = new ArrayList<>();
                listItems = new ArrayList<>();
                for (Map.Entry<String, LinkedHashMap<String, String>> groupEntry : educationGrouping.DOMAINVARS.get("OCCUPATIONWITHMAPPING").get("VALUE").entrySet()) {

                    // Group headers are added only when regEmployedKey is set and, once trimmed,
                    // is not "7". Otherwise the items of all groups follow one another with no
                    // headers between them.
                    if (Constants.regEmployedKey != null && !Constants.regEmployedKey.trim().equalsIgnoreCase("7")) {
                        List_Header_Class listHeaderClass = new List_Header_Class();
                        listHeaderClass.setHeader_name(groupEntry.getKey());
                        listEntries.add(listHeaderClass);
                    }
                    Map<String, String> occupationGroupingValues = groupEntry.getValue();
                    for (Map.Entry<String, String> occupationGroupValues : occupationGroupingValues.entrySet()) {
                        listItem.setKey(occupationGroupValues.getKey());
                        listItem.setValue(occupationGroupValues.getValue());
                        listItems.add(listItem.addAllItems(listItem));
                        listEntries.add(listItem.addAllItems(listItem));
                    }
                }
                return listEntries;
            case 2089:
                // Same flattening as case 541, over the ADDITIONALEDUCATIONMAPPING groups, always
                // with headers.
                listItem = new List_Items();
                listEntries = new ArrayList<>();
                listItems = new ArrayList<>();
                for (Map.Entry<String, LinkedHashMap<String, String>> groupEntry : educationGrouping.DOMAINVARS.get("ADDITIONALEDUCATIONMAPPING").get("VALUE").entrySet()) {
                    List_Header_Class listHeaderClass = new List_Header_Class();
                    listHeaderClass.setHeader_name(groupEntry.getKey());
                    listEntries.add(listHeaderClass);
                    Map<String, String> occupationGroupingValues = groupEntry.getValue();
                    for (Map.Entry<String, String> occupationGroupValues : occupationGroupingValues.entrySet()) {
                        listItem.setKey(occupationGroupValues.getKey());
                        listItem.setValue(occupationGroupValues.getValue());
                        listItems.add(listItem.addAllItems(listItem));
                        listEntries.add(listItem.addAllItems(listItem));
                    }
                }
                return listEntries;
            case 553:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject incomeTextArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("INCOMETEXT").getJSONObject("VALUE");
                    Iterator<String> incomeTextKeys = incomeTextArr.keys();
                    while (incomeTextKeys.hasNext()) {
                        checkBox.position = incomeTextKeys.next();
                        checkBox.value = incomeTextArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2015:
                // A null response returns null before anything is read. A non-null response must
                // contain MEMBERSHIPPLANS.
                if (jsonResp == null)
                    return null;
                ArrayList<PaymentMembershipPlans> plansList = null;
                try {
                    // Each key of MEMBERSHIPPLANS is one plan, taken in key order. Every field
                    // except PACKAGEBENEFITSICON and DESCRIPTION is required, and those two
                    // default to "". A missing required field stops at that plan and returns the
                    // earlier ones. If MEMBERSHIPPLANS itself is missing, null is returned.
                    Iterator<String> planKeys = jsonResp.getJSONObject("MEMBERSHIPPLANS").keys();
                    plansList = new ArrayList<>(jsonResp.getJSONObject("MEMBERSHIPPLANS").length());
                    while (planKeys.hasNext()) {
                        String planKey = planKeys.next();
                        JSONObject planObj = jsonResp.getJSONObject("MEMBERSHIPPLANS").getJSONObject(planKey);
                        PaymentMembershipPlans plan = new PaymentMembershipPlans(planObj.getString("NAME"),
                                planObj.getString("VALIDMONTHS"),
                                planObj.getString("VALIDDAYS"),
                                planObj.getString("PHONECOUNT"),
                                planObj.getString("SMSCOUNT"),
                                planObj.getString("MESSAGECOUNT"),
                                planObj.getString("PROFILEHIGHLIGHTERDAYS"),
                                planObj.getString("MATRIMONYBOOSTERDAYS"),
                                planObj.getString("RATE"),
                                planObj.getString("PRODUCT_ID"),
                                planObj.getString("OFFERAVAILABLE"),
                                planObj.getString("OFFERRATE"),
                                planObj.getString("RATEPERDAY"),
                                planObj.getString("NEWTAG"),
                                planObj.getString("RECOMMENDTAG"),
                                planObj.getString("RENEWALAMOUNT"),
                                planObj.getString("RENEWALCONTENT"),
                                planObj.getString("RATEPERMONTH"),
                                planObj.getString("PACKAGEBENEFITS"),
                                planObj.getString("TABINDEX"),
                                planObj.getString("TEMPLATE"),
                                planObj.getString("RENEWALTILLUCONTENT"),
                                planObj.getString("NOTE"),
                                planObj.has("PACKAGEBENEFITSICON") ? planObj.optString("PACKAGEBENEFITSICON") : "",
                                planObj.has("DESCRIPTION") ? planObj.optString("DESCRIPTION") : "");
                        plansList.add(plan);
                    }
                    return plansList;
                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return plansList;
            case 2090:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The flat pattern over INCOMETYPE, while case 553 reads INCOMETEXT.
                    JSONObject incomeTextArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("INCOMETYPE").getJSONObject("VALUE");
                    Iterator<String> incomeTextKeys = incomeTextArr.keys();
                    while (incomeTextKeys.hasNext()) {
                        checkBox.position = incomeTextKeys.next();
                        checkBox.value = incomeTextArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2091:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Code 2091 reads the same RUPEETYPE section as case 528 and returns the same
                    // flat list.
                    JSONObject rupeeTypeArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RUPEETYPE").getJSONObject("VALUE");
                    Iterator<String> rupeeTypeKeys = rupeeTypeArr.keys();
                    while (rupeeTypeKeys.hasNext()) {
                        checkBox.position = rupeeTypeKeys.next();
                        checkBox.value = rupeeTypeArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2046:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject starArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERSTAR").getJSONObject("VALUE");
                    Iterator<String> starKeys = starArr.keys();
                    while (starKeys.hasNext()) {
                        checkBox.position = starKeys.next();
                        checkBox.value = starArr.getString(checkBox.position);
                        checkBox.selected = false;
                        // Position "0" is skipped, so the list holds every PARTNERSTAR option
                        // except that one. Case 20086 reads the same section without the skip.
                        if (!checkBox.position.equalsIgnoreCase("0")) {
                            checkBoxList.add(checkBox.addAllValues(checkBox));
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 20086:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject starArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERSTAR").getJSONObject("VALUE");
                    Iterator<String> starKeys = starArr.keys();
                    while (starKeys.hasNext()) {
                        checkBox.position = starKeys.next();
                        checkBox.value = starArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2128:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject starArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERSTAR").getJSONObject("VALUE");
                    Iterator<String> starKeys = starArr.keys();
                    while (starKeys.hasNext()) {
                        checkBox.position = starKeys.next();
                        checkBox.value = starArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                    JSONObject selectedItemsObject = null;
                    // USERSELECTED is optional. The list actually returned is the one
                    // markSelectedCheckBoxes rebuilds from starArr. In that rebuild,
                    // partnerServerStarVal decides the selection when it is non-empty, and
                    // USERSELECTED decides it otherwise.
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(starArr,selectedItemsObject,Constants.partnerServerStarVal,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2039:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject prefillcountryArr = jsonResp.getJSONObject("VALUE").getJSONObject("COUNTRY");
                    Iterator<String> prefillcountryKeys = prefillcountryArr.keys();
                    while (prefillcountryKeys.hasNext()) {
                        checkBox.position = prefillcountryKeys.next();
                        // The value is taken with get().toString(), so a number in COUNTRY becomes
                        // its text form instead of failing. The selected flag is not touched in
                        // these prefill cases.
                        checkBox.value = jsonResp.getJSONObject("VALUE").getJSONObject("COUNTRY").get(checkBox.position).toString();
                        checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2040:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The same prefill reading as case 2039, over VALUE.STATE.
                    JSONObject prefillStatesArr = jsonResp.getJSONObject("VALUE").getJSONObject("STATE");
                    Iterator<String> prefillStatesKeys = prefillStatesArr.keys();
                    while (prefillStatesKeys.hasNext()) {
                        checkBox.position = prefillStatesKeys.next();
                        checkBox.value = jsonResp.getJSONObject("VALUE").getJSONObject("STATE").get(checkBox.position).toString();
                        checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2041:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The same prefill reading as case 2039, over VALUE.CITY.
                    JSONObject prefillCityArr = jsonResp.getJSONObject("VALUE").getJSONObject("CITY");
                    Iterator<String> prefillCityKeys = prefillCityArr.keys();
                    while (prefillCityKeys.hasNext()) {
                        checkBox.position = prefillCityKeys.next();
                        checkBox.value = jsonResp.getJSONObject("VALUE").getJSONObject("CITY").get(checkBox.position).toString();
                        checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2042:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The keys of this response are the indexes "0", "1", ...
                    for (int i = 0; i < jsonResp.length(); i++) {
                        // jsonResp.length() counts every key, so keys "0", "1" and "2" yield three
                        // options. If a numbered key is missing, getString throws, and the options
                        // before it are returned.
                        checkBox.position = "" + i;
                        checkBox.value = jsonResp.getString("" + i);
                        checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2085:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Codes 2085 and 2086 read NOOFBROTHERSSISTERS and NOOFBROTHERSSISTERSMARRIED
                    // with the same flat steps.
                    JSONObject noOfSisterObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("NOOFBROTHERSSISTERS").getJSONObject("VALUE");
                    Iterator noOfSisterKeys = noOfSisterObj.keys();
                    while (noOfSisterKeys.hasNext()) {
                        checkBox.position = (String) noOfSisterKeys.next();
                        checkBox.value = noOfSisterObj.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2086:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject noOfSisterObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("NOOFBROTHERSSISTERSMARRIED").getJSONObject("VALUE");
                    Iterator noOfSisterKeys = noOfSisterObj.keys();
                    while (noOfSisterKeys.hasNext()) {
                        checkBox.position = (String) noOfSisterKeys.next();
                        checkBox.value = noOfSisterObj.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2094:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // STAR and, in case 2095, RAASI sit one level deeper, inside DOMAINFEATURES.
                    JSONObject starObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("DOMAINFEATURES").getJSONObject("STAR").getJSONObject("VALUE");
                    Iterator<String> starKeys = starObj.keys();
                    while (starKeys.hasNext()) {
                        checkBox.position = starKeys.next();
                        checkBox.value = starObj.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2095:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject rasiArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("DOMAINFEATURES").getJSONObject("RAASI").getJSONObject("VALUE");
                    Iterator<String> rasiKeys = rasiArr.keys();
                    while (rasiKeys.hasNext()) {
                        checkBox.position = rasiKeys.next();
                        checkBox.value = rasiArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }

                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2100:
            case 20117:
                try {

                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Codes 2100 and 20117 share the PARTNERCHILDREN section.
                    JSONObject childrenArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERCHILDREN").getJSONObject("VALUE");
                    Iterator<String> childKeys = childrenArr.keys();
                    while (childKeys.hasNext()) {
                        checkBox.position = childKeys.next();
                        checkBox.value = childrenArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2096:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject gothrumArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERGOTHRAM").getJSONObject("VALUE");
                    Iterator<String> gothramKeys = gothrumArr.keys();
                    while (gothramKeys.hasNext()) {
                        checkBox.position = gothramKeys.next();
                        checkBox.value = gothrumArr.getString(checkBox.position);
                        checkBox.selected = false;
                        // Positions "99" and "0" are left out. Case 2135 reads the same
                        // PARTNERGOTHRAM section without these exclusions and adds selection
                        // marking.
                        if (!checkBox.position.equalsIgnoreCase("99") && !checkBox.position.equalsIgnoreCase("0")) {
                            checkBoxList.add(checkBox.addAllValues(checkBox));
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2135:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject gothrumArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERGOTHRAM").getJSONObject("VALUE");
                    Iterator<String> gothramKeys = gothrumArr.keys();
                    while (gothramKeys.hasNext()) {
                        checkBox.position = gothramKeys.next();
                        checkBox.value = gothrumArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    // The returned list comes from the marking step. A non-empty
                    // partnerServerGothramVal decides the selection; otherwise USERSELECTED
                    // decides it.
                    checkBoxList = markSelectedCheckBoxes(gothrumArr,selectedItemsObject,Constants.partnerServerGothramVal,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;

            case 2097:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Case 2129 parses the same PARTNERDHOSAM section identically.
                    JSONObject dhosamArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERDHOSAM").getJSONObject("VALUE");
                    Iterator<String> dhosamKeys = dhosamArr.keys();
                    while (dhosamKeys.hasNext()) {
                        checkBox.position = dhosamKeys.next();
                        checkBox.value = dhosamArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;

            case 2098:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject dhosamArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("DHOSAMCATEGORY").getJSONObject("VALUE");
                    Iterator<String> dhosamKeys = dhosamArr.keys();
                    while (dhosamKeys.hasNext()) {
                        checkBox.position = dhosamKeys.next();
                        checkBox.value = dhosamArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    // Marking runs only when specifiedDoshamKeyVal is non-null. Otherwise the
                    // plain unselected list built above is returned.
                    if(Constants.specifiedDoshamKeyVal!=null)
                        checkBoxList = markSelectedCheckBoxes(dhosamArr,selectedItemsObject,Constants.specifiedDoshamKeyVal, false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;

            case 2099:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject religionArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RELIGIOUS").getJSONObject("VALUE");
                    Iterator<String> religionKeys = religionArr.keys();
                    while (religionKeys.hasNext()) {
                        checkBox.position = religionKeys.next();
                        checkBox.value = religionArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2126:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject religionArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERRELIGION").getJSONObject("VALUE");
                    Iterator<String> religionKeys = religionArr.keys();
                    while (religionKeys.hasNext()) {
                        checkBox.position = religionKeys.next();
                        checkBox.value = religionArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(religionArr,selectedItemsObject,Constants.partnerServerReligionVal,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2103:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject incomeArr = null;
                    // serverCountryLiving is split on "~". If any part is "98" or "0", the RUPEES
                    // income list is used; otherwise DOLLAR is used. For example, "98~5" picks
                    // RUPEES and "5~7" picks DOLLAR.
                    List<String> countryLists = Arrays.asList(Constants.serverCountryLiving.split("~"));
                    if (countryLists.contains("98") || countryLists.contains("0")) {
                        incomeArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERANNUAL").getJSONObject("VALUE").getJSONObject("RUPEES");
                    } else {
                        incomeArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERANNUAL").getJSONObject("VALUE").getJSONObject("DOLLAR");
                    }
                    Iterator<String> incomeKeys = incomeArr.keys();
                    while (incomeKeys.hasNext()) {
                        checkBox.position = incomeKeys.next();
                        checkBox.value = incomeArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2105:
                try {
                    checkBoxList = new ArrayList<>();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    // The section goes straight to markSelectedCheckBoxes. No scratch option is
                    // reset first, because the marking step creates its own entries.
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERFOOD").getJSONObject("VALUE"),selectedItemsObject,Constants.serverselectedEatingHabits, false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2106:
                try {
                    checkBoxList = new ArrayList<>();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERDRINK").getJSONObject("VALUE"),selectedItemsObject,Constants.serverselectedDrinkingHabits, false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2107:
                try {
                    checkBoxList = new ArrayList<>();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERSMOKE").getJSONObject("VALUE"),selectedItemsObject,Constants.serverselectedSmokingHabits,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;

            case 2108:
                try {
                    checkBoxList = new ArrayList<>();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("LANGUAGES").getJSONObject("VALUE"),selectedItemsObject,Constants.serverselectedLanguages,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2109:
                try {
                    checkBoxList = new ArrayList<>();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED").getJSONObject("HOBBIES");
                    // hiddenValue true means that with neither a saved hobbies string nor
                    // USERSELECTED, every hobby comes back unselected rather than selected.
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("HOBBIES").getJSONObject("VALUE"),selectedItemsObject,Constants.serverselectedHobbies,true);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2110:
                try {
                    checkBoxList = new ArrayList<>();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED").getJSONObject("INTERST");
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("INTEREST").getJSONObject("VALUE"),selectedItemsObject,Constants.serverselectedInterests,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;

            case 2111:
                try {
                    checkBoxList = new ArrayList<>();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    // Music, sports and food, codes 2111 to 2113, pass hiddenValue true. Without
                    // any selection source their options are cleared rather than all selected.
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("MUSIC").getJSONObject("VALUE"),selectedItemsObject,Constants.serverselectedMusic,true);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2112:
                try {
                    checkBoxList = new ArrayList<>();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("SPORTS").getJSONObject("VALUE"),selectedItemsObject,Constants.serverselectedSports,true);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2113:
                try {
                    checkBoxList = new ArrayList<>();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("FOOD").getJSONObject("VALUE"),selectedItemsObject,Constants.serverselectedFood,true);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2114:
                try {
                    checkBoxList = new ArrayList<>();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    // The partner marital, physical status and country codes, 2114 to 2116, differ
                    // only in the section and the Constants string that drives the selection.
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERMARITAL").getJSONObject("VALUE"),selectedItemsObject,Constants.partnerServerLookingStatus,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2115:
                try {
                    checkBoxList = new ArrayList<>();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERPHYSICAL").getJSONObject("VALUE"),selectedItemsObject,Constants.partnerServerPhysicalStatus,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2116:
                try {
                    checkBoxList = new ArrayList<>();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("COUNTRY").getJSONObject("VALUE"),selectedItemsObject,Constants.partnerCountryKey,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 20081:
                try {
                    checkBoxList = new ArrayList<>();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    // The profile creator list is marked from regProfileCreatedByKey. Without it,
                    // USERSELECTED decides.
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PROFILECREATEDBY").getJSONObject("VALUE"),selectedItemsObject,Constants.regProfileCreatedByKey,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2118:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    // Indian states come from RESIDINGSTATE.RESIDING_INDIA_STATE rather than from
                    // a VALUE object.
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RESIDINGSTATE").getJSONObject("RESIDING_INDIA_STATE"),selectedItemsObject,Constants.partnerIndianStateKey,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2119:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERCITYMAPPING").getJSONObject("VALUE"),selectedItemsObject,Constants.partnerIndianCityKey,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2120:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // When isGlobalMatrimonyExpectNepali() is true, the state list and the
                    // selection object are chosen from the partner country key. Keys "162", "18"
                    // and "195" switch to their own state block when RESIDINGSTATE contains it;
                    // otherwise the USA block is used with USERSELECTED.RESIDENT_INDIA_STATE. The
                    // other branch always uses the USA block with the whole USERSELECTED object.
                    if (CommonUtilities.isGlobalMatrimonyExpectNepali()) {
                        JSONObject usaObj = null;
                        JSONObject usaStateObj = jsonResp.has("USERSELECTED") ? jsonResp.getJSONObject("USERSELECTED").getJSONObject("RESIDENT_INDIA_STATE") : null;
                        usaObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RESIDINGSTATE").getJSONObject("RESIDING_USA_STATE");
                        if(Constants.partnerCountryKey.equalsIgnoreCase("162") && jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RESIDINGSTATE").has("RESIDING_PAKISTAN_STATE")){
                            usaStateObj = jsonResp.has("USERSELECTED") ? jsonResp.getJSONObject("USERSELECTED").getJSONObject("RESIDENT_PAKISTAN_STATE") : null;
                            usaObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RESIDINGSTATE").getJSONObject("RESIDING_PAKISTAN_STATE");
                        } else if(Constants.partnerCountryKey.equalsIgnoreCase("18") && jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RESIDINGSTATE").has("RESIDING_BANGLADESH_STATE")){
                            usaObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RESIDINGSTATE").getJSONObject("RESIDING_BANGLADESH_STATE");
                            usaStateObj = jsonResp.has("USERSELECTED") ? jsonResp.getJSONObject("USERSELECTED").getJSONObject("RESIDENT_BANGLADESH_STATE") : null;
                        }else if(Constants.partnerCountryKey.equalsIgnoreCase("195") && jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RESIDINGSTATE").has("RESIDING_SRILANKA_STATE")){
                            usaStateObj = jsonResp.has("USERSELECTED") ? jsonResp.getJSONObject("USERSELECTED").getJSONObject("RESIDENT_SRILANKA_STATE") : null;
                            usaObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RESIDINGSTATE").getJSONObject("RESIDING_SRILANKA_STATE");
                        }
                        checkBoxList = markSelectedCheckBoxes(usaObj,usaStateObj,Constants.partnerUsaStateKey,false);
                    } else {
                        JSONObject usaStateObj = jsonResp.has("USERSELECTED") ? jsonResp.getJSONObject("USERSELECTED") : null;
                        JSONObject usaObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RESIDINGSTATE").getJSONObject("RESIDING_USA_STATE");
                        checkBoxList = markSelectedCheckBoxes(usaObj,usaStateObj,Constants.partnerUsaStateKey,false);
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2121:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    // Citizenship options are marked from partnerCitizenshipKey, falling back to
                    // USERSELECTED.
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERCITIZEN").getJSONObject("VALUE"),selectedItemsObject,Constants.partnerCitizenshipKey,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2122:
                try {
                    JSONObject mTongueObj;
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    mTongueObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERMOTHERTONGUE").getJSONObject("VALUE");
                    // A top-level string is used directly. An object value is iterated, and only
                    // its last pair remains in position and value. Either way one option is added
                    // per top-level key, labelled with its own value.
                    Iterator<String> itGrp = mTongueObj.keys();
                    while (itGrp.hasNext()) {
                        try {
                            String grpKey = (String) itGrp.next();
                            Object value = mTongueObj.get(grpKey);
                            if (value instanceof String) {
                                checkBox.position = grpKey;
                                checkBox.value = mTongueObj.getString(grpKey);
                            } else if (value instanceof JSONObject) {
                                JSONObject jsonObject = mTongueObj.getJSONObject(grpKey);
                                Iterator<String> itValue = jsonObject.keys();
                                while (itValue.hasNext()) {
                                    String valueKey = (String) itValue.next();
                                    checkBox.position = valueKey;
                                    checkBox.value = jsonObject.getString(valueKey);
                                }
                            }
                            checkBox.label = checkBox.value;
                            checkBox.selected = false;
                            checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    // The list from the loop is replaced by markSelectedCheckBoxes over the same
                    // section. The rebuild reads the top-level keys the same way and marks them
                    // using partnerMotherTongueKey.
                    checkBoxList = markSelectedCheckBoxes(mTongueObj,selectedItemsObject,Constants.partnerMotherTongueKey,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;

            case 2123:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNEROCCUPATION").getJSONObject("VALUE"),selectedItemsObject,Constants.partnerOccupationKey,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 20138:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject selectEarningObj = null;
                    // isDoctorSpecialClick is consumed. SPECIALISATION is read once and the flag
                    // is cleared, so the next call reads SUBEDUCATION. The flag is cleared only
                    // after SPECIALISATION was found, because a failed lookup jumps to the catch
                    // first.
                    if (Constants.isDoctorSpecialClick) {
                        selectEarningObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("SPECIALISATION").getJSONObject("VALUE");
                            Constants.isDoctorSpecialClick = false;
                    } else {
                        selectEarningObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("SUBEDUCATION").getJSONObject("VALUE");
                    }
                    Iterator subEarningKey = selectEarningObj.keys();
                    while (subEarningKey.hasNext()) {
                        checkBox.position = (String) subEarningKey.next();
                        checkBox.value = selectEarningObj.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2124:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject incomeObj = null;
                    // Uses the partner country keys of Constants.epModel, split on "~". A key "98"
                    // or "0" selects RUPEES, other keys select DOLLAR, and with no epModel or no
                    // key the RUPEES list is used.
                    if (Constants.epModel != null && Constants.epModel.MEMBERPARTNERINFO.COUNTRY.KEY != null) {
                        List<String> countryLists = Arrays.asList(Constants.epModel.MEMBERPARTNERINFO.COUNTRY.KEY.split("~"));
                        if (countryLists != null && (countryLists.contains("98") || countryLists.contains("0")))
                            incomeObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERANNUAL").getJSONObject("VALUE").getJSONObject("RUPEES");
                        else
                            incomeObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERANNUAL").getJSONObject("VALUE").getJSONObject("DOLLAR");
                    } else
                        incomeObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERANNUAL").getJSONObject("VALUE").getJSONObject("RUPEES");
                    Iterator incomeKey = incomeObj.keys();
                    while (incomeKey.hasNext()) {
                        checkBox.position = (String) incomeKey.next();
                        checkBox.value = incomeObj.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2125:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject incometoObj = null;
                    // The same currency choice as case 2124, applied to the upper bound section
                    // PARTNERANNUALTO.
                    if (Constants.epModel != null && Constants.epModel.MEMBERPARTNERINFO.COUNTRY.KEY != null) {
                        List<String> countryLists = Arrays.asList(Constants.epModel.MEMBERPARTNERINFO.COUNTRY.KEY.split("~"));
                        if (countryLists != null && (countryLists.contains("98") || countryLists.contains("0")))
                            incometoObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERANNUALTO").getJSONObject("VALUE").getJSONObject("RUPEES");
                        else
                            incometoObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERANNUALTO").getJSONObject("VALUE").getJSONObject("DOLLAR");
                    } else
                        incometoObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERANNUALTO").getJSONObject("VALUE").getJSONObject("RUPEES");
                    Iterator incomeToKey = incometoObj.keys();
                    while (incomeToKey.hasNext()) {
                        checkBox.position = (String) incomeToKey.next();
                        checkBox.value = incometoObj.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;


            case 513:
                String savedValue = "";
                try {
                    // Returns the new SAVEDSEARCHID, or the empty string when the key is missing.
                    savedValue = jsonResp.getString("SAVEDSEARCHID");
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return savedValue;
            case 514:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Case 515 reads COUNTRYWITHISD with the same flat steps.
                    JSONObject communityArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("COMMUNITY").getJSONObject("VALUE");
                    Iterator<String> communityKeys = communityArr.keys();
                    while (communityKeys.hasNext()) {
                        checkBox.position = communityKeys.next();
                        checkBox.value = communityArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 515:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject communityArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("COUNTRYWITHISD").getJSONObject("VALUE");
                    Iterator<String> communityKeys = communityArr.keys();
                    while (communityKeys.hasNext()) {
                        checkBox.position = communityKeys.next();
                        checkBox.value = communityArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 516:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Country codes arrive grouped, and each option carries its group key as its
                    // label.
                    JSONObject countryArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("COUNTRYCODE").getJSONObject("VALUE");
                    Iterator<String> countryKeys = countryArr.keys();
                    while (countryKeys.hasNext()) {
                        String key = (String) countryKeys.next();
                        try {
                            JSONObject objJson = countryArr.getJSONObject(key);
                            checkBox.label = key;
                            Iterator groupKeys = objJson.keys();
                            while (groupKeys.hasNext()) {
                                String calKey = (String) groupKeys.next();
                                checkBox.position = calKey;
                                checkBox.value = objJson.getString(calKey);
                                checkBox.selected = false;
                                checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                    // A fixed option with label "0" and position "98" is appended after all
                    // groups. It is added only when COUNTRYCODE.VALUE itself was found, since a
                    // failed lookup goes straight to the outer catch. It is added even if the
                    // response already holds the same position.
                    checkBox.label = "0";
                    checkBox.position = "98";
                    checkBox.value = "India (+91)";
                    checkBox.selected = false;
                    checkBoxList.add(checkBox.addAllValuesTo(checkBox));

                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 547:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The grouped pattern over STATEMAPPINGWITHCOUNTRY, where each state option is
                    // labelled with its group key.
                    JSONObject stateObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("STATEMAPPINGWITHCOUNTRY").getJSONObject("VALUE");
                    Iterator stateKeys = stateObj.keys();
                    while (stateKeys.hasNext()) {
                        String key = (String) stateKeys.next();
                        try {
                            JSONObject objJson = stateObj.getJSONObject(key);
                            checkBox.label = key;
                            Iterator groupKeys = objJson.keys();
                            while (groupKeys.hasNext()) {
                                String calKey = (String) groupKeys.next();
                                checkBox.position = calKey;
                                checkBox.value = objJson.getString(calKey);
                                checkBox.selected = false;
                                checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 548:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // FEATURE is parsed as an int into the shared flagForCityFeature, which codes
                    // 2029, 2140 and 2028 also overwrite. Only the value 1 reads the grouped city
                    // list. A non-numeric FEATURE throws NumberFormatException, and the empty list
                    // is returned with the flag unchanged.
                    Constants.flagForCityFeature = Integer.parseInt(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("CITYMAPPINGWITHSTATE").getString("FEATURE"));
                    if (Constants.flagForCityFeature == 1) {
                        JSONObject cityObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("CITYMAPPINGWITHSTATE").getJSONObject("VALUE");
                        Iterator cityKeys = cityObj.keys();
                        while (cityKeys.hasNext()) {
                            String key = (String) cityKeys.next();
                            try {
                                JSONObject objJson = cityObj.getJSONObject(key);
                                checkBox.label = key;
                                Iterator groupKeys = objJson.keys();
                                while (groupKeys.hasNext()) {
                                    String calKey = (String) groupKeys.next();
                                    checkBox.position = calKey;
                                    checkBox.value = objJson.getString(calKey);
                                    checkBox.selected = false;
                                    checkBoxList.add(checkBox.addAllValuesTo(checkBox));

                                }
                            } catch (Exception e) {
                                ExceptionTrack.getInstance().TrackLog(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 504:
                try {

                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The flat pattern over EDUCATIONCATEGORY. This is the section whose keys case
                    // 15 later offers as the saved selection.
                    JSONObject mainChildArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("EDUCATIONCATEGORY").getJSONObject("VALUE");
                    Iterator<String> mainChildKeys = mainChildArr.keys();
                    while (mainChildKeys.hasNext()) {
                        checkBox.position = mainChildKeys.next();
                        checkBox.value = mainChildArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 505:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Cases 505, 506, 508 and 509 share the grouped pattern, over COUNTRY,
                    // SUBCASTE, DENOMINATION and RELIGION respectively.
                    JSONObject countryObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("COUNTRY").getJSONObject("VALUE");
                    Iterator<String> countryKeys = countryObj.keys();
                    while (countryKeys.hasNext()) {
                        String key = (String) countryKeys.next();
                        try {
                            JSONObject objJson = countryObj.getJSONObject(key);
                            checkBox.label = key;
                            Iterator groupKeys = objJson.keys();
                            while (groupKeys.hasNext()) {
                                String calKey = (String) groupKeys.next();
                                checkBox.position = calKey;
                                checkBox.value = objJson.getString(calKey);
                                checkBox.selected = false;
                                checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 506:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject subCasteObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("SUBCASTE").getJSONObject("VALUE");
                    Iterator<String> subCasteKeys = subCasteObj.keys();
                    while (subCasteKeys.hasNext()) {
                        String key = (String) subCasteKeys.next();
                        try {
                            JSONObject objJson = subCasteObj.getJSONObject(key);
                            checkBox.label = key;
                            Iterator groupKeys = objJson.keys();
                            while (groupKeys.hasNext()) {
                                String calKey = (String) groupKeys.next();
                                checkBox.position = calKey;
                                checkBox.value = objJson.getString(calKey);
                                checkBox.selected = false;
                                checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 508:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject denominationObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("DENOMINATION").getJSONObject("VALUE");
                    Iterator<String> denominationKeys = denominationObj.keys();
                    while (denominationKeys.hasNext()) {
                        String key = (String) denominationKeys.next();
                        try {
                            JSONObject objJson = denominationObj.getJSONObject(key);
                            checkBox.label = key;
                            Iterator groupKeys = objJson.keys();
                            while (groupKeys.hasNext()) {
                                String calKey = (String) groupKeys.next();
                                checkBox.position = calKey;
                                checkBox.value = objJson.getString(calKey);
                                checkBox.selected = false;
                                checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 509:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject religionObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RELIGION").getJSONObject("VALUE");
                    Iterator<String> religionKeys = religionObj.keys();
                    while (religionKeys.hasNext()) {
                        String key = (String) religionKeys.next();
                        try {
                            JSONObject objJson = religionObj.getJSONObject(key);
                            checkBox.label = key;
                            Iterator groupKeys = objJson.keys();
                            while (groupKeys.hasNext()) {
                                String calKey = (String) groupKeys.next();
                                checkBox.position = calKey;
                                checkBox.value = objJson.getString(calKey);
                                checkBox.selected = false;
                                checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 550: {
                // Selected keys come from the saved REducation list when it has entries. Otherwise
                // they come from the EDUCATIONCATEGORY section of the static mainObjects, which
                // must then be non-null, as case 15 leaves it.
                ArrayList<String> selectedItems = new ArrayList<>();
                listItem = new List_Items();
                listEntries = new ArrayList<>();
                if (SharedPreferenceData.getInstance().getREducation().size() > 0) {
                    for (int i = 0; i < SharedPreferenceData.getInstance().getREducation().size(); i++) {
                        selectedItems.add(SharedPreferenceData.getInstance().getREducation().get(i).getKey());
                        // An entry whose value is "Any", ignoring case, sets the instance-wide
                        // anyValueSelected flag that addAnyItem reads below.
                        if (SharedPreferenceData.getInstance().getREducation().get(i).getValue().equalsIgnoreCase("Any"))
                            anyValueSelected = true;
                    }
                } else {
                    for (int i = 0; i < mainObjects.size(); i++) {
                        if (mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("EDUCATIONCATEGORY")) {
                            refineSearchModel = new RefineSearch_ModelClass();
                            refineSearchModel = mainObjects.get(i).getMainObjects_ModelClass();
                            // Every key of the section's state list counts as selected, whatever
                            // its own selected flag says. The placeholder entry with an empty key
                            // from case 15 adds "", which matches no item.
                            for (int j = 0; j < refineSearchModel.refineSearch_StateClasses.size(); j++) {
                                selectedItems.add(refineSearchModel.refineSearch_StateClasses.get(j).getKey());
                                if (refineSearchModel.refineSearch_StateClasses.get(j).getValue().equalsIgnoreCase("Any"))
                                    anyValueSelected = true;

                            }
                        }
                    }
                }
                // This is called while listEntries is still empty, so the Any row becomes the
                // first row of the result.
                addAnyItem(anyValueSelected);
                for (Map.Entry<String, LinkedHashMap<String, String>> advanceMapEntry : educationGrouping.DOMAINVARS.get("EDUCATIONWITHMAPPING").get("VALUE").entrySet()) {
                    List_Header_Class listHeaderClass = new List_Header_Class();
                    listHeaderClass.setHeader_name(advanceMapEntry.getKey());
                    listEntries.add(listHeaderClass);

                    Map<String, String> advancedValuesMap = advanceMapEntry.getValue();
                    for (Map.Entry<String, String> educationGroupValues : advancedValuesMap.entrySet()) {
                        // An item is checked when its key is among selectedItems. With selected
                        // keys ["3"] and group items "3" and "4", item 3 is checked and item 4 is
                        // not.
                        if (selectedItems.contains(educationGroupValues.getKey())) {
                            listItem.setKey(educationGroupValues.getKey());
                            listItem.setValue(educationGroupValues.getValue());
                            listItem.setChecked(true);
                        } else {
                            listItem.setKey(educationGroupValues.getKey());
                            listItem.setValue(educationGroupValues.getValue());
                            listItem.setChecked(false);
                        }
                            listEntries.add(listItem.addAllItemsForEducation(listItem));

                    }
                }
                return listEntries;
            }
            case 20085: {
                ArrayList<String> selectedItems = new ArrayList<>();
                // sizeByKey is reused rather than replaced, so a reference taken from an earlier
                // call sees the new counts.
                if (sizeByKey != null)
                    sizeByKey.clear();
                else
                    sizeByKey = new HashMap<>();
                listItem = new List_Items();
                listEntries = new ArrayList<>();
                // Same selection source rules as case 550, using the saved ROccupation list and
                // the OCCUPATION section of mainObjects.
                if (SharedPreferenceData.getInstance().getROccupation().size() > 0) {
                    for (int i = 0; i < SharedPreferenceData.getInstance().getROccupation().size(); i++) {
                        selectedItems.add(SharedPreferenceData.getInstance().getROccupation().get(i).getKey());
                        if (SharedPreferenceData.getInstance().getROccupation().get(i).getValue().equalsIgnoreCase("Any"))
                            anyValueSelected = true;
                    }
                } else {
                    for (int i = 0; i < mainObjects.size(); i++) {
                        if (mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("OCCUPATION")) {
                            refineSearchModel = new RefineSearch_ModelClass();
                            refineSearchModel = mainObjects.get(i).getMainObjects_ModelClass();
                            for (int j = 0; j < refineSearchModel.refineSearch_StateClasses.size(); j++) {
                                selectedItems.add(refineSearchModel.refineSearch_StateClasses.get(j).getKey());
                                if (refineSearchModel.refineSearch_StateClasses.get(j).getValue().equalsIgnoreCase("Any"))
                                    anyValueSelected = true;

                            }
                        }
                    }
                }
                addAnyItem(anyValueSelected);
                for (Map.Entry<String, LinkedHashMap<String, String>> spectOcc : educationGrouping.DOMAINVARS.get("PARTNEROCCUPATION").get("VALUE").entrySet()) {
                    List_Header_Class listHeaderClass = new List_Header_Class();
                    listHeaderClass.setHeader_name(spectOcc.getKey());
                    listHeaderClass.setChecked(false);
                    listEntries.add(listHeaderClass);
                    // Records each group's item count under its header name. For example, a group
                    // "G" with items "1", "2" and "3" stores G -> 3.
                    sizeByKey.put(spectOcc.getKey(), spectOcc.getValue().size());
                    Map<String, String> occupation = spectOcc.getValue();
                    for (Map.Entry<String, String> occuClicked : occupation.entrySet()) {
                        if (selectedItems.contains(occuClicked.getKey())) {
                            listItem.setKey(occuClicked.getKey());
                            listItem.setValue(occuClicked.getValue());
                            listItem.setChecked(true);
                        } else {
                            listItem.setKey(occuClicked.getKey());
                            listItem.setValue(occuClicked.getValue());
                            listItem.setChecked(false);

                        }
                            listEntries.add(listItem.addAllItemsForEducation(listItem));
                    }
                }
                return listEntries;
            }
            case 2117:
            case 20109: {
                if (sizeByKey != null)
                    sizeByKey.clear();
                else
                    sizeByKey = new HashMap<>();
                ArrayList<String> selectedItems = new ArrayList<>();
                listItem = new List_Items();
                listEntries = new ArrayList<>();
                // Saved education selections apply only to 2117, and saved occupation selections
                // only to 20109. With neither, the keys come from mainObjects, which is
                // null-checked here.
                if (SharedPreferenceData.getInstance().getREducation().size() > 0 && requestCode == 2117) {
                    for (int i = 0; i < SharedPreferenceData.getInstance().getREducation().size(); i++) {
                        selectedItems.add(SharedPreferenceData.getInstance().getREducation().get(i).getKey());
                        if (SharedPreferenceData.getInstance().getREducation().get(i).getValue().equalsIgnoreCase("Any"))
                            anyValueSelected = true;
                    }
                } else if (SharedPreferenceData.getInstance().getROccupation().size() > 0  && requestCode == 20109) {
                    for (int i = 0; i < SharedPreferenceData.getInstance().getROccupation().size(); i++) {
                        selectedItems.add(SharedPreferenceData.getInstance().getROccupation().get(i).getKey());
                        if (SharedPreferenceData.getInstance().getROccupation().get(i).getValue().equalsIgnoreCase("Any"))
                            anyValueSelected = true;
                    }
                } else {
                    if(mainObjects != null && mainObjects.size() > 0) {
                        for (int i = 0; i < mainObjects.size(); i++) {
                            if (mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("EDUCATIONCATEGORY") || mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("OCCUPATION")) {
                                // selectedItems is cleared at each matching section. When
                                // mainObjects holds both EDUCATIONCATEGORY and OCCUPATION, only
                                // the keys of the later one are used, whichever request code is
                                // being parsed.
                                selectedItems.clear();
                                refineSearchModel = new RefineSearch_ModelClass();
                                refineSearchModel = mainObjects.get(i).getMainObjects_ModelClass();
                                for (int j = 0; j < refineSearchModel.refineSearch_StateClasses.size(); j++) {
                                    selectedItems.add(refineSearchModel.refineSearch_StateClasses.get(j).getKey());
                                    if (refineSearchModel.refineSearch_StateClasses.get(j).getValue().equalsIgnoreCase("Any"))
                                        anyValueSelected = true;
                                }
                            }
                        }
                    }
                }
                addAnyItem(anyValueSelected);
                // Code 2117 reads the PARTNEREDUCATION groups and 20109 reads PARTNEROCCUPATION.
                // Only 20109 records group sizes, although 2117 still clears sizeByKey.
                for (Map.Entry<String, LinkedHashMap<String, String>> groupEntry : educationGrouping.DOMAINVARS.get(requestCode == 2117 ? "PARTNEREDUCATION" : "PARTNEROCCUPATION").get("VALUE").entrySet()) {
                    List_Header_Class listHeaderClass = new List_Header_Class();
                    listHeaderClass.setHeader_name(groupEntry.getKey());
                    listHeaderClass.setChecked(false);
                    if(requestCode == 20109)
                        sizeByKey.put(groupEntry.getKey(), groupEntry.getValue().size());
                    listEntries.add(listHeaderClass);
                    Map<String, String> educationGroupingValues = groupEntry.getValue();
                    for (Map.Entry<String, String> educationGroupValues : educationGroupingValues.entrySet()) {
                        if (selectedItems.contains(educationGroupValues.getKey())) {
                            listItem.setKey(educationGroupValues.getKey());
                            listItem.setValue(educationGroupValues.getValue());
                            listItem.setChecked(true);
                        } else {
                            listItem.setKey(educationGroupValues.getKey());
                            listItem.setValue(educationGroupValues.getValue());
                            listItem.setChecked(false);
                        }
                                listEntries.add(listItem.addAllItemsForEducation(listItem));
                    }
                }
                return listEntries;
            }

            case 512:
                try {

                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The grouped pattern over RESIDINGCITY, where each city is labelled with its
                    // group key.
                    JSONObject resideStateArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RESIDINGCITY").getJSONObject("VALUE");
                    Iterator<String> resideStateKeys = resideStateArr.keys();
                    while (resideStateKeys.hasNext()) {
                        String key = (String) resideStateKeys.next();
                        try {
                            JSONObject objJson = resideStateArr.getJSONObject(key);
                            checkBox.label = key;
                            Iterator groupKeys = objJson.keys();
                            while (groupKeys.hasNext()) {
                                String calKey = (String) groupKeys.next();
                                checkBox.position = calKey;
                                checkBox.value = objJson.getString(calKey);
                                checkBox.selected = false;
                                checkBoxList.add(checkBox.addAllValuesTo(checkBox));

                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }

                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 510:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject gothramFeatureObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("GOTHRAM").getJSONObject("VALUE");
                    Iterator gothramKeys = gothramFeatureObj.keys();
                    while (gothramKeys.hasNext()) {
                        // The raw iterator returns Object, so each key is turned into a String
                        // with toString().
                        checkBox.position = gothramKeys.next().toString();
                        checkBox.value = gothramFeatureObj.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 511:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The flat pattern over RESIDINGSTATE.VALUE, unlike cases 2118 and 2120, which
                    // read named sub-blocks of RESIDINGSTATE.
                    JSONObject residingCity = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("RESIDINGSTATE").getJSONObject("VALUE");
                    Iterator<String> residingKeys = residingCity.keys();
                    while (residingKeys.hasNext()) {
                        checkBox.position = residingKeys.next().toString();
                        checkBox.value = residingCity.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2134:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject casteArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERCASTE").getJSONObject("VALUE");
                    Iterator<String> casteKeys = casteArr.keys();
                    while (casteKeys.hasNext()) {
                        checkBox.position = casteKeys.next();
                        checkBox.value = casteArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    // Caste options are marked from partnerServerCasteVal. Case 2133 reads the
                    // same PARTNERCASTE section but marks it from partnerServerDivisionVal.
                    checkBoxList = markSelectedCheckBoxes(casteArr,selectedItemsObject,Constants.partnerServerCasteVal,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
                case 2133:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject casteArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERCASTE").getJSONObject("VALUE");
                    Iterator<String> subCasteKeys = casteArr.keys();
                    while (subCasteKeys.hasNext()) {
                        checkBox.position = subCasteKeys.next();
                        checkBox.value = casteArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(casteArr,selectedItemsObject,Constants.partnerServerDivisionVal,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2127:
                try {
                    // Collects the grouped values into one flat object for the selection marking.
                    JSONObject subCasteValues = new JSONObject();
                    JSONObject subCasteObj;
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Take VALUE {"A":{"1":"x","2":"y"},"3":"z"} as an example. subCasteValues
                    // becomes {"1":"x","2":"y"}, and the top-level string "3" is never copied. The
                    // marked list returned therefore holds entries 1 and 2 only.
                    subCasteObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERSUBCASTE").getJSONObject("VALUE");
                    Iterator<String> itGrp = subCasteObj.keys();
                    while (itGrp.hasNext()) {
                        try {
                            String grpKey = (String) itGrp.next();
                            Object value = subCasteObj.get(grpKey);
                            // A new option is created for each top-level key. For an object group,
                            // only its last pair remains in position and value.
                            checkBox = new RefineSearchCheckBox_ModelClass();
                            if (value instanceof String) {
                                checkBox.position = grpKey;
                                checkBox.value = subCasteObj.getString(grpKey);
                            } else if (value instanceof JSONObject) {
                                JSONObject jsonObject = (JSONObject)value;
                                Iterator<String> itValue = jsonObject.keys();
                                while (itValue.hasNext()) {
                                    String valueKey = (String) itValue.next();
                                    checkBox.position = valueKey;
                                    checkBox.value = jsonObject.getString(valueKey);
                                    checkBox.label = checkBox.value;
                                    subCasteValues.put(valueKey, checkBox.value);
                                }
                            }
                            checkBox.selected = false;
                            checkBoxList.add(checkBox);
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(subCasteValues,selectedItemsObject,Constants.partnerServerSubcasteVal,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2138:
                try {
                    // Collects the grouped values into one flat object for the selection marking.
                    JSONObject branchValues = new JSONObject();
                    JSONObject branchObj;
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The same flattening as case 2127, over DENOMINATION, with
                    // partnerServerBranchVal deciding the selection.
                    branchObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("DENOMINATION").getJSONObject("VALUE");
                    Iterator<String> itGrp = branchObj.keys();
                    while (itGrp.hasNext()) {
                        try {
                            String grpKey = (String) itGrp.next();
                            Object value = branchObj.get(grpKey);
                            checkBox = new RefineSearchCheckBox_ModelClass();
                            if (value instanceof String) {
                                checkBox.position = grpKey;
                                checkBox.value = branchObj.getString(grpKey);
                            } else if (value instanceof JSONObject) {
                                JSONObject jsonObject = (JSONObject)value;
                                Iterator<String> itValue = jsonObject.keys();
                                while (itValue.hasNext()) {
                                    String valueKey = (String) itValue.next();
                                    checkBox.position = valueKey;
                                    checkBox.value = jsonObject.getString(valueKey);
                                    checkBox.label = checkBox.value;
                                    branchValues.put(valueKey, checkBox.value);
                                }
                            }
                            checkBox.selected = false;
                            checkBoxList.add(checkBox);
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                        checkBoxList = markSelectedCheckBoxes(branchValues,selectedItemsObject,Constants.partnerServerBranchVal,false);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                   }
                return checkBoxList;
            case 2130:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject sectArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERDENOMINATION").getJSONObject("VALUE");
                    // sectValues receives every inner pair of every group, so the marked list
                    // returned is flat. The group labels set in the loop are not kept on its
                    // entries.
                    JSONObject sectValues = new JSONObject();
                    Iterator<String> sectKeys = sectArr.keys();
                    while (sectKeys.hasNext()) {
                        String key = (String) sectKeys.next();
                        try {
                            JSONObject objJson = sectArr.getJSONObject(key);
                            checkBox.label = key;
                            Iterator groupKeys = objJson.keys();
                            while (groupKeys.hasNext()) {
                                String calKey = (String) groupKeys.next();
                                checkBox.position = calKey;
                                checkBox.value = objJson.getString(calKey);
                                checkBox.selected = false;
                                checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                                sectValues.put(calKey, checkBox.value);
                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(sectValues,selectedItemsObject,Constants.partnerServerDenominationVal,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2131:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Case 2131 reads the same PARTNERDENOMINATION section as case 2130, but as
                    // flat pairs, and marks it from partnerServerSectVal.
                    JSONObject sectArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERDENOMINATION").getJSONObject("VALUE");
                    Iterator<String> sectKeys = sectArr.keys();
                    while (sectKeys.hasNext()) {
                        checkBox.position = sectKeys.next();
                        checkBox.value = sectArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(sectArr,selectedItemsObject,Constants.partnerServerSectVal,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2132:
                try {
                    JSONObject subSectObj;
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The same one-option-per-key reading as case 2122, over DIVISIONMAPPING, with
                    // partnerServerSubSectVal for the selection.
                    subSectObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("DIVISIONMAPPING").getJSONObject("VALUE");
                    Iterator<String> itGrp = subSectObj.keys();
                    while (itGrp.hasNext()) {
                        try {
                            String grpKey = (String) itGrp.next();
                            Object value = subSectObj.get(grpKey);
                            if (value instanceof String) {
                                checkBox.position = grpKey;
                                checkBox.value = subSectObj.getString(grpKey);
                            } else if (value instanceof JSONObject) {
                                JSONObject jsonObject = subSectObj.getJSONObject(grpKey);
                                Iterator<String> itValue = jsonObject.keys();
                                while (itValue.hasNext()) {
                                    String valueKey = (String) itValue.next();
                                    checkBox.position = valueKey;
                                    checkBox.value = jsonObject.getString(valueKey);
                                }
                            }
                            checkBox.label = checkBox.value;
                            checkBox.selected = false;
                            checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(subSectObj,selectedItemsObject,Constants.partnerServerSubSectVal,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2129:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Matches case 2097 step for step over PARTNERDHOSAM.
                    JSONObject doshamArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERDHOSAM").getJSONObject("VALUE");
                    Iterator<String> doshamKeys = doshamArr.keys();
                    while (doshamKeys.hasNext()) {
                        checkBox.position = doshamKeys.next();
                        checkBox.value = doshamArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 503:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The grouped pattern over MOTHERTONGUE, unlike case 2122, which reads
                    // PARTNERMOTHERTONGUE one option per key.
                    JSONObject mTongueObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("MOTHERTONGUE").getJSONObject("VALUE");
                    Iterator<String> mTongueKeys = mTongueObj.keys();
                    while (mTongueKeys.hasNext()) {
                        String key = (String) mTongueKeys.next();
                        try {
                            JSONObject objJson = mTongueObj.getJSONObject(key);
                            checkBox.label = key;
                            Iterator groupKeys = objJson.keys();
                            while (groupKeys.hasNext()) {
                                String calKey = (String) groupKeys.next();
                                checkBox.position = calKey;
                                checkBox.value = objJson.getString(calKey);
                                checkBox.selected = false;
                                checkBoxList.add(checkBox.addAllValuesTo(checkBox));

                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 20030:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The options sit directly under CATEGORY, not under DOMAINVARS. Values are
                    // read with get().toString().
                    JSONObject partnerRasi = jsonResp.getJSONObject("CATEGORY");
                    Iterator<String> rasiKeys = partnerRasi.keys();
                    while (rasiKeys.hasNext()) {
                        checkBox.position = rasiKeys.next();
                        checkBox.value = jsonResp.getJSONObject("CATEGORY").get(checkBox.position).toString();
                        checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 20045: {
                Object educationMapping;
                try {
                    // String.valueOf on a JSONObject gives its JSON text, which Gson maps to
                    // EducationGrouping. Null is returned when mapping fails.
                    educationMapping = RetrofitConnect.getInstance().gsonMapper().fromJson(String.valueOf(jsonResp), EducationGrouping.class);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                    educationMapping = null;
                }
                return educationMapping;
            }
            case 20126:
                try {
                    JSONObject partnerEmployedObj;
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Prefers PARTNEREMPLOYEDIN and falls back to EMPLOYEDIN when DOMAINVARS lacks
                    // it. The chosen section is also the one that gets marked.
                    if (jsonResp.getJSONObject("DOMAINVARS").has("PARTNEREMPLOYEDIN")) {
                        partnerEmployedObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNEREMPLOYEDIN").getJSONObject("VALUE");
                    } else
                        partnerEmployedObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("EMPLOYEDIN").getJSONObject("VALUE");
                    Iterator<String> itGrp = partnerEmployedObj.keys();
                    while (itGrp.hasNext()) {
                        try {
                            String grpKey = (String) itGrp.next();
                            Object value = partnerEmployedObj.get(grpKey);
                            if (value instanceof String) {
                                checkBox.position = grpKey;
                                checkBox.value = partnerEmployedObj.getString(grpKey);
                            } else if (value instanceof JSONObject) {
                                JSONObject jsonObject = partnerEmployedObj.getJSONObject(grpKey);
                                Iterator<String> itValue = jsonObject.keys();
                                while (itValue.hasNext()) {
                                    String valueKey = (String) itValue.next();
                                    checkBox.position = valueKey;
                                    checkBox.value = jsonObject.getString(valueKey);
                                }
                            }
                            checkBox.label = checkBox.value;
                            checkBox.selected = false;
                            checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(partnerEmployedObj,selectedItemsObject,Constants.partnerEmployedinKey,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 20136:
                try {
                    JSONObject partnerUThajatakam;
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // One option per top-level key of PARTNERSUTHAJATAKAM, as in case 2122. The
                    // selection uses partnerMotherTongueKey.
                    partnerUThajatakam = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERSUTHAJATAKAM").getJSONObject("VALUE");
                    Iterator<String> itGrp = partnerUThajatakam.keys();
                    while (itGrp.hasNext()) {
                        try {
                            String grpKey = (String) itGrp.next();
                            Object value = partnerUThajatakam.get(grpKey);
                            if (value instanceof String) {
                                checkBox.position = grpKey;
                                checkBox.value = partnerUThajatakam.getString(grpKey);
                            } else if (value instanceof JSONObject) {
                                JSONObject jsonObject = partnerUThajatakam.getJSONObject(grpKey);
                                Iterator<String> itValue = jsonObject.keys();
                                while (itValue.hasNext()) {
                                    String valueKey = (String) itValue.next();
                                    checkBox.position = valueKey;
                                    checkBox.value = jsonObject.getString(valueKey);
                                }
                            }
                            checkBox.label = checkBox.value;
                            checkBox.selected = false;
                            checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                    JSONObject selectedItemsObject = null;
                    if(jsonResp.has("USERSELECTED"))
                        selectedItemsObject = jsonResp.getJSONObject("USERSELECTED");
                    checkBoxList = markSelectedCheckBoxes(partnerUThajatakam,selectedItemsObject,Constants.partnerMotherTongueKey,false);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 20140:
                try {
                    // eduStatusArr is cleared first. It then receives a separate addAllValues
                    // result for each option, alongside the returned list.
                    Constants.eduStatusArr.clear();
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject educationArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("EDUCATION").getJSONObject("VALUE");
                    Iterator<String> subEducationKeys = educationArr.keys();
                    while (subEducationKeys.hasNext()) {
                        checkBox.position = subEducationKeys.next();
                        checkBox.value = educationArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                        Constants.eduStatusArr.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 20141:
                try {
                    // Clears eduStatusArr without refilling it, so a list left by case 20140 is
                    // gone after this call. Each SEARCHRESULT element gives INSID as position and
                    // INSTITUTENAME as value. Without SEARCHRESULT an empty list is returned.
                    Constants.eduStatusArr.clear();
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();

                    if (jsonResp.has("SEARCHRESULT")) {
                        JSONArray collegeArr = jsonResp.getJSONArray("SEARCHRESULT");
                        for (int i = 0; i < collegeArr.length(); i++) {
                            JSONObject college = collegeArr.getJSONObject(i);
                            checkBox.position = college.getString("INSID");
                            checkBox.value = college.getString("INSTITUTENAME");
                            checkBox.selected = false;
                            checkBoxList.add(checkBox.addAllValues(checkBox));
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 20143:
                try {
                    // Same as case 20141, but each element supplies DOCID and NAME.
                    Constants.eduStatusArr.clear();
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();

                    if (jsonResp.has("SEARCHRESULT")) {
                        JSONArray collegeArr = jsonResp.getJSONArray("SEARCHRESULT");
                        for (int i = 0; i < collegeArr.length(); i++) {
                            JSONObject college = collegeArr.getJSONObject(i);
                            checkBox.position = college.getString("DOCID");
                            checkBox.value = college.getString("NAME");
                            checkBox.selected = false;
                            checkBoxList.add(checkBox.addAllValues(checkBox));
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 20144:
            case 20145:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Every top-level key of the response becomes an option, whatever it is.
                    // Values are read with get().toString().
                    Iterator<String> respKeys = jsonResp.keys();
                    while (respKeys.hasNext()) {
                        checkBox.position = respKeys.next();
                        checkBox.value = jsonResp.get(checkBox.position).toString();
                        checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;

            case 2029:
            case 2140:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // FEATURE and DISPLAYTYPE of SUBCASTEMAPPING go into flagForCityFeature and
                    // flagForCasteAndSubCaste. The label is stored and the grouped list built only
                    // when both are 1. A non-numeric value throws, and the flags set before it
                    // stay.
                    Constants.flagForCityFeature = Integer.parseInt(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("SUBCASTEMAPPING").getString("FEATURE"));
                    Constants.flagForCasteAndSubCaste = Integer.parseInt(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("SUBCASTEMAPPING").getString("DISPLAYTYPE"));
                    if (Constants.flagForCityFeature == 1 && Constants.flagForCasteAndSubCaste == 1) {
                        Constants.subCastLabel = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("SUBCASTEMAPPING").getString("LABEL");
                        JSONObject subCastObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("SUBCASTEMAPPING").getJSONObject("VALUE");
                        Iterator subCastKeys = subCastObj.keys();
                        while (subCastKeys.hasNext()) {
                            String key = (String) subCastKeys.next();
                            try {
                                JSONObject objJson = subCastObj.getJSONObject(key);
                                checkBox.label = key;
                                Iterator groupKeys = objJson.keys();
                                while (groupKeys.hasNext()) {
                                    String calKey = (String) groupKeys.next();
                                    checkBox.position = calKey;
                                    checkBox.value = objJson.getString(calKey);
                                    checkBox.selected = false;
                                    checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                                }
                            } catch (Exception e) {
                                ExceptionTrack.getInstance().TrackLog(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2028:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The same flag handling as codes 2029 and 2140, but CASTEMAPPING sits under
                    // the DOMAINVARS key "0" and its label goes to castLabel.
                    Constants.flagForCityFeature = Integer.parseInt(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("0").getJSONObject("CASTEMAPPING").getString("FEATURE"));
                    Constants.flagForCasteAndSubCaste = Integer.parseInt(jsonResp.getJSONObject("DOMAINVARS").getJSONObject("0").getJSONObject("CASTEMAPPING").getString("DISPLAYTYPE"));
                    if (Constants.flagForCityFeature == 1 && Constants.flagForCasteAndSubCaste == 1) {
                        Constants.castLabel = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("0").getJSONObject("CASTEMAPPING").getString("LABEL");
                        JSONObject subCastObj = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("0").getJSONObject("CASTEMAPPING").getJSONObject("VALUE");
                        Iterator subCastKeys = subCastObj.keys();
                        while (subCastKeys.hasNext()) {
                            String key = (String) subCastKeys.next();
                            try {
                                JSONObject objJson = subCastObj.getJSONObject(key);
                                checkBox.label = key;
                                Iterator groupKeys = objJson.keys();
                                while (groupKeys.hasNext()) {
                                    String calKey = (String) groupKeys.next();
                                    checkBox.position = calKey;
                                    checkBox.value = objJson.getString(calKey);
                                    checkBox.selected = false;
                                    checkBoxList.add(checkBox.addAllValuesTo(checkBox));
                                }
                            } catch (Exception e) {
                                ExceptionTrack.getInstance().TrackLog(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }

                return checkBoxList;
            case 20057:
            case 20059:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Codes 20057 and 20059 share DRESSUP; codes 20058 and 20060 share READQURAN
                    // below.
                    JSONObject dressUpArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("DRESSUP").getJSONObject("VALUE");
                    Iterator<String> dressUpKeys = dressUpArr.keys();
                    while (dressUpKeys.hasNext()) {
                        checkBox.position = dressUpKeys.next();
                        checkBox.value = dressUpArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;

            case 20058:
            case 20060:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject readQuranArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("READQURAN").getJSONObject("VALUE");
                    Iterator<String> readQuranKeys = readQuranArr.keys();
                    while (readQuranKeys.hasNext()) {
                        checkBox.position = readQuranKeys.next();
                        checkBox.value = readQuranArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;

            case 20104:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject sortByArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("SORTBY").getJSONObject("VALUE");
                    Iterator<String> sortByKeys = sortByArr.keys();
                    while (sortByKeys.hasNext()) {
                        checkBox.position = sortByKeys.next();
                        checkBox.value = sortByArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                    // Reverse natural ordering requires the element type to be Comparable.
                    // reverseOrder inverts its compareTo, and a ClassCastException would be caught
                    // and logged, leaving the unsorted list.
                    Collections.sort(checkBoxList, Collections.reverseOrder());
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;

            case 2102:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Partner height options, read flat from PARTNERHEIGHTINFT.
                    JSONObject heightPartnerArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERHEIGHTINFT").getJSONObject("VALUE");
                    Iterator<String> heightPartnerKeys = heightPartnerArr.keys();
                    while (heightPartnerKeys.hasNext()) {
                        checkBox.position = heightPartnerKeys.next();
                        checkBox.value = heightPartnerArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;

            case 2101:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject agePartnerArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("PARTNERAGE").getJSONObject("VALUE");
                    // The age range depends on USER_GENDER. "1" uses FSTARTAGE to FENDAGE, "2"
                    // uses the M pair, and anything else keeps 0 to 0, which yields the single
                    // option "0". For example, 18 to 21 gives the four options "18", "19", "20"
                    // and "21". A start above the end gives an empty list.
                    int start = 0;
                    int end = 0;
                    if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                        start = Integer.parseInt(agePartnerArr.getString("FSTARTAGE"));
                        end = Integer.parseInt(agePartnerArr.getString("FENDAGE"));
                    } else if (Constants.USER_GENDER.equalsIgnoreCase("2")) {
                        start = Integer.parseInt(agePartnerArr.getString("MSTARTAGE"));
                        end = Integer.parseInt(agePartnerArr.getString("MENDAGE"));
                    }
                    for (int i = start; i <= end; i++) {
                        checkBox.position = i + "";
                        checkBox.value = i + "";
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;

            case 546:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Heights in feet only, HEIGHTINFT, as opposed to HEIGHTINFTCM in case 522.
                    JSONObject restrictArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("HEIGHTINFT").getJSONObject("VALUE");
                    Iterator<String> restrictKeys = restrictArr.keys();
                    while (restrictKeys.hasNext()) {
                        checkBox.position = restrictKeys.next();
                        checkBox.value = restrictArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;

            case 502:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // The flat pattern over MARITAL, without the selection marking that case 2114
                    // applies to PARTNERMARITAL.
                    JSONObject mainChildArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("MARITAL").getJSONObject("VALUE");
                    Iterator<String> mainChildKeys = mainChildArr.keys();
                    while (mainChildKeys.hasNext()) {
                        checkBox.position = mainChildKeys.next();
                        checkBox.value = mainChildArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }

                return checkBoxList;
            case 2073:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // featureCheckBoxItem is also reset here, although this case only fills
                    // checkBoxList. The options come from EATINGHABITS.
                    featureCheckBoxItem = new RefineSearchCheckBox_ModelClass();
                    JSONObject fetaureArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("EATINGHABITS").getJSONObject("VALUE");
                    Iterator<String> eatingDietKeys = fetaureArr.keys();
                    while (eatingDietKeys.hasNext()) {
                        checkBox.position = eatingDietKeys.next();
                        checkBox.value = fetaureArr.getString(checkBox.position);

                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2074:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Drinking and smoking habits, codes 2074 and 2075, use the flat pattern
                    // without the marking that codes 2106 and 2107 apply.
                    JSONObject drinkingHabits_array = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("DRINKINGHABITS").getJSONObject("VALUE");
                    Iterator<String> enumDNK = drinkingHabits_array.keys();
                    while (enumDNK.hasNext()) {
                        checkBox.position = enumDNK.next();
                        checkBox.value = drinkingHabits_array.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2075:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject smokingHabits_array = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("SMOKINGHABITS").getJSONObject("VALUE");
                    Iterator<String> enumSNS = smokingHabits_array.keys();
                    while (enumSNS.hasNext()) {
                        checkBox.position = enumSNS.next();
                        checkBox.value = smokingHabits_array.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }

                return checkBoxList;
            case 2072:
            case 20076:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    // Codes 2072 and 20076 share COMPLEXION; codes 2071 and 20077 share BODYTYPE
                    // below.
                    JSONObject complexionArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("COMPLEXION").getJSONObject("VALUE");
                    Iterator<String> complexionKeys = complexionArr.keys();
                    while (complexionKeys.hasNext()) {
                        checkBox.position = complexionKeys.next();
                        checkBox.value = complexionArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }

                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2071:
            case 20077:
                try {
                    checkBoxList = new ArrayList<>();
                    checkBox = new RefineSearchCheckBox_ModelClass();
                    JSONObject bodytypeArr = jsonResp.getJSONObject("DOMAINVARS").getJSONObject("BODYTYPE").getJSONObject("VALUE");
                    Iterator<String> bodytypeKeys = bodytypeArr.keys();
                    while (bodytypeKeys.hasNext()) {
                        checkBox.position = bodytypeKeys.next();
                        checkBox.value = bodytypeArr.getString(checkBox.position);
                        checkBox.selected = false;
                        checkBoxList.add(checkBox.addAllValues(checkBox));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                return checkBoxList;
            case 2070:
                listItem = new List_Items();
                listEntries = new ArrayList<>();
                listItems = new ArrayList<>();
                // Only the KGLIST group of WEIGHT.VALUE is read, and its items are added without a
                // header. Other groups are ignored.
                for (Map.Entry<String, LinkedHashMap<String, String>> details : educationGrouping.DOMAINVARS.get("WEIGHT").get("VALUE").entrySet()) {
                    if (details.getKey().equals("KGLIST")) {
                        Map<String, String> weightValues = details.getValue();
                        for (Map.Entry<String, String> weightEntry : weightValues.entrySet()) {
                            listItem.setKey(weightEntry.getKey());
                            listItem.setValue(weightEntry.getValue());
                            listItems.add(listItem.addAllItems(listItem));
                            listEntries.add(listItem.addAllItems(listItem));
                        }
                    }

                }
                return listEntries;

        }
        // Reached only for codes with no case, which get an empty String rather than null.
        return "";

    }

    /**
     * Builds the DHOSAMCATEGORY options, each marked selected when
     * Constants.MANGLIKCAT_SERVER_KEY.contains returns true for its key, and each given
     * mProfessionVisiblity as its visibility. For urlType 20135 with USERSELECTED present, the
     * list is then replaced by markSelectedCheckBoxes using partnerDoshamCATKey.
     */
    public Object parseDoshamCategories(int urlType, Object responseString, boolean mProfessionVisiblity) {
        JSONObject jsonObject = null;
        // The type split mirrors parseResponse. A response of the wrong type throws
        // ClassCastException here, before the try block.
        switch (urlType) {
            case 541:
            case 542:
            case 550:
            case 2089:
            case 2117:
            case 20109:
            case 2070:
            case 20085:
                EducationGrouping g = (EducationGrouping) responseString;
                break;
            default:
                jsonObject = (JSONObject) responseString;
                break;
        }
        try {
            checkBoxList = new ArrayList<>();
            checkBox = new RefineSearchCheckBox_ModelClass();
            JSONObject finalJsonObject = jsonObject.getJSONObject("DOMAINVARS");
            JSONObject mainCatObject = finalJsonObject.getJSONObject("DHOSAMCATEGORY");
            JSONObject valueObject = mainCatObject.getJSONObject("VALUE");
            Iterator<String> keys = valueObject.keys();
            while (keys.hasNext()) {
                checkBox.setPosition(keys.next());
                checkBox.setValue(valueObject.getString(checkBox.getPosition()));
                checkBox.setSelected(false);
                // This first selection depends only on the MANGLIKCAT_SERVER_KEY constant, not on
                // anything in the response.
                if (Constants.MANGLIKCAT_SERVER_KEY.contains(checkBox.getPosition())) {
                    checkBox.setSelected(true);
                }
                checkBox.setVisibility(mProfessionVisiblity);
                checkBoxList.add(checkBox.addAllValues(checkBox));
            }
            // The entries rebuilt by markSelectedCheckBoxes are new objects, and visibility is
            // never set on them.
            if (urlType == 20135 && jsonObject.has("USERSELECTED")) {
                JSONObject finalMainObject = jsonObject.getJSONObject("USERSELECTED");
                checkBoxList = markSelectedCheckBoxes(valueObject, finalMainObject, Constants.partnerDoshamCATKey, false);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        return checkBoxList;
    }

    /**
     * Rebuilds options from valueObject and decides each one's selected flag. A non-empty
     * selectedListStr wins: an option is selected when one of its "~" tokens, trimmed and compared
     * ignoring case, equals the trimmed position. Otherwise the USERSELECTED values are compared
     * the same way. With neither source, options stay selected unless hiddenValue is true. For
     * example, "3~ 5" over keys 1, 3 and 5 selects 3 and 5.
     */
    public final ArrayList<RefineSearchCheckBox_ModelClass> markSelectedCheckBoxes(JSONObject valueObject, JSONObject finalMainObject, String selectedListStr, boolean hiddenValue) {
        // This local list shadows the checkBoxList field; callers assign the return value to the
        // field themselves.
        ArrayList<RefineSearchCheckBox_ModelClass> checkBoxList = new ArrayList<>();

        Iterator<String> finalMainObjectKeys = null;
        Iterator<String> valueKeys;
        try {
            valueKeys = valueObject.keys();
            while (valueKeys.hasNext()) {
                if (finalMainObject != null) {
                    // A fresh iterator over finalMainObject is taken for each option, because the
                    // comparison loop below consumes it. Reusing one would leave later options
                    // with nothing to compare.
                    finalMainObjectKeys = finalMainObject.keys();
                }
                // This assigns the instance field, so after the call checkBox refers to the last
                // option built here.
                checkBox = new RefineSearchCheckBox_ModelClass();
                String keyName = valueKeys.next();
                Object objectvalue = valueObject.get(keyName);
                // A string value gives one option. For an object value, each inner pair overwrites
                // position and value, so only the last pair is kept. Both start as selected, which
                // stands unless a rule below clears it.
                if (objectvalue instanceof String) {
                    checkBox.setPosition(keyName);
                    checkBox.setValue(valueObject.getString(keyName));
                    checkBox.setSelected(true);
                } else if (objectvalue instanceof JSONObject) {
                    JSONObject individualObject = valueObject.getJSONObject(keyName);
                    Iterator<String> sample = individualObject.keys();
                    while (sample.hasNext()) {
                        String newKey = sample.next();
                        checkBox.setPosition(newKey);
                        checkBox.setValue(individualObject.getString(newKey));
                        checkBox.setSelected(true);
                    }
                }
                // selectedListStr must be non-null because isEmpty is called on it. A null ends
                // the try, the exception is logged, and the options built so far are returned.
                if (!selectedListStr.isEmpty()) {
                    String[] field = selectedListStr.split("~");
                    for (String s : field) {
                        featureCheckBoxItem = new RefineSearchCheckBox_ModelClass();
                        featureCheckBoxItem.setValue(s.trim());
                        // A token that does not match sets selected to false before the next token
                        // is tried. The final flag is therefore true only if some token matched.
                        if (featureCheckBoxItem.getValue().equalsIgnoreCase(checkBox.getPosition().trim())) {
                            checkBox.setSelected(true);
                            break;
                        }
                        checkBox.setSelected(false);
                    }
                } else if (finalMainObjectKeys != null) {
                    // With an empty USERSELECTED object this loop never runs, and the option keeps
                    // its initial selected true.
                    while (finalMainObjectKeys.hasNext()) {
                        featureCheckBoxItem = new RefineSearchCheckBox_ModelClass();
                        featureCheckBoxItem.setPosition(finalMainObjectKeys.next());
                        featureCheckBoxItem.setValue(finalMainObject.getString(featureCheckBoxItem.getPosition()).trim());
                        if (valueObject.has("0")) {
                            if (valueObject.getString("0").equalsIgnoreCase("Any") && featureCheckBoxItem.getPosition().equalsIgnoreCase("0 ")) {
                                checkBox.setSelected(true);
                                break;
                            }
                        }
                        // USERSELECTED values are compared with the position, not its keys.
                        // Trailing spaces in the value were already trimmed above.
                        if (featureCheckBoxItem.getValue().equalsIgnoreCase(checkBox.getPosition().trim())) {
                            checkBox.setSelected(true);
                            break;
                        }

                        checkBox.setSelected(false);
                    }
                } else if (hiddenValue) {
                    checkBox.setSelected(false);
                }

                checkBoxList.add(checkBox);
            }
            // A selected leading "Any" entry selects every option
            if (checkBoxList.size() > 0)
                if (checkBoxList.get(0).isSelected() && checkBoxList.get(0).getValue().equalsIgnoreCase("Any")) {
                    for (RefineSearchCheckBox_ModelClass rscbmc : checkBoxList) {
                        rscbmc.setSelected(true);
                    }
                }
        } catch (Exception e) {

            // After a failure part way through, the options already collected still get the Any
            // expansion before being returned, so a partial list follows the same rule as a
            // complete one.
            ExceptionTrack.getInstance().TrackLog(e);
            try {
                if (checkBoxList.size() > 0)
                    if (checkBoxList.get(0).isSelected() && checkBoxList.get(0).getValue().equalsIgnoreCase("Any")) {
                        for (RefineSearchCheckBox_ModelClass rscbmc : checkBoxList) {
                            rscbmc.setSelected(true);
                        }
                    }
            } catch (Exception f) {
                ExceptionTrack.getInstance().TrackLog(f);


            }
        }
        return checkBoxList;
    }

}
