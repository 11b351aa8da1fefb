/*
 * Mutable holder; all three properties start null, and VALUE maps strings to strings.
 */
package com.brinora.data.model

import androidx.collection.ArrayMap

class REPORTTYPE {
    var DISPLAYTYPE: String? = null
    var LABEL: String? = null
    var VALUE: ArrayMap<String, String>? = null
}
