/*
 * Checks that TCSignHelper.buildAuthorization throws NoSuchAlgorithmException instead of returning
 * an authorization. Its inputs are a fixed millisecond timestamp, an id, a key, a service name and
 * a JSON body signed with content-type and host headers.
 */
package com.brimelor.base.tc

import android.app.Application
import java.security.NoSuchAlgorithmException
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TCSignHelperTest {

    @Test
    fun signingAFixedRequestStopsAtTheHiddenDigestName() {
        val info = SignRequestInfo(
            signedHeadersList = arrayListOf(Pair("content-type", "application/json"), Pair("host", "example")),
            requestBodyStr = "{\"Image\":\"AAAA\",\"MaxFaceNum\":5,\"MinFaceSize\":34}"
        )
        // the digest algorithm's name is a hidden string (TCSignHelper.kt:67), so no signature can be made
        assertThrows(NoSuchAlgorithmException::class.java) {
            // Every input is fixed, so the same exception is expected on every run, whatever the
            // clock says.
            TCSignHelper.buildAuthorization(1700000000000L, "id", "key", info, "iai")
        }
    }
}
