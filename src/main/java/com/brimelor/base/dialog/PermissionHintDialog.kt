/*
 * Full-screen popup that explains why a permission is needed; once its layout is created, the info
 * text is written into tvMessage, and no buttons or callbacks are wired here.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.R

/**
 * 说明为什么要这个权限
 **/
class PermissionHintDialog(var mContext: Context, var info: String) : BaseFullScreenPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_warning_dialog
    }

    override fun onCreate() {
        super.onCreate()
        val tvMessage = findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = info
    }
}
