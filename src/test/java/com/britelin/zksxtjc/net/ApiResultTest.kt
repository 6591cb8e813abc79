/*
 * Exercises the request wrappers that turn a suspending call returning BaseJson into ApiResult
 * values. requestAsFlow emits Loading and then one Success or Error. requestAsResult returns only
 * the final value. ApiException.handleException maps thrown exceptions to codes. As the tests
 * show, a nonzero header code counts as a refusal, and its code and message become the Error.
 */
package com.britelin.zksxtjc.net

import com.britelin.zksxtjc.net.base.ApiException
import com.britelin.zksxtjc.net.base.ApiResult
import com.britelin.zksxtjc.net.base.BaseJson
import com.britelin.zksxtjc.net.base.Header
import com.britelin.zksxtjc.net.base.dataOr
import com.britelin.zksxtjc.net.base.hasData
import com.britelin.zksxtjc.net.base.requestAsFlow
import com.britelin.zksxtjc.net.base.requestAsResult
import com.google.gson.JsonParseException
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ApiResultTest {

    /**
     * Three canned calls: a success with code 0, a refusal with code 3 and empty data, and a call
     * that throws a timeout.
     */
    private val ok: suspend () -> BaseJson<String> = { BaseJson(Header("ok", 0), "content") }
    private val refused: suspend () -> BaseJson<String> = { BaseJson(Header("no such user", 3), "") }
    private val timedOut: suspend () -> BaseJson<String> = { throw SocketTimeoutException("slow") }

    /**
     * Casts to Error, so the test fails with ClassCastException if the result is a Success or
     * Loading.
     */
    private fun ApiResult<*>.error() = (this as ApiResult.Error).exception

    @Test
    fun flowEmitsLoadingThenOneResult() = runBlocking {
        assertEquals(listOf(ApiResult.Loading, ApiResult.Success("content")), requestAsFlow(ok).toList())

        val refusedResults = requestAsFlow(refused).toList()
        assertEquals(ApiResult.Loading, refusedResults[0])
        // The header's code and message carry through unchanged into the exception.
        assertEquals(3, refusedResults[1].error().code)
        assertEquals("no such user", refusedResults[1].error().message)
        // Exactly two emissions: nothing follows the error.
        assertEquals(2, refusedResults.size)

        val thrown = requestAsFlow(timedOut).toList()
        assertEquals(ApiResult.Loading, thrown[0])
        // A SocketTimeoutException maps to TIMEOUT_ERROR rather than to the general network code.
        assertEquals(ApiException.TIMEOUT_ERROR, thrown[1].error().code)
    }

    @Test
    fun resultGivesOneResultWithoutLoading() = runBlocking {
        assertEquals(ApiResult.Success("content"), requestAsResult(ok))
        assertEquals(3, requestAsResult(refused).error().code)
        assertEquals("no such user", requestAsResult(refused).error().message)
        // The thrown exception's own message survives into the Error.
        assertEquals("slow", requestAsResult(timedOut).error().message)
    }

    @Test
    fun handleExceptionTellsTheKindOfFailure() {
        // An HttpException keeps its HTTP status, here 404, as the code.
        val http = HttpException(Response.error<Any>(404, "".toResponseBody()))
        assertEquals(404, ApiException.handleException(http).code)
        assertEquals(ApiException.PARSE_ERROR, ApiException.handleException(JsonParseException("bad")).code)
        // An IOException that is not a timeout counts as a network error; anything unrecognised
        // falls to UNKNOWN.
        assertEquals(ApiException.NETWORK_ERROR, ApiException.handleException(IOException("down")).code)
        assertEquals(ApiException.UNKNOWN, ApiException.handleException(RuntimeException("odd")).code)
        assertEquals("down", ApiException.handleException(IOException("down")).message)
    }

    @Test
    fun hasDataAndDataOr() {
        assertTrue(ApiResult.Success("x").hasData())
        // A Success with null data counts as having no data, just like Loading.
        assertFalse(ApiResult.Success(null).hasData())
        assertFalse(ApiResult.Loading.hasData())
        assertEquals("x", ApiResult.Success("x").dataOr("d"))
        assertEquals("d", ApiResult.Success<String?>(null).dataOr("d"))
        // An Error yields the default.
        assertEquals("d", (ApiResult.Error(ApiException(Throwable("e"), 1)) as ApiResult<String>).dataOr("d"))
    }
}
