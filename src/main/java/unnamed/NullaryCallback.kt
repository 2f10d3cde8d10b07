/*
 * A fun interface, so a Kotlin lambda can serve as this Callback.
 */
package unnamed

/**
 * 无参回调，R 为返回值
 */
fun interface NullaryCallback<R> : Callback<R> {
    operator fun invoke(): R
}
