package com.brinora.data.model

import c.e.a

/**
 * Every field defaults to null, including VALUE, until it is explicitly assigned.
 */
class LANGUAGE {
    var DISPLAYTYPE: String? = null
    var LABEL: String? = null
    var VALUE: a<String, String>? = null
}
