/*
 * Loads a ringtone list wrapper from a JSON app asset on the IO dispatcher and publishes its
 * mp3List through the read-only ringtoneList. The asset is opened through the application returned
 * by Utils.getApp(), so callers pass no Context. Observers receive nothing until fetchList is
 * called.
 */
package com.brabevia.show.main.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brabevia.show.main.bean.YueDongRingtoneBean
import com.brabevia.show.main.bean.YueDongRingtoneListBean
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.StringDecoder

class YueDongMainVM : ViewModel() {

    private val ringtoneLiveData = MutableLiveData<List<YueDongRingtoneBean>>()
    /**
     * Same object as ringtoneLiveData, typed as LiveData so outside code cannot post to it.
     */
    val ringtoneList: LiveData<List<YueDongRingtoneBean>> = ringtoneLiveData

    private fun openRingtoneAssetReader(): InputStreamReader? {
        return try {
            val inputStream = Utils.getApp().resources.assets.open(StringDecoder.decode(""))
            InputStreamReader(inputStream)
        } catch (exception: IOException) {
            exception.printStackTrace()
            null
        }
    }

    fun fetchList() {
        viewModelScope.launch(Dispatchers.IO) {
            val listType = object : TypeToken<YueDongRingtoneListBean>() {}.type
            val ringtoneData: YueDongRingtoneListBean =
                Gson().fromJson(openRingtoneAssetReader(), listType)
            // Posted from the IO thread, replacing any earlier list.
            ringtoneLiveData.postValue(ringtoneData.mp3List)
        }
    }
}
