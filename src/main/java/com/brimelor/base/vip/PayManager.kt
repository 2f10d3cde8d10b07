/*
 * Runs VIP purchases: it loads the product list, picks a purchase path for an order, reports
 * tracking events and shows success or failure popups. startPay sends a pay-info request, then
 * either runs the activity-based SDK purchase through execCommonPayTask or goes through
 * dispatchPay, which picks by signType. The activity path shows a success dialog and schedules a
 * delayed device-info refresh on a main-thread handler, or offers one retry through a failure
 * dialog. The inner-buy path hands its order to the order's payViewHelper as a CheckTask, and
 * checkOrder4Ali confirms such an order with the server. Calling release() removes any refresh
 * message still pending on the shared handler.
 */
package com.brimelor.base.vip

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.vip.bean.CheckOrderBean
import com.brimelor.base.vip.bean.CheckTask
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.base.vip.dialog.PayFailedDialog
import com.brimelor.base.vip.dialog.PaySuccessfulDialog
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.yao.guang.base.services.function.FunctionInnerBuy
import org.json.JSONException
import org.json.JSONObject
import unnamed.ActionRequests
import unnamed.ApiContracts
import unnamed.BuyResult
import unnamed.EventTracker
import unnamed.PayCallback
import unnamed.PayResultCallback
import unnamed.PopupBuilder
import unnamed.SdkFacade
import unnamed.StringDecoder
import unnamed.UserState
import unnamed.VipPayOrder

object PayManager {
    
    /**
     * Created on first use and bound to the main looper. Any message it receives, whatever its
     * what code, triggers UserState.fetchDeviceInfo().
     */
    private val postLoginHandler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                UserState.fetchDeviceInfo()
            }
        }
    }

    /**
     * Sends whether the Alipay app is installed and parses one string field of the reply as a JSON
     * list of VipProductBean. A null parse result or a failed request calls onEmpty. A parsed
     * empty list still goes to onLoaded.
     */
    fun getProductList(
        onEmpty: () -> Unit = {},
        onLoaded: (arrayList: ArrayList<VipProductBean>) -> Unit = {}
    ) {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), isAliInstalled());
        }
        ActionRequests().postKeyedWithStoredPrefix(params, object : ApiContracts.JsonResultCallback {
            override fun onSuccess(result: JSONObject?) {
                val dataArray = result?.optString(StringDecoder.decode(""))
                val vipProductList = GsonUtils.fromJson<ArrayList<VipProductBean>>(dataArray, GsonUtils.getListType(VipProductBean::class.java))
                
                if (vipProductList != null) {
                    onLoaded(vipProductList)
                } else {
                    onEmpty()
                }
            }

            override fun onFailure(errJo: JSONObject?) {
                onEmpty()
            }
        })
    }

    /**
     * needRetry is read from payTask.enabled before the purchase starts, so the failure branch
     * uses the flag value from launch time.
     */
    private fun execCommonPayTask(payTask: VipPayOrder) {
        val listener = payTask.listener
        val bean = payTask.vipProduct
        val activity = payTask.activity
        val payType = payTask.payType
        val needRetry = payTask.enabled

        val request = buildPayRequest(payTask)

        // 上报购买请求
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),

                UserState.gender.code,
                payTask.baseBean?.execId ?: "",
                payTask.extraInfo,
                payType.des,
                payTask.baseBean?.extName ?: "",
                bean.showGoodsName ?: ""
            )
        )

        // innerBuy() is called with a safe call, so when it returns null no purchase starts and
        // neither callback runs.
        SdkFacade.innerBuy()?.startActivityBuy(activity, payType.code, request, { orderResult ->
            onActivityBuySuccess(payTask, listener, orderResult)
        }, { buyResult ->
            onAliCheckResult(needRetry, payTask, listener, buyResult)
        })
    }

    private fun onActivityBuySuccess(
        payTask: VipPayOrder,
        listener: PayCallback?,
        orderResult: FunctionInnerBuy.OrderResult
    ) {
        val bean = payTask.vipProduct
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.buildParams(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            UserState.gender.code,
            payTask.baseBean?.execId ?: "",
            payTask.extraInfo,
            payTask.payType.des,
            payTask.baseBean?.extName ?: "",
            bean.showGoodsName ?: ""
        )
        )
        
        Tag.logInfo(StringDecoder.decode("") + orderResult.orderInfo())

        // The refresh runs one second after success, on the main thread. release() removes it if
        // it is still queued.
        postLoginHandler.sendEmptyMessageDelayed(4096, 1000)


        // The caller's listener is told of success only when the success dialog is closed, not
        // when the order result arrives.
        showPaySuccessDialog(payTask) {
            listener?.onSuccess()
        }
    }

    private fun onAliCheckResult(
        needRetry: Boolean,
        payTask: VipPayOrder,
        listener: PayCallback?,
        buyResult: BuyResult
    ) {
        // Example: with enabled true, the first failure shows the dialog. Choosing retain (1) sets
        // enabled to false and buys again, so a second failure takes the else branch: a toast and
        // onFailure(UNKNOWN). Closing (0) fails at once, and any other action value is ignored.
        if (needRetry) {
            // 弹出购买失败弹窗，以供重新购买或离开当前支付页
            showPayFailedDialog(payTask) {
                when (it) {
                    0-> {
                        listener?.onFailure(PayFailScene.UNKNOWN)
                    }
                    1 -> {
                        payTask.enabled = false
                        execCommonPayTask(payTask)
                    }
                }
            }
        } else {

            ToastUtils.showShort(StringDecoder.decode("") + buyResult.message)
            listener?.onFailure(PayFailScene.UNKNOWN)
        }
    }

    private fun dispatchPay(payTask: VipPayOrder) {
        val bean = payTask.vipProduct
        // signType 1 always uses inner buy. signType 2 goes to payAli only when the pay type is
        // ALI. Every other combination only shows a toast.
        when {
            bean.signType == 1 -> payWithInnerBuy(payTask)
            bean.signType == 2 && payTask.payType == PayType.ALI -> payAli(payTask)
            else -> ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    private fun payWithInnerBuy(payTask: VipPayOrder) {
        // 上报购买请求
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.buildParams(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),

            UserState.gender.code,
            payTask.baseBean?.execId ?: "",
            payTask.extraInfo,
            payTask.baseBean?.extName ?: "",
            payTask.vipProduct.showGoodsName ?: ""
        )
        )
        // On success the order goes on to startCheckTask for checking. On failure it is only
        // logged, and no PayCallback is called on this path.
        SdkFacade.innerBuy()?.startInnerBuy(buildPayRequest(payTask), { orderResult -> 
            startCheckTask(payTask, orderResult)
        }, { buyResult ->
            logPayError(buyResult)
        })
    }

    private fun logPayError(buyResult: BuyResult) {
        Tag.logInfo(StringDecoder.decode(""))
    }
    
    private fun startCheckTask(payTask: VipPayOrder, orderResult: FunctionInnerBuy.OrderResult) {
        Tag.logInfo(StringDecoder.decode("") + orderResult.orderInfo())

        // The CheckTask is handed on only when payTask has a payViewHelper.
        payTask.payViewHelper?.let{
            it.setCheckTask(CheckTask(payTask, orderResult))
        }
    }

    /**
     * Touching outside the popup does not dismiss it, so the callback runs through the dialog's
     * close().
     */
    private fun showPaySuccessDialog(
        payTask: VipPayOrder,
        callback: () -> Unit,
    ) {
        val dialog = PaySuccessfulDialog(payTask, object : PaySuccessfulDialog.DismissCallback {
            override fun close() {
                callback()
            }
        })
        PopupBuilder.Builder(payTask.activity)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
            .show()
    }

    private fun showPayFailedDialog(
        payTask: VipPayOrder,
        callback: (action: Int) -> Unit
    ) {
        // Maps the dialog's two exits onto action codes: close gives 0 and onRetain gives 1.
        // onAliCheckResult reads these codes.
        val dialog = PayFailedDialog(payTask,
            object : PayFailedDialog.PayFailedCallback {
            override fun close() {
                callback(0)
            }

            override fun onRetain() {
                callback(1)
            }
        })
        PopupBuilder.Builder(payTask.activity)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
            .show()
    }

    private fun payAli(payTask: VipPayOrder) {
        execCommonPayTask(payTask)
    }

    fun release() {
        // Passing null removes every pending message and callback on the handler.
        postLoginHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Builds a request for exactly one unit of the goods id chosen by resolveGoodsId.
     */
    private fun buildPayRequest(payTask: VipPayOrder): FunctionInnerBuy.Request {
        val request = FunctionInnerBuy.Request()
        val bean = payTask.vipProduct
        val goodsId = resolveGoodsId(bean)

        request.setGoodsId(goodsId)
        request.setQuantity(1)
        return request
    }

    private fun resolveGoodsId(bean: VipProductBean): String {
        val discountList = bean.discountList
        // Example: with two discount entries, the first entry's actualGoodsId is used. A null or
        // empty discountList falls back to showGoodsId.
        return if (discountList != null && discountList.size > 0) {
            discountList[0].actualGoodsId
        } else {
            bean.showGoodsId
        }
    }

    fun isDefaultProperty(bean: VipProductBean): Boolean {
        return bean.commodityProperty == StringDecoder.decode("")
    }

    /**
     * Does nothing, and calls no callback, when the order info is empty.
     */
    @Throws(JSONException::class)
    fun checkOrder4Ali(activity: Activity, task: CheckTask, commonCallBack: PayResultCallback<Int, Int>?) {
        val payTask = task.payTask
        val str = task.orderResult.orderInfo()
        if (TextUtils.isEmpty(str)) {
            return
        }

        val params = JSONObject().apply {
            put(StringDecoder.decode(""), str)
        }

        ActionRequests().postBuiltPayloadWithKey(params, object : ApiContracts.JsonResultCallback {
            override fun onSuccess(jo: JSONObject?) {

                // onSuccess(0) is sent as soon as the server answers, before the check status is
                // read. If the data fails to parse into a bean, this is the only callback the
                // caller gets.
                commonCallBack?.onSuccess(0)
                val dataStr = jo?.optString(StringDecoder.decode(""))
                val bean = GsonUtils.fromJson(dataStr, CheckOrderBean::class.java)
                bean?.let {
                    if (it.checkStatus) {
                        EventTracker.track(
                            StringDecoder.decode(""), EventTracker.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            UserState.gender.code,
                            payTask.baseBean?.execId ?: "",
                            payTask.extraInfo,
                            payTask.baseBean?.extName ?: "",
                            payTask.vipProduct.showGoodsName ?: ""
                        )
                        )

                        // When the check passes, 200 is reported only after the success dialog
                        // closes. Device info is refreshed right away, not through the delayed
                        // handler.
                        showPaySuccessDialog(payTask) {
                            commonCallBack?.onSuccess(200)
                        }
                        UserState.fetchDeviceInfo()
                    }
                    else {
                        // A false checkStatus and a failed request both report onFailure(0).
                        commonCallBack?.onFailure(0)
                    }
                }
            }

            override fun onFailure(jo: JSONObject?) {
                commonCallBack?.onFailure(0)
            }
        })
    }

    fun isAliInstalled(): Boolean {
        // Returns whether a package with the decoded name is installed, checked with AppUtils.
        return AppUtils.isAppInstalled(StringDecoder.decode(""))
    }

    fun startPay(payTask: VipPayOrder) {
        Tag.logInfo(StringDecoder.decode("") + payTask.payType.des)
        
        if(canPay(payTask)) {
            // Sent before the purchase is dispatched. Its reply is not awaited and does not affect
            // which path runs.
            requestPayInfo()
            val bean = payTask.vipProduct
            // Products whose commodityProperty matches the default value go through signType
            // dispatch. All others use the activity-based purchase directly.
            if (isDefaultProperty(bean)) {
                dispatchPay(payTask)
            }
            else {
                execCommonPayTask(payTask)
            }
        }
    }

    private fun canPay(payTask: VipPayOrder): Boolean {
        return true
    }

    private fun requestPayInfo() {
        val body = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), 1)
        }

        // Both callbacks are empty, so the outcome of this request changes nothing here.
        ActionRequests().postKeyedWithPayload(body, object : ApiContracts.JsonResultCallback{
            override fun onSuccess(json: JSONObject?) {
            }

            override fun onFailure(json: JSONObject?) {
            }
        })
    }
}
