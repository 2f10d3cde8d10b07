/*
 * Holds process-wide user and app state in one singleton. In-memory fields hold the session,
 * config, mode, body type and tab, while gender, user info, launch count and agreement acceptance
 * are read and written through SPUtils preferences. Gender is cached after its first read and
 * re-read from storage on every write, so the getter follows what was saved. buildDeviceJson
 * gathers app, version, device and channel details into one JSON object. fetchDeviceInfo posts a
 * request, saves the account info from a successful reply and announces it on EventBus.
 */
package unnamed

import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.AppStyle
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.base.bean.DeviceInfo
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.AppMode
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.MainBodyType
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object UserState {
    private val genderKey: String = StringDecoder.decode("")
    /**
     * Null until gender is first read; the setter refills it from storage through
     * refreshCachedGender.
     */
    private var cachedGender: GenderEnum? = null

    var session: ServiceConfig? = null

    var appConfig: AppConfigBean? = null

    /**
     * Empty string when no session is held; loadSession may fill session from storage first.
     */
    val sessionToken: String
        get() = session?.name ?: ""

    var agreementKey: String = StringDecoder.decode("")

    var appMode: AppMode = AppMode.IAA

    var mainBodyType: MainBodyType = MainBodyType.COMPANY

    var mainTab: MainTabBean? = null

    /**
     * Never changes from false, so isAdAllowed returns false whatever isRegionAllowed gives.
     */
    private val adPending: Boolean = false

    var gender: GenderEnum
        get() {
            // The stored value is read once and then served from memory; a stored code other than
            // BOY or GIRL yields UNKNOWN rather than the GIRL fallback.
            if (cachedGender == null) {
                cachedGender = readGenderFromStorage()
            }
            return cachedGender ?: GenderEnum.GIRL
        }
        set(value) {
            // Persists the enum's code, then re-reads storage so the cache holds what was actually
            // saved.
            SPUtils.getInstance().put(genderKey, value.code)
            refreshCachedGender()
        }

    private fun readGenderFromStorage(): GenderEnum {
        // -1 is returned when nothing is stored; any code matching neither BOY nor GIRL, -1
        // included, maps to UNKNOWN.
        val raw = SPUtils.getInstance().getInt(genderKey, -1)
        return when (raw) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }


    private fun resolveMappedValue(map: HashMap<String, String>): String {
        val channel = AppConfig.channelKey()
        // The current channel key is tried first, then a fixed fallback key; the !! throws a
        // NullPointerException if the fallback entry is absent.
        return if (map.keys.contains(channel)) map[channel]!! else map[StringDecoder.decode("")]!!
    }

    /**
     * These three properties apply the same channel lookup to different CipherTable maps;
     * secondary reads secondMap and tertiary reads firstMap.
     */
    val primaryMappedValue: String
        get() = resolveMappedValue(CipherTable.currentMap)

    val secondaryMappedValue: String
        get() = resolveMappedValue(CipherTable.secondMap)

    val tertiaryMappedValue: String
        get() = resolveMappedValue(CipherTable.firstMap)

    fun saveUserInfo(userInfo: DeviceUserInfo) {
        // Stores the user info as a JSON string, which loadUserInfo parses back and isVip depends
        // on.
        SPUtils.getInstance().put(
            StringDecoder.decode(""),
            GsonUtils.toJson(userInfo)
        )
    }

    fun logout() {
        // Closes every activity and clears the device-check flag, but leaves the session and
        // stored user info in place.
        ActivityUtils.finishAllActivities()
        devicesChecked = false
    }

    /**
     * Reads a stored counter, defaulting to 0; isFirstLaunch is true only when it equals exactly
     * 1.
     */
    val launchCount: Int
        get() = SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)

    /**
     * Kept in memory only, so it is false again after each process start as well as after logout.
     */
    private var devicesChecked: Boolean = false

    fun markDevicesChecked() {
        devicesChecked = true
    }

    fun isDevicesChecked(): Boolean = devicesChecked

    fun buildDeviceJson(): JSONObject {
        // A single timestamp is taken so the time field and the signature are built from the same
        // value.
        val currentTimestamp = System.currentTimeMillis()
        return JSONObject().apply {
            put(StringDecoder.decode(""), AppConfig.appId())
            put(StringDecoder.decode(""), AppConfig.appId())
            // Device details are encrypted with AESUtils before being added.
            put(StringDecoder.decode(""), AESUtils.encrypt(DeviceInformation.deviceInfo()))
            put(StringDecoder.decode(""), currentTimestamp)
            put(StringDecoder.decode(""), AESUtils.generateSign(currentTimestamp, StringDecoder.decode("")))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), AppVersionInfo.getVersionName(AppConfig.context()))
            put(StringDecoder.decode(""), AppVersionInfo.getVersionCode(AppConfig.context()))
            put(StringDecoder.decode(""), AppVersionInfo.getVersionCode(AppConfig.context()).toString())
            put(StringDecoder.decode(""), AppVersionInfo.getVersionName(AppConfig.context()))
            put(StringDecoder.decode(""), DeviceInformation.screenSize())
            put(StringDecoder.decode(""), DeviceInformation.screenSize())
            put(StringDecoder.decode(""), DeviceInformation.model())
            put(StringDecoder.decode(""), DeviceInformation.osVersion())
            put(StringDecoder.decode(""), AppVersionInfo.opPackageName2)
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), AppConfig.appKey())
            put(StringDecoder.decode(""), AppConfig.channelKey())
            put(StringDecoder.decode(""), AppConfig.channelKey())
            put(StringDecoder.decode(""), DeviceInformation.model())
            put(StringDecoder.decode(""), DeviceInformation.cpuInfo())
            put(StringDecoder.decode(""), DeviceInformation.memoryInfo())
            put(StringDecoder.decode(""), DeviceInformation.storageInfo())
            put(StringDecoder.decode(""), RuntimeSettings.isActive())
            // Gender is read fresh from storage rather than from the cache, and the field is left
            // out when it is UNKNOWN.
            val gender = readGenderFromStorage()
            if (gender != GenderEnum.UNKNOWN) {
                put(StringDecoder.decode(""), gender.code)
            }
        }
    }

    fun incrementLaunchCount() {
        // Reads, increments and writes back; for example a stored 2 becomes 3, which is logged and
        // then saved.
        val newCount = SPUtils.getInstance().getInt(StringDecoder.decode(""), 0) + 1
        Tag.logInfo(StringDecoder.decode("") + newCount)
        SPUtils.getInstance().put(StringDecoder.decode(""), newCount)
    }

    fun isCompanyBody(): Boolean = mainBodyType == MainBodyType.COMPANY

    fun isPersonalBody(): Boolean = mainBodyType == MainBodyType.PERSONAL

    fun isAgreementAcceptedValue(): Boolean =
        SPUtils.getInstance().getBoolean(agreementKey, false)

    fun acceptAgreement() {
        SPUtils.getInstance().put(agreementKey, true)
    }

    fun isIaaMode(): Boolean = appMode == AppMode.IAA

    fun isIapMode(): Boolean = appMode == AppMode.IAP

    fun isFirstLaunch(): Boolean = launchCount == 1

    fun hasSession(): Boolean = session != null

    fun isRemoteFlagOn(): Boolean = RuntimeSettings.isActive()

    /** True when the remote flag is active and the channel key matches the expected one. */
    fun isRegionAllowed(): Boolean =
        RuntimeSettings.isActive() && AppConfig.channelKey() == StringDecoder.decode("")

    fun isAdAllowed(): Boolean = adPending && isRegionAllowed()

    fun isFeatureDisabled(): Boolean = false

    fun loadUserInfo(): DeviceUserInfo? {
        // Returns null when nothing is stored; otherwise Gson parses the saved JSON into
        // DeviceUserInfo.
        val json = SPUtils.getInstance().getString(StringDecoder.decode(""))
        return if (TextUtils.isEmpty(json)) null else GsonUtils.fromJson(
            json,
            DeviceUserInfo::class.java
        )
    }

    fun loadSession(): ServiceConfig? {
        // The in-memory session wins; storage is read only when none is held, and a parsed result
        // is kept in session for later calls.
        session?.let { return it }
        val token = SPUtils.getInstance().getString(StringDecoder.decode(""))
        if (TextUtils.isEmpty(token)) return null
        session = GsonUtils.fromJson(token, ServiceConfig::class.java)
        return session
    }

    interface LoginResultCallback { fun onResult(result: Int) }

    /** On success saves user info and posts DevicesLoginMessage to EventBus. */
    fun fetchDeviceInfo(callback: LoginResultCallback? = null) {
        // The callback gets 1 only when the reply carries a field that parses to DeviceInfo with
        // non-null accountInfo; a successful reply without these invokes the callback not at all.
        ActionRequests().postEmptyViaChannel(object : ApiContracts.JsonResultCallback {
            override fun onSuccess(response: JSONObject?) {
                val data = response?.let {
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), DeviceInfo::class.java)
                }
                if (data != null) {
                    val accountInfo = data.accountInfo
                    if (accountInfo != null) {
                        saveUserInfo(accountInfo)
                        val message = DevicesLoginMessage(accountInfo)
                        // Saving happens before posting, so a subscriber that calls loadUserInfo
                        // sees the new data.
                        EventBus.getDefault().post(message)
                        callback?.onResult(1)
                    }
                }
            }

            override fun onFailure(response: JSONObject?) {
                callback?.onResult(0)
            }
        })
    }

    private fun refreshCachedGender() {
        cachedGender = readGenderFromStorage()
    }



    /**
     * Reads and parses stored user info on every call; vip must equal exactly 1, and no stored
     * info means false.
     */
    fun isVip(): Boolean = loadUserInfo()?.vip == 1

    /**
     * Defaults to true when no main tab has been set.
     */
    private fun shouldControlAppStyle(): Boolean = mainTab?.controlAppStyle ?: true

    private fun resolveAppStyle(): AppStyle {
        // Stays NATURAL_MODE unless a main tab exists whose naturalStatus is false.
        var appStyle = AppStyle.NATURAL_MODE
        mainTab?.let {
            if (!it.naturalStatus) appStyle = AppStyle.NO_NATURAL_MODE
        }
        return appStyle
    }
}
