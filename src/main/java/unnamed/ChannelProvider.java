/*
 * Keeps one Channel per source name, creating it lazily on first request and reusing it
 * afterwards.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 按广告源给出加载通道，每个广告源一条
 */
public class ChannelProvider {

    /**
     * With Integer.MAX_VALUE, a new channel has no practical limit until setMaxSize is called
     * again.
     */
    public static final int DEFAULT_MAX_SIZE = Integer.MAX_VALUE;

    private final Map<String, Channel> channels = new HashMap<>();

    /**
     * Synchronized so that two threads asking for the same new name cannot create two channels in
     * the HashMap.
     */
    public synchronized Channel findChannel(AdLoader loader) {
        // String.valueOf turns a null source name into the key "null".
        String name = String.valueOf(loader.getSourceName());
        Channel channel = channels.get(name);
        if (channel == null) {
            channel = new NamedChannelLoader(name);
            channel.setMaxSize(DEFAULT_MAX_SIZE);
            channels.put(name, channel);
        }
        return channel;
    }
}
