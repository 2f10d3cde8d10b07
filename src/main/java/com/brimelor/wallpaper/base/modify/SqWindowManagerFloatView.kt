/*
 * A 50 dp floating text button, built on DragViewLayout, that opens DebugAct. A tap, accepted at
 * most once per second, requests two permissions; DebugAct starts only when they are granted, and
 * a toast is shown otherwise. Because DragViewLayout cancels the up event after a drag, moving the
 * button does not also count as a tap. The button still has to be placed with addToWindow.
 */
package com.brimelor.wallpaper.base.modify

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class SqWindowManagerFloatView(context: Activity) : DragViewLayout(context, null, 0) {

    init {
        isClickable = true
        var imgFloat: TextView? = null
        imgFloat = TextView(context)
        imgFloat?.text = StringDecoder.decode("")
        imgFloat?.textSize = 14f
        imgFloat?.gravity = Gravity.CENTER
        imgFloat?.setBackgroundResource(R.drawable.bg_debug_view)
        imgFloat?.setTextColor(Color.parseColor(StringDecoder.decode("")))
        imgFloat?.setOnClickListener {
            onTextClick(it, context)
        }
        // A 50 dp square, converted to pixels for the current screen density.
        val lp = RelativeLayout.LayoutParams(ConvertUtils.dp2px(50f), ConvertUtils.dp2px(50f))
        addView(imgFloat, lp)
    }

    private fun onTextClick(view: View, activity: Activity) {
        // DebouncingUtils rejects another click on the same view within 1000 ms, so a double tap
        // starts only one permission request.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return
        }
        val permissionUtils = PermissionUtils.permission(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // The callback must be set before request() is called; it reports the outcome for both
        // permissions together.
        permissionUtils.callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                activity.startActivity(Intent(activity, DebugAct::class.java))
            }

            override fun onDenied() {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        })
        permissionUtils.request()
    }
}
