/*
 * Fun interface that yields a read-only property's value D for a receiver T.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.reflect.KProperty

@SinceKotlin("1.4")
public fun interface PropertyDelegate<T, D> {
    public fun getValue(thisRef: T, property: KProperty<*>): D
}
