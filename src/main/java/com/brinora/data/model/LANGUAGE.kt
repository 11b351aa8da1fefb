/*
 * Nullable language option: display type, label and a string-to-string value map.
 */
package com.brinora.data.model

import androidx.collection.ArrayMap

class LANGUAGE {
    var DISPLAYTYPE: String? = null
    var LABEL: String? = null
    var VALUE: ArrayMap<String, String>? = null
}
