/*
 * Default click flow for a detail list item: pick a face image, choose how the item gets unlocked,
 * then open MakingAct with the item, the image and the scene. Implementers supply only
 * getCurrentBean and markStopTime; handleClick and the private unlock step come with the
 * interface.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia

/**
 * 详情页列表的操作：当前素材、曝光计时，点击"设置"后选脸 → 解锁 → 制作
 */
interface ItemActionListener {

    fun getCurrentBean(): MaterialBean?

    /** 记录开始观看的时间 */
    fun markStopTime()

    fun handleClick(activity: AppCompatActivity, bean: MaterialBean, scene: FunctionScene) {
        SpecialEffectsModuleHelper.showFaceSelection(activity, bean, scene, callback = object : SpecialEffectsModuleHelper.MediaPickCallback {
            override fun onMediaSelected(media: LocalMedia) {
                unlock(activity, bean, media, scene)
            }

            // Cancelling face selection ends the flow; nothing is launched.
            override fun onCancel() {}
        })
    }

    private fun unlock(activity: AppCompatActivity, bean: MaterialBean, media: LocalMedia, scene: FunctionScene) {
        // These parameters decide the unlock route through vipUnlock and are handed to
        // unlockWithAd; a missing category, video number or name becomes an empty string.
        val params = MakeEffectsExtParams().apply {
            this.bean = bean
            this.scene = scene
            objectId = EffectsDetailAct.detailInfo?.category?.categoryName ?: ""
            activityEnter = bean.videoNo ?: ""
            eventType = FunctionSceneNames.describeScene(scene)
            algExpName = bean.name ?: ""
        }
        // The VIP dialog appears only for items needing VIP when the user is not VIP; a VIP user
        // falls through to the ad path below.
        if (params.vipUnlock() && !UserState.isVip()) {
            VipDialogManager.showVipDialog(
                activity,
                VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, scene, bean),
                object : VipGrantListener {
                    override fun onGranted() {
                        MakingAct.launch(activity, bean, media, scene)
                    }
                })
            // Returning here keeps the ad unlock from also starting; making opens only after VIP
            // is granted.
            return
        }
        SpecialEffectsModuleHelper.unlockWithAd(activity, params, object : SpecialEffectsModuleHelper.UnlockCallback {
            override fun onContinue() {
                MakingAct.launch(activity, bean, media, scene)
            }
        })
    }
}
