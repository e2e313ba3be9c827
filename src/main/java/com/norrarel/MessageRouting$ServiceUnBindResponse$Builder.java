/*
 * Builds ServiceUnBindResponse messages, which have a boolean status (field 1) and a string extra
 * (field 2). It uses the same single-result scheme as the other builder: setters write into the
 * result's fields and flags, and buildPartial hands the object out and nulls the reference, so any
 * later builder call fails. Whether build or buildParsed succeeds depends on the response's own
 * isInitialized.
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

public final class MessageRouting$ServiceUnBindResponse$Builder extends GeneratedMessage.Builder<MessageRouting$ServiceUnBindResponse$Builder> {
    /**
     * The response being built; null after any build, which buildPartial and clear check to refuse
     * reuse.
     */
    private MessageRouting$ServiceUnBindResponse result;

    private MessageRouting$ServiceUnBindResponse$Builder() {
    }

    static MessageRouting$ServiceUnBindResponse$Builder create() {
        MessageRouting$ServiceUnBindResponse$Builder builder = new MessageRouting$ServiceUnBindResponse$Builder();
        builder.result = new MessageRouting$ServiceUnBindResponse();
        return builder;
    }

    @Override
    protected final MessageRouting$ServiceUnBindResponse internalGetResult() {
        return this.result;
    }

    @Override
    public final MessageRouting$ServiceUnBindResponse build() {
        // A null result reaches buildPartial and gets the already-built error; otherwise an
        // uninitialized response is rejected.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Called by the parse paths; an incomplete response becomes InvalidProtocolBufferException
     * instead of the unchecked uninitialized exception.
     */
    final MessageRouting$ServiceUnBindResponse buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    @Override
    public final MessageRouting$ServiceUnBindResponse buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        MessageRouting$ServiceUnBindResponse returnMe = this.result;
        // Nulling the reference stops later setters from changing the message the caller now owns.
        this.result = null;
        return returnMe;
    }

    @Override
    public final MessageRouting$ServiceUnBindResponse$Builder clear() {
        if (this.result != null) {
            this.result = new MessageRouting$ServiceUnBindResponse();
            return this;
        }
        throw new IllegalStateException("Cannot call clear() after build().");
    }

    @Override
    public final MessageRouting$ServiceUnBindResponse$Builder clone() {
        return create().mergeFrom(this.result);
    }

    @Override
    public final MessageRouting$ServiceUnBindResponse getDefaultInstanceForType() {
        return MessageRouting$ServiceUnBindResponse.getDefaultInstance();
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return MessageRouting$ServiceUnBindResponse.getDescriptor();
    }

    @Override
    public final boolean isInitialized() {
        return this.result.isInitialized();
    }

    @Override
    public final MessageRouting$ServiceUnBindResponse$Builder mergeFrom(Message other) {
        if (other instanceof MessageRouting$ServiceUnBindResponse) {
            // Same-type responses are copied flag by flag; any other message type uses the
            // library's generic merge.
            return mergeFrom((MessageRouting$ServiceUnBindResponse) other);
        }
        super.mergeFrom(other);
        return this;
    }

    public final MessageRouting$ServiceUnBindResponse$Builder mergeFrom(MessageRouting$ServiceUnBindResponse other) {
        if (other == MessageRouting$ServiceUnBindResponse.getDefaultInstance()) {
            return this;
        }
        // Only set fields overwrite this builder's values, so an unset status in other leaves the
        // current status as it is.
        if (other.hasStatus()) {
            setStatus(other.getStatus());
        }
        if (other.hasExtra()) {
            setExtra(other.getExtra());
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    @Override
    public final MessageRouting$ServiceUnBindResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        // Seeds the set with unknown fields already held, so they accumulate across merges.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true) {
            // Tag 8 is field 1 with wire type 0 (varint), read as a bool; 18 is field 2 with wire
            // type 2. Any other tag, including 10 or 26, goes to the unknown-field set.
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                setStatus(input.readBool());
            } else if (tag != 18) {
                if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                    break;
                }
            } else {
                setExtra(input.readString());
            }
        }
        setUnknownFields(unknownFields.build());
        return this;
    }

    public final boolean hasStatus() {
        return this.result.hasStatus();
    }

    public final boolean getStatus() {
        return this.result.getStatus();
    }

    /**
     * A primitive needs no null check; the flag is what tells an explicit false apart from a
     * cleared status, since clearStatus also leaves false.
     */
    public final MessageRouting$ServiceUnBindResponse$Builder setStatus(boolean value) {
        this.result.hasStatus = true;
        this.result.status_ = value;
        return this;
    }

    public final MessageRouting$ServiceUnBindResponse$Builder clearStatus() {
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

    public final MessageRouting$ServiceUnBindResponse$Builder setExtra(String value) {
        if (value != null) {
            this.result.hasExtra = true;
            this.result.extra_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public final MessageRouting$ServiceUnBindResponse$Builder clearExtra() {
        this.result.hasExtra = false;
        // Resets to the default instance's value, so getExtra after a clear matches a response
        // where extra was never set.
        this.result.extra_ = MessageRouting$ServiceUnBindResponse.getDefaultInstance().getExtra();
        return this;
    }
}
