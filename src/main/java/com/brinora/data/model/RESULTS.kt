/*
 * Immutable record of four non-null strings, with data-class equality and copy.
 */
package com.brinora.data.model

data class RESULTS(
    val NAME: String,
    val MATRIID: String,
    val PASSWORD: String,
    val TITLE: String
)
