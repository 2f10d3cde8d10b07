package unnamed

interface ExecInfo {
    val execId: String

    val extName: String
        get() = ""

    val execVipFeatures: Int
}
