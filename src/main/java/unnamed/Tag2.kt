/*
 * Holds one mutable tag and renders it as a decoded prefix, the tag, then a closing parenthesis.
 */
package unnamed

data class Tag2(var tag: String = ("")) {

    override fun toString(): String {
        var result = StringBuilder()
        result.append(StringDecoder.decode(""))
        result.append(tag)
        result.append(")")
        return result.toString()
    }
}
