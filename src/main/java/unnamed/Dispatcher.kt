/*
 * The last group fetched is cached in a volatile field shared by all callers. Each network request
 * sends an empty JSON body, and the reply is parsed with Gson.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean
import org.json.JSONObject

/** 快捷入口 widget 的素材分组：isLimited（换一组）时请求新的一组，否则沿用已取到的一组；结果在主线程回调 */
object Dispatcher {

    @Volatile
    private var current: MaterialWidgetBean? = null

    fun execute(isLimited: Boolean = false, callback: (MaterialWidgetBean) -> Unit) {
        // Read once into a local, so the null check and the callback see the same group even if
        // another request replaces it.
        val held = current
        if (!isLimited && held != null) {
            ThreadUtils.runOnUiThread { callback(held) }
            return
        }
        StickerApi.client.requestMaterials(JSONObject(), object : ApiContracts.JsonResultCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null reply returns without calling back, so the caller gets no result and the
                // cache keeps its old group.
                val bean = json?.let { GsonUtils.fromJson(it.toString(), MaterialWidgetBean::class.java) } ?: return
                current = bean
                ThreadUtils.runOnUiThread { callback(bean) }
            }
        })
    }
}
