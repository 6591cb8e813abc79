/*
 * Turns a suspend call that returns BaseJson into an ApiResult, either as a Flow or as one value.
 * Header status 0 gives Success with the content, and any other status or thrown exception gives
 * Error holding an ApiException.
 */
package com.britelin.zksxtjc.net.base

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

fun <T> requestAsFlow(block: suspend () -> BaseJson<T>): Flow<ApiResult<T>> {
    return flow {
        // Collectors get Loading before the request starts.
        emit(ApiResult.Loading)
        val json = block()
        if (json.header.status == 0) {
            emit(ApiResult.Success(json.content))
        } else {
            val ex = ApiException(Throwable(json.header.msg), json.header.status)
            emit(ApiResult.Error(ex))
        }
    }.catch { e ->
        val apiEx = ApiException.handleException(e)
        emit(ApiResult.Error(apiEx))
    }

}

suspend fun <T> requestAsResult(block: suspend () -> BaseJson<T>): ApiResult<T> {
    return try {
        val json = block()
        if (json.header.status == 0) {
            ApiResult.Success(json.content)
        } else {
            val ex = ApiException(Throwable(json.header.msg), json.header.status)
            ApiResult.Error(ex)
        }
    } catch (e: Exception) {
        // Cancellation of the caller is passed on, not turned into an Error.
        if (e is CancellationException) throw e
        val apiEx = ApiException.handleException(e)
        ApiResult.Error(apiEx)
    }
}
