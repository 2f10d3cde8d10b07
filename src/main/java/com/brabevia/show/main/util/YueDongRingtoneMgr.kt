/*
 * Downloads audio into the app's cache directory, plays cached files on one shared looping
 * MediaPlayer, copies them to the public music directory, and registers them as the default
 * ringtone. Every cache path is built from a key through getCachePath, so download, isCached,
 * play, saveToExternalStorage and setAsRingtone must be given the same key to reach the same file.
 * Playback state is the player plus currentSongName: play sets the name, stop and pause2 clear it,
 * and isCurrent compares against it. Starting a download cancels any unfinished earlier one, so
 * only one runs at a time.
 */
package com.brabevia.show.main.util

import android.content.ContentValues
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.drake.net.Get
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.scope.AndroidScope
import com.drake.net.utils.withIO
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import unnamed.StringDecoder

object YueDongRingtoneMgr {
    
    /**
     * Holds the scope of the latest download, so the next call to download can cancel it before
     * starting.
     */
    private var downloadScope: AndroidScope? = null
    private val defaultTag = StringDecoder.decode("")
    
    // 音频可以缓存至本地的地址
    private val cacheDir by lazy {
        Utils.getApp().cacheDir.absolutePath + StringDecoder.decode("")
    }
    
    private val externalMusicDir by lazy {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
    }
    
    /**
     * Created on first use; the prepared listener starts playback, so callers only need to
     * prepare, and looping repeats the song until stop or pause2.
     */
    private val player by lazy {
        MediaPlayer().apply {
            isLooping = true
            setOnPreparedListener {
                start()
            }
        }
    }
    
    // 正在播放的歌曲名称
    private var currentSongName: String = ""
    
    /**
     * Matches where download stores files: setDownloadDir(cacheDir) plus
     * setDownloadFileName(toFileName(key)).
     */
    private fun getCachePath(url: String): String {
        return cacheDir + "/" + toFileName(url)
    }
    
    // 将缓存的歌曲复制到外部音乐目录
    suspend fun saveToExternalStorage(songName: String) = withIO {
        try {
            File(externalMusicDir, StringDecoder.decode("") + songName + StringDecoder.decode(""))
                .let { target ->
                    FileUtils.copy(File(getCachePath(songName)), target)
                }
        } catch (e: Exception) {
            Unit
        }
    }
    
    private fun toFileName(url: String): String {
        return url + StringDecoder.decode("")
    }
    
    private fun getMimeType(url: String): String? {
        val extension = File(url).extension
        val mimeTypeMap = MimeTypeMap.getSingleton()
        return mimeTypeMap.getMimeTypeFromExtension(extension)
    }
    
    /**
     * reset returns the player to idle, so the next play must set the data source again; clearing
     * the name makes isCurrent false for every url.
     */
    fun stop() {
        currentSongName = ""
        player.reset()
    }
    
    /**
     * The data source stays loaded, but the name is cleared, so isCurrent reports false even
     * though the player is only paused.
     */
    fun pause2() {
        currentSongName = ""
        player.pause()
    }
    
    /**
     * Creates the cache directory with mkdir, which makes only the last level, before checking
     * whether the file exists.
     */
    fun isCached(url: String): Boolean {
        val file = File(cacheDir)
        if (!file.exists()) {
            file.mkdir()
        }
        return File(getCachePath(url)).exists()
    }
    
    fun existsInMusicDir(songName: String): Boolean {
        return File(externalMusicDir, StringDecoder.decode("") + songName + StringDecoder.decode("")).exists()
    }
    
    /**
     * Copies the cached file into MediaStore and makes it the default phone ringtone; returns
     * false when the copy or the insert throws.
     */
    fun setAsRingtone(url: String): Boolean {
        val context = Utils.getApp()
        val oldFile = File(getCachePath(url))
        val values = ContentValues()
        // 文件名
        values.put(StringDecoder.decode(""), oldFile.name)
        values.put(StringDecoder.decode(""), oldFile.nameWithoutExtension)
        values.put(StringDecoder.decode(""), getMimeType(oldFile.absolutePath))
        values.put(StringDecoder.decode(""), true)
        
        // On API 29 and above, inserts a new media row and then writes the file's bytes through
        // that row's content URI.
        if (Build.VERSION.SDK_INT >= 29) {
            val uri = context.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
            
            try {
                context.contentResolver.openOutputStream(uri!!).use { out ->
                    val buffer = ByteArray(oldFile.length().toInt())
                    try {
                        val bis = BufferedInputStream(FileInputStream(oldFile))
                        bis.read(buffer, 0, buffer.size)
                        bis.close()
                        out?.write(buffer)
                        out?.close()
                        out?.flush()
                    } catch (e: IOException) {
                        return false
                    }
                }
            } catch (e: Exception) {
                return false
            }
            RingtoneManager.setActualDefaultRingtoneUri(
                context,
                RingtoneManager.TYPE_RINGTONE,
                uri
            )
            return true
        } else {
            // On older versions, puts the absolute path into values, deletes any row that matches
            // that path, then inserts a new row and sets it as the ringtone.
            try {
                values.put(StringDecoder.decode(""), oldFile.absolutePath)
                val uri = MediaStore.Audio.Media.getContentUriForPath(oldFile.absolutePath)
                context.contentResolver.delete(
                    uri!!,
                    StringDecoder.decode("") + oldFile.absolutePath + "\"",
                    null
                )
                val ringUri = context.contentResolver.insert(uri, values)
                RingtoneManager.setActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_RINGTONE,
                    ringUri
                )
                context.contentResolver.insert(
                    MediaStore.Audio.Media.getContentUriForPath(oldFile.absolutePath)!!,
                    values
                )
                return true
            } catch (e: Exception) {
                return false
            }
        }
    }
    
    /**
     * Suspends until the download ends and returns the downloaded file, or null on error or
     * cancellation.
     */
    suspend fun download(url: String, songName: String) = suspendCoroutine<File?> { cont ->
        // 取消上一次尚未结束的下载
        if (downloadScope?.isActive == true) {
            downloadScope?.cancel()
        }
        downloadScope = AndroidScope().launch {
            val file = Get<File>(url) {
                setDownloadTempFile(true)
                setDownloadDir(cacheDir)
                setDownloadFileName(toFileName(songName))
                addDownloadListener(object : ProgressListener() {
                    override fun onProgress(progress: Progress) {
                    }
                })
            }.await()
            cont.resume(file)
        }.catch {
            cont.resume(null)
        }.finally {
            if (it is CancellationException) cont.resume(null)
        }
    }
    
    /**
     * Does nothing when the file is not cached; prepare is synchronous, so the prepared listener
     * starts playback before currentSongName is set.
     */
    fun play(url: String) {
        if (isCached(url)) {
            player.reset()
            player.setDataSource(getCachePath(url))
            player.prepare()
            currentSongName = url
        }
    }
    
    /**
     * True only for the key most recently passed to play, until stop or pause2 clears it.
     */
    fun isCurrent(url: String): Boolean {
        return currentSongName == url
    }
}
