/*
 * A centered popup with two buttons: exit reports true through resultCallback and closes, while
 * retain only closes. Showing the popup and pressing either button each send one tracking event
 * built by trackEvent. Each event combines the business scene, the category name of the current
 * detail item and a description of the function scene.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import unnamed.Callback3
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.StringDecoder

/**
 * 制作挽留弹窗
 */
@SuppressLint("ViewConstructor")
class MakingRetainDialog(
    context: Context, 
    private val functionScene: FunctionScene,
    private val businessScene: BusinessScene,
    private val resultCallback: Callback3<Boolean>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_making_retain

    override fun onCreate() {
        super.onCreate()
        // Both views must exist in the layout from getImplLayoutId, or setOnClickListener fails on
        // a null view.
        findViewById<TextView>(R.id.tvExit).setOnClickListener { onExitClicked(it) }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener { onRetainClicked(it) }
    }

    /**
     * Retain never calls resultCallback, so the caller gets no result from this choice.
     */
    private fun onRetainClicked(view: View) {
        trackEvent(StringDecoder.decode(""))
        dismiss()
    }

    private fun onExitClicked(view: View) {
        trackEvent(StringDecoder.decode(""))
        // The callback runs before dismiss, so the caller receives true while the popup is still
        // showing.
        resultCallback.call(true)
        dismiss()
    }

    private fun trackEvent(
            eventKey: String,
            ttpEventKey: String = StringDecoder.decode(""),
            adId: String = "",
            isVideoEffect: String = "",
            isSuccess: String = ""
    ) {
        // The source module is chosen only by whether the business scene is FIRST_MAKE_GUIDE.
        var sourceModule = when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        // The category name is read from shared EffectsDetailAct.detailInfo and becomes an empty
        // string when detailInfo or its category is null.
        val eventAttributeEntity = EffectsDetailAct.detailInfo?.category?.run { categoryName }.orEmpty()
        val sourcePageType = FunctionSceneNames.describeScene(functionScene)
        val eventEntity = EventTracker.buildParams(
                StringDecoder.decode(""),
                sourceModule,
                eventKey,
                ttpEventKey,
                eventAttributeEntity,
                adId,
                isVideoEffect,
                sourcePageType,
                isSuccess
        )
        EventTracker.track(StringDecoder.decode(""), eventEntity)
    }

    override fun onShow() {
        super.onShow()
        // Unlike the button events, the show event passes its own second key instead of the
        // default ttpEventKey.
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
    }
}
