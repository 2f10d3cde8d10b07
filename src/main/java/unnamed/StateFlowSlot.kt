package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.StateFlowImpl

/**
 * Slot of a state flow that holds at most one suspended collector continuation.
 */
internal class StateFlowSlot : AbstractSlot<StateFlowImpl<*>>() {
    @JvmField
    @Volatile
    var _state: Any? = null // null | EMPTY | CancellableContinuationImpl<*> | TAKEN

    override fun allocate(impl: StateFlowImpl<*>): Boolean {
        if (_state != null) return false // not free
        _state = EMPTY
        return true
    }

    /**
     * Clears the slot; there are no continuations to resume.
     */
    override fun freeLocked(impl: StateFlowImpl<*>): Array<Continuation<Unit>?> {
        _state = null
        return EMPTY_RESUMES
    }

    /**
     * Marks an empty slot as taken, or clears and resumes the continuation suspended in it.
     */
    fun release() {
        while (true) { // CAS loop
            val cur = _state
            when {
                cur == null || cur === TAKEN -> return // free or already taken
                cur === EMPTY -> {
                    if (STATE_UPDATER.compareAndSet(this, cur, TAKEN)) return
                }
                else -> {
                    // a suspended continuation: clear the slot and resume it
                    if (STATE_UPDATER.compareAndSet(this, cur, EMPTY)) {
                        val cont = cur as CancellableContinuationImpl<Unit>
                        cont.resume(Unit)
                        return
                    }
                }
            }
        }
    }

    suspend fun await(): Unit = suspendCoroutineUninterceptedOrReturn { uCont ->
        val cont = CancellableContinuationImpl<Unit>(uCont.intercepted(), 1)
        cont.initCancellability()
        if (ASSERTIONS_ENABLED && _state is CancellableContinuationImpl<*>) throw AssertionError()
        if (!STATE_UPDATER.compareAndSet(this, EMPTY, cont)) {
            // the slot should have been marked as TAKEN
            if (ASSERTIONS_ENABLED && _state !== TAKEN) throw AssertionError()
            cont.resume(Unit)
        }
        cont.getResult()
    }

    fun tryTake(): Boolean {
        val prevState = STATE_UPDATER.getAndSet(this, EMPTY)!!
        if (ASSERTIONS_ENABLED && prevState is CancellableContinuationImpl<*>) throw AssertionError()
        return prevState === TAKEN
    }

    companion object {
        @JvmField
        val STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater<StateFlowSlot, Any>(
            StateFlowSlot::class.java,
            Any::class.java,
            "_state"
        )
    }
}
