/*
 * Bottom popup that lets the user pick a face image, either from a saved list or by picking new
 * media, and passes the choice back through a callback. show() closes any earlier dialog held in
 * the companion, then builds and shows a new one. onCreate wires the list and buttons and sends an
 * analytics event. Every confirmed choice goes through confirmMedia, which reports it, marks
 * hasChanged and dismisses; a dismiss without a choice calls onCancel instead.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import kotlinx.android.synthetic.main.dialog_my_face_list.view.*
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserState

@SuppressLint("ViewConstructor")
class MyFaceListDialog private constructor(
    context: Context,
    private val params: Params,
    private val callback: Callback2,
    ) : BaseBottomPopupView(context) {

    companion object {
        /**
         * Keeps only the most recently shown dialog, so the next show() can close it before
         * opening another.
         */
        private var instance: MyFaceListDialog? = null

        // --- 入口 ---
        fun show(activity: Activity, params: Params, callback: Callback2) {
            try {
                // Any exception from closing the old popup is printed and ignored, so a new dialog
                // is still shown.
                instance?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            instance = null
            instance = MyFaceListDialog(activity, params, callback)
            PopupBuilder.Builder(activity).asCustom(instance).show()
        }
    }

    /**
     * Read by dismiss to choose between a silent close and calling onCancel.
     */
    private var hasChanged: Boolean = false

    private fun onEditClick(view: View) {
        // The mode is checked before toggling, so the event is reported only when entering edit
        // mode.
        if (!minePicList.isEditMode()) reportEvent(StringDecoder.decode(""))
        toggleEditMode()
    }

    private fun onSetClick(view: View) {
        reportEvent(StringDecoder.decode(""))
        // With no selected item, the button opens the media picker; a picked file is added through
        // addFace with 0, then confirmed like a list tap.
        val item = minePicList.getSelectedItem()
        if (item == null) {
           // If the context is not an Activity, nothing is picked and the dialog stays open.
           val activity=(context as? Activity)?:return
            MediaPicker.selectMedia(activity, MediaPicker.SelectParams(FunctionScene.VIDEO_FACE_CHANGE, PageTag(StringDecoder.decode(""))), object : MediaPickCallback {
                    override fun onSelected(media: LocalMedia) {
                        SpecialEffectsModuleHelper.addFace(media, 0)
                        onMediaSelected(media)
                    }

                    override fun cancel() {}
                })
        } else {
            confirmMedia(item)
        }
    }

    private fun onCancelClick(view: View) {
        reportEvent(StringDecoder.decode(""))
        dismiss()
    }

    private fun onMediaSelected(media: LocalMedia) {
        // Clears the list state and leaves edit mode before the choice is confirmed and the dialog
        // closes.
        minePicList.resetState()
        if (minePicList.isEditMode()) toggleEditMode()
        confirmMedia(media)
    }

    private fun toggleEditMode() {
        // The edit button's selected flag is the only record of edit mode; the list and the set
        // button are synced from it, so two calls return to normal mode.
        tvEdit.isSelected = !tvEdit.isSelected
        val editing = tvEdit.isSelected
        tvEdit.text = if (editing) StringDecoder.decode("") else StringDecoder.decode("")
        tvSet.isEnabled = !editing
        minePicList.setEditMode(editing)
    }

    private fun confirmMedia(media: LocalMedia?) {
        if (media != null) {
            callback.onSelected(media)
            // Set before dismiss, so the overridden dismiss skips onCancel.
            hasChanged = true
            dismiss()
        }
    }


    data class Params(
        val material: MaterialBean,
        val scene: FunctionScene
    )

    interface Callback2 {
        fun onSelected(media: LocalMedia)
        fun onCancel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_my_face_list
    }

    private fun initListeners() {
        minePicList.setConfig(MinePictureListView.Config(MinePictureListView.SceneMode.MAKE, params.scene))
        tvEdit.setOnClickListener { onEditClick(it) }
        tvCancel.setOnClickListener { onCancelClick(it) }
        // Debounced so rapid taps cannot open the picker or confirm twice.
        ClickUtils.applySingleDebouncing(tvSet) {
           onSetClick(it)
        }
        minePicList.setEventCallback(object : MinePictureListView.EventListener {
            override fun onListChanged() {
                minePicList.loadData()
                // If the list becomes empty while editing, edit mode is left automatically.
                if (minePicList.isListEmpty() && minePicList.isEditMode()) toggleEditMode()
            }

            override fun onItemClick(media: LocalMedia) {
                onMediaSelected(media)
            }
        })

        minePicList.bindMaterial(params.material)
    }

    override fun onCreate() {
        super.onCreate()
        initListeners()
        reportEvent("", submitTip = StringDecoder.decode(""))
    }

    override fun dismiss() {
        // Example: the cancel button leaves hasChanged false, so onCancel runs and then the popup
        // closes; after a choice, only the popup closes.
        if (!hasChanged) {
            callback.onCancel()
        }
        super.dismiss()
    }

    private fun reportEvent(actionTip: String,
                            resultTip: String = StringDecoder.decode(""),
                            submitTip: String = StringDecoder.decode("")) {

        // Blank when no detail info or category is available.
        val oneCategoryName = EffectsDetailAct.detailInfo?.category?.categoryName ?: ""

        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                resultTip,
                actionTip,
                submitTip,
                oneCategoryName,
                params.material.unlockType().des,
                UserState.gender.code,
                params.material.videoNo ?: "",
                FunctionSceneNames.describeScene(params.scene)
            )
        )
    }

}
