/*
 * Accumulates field values for a MessageRouting$DeviceAuthResponse by writing straight into one
 * message object held in result, then hands that object out on build. The builder owns result
 * until buildPartial returns it and nulls the reference. From then on clear throws
 * IllegalStateException and the setters and getters fail on the null reference, so one builder
 * yields at most one message. Values reach result through the typed setters, through merging
 * another message, or through the wire-format loop in mergeFrom, which dispatches tags to those
 * same setters. build and buildParsed differ only in the exception thrown when the required status
 * field is unset.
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

public final class MessageRouting$DeviceAuthResponse$Builder extends GeneratedMessage.Builder<MessageRouting$DeviceAuthResponse$Builder>
{
    /**
     * The message under construction; non-null from create until the first buildPartial.
     */
    private MessageRouting$DeviceAuthResponse result;
    
    /**
     * Private so that instances come only from create, which always sets result.
     */
    private MessageRouting$DeviceAuthResponse$Builder() {
    }
    
    /**
     * Used by the parse methods: a missing status becomes an InvalidProtocolBufferException, so
     * callers parsing bytes see a protocol error rather than an unchecked exception.
     */
    final MessageRouting$DeviceAuthResponse buildParsed() throws InvalidProtocolBufferException {
        if (!this.isInitialized()) {
            throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
        }
        return this.buildPartial();
    }
    
    static MessageRouting$DeviceAuthResponse$Builder create() {
        final MessageRouting$DeviceAuthResponse$Builder messageRouting$DeviceAuthResponse$Builder = new MessageRouting$DeviceAuthResponse$Builder();
        messageRouting$DeviceAuthResponse$Builder.result = new MessageRouting$DeviceAuthResponse();
        return messageRouting$DeviceAuthResponse$Builder;
    }
    
    @Override
    public final MessageRouting$DeviceAuthResponse build() {
        // The null check lets a repeated build fall through to buildPartial, which reports the
        // reuse as IllegalStateException instead of failing inside isInitialized.
        if (this.result != null && !this.isInitialized()) {
            throw newUninitializedMessageException(this.result);
        }
        return this.buildPartial();
    }
    
    @Override
    public final MessageRouting$DeviceAuthResponse buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        final MessageRouting$DeviceAuthResponse result = this.result;
        this.result = null;
        return result;
    }
    
    @Override
    public final MessageRouting$DeviceAuthResponse$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        // Replacing result with a fresh object drops every set field and the unknown fields held
        // by the old object in one step.
        this.result = new MessageRouting$DeviceAuthResponse();
        return this;
    }
    
    public final MessageRouting$DeviceAuthResponse$Builder clearExtra() {
        this.result.hasExtra = false;
        // The default instance's extra is the empty string from its field initializer, so clearing
        // restores exactly the value an unset field has.
        this.result.extra_ = MessageRouting$DeviceAuthResponse.getDefaultInstance().getExtra();
        return this;
    }
    
    public final MessageRouting$DeviceAuthResponse$Builder clearStatus() {
        this.result.hasStatus = false;
        this.result.status_ = false;
        return this;
    }
    
    @Override
    public final MessageRouting$DeviceAuthResponse$Builder clone() {
        // Copies by merging, so only fields whose has-flags are set are transferred, along with
        // unknown fields, which is all the state a message carries.
        return create().mergeFrom(this.result);
    }
    
    @Override
    public final MessageRouting$DeviceAuthResponse getDefaultInstanceForType() {
        return MessageRouting$DeviceAuthResponse.getDefaultInstance();
    }
    
    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return MessageRouting$DeviceAuthResponse.getDescriptor();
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
    
    @Override
    protected final MessageRouting$DeviceAuthResponse internalGetResult() {
        return this.result;
    }
    
    @Override
    public final boolean isInitialized() {
        return this.result.isInitialized();
    }
    
    @Override
    public final MessageRouting$DeviceAuthResponse$Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        // Starts from the unknown fields already held, so unrecognized fields from several merges
        // accumulate rather than replace one another.
        final UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder(this.getUnknownFields());
        while (true) {
            // A tag is the field number shifted left three bits OR the wire type: 8 is field 1 as
            // a varint (status), 18 is field 2 length-delimited (extra); readTag returns 0 at end
            // of input.
            final int tag = input.readTag();
            switch (tag) {
                default: {
                    // parseUnknownField stores the field in the unknown-field builder and returns
                    // false on an end-group tag, which ends this message; every exit path must
                    // save the collected unknown fields first.
                    if (!this.parseUnknownField(input, builder, extensionRegistryLite, tag)) {
                        this.setUnknownFields(builder.build());
                        return this;
                    }
                    continue;
                }
                case 0: {
                    this.setUnknownFields(builder.build());
                    return this;
                }
                case 8: {
                    // A repeated tag simply overwrites, so the last status or extra in the input
                    // wins.
                    this.setStatus(input.readBool());
                    continue;
                }
                case 18: {
                    this.setExtra(input.readString());
                    continue;
                }
            }
        }
    }
    
    @Override
    public final MessageRouting$DeviceAuthResponse$Builder mergeFrom(final Message message) {
        // Same-type messages take the typed path below; any other Message goes through the
        // superclass's generic merge.
        if (message instanceof MessageRouting$DeviceAuthResponse) {
            return this.mergeFrom((MessageRouting$DeviceAuthResponse)message);
        }
        super.mergeFrom(message);
        return this;
    }
    
    public final MessageRouting$DeviceAuthResponse$Builder mergeFrom(final MessageRouting$DeviceAuthResponse messageRouting$DeviceAuthResponse) {
        // Merging the default instance is skipped by an identity check, since it has no set
        // fields. Otherwise only set fields overwrite: a builder holding extra "a" that merges a
        // message with only status true ends with status true and extra still "a".
        if (messageRouting$DeviceAuthResponse != MessageRouting$DeviceAuthResponse.getDefaultInstance()) {
            if (messageRouting$DeviceAuthResponse.hasStatus()) {
                this.setStatus(messageRouting$DeviceAuthResponse.getStatus());
            }
            if (messageRouting$DeviceAuthResponse.hasExtra()) {
                this.setExtra(messageRouting$DeviceAuthResponse.getExtra());
            }
            this.mergeUnknownFields(messageRouting$DeviceAuthResponse.getUnknownFields());
        }
        return this;
    }
    
    public final MessageRouting$DeviceAuthResponse$Builder setExtra(final String s) {
        // Null is rejected before any state changes, so a failed call leaves the has-flag and the
        // old value in place.
        if (s == null) {
            throw new NullPointerException();
        }
        this.result.hasExtra = true;
        this.result.extra_ = s;
        return this;
    }
    
    public final MessageRouting$DeviceAuthResponse$Builder setStatus(final boolean status_) {
        this.result.hasStatus = true;
        this.result.status_ = status_;
        return this;
    }
}
