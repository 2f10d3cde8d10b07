package unnamed

import kotlin.SinceKotlin
import kotlin.reflect.KProperty

/**
 * Represents a property whose value is read from a receiver.
 *
 * The value of a property provided by receiver is accessed by the [get] function.
 * All receivers of this property should be instances of type [T].
 *
 * @param T the type of receiver.
 * @param V the type of property value.
 */
public interface ReceiverProperty<T : Any, V> : UnaryCallback<T, V>, KProperty<V>  {
    /**
     * Represents the getter of the property.
     */
    public interface PropertyGetter<T: Any, V> : KProperty.Getter<V>,
        UnaryCallback<T, V>

    /**
     * Returns the current value of the property for the given receiver.
     *
     * @param receiver the receiver of the property.
     */
    public operator fun get(receiver: T): V

    @SinceKotlin("1.1")
    public fun getDelegate(receiver: T): Any?

    override val getter: PropertyGetter<T, V>
}
