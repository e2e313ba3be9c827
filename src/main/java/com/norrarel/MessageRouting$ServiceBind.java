/*
 * Holds a protobuf message with three string fields, numbered 1 to 3. Its builder writes the
 * package-private values and has-flags, and this class only reads them. Every static parse method
 * creates a fresh builder, merges the input into it and finishes with the builder's buildParsed.
 * isInitialized requires only the application id. getSerializedSize adds up and caches the encoded
 * size, and writeTo emits only fields whose has-flag is set, in field-number order, followed by
 * any unknown fields kept from parsing.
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

public final class MessageRouting$ServiceBind extends GeneratedMessage
{
  public static final int APPLICATION_ID_FIELD_NUMBER = 1;
  public static final int CLIENT_ID_FIELD_NUMBER = 2;
  public static final int EXTRA_FIELD_NUMBER = 3;
  /**
   * Shared instance made through the no-init constructor, so all three fields keep their
   * empty-string defaults and every has-flag stays false. getDefaultInstance and
   * getDefaultInstanceForType both return this one object.
   */
  private static final MessageRouting$ServiceBind defaultInstance = new MessageRouting$ServiceBind(true);
  /**
   * Presence flags decide what is serialized. A field explicitly set to the empty string is still
   * written, while an unset one is skipped, even though both read back as the empty string.
   */
  boolean hasApplicationId;
  boolean hasClientId;
  boolean hasExtra;
  String applicationId_ = "";
  String clientId_ = "";
  String extra_ = "";
  /**
   * Cache for getSerializedSize. -1 means not yet computed, and it works as a sentinel because a
   * real size is never negative.
   */
  private int memoizedSerializedSize = -1;

  /**
   * Calling a static method of the outer class forces that class's static initialization. This
   * ensures the descriptor and accessor-table fields read by getDescriptor and
   * internalGetFieldAccessorTable are set before first use.
   */
  static
  {
    MessageRouting.internalForceInit();
  }

  MessageRouting$ServiceBind()
  {
  }

  // Used only for the shared default instance
  private MessageRouting$ServiceBind(boolean noInit)
  {
  }

  public static MessageRouting$ServiceBind getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return MessageRouting.internal_static_com_baihe_messagerouting_ServiceBind_descriptor;
  }

  private void initFields()
  {
  }

  public static MessageRouting$ServiceBind$Builder newBuilder()
  {
    return MessageRouting$ServiceBind$Builder.create();
  }

  public static MessageRouting$ServiceBind$Builder newBuilder(MessageRouting$ServiceBind prototype)
  {
    return newBuilder().mergeFrom(prototype);
  }

  public static MessageRouting$ServiceBind parseDelimitedFrom(InputStream input)
    throws IOException
  {
    MessageRouting$ServiceBind$Builder builder = newBuilder();
    // A false result means the stream ended before any message began, so null signals a clean end
    // of input rather than an empty message.
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static MessageRouting$ServiceBind parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    MessageRouting$ServiceBind$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static MessageRouting$ServiceBind parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((MessageRouting$ServiceBind$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static MessageRouting$ServiceBind parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((MessageRouting$ServiceBind$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static MessageRouting$ServiceBind parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((MessageRouting$ServiceBind$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static MessageRouting$ServiceBind parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static MessageRouting$ServiceBind parseFrom(InputStream input)
    throws IOException
  {
    return ((MessageRouting$ServiceBind$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static MessageRouting$ServiceBind parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((MessageRouting$ServiceBind$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static MessageRouting$ServiceBind parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((MessageRouting$ServiceBind$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static MessageRouting$ServiceBind parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((MessageRouting$ServiceBind$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public final String getApplicationId()
  {
    return this.applicationId_;
  }

  public final String getClientId()
  {
    return this.clientId_;
  }

  public final MessageRouting$ServiceBind getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public final String getExtra()
  {
    return this.extra_;
  }

  public final int getSerializedSize()
  {
    int cached = this.memoizedSerializedSize;
    if (cached != -1)
      return cached;
    // Example: applicationId "abc" set, the other fields unset, no unknown fields. Field 1 costs
    // one tag byte, one length byte and three data bytes, so 5 is cached and returned.
    int size = 0;
    if (hasApplicationId())
      size = 0 + CodedOutputStream.computeStringSize(1, getApplicationId());
    if (hasClientId())
      size += CodedOutputStream.computeStringSize(2, getClientId());
    if (hasExtra())
      size += CodedOutputStream.computeStringSize(3, getExtra());
    // Unknown fields kept from parsing are counted so the size matches what writeTo emits.
    int total = size + getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = total;
    return total;
  }

  public final boolean hasApplicationId()
  {
    return this.hasApplicationId;
  }

  public final boolean hasClientId()
  {
    return this.hasClientId;
  }

  public final boolean hasExtra()
  {
    return this.hasExtra;
  }

  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return MessageRouting.internal_static_com_baihe_messagerouting_ServiceBind_fieldAccessorTable;
  }

  /**
   * Only the application id is required. Client id and extra may be absent and the message still
   * counts as complete.
   */
  public final boolean isInitialized()
  {
    return this.hasApplicationId;
  }

  public final MessageRouting$ServiceBind$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public final MessageRouting$ServiceBind$Builder toBuilder()
  {
    return newBuilder(this);
  }

  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // The result is discarded; the call only makes sure the size cache is filled before any bytes
    // are written.
    getSerializedSize();
    if (hasApplicationId())
      output.writeString(1, getApplicationId());
    if (hasClientId())
      output.writeString(2, getClientId());
    if (hasExtra())
      output.writeString(3, getExtra());
    // Unknown fields go last, after the known ones, so a parse-then-write round trip carries them
    // through rather than dropping them.
    getUnknownFields().writeTo(output);
  }
}
