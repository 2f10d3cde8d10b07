/*
 * Serializes loads per key: the first manager registered under a key loads, and later ones queue
 * in arrival order. Unregistering the head starts the next one's load. A reverse map from manager
 * to key lets unregister find the queue, and a key's queue is dropped once it is empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同一虚拟广告位同时只让一个管理器去请求：后来的排队，前一个结束后接着请求
 */
public class AdConfigRegistry {

    private static final AdConfigRegistry INSTANCE = new AdConfigRegistry();

    private final Map<String, List<AdLoadManager2>> queues = new HashMap<>();

    private final Map<AdLoadManager2, String> keys = new HashMap<>();

    public static AdConfigRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized boolean tryHandle(String key, AdLoadManager2 manager) {
        List<AdLoadManager2> queue = queues.get(key);
        if (queue == null) {
            queue = new ArrayList<>();
            queues.put(key, queue);
        }
        if (!queue.contains(manager)) {
            queue.add(manager);
            keys.put(manager, key);
        }
        // True means another manager is ahead, so the caller waits. For example, A then B under
        // one key gives false then true, and calling again with A still gives false.
        return queue.get(0) != manager;
    }

    public void unregister(AdLoadManager2 manager) {
        AdLoadManager2 next = null;
        synchronized (this) {
            String key = keys.remove(manager);
            List<AdLoadManager2> queue = key != null ? queues.get(key) : null;
            if (queue == null) {
                return;
            }
            boolean wasFirst = !queue.isEmpty() && queue.get(0) == manager;
            queue.remove(manager);
            if (queue.isEmpty()) {
                queues.remove(key);
            } else if (wasFirst) {
                next = queue.get(0);
            }
        }
        // The next manager loads after the synchronized block ends, so the registry lock is not
        // held while it loads; only removing the head starts anyone.
        if (next != null) {
            next.load();
        }
    }

    public synchronized boolean contains(AdLoadManager2 manager) {
        return keys.containsKey(manager);
    }
}
