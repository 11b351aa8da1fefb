/*
 * Immutable record pairing RESPONSECODE and ERRORDESC strings with one nested SHOWPOPUP.
 */
package com.brinora.data.model

data class WCSM_SUBMIT_MODEL(
    val RESPONSECODE: String,
    val ERRORDESC: String,
    val SHOWPOPUP: SHOWPOPUP
)
