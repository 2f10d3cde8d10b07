package unnamed

internal object RandomUtils {
    /**
     * 取 [value] 的高 [bitCount] 位
     */
    fun takeUpperBits(value: Int, bitCount: Int): Int = value.ushr(32 - bitCount) and (-bitCount).shr(31)
}
