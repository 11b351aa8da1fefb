/*
 * Immutable row with view type, icon, description, button and position; hint defaults to
 * R.string.empty and value to an empty string.
 */
package com.brinora.data.model

import com.palmatrimony.R

data class PCSModel(
    val viewType: String,
    val icon: Int,
    val desc: Int,
    val isEditable: Boolean,
    val buttonContent:Int,
    val position:Int,
    val hint:Int = R.string.empty,
    val value:String = ""
)
