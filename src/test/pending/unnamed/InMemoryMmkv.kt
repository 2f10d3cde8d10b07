package unnamed

import android.content.Context
import com.tencent.mmkv.MMKV
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** MMKV's native library doesn't load on the JVM: its stores are kept in memory here */
@Implements(MMKV::class)
class InMemoryMmkv {
    private val values = HashMap<String, String?>()

    @Implementation
    fun decodeString(key: String, defaultValue: String?): String? = values[key] ?: defaultValue

    companion object {
        private val stores = HashMap<String, MMKV>()

        @JvmStatic
        @Implementation
        fun initialize(context: Context): String = context.filesDir.path

        @JvmStatic
        @Implementation
        fun mmkvWithID(id: String): MMKV = stores.getOrPut(id) {
            MMKV::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType).run {
                isAccessible = true
                newInstance(stores.size.toLong() + 1)
            }
        }
    }
}
