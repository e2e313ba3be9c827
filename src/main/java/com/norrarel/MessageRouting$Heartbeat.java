/*
 * Defines a protobuf heartbeat message with two optional fields, an int32 lastDelay as field 1 and
 * a string extra as field 2, each with its own presence flag. Heartbeat$Builder creates and fills
 * instances by writing the package-private fields directly. Every static parseFrom and
 * parseDelimitedFrom method runs its input through a new builder and buildParsed. Serialization
 * writes only the present fields plus any unknown fields kept from parsing, and the byte size is
 * cached when first computed.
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

public final class MessageRouting$Heartbeat extends GeneratedMessage
{
    /**
     * Shared empty message created in the static block; the builder's mergeFrom checks for this
     * exact object and skips merging it.
     */
    private static final MessageRouting$Heartbeat defaultInstance;
    public static final int EXTRA_FIELD_NUMBER = 2;
    public static final int LAST_DELAY_FIELD_NUMBER = 1;
    /**
     * Cached byte size, -1 until getSerializedSize first runs. It is never cleared, so the message
     * must not change afterward.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Package-private so Heartbeat$Builder can set values and flags in place; a value whose flag
     * is false is neither written nor counted in the size.
     */
    boolean hasExtra;
    boolean hasLastDelay;
    int lastDelay_ = 0;
    String extra_ = "";
    
    static {
        // After creating the default instance, calling a static method of MessageRouting makes
        // Java initialize that class, and its static fields are what getDescriptor and
        // internalGetFieldAccessorTable return.
        defaultInstance = new MessageRouting$Heartbeat(true);
        MessageRouting.internalForceInit();
    }
    
    /**
     * Used by Heartbeat$Builder.create and clear to start an empty message.
     */
    MessageRouting$Heartbeat() {
    }
    
    private MessageRouting$Heartbeat(final boolean b) {
        super();
    }
    
    private void initFields() {
    }
    
    public final int getLastDelay() {
        return this.lastDelay_;
    }
    
    public final String getExtra() {
        return this.extra_;
    }
    
    public final boolean hasLastDelay() {
        return this.hasLastDelay;
    }
    
    public final boolean hasExtra() {
        return this.hasExtra;
    }
    
    @Override
    public final boolean isInitialized() {
        // Both fields are optional, so every message counts as complete and buildParsed never
        // rejects input for missing fields.
        return true;
    }
    
    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        // Fills the size cache before writing; the value itself is not used here.
        this.getSerializedSize();
        if (this.hasLastDelay()) {
            // Fields are written in field-number order and only when present, so an empty message
            // writes only its unknown fields.
            codedOutputStream.writeInt32(1, this.getLastDelay());
        }
        if (this.hasExtra()) {
            codedOutputStream.writeString(2, this.getExtra());
        }
        this.getUnknownFields().writeTo(codedOutputStream);
    }
    
    @Override
    public final int getSerializedSize() {
        int serializedSize = this.memoizedSerializedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        int n = 0;
        if (this.hasLastDelay()) {
            // For example, lastDelay 150 costs 1 tag byte plus a 2-byte varint, 3 in total. A
            // negative value is sign-extended to 10 varint bytes, 11 in total.
            n = 0 + CodedOutputStream.computeInt32Size(1, this.getLastDelay());
        }
        if (this.hasExtra()) {
            // For example, extra "hi" adds 1 tag byte, 1 length byte and 2 UTF-8 bytes, which is
            // 4; with lastDelay 150 also set, the total is 7.
            n += CodedOutputStream.computeStringSize(2, this.getExtra());
        }
        // Unknown fields are added so the cached size matches what writeTo emits.
        final int n2 = n + this.getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = n2;
        return n2;
    }
    
    public static MessageRouting$Heartbeat parseFrom(final ByteString byteString) throws InvalidProtocolBufferException {
        // Each parseFrom overload merges the full input into a new builder and finishes with
        // buildParsed; malformed bytes still raise InvalidProtocolBufferException from the merge.
        return newBuilder().mergeFrom(byteString).buildParsed();
    }
    
    public static MessageRouting$Heartbeat parseFrom(final ByteString byteString, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(byteString, extensionRegistryLite).buildParsed();
    }
    
    public static MessageRouting$Heartbeat parseFrom(final byte[] array) throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(array).buildParsed();
    }
    
    public static MessageRouting$Heartbeat parseFrom(final byte[] array, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(array, extensionRegistryLite).buildParsed();
    }
    
    public static MessageRouting$Heartbeat parseFrom(final InputStream inputStream) throws IOException {
        return newBuilder().mergeFrom(inputStream).buildParsed();
    }
    
    public static MessageRouting$Heartbeat parseFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return newBuilder().mergeFrom(inputStream, extensionRegistryLite).buildParsed();
    }
    
    public static MessageRouting$Heartbeat parseFrom(final CodedInputStream codedInputStream) throws IOException {
        return newBuilder().mergeFrom(codedInputStream).buildParsed();
    }
    
    public static MessageRouting$Heartbeat parseFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return newBuilder().mergeFrom(codedInputStream, extensionRegistryLite).buildParsed();
    }
    
    public static MessageRouting$Heartbeat parseDelimitedFrom(final InputStream inputStream) throws IOException {
        final MessageRouting$Heartbeat$Builder builder = newBuilder();
        // Returns null rather than throwing when mergeDelimitedFrom reports that the stream ended
        // before a length prefix.
        if (builder.mergeDelimitedFrom(inputStream)) {
            return builder.buildParsed();
        }
        return null;
    }
    
    public static MessageRouting$Heartbeat parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        final MessageRouting$Heartbeat$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(inputStream, extensionRegistryLite)) {
            return builder.buildParsed();
        }
        return null;
    }
    
    @Override
    public final MessageRouting$Heartbeat$Builder newBuilderForType() {
        return newBuilder();
    }
    
    public static MessageRouting$Heartbeat$Builder newBuilder() {
        return MessageRouting$Heartbeat$Builder.create();
    }
    
    public static MessageRouting$Heartbeat$Builder newBuilder(final MessageRouting$Heartbeat messageRouting$Heartbeat) {
        // Starts a new builder and merges the given message into it; merging the default instance
        // leaves the builder empty.
        return newBuilder().mergeFrom(messageRouting$Heartbeat);
    }
    
    @Override
    public final MessageRouting$Heartbeat$Builder toBuilder() {
        return newBuilder(this);
    }
    
    @Override
    public final MessageRouting$Heartbeat getDefaultInstanceForType() {
        return defaultInstance;
    }
    
    public static MessageRouting$Heartbeat getDefaultInstance() {
        return defaultInstance;
    }
    
    public static final Descriptors.Descriptor getDescriptor() {
        // The descriptor and the accessor table live in static fields of MessageRouting, and they
        // drive the reflection-based field access in GeneratedMessage.
        return MessageRouting.internal_static_com_baihe_messagerouting_Heartbeat_descriptor;
    }
    
    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return MessageRouting.internal_static_com_baihe_messagerouting_Heartbeat_fieldAccessorTable;
    }
}
