/*
 * Typing interface for an extendable protobuf-lite message or builder; it adds no members.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface AdSettingsMessage extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
