/*
 * Immutable value pairing a list of RESULTS entries with a non-null response code and error text.
 */
package com.brinora.data.model

data class BmLoginModel(
        val RESULTS: ArrayList<RESULTS>,
        val RESPONSECODE: String,
        val ERRORDESC: String
)
