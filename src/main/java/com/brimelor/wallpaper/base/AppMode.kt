/*
 * The two modes the app can run in, IAA or IAP.
 */
package com.brimelor.wallpaper.base

enum class AppMode {
    IAA,
    IAP
}
