/*
 * Shows a centered delete confirmation popup: cancel only closes it, while delete calls the
 * callback with 0 and then closes it.
 */
package com.dalritro.pipi.wallpaper.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R

import unnamed.Callback3
import unnamed.EventTracker

/**
 * @Des 删除弹窗
 */
@SuppressLint("ViewConstructor")
class MineWorkDeleteDialog(
    context: Context,
    private val pageTag: PageTag,
    private val callback: Callback3<Int>
) : BaseCenterPopupView(context) {
    /**
     * The layout must contain the tvCancel and tvDelete TextViews that onCreate looks up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_mine_work_delete
    }

    /**
     * Listeners are attached after super.onCreate so the base setup runs first.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            // The callback runs before dismiss, so the caller acts while the popup is still
            // showing.
            callback.call(0)
            dismiss()
        }
    }
    private fun sendStatistic(
        action: String,
        pageInfo: String = pageTag.info,
        btnStyle: String? = ""
    ) {
        EventTracker.track(
            "",
            EventTracker.buildParams(
                "",
                pageInfo, action, btnStyle
            )
        )
    }
}
