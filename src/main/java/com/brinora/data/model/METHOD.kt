/*
 * Same nullable shape as LANGUAGE: display type, label and string-to-string value map.
 */
package com.brinora.data.model

import androidx.collection.ArrayMap

class METHOD {
    var DISPLAYTYPE: String? = null
    var LABEL: String? = null
    var VALUE: ArrayMap<String, String>? = null
}
