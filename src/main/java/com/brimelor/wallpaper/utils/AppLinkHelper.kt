/*
 * Launches a known app by package name. openApp asks the package manager for the launch intent and
 * adds FLAG_ACTIVITY_NEW_TASK, so any Context, not only an Activity, can start it; appName is the
 * constant's own name.
 */
package com.brimelor.wallpaper.utils

import android.content.Context
import android.content.Intent

object AppLinkHelper {

    enum class AppInfo(val packageName: String) {
        KS("com.smile.gifmaker"),
        DouYin("com.ss.android.ugc.aweme"),
        Wechat("com.tencent.mm");

        val appName: String get() = name
    }

    /** 拉起分享目标 APP；未安装时返回 false */
    fun openApp(context: Context, appInfo: AppInfo): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(appInfo.packageName) ?: return false
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }
}
