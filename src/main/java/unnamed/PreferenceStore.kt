/*
 * Returns the SPUtils instance for "settings"; JvmStatic lets Java call it statically.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * 应用设置存储
 */
object PreferenceStore {
    private const val SETTINGS = "settings"

    @JvmStatic
    fun settings(): SPUtils = SPUtils.getInstance(SETTINGS)
}
