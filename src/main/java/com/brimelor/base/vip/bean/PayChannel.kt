/*
 * Payment channel bean kept by @Keep; channelCode defaults to 0.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep

@Keep
class PayChannel {
    var channelCode: Int = 0
}
