package unnamed;

import android.app.Application;

/**
 * SDK 功能服务的基类：应用启动时以 Application 初始化
 */
public abstract class BaseFunction {
    public void init(Application app) {
    }
}
