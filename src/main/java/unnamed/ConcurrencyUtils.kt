package unnamed

import java.lang.reflect.Method
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.locks.ReentrantLock

object ConcurrencyUtils {

    private val removeOnCancelMethod: Method? = try {
        ScheduledThreadPoolExecutor::class.java.getMethod("setRemoveOnCancelPolicy", Boolean::class.javaPrimitiveType)
    } catch (_: Throwable) {
        null
    }

    /**
     * Try enabling `setRemoveOnCancelPolicy` on a ScheduledThreadPoolExecutor.
     *
     * Returns true if the executor was successfully configured.
     */
    fun trySetRemoveOnCancelPolicy(executor: Executor): Boolean {
        return try {
            val scheduled = executor as? ScheduledThreadPoolExecutor ?: return false
            val method = removeOnCancelMethod ?: return false
            method.invoke(scheduled, true)
            true
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * Convenience helper for executing [rl] while holding [lock].
     */
    inline fun <T> withLock(lock: ReentrantLock, rl: NullaryCallback<out T>): T {
        lock.lock()
        try {
            return rl.invoke()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Create a new [List] that supports concurrent iteration and writing.
     */
    fun <E> newCopyOnWriteList(): MutableList<E> = CopyOnWriteArrayList()

    /**
     * Create an identity-based [Set] with the given initial capacity.
     */
    fun <E> newIdentitySet(initialCapacity: Int): MutableSet<E> {
        val map: MutableMap<E, Boolean> = IdentityHashMap(initialCapacity)
        return Collections.newSetFromMap(map)
    }

    /**
     * Does nothing.
     */
    fun noop() = Unit

}
