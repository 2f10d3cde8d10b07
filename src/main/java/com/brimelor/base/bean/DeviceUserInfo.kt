/*
 * Plain mutable holder for one device's user record, in which only vipDate may be null.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep

@Keep
class DeviceUserInfo {

    var vip: Int = 0
    var deviceId: String = ""
    var lastLoginDate: String = ""
    var nickName: String = ""
    var prdId: String = ""
    var userId: String = ""
    var newAble = false
    var vipDate: String? = ""

}
