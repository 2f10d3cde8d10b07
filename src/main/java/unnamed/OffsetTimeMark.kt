/*
 * OffsetTimeMark shifts another TimeMark by an offset. minus adds the subtracted duration to
 * elapsed time, for example offset 2s minus 3s reports 1s extra.
 */
package unnamed

import kotlin.time.ExperimentalTime
import kotlin.time.Duration
import kotlin.time.TimeMark

@ExperimentalTime
internal class OffsetTimeMark(val mark: TimeMark, val offset: Duration) :
    TimeMark {

    override fun elapsedNow(): Duration = (mark.elapsedNow() - offset)

    override fun minus(duration: Duration): TimeMark =
        OffsetTimeMark(mark, offset - duration)
}
