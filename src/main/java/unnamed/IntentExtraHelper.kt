/*
 * Stores and reads a PageTag extra under one fixed key; a null Intent, a missing extra or a value
 * of another type reads back as null.
 */
package unnamed

import android.content.Intent
import com.brimelor.wallpaper.base.bean.PageTag

/** 页面间传递的来源页标记 */
object IntentExtraHelper {
    private val PAGE_TAG_KEY = StringDecoder.decode("")

    fun putPageTag(intent: Intent, pageTag: PageTag?) {
        intent.putExtra(PAGE_TAG_KEY, pageTag)
    }

    fun getPageTag(intent: Intent?): PageTag? = intent?.getSerializableExtra(PAGE_TAG_KEY) as? PageTag
}
