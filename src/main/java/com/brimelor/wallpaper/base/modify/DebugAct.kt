/*
 * Shows a debug screen that displays the current server type, the device id and the reporting
 * state, and lets the user change the first two. onCreate inflates the layout, fills the views
 * from AppConfig, DeviceInformation and ReportManager, and then wires four click handlers. These
 * handlers close the screen, save the server choice, save the device id, or open the scene debug
 * screen through SdkFacade. The radio group and the edit text are looked up again by id at save
 * time, so the saved values are whatever the user left in those views.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.AppConfig
import unnamed.PreferenceStore
import unnamed.ReportManager
import unnamed.SdkFacade
import unnamed.StringDecoder

class DebugAct : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.modify_layout)

        showCurrentSettings()
        bindClickListeners()
    }

    private fun showCurrentSettings() {
        val tvCurrent = findViewById<TextView>(R.id.currentServer)
        // Server types 0, 1 and 2 each get their own decoded label, and any other value leaves the
        // label empty.
        tvCurrent.text = when (AppConfig.serverType()) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            else -> ""
        }
        val rgServer = findViewById<RadioGroup>(R.id.rgServer)
        // The same type picks the radio button, and any value outside 0..2 falls back to rbText,
        // so an unknown type shows as the first option.
        val savedChecked = when (AppConfig.serverType()) {
            0 -> R.id.rbText
            1 -> R.id.rbRelease
            2 -> R.id.rbPre
            else -> R.id.rbText
        }
        rgServer.check(savedChecked)

        val tvDevicesId = findViewById<EditText>(R.id.edtDevicesId)
        tvDevicesId.setText(DeviceInformation.deviceId())
        try {
            // Moves the cursor to the end of the prefilled id. Any exception here is swallowed, so
            // a failure cannot stop the screen from opening.
            tvDevicesId.setSelection(tvDevicesId.text.toString().length)
        }catch (_: Exception){}

        // The middle part of the status line depends on whether reporting is on, and it is wrapped
        // between two fixed decoded strings.
        val natural = if (ReportManager.isReportEnabled()) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        val show = StringDecoder.decode("") + natural + StringDecoder.decode("")
        findViewById<TextView>(R.id.tvNaturalStatus).text = show
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            onBackClick(this, it)
        }
        findViewById<TextView>(R.id.tvSetServer).setOnClickListener {
            onServerClick(this, it)
        }
        findViewById<TextView>(R.id.tvSetDevicesId).setOnClickListener {
            onDevicesIdClick(this, it)
        }
        findViewById<TextView>(R.id.tvSceneDebug).setOnClickListener {
            onSceneDebugClick(this, it)
        }
    }

    private fun onBackClick(activity: DebugAct, view: View) {
        activity.finish()
    }

    private fun onServerClick(activity: DebugAct, view: View) {
        activity.saveServer()
    }

    private fun onDevicesIdClick(activity: DebugAct, view: View) {
        activity.saveDevicesId()
    }

    private fun onSceneDebugClick(activity: DebugAct, view: View) {
        SdkFacade.openSceneDebug(activity)
    }
    private fun saveServer() {
        val rgServer = findViewById<RadioGroup>(R.id.rgServer)
        // Reverses the mapping in showCurrentSettings. rbRelease stores 1 and rbPre stores 2,
        // while rbText or no selection at all (checkedRadioButtonId is -1) stores 0.
        val selectedType = when (rgServer.checkedRadioButtonId) {
            R.id.rbText -> 0
            R.id.rbRelease -> 1
            R.id.rbPre -> 2
            else -> 0
        }
        // The type is written under a decoded key in the settings store. The label at the top is
        // not refreshed here, so it shows the new value only when the screen is created again.
        PreferenceStore.settings().put(StringDecoder.decode(""), selectedType)
        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
    }

    private fun saveDevicesId() {
        val tvDevicesId = findViewById<EditText>(R.id.edtDevicesId)
        // The raw text, which may be empty, is passed to ReportManager without trimming or checks.
        ReportManager.setDevicesId(tvDevicesId.text.toString())
        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
    }
}
