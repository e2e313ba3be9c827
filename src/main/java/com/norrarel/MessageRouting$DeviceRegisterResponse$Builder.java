/*
 * Assembles a device-registration response with a device id, a device key, a boolean status and an
 * extra string. It does this by mutating one held result message in place through its
 * package-private fields. build and buildPartial hand over that same instance and drop the
 * builder's reference, so each builder yields at most one message. Content arrives through
 * setters, through a merge from another response (only set fields copy over), or by decoding wire
 * tags from a CodedInputStream. Unrecognized fields are preserved in the unknown-field set.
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

public final class MessageRouting$DeviceRegisterResponse$Builder extends GeneratedMessage.Builder<MessageRouting$DeviceRegisterResponse$Builder> {
    /**
     * Holds the message under construction, and becomes null once buildPartial hands it over.
     * After that, clear and buildPartial throw IllegalStateException, and most other methods fail
     * when they dereference it.
     */
    private MessageRouting$DeviceRegisterResponse result;

    private MessageRouting$DeviceRegisterResponse$Builder() {
        super();
    }

    /**
     * The constructor is private, so this is how a builder is obtained, already attached to a
     * fresh empty message.
     */
    static MessageRouting$DeviceRegisterResponse$Builder create() {
        final MessageRouting$DeviceRegisterResponse$Builder deviceRegisterResponseBuilder = new MessageRouting$DeviceRegisterResponse$Builder();
        deviceRegisterResponseBuilder.result = new MessageRouting$DeviceRegisterResponse();
        return deviceRegisterResponseBuilder;
    }

    @Override
    protected final MessageRouting$DeviceRegisterResponse internalGetResult() {
        return this.result;
    }

    @Override
    public final MessageRouting$DeviceRegisterResponse$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        // Replaces the whole message instead of resetting each flag, which also discards unknown
        // fields.
        this.result = new MessageRouting$DeviceRegisterResponse();
        return this;
    }

    @Override
    public final MessageRouting$DeviceRegisterResponse$Builder clone() {
        // Copies the current fields into a separate builder with its own result, so later edits to
        // either builder do not affect the other.
        return create().mergeFrom(this.result);
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return MessageRouting$DeviceRegisterResponse.getDescriptor();
    }

    @Override
    public final MessageRouting$DeviceRegisterResponse getDefaultInstanceForType() {
        return MessageRouting$DeviceRegisterResponse.getDefaultInstance();
    }

    @Override
    public final boolean isInitialized() {
        return this.result.isInitialized();
    }

    @Override
    public final MessageRouting$DeviceRegisterResponse build() {
        // When result is already null, the check is skipped so that buildPartial reports the
        // repeated build with its IllegalStateException.
        if (this.result != null && !this.isInitialized()) {
            throw newUninitializedMessageException(this.result);
        }
        return this.buildPartial();
    }

    /**
     * Applies the same check as build but rethrows it as InvalidProtocolBufferException, which is
     * the exception type the parse entry points declare.
     */
    final MessageRouting$DeviceRegisterResponse buildParsed() throws InvalidProtocolBufferException {
        if (!this.isInitialized()) {
            throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
        }
        return this.buildPartial();
    }

    @Override
    public final MessageRouting$DeviceRegisterResponse buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // Returns the very object that was being edited and clears the field, so the returned
        // message can no longer be changed through this builder.
        final MessageRouting$DeviceRegisterResponse result = this.result;
        this.result = null;
        return result;
    }

    @Override
    public final MessageRouting$DeviceRegisterResponse$Builder mergeFrom(final Message message) {
        // A message of this exact type takes the field-by-field merge below. Any other type falls
        // back to the superclass merge.
        if (message instanceof MessageRouting$DeviceRegisterResponse) {
            return this.mergeFrom((MessageRouting$DeviceRegisterResponse)message);
        }
        super.mergeFrom(message);
        return this;
    }

    public final MessageRouting$DeviceRegisterResponse$Builder mergeFrom(final MessageRouting$DeviceRegisterResponse deviceRegisterResponse) {
        // The default instance has no fields set, so merging it changes nothing and returns early.
        // Otherwise each set field overwrites this builder's value and unset fields leave it
        // alone. For example, deviceId "a" with status true, merged with a message holding only
        // deviceId "b", gives deviceId "b" with status still true.
        if (deviceRegisterResponse == MessageRouting$DeviceRegisterResponse.getDefaultInstance()) {
            return this;
        }
        if (deviceRegisterResponse.hasDeviceId()) {
            this.setDeviceId(deviceRegisterResponse.getDeviceId());
        }
        if (deviceRegisterResponse.hasDeviceKey()) {
            this.setDeviceKey(deviceRegisterResponse.getDeviceKey());
        }
        if (deviceRegisterResponse.hasStatus()) {
            this.setStatus(deviceRegisterResponse.getStatus());
        }
        if (deviceRegisterResponse.hasExtra()) {
            this.setExtra(deviceRegisterResponse.getExtra());
        }
        this.mergeUnknownFields(deviceRegisterResponse.getUnknownFields());
        return this;
    }

    @Override
    public final MessageRouting$DeviceRegisterResponse$Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        // Starts from the fields already held, so earlier unknown fields survive and new ones are
        // added to them.
        final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());
        while (true) {
            // A tag is the field number shifted left by three, combined with the wire type. A tag
            // of 0 means the input is exhausted.
            final int tag = codedInputStream.readTag();
            switch (tag) {
                case 0: {
                    this.setUnknownFields(unknownFields.build());
                    return this;
                }
                default: {
                    // parseUnknownField returns false on an end-group tag, which ends this
                    // message. Otherwise it stores the field and the loop continues.
                    if (!this.parseUnknownField(codedInputStream, unknownFields, extensionRegistryLite, tag)) {
                        this.setUnknownFields(unknownFields.build());
                        return this;
                    }
                    continue;
                }
                // 10 is field 1 with wire type 2 (1<<3|2), 18 is field 2, 24 is field 3 as a
                // varint (3<<3|0) and 34 is field 4. A known field number with any other wire
                // type, such as tag 8, goes to the default branch and is kept as unknown. A
                // repeated field overwrites the earlier value.
                case 10: {
                    this.setDeviceId(codedInputStream.readString());
                    continue;
                }
                case 18: {
                    this.setDeviceKey(codedInputStream.readString());
                    continue;
                }
                case 24: {
                    this.setStatus(codedInputStream.readBool());
                    continue;
                }
                case 34: {
                    this.setExtra(codedInputStream.readString());
                    continue;
                }
            }
        }
    }

    public final boolean hasDeviceId() {
        return this.result.hasDeviceId();
    }

    public final String getDeviceId() {
        return this.result.getDeviceId();
    }

    public final MessageRouting$DeviceRegisterResponse$Builder setDeviceId(final String deviceId) {
        // Null is rejected before the flag is touched, so a failed call leaves the message
        // unchanged. The method returns this so calls can be chained.
        if (deviceId == null) {
            throw new NullPointerException();
        }
        this.result.hasDeviceId = true;
        this.result.deviceId_ = deviceId;
        return this;
    }

    public final MessageRouting$DeviceRegisterResponse$Builder clearDeviceId() {
        // Clears the flag and restores the value held by the default instance, so the getter
        // behaves as on a freshly created message.
        this.result.hasDeviceId = false;
        this.result.deviceId_ = MessageRouting$DeviceRegisterResponse.getDefaultInstance().getDeviceId();
        return this;
    }

    public final boolean hasDeviceKey() {
        return this.result.hasDeviceKey();
    }

    public final String getDeviceKey() {
        return this.result.getDeviceKey();
    }

    public final MessageRouting$DeviceRegisterResponse$Builder setDeviceKey(final String deviceKey) {
        if (deviceKey == null) {
            throw new NullPointerException();
        }
        this.result.hasDeviceKey = true;
        this.result.deviceKey_ = deviceKey;
        return this;
    }

    public final MessageRouting$DeviceRegisterResponse$Builder clearDeviceKey() {
        this.result.hasDeviceKey = false;
        this.result.deviceKey_ = MessageRouting$DeviceRegisterResponse.getDefaultInstance().getDeviceKey();
        return this;
    }

    public final boolean hasStatus() {
        return this.result.hasStatus();
    }

    public final boolean getStatus() {
        return this.result.getStatus();
    }

    /**
     * A primitive cannot be null, so there is no check, and setting false still marks the field
     * present.
     */
    public final MessageRouting$DeviceRegisterResponse$Builder setStatus(final boolean status) {
        this.result.hasStatus = true;
        this.result.status_ = status;
        return this;
    }

    public final MessageRouting$DeviceRegisterResponse$Builder clearStatus() {
        this.result.hasStatus = false;
        // Writes false directly rather than reading it from the default instance as the string
        // clear methods do.
        this.result.status_ = false;
        return this;
    }

    public final boolean hasExtra() {
        return this.result.hasExtra();
    }

    public final String getExtra() {
        return this.result.getExtra();
    }

    public final MessageRouting$DeviceRegisterResponse$Builder setExtra(final String extra) {
        if (extra == null) {
            throw new NullPointerException();
        }
        this.result.hasExtra = true;
        this.result.extra_ = extra;
        return this;
    }

    public final MessageRouting$DeviceRegisterResponse$Builder clearExtra() {
        this.result.hasExtra = false;
        this.result.extra_ = MessageRouting$DeviceRegisterResponse.getDefaultInstance().getExtra();
        return this;
    }
}
