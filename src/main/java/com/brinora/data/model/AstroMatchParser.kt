/*
 * Mutable holder for inputs, a count, error text and a response code, all nullable and starting
 * null.
 */
package com.brinora.data.model

class AstroMatchParser {
    var INPUTS: INPUTS? = null

    var COUNT: String? = null

    var ERRORDESC: String? = null

    var RESPONSECODE: String? = null
}
