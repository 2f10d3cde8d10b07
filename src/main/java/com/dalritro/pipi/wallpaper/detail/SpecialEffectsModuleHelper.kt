/*
 * Gathers the helpers that effect-making screens use around one effect: ad-based unlocking, a
 * locally stored list of the user's face photos, free-use counters, per-scene usage counts, gender
 * and a remotely fetched feedback config. All persistent state lives in SPUtils preferences as
 * plain values or Gson JSON, so each method reads, changes and rewrites the whole stored value on
 * every call. The unlock path starts at unlockWithAd, which either continues at once or shows a
 * dialog whose buttons lead into the private ad helpers and, on most branches, back to the
 * caller's UnlockCallback. Face selection reads the stored list and, when it is too short, goes to
 * the album picker and stores the new photo through addFace.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.detectResponse
import com.brimelor.base.ad.AdTag
import com.brimelor.base.bean.BaseBean
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.detail.elment.FreeGiftDialog
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.FeedbackConfig
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AdContainer
import unnamed.AdListener5
import unnamed.AdManager2
import unnamed.AdManager3
import unnamed.Analytics
import unnamed.ApiContracts
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.MediaPicker
import unnamed.PictureListChangeEvent
import unnamed.PopupBuilder
import unnamed.StickerApi
import unnamed.StringDecoder
import unnamed.UserState

/**
 * 特效模块工具类
 */
object SpecialEffectsModuleHelper {

    /**
     * Preference key under which the face list is kept as one JSON array; getFaceList, addFace,
     * removeFace and selectFace all read and rewrite the whole array under it.
     */
    private val faceListKey = StringDecoder.decode("")
    /**
     * Boolean preference that decides which branch the unlock dialog's close button takes; it is
     * set once and never cleared here.
     */
    private val firstShownKey = StringDecoder.decode("")
    /**
     * In-memory cache filled only by a successful loadFeedbackConfig. It is not persisted, so it
     * is null again after the process restarts, and the idea getters return empty lists until
     * then.
     */
    private var feedbackConfig: FeedbackConfig? = null
    /**
     * Older gender key, kept only for reading in getGender; setGender never writes it.
     */
    private val legacyGenderKey = StringDecoder.decode("")
    private val genderKey = StringDecoder.decode("")
    /**
     * Holds a JSON map from scene code to use count, written by recordSceneUse and read by the
     * count getters and hasFeedbackConfig.
     */
    private val sceneCountKey = StringDecoder.decode("")

    // ============================================================
    // 回调接口声明
    // ============================================================

    interface UnlockCallback {
        // Called when the caller may go on with the effect: immediately when no ad unlock applies,
        // after the scene ad closes or rewards, or when the free-gift dialog is closed.
        fun onContinue()
    }

    /**
     * One result interface for both face sources, the stored-face dialog and the album picker, so
     * callers of showFaceSelection handle a single shape.
     */
    interface MediaPickCallback {
        fun onMediaSelected(media: LocalMedia)
        fun onCancel()
    }

    // ============================================================
    // 对外方法声明
    // ============================================================

    fun reportUnlockEvent(params: MakeEffectsExtParams) {
        // 未指定状态时取素材的解锁类型描述
        var objectState = params.objectState
        // An explicit objectState from the caller wins; the fallback is used only for an empty
        // string, and a bean that is not a BaseBean leaves it empty.
        if (objectState.isEmpty()) {
            objectState = (params.bean as? BaseBean)?.unlockType()?.des ?: ""
        }
        EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            params.objectId,
            objectState,
            UserState.gender.code,
            params.activityEnter,
            FunctionSceneNames.describeScene(params.scene),
            params.algExpName,
            params.nicePayType
        ))
    }

    /**
     * Skips the dialog when the material is not ad-unlocked or when shouldShowAdUnlock is false,
     * which happens when ads cannot be shown or a free count remains. In both cases it continues
     * without consuming anything.
     */
    fun unlockWithAd(activity: Activity, params: MakeEffectsExtParams, callback: UnlockCallback) {
        if (!params.adUnlock() || !shouldShowAdUnlock()) {
            callback.onContinue()
            return
        }

        // 弹广告解锁对话框
        val dialog = AdsUnlockedDialog(activity, params, object : AdsUnlockedDialog.AdsUnlockedListener {
            override fun onClose() {
                // The first close takes the else branch and sets the flag before the gift dialog
                // is shown. Every later close, even in another session, goes to the probability ad
                // instead.
                if (readFirstShown()) {
                    // 非首次关闭：按概率展示插页广告（AD_22007）
                    showCloseProbabilityAd(activity, params, callback)
                } else {
                    // 首次关闭：弹免费次数引导对话框
                    markFirstShown()
                    // FreeGiftDialogCallback carries the original callback, so closing the gift
                    // dialog still lets the caller continue.
                    val freeDialog = FreeGiftDialog(activity, params, FreeGiftDialogCallback(activity, params, callback))
                    PopupBuilder.Builder(activity)
                        .dismissOnTouchOutside(false)
                        .asCustom(freeDialog)
                        .show()
                }
            }
            override fun onConfirm() {
                // 点"看视频解锁"：不区分首次，直接播激励
                showSceneAd(activity, params, callback)
            }
        })
        
        // Outside taps cannot dismiss the dialog, so the flow only leaves through onClose or
        // onConfirm.
        PopupBuilder.Builder(activity)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
            .show()
    }

    /**
     * Parses the whole stored array on every call and returns a fresh list. Callers change that
     * copy and must write it back with GsonUtils.toJson for the change to persist.
     */
    fun getFaceList(): ArrayList<MinePictureBeanWrapper> {
        return GsonUtils.fromJson(
            SPUtils.getInstance().getString(faceListKey, StringDecoder.decode("")),
            object : TypeToken<ArrayList<MinePictureBeanWrapper>>() {}.type
        )
    }

    fun addFace(media: LocalMedia, faceIndex: Int) {
        // With faceIndex 0, a photo in which detection found more than one face is not stored. A
        // photo with exactly one face, or with no detection result (size taken as 0), is stored.
        if (faceIndex == 0 && (media.detectResponse?.faceInfos?.size ?: 0) > 1) {
            return
        }
        // 先获取旧的人脸数据
        val list = getFaceList()
        // The new face goes in front, so the newest photo is at index 0. Duplicates are not
        // checked, so picking the same photo twice stores it twice.
        val newFace = MinePictureBeanWrapper(media)
        // 将新人脸添加到集合第一个
        list.add(0, newFace)
        // 保存
        val newJson = GsonUtils.toJson(list)
        SPUtils.getInstance().put(faceListKey, newJson)
        // 添加结束后使用 EventBus 通知更新
        EventBus.getDefault().post(PictureListChangeEvent(true))
    }

    fun removeFace(faceIndex: Int) {
        val list = getFaceList()
        // faceIndex must be a valid position in the stored list; removeAt throws for any other
        // value, and nothing is then saved or posted.
        list.removeAt(faceIndex)
        // 保存
        val newJson = GsonUtils.toJson(list)
        SPUtils.getInstance().put(faceListKey, newJson)
        // 删除结束后使用 EventBus 通知更新
        EventBus.getDefault().post(PictureListChangeEvent())
    }

    /**
     * Example with maxFaceCount 1: with two stored faces the list dialog opens, and with none the
     * album picker opens. The isNotEmpty check sends an empty list to the picker even when
     * maxFaceCount is 0 or less.
     */
    fun showFaceSelection(
        activity: Activity,
        materialBean: MaterialBean,
        scene: FunctionScene,
        maxFaceCount: Int = 1,
        callback: MediaPickCallback
    ) {
        val faceList = getFaceList()
        if (faceList.isNotEmpty() && faceList.size >= maxFaceCount) {
            // 显示脸列表选择对话框
            val params = MyFaceListDialog.Params(materialBean, scene)
            // Faces chosen from the dialog are already stored, so this branch only forwards the
            // result without calling addFace.
            MyFaceListDialog.show(activity, params, object : MyFaceListDialog.Callback2 {
                override fun onCancel() {
                    callback.onCancel()
                }

                override fun onSelected(media: LocalMedia) {
                    callback.onMediaSelected(media)
                }
            })
        } else {
            // 直接选择去相册选择一张照片
            MediaPicker.selectMedia(activity, MediaPicker.SelectParams(
                scene = scene,
                fromPage = PageTag(StringDecoder.decode(""))
            ), object : unnamed.MediaPickCallback {
                override fun cancel() {
                    callback.onCancel()
                }

                // addFace runs before the callback, so by the time the caller sees the photo it is
                // already at index 0 of the stored list. It is still returned even when addFace
                // refuses to store a multi-face photo.
                override fun onSelected(media: LocalMedia) {
                    // 加入我的脸列表
                    addFace(media, 0)
                    // 返回媒体
                    callback.onMediaSelected(media)
                }
            })
        }
    }

    /**
     * Both idea getters read the in-memory config, so they return empty lists until
     * loadFeedbackConfig succeeds.
     */
    fun getBadIdeas(): List<String> {
        return feedbackConfig?.badIdeas ?: emptyList()
    }

    fun getGoodIdeas(): List<String> {
        return feedbackConfig?.goodIdeas ?: emptyList()
    }

    /**
     * Only decrements a positive count, so this path never takes the stored count below zero. At 0
     * it does nothing.
     */
    fun consumeFreeCount() {
        val count = getFreeCount()
        if (count > 0) {
            SPUtils.getInstance().put(StringDecoder.decode(""), count - 1)
        }
    }

    /**
     * Sums only the two face-change scenes. For example, if the map holds 2 for video face change,
     * 3 for image face change and 5 for another scene, the result is 5. Empty or unparsable data
     * gives 0.
     */
    fun getFaceSceneCount(): Int {
        val raw = SPUtils.getInstance().getString(sceneCountKey)
        return try {
            if (raw.isNullOrEmpty()) return 0
            val sceneCountMap = GsonUtils.fromJson<Map<Int, Int>>(
                raw, object : TypeToken<Map<Int, Int>>() {}.type
            )
            var sum = 0
            for (sceneId in sceneCountMap.keys) {
                if (sceneId == FunctionScene.VIDEO_FACE_CHANGE.code || sceneId == FunctionScene.IMG_FACE_CHANGE.code) {
                    sum += sceneCountMap[sceneId] ?: 0
                }
            }
            sum
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun getGender(): GenderEnum {
        // 新 key 为主 key；老 key 仅作兼容。
        // 迁移：若旧 key 有值而新 key 仍未设置，把旧值迁到新 key，并保留旧 key。
        val sp = SPUtils.getInstance()
        // SPUtils.getInt without a default returns -1 for a missing key, which is why -1 means
        // "not set" here.
        var code = sp.getInt(genderKey)
        if (code == -1) {
            code = SPUtils.getInstance().getInt(legacyGenderKey)
            if (code != -1) {
                // A value copied from the old key makes later reads skip this branch. If neither
                // key is set, code stays -1 and the result is UNKNOWN.
                SPUtils.getInstance().put(genderKey, code)
            }
        }
        // Any stored code that matches neither BOY nor GIRL, including one written from UNKNOWN by
        // setGender, maps to UNKNOWN.
        return when (code) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    fun setGender(gender: GenderEnum) {
        // 只写新 key；老 key 保留兼容读取，不再写入。
        SPUtils.getInstance().put(genderKey, gender.code)
    }

    fun loadFeedbackConfig() {
        // 拉取反馈配置，成功后缓存到 feedbackConfig
        StickerApi.fetchFeedbackConfig(object : ApiContracts.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null body, or a field that parses to null, leaves any earlier cached config in
                // place rather than clearing it.
                val config: FeedbackConfig? = if (json == null) {
                    null
                } else {
                    GsonUtils.fromJson(json.optString(StringDecoder.decode("")), FeedbackConfig::class.java)
                }
                if (config == null) {
                    return
                }
                feedbackConfig = config
            }

            // A failed request only logs, so isFeedbackConfigNull stays true if no earlier load
            // succeeded.
            override fun onFailure(json: JSONObject?) {
                Tag.logInfo(StringDecoder.decode(""))
            }
        })
    }

    /**
     * 检查反馈配置是否为空（用于判断是否需要 loading）
     */
    fun isFeedbackConfigNull(): Boolean {
        // True until the first successful loadFeedbackConfig; a failed fetch does not change it.
        return feedbackConfig == null
    }

    /**
     * 检查本地是否已记录场景使用次数
     */
    fun hasFeedbackConfig(): Boolean {
        // Despite the name, this reads the scene-count key, so it becomes true once recordSceneUse
        // has stored any map.
        return !SPUtils.getInstance().getString(sceneCountKey).isNullOrEmpty()
    }

    /**
     * Sets selected on exactly the item at faceIndex and clears it on every other item. An index
     * outside the list clears them all. Unlike addFace and removeFace, no change event is posted.
     */
    fun selectFace(faceIndex: Int) {
        val list = getFaceList()
        list.forEachIndexed { index, item ->
             item.selected = index == faceIndex
        }
        // 保存
        val newJson = GsonUtils.toJson(list)
        SPUtils.getInstance().put(faceListKey, newJson)
    }

    fun hasFreeCount(): Boolean {
        // Any non-zero value counts as having free uses, including a negative one that
        // addFreeCount can store when given a negative addCount.
        return getFreeCount() != 0
    }

    /**
     * No bounds check: for example, a stored 2 with addCount 1 saves 3, and a negative addCount is
     * saved as given.
     */
    fun addFreeCount(addCount: Int) {
        val count = getFreeCount()
        val newCount = count + addCount
        Tag.logInfo(StringDecoder.decode("") + count + StringDecoder.decode("") + addCount + StringDecoder.decode("") + newCount)
        SPUtils.getInstance().put(StringDecoder.decode(""), newCount)
    }

    /**
     * Joins the external cache directory, a fixed folder segment, the material id and a fixed
     * suffix, so every material with the same id maps to the same path on a device.
     */
    fun getMaterialCachePath(context: Context, materialBean: MaterialBean): String {
        // 基于缓存目录，效果模板编号做个路径缓存
        return context.externalCacheDir?.absolutePath + File.separator + StringDecoder.decode("") + File.separator + materialBean.materialId + StringDecoder.decode("")
    }

    fun handleFirstSuccess(params: MakeSuccess4FirstDialog.Params) {
        // 当前无额外处理
    }

    /**
     * Example: stored {"3":2} and a scene with code 3 gives {"3":3}, while a scene not yet in the
     * map is added with 1. Unparsable stored JSON is replaced by a fresh map, which drops the old
     * counts.
     */
    fun recordSceneUse(scene: FunctionScene) {
        // 记录场景使用次数：本地缓存的次数 + 1
        val sceneCountJson = SPUtils.getInstance().getString(sceneCountKey)
        val sceneCountMap: HashMap<Int, Int> = try {
            if (sceneCountJson.isNullOrEmpty()) {
                HashMap()
            } else {
                GsonUtils.fromJson<HashMap<Int, Int>>(sceneCountJson, object : TypeToken<HashMap<Int, Int>>() {}.type)
            }
        } catch (_: Exception) {
            HashMap()
        }
        val sceneId = scene.code
        if (sceneCountMap.keys.contains(sceneId)) {
            sceneCountMap[sceneId] = (sceneCountMap[sceneId] ?: 0) + 1
        } else {
            sceneCountMap[sceneId] = 1
        }
        Tag.logInfo(StringDecoder.decode("") + sceneCountMap)
        val newSceneCountJson = GsonUtils.toJson(sceneCountMap)
        SPUtils.getInstance().put(sceneCountKey, newSceneCountJson)
    }

    /**
     * Ads are required only when ad display is possible and the free count is exactly 0, so a free
     * count lets unlockWithAd skip the ad entirely.
     */
    fun shouldShowAdUnlock(): Boolean {
        // 有剩余免费次数 → 免广告解锁；否则走广告解锁。
        return AdManager2.canShowAd() && !hasFreeCount()
    }

    /**
     * 概率性弹出插页广告（AD_22007）
     *
     * 适用于：非首次关闭解锁对话框
     */
    private fun showCloseProbabilityAd(activity: Activity, params: MakeEffectsExtParams, callback: UnlockCallback) {
        val appConfig = UserState.appConfig
         // Uses the remote close4UnlockDialogProbability_sm value and falls back to 50 when the
         // app config or the field is missing. The value is passed as it stands to
         // AdManager2.runWithChance.
         val probability = appConfig?.close4UnlockDialogProbability_sm ?: 50
        // 基于概率运行广告
        AdManager2.runWithChance(probability) {
            AdManager3.Builder(AdTag.AD_22007).enableForceLoad()
                .withAdContainer(AdContainer())
                .build().showAd(activity)
        }
    }

    private fun showSceneAd(activity: Activity, params: MakeEffectsExtParams, callback: UnlockCallback) {
        // 根据特效场景选择广告配置
        val tagId = when (params.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
            FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
            FunctionScene.AGE_CHANGE_YOUNG, FunctionScene.AGE_CHANGE_OLD -> AdTag.AD_44004
            else -> AdTag.AD_44003
        }
        // 去展示激励广告
        Analytics.showLoading()
        AdManager3.Builder(tagId).enableForceLoad()
            .withToastMessage(StringDecoder.decode(""))
            .withAdContainer(AdContainer())
            .withListener(object : AdListener5() {
                override fun onAdShowed(ad: AdManager3) {
                    super.onAdShowed(ad)
                    // The scene event is tracked both when the ad shows and again in each closing
                    // callback, so one ad view can produce several events.
                    reportSceneEvent(params)
                    AdManager2.showDebugToast()
                }

                override fun onAdClosed(ad: AdManager3) {
                    Analytics.dismissLoading()
                    reportSceneEvent(params)
                    callback.onContinue()
                }
                // The user can continue even without a reward, so finishing or skipping the ad
                // both unlock the effect.
                override fun onClosedWithoutReward(ad: AdManager3) {
                    super.onClosedWithoutReward(ad)
                    reportSceneEvent(params)
                    callback.onContinue()
                }

                override fun onRewarded(ad: AdManager3) {
                    Analytics.dismissLoading()
                    reportSceneEvent(params)
                    callback.onContinue()
                }

                override fun onAdFailed(ad: AdManager3) {
                    Analytics.dismissLoading()
                    // 加载失败：只上报事件
                    EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        params.eventType
                    ))
                }
            })
            .build().showAd(activity)
    }

    /**
     * 免费次数激励广告（AD_44005），结束后展示插页广告
     */
    private fun showFreeGiftAd(activity: Activity, addCount: Boolean, params: MakeEffectsExtParams, callback: UnlockCallback) {
        // Only FreeGiftDialogCallback calls this, always with addCount true. The free use is added
        // only in onAdFinished, not in onAdClosed or onRewarded.
        Analytics.showLoading()
        AdManager3.Builder(AdTag.AD_44005).enableForceLoad()
            .withAdContainer(AdContainer())
            .withListener(object : AdListener5() {
                override fun onAdFinished(ad: AdManager3) {
                    if (addCount) {
                        addFreeCount(1)
                    }
                    reportFreeGiftEvent(params)
                    // Each finishing callback chains into the AD_22008 interstitial. None of them
                    // calls callback.onContinue on this path.
                    showInterstitialAd(activity, params, callback)
                }

                override fun onAdClosed(ad: AdManager3) {
                    Analytics.dismissLoading()
                    reportFreeGiftEvent(params)
                    showInterstitialAd(activity, params, callback)
                }

                override fun onRewarded(ad: AdManager3) {
                    Analytics.dismissLoading()
                    reportFreeGiftEvent(params)
                    showInterstitialAd(activity, params, callback)
                }

                override fun onAdFailed(ad: AdManager3) {
                    Analytics.dismissLoading()
                    EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        params.eventType
                    ))
                }

                // Intentionally empty; loading stays visible until a finishing or failing callback
                // dismisses it.
                override fun onAdLoaded(ad: AdManager3) {
                }
            })
            .build().showAd(activity)
    }

    /**
     * 直接看插页广告（AD_22008）
     */
    private fun showInterstitialAd(activity: Activity, params: MakeEffectsExtParams, callback: UnlockCallback) {
        // Built and shown without a listener, so nothing here reacts to its result; params and
        // callback are accepted but not used.
        AdManager3.Builder(AdTag.AD_22008).enableForceLoad()
            .withAdContainer(AdContainer())
            .build().showAd(activity)
    }

    private fun reportSceneEvent(params: MakeEffectsExtParams) {
        EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            params.eventType
        ))
    }

    private fun reportFreeGiftEvent(params: MakeEffectsExtParams) {
        EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            params.eventType
        ))
    }

    /** 是否已经展示过免费次数引导对话框 */
    private fun readFirstShown(): Boolean {
        // Defaults to false, so a fresh install takes the first-close branch in unlockWithAd.
        return SPUtils.getInstance().getBoolean(firstShownKey, false)
    }

    private fun markFirstShown() {
        SPUtils.getInstance().put(firstShownKey, true)
    }

    /** 从本地存储获取免费次数 */
    private fun getFreeCount(): Int {
        // Defaults to 0 when nothing is stored, which means no free uses until addFreeCount runs.
        return SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)
    }

    /** 所有场景的使用次数之和 */
    private fun getTotalSceneCount(): Int {
        // Unlike getFaceSceneCount, this adds the counts of every scene. For example,
        // {"1":2,"4":5} gives 7, and empty or unparsable data gives 0.
        val raw = SPUtils.getInstance().getString(sceneCountKey)
        return try {
            var sum = 0
            if (!raw.isNullOrEmpty()) {
                val sceneCountMap = GsonUtils.fromJson<Map<Int, Int>>(
                    raw, object : TypeToken<Map<Int, Int>>() {}.type
                )
                for (count in sceneCountMap.values) {
                    sum += count
                }
            }
            sum
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Connects the free-gift dialog to the ad chain. Confirming runs the gift ad, which adds one
     * free use, and closing continues the caller's flow without any ad.
     */
    private class FreeGiftDialogCallback(
        private val activity: Activity,
        private val params: MakeEffectsExtParams,
        private val baseCallback: UnlockCallback
    ) : FreeGiftDialog.Listener {
        override fun onConfirm() {
            showFreeGiftAd(activity, true, params, baseCallback)
        }
        override fun close() {
            baseCallback.onContinue()
        }
    }
}
