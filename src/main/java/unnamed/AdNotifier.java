/*
 * Observable wrapper whose post drops events for any key previously passed to cancel or markDone.
 */
package unnamed;

import java.util.Observable;

public class AdNotifier extends Observable {

    public void notifyObservers(AdSlotInfo info) {
        // Observable notifies only when its changed flag is set, so without this call observers
        // would receive nothing.
        setChanged();
        super.notifyObservers(info);
    }

    // 按键投递的事件：取消或完成的键不再投递
    private final java.util.Set<String> closedKeys = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public void post(String key) {
        if (!closedKeys.contains(key)) {
            notifyObservers(new AdSlotInfo(key));
        }
    }

    /**
     * cancel and markDone have the same effect: each adds the key to closedKeys, and post then
     * skips that key.
     */
    public void cancel(String key) {
        closedKeys.add(key);
    }

    public void markDone(String key) {
        closedKeys.add(key);
    }
}
