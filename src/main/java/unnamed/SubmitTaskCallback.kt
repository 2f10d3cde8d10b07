/*
 * Callback for a submitted task covering three stages: submission, success with video info, and
 * failure. TaskCallback is an alias for the same interface.
 */
package unnamed

import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean

interface SubmitTaskCallback {
    fun onSubmitted(task: SubmitTaskBean)

    fun onSuccess(bean: FaceTaskVideoInfo)

    fun onFailure(bean: TaskFailure)
}

typealias TaskCallback = SubmitTaskCallback
