/*
 * A Kotlin fun interface, so a lambda taking T can implement call.
 */
package unnamed

fun interface Callback3<T> {
    fun call(param: T)
}
