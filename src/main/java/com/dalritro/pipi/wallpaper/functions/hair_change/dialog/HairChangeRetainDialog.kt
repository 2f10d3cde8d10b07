/*
 * A centered popup with exit and retain buttons that reports the choice to its callback as an
 * integer and then dismisses itself. show builds the dialog and displays it through PopupBuilder
 * without keeping a reference, so only the user's tap closes it.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.Callback3
import unnamed.PopupBuilder

@SuppressLint("ViewConstructor")
class HairChangeRetainDialog constructor(
    context: Context,
    private val callback: Callback3<Int>
) : BaseCenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            // The exit button reports 0; the retain button reports 1.
            callback.call(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            callback.call(1)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_retain
    }

    companion object {
        fun show(context: Context, callback: Callback3<Int>) {
            val dialog = HairChangeRetainDialog(context, callback)
            PopupBuilder.Builder(context).asCustom(dialog).show()
        }
    }
}
