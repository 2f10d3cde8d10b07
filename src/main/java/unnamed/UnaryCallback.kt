/*
 * Function-style callback called as callback(p1) and returning R.
 */
package unnamed

/**
 * 单参数回调，R 为返回值
 */
fun interface UnaryCallback<P1, R> : Callback<R> {
    operator fun invoke(p1: P1): R
}
