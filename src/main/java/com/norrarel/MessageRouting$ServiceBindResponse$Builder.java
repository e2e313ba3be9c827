/*
 * Builds a ServiceBindResponse by writing straight into the package-private fields of one message
 * object held in result, then hands out that same object. The lifecycle is create, any mix of
 * setters or mergeFrom calls, then exactly one of build, buildPartial or buildParsed. After that
 * result is null, and clear or another build fails with IllegalStateException. The stream
 * mergeFrom maps wire tags to the setters and collects every other tag as an unknown field. Fields
 * 1 to 3 are required by the message's isInitialized, so build and buildParsed reject a result
 * lacking any of them.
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

public final class MessageRouting$ServiceBindResponse$Builder extends
        GeneratedMessage.Builder<MessageRouting$ServiceBindResponse$Builder> {
    // Instances are obtained through create()
    private MessageRouting$ServiceBindResponse$Builder() {}

    /**
     * The message under construction. It becomes null once handed out, which is how later calls
     * detect reuse of the builder.
     */
    private MessageRouting$ServiceBindResponse result;

    // -----------------------------------------------------------------
    // Construction

    static MessageRouting$ServiceBindResponse$Builder create() {
        MessageRouting$ServiceBindResponse$Builder builder = new MessageRouting$ServiceBindResponse$Builder();
        // Each builder starts from its own fresh message, never the shared default instance,
        // because the setters write into it directly.
        builder.result = new MessageRouting$ServiceBindResponse();
        return builder;
    }

    @Override
    protected MessageRouting$ServiceBindResponse internalGetResult() {
        return result;
    }

    @Override
    public MessageRouting$ServiceBindResponse$Builder clear() {
        // There is nothing to reset once build has taken the result. Otherwise a new empty message
        // replaces the old one, dropping every set field.
        if (result == null) {
            throw new IllegalStateException(
                    "Cannot call clear() after build().");
        }
        result = new MessageRouting$ServiceBindResponse();
        return this;
    }

    @Override
    public MessageRouting$ServiceBindResponse$Builder clone() {
        // Copies only fields whose has-flag is set, plus unknown fields, into a new builder.
        // Setters on the clone then never touch this builder's message.
        return create().mergeFrom(result);
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return MessageRouting$ServiceBindResponse.getDescriptor();
    }

    @Override
    public MessageRouting$ServiceBindResponse getDefaultInstanceForType() {
        return MessageRouting$ServiceBindResponse.getDefaultInstance();
    }

    @Override
    public boolean isInitialized() {
        return result.isInitialized();
    }
    @Override
    public MessageRouting$ServiceBindResponse build() {
        // The null check lets buildPartial report a second build as IllegalStateException, instead
        // of isInitialized being reached first.
        if (result != null && !isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return buildPartial();
    }

    final MessageRouting$ServiceBindResponse buildParsed()
            throws InvalidProtocolBufferException {
        // Used by the static parse methods. A missing required field becomes an
        // InvalidProtocolBufferException, the checked error that parseFrom callers already handle.
        if (!isInitialized()) {
            throw newUninitializedMessageException(
                    result).asInvalidProtocolBufferException();
        }
        return buildPartial();
    }

    @Override
    public MessageRouting$ServiceBindResponse buildPartial() {
        if (result == null) {
            throw new IllegalStateException(
                    "build() has already been called on this Builder.");
        }
        // Clearing result hands ownership of the message to the caller, so no later setter on this
        // builder can change an object already in use.
        MessageRouting$ServiceBindResponse returnMe = result;
        result = null;
        return returnMe;
    }

    @Override
    public MessageRouting$ServiceBindResponse$Builder mergeFrom(Message other) {
        // Same-type messages take the field-by-field path below. Any other message goes to the
        // generic descriptor-based merge in the superclass.
        if (other instanceof MessageRouting$ServiceBindResponse) {
            return mergeFrom((MessageRouting$ServiceBindResponse)other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public MessageRouting$ServiceBindResponse$Builder mergeFrom(MessageRouting$ServiceBindResponse other) {
        // Merging the shared default would change nothing, so it returns early. Other messages
        // with no fields set also pass through below without effect.
        if (other == MessageRouting$ServiceBindResponse.getDefaultInstance()) return this;
        // Only fields set in other overwrite values here. Fields unset in other leave this
        // builder's current values in place.
        if (other.hasAppId()) {
            setAppId(other.getAppId());
        }
        if (other.hasClientId()) {
            setClientId(other.getClientId());
        }
        if (other.hasStatus()) {
            setStatus(other.getStatus());
        }
        if (other.hasExtra()) {
            setExtra(other.getExtra());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    @Override
    public MessageRouting$ServiceBindResponse$Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Starts from the unknown fields already held, so repeated merges accumulate them instead
        // of replacing them.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder(this.getUnknownFields());
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // tag 0 marks the end of the input
                case 0:
                    this.setUnknownFields(unknownFields.build());
                    return this;
                default: {
                    // parseUnknownField returns false on an end-group tag, which also ends this
                    // message's input. Otherwise the field is stored in unknownFields and the loop
                    // reads the next tag.
                    if (!parseUnknownField(input, unknownFields,
                            extensionRegistry, tag)) {
                        this.setUnknownFields(unknownFields.build());
                        return this;
                    }
                    break;
                }
                // A tag is the field number shifted left by three, or-ed with the wire type. Field
                // 1 as length-delimited (type 2) gives 8+2 = 10, field 2 gives 16+2 = 18, field 4
                // gives 32+2 = 34, and field 3 as a varint (type 0) gives 24. A field repeated in
                // the input calls its setter again, so the last value wins.
                case 10: {
                    setAppId(input.readString());
                    break;
                }
                case 18: {
                    setClientId(input.readString());
                    break;
                }
                case 24: {
                    setStatus(input.readBool());
                    break;
                }
                case 34: {
                    setExtra(input.readString());
                    break;
                }
            }
        }
    }


    // appId, field 1, required
    public boolean hasAppId() {
        return result.hasAppId();
    }
    public String getAppId() {
        return result.getAppId();
    }
    public MessageRouting$ServiceBindResponse$Builder setAppId(String value) {
        // Null is rejected up front, so the has-flag is never set without a value behind it.
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasAppId = true;
        result.appId_ = value;
        return this;
    }
    public MessageRouting$ServiceBindResponse$Builder clearAppId() {
        result.hasAppId = false;
        // Resets to the default instance's value, the empty string, so getAppId after clearing
        // still returns a non-null string.
        result.appId_ = MessageRouting$ServiceBindResponse.getDefaultInstance().getAppId();
        return this;
    }

    // clientId, field 2, required
    public boolean hasClientId() {
        return result.hasClientId();
    }
    public String getClientId() {
        return result.getClientId();
    }
    public MessageRouting$ServiceBindResponse$Builder setClientId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasClientId = true;
        result.clientId_ = value;
        return this;
    }
    public MessageRouting$ServiceBindResponse$Builder clearClientId() {
        result.hasClientId = false;
        result.clientId_ = MessageRouting$ServiceBindResponse.getDefaultInstance().getClientId();
        return this;
    }

    // status, field 3, required
    public boolean hasStatus() {
        return result.hasStatus();
    }
    public boolean getStatus() {
        return result.getStatus();
    }
    public MessageRouting$ServiceBindResponse$Builder setStatus(boolean value) {
        result.hasStatus = true;
        result.status_ = value;
        return this;
    }
    public MessageRouting$ServiceBindResponse$Builder clearStatus() {
        result.hasStatus = false;
        result.status_ = false;
        return this;
    }

    // extra, field 4, optional
    public boolean hasExtra() {
        return result.hasExtra();
    }
    public String getExtra() {
        return result.getExtra();
    }
    public MessageRouting$ServiceBindResponse$Builder setExtra(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasExtra = true;
        result.extra_ = value;
        return this;
    }
    public MessageRouting$ServiceBindResponse$Builder clearExtra() {
        result.hasExtra = false;
        result.extra_ = MessageRouting$ServiceBindResponse.getDefaultInstance().getExtra();
        return this;
    }
}
