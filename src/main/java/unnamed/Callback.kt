package unnamed

/**
 * 回调，R 为返回值
 */
interface Callback<R>
