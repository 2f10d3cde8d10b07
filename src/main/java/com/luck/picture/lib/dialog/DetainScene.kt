/*
 * Holds the two cases IMAGE and CAMARE as plain constants.
 */
package com.luck.picture.lib.dialog

/**
 * 权限被拒绝的场景
 */
enum class DetainScene {
    IMAGE, CAMARE
}
