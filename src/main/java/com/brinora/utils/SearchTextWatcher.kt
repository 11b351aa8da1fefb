/*
 * Filters a navigation panel's registration list as the user types in a search field, then moves
 * the list back to its first row.
 */
package com.brinora.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ListView

import app.databinding.ResourceIds

import java.util.Locale

class SearchTextWatcher(private val searchEditText: EditText, private val navigation: CommonRightNavigation) : TextWatcher {
    /**
     * Reads the EditText itself rather than s and lowercases the query with the default locale.
     * searchFlag is reset to 0 on every edit; when no adapter is set, nothing is filtered or
     * scrolled.
     */
    override fun afterTextChanged(s: Editable?) {
        val text = searchEditText.text.toString().lowercase(Locale.getDefault())
        navigation.searchFlag = 0
        navigation.commonRegistrationAdapter?.apply {
            filter(text)
            navigation.view?.findViewById<ListView>(ResourceIds.reg_listView)?.setSelection(0)
        }
    }
    /**
     * Only the after-change callback does any work.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
