/*
 * Platform loader that adds a log line after preparing and, when a failure is reported, writes a
 * formatted error naming the class, position, source and access id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Locale;

public class TimedAdProvider extends PlatformAdLoader {

    public TimedAdProvider(Context context, AdRequest adRequest,
                           PositionConfigBean.PositionConfigItem positionItem,
                           AdListener3 listener, AdContainer container, String path) {
        super(context, adRequest, positionItem, listener, container, path);
    }

    @Override
    public void onPrepare() {
        long l1 = System.currentTimeMillis();
        // The base preparation runs before the scene id is logged.
        super.onPrepare();
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + sceneId);
        String logText = StringDecoder.decode("") + sceneId + StringDecoder.decode("") + platform
                + StringDecoder.decode("");
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216303L) {
            System.out.println((l2 - l1) + "");
        }
    }

    @Override
    public void reportFailure(String errorMsg) {
        long l1 = System.currentTimeMillis();
        // Falls back to platform when sceneId is null, empty or equal to the decoded marker; for
        // example, a null sceneId with platform "x" gives "x".
        String accessId = TextUtils.isEmpty(sceneId) || StringDecoder.decode("").equals(sceneId) ? platform : sceneId;
        // Locale.CHINA fixes the formatting, whatever the device locale is.
        String errMsg = String.format(Locale.CHINA, StringDecoder.decode(""), TimedAdProvider.class.getSimpleName(), positionId, getSourceName(), accessId);
        LogUtil.error(logTag, errMsg);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216303L) {
            System.out.println((l2 - l1) + "");
        }
    }

}
