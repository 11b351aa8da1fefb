package com.brinora.utils

/**
 * Pairs a request type with an error payload of any type.
 */
data class ErrorHandler(val ReqType: Int, val Error: Any)
