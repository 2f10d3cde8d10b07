package com.brimelor.base.tc

import androidx.annotation.Keep
import kotlin.Pair
import java.util.ArrayList

/**
 * @description 请求
 */
@Keep
data class SignRequestInfo(
    var queryList: ArrayList<Pair<String, String>> = arrayListOf(),
    var signedHeadersList: ArrayList<Pair<String, String>> = arrayListOf(),
    var requestBodyStr: String = ""
)
