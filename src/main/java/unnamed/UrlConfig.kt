/*
 * Groups list paths and task type values. Each getter calls StringDecoder.decode again on every
 * call and stores no result.
 */
package unnamed

object UrlConfig {

    object Paths {
        fun workListUrl() = StringDecoder.decode("")

        fun faceChangeWorkListUrl() = StringDecoder.decode("")
    }

    object TaskType {
        fun videoFaceChangeType() = StringDecoder.decode("")

        fun imgFaceChangeType() = StringDecoder.decode("")

        fun portraitDriverType() = StringDecoder.decode("")
    }
}
