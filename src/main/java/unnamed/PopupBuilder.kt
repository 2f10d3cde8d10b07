package unnamed

import android.content.Context
import android.view.KeyEvent
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

/**
 * 弹窗构建：弹窗无动画、点外部不关闭、宽度取布局宽度（即下列设置的取值）
 */
object PopupBuilder {

    class Builder(private val context: Context) {

        fun setMaxWidth(maxWidth: Int): Builder = this

        fun popupAnimation(popupAnimation: PopupAnimation): Builder = this

        fun dismissOnTouchOutside(dismissOnTouchOutside: Boolean): Builder = this

        fun hasShadowBg(hasShadowBg: Boolean): Builder = this

        private var dismissOnBackPressed = true

        fun dismissOnBackPressed(dismissOnBackPressed: Boolean): Builder {
            this.dismissOnBackPressed = dismissOnBackPressed
            return this
        }

        fun asCustom(popupView: BasePopupView?): BasePopupView {
            if (!dismissOnBackPressed) popupView!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            return popupView!!
        }
    }
}
