/*
 * Drives the main screen's popups and ads from lifecycle callbacks and EventBus messages.
 * Constructing the helper registers it with the activity's lifecycle and the default EventBus.
 * ON_CREATE initializes AdPreloader and clears popAllowed, ON_START checks that flag before
 * showing the hint and ad 22003, and ON_DESTROY unregisters from the bus and releases the
 * preloader. Bus messages trigger ad 22002, a random-chance ad 22005 or the gift dialog.
 * showMainPop picks an exit path that ends in ExitDialog, either right away or after an ad closes
 * or fails.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.message.CloseImgSelectMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityTracker
import unnamed.AdContainer
import unnamed.AdListener5
import unnamed.AdPreloader
import unnamed.AdManager3
import unnamed.EventTracker
import unnamed.GiftEvent
import unnamed.Analytics
import unnamed.PopupBuilder
import unnamed.RefreshEvent
import unnamed.StringDecoder
import unnamed.UserState

/**
 * The activity is held for the helper's whole life and is used to show ads, find the hint view and
 * check isFinishing.
 */
class MainPopHelper(var activity: MainActivity) : LifecycleObserver {
    private val logTag = StringDecoder.decode("")

   companion object {
       // Cleared on create so the first start skips the popups
       @JvmStatic
       var popAllowed = true
   }

    /**
     * Registering here means creating an instance is enough to receive callbacks; the bus
     * registration is undone only in release, which runs on ON_DESTROY.
     */
    init {
        activity.lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        Tag.logInfo(logTag+ StringDecoder.decode(""))
        AdPreloader.initialize()
        // Clearing the flag makes the ON_START that follows this creation return early in
        // handleStart.
        popAllowed = false
        // Ad 22001 is shown only when launchCount is greater than 1, so the first launch skips it.
        if (UserState.launchCount > 1) {
            showAd22001()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.logInfo(logTag+ StringDecoder.decode(""))
        handleStart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: RefreshEvent) {
        Tag.logInfo(logTag+ StringDecoder.decode(""))
        showAd22002()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: CloseImgSelectMessage) {
        Tag.logInfo(logTag+ StringDecoder.decode(""))
        showRandomAd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GiftEvent) {
        Tag.logInfo(logTag+ StringDecoder.decode(""))
        // Type 1 picks the AD_44015 mode; any other type picks AD_44001.
        val isNewUser = event.type == 1
        val modeId = if (isNewUser) AdTag.AD_44015 else AdTag.AD_44001
        NewUserGiftDialog.show(
            activity,
            NewUserGiftDialog.AdParams(modeId)
        )
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.logInfo(logTag+ StringDecoder.decode(""))
        release()
    }

    /**
     * The remote flag is checked first and goes straight to the exit dialog. Otherwise the first
     * launch with no free count gets the AD_44012 exit ad, and every other case gets ad 22009. For
     * example, launchCount 1 with hasFreeCount true falls through to 22009.
     */
    fun showMainPop(activity: Activity) {
        if (UserState.isRemoteFlagOn()) {
            showExitDialog(activity)
        } else if (UserState.launchCount == 1 && !SpecialEffectsModuleHelper.hasFreeCount()) {
            showExitAd(activity)
        } else {
            showAd22009(activity)
        }
    }

    /**
     *展示AD 22002
     */
    private fun showAd22002() {
        // The ad is shown on whatever activity is on top, which need not be the main activity.
        val topActivity = ActivityUtils.getTopActivity()
        Tag.logInfo(StringDecoder.decode(""))
        val adWorker = AdManager3.Builder(AdTag.AD_22002)
            .enableForceLoad()
            .build()
        adWorker.showAd(topActivity)
    }

    /**
     * 展示AD 22003
     */
    private fun handleStart() {
        if (activity.isFinishing) {
            return
        }
        // A skipped start sets the flag back to true, so only the single start after create is
        // skipped and later starts go on to the hint and ad.
        if (!popAllowed) {
            Tag.logInfo(logTag+ StringDecoder.decode(""))
            popAllowed = true
            return
        }
        // The hint runs before the VIP check, so VIP users can still see it.
        showChangeHairHint()
        if (UserState.isVip()) {
            return
        }
        // If the preloader is not ready, the method stops here and no event is tracked.
        if (AdPreloader.isReady()) {
            Tag.logInfo(logTag+ StringDecoder.decode(""))
        } else {
            return
        }
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        AdManager3.Builder(AdTag.AD_22003)
            .enableForceLoad()
            .withAdContainer(AdContainer())
            .withListener(object : AdListener5() {
                override fun onAdClicked(adWorker: AdManager3) {
                    EventTracker.track(
                        StringDecoder.decode(""),
                        EventTracker.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                    )
                    // After tracking the click, this calls AdPreloader.loadAd.
                    AdPreloader.loadAd()
                }
            })
            .build()
            .showAd(activity)
    }

    /**
     * 展示AD 22001
     */
    private fun showAd22001() {
        Tag.logInfo(logTag+ StringDecoder.decode(""))
        val adWorker = AdManager3.Builder(AdTag.AD_22001)
            .enableForceLoad()
            .build()
        adWorker.showAd(activity)
    }

    /**
     * 展示AD 22005
     */
    private fun showRandomAd() {
        // The method returns when the main activity itself is on top, so the ad is only considered
        // while another screen is in front.
        if (ActivityUtils.getTopActivity() == activity) {
            return
        }
        val appConfigBean = UserState.appConfig
        // The probability is a percentage, and a null config uses 50. rand falls in 0..99 and the
        // ad shows when rand is below the probability. With 30, rand values 0..29 show it, about
        // 30% of the time. A value of 0 never shows it, and 100 or more always does.
        val probability = if (appConfigBean == null) 50 else appConfigBean.close4ImgSelectProbability_sm
        val rand = (Math.random() * 100).toInt()
        Tag.logInfo(StringDecoder.decode("") + rand + StringDecoder.decode("") + probability)
        if (rand < probability) {
            AdManager3.Builder(AdTag.AD_22005)
                .enableForceLoad()
                .build()
                .showAd(activity)
        }
    }

    private fun release() {
        // This undoes the bus registration from init and ends the preloader set up in onCreate.
        EventBus.getDefault().unregister(this)
        AdPreloader.release()
    }

    /**
     * 展示AD 22009
     */
    private fun showAd22009(activity: Activity) {
        // The loading indicator is shown before the request and dismissed on failure or click.
        // Both closing and failure open ExitDialog, so the exit dialog follows the ad either way.
        Analytics.showLoading()
        AdManager3.Builder(AdTag.AD_22009)
            .enableForceLoad()
            .enableAutoShow()
            .withAdContainer(AdContainer())
            .withListener(object : AdListener5() {
                override fun onAdClosed(adWorker: AdManager3) {
                    showExitDialog(activity)
                }

                override fun onAdFailed(adWorker: AdManager3) {
                    Analytics.dismissLoading()
                    showExitDialog(activity)
                }

                override fun onAdClicked(adWorker: AdManager3) {
                    Analytics.dismissLoading()
                }
            })
            .build()
            .showAd(activity)
    }

    /**
     * Public, because showMainPop also calls it directly when the remote flag is on.
     */
    fun showExitDialog(activity: Activity) {
        PopupBuilder.Builder(
            activity
        )
            .asCustom(ExitDialog(activity))
            .show()
    }

    /**
     * 展示AD 22010
     */
    private fun showAd22010(activity: Activity) {
        // These guards repeat the showMainPop exit-ad condition. Only a first launch with no free
        // count reaches ad 22010; every other case gets the exit dialog at once.
        if (UserState.launchCount != 1) {
            showExitDialog(activity)
            return
        }
        if (SpecialEffectsModuleHelper.hasFreeCount()) {
            showExitDialog(activity)
            return
        }
        Analytics.showLoading()
        AdManager3.Builder(AdTag.AD_22010)
            .enableForceLoad()
            .enableAutoShow()
            .withAdContainer(AdContainer())
            .withListener(object : AdListener5() {
                override fun onAdClosed(adWorker: AdManager3) {
                    showExitDialog(activity)
                }

                override fun onAdFailed(adWorker: AdManager3) {
                    Analytics.dismissLoading()
                    showExitDialog(activity)
                }

                override fun onAdClicked(adWorker: AdManager3) {
                    Analytics.dismissLoading()
                }
            })
            .build()
            .showAd(activity)
    }

    /**
     * 退出APP广告
     */
    private fun showExitAd(activity: Activity) {
        Analytics.showLoading()
        // Unlike 22009 and 22010, no AdContainer is set on this builder.
        AdManager3.Builder(AdTag.AD_44012)
            .enableForceLoad()
            .enableAutoShow()
            .withListener(object : AdListener5() {
                override fun onAdClosed(adWorker: AdManager3) {
                    showExitDialog(activity)
                }

                override fun onAdFailed(adWorker: AdManager3) {
                    Analytics.dismissLoading()
                    showExitDialog(activity)
                }

                override fun onAdClicked(adWorker: AdManager3) {
                    Analytics.dismissLoading()
                }
            })
            .build()
            .showAd(activity)
    }

    private fun showChangeHairHint() {
        // The hint is skipped when the remote flag is on, when the app is not in the foreground,
        // or when the stored preference is already true.
        if (UserState.isRemoteFlagOn()) {
            return
        }
        if (!ActivityTracker.isForeground()) {
            return
        }
        val spUtils = SPUtils.getInstance()
        val isHintShown = spUtils.getBoolean(StringDecoder.decode(""), false)
        if (isHintShown) {
            return
        }
        val gender = UserState.gender
        // The user's gender code is sent as the fourth tracking parameter.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                gender.code
            )
        )
        activity.findViewById<ImageView>(R.id.imgChangeHairHint).visibility = View.VISIBLE
        // Storing true after making the view visible keeps the hint from appearing again until
        // that preference is cleared.
        spUtils.put(StringDecoder.decode(""), true)
    }
}
