/*
 * Base coroutine dispatcher with a lazily created task queue and a use count. enqueue adds tasks
 * at the back, and processNextTask runs one task from the front. incrementUseCount and
 * decrementUseCount must be called in pairs with the same flag. When the count reaches zero,
 * shutdown runs if a normal use was ever counted.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

abstract class UseCountDispatcher : CoroutineDispatcher() {
    private var taskQueue: TaskQueue<Task<*>>? = null
    private var shutdownRequested = false
    private var useCount = 0L

    val isActive: Boolean
        get() = useCount > 0L

    /**
     * Every value that checkParallelism accepts gets this same dispatcher back, not a limited
     * view.
     */
    final override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        ParallelismChecks.checkParallelism(parallelism)
        return this
    }

    open fun getNextTaskTime(): Long {
        return if (processNextTask()) 0L else Long.MAX_VALUE
    }

    fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val task = queue.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    open fun isIdle(): Boolean {
        return isQueueEmpty
    }

    fun incrementUseCount(unconfined: Boolean = false) {
        useCount += useCountUnit(unconfined)
        // A dispatcher used only unconfined never calls shutdown from decrementUseCount.
        if (!unconfined) shutdownRequested = true
    }

    fun decrementUseCount(unconfined: Boolean = false) {
        // Example: incrementUseCount(true) then incrementUseCount() gives 4294967297; undoing both
        // reaches 0 and calls shutdown.
        useCount -= useCountUnit(unconfined)
        if (useCount > 0L) return
        if (DebugFlags.ASSERTIONS_ENABLED && useCount != 0L) throw AssertionError()
        if (shutdownRequested) shutdown()
    }

    fun isUnconfinedUse(): Boolean {
        // Normal uses alone stay below 4294967296, so this is true while an unconfined use is
        // counted.
        return useCount >= useCountUnit(true)
    }

    fun enqueue(task: Task<*>) {
        val queue = taskQueue ?: TaskQueue<Task<*>>().also { taskQueue = it }
        queue.addLast(task)
    }

    open fun supportsDirectRun(): Boolean {
        return false
    }

    open fun shutdown() { }

    val isQueueEmpty: Boolean
        get() = taskQueue?.isEmpty() ?: true

    open fun getNextEventTime(): Long {
        return taskQueue?.let { if (it.isEmpty()) Long.MAX_VALUE else 0L } ?: Long.MAX_VALUE
    }

    // Unconfined uses are counted in the upper 32 bits, normal uses in the lower ones.
    private fun useCountUnit(unconfined: Boolean): Long {
        return if (unconfined) 4294967296L else 1L
    }
}
