/*
 * Encodes a file's bytes as Base64 off the main thread and reports success or failure through a
 * callback on the main thread.
 */
package com.brimelor.base.tc

import android.util.Base64
import com.brimelor.wallpaper.base.expand.runOnCached
import com.brimelor.wallpaper.base.expand.runOnMain
import java.io.File
import java.io.FileInputStream
import unnamed.Media2Base64Call

object TCFuncUtils {

    /**
     * Reads the file at [path] on a background thread and delivers its Base64 content on the main thread.
     */
    fun media2Base64(path: String, media2Base64Call: Media2Base64Call) {
        runOnCached {
            try {
                val inputStream = FileInputStream(File(path))
                // The buffer is sized by available(); only the count that read() returned is
                // encoded, so a short read encodes just the filled bytes.
                val buffer = ByteArray(inputStream.available())
                val count = inputStream.read(buffer)
                inputStream.close()
                val base64 = Base64.encodeToString(buffer, 0, count, Base64.DEFAULT)
                runOnMain {
                    media2Base64Call.onSuccess(base64)
                }
            } catch (e: Exception) {
                runOnMain {
                    media2Base64Call.onFailed()
                }
            }
        }
    }

}
