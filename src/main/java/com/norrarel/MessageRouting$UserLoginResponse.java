/*
 * Holds a login response with a required boolean status as field 1 and an optional string extra as
 * field 2. Each field is a value paired with a has-flag that the builder in the same package
 * writes directly. The static parse methods all create a builder, merge the input into it and
 * finish with buildParsed, so input without status is rejected. Serialization computes the encoded
 * size once, caches it, and writeTo emits present fields by field number followed by unknown
 * fields.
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

public final class MessageRouting$UserLoginResponse extends GeneratedMessage {
   public static final int STATUS_FIELD_NUMBER = 1;
   public static final int EXTRA_FIELD_NUMBER = 2;
   /**
    * Shared empty message; the builder's mergeFrom compares against it by identity to skip work.
    */
   private static final MessageRouting$UserLoginResponse defaultInstance = new MessageRouting$UserLoginResponse(true);
   /**
    * Fields are package-private so the builder can set value and flag together without setters
    * here.
    */
   boolean status_ = false;
   boolean hasStatus = false;
   String extra_ = "";
   boolean hasExtra = false;
   /**
    * -1 marks the size as not yet computed; the cache stays valid only because the message is not
    * changed once built.
    */
   private int memoizedSerializedSize = -1;

   static {
      // Static initializers run in textual order, so this runs after defaultInstance above has
      // been created.
      MessageRouting.internalForceInit();
   }

   MessageRouting$UserLoginResponse() {
   }

   /**
    * Used only to create defaultInstance.
    */
   private MessageRouting$UserLoginResponse(boolean noInit) {
   }

   public static MessageRouting$UserLoginResponse getDefaultInstance() {
      return defaultInstance;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return MessageRouting.internal_static_com_baihe_messagerouting_UserLoginResponse_descriptor;
   }

   private void initFields() {
   }

   public static MessageRouting$UserLoginResponse$Builder newBuilder() {
      return MessageRouting$UserLoginResponse$Builder.create();
   }

   public static MessageRouting$UserLoginResponse$Builder newBuilder(MessageRouting$UserLoginResponse prototype) {
      return newBuilder().mergeFrom(prototype);
   }

   /**
    * Returns null rather than throwing when mergeDelimitedFrom reports that no message was read,
    * such as at end of stream.
    */
   public static MessageRouting$UserLoginResponse parseDelimitedFrom(InputStream input) throws IOException {
      MessageRouting$UserLoginResponse$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(input)?builder.buildParsed():null;
   }

   public static MessageRouting$UserLoginResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      MessageRouting$UserLoginResponse$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(input, extensionRegistry)?builder.buildParsed():null;
   }

   public static MessageRouting$UserLoginResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return ((MessageRouting$UserLoginResponse$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static MessageRouting$UserLoginResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((MessageRouting$UserLoginResponse$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public static MessageRouting$UserLoginResponse parseFrom(CodedInputStream input) throws IOException {
      return ((MessageRouting$UserLoginResponse$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static MessageRouting$UserLoginResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      // No cast is needed here because the builder's own overload returns the builder type; the
      // other overloads go through inherited methods with a wider return type.
      return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
   }

   public static MessageRouting$UserLoginResponse parseFrom(InputStream input) throws IOException {
      return ((MessageRouting$UserLoginResponse$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static MessageRouting$UserLoginResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((MessageRouting$UserLoginResponse$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
   }

   public static MessageRouting$UserLoginResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return ((MessageRouting$UserLoginResponse$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static MessageRouting$UserLoginResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((MessageRouting$UserLoginResponse$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public final MessageRouting$UserLoginResponse getDefaultInstanceForType() {
      return defaultInstance;
   }

   public final String getExtra() {
      return this.extra_;
   }

   /**
    * Example: status true, extra "ab", no unknown fields: computeBoolSize gives 1 tag byte + 1
    * value byte = 2, computeStringSize gives 1 tag + 1 length + 2 bytes = 4, cached total 6.
    */
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if(size != -1) {
         return size;
      } else {
         size = 0;
         if(this.hasStatus()) {
            size += CodedOutputStream.computeBoolSize(1, this.getStatus());
         }

         if(this.hasExtra()) {
            size += CodedOutputStream.computeStringSize(2, this.getExtra());
         }

         // Unknown fields kept from parsing count toward the size and are written back out.
         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSerializedSize = size;
         return size;
      }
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

   protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return MessageRouting.internal_static_com_baihe_messagerouting_UserLoginResponse_fieldAccessorTable;
   }

   /**
    * Only status is required; a message with extra unset still counts as complete.
    */
   public final boolean isInitialized() {
      return this.hasStatus;
   }

   public final MessageRouting$UserLoginResponse$Builder newBuilderForType() {
      return newBuilder();
   }

   public final MessageRouting$UserLoginResponse$Builder toBuilder() {
      // Copies into a fresh builder through mergeFrom, so changes there never reach this message.
      return newBuilder(this);
   }

   public final void writeTo(CodedOutputStream output) throws IOException {
      // Called only to fill memoizedSerializedSize before writing; its result is not used here.
      this.getSerializedSize();
      if(this.hasStatus()) {
         // Field 1, field 2 and unknown fields are written in the same order and under the same
         // conditions that getSerializedSize adds them up.
         output.writeBool(1, this.getStatus());
      }

      if(this.hasExtra()) {
         output.writeString(2, this.getExtra());
      }

      this.getUnknownFields().writeTo(output);
   }
}
