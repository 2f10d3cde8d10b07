/*
 * Opening screen for the cartoon effect, with two actions: close finishes the activity, and set
 * opens the media picker. A picked item goes to CartoonChangeExecAct.start, while a cancelled pick
 * leaves this screen as it is.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.view.View

import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.activity_cartoon_change_detail.*

import unnamed.MediaPickCallback
import unnamed.MediaPicker

/**
 * @Description: 卡通效果
 */
class CartoonChangeDetailAct : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_cartoon_change_detail

    override fun initListener() {
        super.initListener()
        ivClose.setOnClickListener(::onCloseClicked)
        ivSet.setOnClickListener(::onSetClicked)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onSetClicked(view: View) {
        MediaPicker.selectMedia(
            this, MediaPicker.SelectParams(
            fromPage = PageTag("")
        ), object : MediaPickCallback {
            override fun cancel() {
            }

            // This screen is not finished here, so it stays on the back stack below the next one.
            override fun onSelected(media: LocalMedia) {
                CartoonChangeExecAct.start(this@CartoonChangeDetailAct, media)
            }
        })
    }

    companion object {
        /**
         * Launches with no extras, so the screen needs no input data.
         */
        fun start(context: Context) {
            val intent = Intent(context, CartoonChangeDetailAct::class.java)
            context.startActivity(intent)
        }
    }
}
