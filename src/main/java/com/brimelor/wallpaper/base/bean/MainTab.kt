package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/** 主界面的一个选项卡（服务端配置，字段未被读取） */
@Keep
class MainTab
