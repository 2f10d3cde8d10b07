/*
 * Declares four ways to parse one MessageType from protobuf input. The input can be a coded
 * stream, a plain InputStream, a length-delimited stream or a ByteString. Each way takes an
 * extension registry and may throw InvalidProtocolBufferException.
 */
package unnamed;

import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

/**
 * 解析器
 */
public interface MessageParser<MessageType> {
    MessageType parseFromCodedInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;

    /**
     * @param input
     * 标准输入流
     *
     * @param extensionRegistry
     *  扩展注册器
     */
    MessageType parseFromStream(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;

    /**
     * Differs from parseFromStream in reading a length-delimited message rather than a whole
     * stream.
     */
    MessageType parseDelimitedFromStream(InputStream input, ExtensionRegistryLite extensionRegistry) throws  InvalidProtocolBufferException;

    MessageType parseFromByteString(ByteString input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;
}
