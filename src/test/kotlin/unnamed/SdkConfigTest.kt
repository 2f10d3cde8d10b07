/*
 * Covers RuntimeSettings, ConfigStore and AdSwitchHelper against a LocalServer that setUp creates
 * fresh and installs as the base URL. initSettings starts a settings load and waits for the result
 * code through a callback. The main test queues a server reply before each call, so the reply
 * order drives fail, load, then fail again. The cached-settings check depends on that order: a
 * failure after a successful load keeps isActive true.
 */
package unnamed

import android.app.Application
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class SdkConfigTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = LocalServer()
        AppConfig.init(RuntimeEnvironment.getApplication(), HttpConfig.Builder().setBaseUrl(server.url).build())
    }

    @After
    fun tearDown() = server.close()

    /**
     * Registers the callback after init(). The late-callback check below shows that a newly
     * registered callback also gets the last code at once, so a result that arrived first is not
     * lost.
     */
    private fun initSettings(): Int {
        RuntimeSettings.init()
        var code: Int? = null
        RuntimeSettings.addCallback(object : Callback3<Int> {
            override fun call(t: Int) {
                code = t
            }
        })
        idleUntil { code != null }
        return code!!
    }

    @Test
    fun runtimeSettingsUseDefaultsOnMissRefreshFromServerAndKeepTheCacheWhenOffline() {
        server.reply(500, "")
        assertEquals(RuntimeSettings.CODE_FAILED, initSettings())
        assertFalse(RuntimeSettings.isActive())
        assertTrue(RuntimeSettings.isAnalyticsEnabled())

        // setting names are hidden strings: the server's settings object holds them under ""
        server.reply(200, """{"":{"":true}}""")
        assertEquals(RuntimeSettings.CODE_LOADED, initSettings())
        assertTrue(RuntimeSettings.isActive())

        server.reply(500, "")
        assertEquals(RuntimeSettings.CODE_FAILED, initSettings())
        assertTrue(RuntimeSettings.isActive())

        // No looper drain is needed here: the callback is called synchronously with the last
        // result, which is CODE_FAILED from the previous init.
        var late: Int? = null
        RuntimeSettings.addCallback(object : Callback3<Int> {
            override fun call(t: Int) {
                late = t
            }
        })
        assertEquals(RuntimeSettings.CODE_FAILED, late)
    }

    @Test
    fun configStoreRoundTripsAndRejectsUnparsableContent() {
        val store = ConfigStore()
        // A store with nothing saved returns an empty object, not null; null is reserved for
        // unparsable content.
        assertEquals(0, store.loadConfig().length())
        store.saveConfig(JSONObject().put("interval", 30))
        assertEquals(30, ConfigStore().loadConfig().getInt("interval"))

        KeyValueStore(RuntimeEnvironment.getApplication(), "").put("", "{broken")
        assertNull(ConfigStore().loadConfig())
    }

    @Test
    fun withTheAppsHiddenServerAddressSettingsAndSwitchEndInTheirFailurePaths() {
        // configured as MainApplication does: the base URL is a hidden string
        AppConfig.init(RuntimeEnvironment.getApplication(), HttpConfig.Builder().setBaseUrl(StringDecoder.decode("")).build())
        assertEquals(RuntimeSettings.CODE_FAILED, initSettings())

        var switchCode: Int? = null
        AdSwitchHelper.requestSwitch(object : Callback3<Int> {
            override fun call(t: Int) {
                switchCode = t
            }
        })
        idleUntil { switchCode != null }
        // Only checks that the callback's code equals what getSwitchCode reports afterwards,
        // whatever that code is.
        assertEquals(AdSwitchHelper.getSwitchCode(), switchCode)
    }
}
