package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 播放列表 item 的状态：视图、远程地址、本地缓存路径
 */
class PlayListItem(val holder: BaseViewHolder, val url: String, val path: String)
