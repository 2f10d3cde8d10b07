/*
 * JSON helpers built on one lazily created Gson, plus small view and resource shortcuts; the
 * JSONObject readers first pull a string field, then hand it to GsonUtils.
 */
package com.brimelor.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import unnamed.StringDecoder
import java.lang.reflect.Type

//===========================JSON命令========================

val gson: Gson by lazy { Gson() }

inline fun <reified T: Any> fromJson(json: String): T {
    // The anonymous TypeToken subclass keeps T's full generic type, so a call such as
    // fromJson<List<Item>> yields Item objects rather than maps.
    val type: Type = object : TypeToken<T>() {}.type
    return gson.fromJson(json, type)
}

inline fun <reified T: Any> JSONObject.optObject(): T {
    val json = this.optString(StringDecoder.decode(""))
    return GsonUtils.fromJson(json, T::class.java)
}

inline fun <reified T: Any> JSONObject.optList(): ArrayList<T> {
    val json = this.optString(StringDecoder.decode(""))
    // getListType builds a List<T> type, so elements are parsed as T instead of generic maps.
    return GsonUtils.fromJson(json, GsonUtils.getListType(T::class.java))
}


fun toJson(any: Any):String{
    return gson.toJson(any)
}


fun Group.setClickListenerToGroup(listener: View.OnClickListener) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}

fun Context.getDimensionPixelSize2(id: Int): Int{
    return resources.getDimensionPixelSize(id)
}
