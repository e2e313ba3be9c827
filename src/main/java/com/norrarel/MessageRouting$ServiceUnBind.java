/*
 * A protobuf message holding three optional string fields, numbered 1 to 3, each paired with a
 * has-flag; isInitialized requires only field 1. Its builder sets the package-private fields
 * directly. writeTo emits the set fields in ascending number and then any unknown fields, and
 * getSerializedSize caches the byte count. All static parseFrom overloads run through a fresh
 * builder and buildParsed, so input without field 1 fails with InvalidProtocolBufferException. The
 * descriptor and the accessor table come from the outer MessageRouting class, which is forced to
 * initialize when this class loads.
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

public final class MessageRouting$ServiceUnBind extends GeneratedMessage {
    public static final int APPLICATION_ID_FIELD_NUMBER = 1;
    public static final int CLIENT_ID_FIELD_NUMBER = 2;
    public static final int EXTRA_FIELD_NUMBER = 3;
    /**
     * A shared empty instance created through the private constructor; none of its has-flags are
     * set.
     */
    private static final MessageRouting$ServiceUnBind defaultInstance = new MessageRouting$ServiceUnBind(true);
    String applicationId_ = "";
    String clientId_ = "";
    String extra_ = "";
    /**
     * -1 means the size has not been computed yet; getSerializedSize stores its result here.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Each flag records whether its field was set explicitly; writeTo and getSerializedSize emit a
     * field only when its flag is true, even if the value equals the default.
     */
    boolean hasApplicationId;
    boolean hasClientId;
    boolean hasExtra;

    static {
        // Loads MessageRouting first, so the descriptor and accessor table read by getDescriptor
        // and internalGetFieldAccessorTable exist.
        MessageRouting.internalForceInit();
    }

    MessageRouting$ServiceUnBind() {
    }

    private MessageRouting$ServiceUnBind(boolean noInit) {
    }

    private void initFields() {
    }

    public static MessageRouting$ServiceUnBind getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final MessageRouting$ServiceUnBind getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return MessageRouting.internal_static_com_baihe_messagerouting_ServiceUnBind_descriptor;
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return MessageRouting.internal_static_com_baihe_messagerouting_ServiceUnBind_fieldAccessorTable;
    }

    public final boolean hasApplicationId() {
        return this.hasApplicationId;
    }

    public final String getApplicationId() {
        return this.applicationId_;
    }

    public final boolean hasClientId() {
        return this.hasClientId;
    }

    public final String getClientId() {
        return this.clientId_;
    }

    public final boolean hasExtra() {
        return this.hasExtra;
    }

    public final String getExtra() {
        return this.extra_;
    }

    @Override
    public final boolean isInitialized() {
        // Field 1 is the only required one; a message lacking it fails build and every parseFrom.
        return this.hasApplicationId;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before any bytes are written; the returned value itself is
        // not used here.
        getSerializedSize();
        if (hasApplicationId()) {
            output.writeString(1, getApplicationId());
        }
        if (hasClientId()) {
            output.writeString(2, getClientId());
        }
        if (hasExtra()) {
            output.writeString(3, getExtra());
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // Once cached, the size is returned unchanged, so it reflects the fields as they were on
        // the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (hasApplicationId()) {
            // computeStringSize counts the tag, the length prefix and the UTF-8 bytes:
            // applicationId "abc" gives 1 + 1 + 3 = 5.
            size2 = 0 + CodedOutputStream.computeStringSize(1, getApplicationId());
        }
        if (hasClientId()) {
            size2 += CodedOutputStream.computeStringSize(2, getClientId());
        }
        if (hasExtra()) {
            size2 += CodedOutputStream.computeStringSize(3, getExtra());
        }
        // Unknown fields kept from parsing are included, so the size matches what writeTo emits.
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    public static MessageRouting$ServiceUnBind parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((MessageRouting$ServiceUnBind$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static MessageRouting$ServiceUnBind parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((MessageRouting$ServiceUnBind$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static MessageRouting$ServiceUnBind parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((MessageRouting$ServiceUnBind$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static MessageRouting$ServiceUnBind parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((MessageRouting$ServiceUnBind$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static MessageRouting$ServiceUnBind parseFrom(InputStream input) throws IOException {
        return ((MessageRouting$ServiceUnBind$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static MessageRouting$ServiceUnBind parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((MessageRouting$ServiceUnBind$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static MessageRouting$ServiceUnBind parseFrom(CodedInputStream input) throws IOException {
        return ((MessageRouting$ServiceUnBind$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static MessageRouting$ServiceUnBind parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        // Goes straight to the builder's typed stream overload, which decodes the tags.
        return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static MessageRouting$ServiceUnBind parseDelimitedFrom(InputStream input) throws IOException {
        MessageRouting$ServiceUnBind$Builder builder = newBuilder();
        // mergeDelimitedFrom reads a varint length prefix and then that many bytes; it returns
        // false when the stream ends before a prefix, and this maps that case to null rather than
        // an exception.
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static MessageRouting$ServiceUnBind parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        MessageRouting$ServiceUnBind$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static MessageRouting$ServiceUnBind$Builder newBuilder() {
        return MessageRouting$ServiceUnBind$Builder.create();
    }

    @Override
    public final MessageRouting$ServiceUnBind$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies the prototype's set fields into a new builder; toBuilder relies on this, so edits to
     * the builder never touch the original.
     */
    public static MessageRouting$ServiceUnBind$Builder newBuilder(MessageRouting$ServiceUnBind prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public final MessageRouting$ServiceUnBind$Builder toBuilder() {
        return newBuilder(this);
    }
}
