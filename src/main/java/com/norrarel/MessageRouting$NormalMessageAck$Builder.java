/*
 * Builds a NormalMessageAck by mutating one message instance held in result. The setters write the
 * fields and has-flags on that instance directly. buildPartial hands the instance over and nulls
 * result, so a builder yields at most one message, and clear, build or buildPartial fail after
 * that. build and buildParsed first require msg_id to be set, and buildParsed reports a missing
 * msg_id as InvalidProtocolBufferException for the parse paths. Stream parsing reads tags in a
 * loop, fills msg_id and extra, and keeps every other field as unknown fields.
 */
package com.norrarel;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class MessageRouting$NormalMessageAck$Builder extends
    GeneratedMessage.Builder<MessageRouting$NormalMessageAck$Builder> {

  private MessageRouting$NormalMessageAck$Builder() {}

  /**
   * The message being filled; it becomes null once buildPartial has returned it.
   */
  private MessageRouting$NormalMessageAck result;

  // Create a new builder.
  static MessageRouting$NormalMessageAck$Builder create() {
    MessageRouting$NormalMessageAck$Builder builder = new MessageRouting$NormalMessageAck$Builder();
    builder.result = new MessageRouting$NormalMessageAck();
    return builder;
  }

  @Override
  protected MessageRouting$NormalMessageAck internalGetResult() {
    return result;
  }

  @Override
  public MessageRouting$NormalMessageAck$Builder clear() {
    if (result == null) {
      throw new IllegalStateException(
        "Cannot call clear() after build().");
    }
    result = new MessageRouting$NormalMessageAck();
    return this;
  }

  @Override
  public MessageRouting$NormalMessageAck$Builder clone() {
    // Copies the set fields and unknown fields into a fresh builder, so later edits to either
    // builder stay separate.
    return create().mergeFrom(result);
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return MessageRouting$NormalMessageAck.getDescriptor();
  }

  @Override
  public MessageRouting$NormalMessageAck getDefaultInstanceForType() {
    return MessageRouting$NormalMessageAck.getDefaultInstance();
  }

  @Override
  public boolean isInitialized() {
    return result.isInitialized();
  }

  @Override
  public MessageRouting$NormalMessageAck build() {
    // When result is already null, the initialization check is skipped and buildPartial throws the
    // IllegalStateException instead.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }

  MessageRouting$NormalMessageAck buildParsed()
      throws InvalidProtocolBufferException {
    // Used by the parseFrom methods, so input lacking msg_id surfaces as a parse error instead of
    // an unchecked exception.
    if (!isInitialized()) {
      throw newUninitializedMessageException(
        result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  @Override
  public MessageRouting$NormalMessageAck buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    MessageRouting$NormalMessageAck returnMe = result;
    // Dropping the reference stops this builder from mutating a message that has already been
    // handed out.
    result = null;
    return returnMe;
  }

  @Override
  public MessageRouting$NormalMessageAck$Builder mergeFrom(Message other) {
    if (other instanceof MessageRouting$NormalMessageAck) {
      return mergeFrom((MessageRouting$NormalMessageAck)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public MessageRouting$NormalMessageAck$Builder mergeFrom(MessageRouting$NormalMessageAck other) {
    // The default instance has no field set, so merging it changes nothing and returns early.
    if (other == MessageRouting$NormalMessageAck.getDefaultInstance()) return this;
    // Only fields set in other overwrite this builder's values; unset fields leave the current
    // values in place.
    if (other.hasMsgId()) {
      setMsgId(other.getMsgId());
    }
    if (other.hasExtra()) {
      setExtra(other.getExtra());
    }
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  @Override
  public MessageRouting$NormalMessageAck$Builder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    UnknownFieldSet.Builder unknownFields =
      UnknownFieldSet.newBuilder(
        this.getUnknownFields());
    while (true) {
      // A tag is the field number shifted left by 3 OR'd with the wire type, and 0 means end of
      // input. For example, 10 = 1<<3|2 is field 1 as a length-delimited string, and 18 = 2<<3|2
      // is field 2.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          this.setUnknownFields(unknownFields.build());
          return this;
        default: {
          // parseUnknownField returns false on an end-group tag, which ends this message.
          if (!parseUnknownField(input, unknownFields,
                                 extensionRegistry, tag)) {
            this.setUnknownFields(unknownFields.build());
            return this;
          }
          break;
        }
        case 10: {
          // If the field appears more than once, each later value replaces the earlier one.
          setMsgId(input.readString());
          break;
        }
        case 18: {
          setExtra(input.readString());
          break;
        }
      }
    }
  }


  // required string msg_id = 1;
  public boolean hasMsgId() {
    return result.hasMsgId();
  }
  public String getMsgId() {
    return result.getMsgId();
  }
  public MessageRouting$NormalMessageAck$Builder setMsgId(String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // The flag makes writeTo emit the field even when the value is an empty string.
  result.hasMsgId = true;
    result.msgId_ = value;
    return this;
  }
  public MessageRouting$NormalMessageAck$Builder clearMsgId() {
    result.hasMsgId = false;
    // Resets the field to the default instance's value and clears the flag, so isInitialized is
    // false again until msg_id is set.
    result.msgId_ = MessageRouting$NormalMessageAck.getDefaultInstance().getMsgId();
    return this;
  }

  // optional string extra = 2;
  public boolean hasExtra() {
    return result.hasExtra();
  }
  public String getExtra() {
    return result.getExtra();
  }
  public MessageRouting$NormalMessageAck$Builder setExtra(String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  result.hasExtra = true;
    result.extra_ = value;
    return this;
  }
  public MessageRouting$NormalMessageAck$Builder clearExtra() {
    result.hasExtra = false;
    result.extra_ = MessageRouting$NormalMessageAck.getDefaultInstance().getExtra();
    return this;
  }
}
