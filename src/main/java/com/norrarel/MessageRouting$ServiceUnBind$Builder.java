/*
 * Accumulates the fields of a ServiceUnBind message in one mutable result object and hands that
 * object out once. Setters write straight into the result's package-visible fields and has-flags.
 * The mergeFrom variants fill the same object from another message or from wire tags. build,
 * buildParsed and buildPartial end by dropping the builder's reference, so every setter or merge
 * must come before the build; afterwards clear throws IllegalStateException and field access
 * dereferences a null result.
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

public final class MessageRouting$ServiceUnBind$Builder extends GeneratedMessage.Builder<MessageRouting$ServiceUnBind$Builder> {
    /**
     * The message being built; null once buildPartial has run, which is how buildPartial and clear
     * detect reuse of a spent builder.
     */
    private MessageRouting$ServiceUnBind result;

    private MessageRouting$ServiceUnBind$Builder() {
    }

    /**
     * The constructor is private, so this is the only way in; it attaches a fresh empty message so
     * setters work at once.
     */
    static MessageRouting$ServiceUnBind$Builder create() {
        MessageRouting$ServiceUnBind$Builder builder = new MessageRouting$ServiceUnBind$Builder();
        builder.result = new MessageRouting$ServiceUnBind();
        return builder;
    }

    @Override
    protected final MessageRouting$ServiceUnBind internalGetResult() {
        return this.result;
    }

    @Override
    public final MessageRouting$ServiceUnBind build() {
        // A null result goes straight to buildPartial, so a second build reports the already-built
        // IllegalStateException instead of a missing-field error; otherwise a message lacking the
        // application id is rejected.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Used by the static parse methods: the same check as build, but the failure is rethrown as
     * InvalidProtocolBufferException so missing required data surfaces as a parse error.
     */
    final MessageRouting$ServiceUnBind buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    @Override
    public final MessageRouting$ServiceUnBind buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // Handing out the instance and nulling the reference transfers ownership; without the
        // null, later setters would change a message the caller already holds.
        MessageRouting$ServiceUnBind returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    @Override
    public final MessageRouting$ServiceUnBind$Builder clear() {
        if (this.result != null) {
            this.result = new MessageRouting$ServiceUnBind();
            return this;
        }
        throw new IllegalStateException("Cannot call clear() after build().");
    }

    @Override
    public final MessageRouting$ServiceUnBind$Builder clone() {
        // Copies the set fields into a new builder's own result, so later changes to either
        // builder do not show in the other.
        return create().mergeFrom(this.result);
    }

    @Override
    public final MessageRouting$ServiceUnBind getDefaultInstanceForType() {
        return MessageRouting$ServiceUnBind.getDefaultInstance();
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return MessageRouting$ServiceUnBind.getDescriptor();
    }

    @Override
    public final boolean isInitialized() {
        return this.result.isInitialized();
    }

    @Override
    public final MessageRouting$ServiceUnBind$Builder mergeFrom(Message other) {
        // Same-type messages take the typed merge that reads the has-flags directly; other message
        // types fall back to the library's generic merge.
        if (other instanceof MessageRouting$ServiceUnBind) {
            return mergeFrom((MessageRouting$ServiceUnBind) other);
        }
        super.mergeFrom(other);
        return this;
    }

    public final MessageRouting$ServiceUnBind$Builder mergeFrom(MessageRouting$ServiceUnBind other) {
        // The identity check against the shared default instance skips a merge that would copy
        // nothing.
        if (other == MessageRouting$ServiceUnBind.getDefaultInstance()) {
            return this;
        }
        // Only fields flagged as set overwrite values here; merging {clientId "b"} into a builder
        // holding {applicationId "a"} leaves both set.
        if (other.hasApplicationId()) {
            setApplicationId(other.getApplicationId());
        }
        if (other.hasClientId()) {
            setClientId(other.getClientId());
        }
        if (other.hasExtra()) {
            setExtra(other.getExtra());
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    @Override
    public final MessageRouting$ServiceUnBind$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        // Starts from the unknown fields already held, so repeated merges add to them rather than
        // replace them.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true) {
            // A tag is (field number << 3) | wire type: 10, 18 and 26 are fields 1, 2 and 3 with
            // wire type 2 (length-delimited). A field seen twice keeps its last value.
            int tag = input.readTag();
            // Tag 0 means the input has ended.
            if (tag == 0) {
                break;
            } else if (tag == 10) {
                setApplicationId(input.readString());
            } else if (tag == 18) {
                setClientId(input.readString());
            } else if (tag != 26) {
                // parseUnknownField keeps unrecognized fields for later output and returns false
                // on an end-group tag, which ends this message.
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

    public final boolean hasApplicationId() {
        return this.result.hasApplicationId();
    }

    public final String getApplicationId() {
        return this.result.getApplicationId();
    }

    /**
     * Value and flag are set together, so hasApplicationId and serialization agree; null is
     * rejected before anything is written.
     */
    public final MessageRouting$ServiceUnBind$Builder setApplicationId(String value) {
        if (value != null) {
            this.result.hasApplicationId = true;
            this.result.applicationId_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public final MessageRouting$ServiceUnBind$Builder clearApplicationId() {
        this.result.hasApplicationId = false;
        // Restores the default instance's value as well as clearing the flag, so the getter after
        // a clear matches an unset message.
        this.result.applicationId_ = MessageRouting$ServiceUnBind.getDefaultInstance().getApplicationId();
        return this;
    }

    public final boolean hasClientId() {
        return this.result.hasClientId();
    }

    public final String getClientId() {
        return this.result.getClientId();
    }

    public final MessageRouting$ServiceUnBind$Builder setClientId(String value) {
        if (value != null) {
            this.result.hasClientId = true;
            this.result.clientId_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public final MessageRouting$ServiceUnBind$Builder clearClientId() {
        this.result.hasClientId = false;
        this.result.clientId_ = MessageRouting$ServiceUnBind.getDefaultInstance().getClientId();
        return this;
    }

    public final boolean hasExtra() {
        return this.result.hasExtra();
    }

    public final String getExtra() {
        return this.result.getExtra();
    }

    public final MessageRouting$ServiceUnBind$Builder setExtra(String value) {
        if (value != null) {
            this.result.hasExtra = true;
            this.result.extra_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public final MessageRouting$ServiceUnBind$Builder clearExtra() {
        this.result.hasExtra = false;
        this.result.extra_ = MessageRouting$ServiceUnBind.getDefaultInstance().getExtra();
        return this;
    }
}
