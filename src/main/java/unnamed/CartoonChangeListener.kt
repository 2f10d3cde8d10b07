/*
 * Callbacks for loaded cartoon beans, the chosen item with its index, and error codes.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean

interface CartoonChangeListener {
    fun onBeansLoaded(list: ArrayList<CartoonChangeBean>)

    fun onItemSelected(bean: CartoonChangeBean, index: Int, isDefaultOption: Boolean)

    fun onError(code: Int)
}
