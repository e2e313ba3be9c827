/*
 * Builds a ServiceBind by mutating one message instance held in result, with setters writing the
 * application id, client id and extra fields and their has-flags on it directly. buildPartial
 * returns that instance and nulls result, so each builder produces at most one message, and clear,
 * build or buildPartial fail afterwards. build and buildParsed first ask the message whether it is
 * initialized; buildParsed turns a failure into InvalidProtocolBufferException for the parse
 * paths. Stream parsing loops over tags, fills the three string fields and keeps any other field
 * as unknown fields.
 */
package com.norrarel;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class MessageRouting$ServiceBind$Builder extends
    GeneratedMessage.Builder<MessageRouting$ServiceBind$Builder> {

  private MessageRouting$ServiceBind$Builder() {}

  /**
   * The message being filled; it becomes null once buildPartial has returned it.
   */
  private MessageRouting$ServiceBind result;

  // Create a new builder.
  static MessageRouting$ServiceBind$Builder create() {
    MessageRouting$ServiceBind$Builder builder = new MessageRouting$ServiceBind$Builder();
    builder.result = new MessageRouting$ServiceBind();
    return builder;
  }

  @Override
  protected MessageRouting$ServiceBind internalGetResult() {
    return result;
  }

  @Override
  public MessageRouting$ServiceBind$Builder clear() {
    if (result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    result = new MessageRouting$ServiceBind();
    return this;
  }

  @Override
  public MessageRouting$ServiceBind$Builder clone() {
    // Copies the set fields and unknown fields into a fresh builder, so later edits to the copy
    // don't reach this builder.
    return create().mergeFrom(result);
  }

  @Override
  public Descriptor getDescriptorForType() {
    return MessageRouting$ServiceBind.getDescriptor();
  }

  @Override
  public MessageRouting$ServiceBind getDefaultInstanceForType() {
    return MessageRouting$ServiceBind.getDefaultInstance();
  }

  @Override
  public boolean isInitialized() {
    // Delegates to the message, whose own check decides which fields must be set.
    return result.isInitialized();
  }

  @Override
  public MessageRouting$ServiceBind build() {
    // When result is null, the check is skipped so that buildPartial reports the repeated build
    // with IllegalStateException.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }

  MessageRouting$ServiceBind buildParsed() throws InvalidProtocolBufferException {
    if (!isInitialized()) {
      // Parse callers get InvalidProtocolBufferException instead of an unchecked exception for
      // incomplete input.
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  @Override
  public MessageRouting$ServiceBind buildPartial() {
    if (result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    MessageRouting$ServiceBind returnMe = result;
    // Dropping the reference stops this builder from mutating a message it has already handed out.
    result = null;
    return returnMe;
  }

  @Override
  public MessageRouting$ServiceBind$Builder mergeFrom(Message other) {
    if (other instanceof MessageRouting$ServiceBind) {
      return mergeFrom((MessageRouting$ServiceBind)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public MessageRouting$ServiceBind$Builder mergeFrom(MessageRouting$ServiceBind other) {
    // The default instance has no field set, so merging it is skipped entirely.
    if (other == MessageRouting$ServiceBind.getDefaultInstance()) return this;
    // Fields are copied one by one, and only those set in other; unset fields keep this builder's
    // current values.
    if (other.hasApplicationId()) {
      setApplicationId(other.getApplicationId());
    }
    if (other.hasClientId()) {
      setClientId(other.getClientId());
    }
    if (other.hasExtra()) {
      setExtra(other.getExtra());
    }
    // Unknown fields from other are merged in rather than replacing the current ones.
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  @Override
  public MessageRouting$ServiceBind$Builder mergeFrom(CodedInputStream input,
                                      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    UnknownFieldSet.Builder unknownFields =
      UnknownFieldSet.newBuilder(this.getUnknownFields());
    while (true) {
      // A tag is the field number shifted left by 3 OR'd with the wire type 2 for strings: 10 is
      // field 1, 18 is field 2 and 26 = 3<<3|2 is field 3. A tag of 0 means the input has ended.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          this.setUnknownFields(unknownFields.build());
          return this;
        default: {
          // A false result means an end-group tag was read, so parsing of this message stops
          // there.
          if (!parseUnknownField(input, unknownFields,
                                 extensionRegistry, tag)) {
            this.setUnknownFields(unknownFields.build());
            return this;
          }
          break;
        }
        case 10: {
          // A repeated occurrence of the field replaces the earlier value.
          setApplicationId(input.readString());
          break;
        }
        case 18: {
          setClientId(input.readString());
          break;
        }
        case 26: {
          setExtra(input.readString());
          break;
        }
      }
    }
  }


  // string field 1: application id
  public boolean hasApplicationId() {
    return result.hasApplicationId();
  }
  public String getApplicationId() {
    return result.getApplicationId();
  }
  public MessageRouting$ServiceBind$Builder setApplicationId(String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // The has-flag, not the value, decides whether the field counts as set, so an empty string still
  // counts.
  result.hasApplicationId = true;
    result.applicationId_ = value;
    return this;
  }
  public MessageRouting$ServiceBind$Builder clearApplicationId() {
    result.hasApplicationId = false;
    // Resets the field to the default instance's value and clears its flag, so the field reads as
    // unset again.
    result.applicationId_ = MessageRouting$ServiceBind.getDefaultInstance().getApplicationId();
    return this;
  }

  // string field 2: client id
  public boolean hasClientId() {
    return result.hasClientId();
  }
  public String getClientId() {
    return result.getClientId();
  }
  public MessageRouting$ServiceBind$Builder setClientId(String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  result.hasClientId = true;
    result.clientId_ = value;
    return this;
  }
  public MessageRouting$ServiceBind$Builder clearClientId() {
    result.hasClientId = false;
    // The same reset as for the application id: the default value is restored and the flag
    // cleared.
    result.clientId_ = MessageRouting$ServiceBind.getDefaultInstance().getClientId();
    return this;
  }

  // string field 3: extra
  public boolean hasExtra() {
    return result.hasExtra();
  }
  public String getExtra() {
    return result.getExtra();
  }
  public MessageRouting$ServiceBind$Builder setExtra(String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  result.hasExtra = true;
    // The extra field follows the same pattern, with field number 3 on the wire.
    result.extra_ = value;
    return this;
  }
  public MessageRouting$ServiceBind$Builder clearExtra() {
    result.hasExtra = false;
    // Clearing restores the default instance's value and leaves hasExtra false.
    result.extra_ = MessageRouting$ServiceBind.getDefaultInstance().getExtra();
    return this;
  }
}
