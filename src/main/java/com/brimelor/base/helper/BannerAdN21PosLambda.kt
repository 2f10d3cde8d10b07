/*
 * Supplies a constant -1 as an ad position each time it is invoked.
 */
package com.brimelor.base.helper

object BannerAdN21PosLambda : Function0<Int> {
    override fun invoke(): Int {
        return -1
    }
}
