package unnamed

/**
 * 回调基类型，R 为返回值
 */
interface Callback<out R>
