/*
 * An immutable protobuf message with a required string sender (field 1) and an optional string
 * extra (field 2), plus any unknown fields kept from parsing. Every parseFrom and
 * parseDelimitedFrom method creates a builder, merges the input and calls buildParsed. A message
 * is therefore only returned when sender is present. Serialization writes only fields whose
 * has-flag is set, in field-number order, and then the unknown fields. The encoded size is
 * computed once and cached for reuse.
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

public final class MessageRouting$KeyboardMessage extends com.google.protobuf.GeneratedMessage {
    /**
     * Built with the constructor that skips initFields; the builder's merge compares against this
     * shared instance by identity.
     */
    private static final MessageRouting$KeyboardMessage defaultInstance = new MessageRouting$KeyboardMessage(true);

    static {
        // The descriptor and accessor table returned below are held by MessageRouting, so it is
        // set up before this class can be used.
        MessageRouting.internalForceInit();
    }

    public static MessageRouting$KeyboardMessage getDefaultInstance() {
        return defaultInstance;
    }

    public MessageRouting$KeyboardMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return MessageRouting.internal_static_com_baihe_messagerouting_KeyboardMessage_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return MessageRouting.internal_static_com_baihe_messagerouting_KeyboardMessage_fieldAccessorTable;
    }

    /**
     * Package-private, so new instances are made through the builder, which writes the fields
     * below directly.
     */
    MessageRouting$KeyboardMessage() {
        initFields();
    }

    private MessageRouting$KeyboardMessage(boolean noInit) {}

    // required string sender = 1;
    public static final int SENDER_FIELD_NUMBER = 1;
    /**
     * Has-flags are kept apart from the values, so a sender set to the default value still counts
     * as present and is still written.
     */
    boolean hasSender;
    String sender_ = "";
    public boolean hasSender() {
        return hasSender;
    }
    public String getSender() {
        return sender_;
    }

    // optional string extra = 2;
    public static final int EXTRA_FIELD_NUMBER = 2;
    boolean hasExtra;
    String extra_ = "";
    public boolean hasExtra() {
        return hasExtra;
    }
    public String getExtra() {
        return extra_;
    }

    private void initFields() {
    }
    public final boolean isInitialized() {
        // Only field 1 is required; extra may be absent.
        return hasSender;
    }

    /**
     * -1 means not yet computed, since a real size is never negative.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (hasSender()) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes: a sender of
            // "abc" adds 1 + 1 + 3 = 5 bytes.
            size += CodedOutputStream.computeStringSize(1, getSender());
        }
        if (hasExtra()) {
            size += CodedOutputStream.computeStringSize(2, getExtra());
        }
        // Unknown fields kept from parsing are written back out, so they add to the size as well.
        size += getUnknownFields().getSerializedSize();
        // The cache is never cleared, so the size is expected to be computed only after the fields
        // are final.
        memoizedSerializedSize = size;
        return size;
    }

    public static MessageRouting$KeyboardMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // The cast is needed because the inherited mergeFrom returns the generic builder type;
        // buildParsed then rejects data that lacks sender.
        return ((MessageRouting$KeyboardMessage$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }
    public static MessageRouting$KeyboardMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((MessageRouting$KeyboardMessage$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }
    public static MessageRouting$KeyboardMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((MessageRouting$KeyboardMessage$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }
    public static MessageRouting$KeyboardMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((MessageRouting$KeyboardMessage$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }
    public static MessageRouting$KeyboardMessage parseFrom(InputStream input) throws IOException {
        return ((MessageRouting$KeyboardMessage$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    public static MessageRouting$KeyboardMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((MessageRouting$KeyboardMessage$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }
    public static MessageRouting$KeyboardMessage parseDelimitedFrom(InputStream input) throws IOException {
        MessageRouting$KeyboardMessage$Builder builder = newBuilder();
        // mergeDelimitedFrom reads a length prefix and returns false when the stream is already at
        // its end, so null here signals no further message rather than an error.
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        } else {
            return null;
        }
    }
    public static MessageRouting$KeyboardMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        MessageRouting$KeyboardMessage$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        } else {
            return null;
        }
    }
    public static MessageRouting$KeyboardMessage parseFrom(CodedInputStream input) throws IOException {
        return ((MessageRouting$KeyboardMessage$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    public static MessageRouting$KeyboardMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static MessageRouting$KeyboardMessage$Builder newBuilder() {
        return MessageRouting$KeyboardMessage$Builder.create();
    }
    public MessageRouting$KeyboardMessage$Builder newBuilderForType() {
        return newBuilder();
    }
    public static MessageRouting$KeyboardMessage$Builder newBuilder(MessageRouting$KeyboardMessage prototype) {
        // Builds a copy of prototype's set fields and unknown fields, which toBuilder uses to edit
        // a copy without touching this message.
        return newBuilder().mergeFrom(prototype);
    }
    public MessageRouting$KeyboardMessage$Builder toBuilder() {
        return newBuilder(this);
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // The returned size is unused here; the call only fills the cache before writing.
        getSerializedSize();
        if (hasSender()) {
            output.writeString(1, getSender());
        }
        if (hasExtra()) {
            output.writeString(2, getExtra());
        }
        // Written last, after the known fields, matching the order getSerializedSize counted.
        getUnknownFields().writeTo(output);
    }

}
