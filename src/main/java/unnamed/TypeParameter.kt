package unnamed

import kotlin.reflect.KVariance

/**
 * Represents a type parameter of a generic class or function.
 */
@SinceKotlin("1.1")
public interface TypeParameter : Classifier {
    /**
     * The name of this type parameter.
     */
    public val name: String

    /**
     * Upper bounds of this type parameter.
     */
    public val upperBounds: List<ReflectedType>

    /**
     * Variance annotation of this type parameter: in, out or invariant.
     */
    public val variance: KVariance

    /**
     * Whether the type parameter is reified.
     */
    public val isReified: Boolean
}
