package unnamed

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

internal class FallbackBuiltIns private constructor() : BuiltIns(LockBasedStorageManager("FallbackBuiltIns")) {
    init {
        initialize(true)
    }

    override fun getPlatformDependentDeclarationFilter(): PlatformDeclarationFilter.All = PlatformDeclarationFilter.All

    companion object {
        fun getInstance(): BuiltIns = fallback

        private val fallback: BuiltIns = FallbackBuiltIns()
    }
}
