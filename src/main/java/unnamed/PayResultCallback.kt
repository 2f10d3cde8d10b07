package unnamed

/**
 * 结果回调：成功 T，失败 E
 */
interface PayResultCallback<T, E> {
    fun onSuccess(data: T)
    fun onFailure(t: E?)
}
