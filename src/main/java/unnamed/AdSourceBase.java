/*
 * Keeps the context it was given for subclasses, each of which must name its platform.
 */
package unnamed;

import android.content.Context;

/**
 * 一家广告平台的服务端竞价入口
 */
public abstract class AdSourceBase {

    protected final Context context;

    public AdSourceBase(Context context) {
        this.context = context;
    }

    public abstract String getPlatformName();
}
