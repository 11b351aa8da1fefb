package com.brinora.utils

/**
 * Pairs a request type with an error payload of any type.
 */
data class ErrorHandler(@get:JvmName("getReqTypeValue") val ReqType: Int, @get:JvmName("getErrorValue") val Error: Any) {
    /** The payload; Java and Kotlin callers both read it as getError(). */
    fun getError(): Any = Error

    /** The request type; Java and Kotlin callers both read it as getReqType(). */
    fun getReqType(): Int = ReqType
}
