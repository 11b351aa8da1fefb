/*
 * Holds a member's membership state as mutable, nullable properties: response code and error text,
 * SMS and mobile-number counts, add-on packs, plan details and a higher-pack upgrade offer, with
 * each nested class grouping one part. Flags and counts start at 0 and other fields at null, so
 * readers must handle unset values.
 */
package com.brinora.data.model

import java.util.ArrayList
import java.util.LinkedHashMap

class MemberShipDetailModel {
    var RESPONSECODE: String? = null
    var ERRORDESC: String? = null
    var PAYMENTASSISTANCE: String? = null
    var SMSNUMBECOUNT: SMSINFO? = null
    var SETPHOTOSTATUS: String? = null
    var MOBILENUMBECOUNT: MOBILEINFO? = null
    /**
     * Int? starting at 0, so an unset flag reads as 0, but null can still be assigned.
     */
    var ADDONPACKFLAG: Int? = 0
    /**
     * Keyed by String; a LinkedHashMap iterates add-ons in the order they were inserted.
     */
    var ADDONPACKDET: LinkedHashMap<String, ADDONINFO>? = null
    var MEMBERSHIPDETAILS: MEMBERINFO? = null
    var HIGHERPACKUPGRADE: PACKINFO? = null
    /**
     * These counts are kept as strings, unlike the Int counts inside SMSINFO and MOBILEINFO.
     */
    var AMNUMBERSLEFT: String? = null
    var AMTOTALMATCHNO: String? = null
    var PHEXPIRYDATE: String? = null
    var PHSTARTDATE: String? = null
    //Addon
    var PHADDONFLAG: Int? = 0
    var AMADDONFLAG : Int? = 0

    class SMSINFO {
        var TOTALSMSNOS: Int? = 0
        var SMSLEFT: Int? = 0

    }
    class MOBILEINFO {
        var TOTALPHONENOS: Int? = 0
        var NUMBERSLEFT: Int? = 0

    }
    class ADDONINFO {
        var PRODUCT_ID: String? = null
        var ADDONREFID: Int? = 0
        var COUNT: String? = null

        var ADDONDESC: ArrayList<String>? = null

        var NAME: String? = null

        var VALIDMONTHS: String? = null

        var VALIDDAYS: String? = null
    }
    class MEMBERINFO{
        var MEMBERSHIPTYPE: String? = null

        var MATRIMONYID: String? = null

        var LASTRENEWED: String? =null

        var PACKAGEBENEFITS: ArrayList<String>? = null

        var ARGAINTITLE:String? = null
        var ARBENEFITSTITLE:String? = null
        var ARGAINDESC:String? = null

        var REMAININGVALIDITYPERIOD: String? = null

        var PACKAGEMONTHS: String? = null

        var MEMBERSHIPEXPIREON: String? = null

        var AUTORENEW: Int? = 0
        var AUTORENEWFLAG: Int? = 0

        var AUTORENEWDESC: String? = null

        var AUTORENEWDESC1: String? = null

        var AUTORENEWPOPUPDESC: String? = null

        var AUTORENEWPOPUPDESC1: String? = null

        var PRODUCTID: String? = null
    }

    class PACKINFO{

        var HIGHERPACKENABLE: Int? = 0

        /**
         * The higher pack's product id is an Int here, while MEMBERINFO.PRODUCTID is a String.
         */
        var HIGHERPACKPRODUCTID: Int? = 0

        var OLDPRDPURCHASEAMOUNT: String? = null
    }

}
