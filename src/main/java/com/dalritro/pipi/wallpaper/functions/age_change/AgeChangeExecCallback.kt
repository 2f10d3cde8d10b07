/*
 * Task callback for one age-change run, where both paths first dismiss the loading indicator. An
 * error only shows a toast and leaves the bean unchanged. Success calls
 * SpecialEffectsModuleHelper.consumeFreeCount, stores the task result on the bean, then opens the
 * result page with that bean.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.Analytics
import unnamed.StringDecoder
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct.TaskCallback

class AgeChangeExecCallback(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct
):
    TaskCallback {
    override fun onError(error: TaskError) {
        Analytics.dismissLoading()
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    override fun onSuccess(more: AgeChangeTaskBean) {
        Analytics.dismissLoading()
        SpecialEffectsModuleHelper.consumeFreeCount()
        ageChangeBean.ageChangeTaskBean = more
        AgeChangeExecAct.showResult(act, ageChangeBean)
    }
}
