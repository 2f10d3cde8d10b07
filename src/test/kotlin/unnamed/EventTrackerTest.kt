package unnamed

import android.app.Application
import android.database.sqlite.SQLiteException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventTrackerTest {

    private fun cachedRows(): Long {
        var rows = -1L
        val worker = Thread {
            rows = StatDatabase.getDatabase().openHelper.readableDatabase
                .query("SELECT count(*) FROM table_stat_event").use { it.moveToFirst(); it.getLong(0) }
        }
        worker.start()
        worker.join()
        return rows
    }

    @Test
    fun pageEventGoesToTheStatCacheThreadWhereTheHiddenStatementsStopIt() {
        StatDatabase.getDatabase() // built on the main thread, where the app starts it
        val failures = ArrayBlockingQueue<Throwable>(4)
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures.offer(e) }
        try {
            // The tracker's cache thread starts by resetting half-uploaded stats; StatDaoImpl's statements are
            // hidden strings (""), so that first statement already fails and ends the thread: nothing a page tracks
            // is cached or uploaded. (The pages' own tests track through ShadowEventTracker, robolectric.properties.)
            EventTracker.getInstance(RuntimeEnvironment.getApplication())
            val error = failures.poll(10, TimeUnit.SECONDS)
            assertTrue(error.toString(), error is SQLiteException || error is IllegalArgumentException)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        assertEquals(0L, cachedRows())
    }
}
