/*
 * Holds a decoded text constant and three string maps, filled when the object is first
 * initialized. Each map gets two put calls whose values join two decoded strings with
 * DeviceConfig.getSeparator(); if both keys decode to the same string, the second put replaces the
 * first.
 */
package unnamed

object CipherTable {

    @JvmField
    val TEXT = StringDecoder.decode("")

    val firstMap = HashMap<String, String>().apply {
        put(
            StringDecoder.decode(""),
            StringDecoder.decode("") + DeviceConfig.getSeparator() + StringDecoder.decode("")
        )
        put(
            StringDecoder.decode(""),
            StringDecoder.decode("") + DeviceConfig.getSeparator() + StringDecoder.decode("")
        )
    }
    val secondMap = HashMap<String, String>().apply {
        put(
            StringDecoder.decode(""),
            StringDecoder.decode("") + DeviceConfig.getSeparator() + StringDecoder.decode("")
        )
        put(
            StringDecoder.decode(""),
            StringDecoder.decode("") + DeviceConfig.getSeparator() + StringDecoder.decode("")
        )
    }
    /**
     * Unlike firstMap and secondMap, this is a var, so callers can swap in a whole new map, not
     * just change its entries.
     */
    var currentMap = HashMap<String, String>().apply {
        put(
            StringDecoder.decode(""),
            StringDecoder.decode("") + DeviceConfig.getSeparator() + StringDecoder.decode("")
        )
        put(
            StringDecoder.decode(""),
            StringDecoder.decode("") + DeviceConfig.getSeparator() + StringDecoder.decode("")
        )
    }
}
