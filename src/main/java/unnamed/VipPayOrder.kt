/*
 * Holds the activity, VIP product and pay type for one purchase, along with mutable payment state,
 * an optional view helper, a bean and a result listener. The companion turns a bean type code and
 * a value into a JSON string.
 */
package unnamed

import android.app.Activity
import com.brimelor.base.bean.BaseBean
import com.brimelor.base.bean.BeanType
import com.brimelor.base.vip.PayViewHelper
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.wallpaper.base.enum_class.PayType
import org.json.JSONObject

class VipPayOrder(
    mContext: Activity, vipProductBean: VipProductBean, payType: PayType = PayType.NONE
) {
    var activity: Activity
    var vipProduct: VipProductBean
    var payType: PayType
    var enabled = true
    var payload = ""
    var extraInfo = ""

    var payViewHelper: PayViewHelper? = null
    var baseBean: BaseBean? = null
    var listener: PayCallback? = null

    init {
        this.activity = mContext
        this.vipProduct = vipProductBean
        this.payType = payType
    }

    companion object PayJsonFactory {
        /**
         * The keys come from StringDecoder.decode, and the bean type is stored by its code.
         */
        fun buildJson(type: BeanType, value: String): String {
            val json = JSONObject()
            json.put(StringDecoder.decode(""), type.code)
            json.put(StringDecoder.decode(""), value)
            return json.toString()
        }
    }
}
