/*
 * Two styles the app can run in: natural mode or not.
 */
package com.brimelor.base

enum class AppStyle {
    NATURAL_MODE,
    NO_NATURAL_MODE
}
