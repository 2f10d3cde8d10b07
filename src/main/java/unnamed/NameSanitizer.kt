/*
 * Replaces each character that is not a Unicode letter or digit with an underscore.
 */
package unnamed

import kotlin.jvm.JvmStatic
import kotlin.text.Regex

object NameSanitizer {
    private val nonWordPattern = "[^\\p{L}\\p{Digit}]".toRegex()

    @JvmStatic
    fun sanitize(name: String): String {
        return name.replace(nonWordPattern, "_")
    }
}
