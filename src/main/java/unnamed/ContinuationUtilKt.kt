/*
 * Helpers that suspend a coroutine on a cancellable continuation and attach cleanup to its
 * cancellation. Each suspend helper intercepts the caller's continuation, wraps it, hands the
 * wrapper to block and then returns getResult(): a plain value ends the call at once, while the
 * suspended marker makes the coroutine wait to be resumed.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

public fun ContinuationHandle<*>.removeOnCancellation(node: LockFreeLinkedListNode) {
    invokeOnCancellation(RemoveOnCancel(node))
}

public suspend inline fun <T> suspendCancellable(crossinline block: (ContinuationHandle<T>) -> Unit): T =
    suspendCoroutineUninterceptedOrReturn { cont ->
        val cancellable = cont.intercepted().getOrCreateCancellable()
        // block runs before getResult so any handler it registers or resume it performs is already
        // in place when the result is read.
        block(cancellable)
        val result = cancellable.getResult()
        if (result === CoroutineIntrinsics.suspendedMarker()) CoroutineProbes.probeSuspended(cont)
        result
    }

public suspend inline fun <T> suspendNewCancellable(crossinline block: (ContinuationHandle<T>) -> Unit): T =
    suspendCoroutineUninterceptedOrReturn { cont ->
        val cancellable = CancellableContinuation(cont.intercepted(), 1)
        // Unlike suspendCancellable, this path never reuses a continuation, and it sets up
        // cancellability before block can see it.
        cancellable.initCancellability()
        block(cancellable)
        val result = cancellable.getResult()
        if (result === CoroutineIntrinsics.suspendedMarker()) CoroutineProbes.probeSuspended(cont)
        result
    }

@InternalCoroutinesApi
public fun ContinuationHandle<*>.disposeOnCancellation(handle: DisposableHandle) {
    invokeOnCancellation(DisposeOnCancel(handle))
}

// Mode 1 creates a fresh continuation; mode 2 is used for continuations that can be reused.
@Suppress("UNCHECKED_CAST")
public fun <T> Continuation<T>.getOrCreateCancellable(): CancellableContinuation<T> =
    if (this is ReusableContinuation<*>) {
        (getReusableCancellable() as CancellableContinuation<T>?)?.takeIf { it.isReusable() } ?:
                CancellableContinuation(this, 2)
    } else CancellableContinuation(this, 1)
