/*
 * Parses the full matting class list from a JSON app asset on the IO dispatcher and exposes it
 * read-only through imageMattingList, which is backed by the private mattingListLiveData. Nothing
 * appears until fetchImageMattingList is called. openMattingAssetReader opens the asset and
 * returns null on an IOException after printing the stack trace.
 */
package com.brabevia.show.main.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brabevia.show.main.bean.YueDongImageMattingListDataItem
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.StringDecoder

class YueDongImageMattingVM : ViewModel() {

    private val mattingListLiveData = MutableLiveData<List<YueDongImageMattingListDataItem>>()

    /**
     * Typed as LiveData so outside code can observe but not post values.
     */
    val imageMattingList: LiveData<List<YueDongImageMattingListDataItem>> get() = mattingListLiveData

    private fun openMattingAssetReader(context: Context): InputStreamReader? {
        return try {
            context.resources.assets.open(StringDecoder.decode(""))
                .let { InputStreamReader(it) }
        } catch (exception: IOException) {
            exception.printStackTrace()
            null
        }
    }

    fun fetchImageMattingList(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        val items = Gson().fromJson<Any>(
            openMattingAssetReader(context),
            object : TypeToken<List<YueDongImageMattingListDataItem>>() {}.type
        ) as List<YueDongImageMattingListDataItem>

        // Posted from the IO thread. Each call replaces the previous list.
        mattingListLiveData.postValue(items)
    }

}
