/*
 * Holds app identity, keys, server addresses and legal text values for the whole process, written
 * by setters at startup and read through four getters. Every field starts empty or zero and keeps
 * whatever the last setter call wrote. Nothing is validated or persisted, so values last only for
 * the process and have to be set before getProductId, getStatisticsKey or getServerAddress are
 * read.
 */
package unnamed

object AnalyticsConfig {
    /**
     * Plain vars in a Kotlin object give one shared copy per process, with no locking around reads
     * or writes.
     */
    private var launchActivityName = ""
    private var appName = ""
    private var versionCode = 0
    private var versionName = ""
    private var channel = ""
    private var productId = ""
    private var appKey = ""
    private var appSecret = ""
    private var pushAppId = ""
    private var pushAppKey = ""
    private var shareAppId = ""
    private var shareAppSecret = ""
    private var statisticsKey = ""
    private var serverAddress = ""
    private var testServerAddress = ""
    private var userAgreementUrl = ""
    private var privacyPolicyUrl = ""
    private var companyName = ""
    private var contactInfo = ""
    private var appDescription = ""
    private var icpNumber = ""

    /**
     * Each setter overwrites the previous value, so a repeated call simply replaces it.
     */
    fun setLaunchActivityName(name: String) { launchActivityName = name }
    fun setAppName(name: String) { appName = name }
    fun setVersionCode(code: Int) { versionCode = code }
    fun setVersionName(name: String) { versionName = name }
    fun setChannel(channel: String) { this.channel = channel }
    fun setProductId(id: String) { productId = id }
    fun setAppKey(key: String) { appKey = key }
    fun setAppSecret(secret: String) { appSecret = secret }
    fun setPushAppId(id: String) { pushAppId = id }
    fun setPushAppKey(key: String) { pushAppKey = key }
    fun setShareAppId(id: String) { shareAppId = id }
    fun setShareAppSecret(secret: String) { shareAppSecret = secret }
    fun setStatisticsKey(key: String) { statisticsKey = key }
    fun setServerAddress(address: String) { serverAddress = address }
    fun setTestServerAddress(address: String) { testServerAddress = address }
    fun setUserAgreementUrl(url: String) { userAgreementUrl = url }
    fun setPrivacyPolicyUrl(url: String) { privacyPolicyUrl = url }
    fun setCompanyName(name: String) { companyName = name }
    fun setContactInfo(info: String) { contactInfo = info }
    fun setAppDescription(description: String) { appDescription = description }

    fun getProductId() = productId
    fun getStatisticsKey() = statisticsKey
    fun getIcpNumber() = icpNumber
    /**
     * Returns the address set by setServerAddress; the test address is stored separately and not
     * returned here.
     */
    fun getServerAddress() = serverAddress
}
