/*
 * Shows a full-screen, non-animated loading popup for a hair change, with the chosen photo as a
 * preview and a background and border picked by the style's level. Callers open it with `show`,
 * which stores a weak reference so the static `dismiss` can close it later from elsewhere. Both
 * the close icon and back press open the retain dialog, and any answer there runs
 * `Callback.onComplete` and dismisses this popup. `onShow` records the start time that the close
 * event reports as elapsed milliseconds, and `onDismiss` also closes any open retain dialog.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean

import java.lang.ref.WeakReference

import unnamed.Callback3
import unnamed.EventTracker
import com.bumptech.glide.Glide
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserState

@SuppressLint("ViewConstructor")
class HairChangeMakingLoading(private val activity: Activity, var paramsBean: ParamsBean, var callback: Callback) : BaseFullScreenPopupView(activity) {

  /**
   * Stays 0 until `onShow` runs, so a close tracked before then would report the full current
   * epoch time as the elapsed value.
   */
  private var startTime = 0L

  interface Callback {
    fun onComplete()
  }

  companion object {
    /**
     * Holds only the most recently shown popup; each `show` call replaces it, and the weak
     * reference lets the popup be collected once dismissed.
     */
    private var instance: WeakReference<HairChangeMakingLoading>? = null

    /**
     * Does nothing if no popup was shown or it was already collected, and always clears the
     * reference.
     */
    fun dismiss() {
      instance?.get()?.dismiss()
      instance = null
    }

    fun show(activity: Activity, bean: ParamsBean, callback: Callback) {
      val tips = HairChangeMakingLoading(activity, bean, callback)
      instance = WeakReference(tips)
      // Outside touches and the builder's back handling do not close it; it closes through the
      // retain dialog callback or the static `dismiss`.
      PopupBuilder.Builder(activity)
        .popupAnimation(PopupAnimation.NoAnimation)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .isDestroyOnDismiss(true)
        .asCustom(tips)
        .show()
    }
  }

  private fun showRetainDialog() {
    HairChangeMakingRetainDialog.show(activity, paramsBean, object : Callback3<Boolean> {
      // The Boolean answer is ignored, so either choice completes the flow and closes this popup.
      override fun call(value: Boolean) {
        callback.onComplete()
        this@HairChangeMakingLoading.dismiss()
      }
    })
  }

  override fun getImplLayoutId(): Int {
    return R.layout.dialog_hair_change_making_loading
  }

  override fun onCreate() {
    super.onCreate()
    findViewById<ImageView>(R.id.imgPreView).let { view ->
      paramsBean.localMedia?.path?.run {
        Glide.with(activity).load(this).into(view)
      }
    }
    findViewById<ImageView>(R.id.ivClose).setOnClickListener {
      EventTracker.track(
        StringDecoder.decode(""),
        EventTracker.buildParams(
          StringDecoder.decode(""),
          StringDecoder.decode(""),
          StringDecoder.decode(""),
          StringDecoder.decode(""),
          paramsBean.tony.extName,
          StringDecoder.decode(if (paramsBean.isFree) "" else ""),
          UserState.gender.code,
          paramsBean.fromPageTag.info,
          "${System.currentTimeMillis() - startTime}",
          "${paramsBean.gender}"
        )
      )
      showRetainDialog()
    }
    findViewById<ConstraintLayout>(R.id.bg).let {
      // Levels 1 to 3 pick their matching background, and any other value falls back to level 1,
      // e.g. level 0 or 4 gives the level 1 background.
      val resId = when (paramsBean.tony.level) {
        1 -> R.mipmap.bg_change_hair_level_1
        2 -> R.mipmap.bg_change_hair_level_2
        3 -> R.mipmap.bg_change_hair_level_3
        else -> R.mipmap.bg_change_hair_level_1
      }
      it.setBackgroundResource(resId)
    }

    findViewById<ImageView>(R.id.imgBorder).setBackgroundResource(
      when (paramsBean.tony.level) {
        1 -> R.mipmap.img_change_hair_border_level_1
        2 -> R.mipmap.img_change_hair_border_level_2
        3 -> R.mipmap.img_change_hair_border_level_3
        else -> R.mipmap.img_change_hair_border_level_1
      }
    )
  }

  override fun onShow() {
    super.onShow()

    EventTracker.track(
      StringDecoder.decode(""),
      EventTracker.buildParams(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        paramsBean.tony.extName,
        StringDecoder.decode(if (paramsBean.isFree) "" else ""),
        UserState.gender.code,
        paramsBean.fromPageTag.info,
        "${paramsBean.gender}"
      )
    )

    // Set after the show event is tracked, so the close event's duration counts from this point.
    startTime = System.currentTimeMillis()
  }

  // Back press opens the retain dialog instead of closing the popup.
  override fun onBackPressed(): Boolean {
    showRetainDialog()
    return true
  }

  override fun onDismiss() {
    super.onDismiss()
    // Runs on every dismissal path, so the retain dialog never stays open after this popup is
    // gone.
    HairChangeMakingRetainDialog.dismissInstance()
  }


  @Keep
  data class ParamsBean(
    var localMedia: LocalMedia?,
    var tony: HairChangeBean,
    var isFree: Boolean,
    var fromPageTag: PageTag,
    var gender: Int,
  )

}
