package com.dalritro.pipi.wallpaper.launcher

/** The steps of the launch flow, sent in this order as Handler messages. */
enum class LaunchMessage(val code: Int) {
    INIT(0),
    REQUEST_AB_CODE(1),
    REQUEST_AD_SWITCH(2),
    REQUEST_APP_CONFIG(3),
    REQUEST_USER_INFO(4),
    EXECUTE_AD_AND_GO(5)
}
