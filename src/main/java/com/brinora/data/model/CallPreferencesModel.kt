/*
 * Mutable holder for titles, confirmation text, response status and a selected option index.
 */
package com.brinora.data.model

class CallPreferencesModel {
    var CONFIRMTITLE: String? = null

    var TITLE: String? = null

    var CONFIRMCONTENT: String? = null

    /**
     * Starts as an empty map rather than null and keeps entries in insertion order.
     */
    var DONTCALL: LinkedHashMap<Int, String>? = LinkedHashMap()
    var RESPONSECODE: String? = null

    var ERRORDESC: String? = null

    var OPTIONSELECTED: Int = 0

}
