/*
 * Adapts VipGrantListener to a plain callback: onGranted runs it, while close only defers to the
 * interface default.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.VipGrantListener

class AgeChangeVipGrantListener(
    private val callback: () -> Unit
): VipGrantListener {
    override fun onGranted() {
        callback.invoke()
    }

    override fun close() {
        super.close()
    }
}
