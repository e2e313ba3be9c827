/*
 * Holds an immutable protobuf message with a required boolean status as field 1 and a string extra
 * as field 2. Parsing runs input through a fresh MessageRouting$DeviceAuthResponse$Builder, whose
 * mergeFrom fills the package-visible fields. That builder's buildParsed rejects a message without
 * status by throwing InvalidProtocolBufferException. Presence is tracked by has-flags separate
 * from the values, and getSerializedSize and writeTo read only the flags, so an explicitly set
 * status of false is still written while an unset one is not. The serialized size is cached after
 * its first computation, which relies on the message not changing once built.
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

public final class MessageRouting$DeviceAuthResponse extends GeneratedMessage
{
    public static final int EXTRA_FIELD_NUMBER = 2;
    public static final int STATUS_FIELD_NUMBER = 1;
    /**
     * Shared empty instance with both has-flags false, status false and extra empty; the builder's
     * mergeFrom recognizes it by identity and skips it.
     */
    private static final MessageRouting$DeviceAuthResponse defaultInstance;
    boolean hasExtra;
    boolean hasStatus;
    /**
     * These initial values are also what the builder's clear methods restore; whether a field is
     * present is decided only by hasStatus and hasExtra.
     */
    boolean status_ = false;
    String extra_ = "";
    /**
     * Cached serialized size, with -1 set by both constructors as the marker for not yet computed.
     */
    private int memoizedSerializedSize;
    
    static {
        defaultInstance = new MessageRouting$DeviceAuthResponse(true);
        MessageRouting.internalForceInit();
    }
    
    MessageRouting$DeviceAuthResponse() {
        this.memoizedSerializedSize = -1;
    }
    
    private MessageRouting$DeviceAuthResponse(final boolean b) {
        this.memoizedSerializedSize = -1;
    }
    
    public static MessageRouting$DeviceAuthResponse getDefaultInstance() {
        return MessageRouting$DeviceAuthResponse.defaultInstance;
    }
    
    public static final Descriptors.Descriptor getDescriptor() {
        return MessageRouting.internal_static_com_baihe_messagerouting_DeviceAuthResponse_descriptor;
    }
    
    private void initFields() {
    }
    
    public static MessageRouting$DeviceAuthResponse$Builder newBuilder() {
        return MessageRouting$DeviceAuthResponse$Builder.create();
    }
    
    public static MessageRouting$DeviceAuthResponse$Builder newBuilder(final MessageRouting$DeviceAuthResponse messageRouting$DeviceAuthResponse) {
        return newBuilder().mergeFrom(messageRouting$DeviceAuthResponse);
    }
    
    /**
     * Returns null rather than throwing when mergeDelimitedFrom reports false, which in the
     * protobuf library means the stream ended before a length prefix was read; a read message
     * lacking status still fails in buildParsed.
     */
    public static MessageRouting$DeviceAuthResponse parseDelimitedFrom(final InputStream input) throws IOException {
        final MessageRouting$DeviceAuthResponse$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }
    
    public static MessageRouting$DeviceAuthResponse parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        final MessageRouting$DeviceAuthResponse$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistryLite)) {
            return builder.buildParsed();
        }
        return null;
    }
    
    /**
     * Every parseFrom overload finishes with buildParsed, so input lacking field 1 throws
     * InvalidProtocolBufferException instead of returning a partly filled message.
     */
    public static MessageRouting$DeviceAuthResponse parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        return ((MessageRouting$DeviceAuthResponse$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }
    
    public static MessageRouting$DeviceAuthResponse parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((MessageRouting$DeviceAuthResponse$Builder)newBuilder().mergeFrom(data, extensionRegistryLite)).buildParsed();
    }
    
    public static MessageRouting$DeviceAuthResponse parseFrom(final CodedInputStream input) throws IOException {
        return ((MessageRouting$DeviceAuthResponse$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    
    public static MessageRouting$DeviceAuthResponse parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistryLite).buildParsed();
    }
    
    public static MessageRouting$DeviceAuthResponse parseFrom(final InputStream input) throws IOException {
        return ((MessageRouting$DeviceAuthResponse$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    
    public static MessageRouting$DeviceAuthResponse parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return ((MessageRouting$DeviceAuthResponse$Builder)newBuilder().mergeFrom(input, extensionRegistryLite)).buildParsed();
    }
    
    public static MessageRouting$DeviceAuthResponse parseFrom(final byte[] input) throws InvalidProtocolBufferException {
        return ((MessageRouting$DeviceAuthResponse$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    
    public static MessageRouting$DeviceAuthResponse parseFrom(final byte[] input, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((MessageRouting$DeviceAuthResponse$Builder)newBuilder().mergeFrom(input, extensionRegistryLite)).buildParsed();
    }
    
    @Override
    public final MessageRouting$DeviceAuthResponse getDefaultInstanceForType() {
        return MessageRouting$DeviceAuthResponse.defaultInstance;
    }
    
    public final String getExtra() {
        return this.extra_;
    }
    
    @Override
    public final int getSerializedSize() {
        // Worked example: with status set and extra "ok", field 1 takes a tag byte and a one-byte
        // bool, and field 2 takes a tag byte, a length byte and two data bytes. That gives 2 + 4 =
        // 6 plus the unknown fields' size, stored so later calls skip this block.
        int n = this.memoizedSerializedSize;
        if (n == -1) {
            int computeBoolSize = 0;
            if (this.hasStatus()) {
                computeBoolSize = (0 + CodedOutputStream.computeBoolSize(1, this.getStatus()));
            }
            if (this.hasExtra()) {
                computeBoolSize += CodedOutputStream.computeStringSize(2, this.getExtra());
            }
            n = computeBoolSize + this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = n;
        }
        return n;
    }
    
    public final boolean getStatus() {
        return this.status_;
    }
    
    public final boolean hasExtra() {
        return this.hasExtra;
    }
    
    public final boolean hasStatus() {
        return this.hasStatus;
    }
    
    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return MessageRouting.internal_static_com_baihe_messagerouting_DeviceAuthResponse_fieldAccessorTable;
    }
    
    @Override
    public final boolean isInitialized() {
        // Only status must be set for the message to be complete; its value may be false, and
        // extra is optional.
        return this.hasStatus;
    }
    
    @Override
    public final MessageRouting$DeviceAuthResponse$Builder newBuilderForType() {
        return newBuilder();
    }
    
    @Override
    public final MessageRouting$DeviceAuthResponse$Builder toBuilder() {
        // Returns an independent builder preloaded with this message's set fields and unknown
        // fields.
        return newBuilder(this);
    }
    
    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
        // Called only to fill the size cache before writing; its result is not needed here.
        this.getSerializedSize();
        // Fields are written in field-number order, each only when its has-flag is set, with
        // unknown fields last, matching what getSerializedSize counted.
        if (this.hasStatus()) {
            output.writeBool(1, this.getStatus());
        }
        if (this.hasExtra()) {
            output.writeString(2, this.getExtra());
        }
        this.getUnknownFields().writeTo(output);
    }
}
