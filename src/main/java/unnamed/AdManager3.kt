/*
 * Wraps one ad slot. A caller builds it through Builder, calls showAd to create the underlying
 * AdLoadManager2 with a callback, then calls loadAd to start the request. Callback events move the
 * public state through loaded, failed, showed, closed or finished, and each event is passed on to
 * the optional AdListener5. An optional main-looper timer marks the slot as timed out if no load
 * result arrives in time, and the cancelled flag then makes later load results be ignored. Shown
 * full, insert and motivational ads are recorded in AdStatistics and cleared again when they close
 * or finish.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.AdType
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag

/**
 * Only Builder can create instances: the constructor takes just the id, description and type, and
 * build fills in the rest.
 */
class AdManager3 private constructor(private var adId: String, private var description: String, private var adType: AdType) {

    private var adView: AdLoadManager2? = null

    /**
     * Written only inside this class, by the callback methods and the timeout handler, and starts
     * as INITIAL.
     */
    var state: AdStateEnum = AdStateEnum.INITIAL
        private set

    /**
     * Captured from adView when the ad is shown, and read on close to choose between onRewarded
     * and onClosedWithoutReward.
     */
    private var rewardInfo: PositionState? = null
    var extra: Any? = null
        private set
    private var toastMessage: String = ""
    var activityName: String = ""
    private var autoShow = false
    private var timeoutEnabled = false
    private var forceLoad = false
    private var listener: AdListener5? = null
    private var adContainer: AdContainer? = null
    private val logTag = StringDecoder.decode("")
    /**
     * Set by the timeout handler. While it is true, onAdLoaded and onAdFailed return at once, and
     * nothing in this class sets it back to false.
     */
    var cancelled = false

    /**
     * If canShowAd refuses, no AdLoadManager2 is created and the listener gets onAdFailed straight
     * away. Otherwise the container stays hidden until a load succeeds, and the timer is armed if
     * enabled. This method does not request the ad itself; loadAd does that through adView.
     */
    fun showAd(activity: Activity) {
        if (canShowAd()) {
            adContainer?.getContainer()?.visibility = View.GONE

            adView = AdLoadManager2(activity, AdEventInfo(adId), adContainer, object : AdCallback5 {
                override fun onAdShowed() {
                    state = AdStateEnum.SHOWED
                    Tag.logMessage("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", logTag)
                    if (toastMessage.isNotEmpty()) {
                        ToastUtils.showLong(toastMessage)
                    }
                    // It must be taken here, because onAdClosed reads rewardInfo afterwards; if it
                    // stays null, the close counts as unrewarded.
                    rewardInfo = adView?.adData2
                    if (adType == AdType.FULL || adType == AdType.INSERT || adType == AdType.MOTIVATIONAL) {
                        AdStatistics.recordAdShown(adId, this@AdManager3)
                    }
                    listener?.onAdShowed(this@AdManager3)
                }

                override fun onAdClosed() {
                    state = AdStateEnum.CLOSE
                    Tag.logMessage("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", logTag)
                    AdStatistics.clearShownAd(adId)
                    adContainer?.getContainer()?.visibility = View.GONE
                    listener?.onAdClosed(this@AdManager3)
                    if (rewardInfo?.isRewarded == true) {
                        listener?.onRewarded(this@AdManager3)
                    } else {
                        listener?.onClosedWithoutReward(this@AdManager3)
                    }
                }

                override fun onAdLoaded() {
                    if (cancelled) return
                    // Drops the pending timeout message so the handler cannot later switch a
                    // loaded ad to TIMEOUT.
                    handler.removeCallbacksAndMessages(null)
                    state = AdStateEnum.LOADED
                    Tag.logMessage("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", logTag)
                    adContainer?.getContainer()?.visibility = View.VISIBLE
                    listener?.onAdLoaded(this@AdManager3)
                    
                    // With autoShow set, a successful load goes straight on to loadAd with the
                    // same activity, which calls requestAdWithListener on adView again.
                    if (autoShow) {
                        loadAd(activity)
                    }
                }

                override fun onAdFailed(msg: String) {
                    if (cancelled) return
                    handler.removeCallbacksAndMessages(null)
                    state = AdStateEnum.LOAD_FAILED
                    Tag.logMessage("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", logTag)
                    listener?.onAdFailed(this@AdManager3)
                }

                override fun onAdFinished() {
                    state = AdStateEnum.FINISH
                    Tag.logMessage("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", logTag)
                    // Only FULL ads clear their AdStatistics entry here; the other recorded types
                    // are cleared in onAdClosed.
                    if (adType == AdType.FULL) {
                        AdStatistics.clearShownAd(adId)
                    }
                    listener?.onAdFinished(this@AdManager3)
                }

                override fun onAdShowFailed(error: AdError2?) {
                    state = AdStateEnum.SHOW_FAILED
                    Tag.logMessage("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", logTag)
                    adContainer?.getContainer()?.visibility = View.GONE
                    listener?.onAdShowFailed(this@AdManager3)
                }

                override fun onAdShowFailed() {
                    state = AdStateEnum.SHOW_FAILED
                    Tag.logMessage("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", logTag)
                    adContainer?.getContainer()?.visibility = View.GONE
                    listener?.onAdShowFailed(this@AdManager3)
                }
            })
            
            // applyMask1 runs only when adView reports a non-empty bidTokenOrPositionId.
            if (!TextUtils.isEmpty(adView?.bidTokenOrPositionId)) {
                adView?.applyMask1()
            }
            
            if (timeoutEnabled) {
                // The seconds come from the app config and fall back to 10 when the config or its
                // value is null; 10 seconds gives a delay of 10 * 1000 = 10000 ms.
                val timeout = (UserState.appConfig?.outTime4LoadAd ?: 10)
                handler.sendEmptyMessageDelayed(4096, timeout * 1000L)
            }
        } else {
            listener?.onAdFailed(this@AdManager3)
        }
    }

    fun clearAdContainer() {
        adContainer?.getContainer()?.removeAllViews()
    }

    /**
     * adView is created in showAd, so calling this before showAd, or after showAd was refused,
     * only records activityName and logs, because the safe call skips the request.
     */
    fun loadAd(activity: Activity, adContainer: AdContainer? = null) {
        // Falls back to an empty string when there is no top activity.
        activityName = BaseActivity.getTopActivity()?.javaClass?.name ?: ""
        Tag.logMessage("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}$activityName", logTag)
        adView?.requestAdWithListener(activity, adContainer)
    }

    class Builder(
        private var adId: String,
        private var description: String,
        private var adType: AdType
    ) {
        private var extra: Any? = null
        private var toastMessage: String = ""
        private var autoShow = false
        private var timeoutEnabled = false
        private var forceLoad = false
        private var listener: AdListener5? = null
        private var adContainer: AdContainer? = null

        /**
         * Takes the id, description and type from an AdTag.
         */
        constructor(adTag: AdTag) : this(adTag.adCode, adTag.adDes, adTag.adType)

        fun withExtra(extra: Any?): Builder {
            this.extra = extra
            return this
        }

        fun withToastMessage(toastMessage: String): Builder {
            this.toastMessage = toastMessage
            return this
        }

        fun withAdContainer(adContainer: AdContainer): Builder {
            this.adContainer = adContainer
            return this
        }

        /**
         * Copies every option onto a new AdManager3, so each call yields a separate instance with
         * its own state, handler and timer.
         */
        fun build(): AdManager3 {
            val ad = AdManager3(adId, description, adType)
            ad.extra = extra
            ad.adContainer = adContainer
            ad.listener = listener
            ad.autoShow = autoShow
            ad.forceLoad = forceLoad
            ad.toastMessage = toastMessage
            ad.timeoutEnabled = timeoutEnabled
            return ad
        }

        fun withListener(listener: AdListener5): Builder {
            this.listener = listener
            return this
        }

        fun enableForceLoad(): Builder {
            this.forceLoad = true
            return this
        }

        fun enableAutoShow(): Builder {
            this.autoShow = true
            return this
        }

        fun enableTimeout(): Builder {
            this.timeoutEnabled = true
            return this
        }
    }

    // Marks the ad as timed out when loading takes too long
    private var handler: Handler = object : Handler(Looper.getMainLooper()) {
        // Any message delivered here counts as a timeout: later load results are ignored through
        // cancelled, and the listener hears onAdFailed, the same call a load failure makes.
        override fun handleMessage(msg: Message) {
            cancelled = true
            state = AdStateEnum.TIMEOUT
            listener?.onAdFailed(this@AdManager3)
        }
    }

    /**
     * Returns false when AdManager2.canShowAd is false or the user is VIP, and true in every other
     * case.
     */
    private fun canShowAd(): Boolean {
        if (!AdManager2.canShowAd()) return false
        if (UserState.isVip()) return false
        if (forceLoad) {
        }
        return true
    }
}
