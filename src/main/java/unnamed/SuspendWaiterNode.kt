/*
 * Abstract lock-free list node for a waiter; subclasses define how it is resumed, cancelled and
 * what value it holds.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class SuspendWaiterNode : LockFreeLinkedListNode() {
    open fun onCancelled() {}
    abstract fun tryResume(token: LockFreeLinkedListNode.u579cu579cu66d3u66d3?): ResumeToken?
    abstract fun completeResume(token: CloseSignal<*>)

    abstract fun resume()
    abstract fun peekValue(): Any?
}
