/*
 * Exposes a protobuf-lite default instance and initialization state.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

public interface MessageBuilderView {

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
