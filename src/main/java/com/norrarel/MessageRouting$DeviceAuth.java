/*
 * Defines an immutable protobuf message with three string fields, numbered 1 to 3, where only the
 * id field must be present for the message to count as initialized. Instances come from the static
 * parse methods or from the single shared default instance. Each parse method runs its input
 * through a fresh builder and finishes with that builder's buildParsed. Each string is paired with
 * a has-flag, and size computation and writing consult only the flags, so an unset field is never
 * counted or written whatever its string holds. The fields are package-visible so code in this
 * package can fill them, and the serialized size is computed once and cached, which relies on the
 * message not changing after it is handed out.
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

public final class MessageRouting$DeviceAuth extends GeneratedMessage
{
    public static final int EXTRA_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int SECURE_KEY_FIELD_NUMBER = 2;
    /**
     * Shared empty instance with every has-flag false and every string empty; getDefaultInstance
     * and getDefaultInstanceForType both return this same object.
     */
    private static final MessageRouting$DeviceAuth defaultInstance;
    /**
     * Presence flags are kept apart from the strings because an empty string is a legal value, so
     * "" alone cannot tell set from unset.
     */
    boolean hasExtra;
    boolean hasId;
    boolean hasSecureKey;
    String id_ = "";
    String secureKey_ = "";
    String extra_ = "";
    /**
     * Cached result of getSerializedSize; both constructors set it to -1, which means not yet
     * computed, since real sizes are never negative.
     */
    private int memoizedSerializedSize;
    
    static {
        // The default instance is created before the call below, so getDefaultInstance returns a
        // non-null object once class initialization finishes.
        defaultInstance = new MessageRouting$DeviceAuth(true);
        MessageRouting.internalForceInit();
    }
    
    MessageRouting$DeviceAuth() {
        this.memoizedSerializedSize = -1;
    }
    
    private MessageRouting$DeviceAuth(final boolean b) {
        this.memoizedSerializedSize = -1;
    }
    
    public static MessageRouting$DeviceAuth getDefaultInstance() {
        return MessageRouting$DeviceAuth.defaultInstance;
    }
    
    public static final Descriptors.Descriptor getDescriptor() {
        return MessageRouting.internal_static_com_baihe_messagerouting_DeviceAuth_descriptor;
    }
    
    private void initFields() {
    }
    
    public static MessageRouting$DeviceAuth$Builder newBuilder() {
        return MessageRouting$DeviceAuth$Builder.create();
    }
    
    /**
     * Copies a message by merging it into an empty builder, so the argument itself is left
     * untouched.
     */
    public static MessageRouting$DeviceAuth$Builder newBuilder(final MessageRouting$DeviceAuth messageRouting$DeviceAuth) {
        return newBuilder().mergeFrom(messageRouting$DeviceAuth);
    }
    
    /**
     * Returns null instead of throwing when mergeDelimitedFrom reports false, which in the
     * protobuf library means the stream ended before a length prefix was read.
     */
    public static MessageRouting$DeviceAuth parseDelimitedFrom(final InputStream input) throws IOException {
        final MessageRouting$DeviceAuth$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }
    
    public static MessageRouting$DeviceAuth parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        final MessageRouting$DeviceAuth$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistryLite)) {
            return builder.buildParsed();
        }
        return null;
    }
    
    /**
     * Every parseFrom overload follows the same path: merge the input into a fresh builder, then
     * finish with buildParsed.
     */
    public static MessageRouting$DeviceAuth parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        return ((MessageRouting$DeviceAuth$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }
    
    public static MessageRouting$DeviceAuth parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((MessageRouting$DeviceAuth$Builder)newBuilder().mergeFrom(data, extensionRegistryLite)).buildParsed();
    }
    
    public static MessageRouting$DeviceAuth parseFrom(final CodedInputStream input) throws IOException {
        return ((MessageRouting$DeviceAuth$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    
    public static MessageRouting$DeviceAuth parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistryLite).buildParsed();
    }
    
    public static MessageRouting$DeviceAuth parseFrom(final InputStream input) throws IOException {
        return ((MessageRouting$DeviceAuth$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    
    public static MessageRouting$DeviceAuth parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return ((MessageRouting$DeviceAuth$Builder)newBuilder().mergeFrom(input, extensionRegistryLite)).buildParsed();
    }
    
    public static MessageRouting$DeviceAuth parseFrom(final byte[] input) throws InvalidProtocolBufferException {
        return ((MessageRouting$DeviceAuth$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    
    public static MessageRouting$DeviceAuth parseFrom(final byte[] input, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((MessageRouting$DeviceAuth$Builder)newBuilder().mergeFrom(input, extensionRegistryLite)).buildParsed();
    }
    
    @Override
    public final MessageRouting$DeviceAuth getDefaultInstanceForType() {
        return MessageRouting$DeviceAuth.defaultInstance;
    }
    
    public final String getExtra() {
        return this.extra_;
    }
    
    public final String getId() {
        return this.id_;
    }
    
    public final String getSecureKey() {
        return this.secureKey_;
    }
    
    @Override
    public final int getSerializedSize() {
        // Worked example: with only id set to "ab", field 1 costs one tag byte, one length byte
        // and two data bytes, so the result is 4 plus the unknown fields' size; that total is
        // stored so later calls return it at once.
        int n = this.memoizedSerializedSize;
        if (n == -1) {
            int computeStringSize = 0;
            if (this.hasId()) {
                computeStringSize = (0 + CodedOutputStream.computeStringSize(1, this.getId()));
            }
            if (this.hasSecureKey()) {
                computeStringSize += CodedOutputStream.computeStringSize(2, this.getSecureKey());
            }
            if (this.hasExtra()) {
                computeStringSize += CodedOutputStream.computeStringSize(3, this.getExtra());
            }
            n = computeStringSize + this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = n;
        }
        return n;
    }
    
    public final boolean hasExtra() {
        return this.hasExtra;
    }
    
    public final boolean hasId() {
        return this.hasId;
    }
    
    public final boolean hasSecureKey() {
        return this.hasSecureKey;
    }
    
    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return MessageRouting.internal_static_com_baihe_messagerouting_DeviceAuth_fieldAccessorTable;
    }
    
    @Override
    public final boolean isInitialized() {
        // Only id is required: a message carrying secure key and extra but no id is uninitialized,
        // while one holding just id is initialized.
        return this.hasId;
    }
    
    @Override
    public final MessageRouting$DeviceAuth$Builder newBuilderForType() {
        return newBuilder();
    }
    
    @Override
    public final MessageRouting$DeviceAuth$Builder toBuilder() {
        // Returns a separate builder holding a merged copy of this message's set fields and
        // unknown fields.
        return newBuilder(this);
    }
    
    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
        // The return value is ignored; the call only makes sure memoizedSerializedSize is filled
        // before any bytes are written.
        this.getSerializedSize();
        // Fields go out in ascending field-number order, each only when its has-flag is set, with
        // unknown fields last, so parsing the output restores the same flags and values.
        if (this.hasId()) {
            output.writeString(1, this.getId());
        }
        if (this.hasSecureKey()) {
            output.writeString(2, this.getSecureKey());
        }
        if (this.hasExtra()) {
            output.writeString(3, this.getExtra());
        }
        this.getUnknownFields().writeTo(output);
    }
}
