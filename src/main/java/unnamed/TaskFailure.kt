/*
 * Pairs an error kind with an optional message text, readable through message.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError

/**
 * 任务失败：错误类型及服务端返回的提示
 */
class TaskFailure(val error: TaskError, val msg: String? = null) {
    val message: String? get() = msg
}

typealias TaskError = TaskFailure
