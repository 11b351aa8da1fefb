/*
 * Bundles nine mutable strings into one value whose generated equals, hashCode and copy cover
 * every field.
 */
package com.brinora.data.model

data class PROFESSIONAL(
    var PROFESSTITLE: String,
    var PROFESSSUBTITLE: String,
    var PROFESSSTATUS: String,
    var PROFESSEDUCATIONSHOW: String,
    var PROFESSSALARYSHOW: String,
    var PROFESSSHOWSUBTITLE: String,
    var PROFESSSHOWSTATUS: String,
    var EDUCATIONSTATUS: String,
    var OCCUPATIONSTATUS: String
)
