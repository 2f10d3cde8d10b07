package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

class StateFlowWrapper<T>(source: StateStream<T>, private val context: JobHandle?) : StateStream<T> by source, SharedStream<T>, FusibleStream<T> {
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Stream<T> =
        fuseSharedFlow(context, capacity, onBufferOverflow)
}
