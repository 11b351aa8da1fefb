package com.brinora.data.model

import androidx.collection.ArrayMap

/**
 * The dasa sandhi option of an astro match: same shape as PAPASAMYA (label, display type and the
 * choices as a string map).
 */
class DASASANDHI {
    var VALUE: ArrayMap<String, String>? = null
    var LABEL: String? = null
    var DISPLAYTYPE: String? = null
}
