/*
 * Holds a required msg_id string and an optional extra string, each paired with a has-flag that
 * decides whether the field is serialized. Instances are filled through NormalMessageAck$Builder,
 * which writes the package-private fields directly. Every static parse method creates a builder,
 * merges the input, then calls buildParsed, so a missing msg_id raises
 * InvalidProtocolBufferException. The descriptor and field accessor table come from
 * MessageRouting's static fields. The static initializer creates the default instance with nothing
 * set and forces MessageRouting to initialize.
 */
package com.norrarel;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

public final class MessageRouting$NormalMessageAck extends
    GeneratedMessage {
  // Use MessageRouting$NormalMessageAck.newBuilder() to construct.
  MessageRouting$NormalMessageAck() {
  }
  /**
   * Used only to create the shared default instance.
   */
  private MessageRouting$NormalMessageAck(boolean noInit) {}
  
  private static final MessageRouting$NormalMessageAck defaultInstance;
  public static MessageRouting$NormalMessageAck getDefaultInstance() {
    return defaultInstance;
  }
  
  public MessageRouting$NormalMessageAck getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor
      getDescriptor() {
    return MessageRouting.internal_static_com_baihe_messagerouting_NormalMessageAck_descriptor;
  }
  
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return MessageRouting.internal_static_com_baihe_messagerouting_NormalMessageAck_fieldAccessorTable;
  }
  
  // required string msg_id = 1;
  public static final int MSG_ID_FIELD_NUMBER = 1;
  boolean hasMsgId;
  /**
   * The empty-string default keeps getMsgId non-null when the field is not set.
   */
  java.lang.String msgId_ = "";
  public boolean hasMsgId() { return hasMsgId; }
  public java.lang.String getMsgId() { return msgId_; }
  
  // optional string extra = 2;
  public static final int EXTRA_FIELD_NUMBER = 2;
  boolean hasExtra;
  java.lang.String extra_ = "";
  public boolean hasExtra() { return hasExtra; }
  public java.lang.String getExtra() { return extra_; }
  
  private void initFields() {
  }
  public final boolean isInitialized() {
    // Only msg_id is checked, since extra is optional.
    if (!hasMsgId) return false;
    return true;
  }
  
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Computes and caches the size before any field is written.
    getSerializedSize();
    if (hasMsgId()) {
      output.writeString(1, getMsgId());
    }
    if (hasExtra()) {
      output.writeString(2, getExtra());
    }
    getUnknownFields().writeTo(output);
  }
  
  /**
   * -1 means the size has not been computed yet. The cache is never reset, so a message's fields
   * must not change after its size has been read.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
  
    size = 0;
    if (hasMsgId()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getMsgId());
    }
    if (hasExtra()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getExtra());
    }
    // Unknown fields kept from parsing are counted, and writeTo also writes them back out.
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }
  
  public static MessageRouting$NormalMessageAck parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static MessageRouting$NormalMessageAck parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static MessageRouting$NormalMessageAck parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static MessageRouting$NormalMessageAck parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static MessageRouting$NormalMessageAck parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static MessageRouting$NormalMessageAck parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  public static MessageRouting$NormalMessageAck parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    MessageRouting$NormalMessageAck$Builder builder = newBuilder();
    // mergeDelimitedFrom returns false when the stream is already at its end, so this returns null
    // instead of an empty message.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static MessageRouting$NormalMessageAck parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    MessageRouting$NormalMessageAck$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static MessageRouting$NormalMessageAck parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static MessageRouting$NormalMessageAck parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  
  public static MessageRouting$NormalMessageAck$Builder newBuilder() { return MessageRouting$NormalMessageAck$Builder.create(); }
  public MessageRouting$NormalMessageAck$Builder newBuilderForType() { return newBuilder(); }
  public static MessageRouting$NormalMessageAck$Builder newBuilder(MessageRouting$NormalMessageAck prototype) {
    // Starts a new builder with the prototype's set fields copied in, leaving the prototype itself
    // untouched.
    return newBuilder().mergeFrom(prototype);
  }
  public MessageRouting$NormalMessageAck$Builder toBuilder() { return newBuilder(this); }
  
  static {
    // Built with the noInit constructor, so it has no field set; the builders compare against it
    // by identity.
    defaultInstance = new MessageRouting$NormalMessageAck(true);
    // Makes sure MessageRouting's descriptors exist before getDescriptor or the accessor table is
    // used.
    MessageRouting.internalForceInit();
  }
}
