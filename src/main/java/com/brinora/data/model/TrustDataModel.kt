/*
 * Immutable record holding RESPONSECODE, ERRORDESC, a BADGES value, LEVELS and GESTUREIMGURL.
 */
package com.brinora.data.model

data class TrustDataModel(
    val RESPONSECODE: String,
    val ERRORDESC: String,
    val BADGES: BADGES,
    val LEVELS: String,
    val GESTUREIMGURL: String
)
