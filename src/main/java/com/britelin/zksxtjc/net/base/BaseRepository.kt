/*
 * Runs a suspend API call on the IO dispatcher and passes its outcome as a Kotlin Result to a
 * callback on the main dispatcher; subclasses use the shared ApiService from ApiDefaults.
 */
package com.britelin.zksxtjc.net.base

import api.ApiService
import client.ApiDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseRepository {
    val config: ApiService = ApiDefaults.defaultConfig

    fun <T> makeApiCall(
        call: suspend () -> BaseResponse<T>,
        onResult: (Result<T?>) -> Unit
    ) {
        // Run the call off the main thread, deliver the result on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            try {
                var response = call()

                withContext(Dispatchers.Main) {
                    // Success wraps only response.data and no status is checked here, so a null
                    // data still arrives as success.
                    onResult(Result.success(response.data))
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onResult(Result.failure(e))
                }
            }
        }
    }
}
