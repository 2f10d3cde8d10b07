/*
 * Drives the VIP purchase dialogs on a plain activity. With the real SDK facade, the dialog opens
 * with an empty product list and tapping the grant button shows no agreement view. A payment then
 * ends in the retention dialog and reports failure with no VIP, and back closes the gate without a
 * grant. With the innerBuy shadow, the payment succeeds through the finish dialog. A saved VIP
 * user then gets the status dialog, which has tvVipDate, instead of the grant dialog.
 */
package com.brimelor.base.vip

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.vip.adapter.VipProductAdapter
import com.brimelor.base.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.base.R
import com.yao.guang.base.services.function.FunctionInnerBuy
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import unnamed.AppConfig
import unnamed.HttpConfig
import unnamed.SdkFacade
import unnamed.StringDecoder
import unnamed.UserState
import unnamed.VipDialogManager
import unnamed.VipGrantListener
import unnamed.VipPayOrder
import com.brimelor.wallpaper.base.enum_class.PayType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VipFlowTest {

    private lateinit var activity: Activity
    private val root get() = activity.window.decorView as ViewGroup

    /**
     * Records which of the two listener callbacks the dialog called.
     */
    private class Gate : VipGrantListener {
        var granted = false
        var closed = false
        override fun onGranted() {
            granted = true
        }

        override fun close() {
            closed = true
        }
    }

    /** 只在测试里把内购答成已支付 */
    @Implements(SdkFacade::class)
    class PaidSdkFacade {
        companion object {
            /**
             * JvmStatic makes innerBuy a static method, which Robolectric needs in order to shadow
             * a static member. Both buy paths report an order for the request's goods id at once
             * and never call onFailed.
             */
            @JvmStatic
            @Implementation
            fun innerBuy(): FunctionInnerBuy = object : FunctionInnerBuy {
                override fun startActivityBuy(
                    activity: Activity, payType: Int, request: FunctionInnerBuy.Request,
                    onOrdered: FunctionInnerBuy.ResultCallback<FunctionInnerBuy.OrderResult>,
                    onFailed: FunctionInnerBuy.ResultCallback<unnamed.BuyResult>
                ) = onOrdered.onResult(FunctionInnerBuy.OrderResult(request.goodsId))

                override fun startInnerBuy(
                    request: FunctionInnerBuy.Request,
                    onOrdered: FunctionInnerBuy.ResultCallback<FunctionInnerBuy.OrderResult>,
                    onFailed: FunctionInnerBuy.ResultCallback<unnamed.BuyResult>
                ) = onOrdered.onResult(FunctionInnerBuy.OrderResult(request.goodsId))
            }
        }
    }

    @Before
    fun setUp() {
        AppConfig.init(RuntimeEnvironment.getApplication(), HttpConfig.Builder().setBaseUrl(StringDecoder.decode("")).build())
        SPUtils.getInstance().clear()
        UserState.gender // 先读入缓存：隐藏的 SP 键都是 ""，之后写入的日期字符串会让 getInt 抛错
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Fifty rounds of idling the main looper, each with a 10 ms sleep, give about half a second
     * for work on other threads to post results back.
     */
    private fun idle() {
        repeat(50) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    private fun click(id: Int) {
        root.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Records whether the pay flow ended in onSuccess or onFailure.
     */
    private class Outcome : unnamed.PayCallback {
        var paid = false
        var failed = false
        override fun onSuccess() {
            paid = true
        }

        override fun onFailure(scene: PayFailScene) {
            failed = true
        }
    }

    /** 商品列表来自隐藏地址（请求失败）：测试给出一个走 startActivityBuy 的非默认商品 */
    private fun pay(outcome: Outcome) {
        val product = VipProductBean().apply {
            showGoodsId = "month"
            commodityProperty = "renew"
        }
        // The order uses PayType.ALI with the listener set on it. idle lets the request and its
        // dialogs finish before the checks.
        PayManager.startPay(VipPayOrder(activity, product, PayType.ALI).apply { listener = outcome })
        idle()
    }

    @Test
    fun theGateOpensTheBuyDialogAndBuyingEndsUnpaidWithOneRetryAndNoVip() {
        val gate = Gate()
        VipDialogManager.showVipDialog(activity, VipViewCommon.Params(VipViewCommon.GrantScene.MINE_ENTRY), gate)
        idle()
        // No products load, so the adapter's data is empty when the dialog first appears.
        assertTrue((root.findViewById<RecyclerView>(R.id.vipList).adapter as VipProductAdapter).data.isEmpty())
        click(R.id.rlGrantVip)
        assertNull(root.findViewById<View>(R.id.tvAgreeVip))

        val outcome = Outcome()
        pay(outcome)
        // Without the shadow the payment does not succeed, and the retention dialog with tvRetain
        // appears.
        assertNotNull(root.findViewById<View>(R.id.tvRetain))
        click(R.id.tvRetain)
        // Tapping tvRetain closes the retention dialog. The order then reports failure, is not
        // paid, and the user is not VIP.
        assertNull(root.findViewById<View>(R.id.tvRetain))
        assertTrue(outcome.failed)
        assertFalse(outcome.paid)
        assertFalse(UserState.isVip())

        // Back calls close on the gate, not onGranted, and removes the grant dialog.
        click(R.id.imgBack)
        assertTrue(gate.closed)
        assertFalse(gate.granted)
        assertNull(root.findViewById<View>(R.id.rlGrantVip))
    }

    /**
     * instrumentedPackages makes Robolectric instrument SdkFacade, so PaidSdkFacade replaces
     * innerBuy in this test only.
     */
    @Test
    @Config(shadows = [PaidSdkFacade::class], instrumentedPackages = ["unnamed.SdkFacade"])
    fun aPaidAnswerShowsTheSuccessDialogAndAVipSeesTheStatusDialog() {
        val outcome = Outcome()
        pay(outcome)
        // The success dialog's tvFinish button is tapped before the callback is checked.
        click(R.id.tvFinish)
        assertTrue(outcome.paid)

        // Saving a VIP user makes the same entry show the status dialog instead of the grant one.
        UserState.saveUserInfo(DeviceUserInfo().apply { vip = 1; vipDate = "2027-01-31" })
        VipDialogManager.showVipDialog(activity, VipViewCommon.Params(VipViewCommon.GrantScene.MINE_ENTRY), Gate())
        idle()
        assertNull(root.findViewById<View>(R.id.rlGrantVip))
        // 日期为空：隐藏的 SP 键都是 ""，弹窗保存的当天日期覆盖了会员信息
        assertNotNull(root.findViewById<TextView>(R.id.tvVipDate))
    }
}
