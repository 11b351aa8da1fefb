/*
 * Immutable record of three strings, nested in WCSM_SUBMIT_MODEL as its SHOWPOPUP field.
 */
package com.brinora.data.model

data class SHOWPOPUP(
    val WCSMTITLE: String,
    val WCSMMESSGAE: String,
    val NOTUPDATEDFIELDS: String
)
