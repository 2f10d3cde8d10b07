/*
 * Drives an image-sticker screen: it loads sticker categories and per-category sticker lists from
 * StickerApi, and hands results to an attached DetailView and to registered StickerListener
 * objects. The user's own photo goes through a chain of callbacks: pickImage opens the media
 * picker, uploadToOss uploads the chosen file, captureImage posts the uploaded URL, and
 * convertToBitmap decodes the Base64 reply into a Bitmap. categories, selectedSticker and the
 * nullable view are state shared across these asynchronous callbacks. attachView should come
 * before loads whose results must be shown, since every view call is skipped while view is null.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.cacheFileName
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject
import unnamed.ActionRequests
import unnamed.Analytics
import unnamed.ApiContracts.JsonResultCallback
import unnamed.DetailView
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.MediaSaver2
import unnamed.OssManager
import unnamed.StickerApi
import unnamed.StickerListener
import unnamed.StringDecoder
import unnamed.UploadCallback

class ImgStickerDetailPresenter {

    /**
     * Replaced wholesale on each successful category load; selectCategory indexes into it, so
     * indices refer to the latest server order.
     */
    private val categories = mutableListOf<CategoryBean>()
    /**
     * Each listener gets every sticker list that loadStickers receives, whether or not a view is
     * attached.
     */
    private var listeners = mutableListOf<StickerListener>()
    /**
     * Nullable so that responses arriving after clearView are dropped instead of reaching a
     * detached view.
     */
    private var view: DetailView? = null

    /**
     * When set, loadStickers adds its materialId to the request.
     */
    var selectedSticker: ImgStickerBean? = null
    /**
     * Set through value, so selectCategory must run on the main thread.
     */
    val selectedCategory: MutableLiveData<CategoryBean> = MutableLiveData()

    fun addListener(listener: StickerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: StickerListener) {
        listeners.remove(listener)
    }

    fun clearView() {
        this.view = null
    }

    fun attachView(view: DetailView) {
        this.view = view
    }

    fun loadCategories() {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))

        StickerApi.fetchCategories(json, object : JsonResultCallback {
            override fun onSuccess(resultJson: JSONObject?) {
                val resultList = resultJson?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(CategoryBean::class.java)
                    )
                } ?: emptyList()

                // Clearing before adding keeps the list equal to the latest response; a missing
                // payload leaves it empty.
                categories.clear()
                categories.addAll(resultList)
                view?.bindCategories(categories)
            }

            override fun onFailure(resultJson: JSONObject?) {
                view?.let {
                    it.showState()
                }
            }
        })
    }

    /**
     * Throws IndexOutOfBoundsException if index is outside categories, including when no load has
     * succeeded yet.
     */
    fun selectCategory(index: Int) {
        val category = categories[index]
        selectedCategory.value = category
    }

    fun saveImage(activity: Activity, pageView: View) {
        // The page is rendered to a bitmap as currently drawn; the boolean from MediaSaver2
        // decides between the success dialog and a toast.
        if (MediaSaver2.saveImage(activity, ConvertUtils.view2Bitmap(pageView))) {
            SaveSuccessDialog.show(activity)
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * Because p follows the defaulted count, callers must pass p by name to keep count at 10.
     */
    fun loadStickers(category: CategoryBean, type: Int, count: Int = 10, p: Int) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), category.modelCode ?: "")
        json.put(StringDecoder.decode(""), category.categoryCode ?: "")
        json.put(StringDecoder.decode(""), type)
        json.put(StringDecoder.decode(""), count)

        if (selectedSticker != null) {
            json.put(StringDecoder.decode(""), selectedSticker?.materialId)
        }

        StickerApi.fetchStickers(json, object : JsonResultCallback {
            override fun onSuccess(resultJson: JSONObject?) {
                val resultList = resultJson?.let {
                    GsonUtils.fromJson<ArrayList<ImgStickerBean>>(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(ImgStickerBean::class.java)
                    )
                } ?: ArrayList()

                listeners.forEach { it.onStickersLoaded(category, resultList) }
                // Only a call with p 0 and type 1 pushes the first returned sticker to the view;
                // for example p 1 with type 1 only notifies listeners.
                if (p == 0 && type == 1) {
                    resultList.firstOrNull()?.let {
                        view?.generateStickers(category, it)
                    }
                }
            }

            override fun onFailure(resultJson: JSONObject?) {}
        })
    }

    fun onStickerSelected(category: CategoryBean, sticker: ImgStickerBean) {
        view?.generateStickers(category, sticker)
    }

    fun pickImage(
        activity: Activity,
        sceneParams: SceneParams,
        callback: ResultCallback
    ) {
        // Wraps the caller's callback so the loading indicator shown in uploadToOss is dismissed
        // on both success and error before the result is forwarded.
        val trackCallback = object : ResultCallback {
            override fun onSuccess(result: Bitmap) {
                Analytics.dismissLoading()
                callback.onSuccess(result)
            }

            override fun onError(error: TaskError) {
                Analytics.dismissLoading()
                callback.onError(error)
            }
        }

        MediaPicker.selectMedia(
            activity,
            MediaPicker.SelectParams(FunctionScene.IMG_STICKER, PageTag("")),
            object : MediaPickCallback {
                override fun onSelected(media: LocalMedia) {
                    // Upload and the later steps start only after a file is chosen; cancelling
                    // leaves nothing to undo because loading has not been shown yet.
                    uploadToOss(activity, sceneParams, media, trackCallback)
                }

                override fun cancel() {
                }
            })
    }

    // The returned result is Base64-encoded image data.
    private fun convertToBitmap(activity: Activity, imageUrl: String, callback: ResultCallback) {
        // Malformed Base64 becomes an empty array; decodeByteArray then returns null, so bad input
        // ends in onError rather than an exception.
        val bytes = try { Base64.decode(imageUrl, Base64.DEFAULT) } catch (e: IllegalArgumentException) { ByteArray(0) }
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        if (bitmap == null) callback.onError(TaskError.TASK_EXECUTE_FAILED) else callback.onSuccess(bitmap)
    }

    private fun captureImage(
        activity: Activity,
        sceneParams: SceneParams,
        media: LocalMedia,
        imageUrl: String,
        callback: ResultCallback
    ) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), imageUrl)
        json.put(StringDecoder.decode(""), 1)

        ActionRequests().postPayloadByType(json, object : JsonResultCallback {

            override fun onSuccess(result: JSONObject?) {
                // Tracks whether a usable resultUrl reached convertToBitmap, so that a missing
                // payload or a missing field each lead to exactly one error report.
                var isSuccess = false

                result?.let {
                    // Gson can leave resultUrl null despite the non-null type when the field is
                    // absent, which is why the safe call is kept.
                    val resultBean =
                        GsonUtils.fromJson(it.optString(StringDecoder.decode("")), CaptureImgResultBean::class.java)
                    resultBean?.resultUrl?.let {
                        isSuccess = true
                        Tag.logMessage(StringDecoder.decode("") + it)
                        convertToBitmap(activity, it, callback)
                    }
                }

                if (!isSuccess) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    callback.onError(TaskError.TASK_EXECUTE_FAILED)
                }

            }

            override fun onFailure(result: JSONObject?) {
                ToastUtils.showShort(StringDecoder.decode(""))
                callback.onError(TaskError.TASK_EXECUTE_FAILED)
            }
        })
    }

    private fun uploadToOss(
        activity: Activity,
        sceneParams: SceneParams,
        media: LocalMedia,
        callback: ResultCallback
    ) {
        // Loading starts here, after selection; each outcome in this chain ends in one call on the
        // wrapped callback, which dismisses it.
        Analytics.showLoading(StringDecoder.decode(""), activity)
        val parameters = OssParameters()
        val config = OssManager.OssPathConfig
        // The remote object path is the configured base path followed by the media file name, and
        // the upload reads the local cached file.
        parameters.ossFilePath = config.basePath + media.fileName
        parameters.contentType = config.folder
        parameters.path = media.cacheFileName

        OssManager.uploadFile(activity, parameters, object : UploadCallback {
            override fun onSuccess(url: String) {
                Tag.logMessage(StringDecoder.decode("") + url)
                captureImage(activity, sceneParams, media, url, callback)
            }

            override fun onFailure() {
                // An upload failure goes straight to onError with OSS_UPLOAD_ERROR and skips
                // captureImage.
                callback.onError(TaskError.OSS_UPLOAD_ERROR)
            }
        })
    }

    /**
     * Receives the decoded Bitmap or a TaskError.
     */
    interface ResultCallback {
        fun onSuccess(result: Bitmap)
        fun onError(error: TaskError)
    }

    /**
     * Defaults to the image-sticker scene.
     */
    data class SceneParams(var scene: FunctionScene = FunctionScene.IMG_STICKER)

    /**
     * Kept from shrinking so Gson can still match the resultUrl field by name through reflection.
     */
    @Keep
    data class CaptureImgResultBean(var resultUrl: String = "")
}
