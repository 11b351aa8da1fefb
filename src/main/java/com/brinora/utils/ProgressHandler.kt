/*
 * Pairs a show/hide flag with an integer message for progress updates.
 */
package com.brinora.utils

data class ProgressHandler(val ShowHide: Boolean, val Message: Int)
