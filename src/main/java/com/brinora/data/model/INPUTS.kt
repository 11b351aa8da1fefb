/*
 * Groups seven optional input settings; every field starts null and can be assigned independently
 * after construction.
 */
package com.brinora.data.model

class INPUTS {
    var CHARTFORMAT: CHARTFORMAT? = null
    var CHECKKUJADOSHA: CHECKKUJADOSHA? = null
    var DASASANDHI: DASASANDHI? = null
    var LANGUAGE: LANGUAGE? = null
    var METHOD: METHOD? = null
    var PAPASAMYA: PAPASAMYA? = null
    var REPORTTYPE: REPORTTYPE? = null
}
