/*
 * Decodes the gateway's protobuf reply envelope without generated classes. A descriptor for a
 * proto3 message with code (int32, field 1), msg (string, 2) and data (bytes, 3) is built once at
 * class load, and Response wraps a DynamicMessage parsed against it. Typed getters read the three
 * fields by name, and the other overrides forward to the wrapped message so Response can be used
 * as an ordinary protobuf Message. The data bytes are left undecoded for the caller.
 */
package com.yao.guang.base.net.proto.bean;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.util.Map;

/**
 * 网关的 protobuf 应答外壳：状态码、提示与业务数据
 */
public final class NetProtobuf {

    /**
     * Built in the static initializer, so a validation failure there surfaces as an
     * ExceptionInInitializerError on first use of the class.
     */
    private static final Descriptors.Descriptor RESPONSE = buildResponse();

    private NetProtobuf() {
    }

    /**
     * Builds the message descriptor, places it in a standalone file with no dependencies, and
     * looks the type up by the name given in setName. The two names must stay equal, or the lookup
     * returns null.
     */
    private static Descriptors.Descriptor buildResponse() {
        DescriptorProtos.DescriptorProto response = DescriptorProtos.DescriptorProto.newBuilder().setName("Response")
                .addField(field("code", 1, DescriptorProtos.FieldDescriptorProto.Type.TYPE_INT32))
                .addField(field("msg", 2, DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING))
                .addField(field("data", 3, DescriptorProtos.FieldDescriptorProto.Type.TYPE_BYTES))
                .build();
        DescriptorProtos.FileDescriptorProto file = DescriptorProtos.FileDescriptorProto.newBuilder()
                .setName("net_protobuf.proto").setPackage("net").setSyntax("proto3").addMessageType(response).build();
        try {
            return Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0])
                    .findMessageTypeByName("Response");
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static DescriptorProtos.FieldDescriptorProto field(String name, int number,
                                                               DescriptorProtos.FieldDescriptorProto.Type type) {
        return DescriptorProtos.FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setType(type)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL).build();
    }

    public static final class Response extends AbstractMessage {

        private final DynamicMessage data;

        private Response(DynamicMessage data) {
            this.data = data;
        }

        /**
         * Throws InvalidProtocolBufferException on malformed bytes; fields not in the descriptor
         * are kept in the unknown field set rather than dropped.
         */
        public static Response parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new Response(DynamicMessage.parseFrom(RESPONSE, bytes));
        }

        /**
         * An absent proto3 singular field reads as its default, so a reply without field 1 gives
         * code 0. The cast holds because int32 fields come back as Integer.
         */
        public int getCode() {
            return (Integer) data.getField(RESPONSE.findFieldByName("code"));
        }

        public String getMsg() {
            return (String) data.getField(RESPONSE.findFieldByName("msg"));
        }

        /**
         * A reply without field 3 yields ByteString.EMPTY here, not null.
         */
        public ByteString getData() {
            return (ByteString) data.getField(RESPONSE.findFieldByName("data"));
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return RESPONSE;
        }

        @Override
        public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
            return data.getAllFields();
        }

        @Override
        public boolean hasField(Descriptors.FieldDescriptor field) {
            return data.hasField(field);
        }

        @Override
        public Object getField(Descriptors.FieldDescriptor field) {
            return data.getField(field);
        }

        @Override
        public int getRepeatedFieldCount(Descriptors.FieldDescriptor field) {
            return data.getRepeatedFieldCount(field);
        }

        @Override
        public Object getRepeatedField(Descriptors.FieldDescriptor field, int index) {
            return data.getRepeatedField(field, index);
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return data.getUnknownFields();
        }

        @Override
        public Message getDefaultInstanceForType() {
            return DynamicMessage.getDefaultInstance(RESPONSE);
        }

        @Override
        public Message.Builder newBuilderForType() {
            return DynamicMessage.newBuilder(RESPONSE);
        }

        /**
         * Returns a DynamicMessage builder, so building from it, or from newBuilderForType, yields
         * a DynamicMessage rather than a Response.
         */
        @Override
        public Message.Builder toBuilder() {
            return data.toBuilder();
        }

        /**
         * Creates a fresh parser on each call. It merges the stream into a DynamicMessage builder
         * and uses buildPartial. Because parsePartialFrom may throw only
         * InvalidProtocolBufferException, any IOException from the stream is wrapped in one.
         */
        @Override
        public Parser<Response> getParserForType() {
            return new AbstractParser<Response>() {
                @Override
                public Response parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                        throws InvalidProtocolBufferException {
                    DynamicMessage.Builder builder = DynamicMessage.newBuilder(RESPONSE);
                    try {
                        builder.mergeFrom(input, registry);
                    } catch (java.io.IOException e) {
                        throw new InvalidProtocolBufferException(e);
                    }
                    return new Response(builder.buildPartial());
                }
            };
        }
    }
}
