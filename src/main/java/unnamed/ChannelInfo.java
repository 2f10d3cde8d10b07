/*
 * Holds a channel string and a map of extra fields exactly as they were passed in. The map is
 * stored and returned without copying, so callers share the same map object.
 */
package unnamed;

import java.util.Map;

/**
 * 写在 APK 签名块里的渠道信息：渠道号与附加字段
 */
public class ChannelInfo {
    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
