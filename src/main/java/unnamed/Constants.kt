/*
 * Groups string constants into nested objects; each value comes from StringDecoder.decode when its
 * enclosing object is first initialized.
 */
package unnamed

object Constants {

    object Messages {
        private val textZero: String = StringDecoder.decode("")
        @JvmField
        val textOne: String = StringDecoder.decode("")
        @JvmField
        val textTwo: String = StringDecoder.decode("")
        @JvmField
        val textThree: String = StringDecoder.decode("")
        @JvmField
        val textFour: String = StringDecoder.decode("")
        @JvmField
        val textFive: String = StringDecoder.decode("")
        @JvmField
        val textSix: String = StringDecoder.decode("")
        @JvmField
        val textSeven: String = StringDecoder.decode("")
        @JvmField
        val textEight: String = StringDecoder.decode("")
    }

    object Marker {
        private val label: String = StringDecoder.decode("")
    }
}
