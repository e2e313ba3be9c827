/*
 * Carries a protobuf message with three required fields (app id, client id, boolean status) and
 * one optional string, using field numbers 1 to 4. Its builder writes the package-private values
 * and has-flags, and this class only reads them. The static parse methods create a fresh builder,
 * merge the input and finish with buildParsed, so input missing app id, client id or status fails
 * with InvalidProtocolBufferException. getSerializedSize and writeTo both walk the fields in
 * number order, skip unset ones and append unknown fields.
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

public final class MessageRouting$ServiceBindResponse extends GeneratedMessage
{
  public static final int APP_ID_FIELD_NUMBER = 1;
  public static final int CLIENT_ID_FIELD_NUMBER = 2;
  /**
   * Field numbers follow the wire layout, not declaration order: status is 3 and extra is 4.
   */
  public static final int EXTRA_FIELD_NUMBER = 4;
  public static final int STATUS_FIELD_NUMBER = 3;
  /**
   * Shared instance with every has-flag false, empty strings and status false. mergeFrom compares
   * against it by identity to skip no-op merges.
   */
  private static final MessageRouting$ServiceBindResponse defaultInstance = new MessageRouting$ServiceBindResponse(true);
  boolean hasAppId;
  boolean hasClientId;
  boolean hasExtra;
  /**
   * Presence flags decide what is serialized, independently of whether the value equals its
   * default.
   */
  boolean hasStatus;
  String appId_ = "";
  String clientId_ = "";
  /**
   * An unset status reads back as false, the same as an explicitly set false. Only hasStatus tells
   * the two apart.
   */
  boolean status_ = false;
  String extra_ = "";
  /**
   * Cache for getSerializedSize. -1 marks it as not yet computed, since a real size is never
   * negative.
   */
  private int memoizedSerializedSize = -1;

  /**
   * Forces the outer class's static initialization, so the descriptor and accessor table read
   * below exist before first use.
   */
  static
  {
    MessageRouting.internalForceInit();
  }

  MessageRouting$ServiceBindResponse()
  {
  }

  // Used only for the shared default instance
  private MessageRouting$ServiceBindResponse(boolean noInit)
  {
  }

  public static MessageRouting$ServiceBindResponse getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return MessageRouting.internal_static_com_baihe_messagerouting_ServiceBindResponse_descriptor;
  }

  private void initFields()
  {
  }

  public static MessageRouting$ServiceBindResponse$Builder newBuilder()
  {
    return MessageRouting$ServiceBindResponse$Builder.create();
  }

  public static MessageRouting$ServiceBindResponse$Builder newBuilder(MessageRouting$ServiceBindResponse prototype)
  {
    return newBuilder().mergeFrom(prototype);
  }

  public static MessageRouting$ServiceBindResponse parseDelimitedFrom(InputStream input)
    throws IOException
  {
    MessageRouting$ServiceBindResponse$Builder builder = newBuilder();
    // A false result means the stream ended before a message started, so null reports end of
    // input.
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static MessageRouting$ServiceBindResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    MessageRouting$ServiceBindResponse$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static MessageRouting$ServiceBindResponse parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((MessageRouting$ServiceBindResponse$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static MessageRouting$ServiceBindResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((MessageRouting$ServiceBindResponse$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static MessageRouting$ServiceBindResponse parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((MessageRouting$ServiceBindResponse$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static MessageRouting$ServiceBindResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    // The builder's own two-argument stream mergeFrom already returns the concrete builder type,
    // so buildParsed can be chained directly.
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static MessageRouting$ServiceBindResponse parseFrom(InputStream input)
    throws IOException
  {
    return ((MessageRouting$ServiceBindResponse$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static MessageRouting$ServiceBindResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((MessageRouting$ServiceBindResponse$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static MessageRouting$ServiceBindResponse parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((MessageRouting$ServiceBindResponse$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static MessageRouting$ServiceBindResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((MessageRouting$ServiceBindResponse$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public final String getAppId()
  {
    return this.appId_;
  }

  public final String getClientId()
  {
    return this.clientId_;
  }

  public final MessageRouting$ServiceBindResponse getDefaultInstanceForType()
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
    // Example: appId "a", clientId "bc", status true, no extra and no unknown fields. Field 1
    // costs 1+1+1 = 3, field 2 costs 1+1+2 = 4, and the bool takes one tag byte plus one value
    // byte = 2, giving 9.
    int size = 0;
    if (hasAppId())
      size = 0 + CodedOutputStream.computeStringSize(1, getAppId());
    if (hasClientId())
      size += CodedOutputStream.computeStringSize(2, getClientId());
    if (hasStatus())
      size += CodedOutputStream.computeBoolSize(3, getStatus());
    if (hasExtra())
      size += CodedOutputStream.computeStringSize(4, getExtra());
    // Unknown fields kept from parsing are included so the size agrees with what writeTo writes.
    int total = size + getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = total;
    return total;
  }

  public final boolean getStatus()
  {
    return this.status_;
  }

  public final boolean hasAppId()
  {
    return this.hasAppId;
  }

  public final boolean hasClientId()
  {
    return this.hasClientId;
  }

  public final boolean hasExtra()
  {
    return this.hasExtra;
  }

  public final boolean hasStatus()
  {
    return this.hasStatus;
  }

  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return MessageRouting.internal_static_com_baihe_messagerouting_ServiceBindResponse_fieldAccessorTable;
  }

  public final boolean isInitialized()
  {
    // Extra is the only optional field. A response lacking any of the other three fails build and
    // buildParsed.
    return (this.hasAppId) && (this.hasClientId) && (this.hasStatus);
  }

  public final MessageRouting$ServiceBindResponse$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public final MessageRouting$ServiceBindResponse$Builder toBuilder()
  {
    return newBuilder(this);
  }

  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // The return value is discarded; the call only fills the size cache before writing.
    getSerializedSize();
    if (hasAppId())
      output.writeString(1, getAppId());
    if (hasClientId())
      output.writeString(2, getClientId());
    if (hasStatus())
      output.writeBool(3, getStatus());
    if (hasExtra())
      output.writeString(4, getExtra());
    // Unknown fields are written after the known ones, so a parse-then-write round trip keeps
    // them.
    getUnknownFields().writeTo(output);
  }
}
