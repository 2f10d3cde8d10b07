/*
 * Blocks a given thread until this event loop completes, parking it between wakeups. It then
 * returns the result or rethrows the failure. unpark wakes that thread from other threads, while
 * joinBlocking runs on it and holds use counts on the thread-local loop and parentJob during the
 * wait.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

internal class ThreadEventLoop<T>(
    context: CoroutineContext,
    private val thread: Thread,
    private val parentJob: UseCountDispatcher?
) : BlockingEventLoopBase<T>(context, true, true) {
    override fun isBlockingAllowed(): Boolean = true

    /**
     * Calls made on the owning thread are ignored because it is running, not parked. Other threads
     * wake it through their thread-local loop if there is one, else through LockSupport.
     */
    override fun unpark(value: Any?) {
        if (Thread.currentThread() != thread) {
            val eventLoop = ThreadLocalEventLoop.currentOrNull()
            eventLoop?.unpark(thread)
                ?: LockSupport.unpark(thread)
        }
    }

    fun joinBlocking(): T {
        val eventLoop = ThreadLocalEventLoop.currentOrNull()
        eventLoop?.incrementUseCount()
        try {
            parentJob?.incrementUseCount()
            try {
                while (true) {
                    if (!Thread.interrupted()) {
                        // Without parentJob there is no scheduled task time, so the park is
                        // effectively unbounded and ends only on unpark.
                        val nextTime: Long = if (parentJob != null) {
                            parentJob.getNextTaskTime()
                        } else {
                            Long.MAX_VALUE
                        }

                        if (isCompleted) {
                            break
                        }

                        ThreadLocalEventLoop.currentOrNull()?.parkNanos(this@ThreadEventLoop, nextTime)
                            ?: LockSupport.parkNanos(this@ThreadEventLoop, nextTime)
                    } else {
                        // Interruption is reported through onInterrupted before the exception ends
                        // the wait.
                        val cause = InterruptedException()
                        onInterrupted(cause)
                        throw cause
                    }
                }
            } finally {
                parentJob?.decrementUseCount()
            }
        } finally {
            ThreadLocalEventLoop.currentOrNull()?.decrementUseCount()
        }

        // A CompletedExceptionally state rethrows its cause; any other state is returned cast to
        // T.
        val state = takeState().unbox()

        (state as? CompletedExceptionally)?.let { throw it.cause }
        return state as T
    }
}
