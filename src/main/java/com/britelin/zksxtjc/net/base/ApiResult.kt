/*
 * Models an API call's state as a sealed result: Success carries data, Error carries an
 * ApiException, and Loading marks an in-flight call.
 */
package com.britelin.zksxtjc.net.base

sealed class ApiResult<out R> {
    data class Success<out T>(val data: T) : ApiResult<T>() {
        override fun toString(): String {
            return "Success(content=$data)"
        }
    }

    data class Error(val exception: ApiException) : ApiResult<Nothing>() {
        override fun toString(): String {
            return "Error(exception=$exception)"
        }
    }

    object Loading : ApiResult<Nothing>()

    /**
     * Success and Error override toString themselves, so this bracketed form is reached only for
     * Loading and prints "Loading".
     */
    override fun toString(): String {
        return when (this) {
            is Loading -> "Loading"
            is Error -> "Error[exception=$exception]"
            is Success<*> -> "Success[data=$data]"
        }
    }
}
