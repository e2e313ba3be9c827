/*
 * A mutable builder for MessageRouting$KeyboardMessage that fills one message object in place and
 * hands that same object out when a build method is called. Values arrive through the setters,
 * through merging another message, or by decoding protobuf wire data tag by tag. The has-flags and
 * string fields of the held message are written directly. After a build the builder no longer
 * holds a message. The build method you pick decides whether a missing sender is allowed or
 * reported as an error.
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

public final class MessageRouting$KeyboardMessage$Builder extends GeneratedMessage.Builder<MessageRouting$KeyboardMessage$Builder> {
    /**
     * The message being filled; it becomes null once buildPartial hands it to the caller.
     */
    private MessageRouting$KeyboardMessage result;

    private MessageRouting$KeyboardMessage$Builder() {}

    static MessageRouting$KeyboardMessage$Builder create() {
        // The constructor is private, so create is the one place that pairs a builder with a
        // fresh, empty message.
        MessageRouting$KeyboardMessage$Builder builder = new MessageRouting$KeyboardMessage$Builder();
        builder.result = new MessageRouting$KeyboardMessage();
        return builder;
    }

    protected MessageRouting$KeyboardMessage internalGetResult() {
        return this.result;
    }

    public MessageRouting$KeyboardMessage$Builder clear() {
        // A null result means a build has already taken the message, so there is nothing left to
        // reset.
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new MessageRouting$KeyboardMessage();
        return this;
    }

    public MessageRouting$KeyboardMessage$Builder clone() {
        // Copies only fields whose has-flag is set, plus unknown fields, into a new builder, so
        // later edits to either builder do not affect the other.
        return create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return MessageRouting$KeyboardMessage.getDescriptor();
    }

    public MessageRouting$KeyboardMessage getDefaultInstanceForType() {
        return MessageRouting$KeyboardMessage.getDefaultInstance();
    }

    public boolean isInitialized() {
        return result.isInitialized();
    }

    public MessageRouting$KeyboardMessage build() {
        // Only the required sender is checked, so a message with just a sender passes and one with
        // just extra throws.
        if ((result != null) && (!isInitialized())) {
            throw newUninitializedMessageException(result);
        }
        return buildPartial();
    }

    final MessageRouting$KeyboardMessage buildParsed() throws InvalidProtocolBufferException {
        // The same check as build, but it reports a parse failure, so the parseFrom paths fail
        // with InvalidProtocolBufferException on input that lacks field 1.
        if (!isInitialized()) {
            throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
        }
        return buildPartial();
    }

    public MessageRouting$KeyboardMessage buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        MessageRouting$KeyboardMessage returnMe = this.result;
        // Giving up the reference keeps a later setter from changing a message the caller now
        // holds.
        this.result = null;
        return returnMe;
    }

    public MessageRouting$KeyboardMessage$Builder mergeFrom(Message other) {
        if (other instanceof MessageRouting$KeyboardMessage) {
            return mergeFrom((MessageRouting$KeyboardMessage)other);
        } else {
            // Other message types go through the library's descriptor-driven merge instead of the
            // direct field copies below.
            super.mergeFrom(other);
            return this;
        }
    }

    public MessageRouting$KeyboardMessage$Builder mergeFrom(MessageRouting$KeyboardMessage other) {
        // This is an identity check: merging the shared default instance would change nothing, so
        // it returns early.
        if (other == MessageRouting$KeyboardMessage.getDefaultInstance()) return this;
        // Only fields set in other are copied, and each one overwrites this builder's value; unset
        // fields in other leave this builder's values as they are.
        if (other.hasSender()) {
            setSender(other.getSender());
        }
        if (other.hasExtra()) {
            setExtra(other.getExtra());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    public MessageRouting$KeyboardMessage$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        // Starts from the unknown fields already held, so unrecognised data from earlier merges is
        // kept.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input, which ends the loop normally.
                case 0:
                    this.setUnknownFields(unknownFields.build());
                    return this;
                default: {
                    // parseUnknownField returns false on an end-group tag, which ends this
                    // message's data.
                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        this.setUnknownFields(unknownFields.build());
                        return this;
                    }
                    break;
                }
                // A tag is the field number shifted left by 3, ORed with the wire type: field 1
                // with type 2 (length-delimited) gives 1*8+2 = 10, and field 2 gives 18.
                case 10: {
                    setSender(input.readString());
                    break;
                }
                case 18: {
                    setExtra(input.readString());
                    break;
                }
            }
        }
    }


    // required string sender = 1;
    public boolean hasSender() {
        return result.hasSender();
    }
    public String getSender() {
        return result.getSender();
    }
    public MessageRouting$KeyboardMessage$Builder setSender(String value) {
        // Nulls are rejected so that getSender and the size calculation never see a null string.
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasSender = true;
        result.sender_ = value;
        return this;
    }
    public MessageRouting$KeyboardMessage$Builder clearSender() {
        result.hasSender = false;
        // Resets to the default instance's value as well as dropping the flag, so getSender after
        // clearing matches a message that never had a sender.
        result.sender_ = MessageRouting$KeyboardMessage.getDefaultInstance().getSender();
        return this;
    }

    // optional string extra = 2;
    public boolean hasExtra() {
        return result.hasExtra();
    }
    public String getExtra() {
        return result.getExtra();
    }
    public MessageRouting$KeyboardMessage$Builder setExtra(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasExtra = true;
        result.extra_ = value;
        return this;
    }
    public MessageRouting$KeyboardMessage$Builder clearExtra() {
        result.hasExtra = false;
        result.extra_ = MessageRouting$KeyboardMessage.getDefaultInstance().getExtra();
        return this;
    }
}
