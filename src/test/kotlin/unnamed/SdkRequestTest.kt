/*
 * Sends requests through ApiClient2, ActionRequests and JsonRequest to a LocalServer that setUp
 * installs as the base URL, queueing one reply before each request. Result records whichever
 * callback fires, and idleUntil drains the main looper until it is done. The cases cover plain
 * success and failure, and a cached request answered from its last good reply when the server
 * returns 503. They also check that JsonRequest separates a server error code inside a 200 reply
 * from an HTTP failure.
 */
package unnamed

import android.app.Application
import com.android.volley.VolleyError
import com.yao.guang.base.net.YGServerError
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkRequestTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = LocalServer()
        AppConfig.init(RuntimeEnvironment.getApplication(), HttpConfig.Builder().setBaseUrl(server.url).build())
    }

    @After
    fun tearDown() = server.close()

    private class Result : ApiContracts.JsonResultCallback {
        var success: JSONObject? = null
        var failed = false
        var failure: JSONObject? = null
        // True once either callback has run. onFailure may pass null, so failure is tracked by its
        // own flag.
        val done get() = success != null || failed

        override fun onSuccess(json: JSONObject?) {
            success = json
        }

        override fun onFailure(json: JSONObject?) {
            failed = true
            failure = json
        }
    }

    @Test
    fun launchRequestGoesToTheConfiguredServerAndEndsInTheRightCallback() {
        server.reply(200, """{"data":"tabs"}""")
        val ok = Result()
        ApiClient2().requestMainTab(ok)
        idleUntil { ok.done }
        assertEquals("tabs", ok.success!!.optString("data"))

        server.reply(500, "")
        val failed = Result()
        ActionRequests().postPayloadByType(JSONObject().put("k", 1), failed)
        idleUntil { failed.done }
        assertTrue(failed.failed)
        // A 500 reply with an empty body reaches onFailure with a null JSON object.
        assertNull(failed.failure)
    }

    @Test
    fun cachedRequestFallsBackToItsLastAnswerWhenTheServerFails() {
        server.reply(200, """{"data":"config-1"}""")
        val first = Result()
        ApiClient2().requestAppConfig(first)
        idleUntil { first.done }

        server.reply(503, "")
        val cached = Result()
        // This is the same request kind as first, now answered with 503. Success must still carry
        // "config-1" from the earlier reply, while postRequestOnly below has no cache to fall back
        // on.
        ApiClient2().requestAppConfig(cached)
        idleUntil { cached.done }
        assertEquals("config-1", cached.success?.optString("data"))

        server.reply(503, "")
        val uncached = Result()
        ActionRequests().postRequestOnly(uncached)
        idleUntil { uncached.done }
        assertTrue(uncached.failed)
    }

    @Test
    fun volleyJsonRequestDeliversDataServerErrorsAndHttpFailures() {
        var data: JSONObject? = null
        var error: VolleyError? = null
        // Both results are reset before each request so the wait and the checks see only this
        // call's outcome.
        fun send() {
            data = null
            error = null
            JsonRequest.newBuilder(RuntimeEnvironment.getApplication())
                .setUrl(server.url)
                .setBody(JSONObject().put("event", "start"))
                .setSuccessCallback { data = it }
                .setErrorCallback { error = it }
                .build()
                .execute()
            idleUntil { data != null || error != null }
        }

        // the protocol's field names are hidden strings, so the server answers under the key ""
        server.reply(200, """{"":{"ok":true}}""")
        send()
        assertTrue(data!!.getBoolean("ok"))

        server.reply(200, """{"":7}""")
        send()
        // A 200 reply holding a number instead of an object becomes a YGServerError carrying that
        // number, 7.
        assertEquals(7, (error as YGServerError).errorCode)

        server.reply(500, "")
        send()
        assertTrue(error != null && error !is YGServerError)
    }
}
