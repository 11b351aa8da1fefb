/*
 * Holds value lists for profile attributes, one per field, each as a nullable insertion-ordered
 * map from String to String. The class has no logic, so whoever builds an instance fills the maps,
 * and every reader gets the entries in the order they were put.
 */
package com.brinora.utils

class MappingParser {
    /**
     * Each map is null until assigned, so callers must handle null for any list that was never
     * filled. A null map is different from an empty one, which was assigned but has no entries.
     */
    var NOOFCHILDREN : LinkedHashMap<String, String>? = null
    var NOOFCHILDRENLIVINGTSTAUS : LinkedHashMap<String, String>? = null
    var RESIDENTSTATUS : LinkedHashMap<String, String>? = null
    var ETHNICITY :LinkedHashMap<String, String>? = null
    var COMMUNITY :LinkedHashMap<String, String>? = null
    var RELIGIOUSVALUE :LinkedHashMap<String, String>? = null
    var FAMILYTYPE :LinkedHashMap<String, String>? = null
    var FAMILYSTATS :LinkedHashMap<String, String>? = null
    var NOOFBROTHERSSISTERS :LinkedHashMap<String, String>? = null
    var NOOFBROTHERSSISTERSMARRIED :LinkedHashMap<String, String>? = null
    var EMPLOYEDIN :LinkedHashMap<String, String>? = null
    var CURRENCYTYPE :LinkedHashMap<String, String>? = null
    var LANGUAGEKNOWN :LinkedHashMap<String, String>? = null
    var HEIGHTLIST :LinkedHashMap<String, String>? = null
    var PHYSICALSTATUS :LinkedHashMap<String, String>? = null
    var BODYTYPE :LinkedHashMap<String, String>? = null
    var COMPLEXION :LinkedHashMap<String, String>? = null
    var KGLIST :LinkedHashMap<String, String>? = null
    var EATINGHABITS :LinkedHashMap<String, String>? = null
    var DRINKINGHABITS :LinkedHashMap<String, String>? = null
    var SMOKINGHABITS :LinkedHashMap<String, String>? = null
    var RAASI :LinkedHashMap<String, String>? = null
    var STAR :LinkedHashMap<String, String>? = null
    var DOSHAM :LinkedHashMap<String, String>? = null
    var COUNTRYCODE :LinkedHashMap<String, String>? = null
    var READQURAN :LinkedHashMap<String, String>? = null
    var MARITALSTATUS :LinkedHashMap<String, String>? = null

}
