package com.brinora.data.model

import c.e.a

/**
 * Same shape as LANGUAGE; every field stays null until it is assigned.
 */
class METHOD {
    var DISPLAYTYPE: String? = null
    var LABEL: String? = null
    var VALUE: a<String, String>? = null
}
