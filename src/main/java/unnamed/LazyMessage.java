package unnamed;

import java.io.IOException;

/**
 * Holds a message that may be parsed lazily from its delayed bytes.
 */
public class LazyMessage {
    private ExtensionRegistry extensionRegistry;

    private ByteData delayedBytes;


    public volatile MessageInstance value;
    private volatile boolean isSet;

    public MessageInstance getValue2(MessageInstance defaultInstance) {
        ensureValue(defaultInstance);
        return value;
    }

    public MessageInstance swapValue(MessageInstance config) {
        MessageInstance previous = value;
        value = config;
        delayedBytes = null;
        isSet = true;
        return previous;
    }

    public void ensureValue(MessageInstance defaultInstance) {
        if (value != null) {
            return;
        } else {
            synchronized (this) {
                if (value != null) {
                    return;
                }
                try {
                    if (delayedBytes != null) {
                        // Parse the delayed bytes under the lock.
                        value = (MessageInstance) defaultInstance.getParserForType().parseFrom(delayedBytes,
                                extensionRegistry);
                    } else {
                        value = defaultInstance;
                    }
                } catch (IOException ignored) {
                }
            }
        }
    }

    public int getSerializedSize() {
        if (isSet) {
            return value.getSerializedSize();
        } else {
            return delayedBytes.size();
        }
    }
}
