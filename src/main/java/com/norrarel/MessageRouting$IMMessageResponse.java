/*
 * Holds a protocol buffer message with a string field 1, a boolean field 2 and a string field 3.
 * Each field has its own presence flag, so an unset field can be told apart from one set to its
 * default value. Every parseFrom and parseDelimitedFrom overload feeds its input into the
 * companion builder from newBuilder, then calls buildParsed, which rejects input that lacks field
 * 1 or 2. Serialization writes only the fields that are present, in field-number order, followed
 * by any unknown fields kept from parsing, and the byte count is computed once and cached.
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

public final class MessageRouting$IMMessageResponse extends GeneratedMessage
{
    /**
     * Wire field numbers; getSerializedSize and writeTo use the same numbers when they compute
     * sizes and write tags.
     */
    public static final int EXTRA_FIELD_NUMBER = 3;
    public static final int MID_FIELD_NUMBER = 1;
    public static final int STATUS_FIELD_NUMBER = 2;
    /**
     * Shared instance returned by getDefaultInstance and getDefaultInstanceForType; it is built
     * with the private constructor and all its presence flags are false, so it reports itself as
     * not initialized.
     */
    private static final MessageRouting$IMMessageResponse defaultInstance = new MessageRouting$IMMessageResponse(true);
    /**
     * Presence flags, set by code in the same package; the getters return the stored value whether
     * or not its flag is set.
     */
    boolean hasExtra;
    boolean hasMid;
    boolean hasStatus;
    String mid_;
    boolean status_;
    String extra_;
    /**
     * -1 means the size is not yet computed; getSerializedSize fills it in once and never clears
     * it, so the fields must not change after the size has been read.
     */
    private int memoizedSerializedSize;

    static
    {
        // Makes MessageRouting's static setup run first, since getDescriptor and
        // internalGetFieldAccessorTable read static fields of that class.
        MessageRouting.internalForceInit();
    }

    /**
     * Package-private so a builder in the same package can create a fresh, empty message to fill.
     */
    MessageRouting$IMMessageResponse()
    {
        this.mid_         = "";
        this.status_      = false;
        this.extra_       = "";
        this.memoizedSerializedSize = -1;
    }

    /**
     * The flag argument is not read; this constructor builds the shared default instance.
     */
    private MessageRouting$IMMessageResponse(boolean noInit)
    {
        this.mid_         = "";
        this.status_      = false;
        this.extra_       = "";
        this.memoizedSerializedSize = -1;
    }

    public static MessageRouting$IMMessageResponse getDefaultInstance()
    {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
        return MessageRouting.internal_static_com_baihe_messagerouting_IMMessageResponse_descriptor;
    }

    private void initFields()
    {}

    public static MessageRouting$IMMessageResponse$Builder newBuilder()
    {
        return MessageRouting$IMMessageResponse$Builder.create();
    }

    public static MessageRouting$IMMessageResponse$Builder newBuilder(MessageRouting$IMMessageResponse response)
    {
        return newBuilder().mergeFrom(response);
    }

    /**
     * Returns null instead of a message when mergeDelimitedFrom reports that the stream ended
     * before another message began; a message missing field 1 or 2 throws instead.
     */
    public static MessageRouting$IMMessageResponse parseDelimitedFrom(InputStream stream)
            throws IOException
    {
        MessageRouting$IMMessageResponse$Builder builder = newBuilder();
        return builder.mergeDelimitedFrom(stream) ? builder.buildParsed() : null;
    }

    public static MessageRouting$IMMessageResponse parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
            throws IOException
    {
        MessageRouting$IMMessageResponse$Builder builder = newBuilder();
        return builder.mergeDelimitedFrom(stream, registry) ? builder.buildParsed() : null;
    }

    /**
     * Each parseFrom overload merges the whole input into a new builder and then calls
     * buildParsed, so incomplete input fails as InvalidProtocolBufferException rather than
     * yielding an uninitialized message.
     */
    public static MessageRouting$IMMessageResponse parseFrom(ByteString data)
            throws InvalidProtocolBufferException
    {
        return ((MessageRouting$IMMessageResponse$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static MessageRouting$IMMessageResponse parseFrom(ByteString data, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException
    {
        return ((MessageRouting$IMMessageResponse$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
    }

    public static MessageRouting$IMMessageResponse parseFrom(CodedInputStream stream)
            throws IOException
    {
        return ((MessageRouting$IMMessageResponse$Builder)newBuilder().mergeFrom(stream)).buildParsed();
    }

    public static MessageRouting$IMMessageResponse parseFrom(CodedInputStream stream, ExtensionRegistryLite registry)
            throws IOException
    {
        return newBuilder().mergeFrom(stream, registry).buildParsed();
    }

    public static MessageRouting$IMMessageResponse parseFrom(InputStream stream)
            throws IOException
    {
        return ((MessageRouting$IMMessageResponse$Builder)newBuilder().mergeFrom(stream)).buildParsed();
    }

    public static MessageRouting$IMMessageResponse parseFrom(InputStream stream, ExtensionRegistryLite registry)
            throws IOException
    {
        return ((MessageRouting$IMMessageResponse$Builder)newBuilder().mergeFrom(stream, registry)).buildParsed();
    }

    public static MessageRouting$IMMessageResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException
    {
        return ((MessageRouting$IMMessageResponse$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static MessageRouting$IMMessageResponse parseFrom(byte[] data, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException
    {
        return ((MessageRouting$IMMessageResponse$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
    }

    @Override
    public final MessageRouting$IMMessageResponse getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public final String getExtra()
    {
        return this.extra_;
    }

    public final String getMid()
    {
        return this.mid_;
    }

    @Override
    public final int getSerializedSize()
    {
        // Example: mid "abc" with status set gives 1 tag byte + 1 length byte + 3 bytes = 5 for
        // field 1, plus 1 tag byte + 1 value byte = 2 for field 2, so 7 in total with no extra and
        // no unknown fields.
        int size = this.memoizedSerializedSize;
        if (size != -1)
            return size;
        size = 0;
        if (hasMid())
            size += CodedOutputStream.computeStringSize(1, getMid());
        if (hasStatus())
            size += CodedOutputStream.computeBoolSize(2, getStatus());
        if (hasExtra())
            size += CodedOutputStream.computeStringSize(3, getExtra());
        // Unknown fields kept from parsing are counted so that the size matches what writeTo
        // emits.
        size += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    public final boolean getStatus()
    {
        return this.status_;
    }

    public final boolean hasExtra()
    {
        return this.hasExtra;
    }

    public final boolean hasMid()
    {
        return this.hasMid;
    }

    public final boolean hasStatus()
    {
        return this.hasStatus;
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
        return MessageRouting.internal_static_com_baihe_messagerouting_IMMessageResponse_fieldAccessorTable;
    }

    /**
     * Field 3 is not checked, so a message without extra still counts as complete.
     */
    @Override
    public final boolean isInitialized()
    {
        // mid and status are required fields
        return this.hasMid && this.hasStatus;
    }

    @Override
    public final MessageRouting$IMMessageResponse$Builder newBuilderForType()
    {
        return newBuilder();
    }

    /**
     * Returns a new builder preloaded with this message's set fields and unknown fields; this
     * message itself is left as it is.
     */
    @Override
    public final MessageRouting$IMMessageResponse$Builder toBuilder()
    {
        return newBuilder(this);
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException
    {
        // Computes and caches the size before writing; the returned value is not used here.
        getSerializedSize();
        // Fields go out in ascending field-number order, any field whose presence flag is false is
        // skipped, and unknown fields are appended last.
        if (hasMid())
            output.writeString(1, getMid());
        if (hasStatus())
            output.writeBool(2, getStatus());
        if (hasExtra())
            output.writeString(3, getExtra());
        getUnknownFields().writeTo(output);
    }
}
