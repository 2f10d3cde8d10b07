/*
 * Holds a protobuf MessageLite either as a parsed value or as delayed bytes that are parsed on
 * first read. ensureValue uses double-checked locking on the volatile value. It parses
 * delayedBytes with extensionRegistry, or falls back to the given default instance when no bytes
 * exist. swapValue installs a value, drops the bytes and sets isSet, and getSerializedSize uses
 * that flag to choose between the value's size and the byte count.
 */
package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

/**
 * Holds a message that may be parsed lazily from its delayed bytes.
 */
public class LazyMessage {
    private ExtensionRegistryLite extensionRegistry;

    private ByteString delayedBytes;


    public volatile MessageLite value;
    private volatile boolean isSet;

    public MessageLite getValue2(MessageLite defaultInstance) {
        ensureValue(defaultInstance);
        return value;
    }

    public MessageLite swapValue(MessageLite config) {
        MessageLite previous = value;
        value = config;
        // Clearing the bytes means a swapped-in null later resolves to the default instance
        // instead of re-parsing the old bytes.
        delayedBytes = null;
        isSet = true;
        return previous;
    }

    public void ensureValue(MessageLite defaultInstance) {
        if (value != null) {
            return;
        } else {
            synchronized (this) {
                // Rechecked under the lock so that, when several threads saw null, only the first
                // one parses.
                if (value != null) {
                    return;
                }
                try {
                    if (delayedBytes != null) {
                        // Parse the delayed bytes under the lock.
                        value = (MessageLite) defaultInstance.getParserForType().parseFrom(delayedBytes,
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
