/*
 * Pairs a label and display type with a string-to-string ArrayMap of values.
 */
package com.brinora.data.model

import androidx.collection.ArrayMap

class PAPASAMYA {
    var VALUE: ArrayMap<String,String>? = null
    var LABEL: String? = null
    var DISPLAYTYPE : String? = null
}
