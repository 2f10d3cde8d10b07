/*
 * Holds three strings, each produced once by StringDecoder.decode at initialization.
 */
package unnamed

object StringConstants {
    @JvmField
    val KEY_ONE = StringDecoder.decode("")
    @JvmField
    val KEY_TWO = StringDecoder.decode("")
    @JvmField
    val KEY_THREE = StringDecoder.decode("")
}
