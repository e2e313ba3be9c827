/*
 * Holds an outgoing user record with a required string user id as field 1 and an optional string
 * extra as field 2. Each field is a value plus a has-flag written directly by the builder in the
 * same package. Every static parse method creates a builder, merges the input and finishes with
 * buildParsed, so input lacking a user id is rejected. The encoded size is computed once and
 * cached, and writeTo emits present fields in field-number order followed by unknown fields.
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

public final class MessageRouting$UserOut extends GeneratedMessage {
   public static final int USER_ID_FIELD_NUMBER = 1;
   public static final int EXTRA_FIELD_NUMBER = 2;
   /**
    * Shared empty message that the builder's mergeFrom detects by identity.
    */
   private static final MessageRouting$UserOut defaultInstance = new MessageRouting$UserOut(true);
   /**
    * Package-private so the builder can set each value together with its flag.
    */
   String userId_ = "";
   boolean hasUserId = false;
   String extra_ = "";
   boolean hasExtra = false;
   /**
    * -1 means the size has not been computed; the cached value holds only because a built message
    * is not modified.
    */
   private int memoizedSerializedSize = -1;

   static {
      // Runs after defaultInstance is created, since static initializers run in textual order.
      MessageRouting.internalForceInit();
   }

   MessageRouting$UserOut() {
   }

   /**
    * Used only to create defaultInstance.
    */
   private MessageRouting$UserOut(boolean noInit) {
   }

   public static MessageRouting$UserOut getDefaultInstance() {
      return defaultInstance;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return MessageRouting.internal_static_com_baihe_messagerouting_UserOut_descriptor;
   }

   private void initFields() {
   }

   public static MessageRouting$UserOut$Builder newBuilder() {
      return MessageRouting$UserOut$Builder.create();
   }

   public static MessageRouting$UserOut$Builder newBuilder(MessageRouting$UserOut prototype) {
      return newBuilder().mergeFrom(prototype);
   }

   /**
    * Gives null instead of throwing when mergeDelimitedFrom reports that no message was read, such
    * as at end of stream.
    */
   public static MessageRouting$UserOut parseDelimitedFrom(InputStream input) throws IOException {
      MessageRouting$UserOut$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(input)?builder.buildParsed():null;
   }

   public static MessageRouting$UserOut parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      MessageRouting$UserOut$Builder builder = newBuilder();
      return builder.mergeDelimitedFrom(input, extensionRegistry)?builder.buildParsed():null;
   }

   public static MessageRouting$UserOut parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return ((MessageRouting$UserOut$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static MessageRouting$UserOut parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((MessageRouting$UserOut$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public static MessageRouting$UserOut parseFrom(CodedInputStream input) throws IOException {
      return ((MessageRouting$UserOut$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static MessageRouting$UserOut parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      // Needs no cast because the builder's own overload returns the builder type; the others use
      // inherited methods with a wider return type.
      return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
   }

   public static MessageRouting$UserOut parseFrom(InputStream input) throws IOException {
      return ((MessageRouting$UserOut$Builder)newBuilder().mergeFrom(input)).buildParsed();
   }

   public static MessageRouting$UserOut parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((MessageRouting$UserOut$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
   }

   public static MessageRouting$UserOut parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return ((MessageRouting$UserOut$Builder)newBuilder().mergeFrom(data)).buildParsed();
   }

   public static MessageRouting$UserOut parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((MessageRouting$UserOut$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
   }

   public final MessageRouting$UserOut getDefaultInstanceForType() {
      return defaultInstance;
   }

   public final String getExtra() {
      return this.extra_;
   }

   /**
    * Example: user id "u1", extra unset, no unknown fields: computeStringSize gives 1 tag byte + 1
    * length byte + 2 bytes = 4, which is cached and returned.
    */
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if(size != -1) {
         return size;
      } else {
         size = 0;
         if(this.hasUserId()) {
            size += CodedOutputStream.computeStringSize(1, this.getUserId());
         }

         if(this.hasExtra()) {
            size += CodedOutputStream.computeStringSize(2, this.getExtra());
         }

         // Unknown fields read during parsing are counted and later written back unchanged.
         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public final String getUserId() {
      return this.userId_;
   }

   public final boolean hasExtra() {
      return this.hasExtra;
   }

   public final boolean hasUserId() {
      return this.hasUserId;
   }

   protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return MessageRouting.internal_static_com_baihe_messagerouting_UserOut_fieldAccessorTable;
   }

   /**
    * Only the user id is required; extra may be absent in a complete message.
    */
   public final boolean isInitialized() {
      return this.hasUserId;
   }

   public final MessageRouting$UserOut$Builder newBuilderForType() {
      return newBuilder();
   }

   public final MessageRouting$UserOut$Builder toBuilder() {
      // Copies into a new builder via mergeFrom, so edits there leave this message as it is.
      return newBuilder(this);
   }

   public final void writeTo(CodedOutputStream output) throws IOException {
      // Fills the size cache before writing; the returned value is not used here.
      this.getSerializedSize();
      if(this.hasUserId()) {
         // Writes in the same order and under the same conditions that getSerializedSize sums,
         // keeping the byte count consistent.
         output.writeString(1, this.getUserId());
      }

      if(this.hasExtra()) {
         output.writeString(2, this.getExtra());
      }

      this.getUnknownFields().writeTo(output);
   }
}
