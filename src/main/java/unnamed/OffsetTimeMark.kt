package unnamed

import kotlin.time.ExperimentalTime

@ExperimentalTime
internal class OffsetTimeMark(val mark: TimeMark, val offset: Duration) :
    TimeMark {

    override fun elapsedNow(): Duration = (mark.elapsedNow() - offset)

    override fun minus(duration: Duration): TimeMark =
        OffsetTimeMark(mark, offset + duration)
}
