package com.brabevia.show.main.vm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import com.quaronia.nature.model.NatureImgResultUrlBean
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brabevia.show.main.bean.YueDongImageMattingListDataItem
import com.brabevia.show.main.bean.YueDongImageMattingMaterial
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import org.json.JSONObject
import unnamed.ActionRequests
import unnamed.Analytics
import unnamed.ApiContracts
import unnamed.CoroutineBuilders
import unnamed.CoroutineDispatchers
import unnamed.CoroutineJob
import unnamed.OssManager
import unnamed.StringDecoder
import unnamed.UploadCallback

class YueDongImageMattingDetailVM : ViewModel() {

    val textPrefix = StringDecoder.decode("")
    private val _loadingState = MutableLiveData<Boolean>()
    private val _classLiveData = MutableLiveData<List<YueDongImageMattingListDataItem>>()
    private val selectedClass = MutableLiveData<YueDongImageMattingListDataItem?>()
    private val _messageLiveData = MutableLiveData<String?>()
    private val _resultBitmap = MutableLiveData<Bitmap?>()
    val classList = ArrayList<YueDongImageMattingListDataItem>()
    val materialList = ArrayList<YueDongImageMattingMaterial?>()
    var pageIndex = 1
    var hasMore = false
    var canLoadMore = true
    var loading = false
    var firstPage = true
    val loadingState: LiveData<Boolean>
        get() = _loadingState
    val classLiveData: LiveData<List<YueDongImageMattingListDataItem>>
        get() = _classLiveData
    val selectedClassLiveData: LiveData<YueDongImageMattingListDataItem?>
        get() = selectedClass
    val messageLiveData: LiveData<String?>
        get() = _messageLiveData
    val resultBitmap: LiveData<Bitmap?>
        get() = _resultBitmap
    var currentId: String? = null
    var classItems: List<YueDongImageMattingListDataItem> = emptyList()
    var selectedTab: String? = null
    var selectedPath: String? = null
    var resultUrl: String? = null
    var processing = false
    var enabled = false
    var bitmapShown = false
    var loadDone = false

    private fun uploadImage(localMedia: LocalMedia) {
        val analyticsDefaultTag: String = StringDecoder.decode("")
        Analytics.showLoading(analyticsDefaultTag)
        val manager = OssManager
        val app = Utils.getApp()
        val ossParameters = OssParameters()
        val config = OssManager.OssPathConfig
        ossParameters.setOssFilePath(config.basePath + localMedia.fileName)
        ossParameters.setContentType(config.folder)
        ossParameters.path = localMedia.cacheFileName
        val callback = object : UploadCallback {
            override fun onFailure() {
                _messageLiveData.postValue(StringDecoder.decode(""))
                _loadingState.postValue(false)
            }

            override fun onSuccess(key: String) {
                Tag.logInfo(StringDecoder.decode("") + key)
                requestMatting(key)
            }
        }
        manager.uploadFile(app, ossParameters, callback)
    }

    private fun requestMatting(fileUrl: String) {
        val data = JSONObject()
        data.put(StringDecoder.decode(""), fileUrl)
        data.put(StringDecoder.decode(""), 0x1)
        ActionRequests().postPayloadByType(data, object : ApiContracts.JsonResultCallback {
            override fun onFailure(json: JSONObject?) {
                ToastUtils.showShort(StringDecoder.decode(""))
                _messageLiveData.postValue(StringDecoder.decode(""))
                _loadingState.postValue(false)
            }

            override fun onSuccess(json: JSONObject?) {
                val dataJson = json?.optString(StringDecoder.decode(""))
                val result: NatureImgResultUrlBean? =
                    dataJson?.let { GsonUtils.fromJson(it, NatureImgResultUrlBean::class.java) }
                val url = result?.resultUrl
                if (url != null) {
                    Tag.logInfo(StringDecoder.decode("") + url)
                    // The result value is decoded as Base64 image data
                    decodeResultBitmap(url)
                    return
                }
                ToastUtils.showShort(StringDecoder.decode(""))
                _messageLiveData.postValue(StringDecoder.decode(""))
                _loadingState.postValue(false)
            }
        })
    }

    private fun encodeImageToBase64(fileUrl: String): String {
        val uri = UriUtils.file2Uri(File(fileUrl))
        val bytes = UriUtils.uri2Bytes(uri)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    private fun openAssetReader(context: Context, fileName: String): InputStreamReader? {
        return try {
            InputStreamReader(context.resources.assets.open(fileName))
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun decodeResultBitmap(encodedData: String) {
        val bytes = Base64.decode(encodedData, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0x0, bytes.size)
        _resultBitmap.postValue(bitmap)
    }

    fun loadClassById(context: Context, id: String): CoroutineJob {
        return CoroutineBuilders.launch(
            viewModelScope,
            CoroutineDispatchers.background()
        ) {
            if (classItems.isEmpty()) {
                val gson = Gson()
                val reader = openAssetReader(context, StringDecoder.decode(""))
                val type = object : com.google.gson.reflect.TypeToken<MutableList<YueDongImageMattingListDataItem>>() {}.type
                val list = gson.fromJson<List<YueDongImageMattingListDataItem>>(reader, type)
                classItems = list ?: throw NullPointerException()
            }
            for (item in classItems) {
                if (item.cid.toString() == id) {
                    currentId = id
                    materialList.clear()
                    materialList.addAll(item.materialList)
                    selectedClass.postValue(item)
                    return@launch
                }
            }
            throw NoSuchElementException()
        }
    }

    fun loadLocalTabList(context: Context): CoroutineJob {
        return CoroutineBuilders.launch(
            viewModelScope,
            CoroutineDispatchers.background()
        ) {
            val gson: Gson = Gson()
            val reader: InputStreamReader? = openAssetReader(context, StringDecoder.decode(""))
            val type = object : com.google.gson.reflect.TypeToken<MutableList<YueDongImageMattingListDataItem>>() {}.type
            val list = gson.fromJson<List<YueDongImageMattingListDataItem>>(reader, type)
                    ?: throw NullPointerException()
            classList.clear()
            classList.addAll(list)
            _classLiveData.postValue(list)
        }
    }

    fun uploadMedia(media: LocalMedia) {
        uploadImage(media)
    }

    companion object {
        private val placeholderText = StringDecoder.decode("")
        private val fallbackText = StringDecoder.decode("")
    }
}
