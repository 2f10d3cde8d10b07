/*
 * Both readers locate the installed APK through ApplicationInfo.sourceDir and leave parsing to
 * ChannelReader2. The first returns the channel field of the parsed ChannelInfo, and the second
 * looks a key up in the JSON map. Each returns null when ChannelReader2 yields null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.Map;

/**
 * 从安装包的签名块里读取渠道号与附加字段
 */
public final class ChannelReader {
    private ChannelReader() {
    }

    public static String readChannel(Context context) {
        ChannelInfo info = ChannelReader2.readChannelInfo(apkFile(context));
        return info == null ? null : info.getChannel();
    }

    public static String readChannel(Context context, String key) {
        Map<String, String> map = ChannelReader2.readJsonMap(apkFile(context));
        return map == null ? null : map.get(key);
    }

    private static File apkFile(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // Returns null when the application info or its source directory is missing, and
        // ChannelReader2 then receives null.
        return info == null || info.sourceDir == null ? null : new File(info.sourceDir);
    }
}
