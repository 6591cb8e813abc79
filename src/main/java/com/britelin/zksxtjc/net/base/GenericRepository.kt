/*
 * Stores one call on the ApiService so callers can run it through makeApiCall with a result type
 * they choose.
 */
package com.britelin.zksxtjc.net.base

import api.ApiService

class GenericRepository(
    private val apiCall: suspend (ApiService) -> BaseResponse<*>,
) : BaseRepository() {
    fun <T> executeApiCall(onResult: (Result<T?>) -> Unit) {
        makeApiCall({ apiCall(config) as BaseResponse<T> }, onResult)
    }
}
