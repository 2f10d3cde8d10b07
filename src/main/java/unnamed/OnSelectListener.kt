/*
 * Single-method callback that receives a selected position; a Kotlin lambda can implement it.
 */
package unnamed

fun interface OnSelectListener {
    fun onSelected(position: Int)
}
