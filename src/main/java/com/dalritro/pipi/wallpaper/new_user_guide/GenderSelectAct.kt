/*
 * Lets a new user choose a gender. It stores the choice in UserState, tracks it, and then routes
 * the user: non-VIP users go to FirstMakeAct and VIP users go to MainActivity. A skip button opens
 * MainActivity without changing the gender. Every exit finishes this screen, and back presses are
 * swallowed.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.UserState

class GenderSelectAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_gender_select

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tvPass).setOnClickListener { onSkipClick(it) }
        findViewById<TextView>(R.id.tvEntrance).setOnClickListener { onEntranceClick(it) }
    }

    override fun initWidget() {
        super.initWidget()
    }

    private fun onSkipClick(view: View) {
        EventTracker.track(StringDecoder.decode(""),
            EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")))
        MainActivity.launch(this)
        finish()
    }

    private fun onEntranceClick(view: View) {
        confirmGender()
    }

    private fun confirmGender() {
        // If neither radio button is checked, UserState.gender keeps its previous value. That
        // value is tracked below and later used by FirstMakeAct to pick a material.
        if (findViewById<RadioButton>(R.id.imgGirl).isChecked) {
            UserState.gender = GenderEnum.GIRL
        } else if (findViewById<RadioButton>(R.id.imgBoy).isChecked) {
            UserState.gender = GenderEnum.BOY
        }
        EventTracker.track(StringDecoder.decode(""),
            EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                UserState.gender.code))
        // Only users who are not VIP see the first-make guide before the main screen.
        if (!UserState.isVip()) {
            FirstMakeAct.start(this)
        } else {
            MainActivity.launch(this)
        }
        // Finishing after either launch removes this screen from the back stack.
        finish()
    }

    override fun onStart() {
        super.onStart()
        EventTracker.track(StringDecoder.decode(""),
            EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")))
    }

    override fun onBackPressed() {
        // prevent back press on gender select
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GenderSelectAct::class.java))
        }
    }
}
