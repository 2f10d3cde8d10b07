/*
 * Returns the configured N21 ad position, or 7 when the config or value is null.
 */
package com.brimelor.base.helper

import unnamed.UserState

object N21AdPosLambda : Function0<Int> {
    override fun invoke(): Int {
        return UserState.appConfig?.listN21Ad_sm ?: 7
    }
}
