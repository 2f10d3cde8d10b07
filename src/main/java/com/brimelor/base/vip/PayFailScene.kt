/*
 * Scenes where a payment failed; UNKNOWN is the only value.
 */
package com.brimelor.base.vip

enum class PayFailScene {
    UNKNOWN
}
