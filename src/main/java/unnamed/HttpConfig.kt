/*
 * Holds network settings taken from a Builder at construction: environment code, base and backup
 * addresses, app key and app secret.
 */
package unnamed

/**
 * 网络配置：服务器环境、地址与应用密钥
 */
class HttpConfig private constructor(builder: Builder) {
    val environment: Int = builder.environment
    val baseUrl: String = builder.baseUrl
    val backupUrl: String = builder.backupUrl
    val appKey: String = builder.appKey
    val appSecret: String = builder.appSecret

    class Builder {
        /**
         * Unset values fall back to AppConfig.SERVER_RELEASE and empty strings, so build never
         * fails for a missing setting.
         */
        internal var environment: Int = AppConfig.SERVER_RELEASE
        internal var baseUrl: String = ""
        internal var backupUrl: String = ""
        internal var appKey: String = ""
        internal var appSecret: String = ""

        fun setEnvironment(environment: Int) = apply { this.environment = environment }

        fun setBaseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

        fun setBackupUrl(backupUrl: String) = apply { this.backupUrl = backupUrl }

        fun setAppKey(appKey: String) = apply { this.appKey = appKey }

        fun setAppSecret(appSecret: String) = apply { this.appSecret = appSecret }

        /**
         * Values are copied into the config's read-only properties now; later Builder changes do
         * not affect a config already built.
         */
        fun build() = HttpConfig(this)
    }
}
