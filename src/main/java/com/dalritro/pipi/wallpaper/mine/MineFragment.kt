/*
 * Builds the user's personal page: taps on the work, style, about, settings, edit, VIP and message
 * entries each report a tracking event or open another screen. The picture list's edit mode is
 * held only in the selected state of tvMineEdit, which onEditClick, toggleEditMode and the
 * list-change handler all read and flip. EventBus registration lasts from onViewCreated to
 * onDestroyView, and during that time login messages refresh the VIP texts and picture-list events
 * reload the list.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.layout_fragment_mine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DeviceReporter2
import unnamed.EventTracker
import unnamed.PictureListChangeEvent
import unnamed.SdkFacade
import unnamed.StringDecoder
import unnamed.UserState
import unnamed.VipDialogManager
import unnamed.VipGrantListener
import java.util.Locale

class MineFragment : BaseFragment() {
    /**
     * A tracking event is reported each time the fragment is shown again after being hidden;
     * hiding it reports nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            showMessage("", status = StringDecoder.decode(""))
        }
    }

    /**
     * 关于页面
     */
    private fun onAboutClick() {
        showMessage(StringDecoder.decode(""))
        // The event is reported before the attach check, so it is still sent when no context is
        // available and nothing opens.
        context?.let { AboutAct.start(it) }
    }

    /**
     * 设置页面
     */
    private fun onSettingClick() {
        showMessage(StringDecoder.decode(""))
        context?.let {
            // Only a device report is sent here, using the attached context; no screen is opened.
            DeviceReporter2.sendBaseReport(it)
        }
    }

    /**
     * 打开我的作品页面
     */
    private fun onWorkClick() {
        showMessage(StringDecoder.decode(""))
        context?.let { MineWorkAct.launch(it) }
    }

    /**
     * 打开我的风格页面
     */
    private fun onStyleClick() {
        showMessage(StringDecoder.decode(""))
        context?.let { MineStyleAct.start(it) }
    }

    /**
     * 上报事件
     */
    private fun showMessage(
        target: String,
        action: String = StringDecoder.decode(""),
        status: String = StringDecoder.decode("")
    ) {
        // Every report uses the same event name, and the caller's target, action and status go
        // into the built params; action and status fall back to their defaults when omitted.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(StringDecoder.decode(""), action, target, status)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine
    }

    override fun initData() {
        super.initData()
        // The synthetic view references used here resolve only once the layout has been inflated.
        clMineWork.setOnClickListener {
            onWorkClick()
        }
        clMineStyle.setOnClickListener {
            onStyleClick()
        }
        clAbout.setOnClickListener {
            onAboutClick()
        }
        clSetting.setOnClickListener {
            onSettingClick()
        }
        tvMineEdit.setOnClickListener {
            onEditClick()
        }
        clGrantVip.setOnClickListener {
            onGrantVipClick()
        }
    }

    /**
     * 用户个人vip入口
     */
    private fun onGrantVipClick() {
        VipDialogManager.showVipDialog(
            requireActivity(),
            VipViewCommon.Params(VipViewCommon.GrantScene.MINE_ENTRY),
            object : VipGrantListener {
            })
    }

    private fun onEditClick() {
        // Only entering edit mode (not yet selected) is reported; leaving it sends no event.
        if (!tvMineEdit.isSelected) {
            showMessage(StringDecoder.decode(""))
        }
        toggleEditMode()
    }

    override fun initView() {
        super.initView()
        minePicList.setConfig(
            MinePictureListView.Config(
                MinePictureListView.SceneMode.MINE,
                FunctionScene.UNKNOWN
            )
        )
        // Formatting with a fixed locale keeps the title independent of the device locale.
        tv_vip_card_title.text = String.format(
            Locale.CHINA, StringDecoder.decode(""),
            AppUtils.getAppName()
        )

        // Both run once for each created view; after that, the VIP texts change only through
        // onVipStateChange.
        refreshVipInfo()
        initMessage()
    }

    /**
     * 刷新vip信息
     */
    private fun refreshVipInfo() {
        if (UserState.isVip()) {
            tvGrantVip.text = StringDecoder.decode("")
            // The fallback text is used when there is no stored user info or its vipDate is null.
            tvVipDes.text = UserState.loadUserInfo()?.vipDate ?: StringDecoder.decode("")
        } else {
            tvGrantVip.text = StringDecoder.decode("")
            tvVipDes.text = StringDecoder.decode("")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with unregister in onDestroyView, so a recreated view registers again without a
        // duplicate registration and no handler touches views while there is no view.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        refreshVipInfo()
    }

    /**
     * init 消息通知
     */
    private fun initMessage() {
        SdkFacade.getMessageService()?.checkHasMessage {
            // Only a true result shows the badge; false or null hides it. If the service is null,
            // the badge keeps its layout visibility.
            viewHasMessage.visibility = if (it == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // Debouncing drops rapid repeat taps, so one burst of taps opens the message page only
        // once.
        ClickUtils.applySingleDebouncing(ivMessage) {
            SdkFacade.getMessageService()?.openMessagePage(requireContext())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 处理编辑状态/正常状态
     */
    private fun toggleEditMode() {
        // The label and the list mode are both derived from the flipped selected state, so the
        // three stay in sync.
        tvMineEdit.isSelected = !tvMineEdit.isSelected
        tvMineEdit.text = StringDecoder.decode(if (tvMineEdit.isSelected) "" else "")
        minePicList.setEditMode(tvMineEdit.isSelected)
    }

    /**
     * 收藏图片的时候刷新图片。删除图片的时候，如果图片列表为空，toggle回正常模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMinePictureListChange(event: PictureListChangeEvent) {
        // Reloading first makes isListEmpty see the list after the change. For example, deleting
        // the last picture while in edit mode leaves the list empty, and the toggle turns selected
        // from true back to false.
        minePicList.loadData()
        //如果是删除事件，且列表现在为空，则toggle回正常模式
        if (event.isDelete() && minePicList.isListEmpty()) {
            toggleEditMode()
        }
    }
}
