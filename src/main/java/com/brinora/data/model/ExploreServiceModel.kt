/*
 * Immutable response shape: a response code, an error description, and a Results wrapper holding
 * an ArrayList of Explore entries.
 */
package com.brinora.data.model

data class ExploreServiceModel(
    val RESPONSECODE: String,
    val ERRORDESC: String,
    val RESULTS: Results
){
    data class Results(
        val EXPLORE: ArrayList<Explore>
    )
    data class Explore(
        val ID: String,
        val TITLE: String,
        val ICON: String,
        val URL: String,
        val WEBVIEW: String
    )
}
