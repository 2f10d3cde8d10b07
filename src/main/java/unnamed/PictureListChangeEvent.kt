/*
 * isAdd true marks an addition; otherwise a deletion, which is the default.
 */
package unnamed

data class PictureListChangeEvent(val isAdd: Boolean = false) {
    fun isDelete() = !isAdd
}
