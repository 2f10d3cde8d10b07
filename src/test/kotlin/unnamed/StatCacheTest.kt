package unnamed

import android.app.Application
import android.database.sqlite.SQLiteException
import com.yao.guang.statistics.cache.repository.Stat
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatCacheTest {

    @Before
    fun setUp() {
        StatDatabase.getDatabase() // built on the main thread, where the app starts it
    }

    private fun <T> onWorker(block: () -> T): Result<T> {
        var result: Result<T>? = null
        val worker = Thread { result = runCatching(block) }
        worker.start()
        worker.join()
        return result!!
    }

    private fun cachedRows(): Long = onWorker {
        StatDatabase.getDatabase().openHelper.readableDatabase
            .query("SELECT count(*) FROM table_stat_event").use { it.moveToFirst(); it.getLong(0) }
    }.getOrThrow()

    @Test
    fun savedEventBecomesAStatButTheHiddenInsertStatementKeepsItOutOfTheCache() {
        val stat = StatHelper.createStat("make_click", JSONObject().put("0", "hair"))
        assertEquals("make_click", stat.eventName)
        assertEquals("{\"0\":\"hair\"}", stat.content)
        assertTrue(stat.sessionId.matches(Regex("[0-9a-f]{32}")))
        assertTrue(System.currentTimeMillis() - stat.statCacheTime < 5_000)
        assertFalse(stat.uploadEnable || stat.uploadSuccess)
        assertNotEquals(stat.sessionId, StatHelper.createStat("make_click", null).sessionId)

        // Saved through the cache handler: StatDaoImpl's INSERT statement is a hidden string (""), an
        // empty statement takes no values, and handleMessage lets that error end the handler thread.
        val failure = java.util.concurrent.ArrayBlockingQueue<Throwable>(1)
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failure.offer(e) }
        try {
            StatCacheHandler(StatConfig(StringDecoder.decode("")), null).saveStat("make_click", JSONObject())
            val error = failure.poll(10, java.util.concurrent.TimeUnit.SECONDS)
            assertTrue(error.toString(), error is IllegalArgumentException)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        assertEquals(0L, cachedRows())
    }

    @Test
    fun uploadToTheHiddenAddressFailsIntoTheResetThatKeepsStatsCached() {
        val stat = Stat().apply { sessionId = IdGenerator.createUniqueId(); eventName = "e"; content = "{}" }
        // The address is hidden, so the request can't even be built; the failure path resets the
        // "uploading" marks (a hidden statement too), and nothing is marked uploaded or deleted.
        val submit = onWorker { StatStore(StatConfig(StringDecoder.decode(""))).submit(listOf(stat)) }
        assertTrue(submit.exceptionOrNull().toString(), submit.exceptionOrNull() is SQLiteException)
        assertEquals(0L, cachedRows())
    }
}
