package com.brinora.data.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinora.data.model.List_Items;
import com.brinora.data.model.MainObject_FeatureTypes_ModelClass;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings and session values, kept in the private preferences file
 * Constants.SHARED_PREFE_FILE_NAME (the file SharedPreferenceDataNew also uses). Single values are
 * strings; lists are stored as JSON. A missing value reads as "" (strings), 0 (numbers), false
 * or an empty list.
 *
 * The getters without a context read through the application context of the last call that
 * passed one; before any such call they return empty lists.
 */
public class SharedPreferenceData {

    private static final String KEY_NEW_HOME = "NewHomeOnOffFlag";
    private static final String KEY_P_BANNER = "PBannerPromotion";
    private static final String KEY_P_BANNER_DATE = "PBannerPromotionDate";
    private static final String KEY_APPLY_FILTER = "ApplyFilterStatus";
    private static final String KEY_COMMUNITY_ID = "Community_Id";
    private static final String KEY_FEATURE_TYPES = "featureTypeValues";
    private static final String KEY_CALTURAL_BGS = "calturalBgs";
    private static final String KEY_CAST_VALUES = "castValues";
    private static final String KEY_SUB_CAST_VALUES = "subCastValues";
    private static final String KEY_WILLING_TO_MARRY = "willingToMarryValues";
    private static final String KEY_CASTE_LIST = "casteList";
    private static final String KEY_SUB_CASTE_LIST = "subCasteList";
    private static final String KEY_COMMUNITIES = "communitiesList";
    private static final String KEY_R_CASTE = "refineCaste";
    private static final String KEY_R_SUB_CASTE = "refineSubCaste";
    private static final String KEY_R_DENOMINATION = "refineDenomination";
    private static final String KEY_R_RELIGION = "refineReligion";
    private static final String KEY_R_STAR = "refineStar";
    private static final String KEY_R_COUNTRY = "refineCountry";
    private static final String KEY_R_STATE = "refineState";
    private static final String KEY_R_CITY = "refineCity";
    private static final String KEY_R_MARITAL_STATUS = "refineMaritalStatus";
    private static final String KEY_R_MOTHER_TONGUE = "refineMotherTongue";
    private static final String KEY_R_EDUCATION = "refineEducation";
    private static final String KEY_R_OCCUPATION = "refineOccupation";

    private static final Type CHECK_BOX_LIST = new TypeToken<ArrayList<RefineSearchCheckBox_ModelClass>>() {
    }.getType();
    private static final Type FEATURE_TYPE_LIST = new TypeToken<ArrayList<MainObject_FeatureTypes_ModelClass>>() {
    }.getType();
    private static final Type LIST_ITEMS = new TypeToken<ArrayList<List_Items>>() {
    }.getType();
    private static final Type PROFILE_LIST = new TypeToken<ArrayList<SearchResultsModel.PROFILE>>() {
    }.getType();
    private static final Type STRING_LIST = new TypeToken<ArrayList<String>>() {
    }.getType();
    private static final Type INTEGER_LIST = new TypeToken<ArrayList<Integer>>() {
    }.getType();

    private static final SharedPreferenceData INSTANCE = new SharedPreferenceData();

    private final Gson gson = new Gson();
    private Context appContext;

    private SharedPreferenceData() {
    }

    public static SharedPreferenceData getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        if (context != null) {
            Context application = context.getApplicationContext();
            appContext = application != null ? application : context;
        }
        if (appContext == null) {
            return null;
        }
        return appContext.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, Context.MODE_PRIVATE);
    }

    // Single values.

    public String getDataInSharedPreferences(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        Object value = prefs == null ? null : prefs.getAll().get(key);
        return value == null ? "" : value.toString();
    }

    public void updateDataInSharedPreferences(Context context, String key, String value) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putString(key, value).commit();
        }
    }

    public void SaveDataInSharedPreferences(Context context, String[] keys, String[] values) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null || keys == null || values == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < keys.length && i < values.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        editor.commit();
    }

    public void updateMiltipleDataInSP(Context context, String[] keys, String[] values) {
        SaveDataInSharedPreferences(context, keys, values);
    }

    /**
     * Counts the quick tour's showings: returns the count stored under the key and stores it
     * one higher.
     */
    public String getDataInSharedPreferencesForQuickTour(Context context, String key) {
        String count = getDataInSharedPreferences(context, key);
        int shown;
        try {
            shown = count.isEmpty() ? 0 : Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            shown = 0;
        }
        updateDataInSharedPreferences(context, key, String.valueOf(shown + 1));
        return String.valueOf(shown);
    }

    public void putInt(Context context, int value, String key) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putInt(key, value).commit();
        }
    }

    public int getInt(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        Object value = prefs == null ? null : prefs.getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public void removeSharedPref(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().remove(key).commit();
        }
    }

    /**
     * Clears every stored value (the member is signed out). True when the file was written.
     */
    public boolean removeAllSharedPreferences(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs != null && prefs.edit().clear().commit();
    }

    public String getCommunityId() {
        return getDataInSharedPreferences(null, KEY_COMMUNITY_ID);
    }

    // Flags of the home screen.

    public void saveNewHomeOnOffFlag(Context context, int flag) {
        putInt(context, flag, KEY_NEW_HOME);
    }

    public int getNewHomeonOffFlag(Context context) {
        return getInt(context, KEY_NEW_HOME);
    }

    public void savePBannerPromotion(Context context, int shown) {
        putInt(context, shown, KEY_P_BANNER);
    }

    public int getPBannerPromotion(Context context) {
        return getInt(context, KEY_P_BANNER);
    }

    public void saveDate(Context context, String date) {
        updateDataInSharedPreferences(context, KEY_P_BANNER_DATE, date);
    }

    public String getDate(Context context) {
        return getDataInSharedPreferences(context, KEY_P_BANNER_DATE);
    }

    public void saveApplyFilterStatus(Context context, boolean applied) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_APPLY_FILTER, applied).commit();
        }
    }

    public boolean getApplyFilterStatus(Context context) {
        SharedPreferences prefs = prefs(context);
        Object value = prefs == null ? null : prefs.getAll().get(KEY_APPLY_FILTER);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    // Lists.

    private void saveList(Context context, String key, List<?> list) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return;
        }
        if (list == null) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().putString(key, gson.toJson(list)).commit();
        }
    }

    private <T> ArrayList<T> readList(Context context, String key, Type type) {
        String json = getDataInSharedPreferences(context, key);
        if (!json.isEmpty()) {
            try {
                ArrayList<T> list = gson.fromJson(json, type);
                if (list != null) {
                    return list;
                }
            } catch (RuntimeException ignored) {
                // A value that is not a list of this kind reads as no list.
            }
        }
        return new ArrayList<>();
    }

    public void saveRefineMatchArray(Context context, ArrayList<SearchResultsModel.PROFILE> profiles, String key) {
        saveList(context, key, profiles);
    }

    /**
     * The profiles saved under the key, or null when none were saved.
     */
    public ArrayList<SearchResultsModel.PROFILE> getRefineMatchesArray(Context context, String key) {
        if (getDataInSharedPreferences(context, key).isEmpty()) {
            return null;
        }
        return readList(context, key, PROFILE_LIST);
    }

    public void saveSharedPrefStrList(Context context, List<String> list, String key) {
        saveList(context, key, list);
    }

    public List<String> getStrListSharedPref(Context context, String key) {
        return readList(context, key, STRING_LIST);
    }

    public void saveSharedPrefIntList(Context context, List<Integer> list, String key) {
        saveList(context, key, list);
    }

    public List<Integer> getIntListSharedPref(Context context, String key) {
        return readList(context, key, INTEGER_LIST);
    }

    public void filterRefineSaveItems(Context context, ArrayList<RefineSearchCheckBox_ModelClass> items, String key) {
        saveList(context, key, items);
    }

    public ArrayList<RefineSearchCheckBox_ModelClass> filterRefineGetItems(String key) {
        return readList(null, key, CHECK_BOX_LIST);
    }

    // Feature types of the registration and search forms.

    public void saveFeatureTypeValues(Context context, ArrayList<MainObject_FeatureTypes_ModelClass> values) {
        saveList(context, KEY_FEATURE_TYPES, values);
    }

    public ArrayList<MainObject_FeatureTypes_ModelClass> getFeatureTypeValues() {
        return readList(null, KEY_FEATURE_TYPES, FEATURE_TYPE_LIST);
    }

    public void saveCalturalBgs(Context context, ArrayList<MainObject_FeatureTypes_ModelClass> values) {
        saveList(context, KEY_CALTURAL_BGS, values);
    }

    public ArrayList<MainObject_FeatureTypes_ModelClass> getCalturalBgs() {
        return readList(null, KEY_CALTURAL_BGS, FEATURE_TYPE_LIST);
    }

    public void saveCastValues(Context context, ArrayList<MainObject_FeatureTypes_ModelClass> values) {
        saveList(context, KEY_CAST_VALUES, values);
    }

    public ArrayList<MainObject_FeatureTypes_ModelClass> getCastValues() {
        return readList(null, KEY_CAST_VALUES, FEATURE_TYPE_LIST);
    }

    public void saveSubCastValues(Context context, ArrayList<MainObject_FeatureTypes_ModelClass> values) {
        saveList(context, KEY_SUB_CAST_VALUES, values);
    }

    public ArrayList<MainObject_FeatureTypes_ModelClass> getSubCastValues() {
        return readList(null, KEY_SUB_CAST_VALUES, FEATURE_TYPE_LIST);
    }

    public void saveWillingToMarryValues(Context context, ArrayList<MainObject_FeatureTypes_ModelClass> values) {
        saveList(context, KEY_WILLING_TO_MARRY, values);
    }

    public ArrayList<MainObject_FeatureTypes_ModelClass> getWillingToMarryValues() {
        return readList(null, KEY_WILLING_TO_MARRY, FEATURE_TYPE_LIST);
    }

    // Options chosen on the registration and refine-search forms.

    public void saveCasteArrayList(Context context, ArrayList<RefineSearchCheckBox_ModelClass> items) {
        saveList(context, KEY_CASTE_LIST, items);
    }

    public ArrayList<RefineSearchCheckBox_ModelClass> getCasteArrayList() {
        return readList(null, KEY_CASTE_LIST, CHECK_BOX_LIST);
    }

    public void saveSubCasteArrayList(Context context, ArrayList<RefineSearchCheckBox_ModelClass> items) {
        saveList(context, KEY_SUB_CASTE_LIST, items);
    }

    public ArrayList<RefineSearchCheckBox_ModelClass> getSubCasteArrayList() {
        return readList(null, KEY_SUB_CASTE_LIST, CHECK_BOX_LIST);
    }

    public void saveCommunitiesArrayList(Context context, ArrayList<RefineSearchCheckBox_ModelClass> items) {
        saveList(context, KEY_COMMUNITIES, items);
    }

    public ArrayList<RefineSearchCheckBox_ModelClass> getCommunitiesArrayList() {
        return readList(null, KEY_COMMUNITIES, CHECK_BOX_LIST);
    }

    public void saveRCaste(Context context, ArrayList<RefineSearchCheckBox_ModelClass> items) {
        saveList(context, KEY_R_CASTE, items);
    }

    public ArrayList<RefineSearchCheckBox_ModelClass> getRCaste() {
        return readList(null, KEY_R_CASTE, CHECK_BOX_LIST);
    }

    public void saveRSubCaste(Context context, ArrayList<RefineSearchCheckBox_ModelClass> items) {
        saveList(context, KEY_R_SUB_CASTE, items);
    }

    public ArrayList<RefineSearchCheckBox_ModelClass> getRSubCaste() {
        return readList(null, KEY_R_SUB_CASTE, CHECK_BOX_LIST);
    }

    public void saveRDenomination(Context context, ArrayList<RefineSearchCheckBox_ModelClass> items) {
        saveList(context, KEY_R_DENOMINATION, items);
    }

    public ArrayList<RefineSearchCheckBox_ModelClass> getRDenomination() {
        return readList(null, KEY_R_DENOMINATION, CHECK_BOX_LIST);
    }

    public void saveRReligion(Context context, ArrayList<RefineSearchCheckBox_ModelClass> items) {
        saveList(context, KEY_R_RELIGION, items);
    }

    public ArrayList<RefineSearchCheckBox_ModelClass> getRReligion() {
        return readList(null, KEY_R_RELIGION, CHECK_BOX_LIST);
    }

    public void saveStar(Context context, ArrayList<RefineSearchCheckBox_ModelClass> items) {
        saveList(context, KEY_R_STAR, items);
    }

    public ArrayList<RefineSearchCheckBox_ModelClass> getStar() {
        return readList(null, KEY_R_STAR, CHECK_BOX_LIST);
    }

    public void saveRCountry(Context context, ArrayList<RefineSearchCheckBox_ModelClass> items) {
        saveList(context, KEY_R_COUNTRY, items);
    }

    public ArrayList<RefineSearchCheckBox_ModelClass> getRCountry() {
        return readList(null, KEY_R_COUNTRY, CHECK_BOX_LIST);
    }

    public void saveRState(Context context, ArrayList<RefineSearchCheckBox_ModelClass> items) {
        saveList(context, KEY_R_STATE, items);
    }

    public ArrayList<RefineSearchCheckBox_ModelClass> getRState() {
        return readList(null, KEY_R_STATE, CHECK_BOX_LIST);
    }

    public void saveRCity(Context context, ArrayList<RefineSearchCheckBox_ModelClass> items) {
        saveList(context, KEY_R_CITY, items);
    }

    public ArrayList<RefineSearchCheckBox_ModelClass> getRCity() {
        return readList(null, KEY_R_CITY, CHECK_BOX_LIST);
    }

    public void saveRMaritalStatus(Context context, ArrayList<RefineSearchCheckBox_ModelClass> items) {
        saveList(context, KEY_R_MARITAL_STATUS, items);
    }

    public ArrayList<RefineSearchCheckBox_ModelClass> getRMaritalStatus() {
        return readList(null, KEY_R_MARITAL_STATUS, CHECK_BOX_LIST);
    }

    public void saveRMotherTongue(Context context, ArrayList<RefineSearchCheckBox_ModelClass> items) {
        saveList(context, KEY_R_MOTHER_TONGUE, items);
    }

    public ArrayList<RefineSearchCheckBox_ModelClass> getRMotherTongue() {
        return readList(null, KEY_R_MOTHER_TONGUE, CHECK_BOX_LIST);
    }

    public void saveREducation(Context context, ArrayList<List_Items> items) {
        saveList(context, KEY_R_EDUCATION, items);
    }

    public ArrayList<List_Items> getREducation() {
        return readList(null, KEY_R_EDUCATION, LIST_ITEMS);
    }

    public void saveROccupation(Context context, ArrayList<List_Items> items) {
        saveList(context, KEY_R_OCCUPATION, items);
    }

    public ArrayList<List_Items> getROccupation() {
        return readList(null, KEY_R_OCCUPATION, LIST_ITEMS);
    }
}
