/*
 * Ad loader that never serves an ad. loadAd logs the position and immediately reports a load
 * error, showAd does nothing, and getAdSourceType reports ERROR. The constructor records the scene
 * id and platform from its arguments and keeps a non-null request, substituting an AdSdkAdapter
 * when none is given.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

public class PlatformAdLoader extends AdLoader {

    public AdRequest config;

    public String sceneId;

    public String platform;

    public PlatformAdLoader(
            Context context,
            AdRequest config,
            PositionConfigBean.PositionConfigItem positionConfig,
            AdListener3 listener,
            AdContainer container,
            String tag
    ) {
        // super runs before the null check below, so the base class receives the original config,
        // which may be null. positionConfig must not be null, because getAdSource is called on it.
        super(context, config, positionConfig, listener, container, tag);
        // A null config falls back to an empty scene id here, even though config itself is
        // replaced just below.
        this.sceneId = config != null ? config.getSourceId() : "";
        this.platform = positionConfig.getAdSource();
        if (config == null) {
            config = new AdSdkAdapter();
        }
        this.config = config;

    }

    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.info(null, StringDecoder.decode("") + positionId);
        // Reports error code -1 with a message built from the position id, scene id and platform.
        // loadCompleted is set only after onLoadError returns.
        onLoadError(-1, StringDecoder.decode("") + positionId
                + StringDecoder.decode("") + sceneId + StringDecoder.decode("")
                + platform + StringDecoder.decode(""));
        loadCompleted = true;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216304L) {
            System.out.println(l + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType type = AdSourceType.ERROR;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216304L) {
            System.out.println(l + "");
        }
        return type;
    }

    @Override
    protected void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216304L) {
            System.out.println(l + "");
        }
    }

    @Override
    public AdRequest getAdRequest() {
        long currentTimeMillis = System.currentTimeMillis();
        // Not null after construction because of the AdSdkAdapter fallback, unless the public
        // config field is reassigned later.
        AdRequest request = config;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216304L) {
            System.out.println(l + "");
        }
        return request;
    }
}
