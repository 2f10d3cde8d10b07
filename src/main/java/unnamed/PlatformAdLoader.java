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
        super(context, config, positionConfig, listener, container, tag);
        this.sceneId = config != null ? config.getSceneId() : "";
        this.platform = positionConfig.getAdPlatform();
        if (config == null) {
            config = new AdSdkAdapter();
        }
        this.config = config;

    }

    @Override
    public void load() {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.info(null, StringDecoder.decode("") + positionName);
        logMessage(StringDecoder.decode("") + positionName
                + StringDecoder.decode("") + sceneId + StringDecoder.decode("")
                + platform + StringDecoder.decode(""));
        startLoad();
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
    public void onShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216304L) {
            System.out.println(l + "");
        }
    }

    @Override
    public AdRequest getRequest() {
        long currentTimeMillis = System.currentTimeMillis();
        AdRequest request = config;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216304L) {
            System.out.println(l + "");
        }
        return request;
    }
}
