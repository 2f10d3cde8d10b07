/*
 * Sends the startup requests as POSTs with an empty JSON body through BaseRequestClient, each
 * reporting back through a JsonResultCallback.
 */
package unnamed

import org.json.JSONObject

/**
 * 启动流程用到的接口：广告开关、主选项卡、应用配置
 */
class ApiClient2 : BaseRequestClient() {

    override fun getTag() = StringDecoder.decode("")

    fun requestAdSwitch(callback: ApiContracts.JsonResultCallback) {
        // The trailing true is passed only for the ad switch, main tab and app config requests;
        // requestSwitch and requestRuntimeSettings use post's default for that argument.
        post(StringDecoder.decode(""), JSONObject(), callback, true)
    }

    fun requestMainTab(callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), JSONObject(), callback, true)
    }

    fun requestAppConfig(callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), JSONObject(), callback, true)
    }

    fun requestSwitch(callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), JSONObject(), callback)
    }

    fun requestRuntimeSettings(callback: ApiContracts.JsonResultCallback) {
        post(StringDecoder.decode(""), JSONObject(), callback)
    }
}
