/*
 * Loads pages of the user's works and deletes chosen works by posting JSON through
 * BaseRequestClient.post, then reports each outcome to a MineWorkView.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import org.json.JSONArray
import org.json.JSONObject

/**
 * 我的作品：分页请求、批量删除
 */
class MineWorkPresenter(private val view: MineWorkView) : BaseRequestClient() {

    fun requestWorks(path: String, page: Int, pageSize: Int) {
        val params = JSONObject()
            .put(StringDecoder.decode(""), page)
            .put(StringDecoder.decode(""), pageSize)
        post(path, params, object : ApiContracts.JsonResultCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null parse result, as from an absent list field, becomes an empty list, so
                // showWorks always receives a list.
                val works = GsonUtils.fromJson<ArrayList<MineWorkBean>>(
                    json?.optString(StringDecoder.decode("")) ?: "",
                    GsonUtils.getListType(MineWorkBean::class.java)
                ) ?: ArrayList()
                view.showWorks(ArrayList(works.map { MineWorkBeanWrapper(it) }))
            }

            override fun onFailure(json: JSONObject?) {
                // A load failure is reported as LOAD_FAILED, 100, through the same view method as
                // delete failures.
                view.onDeleteResult(LOAD_FAILED)
            }
        })
    }

    fun deleteWorks(works: List<MineWorkBean>) {
        // Ids are sent in the order given; an empty list still posts an empty array.
        val ids = JSONArray()
        works.forEach { ids.put(it.id) }
        val params = JSONObject().put(StringDecoder.decode(""), ids)
        post(StringDecoder.decode(""), params, object : ApiContracts.JsonResultCallback {
            override fun onSuccess(json: JSONObject?) {
                view.onDeleteFinished()
            }

            override fun onFailure(json: JSONObject?) {
                view.onDeleteResult(DELETE_FAILED)
            }
        })
    }

    companion object {
        /**
         * The two codes differ, so the view can tell a failed page load from a failed delete.
         */
        const val LOAD_FAILED = 100
        const val DELETE_FAILED = 200
    }
}
