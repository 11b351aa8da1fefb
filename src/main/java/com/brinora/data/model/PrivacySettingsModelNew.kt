/*
 * Wraps a list of privacy entries whose fields all have defaults, so an entry can start empty and
 * be set afterwards.
 */
package com.brinora.data.model

import com.palmatrimony.R

import java.util.ArrayList

/**
 * The default argument gives each instance its own new list.
 */
data class PrivacySettingsModelNew(var PRIVACYDETAILS : ArrayList<PrivacyDetails> = ArrayList()) {
    class PrivacyDetails {
        var checkPrivacy : String = ""
        var LISTTEXT : Int = 0
        var RECOMMENDTEXT : Int = 0
        var VIEWLISTVISIBLE : Boolean = true
        var ACCESSTEXT : Int = 0
        var ShowVisibility : Boolean = true
        var TITLE : Int = 0
        var Tags : String = ""
        var Image : Int = R.drawable.privacy_settings
    }
}
