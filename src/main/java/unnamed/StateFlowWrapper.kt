/*
 * Wraps a StateFlow, delegating every StateFlow member to the source, and adds the CancellableFlow
 * and FusibleFlow markers. The fuse override hands operator fusion, such as buffer or flowOn, to
 * fuseStateFlow, so state-flow fusion rules apply instead of generic channel buffering.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.CancellableFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.fuseStateFlow
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlinx.coroutines.InternalCoroutinesApi

class StateFlowWrapper<T>(source: StateFlow<T>, private val context: Job?) : StateFlow<T> by source, CancellableFlow<T>, FusibleFlow<T> {
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
        fuseStateFlow(context, capacity, onBufferOverflow)
}
