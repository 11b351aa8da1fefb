/*
 * Mutable holder of a display type, a label and a string-to-string ArrayMap, all initially null.
 */
package com.brinora.data.model

import androidx.collection.ArrayMap

class CHARTFORMAT {

    var DISPLAYTYPE: String?=null

    var VALUE: ArrayMap<String, String>?=null

    var LABEL:String?=null


}
