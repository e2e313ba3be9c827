/*
 * Accumulates an IMMessageResponse with a mid string, a boolean status and an extra string in one
 * mutable message held in result. Setters, merges and wire-format decoding fill it, and build or
 * buildPartial then hand it over. Setters write the message's has-flags and values directly, and
 * getters read back through the message. After buildPartial the builder holds null, so clear,
 * build and buildPartial throw IllegalStateException and field accessors fail on the null
 * reference.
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

public final class MessageRouting$IMMessageResponse$Builder extends GeneratedMessage.Builder<MessageRouting$IMMessageResponse$Builder> {
    /**
     * Non-null from create until buildPartial gives the message away.
     */
    private MessageRouting$IMMessageResponse result;

    /**
     * Used for parsed input, so a message failing isInitialized surfaces as
     * InvalidProtocolBufferException, a checked type, instead of the unchecked exception from
     * build.
     */
    final MessageRouting$IMMessageResponse buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    private MessageRouting$IMMessageResponse$Builder() {
    }

    static MessageRouting$IMMessageResponse$Builder create() {
        MessageRouting$IMMessageResponse$Builder builder = new MessageRouting$IMMessageResponse$Builder();
        // A fresh message, not the shared default instance, because setters mutate it in place.
        builder.result = new MessageRouting$IMMessageResponse();
        return builder;
    }

    @Override
    protected final MessageRouting$IMMessageResponse internalGetResult() {
        return this.result;
    }

    @Override
    public final MessageRouting$IMMessageResponse$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new MessageRouting$IMMessageResponse();
        return this;
    }

    @Override
    public final MessageRouting$IMMessageResponse$Builder clone() {
        // Copies only the fields set in result into a new builder, so the two builders do not
        // share a message.
        return create().mergeFrom(this.result);
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return MessageRouting$IMMessageResponse.getDescriptor();
    }

    @Override
    public final MessageRouting$IMMessageResponse getDefaultInstanceForType() {
        return MessageRouting$IMMessageResponse.getDefaultInstance();
    }

    @Override
    public final MessageRouting$IMMessageResponse build() {
        // With result null the call still reaches buildPartial, which reports that build has
        // already run.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    @Override
    public final MessageRouting$IMMessageResponse buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        MessageRouting$IMMessageResponse returnMe = this.result;
        // Releasing the reference keeps this builder from changing a message callers now hold.
        this.result = null;
        return returnMe;
    }

    @Override
    public final MessageRouting$IMMessageResponse$Builder mergeFrom(Message other) {
        // Same-type messages use the field-by-field merge; other Message types go through the
        // superclass's descriptor-driven merge.
        if (other instanceof MessageRouting$IMMessageResponse) {
            return mergeFrom((MessageRouting$IMMessageResponse) other);
        }
        super.mergeFrom(other);
        return this;
    }

    @Override
    public final MessageRouting$IMMessageResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        // Starts from the unknown fields already held, so repeated merges accumulate them.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true) {
            int tag = input.readTag();
            // Each tag is (field number << 3) | wire type; 0 marks the end of input.
            switch (tag) {
                case 0:
                    setUnknownFields(unknownFields.build());
                    return this;
                default:
                    // Unrecognized tags are kept in unknownFields; 34 (field 4, length-delimited)
                    // lands here, unlike in IMMessageAck, where it is extra. A false return, as on
                    // an end-group tag, ends the merge.
                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        setUnknownFields(unknownFields.build());
                        return this;
                    }
                    break;
                // 10 is field 1, length-delimited; if field 1 appears twice, the last value wins.
                case 10:
                    setMid(input.readString());
                    break;
                case 16:
                    // 16 is field 2 as a varint read as a boolean: bytes 0x10 0x01 set status to
                    // true, and any nonzero varint reads as true.
                    setStatus(input.readBool());
                    break;
                // 26 is field 3, which here is extra, whereas in IMMessageAck field 3 is channel.
                case 26:
                    setExtra(input.readString());
                    break;
            }
        }
    }

    public final MessageRouting$IMMessageResponse$Builder mergeFrom(MessageRouting$IMMessageResponse other) {
        // Merging the default instance is skipped since it has nothing set; otherwise only fields
        // set in other overwrite this builder's.
        if (other != MessageRouting$IMMessageResponse.getDefaultInstance()) {
            if (other.hasMid()) {
                setMid(other.getMid());
            }
            if (other.hasStatus()) {
                setStatus(other.getStatus());
            }
            if (other.hasExtra()) {
                setExtra(other.getExtra());
            }
            mergeUnknownFields(other.getUnknownFields());
        }
        return this;
    }

    public final boolean hasMid() {
        return this.result.hasMid();
    }

    public final String getMid() {
        return this.result.getMid();
    }

    public final MessageRouting$IMMessageResponse$Builder setMid(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasMid = true;
        this.result.mid_ = value;
        return this;
    }

    public final MessageRouting$IMMessageResponse$Builder clearMid() {
        this.result.hasMid = false;
        // Resetting to the default instance's value makes getMid on a cleared field match an unset
        // message.
        this.result.mid_ = MessageRouting$IMMessageResponse.getDefaultInstance().getMid();
        return this;
    }

    public final boolean hasStatus() {
        return this.result.hasStatus();
    }

    public final boolean getStatus() {
        return this.result.getStatus();
    }

    public final MessageRouting$IMMessageResponse$Builder setStatus(boolean value) {
        // false is a valid value: hasStatus still becomes true, so an explicit false is
        // distinguishable from unset.
        this.result.hasStatus = true;
        this.result.status_ = value;
        return this;
    }

    public final MessageRouting$IMMessageResponse$Builder clearStatus() {
        this.result.hasStatus = false;
        this.result.status_ = false;
        return this;
    }

    public final boolean hasExtra() {
        return this.result.hasExtra();
    }

    public final String getExtra() {
        return this.result.getExtra();
    }

    public final MessageRouting$IMMessageResponse$Builder setExtra(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasExtra = true;
        this.result.extra_ = value;
        return this;
    }

    public final MessageRouting$IMMessageResponse$Builder clearExtra() {
        this.result.hasExtra = false;
        this.result.extra_ = MessageRouting$IMMessageResponse.getDefaultInstance().getExtra();
        return this;
    }
}
