/*
 * Holds only the nested Type enum, which names three app-prompt outcomes.
 */
package com.yao.guang.adsource.gdtsource.apk;

/**
 * 广点通下载类广告的应用弹窗结果：没有待处理的应用、去安装、去打开
 */
public class GdtApkType {

    public enum Type {
        NO_APP,
        INSTALL,
        OPEN
    }
}
