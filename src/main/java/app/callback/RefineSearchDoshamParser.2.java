package app.callback;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.data.model.RefineSearch_Json_MainObjectsClass;
import com.brinora.data.model.SaveRefineSearchCount_ModelClass;
import com.brinora.data.parser.EducationGrouping;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;

import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONObject;

public class RefineSearchDoshamParser {
    public static ArrayList<RefineSearch_Json_MainObjectsClass> mainObjects;
    public ArrayList<RefineSearchCheckBox_ModelClass> checkBoxList;
    public ArrayList<SaveRefineSearchCount_ModelClass> saveCountList;
    public RefineSearchCheckBox_ModelClass checkBox;
    public RefineSearchCheckBox_ModelClass featureCheckBoxItem;

    public Object parseDoshamCategories(int urlType, Object responseString, boolean mProfessionVisiblity) {
        JSONObject jsonObject = null;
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
            // For the url types in the switch above jsonObject stays null, so this lookup throws
            // into the catch and an empty list is returned.
            JSONObject finalJsonObject = jsonObject.getJSONObject("DOMAINVARS");
            JSONObject mainCatObject = finalJsonObject.getJSONObject("DHOSAMCATEGORY");
            JSONObject valueObject = mainCatObject.getJSONObject("VALUE");
            Iterator<String> keys = valueObject.keys();
            while (keys.hasNext()) {
                // One checkBox instance is reused for every key; each list entry comes from
                // addAllValues, not from checkBox itself.
                checkBox.setPosition(keys.next());
                checkBox.setValue(valueObject.getString(checkBox.getPosition()));
                checkBox.setSelected(false);
                // Options whose key appears in MANGLIKCAT_SERVER_KEY start selected; all others
                // start unselected.
                if (Constants.MANGLIKCAT_SERVER_KEY.contains(checkBox.getPosition())) {
                    checkBox.setSelected(true);
                }
                checkBox.setVisible(mProfessionVisiblity);
                checkBoxList.add(checkBox.addAllValues(checkBox));
            }
            // Only for type 20135 with a USERSELECTED block is the list built above thrown away
            // and rebuilt with the user's saved selection.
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
     * Builds one entry per key of valueObject, in iteration order. A non-empty selectedListStr
     * takes priority over finalMainObject; hiddenValue applies only when neither is usable.
     */
    public final ArrayList<RefineSearchCheckBox_ModelClass> markSelectedCheckBoxes(JSONObject valueObject, JSONObject finalMainObject, String selectedListStr, boolean hiddenValue) {
        ArrayList<RefineSearchCheckBox_ModelClass> checkBoxList = new ArrayList<>();

        Iterator<String> finalMainObjectKeys = null;
        Iterator<String> valueKeys;
        try {
            valueKeys = valueObject.keys();
            while (valueKeys.hasNext()) {
                if (finalMainObject != null) {
                    // A fresh iterator is taken for each option so every option scans all
                    // user-selected keys from the start.
                    finalMainObjectKeys = finalMainObject.keys();
                }
                checkBox = new RefineSearchCheckBox_ModelClass();
                String keyName = valueKeys.next();
                Object objectvalue = valueObject.get(keyName);
                if (objectvalue instanceof String) {
                    checkBox.setPosition(keyName);
                    checkBox.setValue(valueObject.getString(keyName));
                    checkBox.setSelected(true);
                } else if (objectvalue instanceof JSONObject) {
                    // For a nested object every inner key overwrites the same entry, so only the
                    // last inner key and value are kept.
                    JSONObject individualObject = valueObject.getJSONObject(keyName);
                    Iterator<String> sample = individualObject.keys();
                    while (sample.hasNext()) {
                        String newKey = sample.next();
                        checkBox.setPosition(newKey);
                        checkBox.setValue(individualObject.getString(newKey));
                        checkBox.setSelected(true);
                    }
                }
                // selectedListStr is split on "~", for example "1~ 3" gives "1" and "3"; each
                // token is trimmed and compared to the option key ignoring case.
                if (!selectedListStr.isEmpty()) {
                    String[] field = selectedListStr.split("~");
                    for (String s : field) {
                        featureCheckBoxItem = new RefineSearchCheckBox_ModelClass();
                        featureCheckBoxItem.setValue(s.trim());
                        if (featureCheckBoxItem.getValue().equalsIgnoreCase(checkBox.getPosition().trim())) {
                            checkBox.setSelected(true);
                            break;
                        }
                        // Reset after each non-matching token, so the option stays selected only
                        // if some token matched before the loop ended.
                        checkBox.setSelected(false);
                    }
                } else if (finalMainObjectKeys != null) {
                    while (finalMainObjectKeys.hasNext()) {
                        featureCheckBoxItem = new RefineSearchCheckBox_ModelClass();
                        featureCheckBoxItem.setPosition(finalMainObjectKeys.next());
                        featureCheckBoxItem.setValue(finalMainObject.getString(featureCheckBoxItem.getPosition()).trim());
                        // Besides matching by value, an option is selected when valueObject key
                        // "0" reads "Any" and the user key equals "0 ", including the trailing
                        // space.
                        if (valueObject.has("0")) {
                            if (valueObject.getString("0").equalsIgnoreCase("Any") && featureCheckBoxItem.getPosition().equalsIgnoreCase("0 ")) {
                                checkBox.setSelected(true);
                                break;
                            }
                        }
                        if (featureCheckBoxItem.getValue().equalsIgnoreCase(checkBox.getPosition().trim())) {
                            checkBox.setSelected(true);
                            break;
                        }

                        // Reaching the end without a match leaves the option unselected; an empty
                        // finalMainObject leaves it selected as set above.
                        checkBox.setSelected(false);
                    }
                } else if (hiddenValue) {
                    // Without a list string or user keys, options default to selected unless
                    // hiddenValue is set.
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

            ExceptionTrack.getInstance().TrackLog(e);
            // Entries added before the failure still get the "Any" expansion, so a partial list
            // stays consistent.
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
