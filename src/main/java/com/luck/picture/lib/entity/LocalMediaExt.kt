/*
 * Adds two extension properties that store extra data in LocalMedia's own sandboxPath and
 * customData fields, so both travel with the object. cacheFileName reads back an empty string when
 * nothing is set.
 */
package com.luck.picture.lib.entity

import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.tc.DetectResponse
import java.util.WeakHashMap

// 选图后的缓存文件：放在 sandboxPath 中，随 Parcel 一起传递
var LocalMedia.cacheFileName: String
    get() = sandboxPath ?: ""
    set(value) {
        sandboxPath = value
    }

/**
 * Entries disappear once their LocalMedia is no longer reachable; access is synchronized by hand
 * because WeakHashMap is not thread-safe.
 */
private val detectResponses = WeakHashMap<LocalMedia, DetectResponse>()

// 人脸检测结果：同一对象上的修改（选中的人脸）保留在内存，JSON 存在 customData 中随 Parcel 传递
var LocalMedia.detectResponse: DetectResponse
    get() = synchronized(detectResponses) {
        detectResponses.getOrPut(this) {
            // Missing or malformed JSON gives a fresh DetectResponse, which is cached.
            customData?.let { runCatching { GsonUtils.fromJson(it, DetectResponse::class.java) }.getOrNull() }
                ?: DetectResponse()
        }
    }
    set(value) {
        synchronized(detectResponses) { detectResponses[this] = value }
        // The setter writes both the cache and the JSON, so a copy recreated from a Parcel reads
        // the same value.
        customData = GsonUtils.toJson(value)
    }
