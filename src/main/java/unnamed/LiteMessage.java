package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

/**
 * 轻量消息接口。
 */
public interface LiteMessage extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
