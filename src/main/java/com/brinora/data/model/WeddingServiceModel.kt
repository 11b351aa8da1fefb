/*
 * Record holding RESPONSECODE, ERRORDESC and a mutable list of Services entries, where only URL
 * can be reassigned.
 */
package com.brinora.data.model

data class WeddingServiceModel(
    val RESPONSECODE: String,
    val ERRORDESC: String,
    val SERVICES: ArrayList<Services>
) {
    data class Services(val ID: String, val NAME: String, val IMAGE672X240: String, var URL: String)
}
