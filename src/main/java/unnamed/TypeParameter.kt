package unnamed

import kotlin.reflect.KVariance
import kotlin.reflect.KClassifier
import kotlin.reflect.KType

/**
 * Represents a type parameter of a generic class or function.
 */
@SinceKotlin("1.1")
public interface TypeParameter : KClassifier {
    /**
     * The name of this type parameter.
     */
    public val name: String

    /**
     * Upper bounds of this type parameter.
     */
    public val upperBounds: List<KType>

    /**
     * Variance annotation of this type parameter: in, out or invariant.
     */
    public val variance: KVariance

    /**
     * Whether the type parameter is reified.
     */
    public val isReified: Boolean
}
