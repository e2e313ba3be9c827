/*
 * Holds one IMMessageAck: a required msgId string and int status, plus optional channel and extra
 * strings, each paired with a has-flag recording whether it was set. The flags and values are
 * package-visible so the Builder can write them directly, while the message itself offers only
 * readers. Each static parse method creates a Builder, merges the input and finishes with
 * buildParsed, so input lacking msgId or status fails with InvalidProtocolBufferException.
 * Serialization writes set fields in field-number order, then any preserved unknown fields, using
 * a size computed once and cached.
 */
package com.norrarel;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public final class MessageRouting$IMMessageAck extends GeneratedMessage {
    public static final int MSG_ID_FIELD_NUMBER = 1;
    boolean hasMsgId;
    public static final int STATUS_FIELD_NUMBER = 2;
    boolean hasStatus;
    public static final int CHANNEL_FIELD_NUMBER = 3;
    boolean hasChannel;
    public static final int EXTRA_FIELD_NUMBER = 4;
    boolean hasExtra;
    /**
     * Shared instance with no has-flag set; Builder.mergeFrom compares against it by reference to
     * skip empty merges, and the clear methods take their reset values from it.
     */
    private static final MessageRouting$IMMessageAck defaultInstance = new MessageRouting$IMMessageAck(true);
    /**
     * -1 means not yet computed; getSerializedSize fills it on its first call and returns the
     * cached value afterwards.
     */
    private int memoizedSerializedSize = -1;
    String msgId_ = "";
    int status_ = 0;
    String channel_ = "";
    String extra_ = "";

    static {
        // Calling a static method of MessageRouting makes that class initialize whenever this one
        // does.
        MessageRouting.internalForceInit();
    }

    public static MessageRouting$IMMessageAck parseFrom(CodedInputStream input) throws IOException {
        return ((MessageRouting$IMMessageAck$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static MessageRouting$IMMessageAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static MessageRouting$IMMessageAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((MessageRouting$IMMessageAck$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static MessageRouting$IMMessageAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((MessageRouting$IMMessageAck$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static MessageRouting$IMMessageAck parseFrom(InputStream input) throws IOException {
        return ((MessageRouting$IMMessageAck$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static MessageRouting$IMMessageAck parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((MessageRouting$IMMessageAck$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Reads a varint length prefix and then that many bytes; returns null instead of throwing when
     * the stream is already at its end before a message starts.
     */
    public static MessageRouting$IMMessageAck parseDelimitedFrom(InputStream input) throws IOException {
        MessageRouting$IMMessageAck$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static MessageRouting$IMMessageAck parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        MessageRouting$IMMessageAck$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static MessageRouting$IMMessageAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((MessageRouting$IMMessageAck$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static MessageRouting$IMMessageAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((MessageRouting$IMMessageAck$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static MessageRouting$IMMessageAck getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final MessageRouting$IMMessageAck getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return MessageRouting.internal_static_com_baihe_messagerouting_IMMessageAck_descriptor;
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return MessageRouting.internal_static_com_baihe_messagerouting_IMMessageAck_fieldAccessorTable;
    }

    MessageRouting$IMMessageAck() {
    }

    private MessageRouting$IMMessageAck(boolean noInit) {
    }

    public final boolean hasMsgId() {
        return this.hasMsgId;
    }

    public final String getMsgId() {
        return this.msgId_;
    }

    public final boolean hasStatus() {
        return this.hasStatus;
    }

    public final int getStatus() {
        return this.status_;
    }

    public final boolean hasChannel() {
        return this.hasChannel;
    }

    public final String getChannel() {
        return this.channel_;
    }

    public final boolean hasExtra() {
        return this.hasExtra;
    }

    public final String getExtra() {
        return this.extra_;
    }

    private void initFields() {
    }

    @Override
    public final boolean isInitialized() {
        // Values are not checked, so an empty msgId or a status of 0 passes once set; channel and
        // extra may be absent.
        return this.hasMsgId && this.hasStatus;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computing the size first fills memoizedSerializedSize before any bytes are written.
        getSerializedSize();
        if (hasMsgId()) {
            // Only set fields are written, so an unset optional field costs no bytes.
            output.writeString(1, getMsgId());
        }
        if (hasStatus()) {
            output.writeInt32(2, getStatus());
        }
        if (hasChannel()) {
            output.writeString(3, getChannel());
        }
        if (hasExtra()) {
            output.writeString(4, getExtra());
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (hasMsgId()) {
            // Worked example: msgId "abc" takes 1 tag byte, 1 length byte and 3 data bytes, 5 in
            // all.
            size2 = 0 + CodedOutputStream.computeStringSize(1, getMsgId());
        }
        if (hasStatus()) {
            // Status 200 needs a 2-byte varint plus its tag byte, 3 bytes, so with the msgId above
            // the total is 8 before unknown fields; a negative status is sign-extended to a
            // 10-byte varint.
            size2 += CodedOutputStream.computeInt32Size(2, getStatus());
        }
        if (hasChannel()) {
            size2 += CodedOutputStream.computeStringSize(3, getChannel());
        }
        if (hasExtra()) {
            size2 += CodedOutputStream.computeStringSize(4, getExtra());
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        // The cached size stays correct only while no setter changes the message afterwards, which
        // buildPartial supports by releasing the builder's reference.
        this.memoizedSerializedSize = size3;
        return size3;
    }

    public static MessageRouting$IMMessageAck$Builder newBuilder() {
        return MessageRouting$IMMessageAck$Builder.create();
    }

    @Override
    public final MessageRouting$IMMessageAck$Builder newBuilderForType() {
        return newBuilder();
    }

    public static MessageRouting$IMMessageAck$Builder newBuilder(MessageRouting$IMMessageAck prototype) {
        // The new builder starts with every set field and unknown field of prototype; prototype
        // itself is not modified.
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public final MessageRouting$IMMessageAck$Builder toBuilder() {
        return newBuilder(this);
    }
}
