/*
 * Callbacks a dialog uses to open or install the app described by a GdtApkType.Type.
 */
package unnamed;

import com.yao.guang.adsource.gdtsource.apk.GdtApkType;

/**
 * 广点通应用弹窗按钮的处理：安装或打开应用
 */
public interface AppActionHandler {

    void openApp(GdtApkType.Type type);

    void installApp(GdtApkType.Type type);
}
