/*
 * Builds Heartbeat messages by writing directly into one Heartbeat object held in result, which
 * build or buildPartial hands out and then drops, so each builder yields at most one message.
 * Setters set a value together with its presence flag, and the clear methods reset both. The
 * stream form of mergeFrom reads wire tags and feeds them into the same setters. After a build,
 * result is null, so getters, setters and a second build all fail.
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

public final class MessageRouting$Heartbeat$Builder extends GeneratedMessage.Builder<MessageRouting$Heartbeat$Builder>
{
    /**
     * The message under construction; null once buildPartial has handed it out.
     */
    private MessageRouting$Heartbeat result;
    
    private MessageRouting$Heartbeat$Builder() {
        super();
    }
    
    final MessageRouting$Heartbeat buildParsed() throws InvalidProtocolBufferException {
        // Heartbeat.isInitialized returns true for every message, so parsed input never fails
        // here; the throw would report missing required fields as a parse error.
        if (this.isInitialized()) {
            return this.buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    
    static MessageRouting$Heartbeat$Builder create() {
        // The private constructor makes this the only way to get a builder from outside the class,
        // and the builder starts with an empty message.
        final MessageRouting$Heartbeat$Builder builder = new MessageRouting$Heartbeat$Builder();
        builder.result = new MessageRouting$Heartbeat();
        return builder;
    }
    
    @Override
    protected final MessageRouting$Heartbeat internalGetResult() {
        return this.result;
    }
    
    @Override
    public final MessageRouting$Heartbeat$Builder clear() {
        // Refuses to reset a builder whose message has already been handed out.
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new MessageRouting$Heartbeat();
        return this;
    }
    
    @Override
    public final MessageRouting$Heartbeat$Builder clone() {
        // Makes the copy by merging the current message into a new builder, so the clone does not
        // share result with this builder.
        return create().mergeFrom(this.result);
    }
    
    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return MessageRouting$Heartbeat.getDescriptor();
    }
    
    @Override
    public final MessageRouting$Heartbeat getDefaultInstanceForType() {
        return MessageRouting$Heartbeat.getDefaultInstance();
    }
    
    @Override
    public final boolean isInitialized() {
        return this.result.isInitialized();
    }
    
    @Override
    public final MessageRouting$Heartbeat build() {
        // When result is null the check is skipped, so buildPartial raises its
        // IllegalStateException instead of an uninitialized-message error.
        if (this.result != null && !this.isInitialized()) {
            throw newUninitializedMessageException(this.result);
        }
        return this.buildPartial();
    }
    
    @Override
    public final MessageRouting$Heartbeat buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        final MessageRouting$Heartbeat result = this.result;
        // Dropping the reference stops later setter calls from changing a message that is already
        // in use.
        this.result = null;
        return result;
    }
    
    @Override
    public final MessageRouting$Heartbeat$Builder mergeFrom(final Message message) {
        // A Heartbeat takes the typed field-by-field merge, and any other message goes to the
        // generic merge in GeneratedMessage.Builder.
        if (message instanceof MessageRouting$Heartbeat) {
            return this.mergeFrom((MessageRouting$Heartbeat)message);
        }
        super.mergeFrom(message);
        return this;
    }
    
    public final MessageRouting$Heartbeat$Builder mergeFrom(final MessageRouting$Heartbeat messageRouting$Heartbeat) {
        // Merging the shared default instance would change nothing, so its identity is checked to
        // skip the work. Only fields present in the source overwrite this builder's values; absent
        // ones leave them unchanged.
        if (messageRouting$Heartbeat != MessageRouting$Heartbeat.getDefaultInstance()) {
            if (messageRouting$Heartbeat.hasLastDelay()) {
                this.setLastDelay(messageRouting$Heartbeat.getLastDelay());
            }
            if (messageRouting$Heartbeat.hasExtra()) {
                this.setExtra(messageRouting$Heartbeat.getExtra());
            }
            this.mergeUnknownFields(messageRouting$Heartbeat.getUnknownFields());
        }
        return this;
    }
    
    @Override
    public final MessageRouting$Heartbeat$Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        // Unknown fields start from the ones already held, so a merge adds to them rather than
        // replacing them.
        final UnknownFieldSet.Builder parsedUnknownField = UnknownFieldSet.newBuilder(this.getUnknownFields());
        while (true) {
            final int tag = codedInputStream.readTag();
            switch (tag) {
                // Tag 0 means end of input; the collected unknown fields are stored before
                // returning.
                case 0: {
                    this.setUnknownFields(parsedUnknownField.build());
                    return this;
                }
                // Tag 8 is field 1 with the varint wire type: (1 << 3) | 0.
                case 8: {
                    this.setLastDelay(codedInputStream.readInt32());
                    break;
                }
                // Tag 18 is field 2 with the length-delimited wire type: (2 << 3) | 2.
                case 18: {
                    this.setExtra(codedInputStream.readString());
                    break;
                }
                default: {
                    // Any other tag is kept as an unknown field. parseUnknownField returns false
                    // on an end-group tag, which ends this message.
                    if (!this.parseUnknownField(codedInputStream, parsedUnknownField, extensionRegistryLite, tag)) {
                        this.setUnknownFields(parsedUnknownField.build());
                        return this;
                    }
                    break;
                }
            }
        }
    }
    
    public final boolean hasLastDelay() {
        return this.result.hasLastDelay();
    }
    
    public final int getLastDelay() {
        return this.result.getLastDelay();
    }
    
    public final MessageRouting$Heartbeat$Builder setLastDelay(final int lastDelay_) {
        this.result.hasLastDelay = true;
        this.result.lastDelay_ = lastDelay_;
        return this;
    }
    
    public final MessageRouting$Heartbeat$Builder clearLastDelay() {
        this.result.hasLastDelay = false;
        this.result.lastDelay_ = 0;
        return this;
    }
    
    public final boolean hasExtra() {
        return this.result.hasExtra();
    }
    
    public final String getExtra() {
        return this.result.getExtra();
    }
    
    public final MessageRouting$Heartbeat$Builder setExtra(final String extra_) {
        // A null extra is rejected at once; setLastDelay needs no such check because it takes a
        // primitive.
        if (extra_ == null) {
            throw new NullPointerException();
        }
        this.result.hasExtra = true;
        this.result.extra_ = extra_;
        return this;
    }
    
    public final MessageRouting$Heartbeat$Builder clearExtra() {
        this.result.hasExtra = false;
        // Resets to the same value an empty Heartbeat holds, taken from the default instance.
        this.result.extra_ = MessageRouting$Heartbeat.getDefaultInstance().getExtra();
        return this;
    }
}
