/*
 * Adds the layout, text, class name and extra that a custom notification uses, and derives a
 * PageTag from targetPage.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.brimelor.wallpaper.base.bean.PageTag

/**
 * 自定义通知时的解析数据bean
 */
@Keep
class NotificationCustomBean : JpushCustomBean() {

    var layoutType = 0
    //文案内容
    var copywritingContent: String = "";

    var className: String = ""
    var extra: String = ""

    /**
     * targetPage 1 picks the first tag; any other value, including the default 0, picks the
     * second.
     */
    val targetPageTag: PageTag
        get() =
            if (targetPage == 1) {
                PageTag("")
            } else {
                PageTag("")
            }


}
