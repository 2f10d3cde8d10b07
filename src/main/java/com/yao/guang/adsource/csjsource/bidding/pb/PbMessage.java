/*
 * Adapts a DynamicMessage to protobuf's AbstractMessage, so the typed wrappers in this package
 * inherit serialization, parsing, equality and printing from the library's reflection-based
 * defaults. Static helpers assemble message and field descriptor protos into a standalone file
 * descriptor when a schema class loads. Each subclass supplies wrap, which rewraps a
 * DynamicMessage as its own type, and newBuilderForType. The Builder keeps a
 * DynamicMessage.Builder plus a prototype and calls the prototype's wrap to produce results.
 * Name-based helpers give subclasses one-line getters and setters over the descriptor.
 */
package com.yao.guang.adsource.csjsource.bidding.pb;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

/**
 * S2S 竞价协议消息的公共实现：字段按描述符保存，线格式与 JSON 输出由 protobuf 完成
 */
abstract class PbMessage extends AbstractMessage {

    /**
     * Short aliases for the field types that the schema classes pass to field.
     */
    static final DescriptorProtos.FieldDescriptorProto.Type STRING = DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING;
    static final DescriptorProtos.FieldDescriptorProto.Type INT32 = DescriptorProtos.FieldDescriptorProto.Type.TYPE_INT32;
    static final DescriptorProtos.FieldDescriptorProto.Type INT64 = DescriptorProtos.FieldDescriptorProto.Type.TYPE_INT64;
    static final DescriptorProtos.FieldDescriptorProto.Type DOUBLE = DescriptorProtos.FieldDescriptorProto.Type.TYPE_DOUBLE;
    static final DescriptorProtos.FieldDescriptorProto.Type MESSAGE = DescriptorProtos.FieldDescriptorProto.Type.TYPE_MESSAGE;

    /**
     * Holds every value; package-private so builders can store a nested message's data directly in
     * a repeated field.
     */
    final DynamicMessage data;

    PbMessage(DynamicMessage data) {
        this.data = data;
    }

    static DescriptorProtos.DescriptorProto.Builder message(String name) {
        return DescriptorProtos.DescriptorProto.newBuilder().setName(name);
    }

    /**
     * repeated selects LABEL_REPEATED, otherwise LABEL_OPTIONAL. typeName is set only when
     * non-null: message fields need it, e.g. ".csj.bidding.custom.BidRequest.AdSlot", and scalar
     * fields pass null.
     */
    static DescriptorProtos.FieldDescriptorProto field(String name, int number, DescriptorProtos.FieldDescriptorProto.Type type,
                                                       boolean repeated, String typeName) {
        DescriptorProtos.FieldDescriptorProto.Builder field = DescriptorProtos.FieldDescriptorProto.newBuilder()
                .setName(name).setNumber(number).setType(type)
                .setLabel(repeated ? DescriptorProtos.FieldDescriptorProto.Label.LABEL_REPEATED
                        : DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL);
        if (typeName != null) {
            field.setTypeName(typeName);
        }
        return field.build();
    }

    /**
     * Messages are added in argument order and the file declares no dependencies, so every
     * typeName must resolve inside it. Validation failures become an unchecked
     * IllegalStateException because the callers are static field initializers, where the JVM then
     * reports an ExceptionInInitializerError.
     */
    static Descriptors.FileDescriptor buildFile(String name, String pkg, DescriptorProtos.DescriptorProto... messages) {
        DescriptorProtos.FileDescriptorProto.Builder file = DescriptorProtos.FileDescriptorProto.newBuilder()
                .setName(name).setPackage(pkg).setSyntax("proto3");
        for (DescriptorProtos.DescriptorProto message : messages) {
            file.addMessageType(message);
        }
        try {
            return Descriptors.FileDescriptor.buildFrom(file.build(), new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    abstract PbMessage wrap(DynamicMessage message);

    /**
     * Looks the field up by name on each call; an unset field reads as its default, such as 0, an
     * empty string, an empty list or an empty message.
     */
    Object get(String name) {
        return data.getField(data.getDescriptorForType().findFieldByName(name));
    }

    String getString(String name) {
        return (String) get(name);
    }

    /**
     * Going through Number accepts whatever boxed type the field holds; for example, an INT32
     * status_code comes back as Integer and yields its intValue.
     */
    int getInt(String name) {
        return ((Number) get(name)).intValue();
    }

    long getLong(String name) {
        return ((Number) get(name)).longValue();
    }

    double getDouble(String name) {
        return ((Number) get(name)).doubleValue();
    }

    int count(String name) {
        return data.getRepeatedFieldCount(data.getDescriptorForType().findFieldByName(name));
    }

    @SuppressWarnings("unchecked")
    ProtocolStringList getStrings(String name) {
        // Copies the stored list and freezes the copy, giving callers a ProtocolStringList they
        // cannot modify.
        LazyStringArrayList list = new LazyStringArrayList((List<String>) get(name));
        list.makeImmutable();
        return list;
    }

    /**
     * A negative index reads a singular message field, as getMessage("creative", -1) does; any
     * other index reads that element of a repeated field, as getMessage("ads", 0) does.
     */
    DynamicMessage getMessage(String name, int index) {
        Descriptors.FieldDescriptor field = data.getDescriptorForType().findFieldByName(name);
        return (DynamicMessage) (index < 0 ? data.getField(field) : data.getRepeatedField(field, index));
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return data.getDescriptorForType();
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

    /**
     * Wraps a fresh empty message on each call so the result is the subclass type, not a bare
     * DynamicMessage.
     */
    @Override
    public PbMessage getDefaultInstanceForType() {
        return wrap(DynamicMessage.getDefaultInstance(getDescriptorForType()));
    }

    @Override
    public abstract Builder<?> newBuilderForType();

    /**
     * A new parser per call merges input into a fresh subclass builder. On a decoding or I/O
     * error, the exception carries whatever was read so far as the unfinished message. Results are
     * typed PbMessage, so callers cast to the concrete type.
     */
    @Override
    public Parser<PbMessage> getParserForType() {
        return new AbstractParser<PbMessage>() {
            @Override
            public PbMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                    throws InvalidProtocolBufferException {
                Builder<?> builder = newBuilderForType();
                try {
                    builder.mergeFrom(input, registry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (java.io.IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };
    }

    /**
     * Starts from an empty builder of the same type and merges every field of this message into
     * it.
     */
    @Override
    public Builder<?> toBuilder() {
        Builder<?> builder = newBuilderForType();
        builder.data.mergeFrom(data);
        return builder;
    }

    /**
     * B is the concrete builder type, letting set, add and the setField overrides return the
     * subclass for chaining.
     */
    abstract static class Builder<B extends Builder<B>> extends AbstractMessage.Builder<B> {

        final DynamicMessage.Builder data;
        private final PbMessage prototype;

        /**
         * The prototype provides the descriptor and the wrap used by build; data starts empty.
         */
        Builder(PbMessage prototype) {
            this.prototype = prototype;
            this.data = DynamicMessage.newBuilder(prototype.getDescriptorForType());
        }

        @SuppressWarnings("unchecked")
        B set(String name, Object value) {
            data.setField(data.getDescriptorForType().findFieldByName(name), value);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        B add(String name, Object value) {
            // Appends one element to a repeated field, keeping call order.
            data.addRepeatedField(data.getDescriptorForType().findFieldByName(name), value);
            return (B) this;
        }

        @Override
        public PbMessage build() {
            return prototype.wrap(data.build());
        }

        @Override
        public PbMessage buildPartial() {
            return prototype.wrap(data.buildPartial());
        }

        @Override
        @SuppressWarnings("unchecked")
        public B clone() {
            // Snapshots the current data with buildPartial and merges it into a new builder from
            // the prototype, so later edits to either builder stay separate.
            B copy = (B) prototype.newBuilderForType();
            copy.data.mergeFrom(data.buildPartial());
            return copy;
        }

        @Override
        public PbMessage getDefaultInstanceForType() {
            return prototype.getDefaultInstanceForType();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return data.getDescriptorForType();
        }

        @Override
        public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
            return data.getAllFields();
        }

        @Override
        public com.google.protobuf.Message.Builder newBuilderForField(Descriptors.FieldDescriptor field) {
            // Gives nested message fields a DynamicMessage.Builder, which protobuf's merge code
            // asks for while parsing.
            return data.newBuilderForField(field);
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
        @SuppressWarnings("unchecked")
        public B setField(Descriptors.FieldDescriptor field, Object value) {
            data.setField(field, value);
            return (B) this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public B clearField(Descriptors.FieldDescriptor field) {
            data.clearField(field);
            return (B) this;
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
        @SuppressWarnings("unchecked")
        public B setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            data.setRepeatedField(field, index, value);
            return (B) this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public B addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            data.addRepeatedField(field, value);
            return (B) this;
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return data.getUnknownFields();
        }

        @Override
        @SuppressWarnings("unchecked")
        public B setUnknownFields(UnknownFieldSet unknownFields) {
            data.setUnknownFields(unknownFields);
            return (B) this;
        }

        @Override
        public boolean isInitialized() {
            return data.isInitialized();
        }
    }
}
