/*
 * Builds a settings-style page whose rows open agreements, call reporting routines, start an
 * external view intent, or toggle a youth mode. initView wires every row's click listener, fills
 * the ICP text, and finally calls setupModeYouth, which shows the youth switch for one channel and
 * hides its row otherwise. The switch icon is set from YouthModeManager's state on setup and is
 * updated together with that state in setModeYouth.
 */
package com.brabevia.show.main.page

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongFragmentMineBinding
import com.brabevia.show.main.dialog.YueDongModeYouthDialog
import com.brabevia.show.main.dialog.YueDongModeYouthEnableDialog
import unnamed.AgreementService
import unnamed.AnalyticsConfig
import unnamed.AppConfig
import unnamed.DeviceReporter2
import unnamed.SdkFacade
import unnamed.ServiceLocator
import unnamed.StringDecoder
import unnamed.YouthModeManager

class YueDongMineFragment : BaseNatureFragment<YuedongFragmentMineBinding, ViewModel>() {

    override fun inflateBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): YuedongFragmentMineBinding {
        // The parent is passed only for layout parameters; the fragment framework attaches the
        // returned view itself.
        return YuedongFragmentMineBinding.inflate(layoutInflater,viewGroup,false)
    }

    override fun initData() {}

    override fun initView() {
        binding.clUserAgreement.setOnClickListener {
            // With the safe call, a click does nothing when the locator returns no
            // AgreementService.
            ServiceLocator.get(AgreementService::class.java)?.showUserAgreement(requireContext())
        }
        binding.clFeedback.setOnClickListener {
            DeviceReporter2.reportBareTag(Utils.getApp())
        }
        binding.clPrivacyAgreement.setOnClickListener {
            ServiceLocator.get(AgreementService::class.java)?.showPrivacyPolicy(requireContext())
        }
        binding.clRevokeUserAgreement.setOnClickListener {
            SdkFacade.switchOn(requireActivity())
        }
        binding.clLaunchUserList.setOnClickListener {
            DeviceReporter2.reportDeviceStatus(requireContext())
        }
        binding.clLaunchThirdPartySdkInfo.setOnClickListener {
            DeviceReporter2.reportDeviceStatusDelayed(requireContext())
        }

        // The decoded text serves as a format template whose placeholder receives the ICP number.
        binding.tvBeianInfo.text = StringDecoder.decode("").format(AnalyticsConfig.getIcpNumber())
        binding.clBeianInfo.setOnClickListener {
            val intent = Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")))
            startActivity(intent)
        }

        setupModeYouth()
    }

    /**
     * 初始化青少年模式开关
     * * 渠道不匹配时隐藏青少年模式开关
     * */
    private fun setupModeYouth() {
        // Only a channel id equal to the decoded value keeps the switch visible; any other id
        // takes the else branch and hides the whole row.
        when (AppConfig.getChannelId()) {
            StringDecoder.decode("") -> {
                // 初始化开关状态
                binding.ivModeYouthSwitch.setImageResource(modeYouthIcon(YouthModeManager.isEnabled()))
                // 开关监听事件
                binding.ivModeYouthSwitch.setOnClickListener {
                    // State is read on each click, so the branch follows the latest stored value.
                    // Enabling needs the first dialog's confirmation, while disabling happens at
                    // once without a dialog.
                    if (!YouthModeManager.isEnabled()) {
                        // 开启青少年弹窗
                        YueDongModeYouthDialog(requireContext()) {
                            // 开启青少年模式
                            setModeYouth(true)
                            // 关闭APP提示弹窗
                            YueDongModeYouthEnableDialog(requireContext()) {
                                // The second dialog's callback closes the host activity only when
                                // YouthModeManager asks for an exit.
                                if (YouthModeManager.shouldExitApp()) requireActivity().finish()
                            }.showPopupWindow()
                        }.showPopupWindow()
                    } else {
                        // 关闭青少年模式
                        setModeYouth(false)
                    }
                }
            }
            else -> {
                binding.clModeYouth.visibility = View.GONE    // 隐藏青少年模式选项
            }
        }
    }

    /** 设置青少年模式开关*/
    private fun setModeYouth(enable: Boolean) {
        // Storing the value and then redrawing keeps the icon matched to the stored state.
        YouthModeManager.setEnabled(enable)
        binding.ivModeYouthSwitch.setImageResource(modeYouthIcon(enable))
    }

    /** 获取开关图标*/
    private fun modeYouthIcon(enable: Boolean): Int {
        return if (enable) R.mipmap.yuedong_ic_fragment_mine_mode_youth_on else R.mipmap.yuedong_ic_fragment_mine_mode_youth_off
    }

}
