/*
 * When its owner completes, resumes the stored continuation with the owner's final state: as an
 * exception for FailedState, otherwise with the unwrapped value.
 */
package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResumeCancelHandler<T>(private val continuation: ResumableContinuation<T>) : CompletionHandlerNode() {
    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }

    override fun onCancellation(cause: Throwable?) {
        val value = owner().currentState()
        // The owner must already be complete here; this is checked only when assertions are
        // enabled.
        if (DebugFlags.assertionsEnabled() && value is IncompleteState) throw AssertionError()
        if (value is FailedState) {
            continuation.resumeWithException(value.cause)
        } else {
            @Suppress("UNCHECKED_CAST")
            continuation.resume(unwrap(value) as T)
        }
    }
}
