/*
 * Keeps one optional Callback set by setCallback. Reporting is enabled only when that callback
 * exists and reports a release channel. The device id is kept in the settings SPUtils store under
 * a fixed key.
 */
package unnamed

/**
 * 信息上报
 */
object ReportManager {
    private const val KEY_DEVICES_ID = "devices_id"

    private var callback: Callback? = null

    interface Callback {
        fun isDebugEnabled(): Boolean

        fun isReleaseChannel(): Boolean
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun isReportEnabled(): Boolean = callback?.isReleaseChannel() == true

    fun setDevicesId(devicesId: String) {
        PreferenceStore.settings().put(KEY_DEVICES_ID, devicesId)
    }

    fun getDevicesId(): String = PreferenceStore.settings().getString(KEY_DEVICES_ID)
}
