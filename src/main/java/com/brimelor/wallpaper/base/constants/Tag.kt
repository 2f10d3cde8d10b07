/*
 * Debug-only logging helpers. Every entry point ends in logInfo, which writes an info-level log
 * and can also show a short toast. All of this happens only while AppConfig.isDebug() is true.
 */
package com.brimelor.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.AppConfig
import unnamed.StringDecoder

object Tag {
    private val DEFAULT_TAG = StringDecoder.decode("")
    private val DEFAULT_INFO = StringDecoder.decode("")
    private val ALT_TAG = StringDecoder.decode("")
    private val EXTRA_TAG = StringDecoder.decode("")

    fun logInfo(debug: String, tag: String = DEFAULT_TAG, toast: Boolean = false) {
        if (AppConfig.isDebug()) {
            Log.i(tag, debug)
            if (toast) {
                ToastUtils.showShort(debug)
            }
        }
    }


    /**
     * Differs from logInfo only in its default tag; the other function here always passes a fixed
     * tag.
     */
    fun logMessage(message: String, tag: String = DEFAULT_INFO, showToast: Boolean = false) {
        logInfo(message, tag, showToast)
    }

    fun logWithDefaultTag(message: String, showToast: Boolean = false) {
        logInfo(message, ALT_TAG, showToast)
    }
}
