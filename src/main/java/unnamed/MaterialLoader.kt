/*
 * Loads categories and paged materials for a model and hands the parsed lists to whichever view
 * mCallback is. Each load puts its arguments into a JSON payload under decoded keys and sends it
 * through StickerApi.client. On success it parses one string field of the response as a Gson list.
 * On failure it reports ListUtils.STATUS_ERROR through mCallback.onRequestFinished.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.json.JSONObject

class MaterialLoader(
    var mCallback: ListUtils?
) {

    /**
     * startPage and pageSize are sent as given, so with the defaults, page 3 asks for ten items.
     * Null model or category codes are sent as "".
     */
    fun loadMaterials(bean: CategoryBean, startPage: Int, pageSize: Int = 10) {
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), bean.modelCode ?: "")
            put(StringDecoder.decode(""), bean.categoryCode ?: "")
            put(StringDecoder.decode(""), startPage)
            put(StringDecoder.decode(""), pageSize)
        }

        StickerApi.client.requestMaterials(json, object : ApiContracts.JsonResultCallback {
            override fun onSuccess(json: JSONObject?) {
                val list: ArrayList<MaterialBean>? = json?.optString(StringDecoder.decode(""))?.let {
                    val type = GsonUtils.getListType(MaterialBean::class.java)
                    GsonUtils.fromJson<Any>(it, type) as ArrayList<MaterialBean>
                }

                // A null response gives a null list, so the view gets an empty list instead.
                val finalList = list ?: arrayListOf()
                (mCallback as? HomeListView)?.apply {
                    // The list reaches the view only when mCallback is a HomeListView. Any other
                    // callback type gets nothing on success.
                    showList(finalList.toMutableList())
                }
            }

            override fun onFailure(json: JSONObject?) {
                mCallback?.onRequestFinished(ListUtils.STATUS_ERROR)
            }
        })
    }

    fun loadCategories(modelCode: String) {
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), modelCode)
        }
        StickerApi.client.request(json, object : ApiContracts.JsonResultCallback {
            override fun onSuccess(json: JSONObject?) {
                // Parsed the same way as materials, but the result goes to a CategoryView through
                // setCategories.
                val list: ArrayList<CategoryBean>? = json?.optString(StringDecoder.decode(""))?.let {
                    val type = GsonUtils.getListType(CategoryBean::class.java)
                    GsonUtils.fromJson<Any>(it, type) as ArrayList<CategoryBean>
                }

                (mCallback as? CategoryView)?.setCategories(list ?: arrayListOf())
            }

            override fun onFailure(json: JSONObject?) {
                mCallback?.onRequestFinished(ListUtils.STATUS_ERROR)
            }
        })
    }

}
