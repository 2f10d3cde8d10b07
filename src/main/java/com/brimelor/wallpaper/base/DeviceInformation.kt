/*
 * Reads device facts from Build, utility libraries and system services. deviceId prefers
 * ReportManager's id and falls back to the Android ID when that is empty; deviceInfo joins id,
 * brand, model, OS version and screen size with a pipe.
 */
package com.brimelor.wallpaper.base

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import unnamed.ReportManager

/**
 * 设备信息
 */
object DeviceInformation {

    fun deviceId(): String = ReportManager.getDevicesId().ifEmpty { DeviceUtils.getAndroidID() }

    fun model(): String = Build.MODEL

    fun osVersion(): String = Build.VERSION.RELEASE

    fun screenSize(): String = "${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}"

    /**
     * Primary ABI and core count, e.g. "arm64-v8a:8"; an empty ABI list gives ":8".
     */
    fun cpuInfo(): String = "${Build.SUPPORTED_ABIS.firstOrNull() ?: ""}:${Runtime.getRuntime().availableProcessors()}"

    fun memoryInfo(): Long {
        val info = ActivityManager.MemoryInfo()
        (Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info.totalMem
    }

    fun storageInfo(): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    fun deviceInfo(): String = listOf(deviceId(), Build.BRAND, model(), osVersion(), screenSize()).joinToString("|")
}
