package com.brimelor.base.bean

import androidx.annotation.Keep

/** The device login's answer: the account that the server keeps for this device. */
@Keep
class DeviceInfo {
    var accountInfo: DeviceUserInfo? = null
}
