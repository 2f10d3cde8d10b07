package com.dalritro.pipi.wallpaper.widget

/**
 * 请求添加 widget 时使用的 requestCode
 */
enum class AddWidgetRequestCode(val code: Int) {
    QUICK_ENTRY(1)
}
