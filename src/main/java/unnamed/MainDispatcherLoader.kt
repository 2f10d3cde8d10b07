/*
 * Dispatcher factory with load priority -1 that ignores the factory list and always returns a
 * DefaultMainDispatcher built with null.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * 优先级为 -1 的 Main 分发器工厂。
 */
@InternalCoroutinesApi
internal object MainDispatcherLoader : DispatcherFactory {

    override fun createDispatcher(allFactories: List<DispatcherFactory>): MainDispatcher {
        return DefaultMainDispatcher(null)
    }

    override val loadPriority: Int
        get() = -1

    override fun hintOnError(): String? {
        return super.hintOnError()
    }
}
