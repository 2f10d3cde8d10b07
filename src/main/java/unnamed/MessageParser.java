package unnamed;

import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

/**
 * 解析器
 */
public interface MessageParser<MessageType> {
    MessageType parseFromCodedInput(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;

    /**
     * @param input
     * 标准输入流
     *
     * @param extensionRegistry
     *  扩展注册器
     */
    MessageType parseFromStream(InputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;

    MessageType parseDelimitedFromStream(InputStream input, ExtensionRegistry extensionRegistry) throws  InvalidProtocolBufferException;

    MessageType parseFromByteString(ByteData input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;
}
