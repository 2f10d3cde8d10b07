/*
 * Unlock routes Advertise, VIP and Free, each with a decoded description.
 */
package com.brimelor.base.bean

import unnamed.StringDecoder

enum class UnlockType(val des: String) {
    Advertise(StringDecoder.decode("")),
    VIP(StringDecoder.decode("")),
    Free(StringDecoder.decode(""))
}
