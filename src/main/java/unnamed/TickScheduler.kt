/*
 * Runs a task on the main looper at once, or after one period when isDelay is true, then every 30
 * * 60 * 1000 = 1,800,000 ms. Each run posts the next one only after the task returns.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/** 在主线程周期执行任务；isDelay 为 true 时第一次也等一个周期 */
object TickScheduler {

    private const val PERIOD_MILLIS = 30 * 60 * 1000L

    private val handler = Handler(Looper.getMainLooper())

    fun schedule(isDelay: Boolean = false, task: () -> Unit) {
        val tick = object : Runnable {
            override fun run() {
                task()
                handler.postDelayed(this, PERIOD_MILLIS)
            }
        }
        handler.postDelayed(tick, if (isDelay) PERIOD_MILLIS else 0L)
    }
}
