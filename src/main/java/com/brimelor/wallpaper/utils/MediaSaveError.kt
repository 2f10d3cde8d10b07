/*
 * Reasons saving media can fail; only SAVE_FAILED exists.
 */
package com.brimelor.wallpaper.utils

enum class MediaSaveError {
    SAVE_FAILED
}
