package com.brimelor.base.vip.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.brimelor.base.video_player.MyVideoPlayer
import com.brimelor.base.vip.PayFailScene
import com.brimelor.base.vip.PayManager
import com.brimelor.base.vip.PayViewHelper
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.base.vip.adapter.VipProductAdapter
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.R
import kotlinx.android.synthetic.main.dialog_grant_vip_full.view.*
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.Executable
import unnamed.PayCallback
import unnamed.PayTypeHelper
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.SuccessCallback
import unnamed.UserState
import unnamed.VipDialogManager
import unnamed.VipGrantListener
import unnamed.VipPayOrder

/**
 * Full-screen purchase dialog: it loads products split by pay channel, lets the user pick a
 * product and a pay type, and starts payment only once the agreement box is ticked. The outcome is
 * reported through the callback only in onDismiss. The constructor is private, so instances come
 * only from launch.
 */
class GrantVipDialog private constructor(
    mActivity: Activity,
    var params: VipViewCommon.Params,
    private var callback: VipGrantListener

) : BaseFullScreenPopupView(mActivity), Executable {

    var mActivity = mActivity

    /**
     * Each helper is built once per dialog with the same activity; payViewHelper is shared with
     * every order that startPay creates and is detached in onDismiss.
     */
    private val payViewHelper = PayViewHelper(mActivity)
    private val payTypeHelper = PayTypeHelper()
    private var productAdapter = VipProductAdapter()
    private var videoPlayer = MyVideoPlayer(mActivity)

    /**
     * Starts as COMMON and becomes GRANT_SUCCESS only on one of the two payment success paths;
     * onDismiss reads it to choose which callback method runs.
     */
    private var viewState = VipViewCommon.ViewState.COMMON
    /**
     * Stays empty until initData maps the grant scene. It then goes into the order's extraInfo and
     * into every tracking call.
     */
    private var sceneDesc: String = ""

    /**
     * Read from params on each access rather than cached, so it reflects whatever params holds
     * when initView plays the video.
     */
    private val bgVideoResId: Int get() = params.bgVideoResId

    // Runs the callback right away if the agreement is checked, otherwise asks the user to agree first
    private fun checkAgreeThen(agreeCallback: () -> Unit) {
        if (cbAgree.isChecked) {
            agreeCallback()
        } else {
            MakeSureAgree4PayDialog.show(mActivity) {
                // Ticking the box here means a later purchase click skips the confirmation dialog.
                cbAgree.isChecked = true
                agreeCallback()
            }
        }
    }

    /**
     * Records the selected goods id on the adapter. The extra description is shown only when it is
     * non-empty; otherwise it is made INVISIBLE rather than GONE, so the layout keeps its space.
     */
    private fun updateProductDes(bean: VipProductBean) {
        productAdapter.selectedGoodsId = bean.showGoodsId
        val goodsExtDoc = bean.goodsExtDoc
        if (!TextUtils.isEmpty(goodsExtDoc)) {
            tvProductDes.visibility = View.VISIBLE
            tvProductDes.text = goodsExtDoc
        } else {
            tvProductDes.visibility = View.INVISIBLE
        }
    }

    private fun startPay(bean: VipProductBean) {
        // The pay type is captured at the moment of the click, so switching type afterwards does
        // not change an order already started.
        val payOrder = VipPayOrder(mActivity, bean, payTypeHelper.payType).apply {
            extraInfo = sceneDesc
            baseBean = params.baseBean
            this.payViewHelper = this@GrantVipDialog.payViewHelper
            listener = object : PayCallback {
                override fun onSuccess() {
                    viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                    dismiss()
                }

                // A failed payment leaves viewState as COMMON and the dialog open, so the user can
                // retry or go back.
                override fun onFailure(scene: PayFailScene) {}
            }
        }
        PayManager.startPay(payOrder)
    }

    /**
     * When the list arrives, the pay-type rows are shown according to which channels have
     * products. ALI is selected first when both exist. For example, with two WX and one ALI
     * product, ALI is chosen; with WX only, WX is chosen; with neither, no type is selected here.
     */
    override fun postData() {
        PayManager.getProductList(
            onLoaded = { productList ->
                productAdapter.splitByPayChannel(productList)
                payTypeHelper.setVisibility(
                    productAdapter.hasWxProducts(),
                    productAdapter.hasAliProducts()
                )
                when {
                    productAdapter.hasAliProducts() -> payTypeHelper.selectPayType(PayType.ALI)
                    productAdapter.hasWxProducts() -> payTypeHelper.selectPayType(PayType.WX)
                }
            }
        )
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_grant_vip_full

    fun releasePlayer() {
        videoPlayer.release2()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the mark set by markDialogShown in onCreate.
        VipDialogManager.clearDialogShown()
    }

    override fun onShow() {
        // Posting with a zero delay runs the cover swap and background playback on a later pass of
        // the main thread, after onShow has returned.
        flCover.postDelayed({
            flCover.visibility = View.GONE
            playerView.visibility = View.VISIBLE
            videoPlayer.playBackground(mActivity, playerView)
        }, 0)

        // A second success path, through payViewHelper, with the same effect as the order's
        // PayCallback: mark success, then dismiss.
        payViewHelper.successCallback = (object : SuccessCallback {
            override fun onSuccess() {
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                dismiss()
            }
        })
    }

    override fun onDismiss() {
        super.onDismiss()
        // GRANT_SUCCESS calls onGranted and COMMON calls close; any other state produces no
        // callback. The callback runs before the player and helper are released.
        when (viewState) {
            VipViewCommon.ViewState.GRANT_SUCCESS -> callback.onGranted()
            VipViewCommon.ViewState.COMMON -> callback.close()
            else -> {}
        }
        videoPlayer.release2()
        payViewHelper.detach()
    }

    override fun initEvent() {
        // Back leaves viewState at COMMON, so dismissing here ends in callback.close().
        imgBack.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    UserState.gender.code,
                    sceneDesc,
                    params.baseBean?.extName ?: ""
                )
            )
            dismiss()
        }

        // selectedIndex is updated even when it falls outside the data. The description is
        // refreshed only for an index in range, then the whole list redraws.
        productAdapter.setOnItemClickListener { _, _, position ->
            productAdapter.selectedIndex = position
            if (position < productAdapter.data.size) {
                updateProductDes(productAdapter.data[position])
            }
            productAdapter.notifyDataSetChanged()
        }

        rlGrantVip.setOnClickListener {
            // Clicks on this view within 1000 ms of the last accepted one are dropped, which stops
            // a double tap from starting two orders.
            if (!DebouncingUtils.isValid(rlGrantVip, 1000)) return@setOnClickListener

            // An index past the end of the list yields null, and the click is ignored without
            // tracking or paying.
            val selectedBean: VipProductBean? = if (productAdapter.selectedIndex < productAdapter.data.size) {
                productAdapter.data[productAdapter.selectedIndex]
            } else null
            if (selectedBean == null) return@setOnClickListener

            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    UserState.gender.code,
                    params.baseBean?.execId ?: "",
                    sceneDesc,
                    payTypeHelper.payType.des,
                    params.baseBean?.extName ?: "",
                    selectedBean.showGoodsName ?: ""
                )
            )

            // Payment starts only after the agreement is confirmed, either directly or through the
            // confirmation dialog.
            checkAgreeThen {
                startPay(selectedBean)
            }
        }

        tvAgreement.setOnClickListener {
            // Both agreement pages are built by concatenating decoded fragments around a UserState
            // value; the two links differ in which UserState value they use.
            val extra = StringDecoder.decode("")
            DialogHelper.openWebPage(
                mActivity,
                StringDecoder.decode("") + UserState.tertiaryMappedValue + StringDecoder.decode("") + extra +
                    StringDecoder.decode("")
            )
        }

        tvAutoRenewAgreement.setOnClickListener {
            val extra = StringDecoder.decode("")
            DialogHelper.openWebPage(
                mActivity,
                StringDecoder.decode("") + UserState.primaryMappedValue + StringDecoder.decode("") + extra +
                    StringDecoder.decode("")
            )
        }
    }

    override fun initView() {
        rlGrantVip.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.scale_anim))

        videoPlayer.playRawResource(playerView, bgVideoResId)

        vipList.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        vipList.adapter = productAdapter

        // On each pay-type change, the adapter's selection is updated for that type, the two
        // indicator icons are swapped, and the description is refreshed for the current selection.
        payTypeHelper.bind(llWxPay, llAliPay, object : PayTypeHelper.OnPayTypeChangeListener {
            override fun onPayTypeChanged(type: PayType) {
                productAdapter.updateSelection(type)
                when (type) {
                    PayType.WX -> {
                        imgPayWx.setImageResource(R.mipmap.ic_pay_type_select)
                        imgPayAli.setImageResource(R.mipmap.ic_pay_type_unselect)
                    }
                    PayType.ALI -> {
                        imgPayWx.setImageResource(R.mipmap.ic_pay_type_unselect)
                        imgPayAli.setImageResource(R.mipmap.ic_pay_type_select)
                    }
                    else -> {}
                }
                // If selectedIndex is not a valid position in data, the lookup throws. The
                // exception is printed and the description keeps its old text.
                try {
                    val selectedIndex = productAdapter.selectedIndex
                    val selectedProduct = productAdapter.data[selectedIndex]
                    updateProductDes(selectedProduct)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        // Runs before sceneDesc is set, so anything it triggers synchronously still sees an empty
        // sceneDesc.
        execute()
        val scene = params.grantScene
        sceneDesc = when (scene) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> StringDecoder.decode("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> StringDecoder.decode("")
            VipViewCommon.GrantScene.MINE_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.HOME_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> StringDecoder.decode("")
            // FUNCTION_UNLOCK depends on a second lookup by functionScene; any scene not listed
            // maps to an empty description.
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> when (params.functionScene) {
                FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
                FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
                FunctionScene.PORTRAIT_DRIVER -> StringDecoder.decode("")
                else -> ""
            }
            else -> ""
        }
    }

    override fun onCreate() {
        super.onCreate()
        // initData must run before the tracking call below, since that call sends sceneDesc.
        initData()
        VipDialogManager.apply {
            saveTodayDate()
            markDialogShown()
        }
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                UserState.gender.code,
                params.baseBean?.execId ?: "",
                sceneDesc,
                params.baseBean?.extName ?: ""
            )
        )
    }

    companion object {
        fun launch(
            mActivity: Activity,
            params: VipViewCommon.Params,
            callback: VipGrantListener
        ) {
            // The only way to create the dialog: it is wrapped by PopupBuilder and shown
            // immediately; the lifecycle overrides above are driven from there.
            PopupBuilder.Builder(mActivity)
                .asCustom(
                    GrantVipDialog(mActivity, params, callback)
                )
                .show()
        }
    }
}
