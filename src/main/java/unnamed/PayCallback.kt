/*
 * Reports a payment's outcome; a failure carries a PayFailScene value.
 */
package unnamed

import com.brimelor.base.vip.PayFailScene

interface PayCallback {
    fun onSuccess()

    fun onFailure(scene: PayFailScene)
}
