/*
 * Holds the chosen pay type and wires two option views to it. Clicking either view calls
 * selectPayType, which stores the type and notifies the listener. setVisibility does nothing until
 * bind has supplied the views, because they are null before that.
 */
package unnamed

import android.view.View
import com.brimelor.wallpaper.base.enum_class.PayType

/**
 * 支付方式切换：微信 / 支付宝
 */
class PayTypeHelper {

    interface OnPayTypeChangeListener {
        fun onPayTypeChanged(type: PayType)
    }

    /**
     * Stays NONE until a bound view is clicked or selectPayType is called.
     */
    var payType: PayType = PayType.NONE
        private set

    private var wxView: View? = null
    private var aliView: View? = null
    private var listener: OnPayTypeChangeListener? = null

    fun bind(wxView: View, aliView: View, listener: OnPayTypeChangeListener) {
        this.wxView = wxView
        this.aliView = aliView
        this.listener = listener
        wxView.setOnClickListener { selectPayType(PayType.WX) }
        aliView.setOnClickListener { selectPayType(PayType.ALI) }
    }

    /**
     * Notifies the listener even when the type has not changed.
     */
    fun selectPayType(type: PayType) {
        payType = type
        listener?.onPayTypeChanged(type)
    }

    fun setVisibility(hasWx: Boolean, hasAli: Boolean) {
        wxView?.visibility = if (hasWx) View.VISIBLE else View.GONE
        aliView?.visibility = if (hasAli) View.VISIBLE else View.GONE
    }
}
