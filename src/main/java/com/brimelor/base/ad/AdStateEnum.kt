/*
 * Lifecycle states of an ad, from initial load through closing or timeout.
 */
package com.brimelor.base.ad

enum class AdStateEnum {
    INITIAL, LOADED, LOAD_FAILED, SHOWED, SHOW_FAILED, CLOSE, FINISH, TIMEOUT
}
