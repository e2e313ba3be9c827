/*
 * Builds DeviceAuth messages with three optional string fields (id, secure key and extra) by
 * changing one pending message object that the builder holds. Values arrive through the setters,
 * through a merge from another message, or by parsing wire-format input. When build or
 * buildPartial hands that object over, the builder's field is set to null, so each builder yields
 * one message. After that, clear and buildPartial throw IllegalStateException, and any other call
 * that reads the pending object fails.
 */
package com.norrarel;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;
import java.io.IOException;

public final class MessageRouting$DeviceAuth$Builder extends GeneratedMessage.Builder<MessageRouting$DeviceAuth$Builder> {
        /**
         * The message being filled in. It is null once build or buildPartial has returned it, and
         * that null is how later calls detect a spent builder.
         */
        private MessageRouting$DeviceAuth result;

        /**
         * Instances come from create, which supplies the empty result object that every accessor
         * relies on.
         */
        private MessageRouting$DeviceAuth$Builder() {
        }

        /**
         * Used after parsing. Missing required fields are reported as the checked
         * InvalidProtocolBufferException, a parse error, rather than the unchecked exception that
         * build throws.
         */
        final MessageRouting$DeviceAuth buildParsed() throws InvalidProtocolBufferException {
                if (!isInitialized()) {
                        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
                }
                return buildPartial();
        }

        static MessageRouting$DeviceAuth$Builder create() {
                MessageRouting$DeviceAuth$Builder builder = new MessageRouting$DeviceAuth$Builder();
                builder.result = new MessageRouting$DeviceAuth();
                return builder;
        }

        protected final MessageRouting$DeviceAuth internalGetResult() {
                return this.result;
        }

        /**
         * Swaps in a fresh empty message instead of resetting each field. It refuses to run after
         * a build because a null result marks the builder as spent.
         */
        public final MessageRouting$DeviceAuth$Builder clear() {
                if (this.result == null) {
                        throw new IllegalStateException("Cannot call clear() after build().");
                }
                this.result = new MessageRouting$DeviceAuth();
                return this;
        }

        /**
         * Copies through mergeFrom into a builder made by create, so the clone owns a separate
         * result and later setters on one builder do not touch the other.
         */
        public final MessageRouting$DeviceAuth$Builder clone() {
                return create().mergeFrom(this.result);
        }

        public final Descriptors.Descriptor getDescriptorForType() {
                return MessageRouting$DeviceAuth.getDescriptor();
        }

        public final MessageRouting$DeviceAuth getDefaultInstanceForType() {
                return MessageRouting$DeviceAuth.getDefaultInstance();
        }

        public final boolean isInitialized() {
                return this.result.isInitialized();
        }

        public final MessageRouting$DeviceAuth build() {
                // A null result skips isInitialized and falls through to buildPartial, which then
                // throws the already-built IllegalStateException instead of failing inside
                // isInitialized.
                if (this.result == null || isInitialized()) {
                        return buildPartial();
                }
                throw newUninitializedMessageException(this.result);
        }

        public final MessageRouting$DeviceAuth buildPartial() {
                if (this.result == null) {
                        throw new IllegalStateException("build() has already been called on this Builder.");
                }
                // The pending object itself is returned without copying. Nulling the field
                // afterwards stops this builder from changing a message that the caller now holds.
                MessageRouting$DeviceAuth messageRouting$DeviceAuth = this.result;
                this.result = null;
                return messageRouting$DeviceAuth;
        }

        public final MessageRouting$DeviceAuth$Builder mergeFrom(Message other) {
                // A DeviceAuth is merged field by field below; any other message goes to the
                // superclass's descriptor-driven merge.
                if (other instanceof MessageRouting$DeviceAuth) {
                        return mergeFrom((MessageRouting$DeviceAuth) other);
                }
                super.mergeFrom(other);
                return this;
        }

        public final MessageRouting$DeviceAuth$Builder mergeFrom(MessageRouting$DeviceAuth other) {
                // Identity check against the shared default instance, which has no fields set, so
                // merging it would change nothing.
                if (other == MessageRouting$DeviceAuth.getDefaultInstance()) {
                        return this;
                }
                // Only fields set on other overwrite this builder. Example: the builder holds id
                // "a" and key "k", and other has only id "b"; the result is id "b" with key "k".
                if (other.hasId()) {
                        setId(other.getId());
                }
                if (other.hasSecureKey()) {
                        setSecureKey(other.getSecureKey());
                }
                if (other.hasExtra()) {
                        setExtra(other.getExtra());
                }
                // Unknown fields from other are added to this builder's own, not put in their
                // place.
                mergeUnknownFields(other.getUnknownFields());
                return this;
        }

        public final MessageRouting$DeviceAuth$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                boolean done = false;
                // Starts from the builder's current unknown fields so that ones it already holds
                // are kept alongside any read now.
                UnknownFieldSet.Builder unknownFieldsCodedBuilder = UnknownFieldSet.newBuilder(getUnknownFields());
                while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                                // tag 0 marks the end of the input
                                case 0:
                                        done = true;
                                        break;
                                // A tag is the field number shifted left three bits plus the wire
                                // type, and strings use wire type 2. So 10 is 1<<3|2 for field 1
                                // (id), 18 is 2<<3|2 for field 2 (secure key), and 26 is 3<<3|2
                                // for field 3 (extra).
                                case 10:
                                        // If a field appears twice in the input, the later value
                                        // overwrites the earlier one.
                                        setId(input.readString());
                                        break;
                                case 18:
                                        setSecureKey(input.readString());
                                        break;
                                case 26:
                                        setExtra(input.readString());
                                        break;
                                default:
                                        // Unrecognized tags are stored in the unknown-field
                                        // builder. A false return from parseUnknownField ends the
                                        // loop just as tag 0 does.
                                        done = !parseUnknownField(input, unknownFieldsCodedBuilder, extensionRegistryLite, tag);
                                        break;
                        }
                }
                // Written back only after the loop. If readTag or a read throws partway, the
                // unknown fields stay as they were, while recognized fields already set remain
                // set.
                setUnknownFields(unknownFieldsCodedBuilder.build());
                return this;
        }

        public final boolean hasId() {
                return this.result.hasId();
        }

        public final String getId() {
                return this.result.getId();
        }

        /**
         * Null is rejected before anything changes. The presence flag and the value are then set
         * together, so hasId is true after any successful call.
         */
        public final MessageRouting$DeviceAuth$Builder setId(String value) {
                if (value == null) {
                        throw new NullPointerException();
                }
                this.result.hasId = true;
                this.result.id_ = value;
                return this;
        }

        public final MessageRouting$DeviceAuth$Builder clearId() {
                // Drops the presence flag and restores the default instance's value, so getId
                // after clearId matches a fresh message.
                this.result.hasId = false;
                this.result.id_ = MessageRouting$DeviceAuth.getDefaultInstance().getId();
                return this;
        }

        public final boolean hasSecureKey() {
                return this.result.hasSecureKey();
        }

        public final String getSecureKey() {
                return this.result.getSecureKey();
        }

        /**
         * Same rules as setId, applied to the secure key field.
         */
        public final MessageRouting$DeviceAuth$Builder setSecureKey(String value) {
                if (value == null) {
                        throw new NullPointerException();
                }
                this.result.hasSecureKey = true;
                this.result.secureKey_ = value;
                return this;
        }

        /**
         * Same as clearId, for the secure key.
         */
        public final MessageRouting$DeviceAuth$Builder clearSecureKey() {
                this.result.hasSecureKey = false;
                this.result.secureKey_ = MessageRouting$DeviceAuth.getDefaultInstance().getSecureKey();
                return this;
        }

        public final boolean hasExtra() {
                return this.result.hasExtra();
        }

        public final String getExtra() {
                return this.result.getExtra();
        }

        /**
         * Same rules as setId, applied to the extra field.
         */
        public final MessageRouting$DeviceAuth$Builder setExtra(String value) {
                if (value == null) {
                        throw new NullPointerException();
                }
                this.result.hasExtra = true;
                this.result.extra_ = value;
                return this;
        }

        /**
         * Same as clearId, for the extra field.
         */
        public final MessageRouting$DeviceAuth$Builder clearExtra() {
                this.result.hasExtra = false;
                this.result.extra_ = MessageRouting$DeviceAuth.getDefaultInstance().getExtra();
                return this;
        }
}
