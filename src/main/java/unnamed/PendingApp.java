/*
 * Plain holder created per click. The package name and click time are read-only, while appInfo
 * remains a public mutable field.
 */
package unnamed;

/**
 * 点击广告后待安装的应用：包名、点击时间与广告位信息
 */
public class PendingApp {
    private String packageName;
    private long clickTime;
    public AdPositionConfig appInfo;

    public PendingApp(String packageName, long clickTime, AdPositionConfig appInfo) {
        this.packageName = packageName;
        this.clickTime = clickTime;
        this.appInfo = appInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getClickTime() {
        return clickTime;
    }
}
