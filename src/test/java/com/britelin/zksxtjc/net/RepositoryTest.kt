/*
 * Runs the real repositories against a local MockWebServer and checks both the HTTP request they
 * send and the result handed to their callback. Before each test the base URL is pointed at the
 * server. await blocks the test thread until the callback fires and checks that the callback runs
 * on the main looper.
 */
package com.britelin.zksxtjc.net

import android.os.Looper
import client.ApiDefaults
import com.britelin.zksxtjc.idleUntil
import com.britelin.zksxtjc.net.base.GenericRepository
import com.britelin.zksxtjc.net.bean.LoginBean
import com.britelin.zksxtjc.net.respository.UserRepository
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {

    /**
     * A fresh server for each test instance; JUnit builds one instance per test method, so start
     * and shutdown pair up.
     */
    private val server = MockWebServer()
    private val credentials = mapOf("phone" to "13800000000", "password" to "secret")

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.start()
        // Must run after start, since url needs the bound port.
        ApiDefaults.baseUrl = server.url("/").toString()
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Queues one response whose data holds a token; each queued response answers one request.
     */
    private fun answerToken() = server.enqueue(
        MockResponse().setBody("""{"msg":"ok","data":{"token":"tk-1"},"tip":"","version":"1","request_id":"r1"}""")
    )

    /**
     * Hands the callback to start, then pumps the main looper until a result arrives. If none
     * arrives, idleUntil returns false and the assertTrue fails.
     */
    private fun <T> await(start: ((Result<T?>) -> Unit) -> Unit): Result<T?> {
        var result: Result<T?>? = null
        start {
            assertSame(Looper.getMainLooper(), Looper.myLooper())
            result = it
        }
        assertTrue(idleUntil { result != null })
        return result!!
    }

    @Test
    fun loginPostsTheCredentialsAndDeliversTheToken() {
        answerToken()

        val result = await<LoginBean> { UserRepository().loginUser(credentials, it) }

        assertEquals("tk-1", result.getOrThrow()!!.token)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/user/login", request.path)
        // Only the credentials map is sent, serialized in insertion order as a JSON object body.
        assertEquals("""{"phone":"13800000000","password":"secret"}""", request.body.readUtf8())
    }

    @Test
    fun aServerErrorDeliversAFailure() {
        server.enqueue(MockResponse().setResponseCode(500))

        val result = await<LoginBean> { UserRepository().loginUser(credentials, it) }

        // A 500 status arrives as a failure that wraps an HttpException with that code.
        assertEquals(500, (result.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun genericRepositoryRunsTheGivenCall() {
        answerToken()

        // The lambda picks which API method to call; the same login endpoint gives the same token.
        val result = await<LoginBean> { GenericRepository({ api -> api.login(credentials) }).executeApiCall(it) }

        assertEquals("tk-1", result.getOrThrow()!!.token)
    }
}
