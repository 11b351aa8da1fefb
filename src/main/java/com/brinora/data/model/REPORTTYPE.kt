package com.brinora.data.model

import c.e.a

/**
 * All three fields start as null and are never set here, so readers must handle null for each one.
 */
class REPORTTYPE {
    var DISPLAYTYPE: String? = null
    var LABEL: String? = null
    var VALUE: a<String, String>? = null
}
