/*
 * Accumulates the four fields of an IMMessageAck (msgId, status, channel, extra) in one mutable
 * message held in result. Setters, field-wise or generic merges, or decoding of protobuf wire
 * bytes fill that message, and build or buildPartial then hand the same object out. Setters write
 * the message's package-visible has-flags and values directly, and getters read back through the
 * message. A builder is single-use: once buildPartial has run, result is null, so clear, build and
 * buildPartial throw IllegalStateException and the field accessors fail on the null reference.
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

public final class MessageRouting$IMMessageAck$Builder extends GeneratedMessage.Builder<MessageRouting$IMMessageAck$Builder> {
    /**
     * The message under construction; non-null from create until buildPartial gives it away.
     */
    private MessageRouting$IMMessageAck result;

    /**
     * Used by the parseFrom methods, so input missing msgId or status (the fields
     * IMMessageAck.isInitialized requires) is reported as InvalidProtocolBufferException instead
     * of the unchecked exception build throws.
     */
    final MessageRouting$IMMessageAck buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    private MessageRouting$IMMessageAck$Builder() {
    }

    static MessageRouting$IMMessageAck$Builder create() {
        MessageRouting$IMMessageAck$Builder builder = new MessageRouting$IMMessageAck$Builder();
        // Every builder starts from a fresh empty message, never the shared default instance,
        // because setters mutate it in place.
        builder.result = new MessageRouting$IMMessageAck();
        return builder;
    }

    @Override
    protected final MessageRouting$IMMessageAck internalGetResult() {
        return this.result;
    }

    @Override
    public final MessageRouting$IMMessageAck$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new MessageRouting$IMMessageAck();
        return this;
    }

    @Override
    public final MessageRouting$IMMessageAck$Builder clone() {
        // Copies only the fields set in result into a new builder, so the clone and this builder
        // do not share a message.
        return create().mergeFrom(this.result);
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return MessageRouting$IMMessageAck.getDescriptor();
    }

    @Override
    public final MessageRouting$IMMessageAck getDefaultInstanceForType() {
        return MessageRouting$IMMessageAck.getDefaultInstance();
    }

    @Override
    public final MessageRouting$IMMessageAck build() {
        // When result is null the call still reaches buildPartial, which reports that build has
        // already run.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    @Override
    public final MessageRouting$IMMessageAck buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        MessageRouting$IMMessageAck returnMe = this.result;
        // Dropping the reference stops this builder from mutating a message callers now hold,
        // including its cached serialized size.
        this.result = null;
        return returnMe;
    }

    @Override
    public final MessageRouting$IMMessageAck$Builder mergeFrom(Message other) {
        // Same-type messages take the field-by-field merge below; any other Message goes through
        // the superclass's descriptor-driven merge.
        if (other instanceof MessageRouting$IMMessageAck) {
            return mergeFrom((MessageRouting$IMMessageAck) other);
        }
        super.mergeFrom(other);
        return this;
    }

    @Override
    public final MessageRouting$IMMessageAck$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        // Seeded with the unknown fields already present, so merging more input adds to them
        // instead of replacing them.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true) {
            int tag = input.readTag();
            // Each tag is (field number << 3) | wire type; 0 marks the end of input.
            switch (tag) {
                case 0:
                    setUnknownFields(unknownFields.build());
                    return this;
                default:
                    // Tags this parser does not know, such as 42 (field 5, length-delimited), are
                    // kept in unknownFields; a false return, as on an end-group tag, ends the
                    // merge.
                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        setUnknownFields(unknownFields.build());
                        return this;
                    }
                    break;
                // 10 is field 1 with wire type 2 (length-delimited). A field number seen twice
                // overwrites the earlier value, so the last occurrence wins.
                case 10:
                    setMsgId(input.readString());
                    break;
                // 16 is field 2 with wire type 0 (varint): the bytes 0x10 0x05 set status to 5.
                case 16:
                    setStatus(input.readInt32());
                    break;
                case 26:
                    setChannel(input.readString());
                    break;
                case 34:
                    setExtra(input.readString());
                    break;
            }
        }
    }

    public final MessageRouting$IMMessageAck$Builder mergeFrom(MessageRouting$IMMessageAck other) {
        // The default instance has no fields set, so merging it is skipped; otherwise only fields
        // set in other overwrite this builder's, and unset ones leave existing values alone.
        if (other != MessageRouting$IMMessageAck.getDefaultInstance()) {
            if (other.hasMsgId()) {
                setMsgId(other.getMsgId());
            }
            if (other.hasStatus()) {
                setStatus(other.getStatus());
            }
            if (other.hasChannel()) {
                setChannel(other.getChannel());
            }
            if (other.hasExtra()) {
                setExtra(other.getExtra());
            }
            mergeUnknownFields(other.getUnknownFields());
        }
        return this;
    }

    public final boolean hasMsgId() {
        return this.result.hasMsgId();
    }

    public final String getMsgId() {
        return this.result.getMsgId();
    }

    public final MessageRouting$IMMessageAck$Builder setMsgId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasMsgId = true;
        this.result.msgId_ = value;
        return this;
    }

    public final MessageRouting$IMMessageAck$Builder clearMsgId() {
        this.result.hasMsgId = false;
        // Resetting to the default instance's value makes getMsgId on a cleared field return the
        // same as on an unset message.
        this.result.msgId_ = MessageRouting$IMMessageAck.getDefaultInstance().getMsgId();
        return this;
    }

    public final boolean hasStatus() {
        return this.result.hasStatus();
    }

    public final int getStatus() {
        return this.result.getStatus();
    }

    public final MessageRouting$IMMessageAck$Builder setStatus(int value) {
        // Any int is accepted; hasStatus still becomes true, so an explicit 0 is distinguishable
        // from unset and gets serialized.
        this.result.hasStatus = true;
        this.result.status_ = value;
        return this;
    }

    public final MessageRouting$IMMessageAck$Builder clearStatus() {
        this.result.hasStatus = false;
        this.result.status_ = 0;
        return this;
    }

    public final boolean hasChannel() {
        return this.result.hasChannel();
    }

    public final String getChannel() {
        return this.result.getChannel();
    }

    public final MessageRouting$IMMessageAck$Builder setChannel(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasChannel = true;
        this.result.channel_ = value;
        return this;
    }

    public final MessageRouting$IMMessageAck$Builder clearChannel() {
        this.result.hasChannel = false;
        this.result.channel_ = MessageRouting$IMMessageAck.getDefaultInstance().getChannel();
        return this;
    }

    public final boolean hasExtra() {
        return this.result.hasExtra();
    }

    public final String getExtra() {
        return this.result.getExtra();
    }

    public final MessageRouting$IMMessageAck$Builder setExtra(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasExtra = true;
        this.result.extra_ = value;
        return this;
    }

    public final MessageRouting$IMMessageAck$Builder clearExtra() {
        this.result.hasExtra = false;
        this.result.extra_ = MessageRouting$IMMessageAck.getDefaultInstance().getExtra();
        return this;
    }
}
