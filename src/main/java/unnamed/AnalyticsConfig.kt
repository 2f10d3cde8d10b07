package unnamed

object AnalyticsConfig {

    private var icpNumber = ""

    @JvmStatic
    fun getIcpNumber(): String = icpNumber
}
