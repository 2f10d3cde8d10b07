/*
 * Hosts a HomeFragment set to the portrait driver scene, so its category list requests that
 * scene's task type. The close button behaves like back.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import kotlinx.android.synthetic.main.activity_portrait_driver.*

/**
 * 照片驱动：人像驱动素材列表，点素材进详情制作
 */
class PortraitDriverAct : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PortraitDriverAct::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_portrait_driver

    override fun initWidget() {
        super.initWidget()
        supportFragmentManager.beginTransaction().replace(
            R.id.flContainer,
            HomeFragment().setScene(FunctionScene.PORTRAIT_DRIVER)
        ).commit()
    }

    override fun initListener() {
        super.initListener()
        // Closing goes through the normal back handling rather than finishing directly.
        ivClose.setOnClickListener { onBackPressed() }
    }
}
