/*
 * Accumulates field values for one IMMessage and hands that message out once. create() attaches a
 * fresh message as result. The setters, clear methods and three mergeFrom overloads write straight
 * into that message's fields and has-flags. build(), buildPartial() and buildParsed() return the
 * message and set result to null, so one builder serves one build. Parsing reads wire tags from a
 * CodedInputStream until tag 0 or an end-group tag, sends the nine known tags to their setters and
 * keeps the rest as unknown fields. Required-field checks run only at build time, through the
 * message's isInitialized().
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

/**
 * Builder for the protobuf type {@code IMMessage}
 */
public final class MessageRouting$IMMessage$Builder
        extends GeneratedMessage.Builder<MessageRouting$IMMessage$Builder> {

  // Construct using MessageRouting$IMMessage.newBuilder()
  private MessageRouting$IMMessage$Builder() {}

  /**
   * The message under construction, read and written by every accessor here. It is null after any
   * build call, so clear() and buildPartial() throw IllegalStateException and the field accessors
   * throw NullPointerException.
   */
  private MessageRouting$IMMessage result;

  /**
   * Used by the parseFrom methods. A message missing a required field becomes an
   * InvalidProtocolBufferException, so parse callers get one checked parse error instead of an
   * unchecked UninitializedMessageException.
   */
  final MessageRouting$IMMessage buildParsed()
          throws InvalidProtocolBufferException {
    if (!isInitialized()) {
      throw newUninitializedMessageException(
              result).asInvalidProtocolBufferException();
    }
    // buildPartial() also nulls result, so the builder cannot be reused after parsing.
    return buildPartial();
  }

  /**
   * The private constructor leaves result null, so a usable builder comes only from here, with a
   * new empty message attached.
   */
  static MessageRouting$IMMessage$Builder create() {
    MessageRouting$IMMessage$Builder builder = new MessageRouting$IMMessage$Builder();
    builder.result = new MessageRouting$IMMessage();
    return builder;
  }

  @Override
  protected MessageRouting$IMMessage internalGetResult() {
    return result;
  }

  @Override
  public MessageRouting$IMMessage$Builder clear() {
    // This guard is needed because build() nulls result. Replacing the message drops every field
    // set so far instead of resetting them one by one.
    if (result == null) {
      throw new IllegalStateException(
              "Cannot call clear() after build().");
    }
    result = new MessageRouting$IMMessage();
    return this;
  }

  @Override
  public MessageRouting$IMMessage$Builder clone() {
    // The copy goes through mergeFrom, so only fields whose has-flag is set, plus unknown fields,
    // reach the new builder. The clone gets its own message, so later sets on either builder do
    // not touch the other.
    return create().mergeFrom(result);
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return MessageRouting$IMMessage.getDescriptor();
  }

  @Override
  public MessageRouting$IMMessage getDefaultInstanceForType() {
    return MessageRouting$IMMessage.getDefaultInstance();
  }

  @Override
  public boolean isInitialized() {
    // Delegates to the message, which is true only once mid, sender, receiver and msg_body are all
    // set.
    return result.isInitialized();
  }

  @Override
  public MessageRouting$IMMessage build() {
    // The null check lets a second build() fall through to buildPartial(). That gives the clearer
    // IllegalStateException instead of a NullPointerException from isInitialized().
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }

  @Override
  public MessageRouting$IMMessage buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
              "build() has already been called on this Builder.");
    }
    // Ownership passes to the caller. Nulling result keeps later setter calls from changing a
    // message that has already been returned.
    MessageRouting$IMMessage returnMe = result;
    result = null;
    return returnMe;
  }

  @Override
  public MessageRouting$IMMessage$Builder mergeFrom(Message other) {
    // A message of this exact type takes the field-by-field path below, and any other Message goes
    // to the superclass merge.
    if (other instanceof MessageRouting$IMMessage) {
      return mergeFrom((MessageRouting$IMMessage) other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public MessageRouting$IMMessage$Builder mergeFrom(MessageRouting$IMMessage other) {
    // Identity check: merging the shared default instance would change nothing, so it is skipped.
    if (other == MessageRouting$IMMessage.getDefaultInstance()) return this;
    // Only fields set in other overwrite ours, and fields it lacks keep their current values. For
    // example, if this has mid "a" and date 5 and other has only date 9, the result is mid "a" and
    // date 9.
    if (other.hasMid()) {
      setMid(other.getMid());
    }
    if (other.hasSender()) {
      setSender(other.getSender());
    }
    if (other.hasReceiver()) {
      setReceiver(other.getReceiver());
    }
    if (other.hasMsgBody()) {
      setMsgBody(other.getMsgBody());
    }
    if (other.hasBlockStatus()) {
      setBlockStatus(other.getBlockStatus());
    }
    if (other.hasDate()) {
      setDate(other.getDate());
    }
    if (other.hasImType()) {
      setImType(other.getImType());
    }
    if (other.hasExtra()) {
      setExtra(other.getExtra());
    }
    if (other.hasAppId()) {
      setAppId(other.getAppId());
    }
    // Unknown fields are combined with the ones already held, not replaced.
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  @Override
  public MessageRouting$IMMessage$Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    // Starts from the unknown fields already held, so parsing on top of earlier data keeps them.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(
            this.getUnknownFields());
    while (true) {
      // Each tag packs field number and wire type as (number << 3) | type, and readTag() returns 0
      // at end of input.
      int tag = input.readTag();
      switch (tag) {
        // Normal end of input: the collected unknown fields are stored before returning.
        case 0:
          this.setUnknownFields(unknownFields.build());
          return this;
        default: {
          // parseUnknownField returns false on an end-group tag, which ends this message just like
          // end of input. Any other unrecognized tag is stored in unknownFields and the loop
          // continues.
          if (!parseUnknownField(input, unknownFields,
                  extensionRegistry, tag)) {
            this.setUnknownFields(unknownFields.build());
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2 (length-delimited), since 1 << 3 | 2 = 10. If a field
        // appears twice, its setter simply overwrites the earlier value, so the last one wins.
        case 10: {
          setMid(input.readString());
          break;
        }
        case 18: {
          setSender(input.readString());
          break;
        }
        case 26: {
          setReceiver(input.readString());
          break;
        }
        case 34: {
          setMsgBody(input.readString());
          break;
        }
        // Tag 40 is field 5 with wire type 0 (varint), since 5 << 3 | 0 = 40. Tags 48 and 56
        // follow the same pattern for fields 6 and 7, while 66 and 74 are length-delimited fields
        // 8 and 9.
        case 40: {
          setBlockStatus(input.readInt32());
          break;
        }
        case 48: {
          setDate(input.readInt64());
          break;
        }
        case 56: {
          setImType(input.readInt32());
          break;
        }
        case 66: {
          setExtra(input.readString());
          break;
        }
        case 74: {
          setAppId(input.readString());
          break;
        }
      }
    }
  }


  /**
   * <code>required string mid = 1;</code>
   */
  public boolean hasMid() {
    return result.hasMid();
  }
  /**
   * <code>required string mid = 1;</code>
   */
  public java.lang.String getMid() {
    return result.getMid();
  }
  /**
   * <code>required string mid = 1;</code>
   */
  public MessageRouting$IMMessage$Builder setMid(java.lang.String value) {
    // String setters reject null, so an unset field is expressed only through clearMid(), never by
    // a null value. The has-flag is set even when the value equals the default, so the field is
    // still serialized.
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasMid = true;
    result.mid_ = value;
    return this;
  }
  /**
   * <code>required string mid = 1;</code>
   */
  public MessageRouting$IMMessage$Builder clearMid() {
    // Resets both the flag and the value to the default instance's, so hasMid() and getMid() match
    // a fresh message. Because mid is required, build() fails until it is set again.
    result.hasMid = false;
    result.mid_ = MessageRouting$IMMessage.getDefaultInstance().getMid();
    return this;
  }

  /**
   * <code>required string sender = 2;</code>
   */
  public boolean hasSender() {
    return result.hasSender();
  }
  /**
   * <code>required string sender = 2;</code>
   */
  public java.lang.String getSender() {
    return result.getSender();
  }
  /**
   * <code>required string sender = 2;</code>
   */
  public MessageRouting$IMMessage$Builder setSender(java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasSender = true;
    result.sender_ = value;
    return this;
  }
  /**
   * <code>required string sender = 2;</code>
   */
  public MessageRouting$IMMessage$Builder clearSender() {
    result.hasSender = false;
    result.sender_ = MessageRouting$IMMessage.getDefaultInstance().getSender();
    return this;
  }

  /**
   * <code>required string receiver = 3;</code>
   */
  public boolean hasReceiver() {
    return result.hasReceiver();
  }
  /**
   * <code>required string receiver = 3;</code>
   */
  public java.lang.String getReceiver() {
    return result.getReceiver();
  }
  /**
   * <code>required string receiver = 3;</code>
   */
  public MessageRouting$IMMessage$Builder setReceiver(java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasReceiver = true;
    result.receiver_ = value;
    return this;
  }
  /**
   * <code>required string receiver = 3;</code>
   */
  public MessageRouting$IMMessage$Builder clearReceiver() {
    result.hasReceiver = false;
    result.receiver_ = MessageRouting$IMMessage.getDefaultInstance().getReceiver();
    return this;
  }

  /**
   * <code>required string msg_body = 4;</code>
   */
  public boolean hasMsgBody() {
    return result.hasMsgBody();
  }
  /**
   * <code>required string msg_body = 4;</code>
   */
  public java.lang.String getMsgBody() {
    return result.getMsgBody();
  }
  /**
   * <code>required string msg_body = 4;</code>
   */
  public MessageRouting$IMMessage$Builder setMsgBody(java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasMsgBody = true;
    result.msgBody_ = value;
    return this;
  }
  /**
   * <code>required string msg_body = 4;</code>
   */
  public MessageRouting$IMMessage$Builder clearMsgBody() {
    result.hasMsgBody = false;
    result.msgBody_ = MessageRouting$IMMessage.getDefaultInstance().getMsgBody();
    return this;
  }

  /**
   * <code>optional int32 block_status = 5;</code>
   */
  public boolean hasBlockStatus() {
    return result.hasBlockStatus();
  }
  /**
   * <code>optional int32 block_status = 5;</code>
   */
  public int getBlockStatus() {
    return result.getBlockStatus();
  }
  /**
   * <code>optional int32 block_status = 5;</code>
   */
  public MessageRouting$IMMessage$Builder setBlockStatus(int value) {
    // Primitive setters need no null check. Any int, including 0 or a negative value, counts as
    // set and is written.
    result.hasBlockStatus = true;
    result.blockStatus_ = value;
    return this;
  }
  /**
   * <code>optional int32 block_status = 5;</code>
   */
  public MessageRouting$IMMessage$Builder clearBlockStatus() {
    result.hasBlockStatus = false;
    // 0 matches the field initializer in the message class, so a cleared field equals a fresh one.
    result.blockStatus_ = 0;
    return this;
  }

  /**
   * <code>optional int64 date = 6;</code>
   */
  public boolean hasDate() {
    return result.hasDate();
  }
  /**
   * <code>optional int64 date = 6;</code>
   */
  public long getDate() {
    return result.getDate();
  }
  /**
   * <code>optional int64 date = 6;</code>
   */
  public MessageRouting$IMMessage$Builder setDate(long value) {
    result.hasDate = true;
    result.date_ = value;
    return this;
  }
  /**
   * <code>optional int64 date = 6;</code>
   */
  public MessageRouting$IMMessage$Builder clearDate() {
    result.hasDate = false;
    // As with the int fields, the flag goes false first, so getDate() returns 0L and hasDate()
    // reports absent.
    result.date_ = 0L;
    return this;
  }

  /**
   * <code>optional int32 imType = 7;</code>
   */
  public boolean hasImType() {
    return result.hasImType();
  }
  /**
   * <code>optional int32 imType = 7;</code>
   */
  public int getImType() {
    return result.getImType();
  }
  /**
   * <code>optional int32 imType = 7;</code>
   */
  public MessageRouting$IMMessage$Builder setImType(int value) {
    result.hasImType = true;
    result.imType_ = value;
    return this;
  }
  /**
   * <code>optional int32 imType = 7;</code>
   */
  public MessageRouting$IMMessage$Builder clearImType() {
    result.hasImType = false;
    result.imType_ = 0;
    return this;
  }

  /**
   * <code>optional string extra = 8;</code>
   */
  public boolean hasExtra() {
    return result.hasExtra();
  }
  /**
   * <code>optional string extra = 8;</code>
   */
  public java.lang.String getExtra() {
    return result.getExtra();
  }
  /**
   * <code>optional string extra = 8;</code>
   */
  public MessageRouting$IMMessage$Builder setExtra(java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasExtra = true;
    result.extra_ = value;
    return this;
  }
  /**
   * <code>optional string extra = 8;</code>
   */
  public MessageRouting$IMMessage$Builder clearExtra() {
    result.hasExtra = false;
    result.extra_ = MessageRouting$IMMessage.getDefaultInstance().getExtra();
    return this;
  }

  /**
   * <code>optional string app_id = 9;</code>
   */
  public boolean hasAppId() {
    return result.hasAppId();
  }
  /**
   * <code>optional string app_id = 9;</code>
   */
  public java.lang.String getAppId() {
    return result.getAppId();
  }
  /**
   * <code>optional string app_id = 9;</code>
   */
  public MessageRouting$IMMessage$Builder setAppId(java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasAppId = true;
    result.appId_ = value;
    return this;
  }
  /**
   * <code>optional string app_id = 9;</code>
   */
  public MessageRouting$IMMessage$Builder clearAppId() {
    // app_id is not checked by isInitialized(), so clearing it, like clearing any optional field,
    // leaves the builder buildable.
    result.hasAppId = false;
    result.appId_ = MessageRouting$IMMessage.getDefaultInstance().getAppId();
    return this;
  }
}
