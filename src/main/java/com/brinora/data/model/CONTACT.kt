/*
 * Both fields are var, so equals and hashCode change whenever either string is reassigned.
 */
package com.brinora.data.model

data class CONTACT(
        var CONTACTSTATUS: String,
        var CONTACTVERIFIED: String
)
