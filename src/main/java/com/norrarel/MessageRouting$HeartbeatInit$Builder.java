/*
 * Builds HeartbeatInit messages by changing one private result instance, then handing that
 * instance over on build. Setters and merges write the message's package-visible fields and
 * has-flags directly. Getters and has-checks read through to the same instance. Parsing reads tags
 * from a CodedInputStream until end of input: known field numbers go to their setters and all
 * others go into the unknown-field set. After build or buildPartial, result is null, so further
 * calls fail; clear and buildPartial report this with IllegalStateException.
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

public final class MessageRouting$HeartbeatInit$Builder
		extends GeneratedMessage.Builder<MessageRouting$HeartbeatInit$Builder> {
	/**
	 * The message being built; create sets it, and it becomes null once built, which is how use
	 * after build is detected.
	 */
	private MessageRouting$HeartbeatInit result;

	/**
	 * Private so that instances come only from create, which also supplies the initial result.
	 */
	private MessageRouting$HeartbeatInit$Builder() {
	}

	/**
	 * Used by the static parse methods: input missing lastException or lastTimeout is reported as
	 * the checked InvalidProtocolBufferException, not the unchecked exception build throws.
	 */
	final MessageRouting$HeartbeatInit buildParsed()
			throws InvalidProtocolBufferException {
		if (!isInitialized()) {
			throw newUninitializedMessageException(result)
					.asInvalidProtocolBufferException();
		}
		return buildPartial();
	}

	static MessageRouting$HeartbeatInit$Builder create() {
		MessageRouting$HeartbeatInit$Builder builder = new MessageRouting$HeartbeatInit$Builder();
		builder.result = new MessageRouting$HeartbeatInit();
		return builder;
	}

	public final MessageRouting$HeartbeatInit build() {
		// On a second call result is null, so this check is skipped and buildPartial throws
		// IllegalStateException instead.
		if (result != null && !isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return buildPartial();
	}

	public final MessageRouting$HeartbeatInit buildPartial() {
		if (result == null) {
			throw new IllegalStateException(
					"build() has already been called on this Builder.");
		}
		// The same object is returned without copying, and the builder's reference is dropped, so
		// later calls through this builder cannot change the returned message.
		MessageRouting$HeartbeatInit returnMe = result;
		result = null;
		return returnMe;
	}

	public final MessageRouting$HeartbeatInit$Builder clear() {
		if (result == null) {
			throw new IllegalStateException(
					"Cannot call clear() after build().");
		}
		result = new MessageRouting$HeartbeatInit();
		return this;
	}

	public final MessageRouting$HeartbeatInit$Builder clearCause() {
		result.hasCause = false;
		// Reset to the default instance's value so a cleared field reads the same as one never
		// set.
		result.cause_ = MessageRouting$HeartbeatInit.getDefaultInstance()
				.getCause();
		return this;
	}

	public final MessageRouting$HeartbeatInit$Builder clearExtra() {
		result.hasExtra = false;
		result.extra_ = MessageRouting$HeartbeatInit.getDefaultInstance()
				.getExtra();
		return this;
	}

	public final MessageRouting$HeartbeatInit$Builder clearKeyboardTime() {
		result.hasKeyboardTime = false;
		result.keyboardTime_ = 0;
		return this;
	}

	public final MessageRouting$HeartbeatInit$Builder clearLastException() {
		result.hasLastException = false;
		// none is also what the message constructor assigns, so a cleared builder matches a new
		// one.
		result.lastException_ = MessageRouting$HeartbeatInit$HeartbeatException.none;
		return this;
	}

	public final MessageRouting$HeartbeatInit$Builder clearLastTimeout() {
		result.hasLastTimeout = false;
		result.lastTimeout_ = 0;
		return this;
	}

	public final MessageRouting$HeartbeatInit$Builder clone() {
		// Copies by merging into a fresh builder, so only fields whose has-flag is set, plus
		// unknown fields, are carried over.
		return create().mergeFrom(result);
	}

	public final String getCause() {
		return result.getCause();
	}

	public final MessageRouting$HeartbeatInit getDefaultInstanceForType() {
		return MessageRouting$HeartbeatInit.getDefaultInstance();
	}

	public final Descriptors.Descriptor getDescriptorForType() {
		return MessageRouting$HeartbeatInit.getDescriptor();
	}

	public final String getExtra() {
		return result.getExtra();
	}

	public final int getKeyboardTime() {
		return result.getKeyboardTime();
	}

	public final MessageRouting$HeartbeatInit$HeartbeatException getLastException() {
		return result.getLastException();
	}

	public final int getLastTimeout() {
		return result.getLastTimeout();
	}

	public final boolean hasCause() {
		return result.hasCause();
	}

	public final boolean hasExtra() {
		return result.hasExtra();
	}

	public final boolean hasKeyboardTime() {
		return result.hasKeyboardTime();
	}

	public final boolean hasLastException() {
		return result.hasLastException();
	}

	public final boolean hasLastTimeout() {
		return result.hasLastTimeout();
	}

	/**
	 * Exposes the message in progress to the GeneratedMessage.Builder base class.
	 */
	protected final MessageRouting$HeartbeatInit internalGetResult() {
		return result;
	}

	public final boolean isInitialized() {
		return result.isInitialized();
	}

	public final MessageRouting$HeartbeatInit$Builder mergeFrom(
			CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		// Starts from the unknown fields already present, so parsing adds to them instead of
		// replacing them.
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet
				.newBuilder(getUnknownFields());
		while (true) {
			// A tag is the field number shifted left three bits plus the wire type; tag 0 means
			// the input has ended.
			int tag = input.readTag();
			switch (tag) {
			case 0:
				setUnknownFields(unknownFields.build());
				return this;
			default: {
				// parseUnknownField returns false on an end-group tag, which also ends this
				// message.
				if (!parseUnknownField(input, unknownFields, extensionRegistry,
						tag)) {
					setUnknownFields(unknownFields.build());
					return this;
				}
				break;
			}
			// Tag 8 is field 1 as a varint. valueOf returns null for numbers outside 0 to 4, so
			// those numbers are kept as unknown field 1 and survive re-serialization.
			case 8:
				int rawValue = input.readEnum();
				MessageRouting$HeartbeatInit$HeartbeatException value = MessageRouting$HeartbeatInit$HeartbeatException
						.valueOf(rawValue);
				if (value == null) {
					unknownFields.mergeVarintField(1, rawValue);
				} else {
					setLastException(value);
				}
				break;
			// Tag 16 is field 2 as a varint.
			case 16:
				setLastTimeout(input.readInt32());
				break;
			// Tag 26 is (3 << 3) | 2, field 3 as a length-delimited string; 32 is field 4 as a
			// varint and 42 is field 5 as a string.
			case 26:
				setCause(input.readString());
				break;
			case 32:
				setKeyboardTime(input.readInt32());
				break;
			case 42:
				setExtra(input.readString());
			}
		}
	}

	public final MessageRouting$HeartbeatInit$Builder mergeFrom(
			Message other) {
		// Messages of this type take the field-by-field path below; any other Message goes to the
		// base class's reflection-based merge.
		if (other instanceof MessageRouting$HeartbeatInit) {
			return mergeFrom((MessageRouting$HeartbeatInit) other);
		}
		super.mergeFrom(other);
		return this;
	}

	public final MessageRouting$HeartbeatInit$Builder mergeFrom(
			MessageRouting$HeartbeatInit other) {
		// Merging the default instance would change nothing, so it is skipped by an identity
		// check.
		if (other == MessageRouting$HeartbeatInit.getDefaultInstance())
			return this;
		// Only fields marked present in other overwrite this builder; fields unset in other leave
		// existing values in place.
		if (other.hasLastException()) {
			setLastException(other.getLastException());
		}
		if (other.hasLastTimeout()) {
			setLastTimeout(other.getLastTimeout());
		}
		if (other.hasCause()) {
			setCause(other.getCause());
		}
		if (other.hasKeyboardTime()) {
			setKeyboardTime(other.getKeyboardTime());
		}
		if (other.hasExtra()) {
			setExtra(other.getExtra());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public final MessageRouting$HeartbeatInit$Builder setCause(
			String value) {
		// Null is rejected because a set has-flag with a null value would later fail in
		// getSerializedSize and writeTo.
		if (value == null) {
			throw new NullPointerException();
		}
		result.hasCause = true;
		result.cause_ = value;
		return this;
	}

	public final MessageRouting$HeartbeatInit$Builder setExtra(
			String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		result.hasExtra = true;
		result.extra_ = value;
		return this;
	}

	public final MessageRouting$HeartbeatInit$Builder setKeyboardTime(
			int value) {
		result.hasKeyboardTime = true;
		result.keyboardTime_ = value;
		return this;
	}

	public final MessageRouting$HeartbeatInit$Builder setLastException(
			MessageRouting$HeartbeatInit$HeartbeatException value) {
		// Null is refused for the same reason, since size and write call getNumber on this value.
		if (value == null) {
			throw new NullPointerException();
		}
		result.hasLastException = true;
		result.lastException_ = value;
		return this;
	}

	public final MessageRouting$HeartbeatInit$Builder setLastTimeout(
			int value) {
		result.hasLastTimeout = true;
		result.lastTimeout_ = value;
		return this;
	}
}
