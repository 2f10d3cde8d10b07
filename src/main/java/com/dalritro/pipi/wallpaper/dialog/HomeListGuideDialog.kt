/*
 * Shows a full-screen guide popup with one MaterialBean's thumbnail and an animated finger image.
 * onCreate sizes the card and preview to half the screen width after subtracting a dimension,
 * loads the thumbnail and wires two taps. Tapping the preview sends a tracker event, sets
 * closeState to 1, dismisses and then calls listener.onConfirm, while tapping vRoot only
 * dismisses. onShow tracks the material id and name and sets the preference flag read by isShown,
 * and onDismiss sends its own event only while closeState is still 0.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker
import unnamed.loadImage
import unnamed.StringDecoder

class HomeListGuideDialog(context: Context,var bean : MaterialBean,private val listener: HomeListGuideListener) :
    BaseFullScreenPopupView(context) {

    /**
     * 0 until the preview is tapped and 1 afterwards; onDismiss uses it to tell a confirm from any
     * other close.
     */
    var closeState = 0

    companion object{
        private val homeGuideKey = StringDecoder.decode("")

        fun isShown(): Boolean {
            return SPUtils.getInstance().getBoolean(homeGuideKey, false)
        }

        /**
         * Public, so callers can also set the flag without showing the popup.
         */
        fun markShown() {
            SPUtils.getInstance().put(homeGuideKey, true)
        }
    }

    override fun onDismiss() {
        super.onDismiss()

        // For example, a tap on vRoot leaves closeState at 0 and sends this event, while a preview
        // tap sets it to 1 first and skips it.
        if(closeState == 0){
            val ed1 = EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),bean.materialId.toString(),
                bean.name.toString())
            EventTracker.track(
                StringDecoder.decode(""), ed1
            )
        }



    }

    override fun onShow() {
        super.onShow()
        // The third parameter keeps its default value
        val ed1 = EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            bean.materialId.toString(), bean.name.toString())
        EventTracker.track(
            StringDecoder.decode(""), ed1
        )

       markShown()
    }

    override fun onCreate() {
        super.onCreate()

        // getDimension returns pixels as a float; with a 1080 px screen and 40dp at density 3 (120
        // px), the width is (1080 - 120) / 2 = 480.0, truncated to 480 below.
        val width = (ScreenUtils.getScreenWidth() - context.resources.getDimension(R.dimen.pipi_dp_40)) / 2


        // Assigning the layoutParams back to the view makes the changed width take effect instead
        // of only mutating the object.
        findViewById<CardView>(R.id.cdView).layoutParams = findViewById<CardView>(R.id.cdView).layoutParams.apply {
            this.width = width.toInt()
        }

        findViewById<ImageView>(R.id.imgPreView).layoutParams = findViewById<ImageView>(R.id.imgPreView).layoutParams.apply {
            this.width = width.toInt()
        }
        // orEmpty turns a null thumbUrl into an empty string, and the same placeholder resource is
        // passed for both image slots.
        loadImage(findViewById<ImageView>(R.id.imgPreView), bean.thumbUrl.orEmpty(),R.mipmap.img_defalut_item_placeholder,R.mipmap.img_defalut_item_placeholder)

        val set = AnimationUtils.loadAnimation(context, R.anim.anim_home_list_guide_dialog_finger)
        findViewById<ImageView>(R.id.imgFinger).startAnimation(set)

        findViewById<ImageView>(R.id.imgPreView).setOnClickListener {
            val ed1 = EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),bean.materialId.toString(),
                bean.name.toString())
            EventTracker.track(
                StringDecoder.decode(""), ed1
            )

            // Set before dismiss so onDismiss skips its event, and the listener is called only
            // after dismiss has been requested.
            closeState = 1
            dismiss()
            listener.onConfirm()
        }

        findViewById<View>(R.id.vRoot).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_home_list_guide
    }

    interface HomeListGuideListener{
        fun onConfirm()
    }

}
