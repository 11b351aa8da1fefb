/*
 * Same nullable shape as CHARTFORMAT: a display type, a label and an ArrayMap of string values.
 */
package com.brinora.data.model

import androidx.collection.ArrayMap

class CHECKKUJADOSHA {

    var DISPLAYTYPE: String?=null

    var VALUE: ArrayMap<String, String>?=null

    var LABEL:String?=null


}
