/*
 * Holds a request type, an optional Retrofit response, a response type and an error string.
 */
package com.brinora.utils

import retrofit2.Response

class CommonResult (
        var reqType: Int,
        var response: Response<*>?,
        var responseType: Int,
        var error: String
)
