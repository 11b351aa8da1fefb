/*
 * Immutable value grouping four badge records, each required and non-null.
 */
package com.brinora.data.model

data class BADGES(
        val CONTACT: CONTACT,
        val IDENTITY: IDENTITY,
        val PROFESSIONAL: PROFESSIONAL,
        val PROFILE: PROFILE
)
