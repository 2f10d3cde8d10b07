/*
 * Kotlin checks in which null and the empty string both count as empty.
 */
package unnamed

object StringUtil {

    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

    fun isNotEmpty(value: String?): Boolean = !isEmpty(value)
}
