/*
 * Holds one IMMessage value: nine fields, each a value plus a has-flag that the builder in the
 * same package writes directly. isInitialized() requires the four string fields 1 to 4, and the
 * other five are optional. writeTo() and getSerializedSize() walk the set fields in field-number
 * order and then the unknown fields, caching the size after its first computation. Every static
 * parseFrom and parseDelimitedFrom overload creates a fresh builder, merges the input and calls
 * buildParsed(), so a missing required field surfaces as a parse error. A shared default instance
 * made in the static initializer is what the builder's mergeFrom checks by identity.
 */
package com.norrarel;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage;

/**
 * Protobuf type {@code IMMessage}
 */
public final class MessageRouting$IMMessage extends
        GeneratedMessage {
  // Use MessageRouting$IMMessage.newBuilder() to construct.
  MessageRouting$IMMessage() {
    initFields();
  }
  /**
   * Used only for the default instance. It skips initFields(), but the field initializers below
   * still run, as with any Java constructor.
   */
  private MessageRouting$IMMessage(boolean noInit) {}

  /**
   * Assigned once in the static block, and builders compare against it by identity.
   */
  private static final MessageRouting$IMMessage defaultInstance;
  public static MessageRouting$IMMessage getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public MessageRouting$IMMessage getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor
  getDescriptor() {
    return MessageRouting.internal_static_com_baihe_messagerouting_IMMessage_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessageRouting.internal_static_com_baihe_messagerouting_IMMessage_fieldAccessorTable;
  }

  // required string mid = 1;
  public static final int MID_FIELD_NUMBER = 1;
  /**
   * Package-private so the builder can set flag and value directly. The flag, not the value,
   * decides whether the field counts as present, so a set value equal to the default is still
   * written.
   */
  boolean hasMid;
  java.lang.String mid_ = "";
  public boolean hasMid() {
    return hasMid;
  }
  public java.lang.String getMid() {
    return mid_;
  }

  // required string sender = 2;
  public static final int SENDER_FIELD_NUMBER = 2;
  boolean hasSender;
  java.lang.String sender_ = "";
  public boolean hasSender() {
    return hasSender;
  }
  public java.lang.String getSender() {
    return sender_;
  }

  // required string receiver = 3;
  public static final int RECEIVER_FIELD_NUMBER = 3;
  boolean hasReceiver;
  java.lang.String receiver_ = "";
  public boolean hasReceiver() {
    return hasReceiver;
  }
  public java.lang.String getReceiver() {
    return receiver_;
  }

  // required string msg_body = 4;
  public static final int MSG_BODY_FIELD_NUMBER = 4;
  boolean hasMsgBody;
  java.lang.String msgBody_ = "";
  public boolean hasMsgBody() {
    return hasMsgBody;
  }
  public java.lang.String getMsgBody() {
    return msgBody_;
  }

  // optional int32 block_status = 5;
  public static final int BLOCK_STATUS_FIELD_NUMBER = 5;
  boolean hasBlockStatus;
  int blockStatus_ = 0;
  public boolean hasBlockStatus() {
    return hasBlockStatus;
  }
  public int getBlockStatus() {
    return blockStatus_;
  }

  // optional int64 date = 6;
  public static final int DATE_FIELD_NUMBER = 6;
  boolean hasDate;
  long date_ = 0L;
  public boolean hasDate() {
    return hasDate;
  }
  public long getDate() {
    return date_;
  }

  // optional int32 imType = 7;
  public static final int IMTYPE_FIELD_NUMBER = 7;
  boolean hasImType;
  int imType_ = 0;
  public boolean hasImType() {
    return hasImType;
  }
  public int getImType() {
    return imType_;
  }

  // optional string extra = 8;
  public static final int EXTRA_FIELD_NUMBER = 8;
  boolean hasExtra;
  java.lang.String extra_ = "";
  public boolean hasExtra() {
    return hasExtra;
  }
  public java.lang.String getExtra() {
    return extra_;
  }

  // optional string app_id = 9;
  public static final int APP_ID_FIELD_NUMBER = 9;
  boolean hasAppId;
  java.lang.String appId_ = "";
  public boolean hasAppId() {
    return hasAppId;
  }
  public java.lang.String getAppId() {
    return appId_;
  }

  private void initFields() {
  }
  /**
   * Only the four required fields are checked, so optional fields 5 to 9 never block a build.
   */
  public final boolean isInitialized() {
    return hasMid && hasSender && hasReceiver && hasMsgBody;
  }

  public void writeTo(com.google.protobuf.CodedOutputStream output)
          throws java.io.IOException {
    // Called for its side effect of filling memoizedSerializedSize before any bytes are written.
    getSerializedSize();
    // Fields go out in ascending field number, and only those whose flag is set, so an unset field
    // costs no bytes.
    if (hasMid()) {
      output.writeString(1, getMid());
    }
    if (hasSender()) {
      output.writeString(2, getSender());
    }
    if (hasReceiver()) {
      output.writeString(3, getReceiver());
    }
    if (hasMsgBody()) {
      output.writeString(4, getMsgBody());
    }
    if (hasBlockStatus()) {
      output.writeInt32(5, getBlockStatus());
    }
    if (hasDate()) {
      output.writeInt64(6, getDate());
    }
    if (hasImType()) {
      output.writeInt32(7, getImType());
    }
    if (hasExtra()) {
      output.writeString(8, getExtra());
    }
    if (hasAppId()) {
      output.writeString(9, getAppId());
    }
    // Unknown fields kept from parsing are written last, so they survive a parse and re-serialize
    // round trip.
    getUnknownFields().writeTo(output);
  }

  /**
   * -1 marks the size as not yet computed, and getSerializedSize() returns any other value
   * unchanged.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each term is tag bytes plus payload. For example, mid "abc" costs 1 tag byte, 1 length byte
    // and 3 data bytes, 5 in total.
    if (hasMid()) {
      size += com.google.protobuf.CodedOutputStream
              .computeStringSize(1, getMid());
    }
    if (hasSender()) {
      size += com.google.protobuf.CodedOutputStream
              .computeStringSize(2, getSender());
    }
    if (hasReceiver()) {
      size += com.google.protobuf.CodedOutputStream
              .computeStringSize(3, getReceiver());
    }
    if (hasMsgBody()) {
      size += com.google.protobuf.CodedOutputStream
              .computeStringSize(4, getMsgBody());
    }
    // int32 values are varints, and a negative one such as -1 is sign-extended to 64 bits and
    // takes 10 bytes. So computeInt32Size(5, -1) is 1 + 10 = 11.
    if (hasBlockStatus()) {
      size += com.google.protobuf.CodedOutputStream
              .computeInt32Size(5, getBlockStatus());
    }
    if (hasDate()) {
      size += com.google.protobuf.CodedOutputStream
              .computeInt64Size(6, getDate());
    }
    if (hasImType()) {
      size += com.google.protobuf.CodedOutputStream
              .computeInt32Size(7, getImType());
    }
    if (hasExtra()) {
      size += com.google.protobuf.CodedOutputStream
              .computeStringSize(8, getExtra());
    }
    if (hasAppId()) {
      size += com.google.protobuf.CodedOutputStream
              .computeStringSize(9, getAppId());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  public static MessageRouting$IMMessage parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    // mergeFrom(ByteString) is inherited and declared to return the base builder type, hence the
    // cast back before buildParsed().
    return ((MessageRouting$IMMessage$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static MessageRouting$IMMessage parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return ((MessageRouting$IMMessage$Builder) newBuilder().mergeFrom(data, extensionRegistry))
            .buildParsed();
  }
  public static MessageRouting$IMMessage parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return ((MessageRouting$IMMessage$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static MessageRouting$IMMessage parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return ((MessageRouting$IMMessage$Builder) newBuilder().mergeFrom(data, extensionRegistry))
            .buildParsed();
  }
  public static MessageRouting$IMMessage parseFrom(java.io.InputStream input)
          throws java.io.IOException {
    return ((MessageRouting$IMMessage$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static MessageRouting$IMMessage parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return ((MessageRouting$IMMessage$Builder) newBuilder().mergeFrom(input, extensionRegistry))
            .buildParsed();
  }
  /**
   * Reads a varint length prefix and then that many bytes. Returns null when mergeDelimitedFrom
   * reports no message, which happens when the stream is already at its end.
   */
  public static MessageRouting$IMMessage parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
    MessageRouting$IMMessage$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static MessageRouting$IMMessage parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    MessageRouting$IMMessage$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static MessageRouting$IMMessage parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
    return ((MessageRouting$IMMessage$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static MessageRouting$IMMessage parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    // No cast is needed here because the builder overrides this overload with its own return type.
    return newBuilder().mergeFrom(input, extensionRegistry)
            .buildParsed();
  }

  /**
   * Each call yields an independent builder with its own new message.
   */
  public static MessageRouting$IMMessage$Builder newBuilder() { return MessageRouting$IMMessage$Builder.create(); }
  public MessageRouting$IMMessage$Builder newBuilderForType() { return newBuilder(); }
  public static MessageRouting$IMMessage$Builder newBuilder(MessageRouting$IMMessage prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  /**
   * Copies only set fields and unknown fields into a new builder, and this message itself is left
   * unchanged.
   */
  public MessageRouting$IMMessage$Builder toBuilder() { return newBuilder(this); }

  static {
    // Built with the no-init constructor, so every has-flag starts false and each getter returns
    // its field initializer's value.
    defaultInstance = new MessageRouting$IMMessage(true);
    MessageRouting.internalForceInit();
  }
}
