package unnamed

import com.blankj.utilcode.util.SPUtils

object YouthModeManager {

    private const val SP_NAME = "youth_mode"
    private const val KEY_ENABLED = "enabled"

    fun isEnabled(): Boolean = SPUtils.getInstance(SP_NAME).getBoolean(KEY_ENABLED, false)

    fun setEnabled(enabled: Boolean) {
        SPUtils.getInstance(SP_NAME).put(KEY_ENABLED, enabled, true)
    }

    // With youth mode on the app closes once the user has been told
    fun shouldExitApp(): Boolean = isEnabled()
}
