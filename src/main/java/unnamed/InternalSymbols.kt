/*
 * Supplies shared marker objects. wrap reuses one cached Symbol for null and one for Boolean true,
 * and creates a new Symbol for any other value, while unsupported always throws.
 */
package unnamed

internal object InternalSymbols {
    val Rehash: NamedSymbol = NamedSymbol("REHASH")

    private val NullSymbol: Symbol = Symbol(null)
    private val TrueSymbol: Symbol = Symbol(true)

    fun unsupported(): Nothing = throwNotImplemented()

    private fun throwNotImplemented(): Nothing = throw UnsupportedOperationException("not implemented")

    fun wrap(obj: Any?): Symbol = toSymbol(obj)

    private fun toSymbol(obj: Any?): Symbol = when (obj) {
        null -> NullSymbol
        true -> TrueSymbol
        else -> Symbol(obj)
    }

    private const val HASH_INCREMENT = -0x61c88647

    private const val INITIAL_CAPACITY = 16
}
