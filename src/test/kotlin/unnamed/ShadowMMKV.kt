package unnamed

// Test shadow for MMKV, set for all tests in robolectric.properties: its native library does not load on the JVM,
// so each store keeps its strings in memory.
import android.content.Context
import com.tencent.mmkv.MMKV
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(MMKV::class)
class ShadowMMKV {

    private val values = HashMap<String, String?>()

    @Implementation
    fun encode(key: String, value: String?): Boolean {
        values[key] = value
        return true
    }

    @Implementation
    fun decodeString(key: String, defaultValue: String?): String? = values[key] ?: defaultValue

    companion object {
        @JvmStatic
        @Implementation
        fun initialize(context: Context): String = context.filesDir.absolutePath + "/mmkv"

        private val stores = HashMap<String, MMKV>()

        @JvmStatic
        @Implementation
        fun mmkvWithID(id: String): MMKV = stores.getOrPut(id) {
            ReflectionHelpers.callConstructor(MMKV::class.java, ClassParameter.from(Long::class.javaPrimitiveType, stores.size + 1L))
        }
    }
}
