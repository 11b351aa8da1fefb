/*
 * Immutable pair saying whether a dialog shows and with which optional message.
 */
package com.brinora.utils

data class DialogHandler(val show: Boolean, val message: String?)
