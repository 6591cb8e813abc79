/*
 * handleException turns any Throwable into an ApiException: existing ones pass through,
 * HttpException keeps its status code, parse, timeout and other IO failures map to the constants
 * below, and anything else maps to UNKNOWN.
 */
package com.britelin.zksxtjc.net.base

import com.google.gson.JsonParseException
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * A failed request: code is the server's status, the HTTP code, or one of the codes below.
 */
class ApiException(throwable: Throwable, val code: Int) : Exception(throwable.message, throwable) {

    override fun toString(): String = "ApiException(code=$code, message=$message)"

    companion object {
        const val UNKNOWN = 1000
        const val PARSE_ERROR = 1001
        const val NETWORK_ERROR = 1002
        const val TIMEOUT_ERROR = 1003

        /**
         * SocketTimeoutException is an IOException, so its branch must come before the IOException
         * one to give TIMEOUT_ERROR rather than NETWORK_ERROR.
         */
        fun handleException(e: Throwable): ApiException = when (e) {
            is ApiException -> e
            is HttpException -> ApiException(e, e.code())
            is JsonParseException -> ApiException(e, PARSE_ERROR)
            is SocketTimeoutException -> ApiException(e, TIMEOUT_ERROR)
            is IOException -> ApiException(e, NETWORK_ERROR)
            else -> ApiException(e, UNKNOWN)
        }
    }
}
