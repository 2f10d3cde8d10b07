/*
 * Indicator state queries with default answers where only isSelected is true, and
 * DefaultIndicatorFlags takes every default.
 */
package unnamed

interface IndicatorFlags {

    fun isSelected(): Boolean {
        return true
    }
    fun isEnabled(): Boolean {
        return false
    }
    fun isPressed(): Boolean {
        return false
    }
    fun isChecked(): Boolean {
        return false
    }
    fun isHidden(): Boolean {
        return false
    }
    fun isDragging(): Boolean {
        return false
    }

    object DefaultIndicatorFlags : IndicatorFlags
}
