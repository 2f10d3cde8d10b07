/*
 * Implementers must give execId and execVipFeatures; extName and the author photo have defaults.
 */
package unnamed

import com.brimelor.wallpaper.base.bean.AuthorBean

interface ExecInfo {
    val execId: String

    val extName: String
        get() = ""

    val execVipFeatures: Int

    fun getExecAuthorPhoto(): AuthorBean? = null
}
