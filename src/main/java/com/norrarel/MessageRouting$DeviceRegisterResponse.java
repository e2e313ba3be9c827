/*
 * Defines a protobuf message for a device registration reply with four fields: a device id string
 * (field 1), a device key string (field 2), a status flag (field 3) and an extra string (field 4).
 * Each field has a presence flag that decides whether writeTo emits it and whether isInitialized
 * accepts the message, and isInitialized requires the first three. Parsing creates a new builder
 * with newBuilder, merges the input into it and then calls buildParsed. Serialization goes through
 * writeTo, which relies on the size that getSerializedSize caches.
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

public final class MessageRouting$DeviceRegisterResponse extends GeneratedMessage
{
    /**
     * Shared empty instance returned by getDefaultInstance; the static block creates it with no
     * field set, so every has-method on it returns false.
     */
    private static final MessageRouting$DeviceRegisterResponse defaultInstance;
    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    public static final int DEVICE_KEY_FIELD_NUMBER = 2;
    public static final int EXTRA_FIELD_NUMBER = 4;
    /**
     * Cached result of getSerializedSize, where -1 means not yet computed. Nothing resets the
     * cache, so fields must not change after the size is first requested.
     */
    private int memoizedSerializedSize = -1;
    public static final int STATUS_FIELD_NUMBER = 3;
    /**
     * Presence flags and values are package-private so code in the same package can set them
     * directly; a value counts only when its flag is true, because writeTo and getSerializedSize
     * skip absent fields.
     */
    boolean hasDeviceId;
    boolean hasDeviceKey;
    boolean hasExtra;
    boolean hasStatus;
    String deviceId_ = "";
    String deviceKey_ = "";
    boolean status_ = false;
    String extra_ = "";
    
    static {
        // Creates the default instance first, then calls a static method of MessageRouting, which
        // by Java rules makes that class initialize if it has not already.
        defaultInstance = new MessageRouting$DeviceRegisterResponse(true);
        MessageRouting.internalForceInit();
    }
    
    /**
     * Creates an empty message with every presence flag false and every value at its field
     * initializer.
     */
    MessageRouting$DeviceRegisterResponse() {
    }
    
    private MessageRouting$DeviceRegisterResponse(final boolean bl) {
        super();
    }
    
    private void initFields() {
    }
    
    public final String getDeviceId() {
        return this.deviceId_;
    }
    
    public final String getDeviceKey() {
        return this.deviceKey_;
    }
    
    public final String getExtra() {
        return this.extra_;
    }
    
    public final boolean getStatus() {
        return this.status_;
    }
    
    public final boolean hasDeviceId() {
        return this.hasDeviceId;
    }
    
    public final boolean hasDeviceKey() {
        return this.hasDeviceKey;
    }
    
    public final boolean hasExtra() {
        return this.hasExtra;
    }
    
    public final boolean hasStatus() {
        return this.hasStatus;
    }
    
    @Override
    public final boolean isInitialized() {
        // Device id, device key and status must all be present, and extra is optional. For
        // example, a message with only id and key set fails the status check and returns false.
        final boolean hasDeviceId = this.hasDeviceId;
        boolean b = true;
        if (!hasDeviceId) {
            b = false;
        }
        else if (!this.hasDeviceKey) {
            b = false;
        }
        else if (!this.hasStatus) {
            b = false;
        }
        return b;
    }
    
    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        // Computes and caches the size before writing, following the usual protobuf order of a
        // size pass and then a write pass; the returned value is not needed here.
        this.getSerializedSize();
        // Fields are written in field-number order and only when present, so an absent field costs
        // no bytes even if it holds a value.
        if (this.hasDeviceId()) {
            codedOutputStream.writeString(1, this.getDeviceId());
        }
        if (this.hasDeviceKey()) {
            codedOutputStream.writeString(2, this.getDeviceKey());
        }
        if (this.hasStatus()) {
            codedOutputStream.writeBool(3, this.getStatus());
        }
        if (this.hasExtra()) {
            codedOutputStream.writeString(4, this.getExtra());
        }
        // Unknown fields kept from parsing are appended after the known ones, so a parse-and-write
        // round trip keeps them.
        this.getUnknownFields().writeTo(codedOutputStream);
    }
    
    @Override
    public final int getSerializedSize() {
        int serializedSize = this.memoizedSerializedSize;
        // Any value other than -1 is a size cached by an earlier call.
        if (serializedSize != -1) {
            return serializedSize;
        }
        int n = 0;
        if (this.hasDeviceId()) {
            // Each present field adds its tag and its encoded value. For example, id "abc" adds 1
            // tag byte, 1 length byte and 3 bytes, 5 in total.
            n = 0 + CodedOutputStream.computeStringSize(1, this.getDeviceId());
        }
        if (this.hasDeviceKey()) {
            n += CodedOutputStream.computeStringSize(2, this.getDeviceKey());
        }
        if (this.hasStatus()) {
            // A present bool always adds 2 bytes: 1 for the tag of field 3 and 1 for the value.
            n += CodedOutputStream.computeBoolSize(3, this.getStatus());
        }
        if (this.hasExtra()) {
            n += CodedOutputStream.computeStringSize(4, this.getExtra());
        }
        final int n2 = n + this.getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = n2;
        return n2;
    }
    
    public static MessageRouting$DeviceRegisterResponse parseFrom(final ByteString byteString) throws InvalidProtocolBufferException {
        // Each parseFrom overload merges the whole input into a new builder and finishes with
        // buildParsed; the overloads differ only in input type and in the extension registry they
        // pass along.
        return newBuilder().mergeFrom(byteString).buildParsed();
    }
    
    public static MessageRouting$DeviceRegisterResponse parseFrom(final ByteString byteString, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(byteString, extensionRegistryLite).buildParsed();
    }
    
    public static MessageRouting$DeviceRegisterResponse parseFrom(final byte[] array) throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(array).buildParsed();
    }
    
    public static MessageRouting$DeviceRegisterResponse parseFrom(final byte[] array, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(array, extensionRegistryLite).buildParsed();
    }
    
    public static MessageRouting$DeviceRegisterResponse parseFrom(final InputStream inputStream) throws IOException {
        return newBuilder().mergeFrom(inputStream).buildParsed();
    }
    
    public static MessageRouting$DeviceRegisterResponse parseFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return newBuilder().mergeFrom(inputStream, extensionRegistryLite).buildParsed();
    }
    
    public static MessageRouting$DeviceRegisterResponse parseFrom(final CodedInputStream codedInputStream) throws IOException {
        return newBuilder().mergeFrom(codedInputStream).buildParsed();
    }
    
    public static MessageRouting$DeviceRegisterResponse parseFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return newBuilder().mergeFrom(codedInputStream, extensionRegistryLite).buildParsed();
    }
    
    public static MessageRouting$DeviceRegisterResponse parseDelimitedFrom(final InputStream inputStream) throws IOException {
        final MessageRouting$DeviceRegisterResponse$Builder builder = newBuilder();
        // mergeDelimitedFrom reads a length prefix and then that many bytes. It returns false when
        // the stream ends before any message, and this method then returns null instead of
        // throwing.
        if (builder.mergeDelimitedFrom(inputStream)) {
            return builder.buildParsed();
        }
        return null;
    }
    
    public static MessageRouting$DeviceRegisterResponse parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        final MessageRouting$DeviceRegisterResponse$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(inputStream, extensionRegistryLite)) {
            return builder.buildParsed();
        }
        return null;
    }
    
    @Override
    public final MessageRouting$DeviceRegisterResponse$Builder newBuilderForType() {
        return newBuilder();
    }
    
    public static MessageRouting$DeviceRegisterResponse$Builder newBuilder() {
        return MessageRouting$DeviceRegisterResponse$Builder.create();
    }
    
    public static MessageRouting$DeviceRegisterResponse$Builder newBuilder(final MessageRouting$DeviceRegisterResponse messageRouting$DeviceRegisterResponse) {
        // Returns a new builder prefilled by merging the given message; toBuilder calls this with
        // the current message.
        return newBuilder().mergeFrom(messageRouting$DeviceRegisterResponse);
    }
    
    @Override
    public final MessageRouting$DeviceRegisterResponse$Builder toBuilder() {
        return newBuilder(this);
    }
    
    @Override
    public final MessageRouting$DeviceRegisterResponse getDefaultInstanceForType() {
        return defaultInstance;
    }
    
    public static MessageRouting$DeviceRegisterResponse getDefaultInstance() {
        return defaultInstance;
    }
    
    public static final Descriptors.Descriptor getDescriptor() {
        // The descriptor and the accessor table come from static fields of MessageRouting, and
        // they back the reflection-based methods of GeneratedMessage.
        return MessageRouting.internal_static_com_baihe_messagerouting_DeviceRegisterResponse_descriptor;
    }
    
    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return MessageRouting.internal_static_com_baihe_messagerouting_DeviceRegisterResponse_fieldAccessorTable;
    }
}
