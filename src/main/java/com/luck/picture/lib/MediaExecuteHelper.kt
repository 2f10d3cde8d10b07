/*
 * Takes a picked media item, makes sure a copy of it sits in an app cache directory, then fetches
 * a key bean, encodes the cached file as a Base64 string and sends it for face detection,
 * reporting the result to the caller's callback. execMedia is the only public entry. It shows a
 * loading indicator and wraps the caller's callback so that either outcome dismisses the indicator
 * and logs an event on the main thread. resolveCacheAndRun picks one of three routes to a cached
 * file: reuse an existing file, compress large media, or copy small media byte by byte. Every
 * route that yields a file sets localMedia.cacheFileName before execKeyInfo runs, because
 * uploadCacheFile reads the path from that field.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.cacheFileName
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.TCFuncUtils
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.runOnCached
import com.brimelor.wallpaper.base.expand.runOnMain
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import unnamed.Analytics
import unnamed.DownloadListener
import unnamed.EventLogger
import unnamed.FaceDetectCallback
import unnamed.FunctionSceneNames
import unnamed.ImageCompressor
import unnamed.MediaExecCallback
import unnamed.PayResultCallback
import unnamed.StringDecoder
import unnamed.Media2Base64Call

object MediaExecuteHelper {

    //超过此大小先压缩再缓存，单位：bytes   1024*75
    private const val PRE_COMPRESS_SIZE = 1024 * 75

    /**
     * Carries everything the pipeline needs through the nested callbacks. getPhotoMode and scene
     * are read only when execMedia logs its event.
     */
    @Keep
    data class Params(
        val localMedia: LocalMedia,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag
    )

    /**
     * Decides between the compress route and the plain-copy route by comparing the size reported
     * in LocalMedia with PRE_COMPRESS_SIZE.
     */
    private fun isLargeMedia(context: Context, localMedia: LocalMedia): Boolean {
        val size = localMedia.size
        return size > PRE_COMPRESS_SIZE
    }

    /**
     * Copies on the runOnCached executor and delivers the result through runOnMain. Any exception
     * makes it delete the destination file, including a null stream from openInputStream that
     * fails at the !! below. This keeps resolveCacheAndRun's exists() check from reusing a
     * half-written file on a later call.
     */
    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: PayResultCallback<File, Any>
    ) {
        runOnCached {
            try {
                val sourceUri = Uri.parse(localMedia.path)
                val inputStream = context.contentResolver.openInputStream(sourceUri)
                val destFile = File(targetFilePath)
                val outputStream = FileOutputStream(destFile)
                val buffer = ByteArray(1024)
                var bytesRead: Int
                // The also stores each read count in bytesRead before the comparison with -1,
                // which marks end of stream. Only that many bytes of the 1024-byte buffer are
                // written.
                while (inputStream!!.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                inputStream.close()
                outputStream.close()
                runOnMain { callBack.onSuccess(destFile) }
            } catch (e: Exception) {
                e.printStackTrace()
                File(targetFilePath).delete()
                runOnMain { callBack.onFailure(null) }
            }
        }
    }

    /**
     * Serves as the compressor's filter. It returns false for a null or empty path. Otherwise it
     * returns true only when the default-locale lowercased path does not end with the decoded
     * suffix.
     */
    private fun isNotSupportedFormat(最先: String?): Boolean {
        if (TextUtils.isEmpty(最先)) {
            return false
        }
        val lowerCase = 最先!!.lowercase(Locale.getDefault())
        return !lowerCase.endsWith(StringDecoder.decode(""))
    }

    private fun resolveCacheAndRun(
        context: Context,
        params: Params,
        mediaExecCallback: MediaExecCallback
    ) {
        //构造缓存文件
        val cacheDirPath = getCacheDirPath(context)
        // The cache file is keyed by fileName alone. A later media item with the same fileName
        // therefore reuses whatever file is already at this path.
        val cacheFilePath = cacheDirPath + File.separator + params.localMedia.fileName

        val cacheFile = File(cacheFilePath)
        // A cached file already present skips both copying and compression and goes straight to
        // the key fetch.
        if (cacheFile.exists()) {
            Tag.logInfo(StringDecoder.decode(""))
            params.localMedia.cacheFileName = cacheFilePath
            execKeyInfo(context, params, mediaExecCallback)
            return
        }

        if (isLargeMedia(context, params.localMedia)) {
            Tag.logInfo(StringDecoder.decode(""))
            // The compressor is given paths resolved from the media rather than the raw URI. An
            // empty list means neither the content query nor the file fallback found a usable
            // path.
            val locationList = queryFilePaths(context, params.localMedia)
            if (locationList.size == 0) {
                val msg = StringDecoder.decode("")
                ToastUtils.showShort(msg)
                mediaExecCallback.onFailed()
                return
            }
            val fileNameSecond = params.localMedia.fileName
            // The output goes to the same cache directory, and the rename listener returns the
            // media's fileName. The result can therefore land under the name that the exists()
            // check looks for.
            ImageCompressor.with(context)
                .load(locationList)
                .ignoreBy(75)
                .setTargetDir(cacheDirPath)
                .filter {
                    return@filter isNotSupportedFormat(it)
                }
                .setRenameListener {
                    Tag.logInfo(StringDecoder.decode("") + it)
                    return@setRenameListener fileNameSecond
                }
                .setCompressListener(object : DownloadListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(file: File?) {
                        Tag.logInfo(StringDecoder.decode(""))
                        // Records the path of the file the compressor returns, not the precomputed
                        // cacheFilePath. A null file is stored as an empty string.
                        params.localMedia.cacheFileName = file?.absolutePath ?: ""
                        execKeyInfo(context, params, mediaExecCallback)
                    }

                    override fun onError(e: Throwable) {
                        val msg = StringDecoder.decode("")
                        ToastUtils.showShort(msg)
                        mediaExecCallback.onFailed()
                    }
                })
                .launch()
        } else {
            Tag.logInfo(StringDecoder.decode(""))
            copy2Cache(
                context,
                params.localMedia,
                cacheFilePath,
                object : PayResultCallback<File, Any> {
                    override fun onFailure(t: Any?) {
                        val msg = StringDecoder.decode("")
                        ToastUtils.showShort(msg)
                        mediaExecCallback.onFailed()
                    }

                    override fun onSuccess(data: File) {
                        // cacheFile points to the same path that copy2Cache wrote to, so it
                        // matches the data argument.
                        params.localMedia.cacheFileName = cacheFile.absolutePath
                        execKeyInfo(context, params, mediaExecCallback)
                    }
                })
        }
    }

    private fun execKeyInfo(context: Context, params: Params, mediaExecCallback: MediaExecCallback) {
        // A key bean is fetched on every run. A null bean or one whose isOk() is false ends the
        // chain with a toast and onFailed.
        TCNetServer.fetchKeyBean { tcKeyBean ->
            if (tcKeyBean != null && tcKeyBean.isOk()) {
                Tag.logInfo(StringDecoder.decode(""))
                uploadCacheFile(context, tcKeyBean, params, mediaExecCallback)
            } else {
                val msg = StringDecoder.decode("")
                ToastUtils.showShort(msg)
                mediaExecCallback.onFailed()
            }
        }
    }

    /**
     * Queries one column from the first row of the media URI and returns at most one path. Any
     * exception switches to treating localMedia.path as a plain file path, which is kept only if
     * it names an existing regular file. This includes a null cursor or null value tripping the !!
     * on the add.
     */
    private fun queryFilePaths(context: Context, localMedia: LocalMedia): ArrayList<String> {
        val paths = ArrayList<String>()
        try {
            val sourceUri = Uri.parse(localMedia.path)
            val projection = arrayOf(StringDecoder.decode(""))
            val cursor = context.contentResolver.query(
                sourceUri,
                projection,
                null,
                null,
                null
            )
            cursor?.moveToFirst()
            val columnIndex = cursor?.getColumnIndex(projection[0])
            val imagePath = cursor?.getString(columnIndex!!)
            cursor?.close()
            paths.add(imagePath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val path = localMedia.path
                val source = File(path)
                if (source.exists() && source.isFile) {
                    paths.add(path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return paths
    }

    /**
     * Builds externalCacheDir, a decoded subdirectory name and a trailing separator, then calls
     * mkdirs on every call. mkdirs does nothing when the directory already exists.
     */
    private fun getCacheDirPath(context: Context): String {
        val sb = StringBuilder()
        sb.append(context.externalCacheDir?.absolutePath)
        sb.append(File.separator)
        sb.append(StringDecoder.decode(""))
        sb.append(File.separator)
        val result = sb.toString()
        val dirPath = File(result)
        dirPath.mkdirs()
        return result
    }

    private fun uploadCacheFile(
        context: Context,
        tcKeyBean: TCKeyBean,
        params: Params,
        mediaExecCallback: MediaExecCallback
    ) {
        val cacheFileName = params.localMedia.cacheFileName
        // Encodes the file whose path resolveCacheAndRun stored in cacheFileName. An empty encoded
        // string fails without a toast. Otherwise the string goes to detectFace with the fixed
        // argument 5.
        TCFuncUtils.media2Base64(cacheFileName, object : Media2Base64Call {
            override fun onSuccess(accumulatePlus: String) {
                Tag.logInfo(StringDecoder.decode(""))
                if (!TextUtils.isEmpty(accumulatePlus)) {
                    TCNetServer(tcKeyBean).detectFace(
                        accumulatePlus,
                        5,
                        object : FaceDetectCallback {
                            // Detection failures pass straight to the wrapper without a toast of
                            // their own, unlike the earlier steps.
                            override fun onFailed() {
                                mediaExecCallback.onFailed()
                            }

                            override fun onSuccess(detectResponse: DetectResponse) {
                                Tag.logInfo(StringDecoder.decode(""))
                                mediaExecCallback.onSuccess(detectResponse)
                            }

                        })
                } else {
                    mediaExecCallback.onFailed()
                }
            }

            // An encoding failure shows a toast before reporting failure.
            override fun onFailed() {
                val msg = StringDecoder.decode("")
                ToastUtils.showShort(msg)
                mediaExecCallback.onFailed()
            }

        })
    }

    /**
     * Public entry point. The loading indicator appears before any cache work starts. Both wrapper
     * branches run on the main thread, so the indicator is dismissed and the caller is notified
     * there, whatever thread the inner callbacks fire on.
     */
    fun execMedia(
        context: Context,
        params: Params,
        mediaExecCallback: MediaExecCallback
    ) {
        Analytics.showLoading(StringDecoder.decode(""))

        resolveCacheAndRun(context, params, object : MediaExecCallback {
            override fun onSuccess(detectResponse: DetectResponse) {
                runOnMain {
                    //上报成功结果
                    Analytics.dismissLoading()
                    // Logs the photo mode and a description of the scene together with the success
                    // result, before handing detectResponse to the caller.
                    EventLogger.logEventDetail(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        params.getPhotoMode,
                        FunctionSceneNames.describeScene(params.scene),
                        StringDecoder.decode("")
                    )
                    mediaExecCallback.onSuccess(detectResponse)
                }
            }

            override fun onFailed() {
                runOnMain {
                    //上报失败结果
                    Analytics.dismissLoading()
                    // The failure path logs the same photo mode and scene details before the
                    // caller's onFailed, so every outcome produces exactly one event.
                    EventLogger.logEventDetail(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        params.getPhotoMode,
                        FunctionSceneNames.describeScene(params.scene),
                        StringDecoder.decode("")
                    )
                    mediaExecCallback.onFailed()
                }
            }
        })
    }
}
