/*
 * Reads a JSON list of matting class groups from an app asset on the IO dispatcher, picks the
 * group whose cid equals a given id, and publishes that group's material list through
 * materialsLiveData. openAssetReader supplies the reader that Gson parses, and callers observe
 * materialsLiveData after calling getImageMattingClassIdList.
 */
package com.brabevia.show.main.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brabevia.show.main.bean.YueDongImageMattingListDataItem
import com.brabevia.show.main.bean.YueDongImageMattingMaterial
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.StringDecoder

class YueDongImageMattingListVM : ViewModel() {

    val materialsLiveData = MutableLiveData<List<YueDongImageMattingMaterial>>()

    private fun openAssetReader(context: Context, fileName: String): InputStreamReader? {
        return try {
            context.resources.assets.open(fileName).let { InputStreamReader(it) }
        } catch (exception: IOException) {
            exception.printStackTrace()
            null
        }
    }

    fun getImageMattingClassIdList(context: Context, id: String) = viewModelScope.launch(Dispatchers.IO) {
        val classGroups = Gson().fromJson<Any>(
            openAssetReader(context, StringDecoder.decode("")),
            object : TypeToken<List<YueDongImageMattingListDataItem>>() {}.type
        ) as List<YueDongImageMattingListDataItem>

        // Compares the string form of cid, so a cid of 12 matches id "12". first throws
        // NoSuchElementException when no group matches, and then nothing is posted.
        val targetGroup = classGroups.first { it.cid.toString() == id }

        // postValue is used because this runs on an IO thread.
        materialsLiveData.postValue(targetGroup.materialList)
    }

}
