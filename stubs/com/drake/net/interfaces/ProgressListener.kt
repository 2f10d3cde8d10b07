// Stands in for drake Net's com.drake.net.interfaces.ProgressListener (com.github.liangjingkanji:Net is not served)
package com.drake.net.interfaces

import com.drake.net.component.Progress

abstract class ProgressListener {
    abstract fun onProgress(progress: Progress)
}
