/*
 * Drives one flow: picking a local image, uploading it to OSS, posting the uploaded path to a
 * request, saving the returned Base64 image to the cache folder and opening the result screen with
 * that file. The companion's start stores shared detail data in a static field and launches the
 * detail activity, and restoreFromDetail later copies that data into the presenter and refreshes
 * the activity's list. The loading indicator opens when the upload starts and stays up across the
 * asynchronous callbacks, closing on failure branches or once the file is written.
 */
package com.dalritro.pipi.wallpaper.functions.mix_video_img.p

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.cacheFileName
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerDetailPresenter
import com.dalritro.pipi.wallpaper.functions.mix_video_img.MixVideoImgDetailAct
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import org.json.JSONObject
import unnamed.ActionRequests
import unnamed.Analytics
import unnamed.ApiContracts
import unnamed.DetailInfo
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.OssManager
import unnamed.StringDecoder
import unnamed.UploadCallback

class MixVideoImgPresenter(var activity: MixVideoImgDetailAct) {

    // 详情页启动入口及共享的详情数据
    companion object {
        /**
         * Static, so it outlives any activity instance; start must set it before restoreFromDetail
         * reads it.
         */
        var detailInfo: DetailInfo? = null

        /**
         * Only the scene travels in the Intent; the rest of the detail data reaches the new
         * activity through the static detailInfo.
         */
        fun start(context: Context, detailInfo: DetailInfo, params: Params) {
            this.detailInfo = detailInfo
            context.startActivity(Intent(context, MixVideoImgDetailAct::class.java).apply {
                putExtra(StringDecoder.decode(""), params.scene)
            })
        }
    }

    // 启动活动时的参数对象
    data class Params(
        var scene: FunctionScene
    ) : Serializable

    // region 变量声明

    var category: CategoryBean? = null

    /**
     * Cleared and refilled in place by restoreFromDetail, so this same list object stays in use.
     */
    var materials: ArrayList<MaterialBean> = ArrayList()

    /**
     * Falls back to 0 when detailInfo or its position is null.
     */
    var position = 0

    // endregion

    // region 方法定义

    /**
     *  默认直接选取图片添加
     */
    fun selectMedia(item: MaterialBean) {
        // Only onSelected continues the chain; cancelling does nothing, and no loading has been
        // shown at that point.
        MediaPicker.selectMedia(
            activity,
            MediaPicker.SelectParams(
                fromPage = PageTag(StringDecoder.decode(""))
            ),
            object : MediaPickCallback {
                override fun onSelected(media: LocalMedia) {
                    uploadMedia(activity, item, media)
                }

                // 取消选择无需处理
                override fun cancel() {}
            }
        )
    }

    /**
     *  上传资源至OSS
     */
    private fun uploadMedia(
        activity: Activity,
        item: MaterialBean,
        media: LocalMedia
    ) {
        // This loading stays visible across the upload and the request that follows.
        Analytics.showLoading(StringDecoder.decode(""), activity)
        val ossParameters = OssParameters()
        // The remote key is the base path plus the media file name, while the bytes are read from
        // the local cacheFileName.
        ossParameters.ossFilePath = OssManager.OssPathConfig.basePath + media.fileName
        ossParameters.contentType = OssManager.OssPathConfig.folder
        ossParameters.path = media.cacheFileName

        OssManager.uploadFile(activity, ossParameters, object : UploadCallback {
            override fun onSuccess(filePath: String) {
                Tag.logInfo(StringDecoder.decode("") + filePath)
                // The uploaded path, not the local file, is forwarded, and it also decides the
                // saved file's suffix.
                capturePicture(activity, item, media, filePath)
            }

            override fun onFailure() {
                Analytics.dismissLoading()
            }
        })
    }

    /**
     *  请求接口，进行抠图(Base64)
     */
    private fun capturePicture(
        activity: Activity,
        item: MaterialBean,
        media: LocalMedia,
        path: String
    ) {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(""), path)
        // The request body carries the uploaded path and the fixed integer 1.
        jsonObject.put(StringDecoder.decode(""), 1)

        ActionRequests().postPayloadByType(jsonObject, object : ApiContracts.JsonResultCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                // One field of the response holds a JSON string that Gson parses into the bean;
                // processing continues only if its resultUrl is non-null, and that value is
                // treated as Base64 image data.
                jsonObject?.let { json ->
                    GsonUtils.fromJson(
                        json.optString(StringDecoder.decode("")),
                        ImgStickerDetailPresenter.CaptureImgResultBean::class.java
                    )?.resultUrl?.let { imageBase64 ->
                        Tag.logInfo(StringDecoder.decode("") + imageBase64)
                        // 抠出底图片
                        this@MixVideoImgPresenter.saveBase64Image(
                            activity,
                            item,
                            imageBase64,
                            this@MixVideoImgPresenter.pickSuffix(path)
                        ) {
                            // Runs from saveBase64Image only after the file is written and loading
                            // is dismissed.
                            MixVideoImgResultPresenter.start2(
                                activity,
                                MixVideoImgResultPresenter.LaunchParams(
                                    imageFileBean = it,
                                    materialBean = item
                                )
                            )
                        }
                    }
                } ?: run {
                    // Reached only when the response object itself is null.
                    Analytics.dismissLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }

            override fun onFailure(error: JSONObject?) {
                Analytics.dismissLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        })
    }

    /**
     *  将Base64图片存储至本地
     */
    private fun saveBase64Image(
        activity: Activity,
        item: MaterialBean,
        baseImg: String, suffix: String,
        onSave: (MixVideoImgResultPresenter.ImageFileBean) -> Unit
    ) {
        // 从Base64中，转换成Bitmap
        val imageBytes: ByteArray = Base64.decode(baseImg, Base64.DEFAULT)
        // The bitmap is decoded just to read the width and height; the file gets the raw bytes.
        val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        val backgroundFilePath = StringBuilder()
            .append(activity.externalCacheDir?.absolutePath)
            .append(File.separator)
            .append(StringDecoder.decode("")).toString()
        val floderFile = File(backgroundFilePath)
        if (!floderFile.exists()) {  // 文件夹不存在则创建
            // mkdirs also creates any missing parent folders.
            floderFile.mkdirs()
        }

        // 准备写出的文件
        val backgroundFileN = StringBuilder()
            .append(item.materialId)
            .append("_")
            .append(System.currentTimeMillis())
            .append(".")
            .append(suffix)
            .toString()
        // The name is materialId, underscore, current millis, a dot and the suffix, e.g.
        // materialId 12 at millis 1000 gives "12_1000." followed by the suffix.
        val backgroundFile = File(backgroundFilePath, backgroundFileN)
        // A file with the same name is removed first, so the write starts from an empty file.
        if (backgroundFile.exists()) {
            backgroundFile.delete()
        }

        try {
            var fos = FileOutputStream(backgroundFile)
            // The bytes are written exactly as decoded, without re-encoding through the bitmap.
            fos.write(imageBytes)
            fos.close()
            val backgroundPath = backgroundFile.path
            Tag.logInfo(
                StringDecoder.decode("") + backgroundFile.path + StringDecoder.decode("") + decodedImage.width + StringDecoder.decode("") + decodedImage.height,
                StringDecoder.decode("")
            )
            // Loading closes before the callback so the result screen opens without it.
            Analytics.dismissLoading()
            onSave.invoke(
                MixVideoImgResultPresenter.ImageFileBean(
                    imageFilePath = backgroundPath,
                    width = decodedImage.width,
                    height = decodedImage.height
                )
            )
        } catch (e: IOException) {
            // On a write failure the callback is skipped and only the loading is closed.
            e.printStackTrace()
            Analytics.dismissLoading()
        }
    }

    /**
     * If detailInfo is null, the category becomes null, the list ends up empty and position is 0,
     * and the list is still refreshed.
     */
    fun restoreFromDetail() {
        category = detailInfo?.category
        materials.clear()
        detailInfo?.materials?.let { materials.addAll(it) }
        position = detailInfo?.position ?: 0
        activity.refreshList()
    }

    // endregion

    // region 工具方法

    private fun pickSuffix(path: String): String {
        // Matching ignores case, the first branch whose marker appears in the path wins, and any
        // other path gets the default suffix.
        val lowerCase = path.lowercase()
        return when {
            lowerCase.contains(StringDecoder.decode("")) -> StringDecoder.decode("")
            lowerCase.contains(StringDecoder.decode("")) -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

    // endregion
}
