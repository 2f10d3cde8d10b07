/*
 * Provides one process-wide KotlinBuiltIns instance, created eagerly in the companion. It has its
 * own lock-based storage manager and a filter that accepts every platform-dependent declaration.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter

internal class FallbackBuiltIns private constructor() : KotlinBuiltIns(LockBasedStorageManager("FallbackBuiltIns")) {
    init {
        // Builds the built-ins module during construction, so the shared instance is ready once it
        // exists.
        createBuiltInsModule(true)
    }

    override fun getPlatformDependentDeclarationFilter(): PlatformDependentDeclarationFilter.All = PlatformDependentDeclarationFilter.All.INSTANCE

    companion object {
        fun getInstance(): KotlinBuiltIns = fallback

        private val fallback: KotlinBuiltIns = FallbackBuiltIns()
    }
}
