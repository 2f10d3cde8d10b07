/*
 * Ways a remote task can fail: upload, submit, execution, timeout.
 */
package com.dalritro.pipi.wallpaper.base

enum class TaskError {
    OSS_UPLOAD_ERROR,
    TASK_SUBMIT_FAILED,
    TASK_EXECUTE_FAILED,
    TASK_TIME_OUT
}
