package com.norrarel;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Builder of MessageRouting$SessionStart: owns one instance until build or buildPartial hands it over.
 */
public final class MessageRouting$SessionStart$Builder extends GeneratedMessage.Builder<MessageRouting$SessionStart$Builder> {
	private MessageRouting$SessionStart result;

	private MessageRouting$SessionStart$Builder() {
	}

	static MessageRouting$SessionStart$Builder create() {
		MessageRouting$SessionStart$Builder builder = new MessageRouting$SessionStart$Builder();
		builder.result = new MessageRouting$SessionStart();
		return builder;
	}

	/** Turns a missing required field into a parse error instead of the unchecked exception of build. */
	final MessageRouting$SessionStart buildParsed() throws InvalidProtocolBufferException {
		if (!isInitialized()) {
			throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
		}
		return buildPartial();
	}

	protected final MessageRouting$SessionStart internalGetResult() {
		return this.result;
	}

	public final MessageRouting$SessionStart$Builder clear() {
		if (this.result == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		this.result = new MessageRouting$SessionStart();
		return this;
	}

	public final MessageRouting$SessionStart$Builder clone() {
		return create().mergeFrom(this.result);
	}

	public final Descriptors.Descriptor getDescriptorForType() {
		return MessageRouting$SessionStart.getDescriptor();
	}

	public final MessageRouting$SessionStart getDefaultInstanceForType() {
		return MessageRouting$SessionStart.getDefaultInstance();
	}

	public final boolean isInitialized() {
		return this.result.isInitialized();
	}

	public final MessageRouting$SessionStart build() {
		if (this.result != null && !isInitialized()) {
			throw newUninitializedMessageException(this.result);
		}
		return buildPartial();
	}

	/** Hands the instance over without copying; later setters cannot change a returned message. */
	public final MessageRouting$SessionStart buildPartial() {
		if (this.result == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		MessageRouting$SessionStart built = this.result;
		this.result = null;
		return built;
	}

	public final MessageRouting$SessionStart$Builder mergeFrom(Message other) {
		if (other instanceof MessageRouting$SessionStart) {
			return mergeFrom((MessageRouting$SessionStart) other);
		}
		super.mergeFrom(other);
		return this;
	}

	public final MessageRouting$SessionStart$Builder mergeFrom(MessageRouting$SessionStart other) {
		if (other == MessageRouting$SessionStart.getDefaultInstance()) {
			return this;
		}
		if (other.hasSender()) {
			setSender(other.getSender());
		}
		if (other.hasReceiver()) {
			setReceiver(other.getReceiver());
		}
		if (other.hasExtra()) {
			setExtra(other.getExtra());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public final MessageRouting$SessionStart$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			// 0: end of input or of a delimited limit
			case 0:
				setUnknownFields(unknownFields.build());
				return this;
			case 10:
				setSender(input.readString());
				break;
			case 18:
				setReceiver(input.readString());
				break;
			case 26:
				setExtra(input.readString());
				break;
			default:
				if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
					setUnknownFields(unknownFields.build());
					return this;
				}
				break;
			}
		}
	}

	public final boolean hasSender() {
		return this.result.hasSender();
	}

	public final String getSender() {
		return this.result.getSender();
	}

	public final MessageRouting$SessionStart$Builder setSender(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasSender = true;
		this.result.sender_ = value;
		return this;
	}

	public final MessageRouting$SessionStart$Builder clearSender() {
		this.result.hasSender = false;
		this.result.sender_ = MessageRouting$SessionStart.getDefaultInstance().getSender();
		return this;
	}

	public final boolean hasReceiver() {
		return this.result.hasReceiver();
	}

	public final String getReceiver() {
		return this.result.getReceiver();
	}

	public final MessageRouting$SessionStart$Builder setReceiver(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasReceiver = true;
		this.result.receiver_ = value;
		return this;
	}

	public final MessageRouting$SessionStart$Builder clearReceiver() {
		this.result.hasReceiver = false;
		this.result.receiver_ = MessageRouting$SessionStart.getDefaultInstance().getReceiver();
		return this;
	}

	public final boolean hasExtra() {
		return this.result.hasExtra();
	}

	public final String getExtra() {
		return this.result.getExtra();
	}

	public final MessageRouting$SessionStart$Builder setExtra(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasExtra = true;
		this.result.extra_ = value;
		return this;
	}

	public final MessageRouting$SessionStart$Builder clearExtra() {
		this.result.hasExtra = false;
		this.result.extra_ = MessageRouting$SessionStart.getDefaultInstance().getExtra();
		return this;
	}
}
