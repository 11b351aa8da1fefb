package com.brinora.data.database

import android.content.Context
import android.content.SharedPreferences
import android.util.ArrayMap

import com.brinora.utils.Constants

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Wraps one private preferences file, plus a second install-date file that exists only after
 * initAppInstallSp.
 */
class SharedPreferenceDataNew (
        val context:Context
) {
    private var pref_file_sharedpref: SharedPreferences
    private var pref_file_editor : SharedPreferences.Editor
    private lateinit var  pref_file_sharedpref_install:SharedPreferences
    private lateinit var pref_file_editor_install : SharedPreferences.Editor

    companion object {
        /**
         * The preferences file of the given context, as a SharedPreferenceDataNew.
         */
        @JvmStatic
        fun sharedDataContextFile(context: Context?): SharedPreferenceDataNew = SharedPreferenceDataNew(context!!)
    }

    init{
        pref_file_sharedpref = context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, Context.MODE_PRIVATE)
        pref_file_editor = pref_file_sharedpref.edit()
    }

    fun clear_pref_file_value() {
        pref_file_editor.clear().apply()
    }
    fun deletePref_file_value (key: String) {
        if (pref_file_sharedpref.contains(key)) {
            pref_file_editor.remove(key).commit()
        }
    }
    /*Saving method*/
    fun savePref_file_array(key: ArrayList<String>, value: ArrayList<Any>) {
        // Iterates over value's indices, so key must be at least as long as value; extra keys are
        // ignored.
        for (index in value.indices) {
            savePref_file_value(key[index], value[index])
        }
    }
    fun savePref_file_value(key: String, value: Any) {
        // Removing first lets a key change type, since the put below may store a different type
        // under it.
        deletePref_file_value(key)
        when(value) {
            is Boolean -> pref_file_editor.putBoolean(key, value)
            is Int -> pref_file_editor.putInt(key, value)
            is Float -> pref_file_editor.putFloat(key, value)
            is Long -> pref_file_editor.putLong(key, value)
            is String -> pref_file_editor.putString(key, value)
            is ArrayList<*>,is Map<*, *>->
            {
                // Collections are stored as JSON strings
                val json = Gson().toJson(value)
                pref_file_editor.putString(key, json)
            }
        }
        // Values of any unlisted type are skipped, but the earlier removal still commits, so the
        // key ends up deleted.
        pref_file_editor.commit()
    }
    fun getPref_file_value(key: String,defaultValue:Any): Any {
        return pref_file_sharedpref.all[key] ?:defaultValue
    }

    fun getPref_file_listVal(key: String): Any? {
        // A missing key becomes the text "null", which Gson parses to null rather than throwing.
        val json=pref_file_sharedpref.all[key].toString()
        return Gson().fromJson<java.util.ArrayList<*>>(json, object : TypeToken<java.util.ArrayList<*>>() {

        }.type)
    }

    /**
     * Must run before installDate or getPref_installed_Date, or the lateinit fields throw on
     * access.
     */
    fun initAppInstallSp(){
         pref_file_sharedpref_install = context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME+Constants.INSTALLED_DATE, Context.MODE_PRIVATE)
        pref_file_editor_install = pref_file_sharedpref_install.edit()
    }
    fun installDate(date:String){
        pref_file_editor_install.putString(Constants.INSTALLED_DATE,date)
        pref_file_editor_install.commit()

    }
    fun getPref_installed_Date(): Any? {
        return pref_file_sharedpref_install.all[Constants.INSTALLED_DATE]
    }
    /**
     * Reads a value written as JSON by savePref_file_value, for example a Map.
     */
    fun getPref_file_ArrayMapVal(key: String): Any? {
        val json=pref_file_sharedpref.all[key].toString()
        return Gson().fromJson<ArrayMap<*,*>>(json, object : TypeToken<ArrayMap<*,*>>() {

        }.type)
    }
    fun getPref_file_value(key: String): Any? {
        return pref_file_sharedpref.all[key]
    }
}
