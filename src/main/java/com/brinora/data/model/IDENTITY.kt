/*
 * Holds one identity record as seven mutable strings: front and back side values, category,
 * status, substatus, title and subtitle.
 */
package com.brinora.data.model

data class IDENTITY(var IDENTITYFRONTSIDE : String,
                    var IDENTITYBACKSIDE : String,
                    var IDENTITYCATEGORY : String,
                    var IDENTITYSTATUS : String,
                    var IDENTITYTITLE : String,
                    var IDENTITYSUBTITLE : String,
                    var IDENTITYSUBSTATUS : String)
