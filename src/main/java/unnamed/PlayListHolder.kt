/*
 * Implementers supply the visible-position lookup and the cover handling. currentPosition is
 * recomputed on every read, and clearCurrent defaults to showing the adjacent covers.
 */
package unnamed

/**
 * 播放列表：记录各 item 的状态，当前播放的是第一个完全可见的 item
 */
interface PlayListHolder {
    val itemStates: HashMap<Int, PlayListItem>

    val currentPosition: Int
        get() = getFirstVisiblePosition()

    fun getFirstVisiblePosition(): Int

    /** 开始播放：隐藏当前封面 */
    fun startPlayback()

    /** 切换中：显示两侧封面 */
    fun showAdjacentCovers()

    fun clearCurrent() {
        showAdjacentCovers()
    }
}
