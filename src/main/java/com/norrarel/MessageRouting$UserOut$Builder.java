/*
 * Assembles UserOut messages by writing into one private message instance and then releasing that
 * instance a single time. Data comes in through the setters, through mergeFrom of another UserOut,
 * or by parsing the wire format tag by tag. build and buildPartial set the held reference to null,
 * so each builder yields one message. The user id is required: build throws an unchecked exception
 * and buildParsed an InvalidProtocolBufferException when it is unset.
 */
package com.norrarel;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class MessageRouting$UserOut$Builder extends GeneratedMessage.Builder<MessageRouting$UserOut$Builder> {
   /**
    * Message being filled; null after buildPartial, after which clear and buildPartial throw
    * IllegalStateException and other calls fail on the null reference.
    */
   private MessageRouting$UserOut result;

   private MessageRouting$UserOut$Builder() {
   }

   /**
    * Parse paths use this so a message without a user id becomes a checked
    * InvalidProtocolBufferException.
    */
   final MessageRouting$UserOut buildParsed() throws InvalidProtocolBufferException {
      if (this.isInitialized()) {
         return this.buildPartial();
      } else {
         throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
      }
   }

   /**
    * Only way to obtain a builder, since the constructor is private; starts from a message with no
    * field present.
    */
   static MessageRouting$UserOut$Builder create() {
      MessageRouting$UserOut$Builder builder = new MessageRouting$UserOut$Builder();
      builder.result = new MessageRouting$UserOut();
      return builder;
   }

   public final MessageRouting$UserOut build() {
      // Skips the check when result is null so buildPartial can report that build already ran.
      if(this.result != null && !this.isInitialized()) {
         throw newUninitializedMessageException(this.result);
      } else {
         return this.buildPartial();
      }
   }

   public final MessageRouting$UserOut buildPartial() {
      if(this.result == null) {
         throw new IllegalStateException("build() has already been called on this Builder.");
      } else {
         MessageRouting$UserOut returnMe = this.result;
         // Releasing the reference means later builder calls cannot alter the returned message.
         this.result = null;
         return returnMe;
      }
   }

   public final MessageRouting$UserOut$Builder clear() {
      if(this.result == null) {
         throw new IllegalStateException("Cannot call clear() after build().");
      } else {
         // Replacing the instance clears both fields, their flags and held unknown fields
         // together.
         this.result = new MessageRouting$UserOut();
         return this;
      }
   }

   public final MessageRouting$UserOut$Builder clearExtra() {
      this.result.hasExtra = false;
      // Restores the default instance's value so the getter matches an empty message.
      this.result.extra_ = MessageRouting$UserOut.getDefaultInstance().getExtra();
      return this;
   }

   public final MessageRouting$UserOut$Builder clearUserId() {
      this.result.hasUserId = false;
      this.result.userId_ = MessageRouting$UserOut.getDefaultInstance().getUserId();
      return this;
   }

   public final MessageRouting$UserOut$Builder clone() {
      // New builder receives only present fields and unknown fields via mergeFrom.
      return create().mergeFrom(this.result);
   }

   public final MessageRouting$UserOut getDefaultInstanceForType() {
      return MessageRouting$UserOut.getDefaultInstance();
   }

   public final Descriptors.Descriptor getDescriptorForType() {
      return MessageRouting$UserOut.getDescriptor();
   }

   public final String getExtra() {
      return this.result.getExtra();
   }

   public final String getUserId() {
      return this.result.getUserId();
   }

   public final boolean hasExtra() {
      return this.result.hasExtra();
   }

   public final boolean hasUserId() {
      return this.result.hasUserId();
   }

   protected final MessageRouting$UserOut internalGetResult() {
      return this.result;
   }

   public final boolean isInitialized() {
      return this.result.isInitialized();
   }

   /**
    * Tag 10 is field 1 length-delimited (user id) and 18 is field 2 length-delimited (extra), from
    * field number shifted left 3 bits OR wire type 2. A later copy of a field replaces the earlier
    * one.
    */
   public final MessageRouting$UserOut$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      // Starting from current unknown fields keeps them across repeated merges.
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());

      while(true) {
         int tag = input.readTag();
         switch(tag) {
         // readTag yields 0 at end of input, the normal exit.
         case 0:
            this.setUnknownFields(unknownFields.build());
            return this;
         case 10:
            this.setUserId(input.readString());
            break;
         case 18:
            this.setExtra(input.readString());
            break;
         default:
            // A false return means an end-group tag was read, which also ends this message.
            if(!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
               this.setUnknownFields(unknownFields.build());
               return this;
            }
         }
      }
   }

   public final MessageRouting$UserOut$Builder mergeFrom(Message other) {
      // Non-UserOut messages go through the superclass's descriptor-driven merge.
      return other instanceof MessageRouting$UserOut?this.mergeFrom((MessageRouting$UserOut)other):super.mergeFrom(other);
   }

   public final MessageRouting$UserOut$Builder mergeFrom(MessageRouting$UserOut other) {
      // Merging the shared empty instance could change nothing, so it returns early.
      if(other == MessageRouting$UserOut.getDefaultInstance()) {
         return this;
      } else {
         // Only fields present on other overwrite; absent ones keep current values.
         if(other.hasUserId()) {
            this.setUserId(other.getUserId());
         }

         if(other.hasExtra()) {
            this.setExtra(other.getExtra());
         }

         this.mergeUnknownFields(other.getUnknownFields());
         return this;
      }
   }

   public final MessageRouting$UserOut$Builder setExtra(String value) {
      // Null is rejected so the stored string is never null when its flag is set.
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.result.hasExtra = true;
         this.result.extra_ = value;
         return this;
      }
   }

   public final MessageRouting$UserOut$Builder setUserId(String value) {
      // Setting the user id marks the field present, which alone decides isInitialized.
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.result.hasUserId = true;
         this.result.userId_ = value;
         return this;
      }
   }
}
