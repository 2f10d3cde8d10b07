/*
 * Reports the rule switch by asking AdConfigManager2 on every call, without storing the answer
 * here.
 */
package unnamed

/**
 * 广告规则开关：取缓存的广告配置
 */
object AdRules {

    fun isEnabled(): Boolean = AdConfigManager2.isSwitchOn()
}
