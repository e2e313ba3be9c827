/*
 * Assembles UserLoginResponse messages by writing directly into one private message instance and
 * then handing that instance out a single time. Values arrive through the setters, through
 * mergeFrom of another message, or by parsing the protobuf wire format tag by tag. build and
 * buildPartial set the held reference to null, so a builder serves exactly one message. Status is
 * required: build throws an unchecked exception and buildParsed throws
 * InvalidProtocolBufferException when it is unset.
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

public final class MessageRouting$UserLoginResponse$Builder extends GeneratedMessage.Builder<MessageRouting$UserLoginResponse$Builder> {
   /**
    * Message under construction; null after buildPartial, after which clear and buildPartial throw
    * IllegalStateException and the setters and getters fail on the null reference.
    */
   private MessageRouting$UserLoginResponse result;

   private MessageRouting$UserLoginResponse$Builder() {
   }

   /**
    * Parse entry points call this so that a message lacking status surfaces as the checked
    * InvalidProtocolBufferException rather than the unchecked one build throws.
    */
   final MessageRouting$UserLoginResponse buildParsed() throws InvalidProtocolBufferException {
      if (this.isInitialized()) {
         return this.buildPartial();
      } else {
         throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
      }
   }

   /**
    * Only source of builders, since the constructor is private; the new message has no field
    * marked present.
    */
   static MessageRouting$UserLoginResponse$Builder create() {
      MessageRouting$UserLoginResponse$Builder builder = new MessageRouting$UserLoginResponse$Builder();
      builder.result = new MessageRouting$UserLoginResponse();
      return builder;
   }

   public final MessageRouting$UserLoginResponse build() {
      // When result is already null the check is skipped so that buildPartial reports the
      // already-built state instead.
      if(this.result != null && !this.isInitialized()) {
         throw newUninitializedMessageException(this.result);
      } else {
         return this.buildPartial();
      }
   }

   public final MessageRouting$UserLoginResponse buildPartial() {
      if(this.result == null) {
         throw new IllegalStateException("build() has already been called on this Builder.");
      } else {
         MessageRouting$UserLoginResponse returnMe = this.result;
         // Dropping the reference keeps the returned message from being changed through this
         // builder afterwards.
         this.result = null;
         return returnMe;
      }
   }

   public final MessageRouting$UserLoginResponse$Builder clear() {
      if(this.result == null) {
         throw new IllegalStateException("Cannot call clear() after build().");
      } else {
         // A fresh instance resets both fields, their has-flags and any held unknown fields at
         // once.
         this.result = new MessageRouting$UserLoginResponse();
         return this;
      }
   }

   public final MessageRouting$UserLoginResponse$Builder clearExtra() {
      this.result.hasExtra = false;
      // Restores the default instance's value, so getExtra reads the same as on an empty message.
      this.result.extra_ = MessageRouting$UserLoginResponse.getDefaultInstance().getExtra();
      return this;
   }

   public final MessageRouting$UserLoginResponse$Builder clearStatus() {
      this.result.hasStatus = false;
      this.result.status_ = false;
      return this;
   }

   public final MessageRouting$UserLoginResponse$Builder clone() {
      // The copy gets only fields marked present plus unknown fields, through mergeFrom into a new
      // builder.
      return create().mergeFrom(this.result);
   }

   public final MessageRouting$UserLoginResponse getDefaultInstanceForType() {
      return MessageRouting$UserLoginResponse.getDefaultInstance();
   }

   public final Descriptors.Descriptor getDescriptorForType() {
      return MessageRouting$UserLoginResponse.getDescriptor();
   }

   public final String getExtra() {
      return this.result.getExtra();
   }

   public final boolean getStatus() {
      return this.result.getStatus();
   }

   public final boolean hasExtra() {
      return this.result.hasExtra();
   }

   public final boolean hasStatus() {
      return this.result.hasStatus();
   }

   protected final MessageRouting$UserLoginResponse internalGetResult() {
      return this.result;
   }

   public final boolean isInitialized() {
      return this.result.isInitialized();
   }

   /**
    * Tags combine field number and wire type as number shifted left 3 bits, OR the type: 8 is
    * field 1 as a varint (status) and 18 is field 2 length-delimited (extra). A repeated field
    * overwrites the earlier value because the setters replace it.
    */
   public final MessageRouting$UserLoginResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      // Seeds from the fields already held so a merge keeps earlier unknown fields instead of
      // replacing them.
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());

      while(true) {
         int tag = input.readTag();
         switch(tag) {
         // readTag returns 0 at end of input, which ends the merge normally.
         case 0:
            this.setUnknownFields(unknownFields.build());
            return this;
         case 8:
            this.setStatus(input.readBool());
            break;
         case 18:
            this.setExtra(input.readString());
            break;
         default:
            // parseUnknownField returns false on an end-group tag, which also ends this message.
            if(!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
               this.setUnknownFields(unknownFields.build());
               return this;
            }
         }
      }
   }

   public final MessageRouting$UserLoginResponse$Builder mergeFrom(Message other) {
      // Other message types fall back to the superclass's descriptor-driven merge.
      return other instanceof MessageRouting$UserLoginResponse?this.mergeFrom((MessageRouting$UserLoginResponse)other):super.mergeFrom(other);
   }

   public final MessageRouting$UserLoginResponse$Builder mergeFrom(MessageRouting$UserLoginResponse other) {
      // Identity check against the shared empty instance skips a merge that could change nothing.
      if(other == MessageRouting$UserLoginResponse.getDefaultInstance()) {
         return this;
      } else {
         // Only fields present on other overwrite ours; absent ones leave the current values.
         if(other.hasStatus()) {
            this.setStatus(other.getStatus());
         }

         if(other.hasExtra()) {
            this.setExtra(other.getExtra());
         }

         this.mergeUnknownFields(other.getUnknownFields());
         return this;
      }
   }

   public final MessageRouting$UserLoginResponse$Builder setExtra(String value) {
      // Rejecting null keeps extra_ non-null, so hasExtra true always means a real string.
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.result.hasExtra = true;
         this.result.extra_ = value;
         return this;
      }
   }

   public final MessageRouting$UserLoginResponse$Builder setStatus(boolean value) {
      // Even false marks the field present, which satisfies isInitialized and makes writeTo emit
      // it.
      this.result.hasStatus = true;
      this.result.status_ = value;
      return this;
   }
}
