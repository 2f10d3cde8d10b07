/*
 * Holds a job ID, a process time as Long and a process ID, all defaulted.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
data class SubmitTaskBean(
    var jobId:String = "",
    var processTime:Long = 0L,
    var processId:String = ""
)
