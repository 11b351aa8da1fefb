/*
 * Four lateinit strings for a login OTP response; reading one before assignment throws.
 */
package com.brinora.data.model

class LoginOTPMODEL {
    lateinit var INACTIVE: String
    lateinit var RESPONSECODE: String
    lateinit var ERRORDESC: String
    lateinit var ENCRYPTMOBILE : String
}
