/*
 * Per-collector slot of a SharedFlowImpl. allocateLocked claims a free slot by taking a new
 * collector index from the flow. freeLocked releases the slot and returns the continuations that
 * the flow's updateCollectorIndexLocked hands back.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.JvmField
import kotlinx.coroutines.flow.SharedFlowImpl

class SharedFlowSlot : AbstractSlot<SharedFlowImpl<*>>() {
  @JvmField
  var index = -1L // -1 means the slot is free now

  @JvmField
  var cont: Continuation<Unit>? = null

  override fun allocateLocked(flow: SharedFlowImpl<*>): Boolean {
    // A non-negative index means the slot is already in use, so allocation fails and the flow must
    // try another slot.
    if (index >= 0) return false
    index = flow.updateNewCollectorIndexLocked()
    return true
  }

  override fun freeLocked(flow: SharedFlowImpl<*>): Array<Continuation<Unit>> {
    if (DebugFlags.assertionsEnabled() && index < 0) throw AssertionError()
    val oldIndex = index
    index = -1L
    cont = null // cleanup as well
    return flow.updateCollectorIndexLocked(oldIndex)
  }
}
