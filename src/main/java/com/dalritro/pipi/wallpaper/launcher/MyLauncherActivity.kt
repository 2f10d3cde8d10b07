/*
 * Runs the launch screen: it starts a progress animation when the views are set up, then asks
 * SdkFacade to show a dialog. The dialog's callback either closes the screen when it reports state
 * 2, or, once finished, bumps the launch count and hands control to LauncherPresenter.
 */
package com.dalritro.pipi.wallpaper.launcher

import com.brimelor.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.activity_launcher.*
import unnamed.SdkFacade
import unnamed.StateCallback
import unnamed.StringDecoder
import unnamed.UserState

class MyLauncherActivity : BaseOldActivity() {

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("")
    }
    
    /**
     * Built lazily on its first use in startLaunch, so each activity instance gets one presenter,
     * and none is made if the dialog closes the screen first.
     */
    private val launcherPresenter: LauncherPresenter by lazy {
        LauncherPresenter(this)
    }
    
    override fun initViews() {
        super.initViews()
        progressLaunch.startProgress()
    }
    
    override fun initData() {
        SdkFacade.showDialog(this, object : StateCallback {
            override fun onStateChanged(state: Int) {
                // Only state 2 ends the activity; every other state value is ignored, and
                // launching waits for onFinished.
                if (state == 2) {
                    finishActivity()
                }
            }
            
            override fun onFinished() {
                startLaunch()
            }
        })
    }
    
    private fun finishActivity() {
        finish()
    }
    
    fun startLaunch() {
        // The count goes up on every call to startLaunch, before the presenter starts.
        UserState.incrementLaunchCount()
        launcherPresenter.start()
    }
    
    override fun getLayoutId(): Int {
        return R.layout.activity_launcher
    }
    
    override fun hasToolbar(): Boolean {
        return false
    }
    
    
}
