package unnamed

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

/**
 * 弹窗构建
 */
object PopupBuilder {

    class Builder(private val context: Context) {
        private var maxWidth = 0
        private var popupAnimation: PopupAnimation? = null
        private var dismissOnTouchOutside = true

        fun setMaxWidth(maxWidth: Int): Builder {
            this.maxWidth = maxWidth
            return this
        }

        fun popupAnimation(popupAnimation: PopupAnimation): Builder {
            this.popupAnimation = popupAnimation
            return this
        }

        fun dismissOnTouchOutside(dismissOnTouchOutside: Boolean): Builder {
            this.dismissOnTouchOutside = dismissOnTouchOutside
            return this
        }

        fun asCustom(popupView: BasePopupView?): BasePopupView {
            popupView!!.maxWidthValue = maxWidth
            popupView.popupAnimation = popupAnimation
            popupView.dismissOnTouchOutside = dismissOnTouchOutside
            return popupView
        }
    }
}
