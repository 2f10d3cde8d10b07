/*
 * Routes each launch: after inflating its layout, the activity hands off to LaunchRouter when
 * UserState reports the device check done, otherwise forwards to MyLauncherActivity, and finishes
 * itself either way.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import unnamed.LaunchRouter
import unnamed.StringDecoder
import unnamed.UserState

class LaunchDispatchAct  : AppCompatActivity() {

    private fun dispatchLaunch() {
        if (UserState.isDevicesChecked()) {
            Tag.logInfo(StringDecoder.decode(""))
            LaunchRouter.dispatchLaunch(this)
            finish()
        } else {
            Tag.logInfo(StringDecoder.decode(""))
            val intent = intent
            // Retargets the incoming intent rather than building a new one, so its extras and
            // action reach MyLauncherActivity.
            intent.setClass(this, MyLauncherActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_launch_dispatch)

        dispatchLaunch()
    }

}
