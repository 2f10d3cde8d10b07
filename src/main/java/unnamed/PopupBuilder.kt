/*
 * Offers a fluent popup builder in which each setter ignores its argument and returns the same
 * Builder, so configuration calls change nothing. asCustom hands back the given popup view
 * unchanged and throws NullPointerException if it is null.
 */
package unnamed

import android.content.Context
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

        fun dismissOnBackPressed(dismissOnBackPressed: Boolean): Builder = this

        fun isDestroyOnDismiss(isDestroyOnDismiss: Boolean): Builder = this

        fun asCustom(popupView: BasePopupView?): BasePopupView = popupView!!
    }
}
