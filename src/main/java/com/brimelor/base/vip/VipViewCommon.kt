/*
 * Holds VIP view types: grant scenes, view states, and Params, which bundles the grant scene, the
 * function scene and an optional resource bean with the fixed raw resource bg_vip in bgVideoResId.
 */
package com.brimelor.base.vip

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.R

object VipViewCommon {

    enum class GrantScene {
        FIRST_LAUNCH, OTHER_LAUNCH, FUNCTION_UNLOCK, HOME_ENTRY, MINE_ENTRY, PORTRAIT_DRIVER_ENTRY, UNKNOWN
    }

    enum class ViewState {
        COMMON, GRANT_SUCCESS
    }

    class Params(
        val grantScene: GrantScene = GrantScene.UNKNOWN,
        grantFunc: FunctionScene = FunctionScene.UNKNOWN,
        resourceBean: BaseBean? = null
    ) {
        val functionScene = grantFunc
        val baseBean = resourceBean
        val bgVideoResId = R.raw.bg_vip
    }
}
