/*
 * Runs a cartoon-style conversion of a picked image. Selecting an entry either reports it straight
 * to the listener, or uploads the image to OSS, posts the returned URL to a remote action and
 * stores the parsed result on that entry. A later saveResult call saves the stored result of the
 * last selected entry and then shows a success dialog. The listener is the only output channel,
 * and each upload, request or parse failure reaches it as onError(100).
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.cacheFileName
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import org.json.JSONObject
import unnamed.ActionRequests
import unnamed.Analytics
import unnamed.ApiContracts
import unnamed.CartoonChangeListener
import unnamed.MediaSaveCallback
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.StringDecoder
import unnamed.UploadCallback

class CartoonChangeExecPresenter {

    /**
     * The list order fixes the positions that selectItem, saveResult and requestCartoon index
     * into. Index 0 is the entry that saveResult handles specially.
     */
    private val beans: ArrayList<CartoonChangeBean> = arrayListOf(
        CartoonChangeBean(0, 0),
        CartoonChangeBean(R.mipmap.img_cartoon_1, 1)
    )

    /**
     * Nullable, so callbacks that arrive after clearListener are dropped by the safe calls.
     */
    private var listener: CartoonChangeListener? = null
    /**
     * Holds the last in-range position given to selectItem and is read by saveResult. It changes
     * at once, even while the conversion for that entry is still pending.
     */
    private var selectedPosition: Int = 0

    fun clearListener() {
        listener = null
    }

    fun setListener(listener: CartoonChangeListener) {
        this.listener = listener
    }

    /**
     * Out-of-range positions return early and leave the selection unchanged. Default or unlocked
     * entries are reported at once. Any other entry starts the upload-and-convert chain, whose
     * result arrives later through onItemSelected.
     */
    fun selectItem(context: Context, media: LocalMedia, position: Int) {
        if (position < 0 || position >= beans.size) {
            return
        }

        val itemBean = beans[position]
        if (itemBean.isDefault || itemBean.isUnlock) {
            listener?.onItemSelected(itemBean, position, isDefaultOption = itemBean.isDefault)
        } else {
            execCartoonChange(context, media, position)
        }
        this.selectedPosition = position
    }

    fun saveResult(context: Context) {
        // Returns early if the list is empty or the stored position is outside it, so the indexing
        // below cannot fail.
        if (beans.size == 0 || selectedPosition > beans.size - 1 || selectedPosition < 0) {
            return
        }
        // Position 0 shows a short toast, but the save still goes ahead if that entry holds a
        // result.
        if (selectedPosition == 0) {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
        // A null result means this entry has not been converted yet, so no loading indicator
        // appears and nothing is saved.
        val resultBean = beans[selectedPosition].result
        if (resultBean != null) {
            Analytics.showLoading(StringDecoder.decode(""))
            MediaSaver.saveImage(context, resultBean.resultUrl, object : MediaSaveCallback {
                override fun onSuccess() {
                    Analytics.dismissLoading()
                    SaveSuccessDialog.show(context)
                }

                override fun onError(error: MediaSaveError) {
                    Analytics.dismissLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }

    fun dispatchBeans() {
        listener?.onBeansLoaded(beans)
    }


    /**
     * uploadMedia reports failure as an empty URL, so this emptiness check is what turns an upload
     * failure into onError(100).
     */
    private fun execCartoonChange(context: Context, media: LocalMedia, position: Int) {
        uploadMedia(context, media, cm = { urlPath ->
            if (TextUtils.isEmpty(urlPath)) {
                listener?.onError(100)
            } else {
                requestCartoon(urlPath, position)
            }
        })
    }

    /**
     * Builds a two-field payload: the uploaded URL and the constant 1. On success, one string
     * field of the response is parsed by Gson into CartoonResultBean. A null response or a null
     * parse both end in onError(100).
     */
    private fun requestCartoon(urlPath: String, position: Int) {
        val payload = JSONObject()
        payload.put(StringDecoder.decode(""), urlPath)
        payload.put(StringDecoder.decode(""), 1)
        ActionRequests().postPayloadByAction(payload, object : ApiContracts.JsonResultCallback {
            override fun onSuccess(result: JSONObject?) {
                result?.let {
                    val resultBean = GsonUtils.fromJson(it.optString(StringDecoder.decode("")), CartoonResultBean::class.java)
                    resultBean?.let {
                        // The result is cached on the bean so that saveResult can later save it
                        // for this position.
                        val bean = beans[position]
                        bean.result = resultBean
                        listener?.onItemSelected(bean, position, isDefaultOption = false)
                    } ?: listener?.onError(100)

                } ?: listener?.onError(100)
            }

            override fun onFailure(result: JSONObject?) {
                listener?.onError(100)
            }
        })
    }


    // 上传
    private fun uploadMedia(context: Context, media: LocalMedia, cm: (urlPath: String) -> Unit) {

        val ossParameters = OssParameters()
        val pathConfig = OssManager.OssPathConfig
        // The remote object key is the configured base path plus the media's file name, while the
        // bytes are read from the media's cached file.
        ossParameters.ossFilePath = pathConfig.basePath + media.fileName
        ossParameters.contentType = pathConfig.folder
        ossParameters.path = media.cacheFileName

        OssManager.uploadFile(context, ossParameters, object : UploadCallback {
            override fun onFailure() {
                // An empty string signals failure to the caller.
                cm.invoke("")
            }

            override fun onSuccess(url: String) {
                cm.invoke(url)
            }
        })
    }
}
