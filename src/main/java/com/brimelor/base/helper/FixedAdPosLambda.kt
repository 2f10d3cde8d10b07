/*
 * Returns the configured fixed ad position, or 3 when the config or value is null.
 */
package com.brimelor.base.helper

import unnamed.UserState

object FixedAdPosLambda : Function0<Int> {
    override fun invoke(): Int {
        return UserState.appConfig?.listFixedAd_sm ?: 3
    }
}
