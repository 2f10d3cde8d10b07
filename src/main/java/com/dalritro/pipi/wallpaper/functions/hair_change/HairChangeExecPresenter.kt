/*
 * Runs a three-level hair-style generation flow in which the selected level is checked for VIP
 * status or a free use, the chosen photo is uploaded, a generation request is posted, and the
 * level is unlocked once a result is stored. Progress runs through a main-looper Handler and two
 * flags: dataReady is set when the server result arrives, and adReady is set by a message
 * scheduled 3000 ms after making starts. tryUnlock acts only when both flags are true and the
 * current bean holds a result. Any upload or request failure calls resetMaking, which drops
 * pending messages, clears both flags and sends state -1 to the view. The attached view receives
 * making states, locked or unlocked displays and save outcomes; detachView nulls it, so later
 * callbacks skip it.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.cacheFileName
import com.brimelor.base.ad.AdTag
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import org.json.JSONObject
import unnamed.ActionRequests
import unnamed.AdContainer
import unnamed.AdListener5
import unnamed.AdManager2
import unnamed.AdManager3
import unnamed.ApiContracts
import unnamed.Analytics
import unnamed.HairChangeExecView
import unnamed.MediaSaveCallback
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.StringDecoder
import unnamed.UploadCallback
import unnamed.UserState
import unnamed.VipDialogManager
import unnamed.VipGrantListener

class HairChangeExecPresenter {

    /**
     * Indexes 0..2 hold levels 1..3. currentIndex picks among them, while requestHairChange looks
     * a bean up by its level.
     */
    private val beans = arrayListOf(
        HairChangeBean(level = 1),
        HairChangeBean(level = 2),
        HairChangeBean(level = 3)
    )

    /**
     * Set only through setLevelIndex. Every "current" operation (unlock, save, tryUnlock) reads
     * the bean at this index.
     */
    private var currentIndex = 0

    /**
     * Read from the launching intent by initGender, defaulting to -1. It is sent with each
     * generation request and included in the unlock report.
     */
    var gender = GenderEnum.UNKNOWN.code

    private var view: HairChangeExecView? = null

    /**
     * Both must be true before tryUnlock unlocks. unlockHair and resetMaking clear them so that a
     * new attempt starts from neither being ready.
     */
    private var dataReady = false
    private var adReady = false

    /**
     * Bound to the main looper, so flag changes and the view calls made from handleMessage run on
     * the UI thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_FLAG_A -> {
                    dataReady = true
                    tryUnlock()
                }

                MSG_FLAG_B -> {
                    adReady = true
                    tryUnlock()
                }

                // Posted by unlockHair once the VIP/free check passes. It shows making state 1 and
                // schedules MSG_FLAG_B, so an unlock never happens sooner than 3 s after making
                // starts, even if the result comes back earlier.
                MSG_MAKING -> {
                    val message = msg.obj as MakingMessage
                    message.state = 1
                    view?.updateMaking(message)
                    sendEmptyMessageDelayed(MSG_FLAG_B, 3000)
                }
            }
        }
    }

    /**
     * Called after each flag is set, so whichever flag comes last completes the unlock. Example:
     * the result arrives at 1.2 s and sets dataReady, nothing happens yet, then at 3 s adReady is
     * set and the bean unlocks; if the result instead arrives at 5 s, the unlock happens then.
     */
    private fun tryUnlock() {
        val bean = beans[currentIndex]
        if (dataReady && adReady && bean.hairResultBean != null) {
            bean.isUnlock = true
            // Persists a flag in SPUtils that hasUnlockedOnce reads later.
            HairChangeExecPresenter.markUnlockedOnce()
            val scene = FunctionScene.HAIR_CHANGE
            SpecialEffectsModuleHelper.recordSceneUse(scene)
            // bean.isFree was copied from the request in requestHairChange, so a free count is
            // consumed only when the result came from a free attempt.
            if (bean.isFree) SpecialEffectsModuleHelper.consumeFreeCount()
            SpecialEffectsModuleHelper.reportUnlockEvent(
                MakeEffectsExtParams().apply {
                    this.scene = scene
                    objectId = bean.extName
                    objectState = StringDecoder.decode(if (bean.isFree) "" else "")
                    activityEnter = bean.hairResultBean?.materialId ?: ""
                    eventType = StringDecoder.decode("")
                    algExpName = bean.hairResultBean?.name ?: ""
                    nicePayType = if (gender == -1) "" else gender.toString()
                }
            )
            // Making state 3 is sent before the unlocked display is shown.
            view?.updateMaking(MakingMessage(3))
            view?.showUnlocked(bean)
        }
    }


    fun getFirstBean(): HairChangeBean {
        return beans[0]
    }

    fun getCurrentBean(): HairChangeBean {
        return beans[currentIndex]
    }

    fun getSecondBean(): HairChangeBean {
        return beans[1]
    }

    fun getThirdBean(): HairChangeBean {
        return beans[2]
    }


    fun initGender(activity: Activity) {
        gender = activity.intent.getIntExtra(StringDecoder.decode(""), -1)
    }

    fun getHairGender() = gender

    /**
     * Whether this attempt is free is decided by hasFreeCount at the moment of the call. A free
     * attempt skips the VIP dialog.
     */
    fun startMake(activity: Activity, media: LocalMedia) =
        unlockHair(activity, media, SpecialEffectsModuleHelper.hasFreeCount())

    /**
     * 返回下一个待解锁的发型，第三个已解锁或第一个未解锁时返回null
     */
    fun getRecommendBean(): HairChangeBean? {
        // Returns the level after the highest unlocked one. Example: with levels 1 and 2 unlocked
        // it returns bean3; with nothing unlocked it returns null.
        val bean1 = beans[0]
        val bean2 = beans[1]
        val bean3 = beans[2]
        if (bean3.isUnlock) return null
        if (bean2.isUnlock) return bean3
        if (bean1.isUnlock) return bean2
        return null
    }

    fun unlockHair(
        activity: Activity, media: LocalMedia, isFree: Boolean = false
    ) {
        // 下标越界直接返回
        if (currentIndex < 0 || currentIndex >= beans.size) return
        // An already unlocked level returns at once, with no request and no change to the view.
        val bean = beans[currentIndex]
        if (bean.isUnlock) {
            return
        }
        // The old result and both flags are cleared so that leftovers from a previous attempt
        // cannot satisfy tryUnlock straight away.
        bean.hairResultBean = null
        dataReady = false
        adReady = false
        // The block runs only for a VIP or free attempt, or after the VIP dialog reports
        // onGranted. Otherwise nothing starts.
        checkVipThenRun(activity, bean, isFree) {
            handler.obtainMessage(MSG_MAKING, MakingMessage(isFree = isFree)).sendToTarget()
            uploadFile(activity, media) {
                // uploadFile passes an empty path on failure, which ends the attempt through
                // resetMaking.
                if (TextUtils.isEmpty(it)) {
                    ToastUtils.showShort(StringDecoder.decode(""));
                    resetMaking()
                } else {
                    requestHairChange(activity, bean.level, it, isFree);
                }
            }

        }
    }

    /**
     * 是vip或免费时直接执行{@param rl}，否则弹出vip弹窗
     */
    private fun checkVipThenRun(
        activity: Activity, bean: HairChangeBean, isFree: Boolean = false, rl: () -> Unit
    ) {
        // VIP or free attempts run the block directly. Everyone else has to be granted access
        // through the dialog first.
        if (UserState.isVip() || isFree) {
            rl()
        } else {
            showVipDialog(activity, bean, rl)
        }
    }

    /**
     * 是否有广告，如果有则展示，否则直接执行{@param rl}
     */
    private fun checkAdThenRun(
        activity: Activity, bean: HairChangeBean, isFree: Boolean = false, rl: () -> Unit
    ) {
        if (AdManager2.canShowAd() && !isFree) {
            val adTag = when (bean.level) {
                1 -> AdTag.AD_44006
                2 -> AdTag.AD_44007
                3 -> AdTag.AD_44008
                else -> AdTag.AD_44008
            }
            Analytics.showLoading()
            AdManager3.Builder(adTag).enableForceLoad()
                .withToastMessage(StringDecoder.decode("")).withAdContainer(AdContainer())
                .withListener(object : AdListener5() {
                    override fun onAdLoaded(ad: AdManager3) {
                        Analytics.dismissLoading()
                    }

                    override fun onAdClosed(ad: AdManager3) {
                        Analytics.dismissLoading()
                        rl()
                    }

                    override fun onAdShowFailed(ad: AdManager3) {
                        Analytics.dismissLoading()
                        rl()
                    }

                    override fun onAdFinished(ad: AdManager3) {
                        super.onAdFinished(ad)
                        rl()
                    }

                    override fun onAdFailed(ad: AdManager3) {
                        super.onAdFailed(ad)
                        AdManager2.showDebugToast()
                    }
                }).build().showAd(activity)
        } else {
            rl()
        }
    }

    /**
     * The bean is passed inside the dialog parameters. rl runs only from onGranted.
     */
    private fun showVipDialog(activity: Activity, bean: HairChangeBean, rl: () -> Unit) {
        VipDialogManager.showVipDialog(
            activity,
            VipViewCommon.Params(
                VipViewCommon.GrantScene.FUNCTION_UNLOCK, grantFunc = FunctionScene.HAIR_CHANGE, bean
            ),
            object : VipGrantListener {
                override fun onGranted() {
                    rl()
                }
            })
    }

    private fun resetMaking() {
        // A null token removes every pending message, including a delayed MSG_FLAG_B, so a
        // cancelled attempt cannot set adReady later.
        handler.removeCallbacksAndMessages(null)
        dataReady = false
        adReady = false
        view?.updateMaking(MakingMessage(-1))
    }

    private fun requestHairChange(
        context: Context, level: Int, imageUrl: String?, isFree: Boolean
    ) {
        // The request payload carries the gender code, the level, the uploaded image path and a
        // constant 1.
        val jobj = JSONObject()
        jobj.put(StringDecoder.decode(""), gender)
        jobj.put(StringDecoder.decode(""), level)
        jobj.put(StringDecoder.decode(""), imageUrl)
        jobj.put(StringDecoder.decode(""), 1)
        ActionRequests().postPayloadViaChannel(
            jobj,
            object : ApiContracts.JsonResultCallback {
                override fun onSuccess(payload: JSONObject?) {
                    // handle stays false when the payload is null or the parse yields null. Either
                    // case falls through to the toast and resetMaking.
                    var handle = false
                    payload?.let {
                        GsonUtils.fromJson(
                            payload.optString(StringDecoder.decode("")), HairResultBean::class.java
                        )?.let { result ->
                            handle = true
                            Tag.logWithDefaultTag(StringDecoder.decode("") + result.resultUrl)
                            // first throws if no bean has this level. Levels passed here come from
                            // beans, so a match exists. The result is stored on the bean for this
                            // level, even if currentIndex has since changed.
                            val currentBean = beans.first { it.level == level }
                            currentBean.hairResultBean = result
                            currentBean.isFree = isFree
                            // The flag is set through the handler so that dataReady and tryUnlock
                            // run on the main thread.
                            handler.obtainMessage(MSG_FLAG_A).sendToTarget()
                        }
                    }
                    if (!handle) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        resetMaking()
                    }
                }

                override fun onFailure(payload: JSONObject?) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    resetMaking()
                }
            })
    }


    /**
     * The remote path is the base path plus the media file name, and the local source is the
     * cached file. cm receives the uploaded path on success or an empty string on failure.
     */
    private fun uploadFile(context: Context, media: LocalMedia, cm: (String) -> Unit) {
        val addParameters = OssParameters()
        addParameters.ossFilePath =
            OssManager.OssPathConfig.basePath + media.fileName
        addParameters.contentType = OssManager.OssPathConfig.folder
        addParameters.path = media.cacheFileName
        OssManager.uploadFile(context, addParameters, object : UploadCallback {
            override fun onFailure() {
                cm("")
            }

            override fun onSuccess(path: String) {
                cm(path)

            }
        })
    }

    /**
     * Saves only when the current bean is unlocked and has a non-null resultUrl. Otherwise it
     * returns silently with no view callback.
     */
    fun saveResult(context: Context) {
        if (currentIndex < 0 || currentIndex >= beans.size) return
        val bean = beans[currentIndex]
        if (!bean.isUnlock) return
        val urlStr = bean.hairResultBean?.resultUrl
        urlStr?.let {
            MediaSaver.saveImage(context, it, object : MediaSaveCallback {
                override fun onSuccess() {
                    view?.onSaveSuccess(bean)
                }

                override fun onError(error: MediaSaveError) {
                    view?.onSaveError(bean, error)
                }
            })
        }
    }

    fun attachView(hairView: HairChangeExecView) {
        this.view = hairView
    }

    fun detachView() {
        this.view = null;
    }

    /**
     * i must be 0..2, because beans[i] throws otherwise. The locked or unlocked display is shown
     * before currentIndex is updated.
     */
    fun setLevelIndex(i: Int) {
        val currentBean = beans[i]
        if (currentBean.isUnlock) {
            view?.showUnlocked(currentBean);
        } else {
            view?.showLocked(currentBean)
        }
        this.currentIndex = i
    }

    /**
     * Joins the extName of each unlocked bean, each followed by a space. Example: with levels 1
     * and 3 unlocked, the result is level 1's name, a space, level 3's name and a trailing space;
     * with none unlocked, the result is empty.
     */
    fun getUnlockedNames(): String {
        var unlockNames = ""
        beans.forEach {
            if (it.isUnlock) {
                unlockNames += (it.extName + " ")
            }
        }
        return unlockNames
    }


    /**
     * The public entry point to resetMaking, which cancels any attempt in progress and sends state
     * -1 to the view.
     */
    fun reset() {
        resetMaking()
    }

    companion object {
        /**
         * These codes select the branches in the handler's handleMessage.
         */
        const val MSG_FLAG_A = 0x10000
        const val MSG_FLAG_B = 0x10001
        const val MSG_MAKING = 0x10002
        const val MSG_EXTRA = 0x10003

        @JvmField
        val CONSTANT_TEXT: String = StringDecoder.decode("")

        /**
         * Returns false until markUnlockedOnce has stored the flag.
         */
        fun hasUnlockedOnce(): Boolean {
            return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
        }

        fun markUnlockedOnce() {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }
}
