package app.horoscope.ui

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Locale

class SearchTextWatcher(
    val editText: EditText,
    val searchListener: HoroscopeRightMenuFragment
) : TextWatcher {
    @SuppressLint("DefaultLocale")
    override fun afterTextChanged(editableString: Editable) {
        // Reads the field itself, not the editable passed in, and lowercases with the default
        // locale.
        val text = editText.text.toString().lowercase(Locale.getDefault())
        // Whitespace-only input triggers no filter; empty input shows the whole list again, and
        // non-blank input is passed untrimmed.
        val textLength = text.trim { it <= ' ' }.length
        if (textLength > 0 || text.isEmpty())
            // adapter must be set before typing starts, or this throws.
            searchListener.adapter!!.filter(text)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
