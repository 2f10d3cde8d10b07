/*
 * Holds a job's status text, numeric status code and optional video info.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class FaceTaskResultBean {
    var jobStatus : String = ""
    var videoInfo:FaceTaskVideoInfo? = null
    var jobStatusCode = 0
}
