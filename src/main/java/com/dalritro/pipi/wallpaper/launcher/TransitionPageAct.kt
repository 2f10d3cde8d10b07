/*
 * Shows a transition page before the main screen: it stores today's date in shared preferences,
 * runs a countdown, and then requests an ad through AdManager3. Closing the ad, or the ad failing
 * to load or show, sends the user on to MainActivity. Tapping continue cancels the countdown and
 * requests the ad at once. Every tracking event ends with a label chosen by firstLaunch, which
 * initData sets. Static helpers in the companion give today's date string and say whether the
 * stored value already equals it.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.act_transition_page.*
import unnamed.AdListener5
import unnamed.AdManager3
import unnamed.Analytics
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.UserState

class TransitionPageAct : BaseActivity() {
    
    /**
     * 是否第一次启动app
     */
    private var firstLaunch = false
    
    /**
     * 倒计时用
     */
    private val countDownTimer: CountDownTimer
    
    /**
     * 倒计时
     */
    init {
        // The duration is the configured seconds times 1000 ms, ticking every 1000 ms: a config
        // value of 3 gives 3000 ms, and a missing config or field falls back to 5000 ms. The timer
        // is built in init, before any views exist, but it only runs after initData starts it.
        countDownTimer =
            object : CountDownTimer(
                (UserState.appConfig?.timeForAdTransitionPage?.toLong()
                    ?: 5L) * 1000, 1000
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    // Rounding up keeps partial seconds visible: 2400 ms left gives 2.4, shown as
                    // 3, so the text does not reach 0 while time remains.
                    val second = Math.ceil(millisUntilFinished / 1000.toDouble()).toInt().toString() + StringDecoder.decode("")
                    tvCountTime.text = second
                }
                
                override fun onFinish() {
                    EventTracker.track(
                        StringDecoder.decode(""),
                        EventTracker.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            trackLabel
                        )
                    )
                    // The countdown text is hidden once time runs out and the ad request begins.
                    tvCountTime.visibility = View.GONE
                    requestAd()
                }
            }
    }
    
    /**
     * 请求广告
     */
    private fun requestAd() {
        Analytics.showLoading()
        // A forced load with a timeout, whose listener routes the outcomes. Closed, failed and
        // show-failed all lead to navigateToMain. Showed and clicked do not navigate.
        AdManager3.Builder(AdTag.AD_44009)
            .enableForceLoad()
            .enableTimeout()
            .withListener(object : AdListener5() {
                override fun onAdClosed(adManager: AdManager3) {
                    super.onAdClosed(adManager)
                    navigateToMain()
                }
                // The loading indicator started in requestAd is dismissed before leaving, so it
                // does not stay on screen after a failed load.
                override fun onAdFailed(adManager: AdManager3) {
                    super.onAdFailed(adManager)
                    Analytics.dismissLoading()
                    navigateToMain()
                }
                override fun onAdShowed(adManager: AdManager3) {
                    super.onAdShowed(adManager)
                }
                override fun onAdShowFailed(adManager: AdManager3) {
                    super.onAdShowFailed(adManager)
                    Analytics.dismissLoading()
                    navigateToMain()
                }
                override fun onAdClicked(adManager: AdManager3) {
                    super.onAdClicked(adManager)
                    EventTracker.track(
                        StringDecoder.decode(""),
                        EventTracker.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            trackLabel
                        )
                    )
                    // A click only records the event and hides loading; navigation still waits for
                    // onAdClosed.
                    Analytics.dismissLoading()
                }
            })
            .build()
            .showAd(this)
    }
    
    /**
     * 显示广告失败或者广告消失，跳转到首页
     */
    private fun navigateToMain() {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                trackLabel
            )
        )
        MainActivity.launch(this)
    }
    
    /**
     * 埋点标签
     */
    private val trackLabel: String
        get() = StringDecoder.decode(if (firstLaunch) "" else "")
    
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from touching views or requesting an ad after the
        // activity is destroyed.
        countDownTimer.cancel()
    }
    
    override fun onStart() {
        super.onStart()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                trackLabel
            )
        )
    }
    
    override fun getLayoutId(): Int {
        return R.layout.act_transition_page
    }
    
    override fun initData() {
        super.initData()
        // Captured once here; from then on, every event label reads this field rather than the
        // preference.
        firstLaunch = isFirstLaunch
        /**
         * 写入SP标记为已弹窗
         */
        SPUtils.getInstance().put(prefKey, todayDate)
        /**
         * 开始倒计时
         */
        countDownTimer.start()
        // Shows the same ad tag with default builder settings and no listener, right away, while
        // the countdown runs; this call's outcome never triggers navigation.
        AdManager3.Builder(AdTag.AD_44009)
            .build()
            .showAd(this)
    }
    
    override fun initListener() {
        super.initListener()
        // Cancelling the timer before requestAd stops onFinish from firing a second ad request
        // later.
        clContinue.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    trackLabel
                )
            )
            /**
             * 停止计时
             */
            countDownTimer.cancel()
            requestAd()
        }
    }
    
    companion object {
        /**
         * 转场页存SP 的 Key
         */
        private val prefKey = StringDecoder.decode("")

        fun start(context: Context) {
            context.startActivity(Intent(context, TransitionPageAct::class.java))
        }
        
        /**
         * 是否是第一次启动
         */
        private val isFirstLaunch: Boolean
            get() = TextUtils.isEmpty(SPUtils.getInstance().getString(StringDecoder.decode("")))
        
        /**
         * 是否已经在今日弹窗
         *
         * @return 如果今日已经弹过，true
         */
        val isShownToday: Boolean
            get() {
                // A missing or empty stored value means not shown; otherwise it is shown today
                // only if the stored text equals the current todayDate string.
                val temp = SPUtils.getInstance().getString(StringDecoder.decode(""))
                if (TextUtils.isEmpty(temp)) {
                    return false
                }
                return if (temp == todayDate) {
                    true
                } else false
            }
        
        /**
         * 今天的日期字符串
         */
        val todayDate: String
            get() {
                // A new formatter is made on each read and formats the device's current time, so
                // the result follows the date at the moment of the call.
                val pattern = StringDecoder.decode("")
                val simpleDateFormat = SimpleDateFormat(pattern, Locale.CHINA)
                return simpleDateFormat.format(Date())
            }
    }
}
