package com.brimelor.wallpaper.base

import com.blankj.utilcode.util.DeviceUtils
import unnamed.ReportManager

object DeviceInformation {

    fun deviceId(): String = ReportManager.getDevicesId().ifEmpty { DeviceUtils.getAndroidID() }
}
