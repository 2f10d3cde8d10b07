/*
 * Shows an about screen with a title, the app version name and the app name, and wires its rows to
 * actions. BaseActivity gets the layout through getLayoutId, and the initWidget and initListener
 * overrides set the texts and click handlers. The back row finishes the activity. The disclaimer
 * row opens a web page built from decoded text pieces around UserState.secondaryMappedValue, and
 * the user agreement and policy rows each pass the activity to a different DeviceReporter2 method.
 */
package com.dalritro.pipi.wallpaper.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.DeviceReporter2
import unnamed.DialogHelper
import unnamed.StringDecoder
import unnamed.UserState

/**
 * 关于界面
 *
 */
class AboutAct: BaseActivity() {

    companion object{
        /**
         * Starts AboutAct from the given Context with an explicit Intent that carries no extras.
         */
        fun start(activity: Context) {
            activity.startActivity(Intent(activity,AboutAct::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_about
    @SuppressLint("SetTextI18n")
    override fun initWidget() {
        super.initWidget()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
        // A decoded prefix followed by the app's version name.
        findViewById<TextView>(R.id.tvAboutVersion).text = "${StringDecoder.decode("")}${AppUtils.getAppVersionName()}"
        // The app name comes from string resources, not from the decoder.
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }

    override fun initListener() {
        super.initListener()
        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener {
            // The address is joined in this order: a decoded piece, secondaryMappedValue, a
            // decoded piece, suffix, then a decoded piece, with secondaryMappedValue read at click
            // time.
            val suffix = StringDecoder.decode("")
            val mappedValue = UserState.secondaryMappedValue
            DialogHelper.openWebPage(this,"${StringDecoder.decode("")}${mappedValue}${StringDecoder.decode("")}${suffix}${StringDecoder.decode("")}")
        }

        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener {
            // These two rows call DeviceReporter2 with this activity instead of opening a page
            // here.
            DeviceReporter2.reportDeviceWithOverride(this)
        }

        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener {
            DeviceReporter2.reportDeviceInfoOrOverride(this)
        }
    }
}
