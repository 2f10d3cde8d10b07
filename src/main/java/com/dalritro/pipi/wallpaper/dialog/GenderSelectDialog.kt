/*
 * Shows a bottom popup where the user taps one of two images to choose a gender, which is stored
 * in UserState.gender before the popup closes. The companion's show wraps a new instance in
 * PopupBuilder, and isShown reads a preference flag that onShow sets through markShown. onCreate
 * wires both gender images to swap their selected and unselected pictures, record the choice, set
 * hasSelected to 1 and dismiss, while the close image only dismisses. onDismiss sends an extra
 * tracker event only when hasSelected is still 0, then always invokes closeCallback.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserState

/**
 *
 * 性别选择弹窗
 */
class GenderSelectDialog(activity: Activity, var closeCallback : ()-> Unit) : BaseBottomPopupView(activity) {

    /**
     * Stays 0 until a gender image is tapped and then becomes 1; onDismiss reads it to tell a
     * gender choice apart from any other way of closing.
     */
    private var hasSelected = 0

    private var gender = GenderEnum.UNKNOWN

    companion object{

        fun show(activity: Activity,rl : () -> Unit){
            PopupBuilder.Builder(activity)
                .asCustom(GenderSelectDialog(activity,rl)).show()

        }

        private val prefKey = StringDecoder.decode("")

        /**
         * Defaults to false when the key is absent, so it returns false until onShow has run once
         * and markShown has stored true under prefKey.
         */
        fun isShown(): Boolean {
            return SPUtils.getInstance().getBoolean(prefKey, false)
        }

        private fun markShown() {
            SPUtils.getInstance().put(prefKey, true)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Only the close image or another dismissal path reaches this branch, because both gender
        // handlers set hasSelected before calling dismiss.
        if(hasSelected == 0){
            exposure()
        }
        val resetGender = GenderEnum.UNKNOWN
        // Runs on every dismissal, whether or not a gender was chosen.
        closeCallback.invoke()
    }

    private fun exposure(){
        val ed1 = EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        EventTracker.track(
            StringDecoder.decode(""), ed1
        )
    }

    override fun onShow() {
        super.onShow()
        // The flag is written as soon as the popup appears, so isShown returns true even when the
        // user closes without choosing.
        markShown()
        // The third parameter keeps its default value
        val ed1 = EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        EventTracker.track(
            StringDecoder.decode(""), ed1
        )
    }

    override fun onCreate() {
        super.onCreate()


        findViewById<ImageView>(R.id.imgBoy).setOnClickListener {
            // The final argument is 0 here for the boy image and 1 in the girl handler below; the
            // rest of the parameters match.
            val ed1 = EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0)
            EventTracker.track(
                StringDecoder.decode(""), ed1
            )
            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_un_sel)
            gender = GenderEnum.BOY
            // Written before dismiss, so the value is already set by the time onDismiss invokes
            // closeCallback.
            UserState.gender = gender
            // Must come before dismiss(), since onDismiss checks this field to decide whether to
            // send its event.
            hasSelected = 1
            dismiss()
        }

        findViewById<ImageView>(R.id.imgGirl).setOnClickListener {
            val ed1 = EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 1)
            EventTracker.track(
                StringDecoder.decode(""), ed1
            )
            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_un_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_sel)
            gender = GenderEnum.GIRL
            UserState.gender = gender
            hasSelected = 1
            dismiss()
        }




        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_gender_select
    }
}
