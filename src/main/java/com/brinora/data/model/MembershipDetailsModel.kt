/*
 * Immutable membership summary with non-null fields: response code, error text, remaining validity
 * period and numbers left, all strings.
 */
package com.brinora.data.model

data class MembershipDetailsModel(
    val RESPONSECODE: String,
    val ERRORDESC: String,
    val MEMBERSHIPDETAILS: Membershipdetails,
    val MOBILENUMBECOUNT: Mobilenumbercount
) {
    data class Membershipdetails(
        val REMAININGVALIDITYPERIOD: String
    )
    data class Mobilenumbercount(
        val NUMBERSLEFT: String
    )
}
