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
 * Builder of MessageRouting$UserAck: owns one instance until build or buildPartial hands it over.
 */
public final class MessageRouting$UserAck$Builder extends GeneratedMessage.Builder<MessageRouting$UserAck$Builder> {
	private MessageRouting$UserAck result;

	private MessageRouting$UserAck$Builder() {
	}

	static MessageRouting$UserAck$Builder create() {
		MessageRouting$UserAck$Builder builder = new MessageRouting$UserAck$Builder();
		builder.result = new MessageRouting$UserAck();
		return builder;
	}

	/** Turns a missing required field into a parse error instead of the unchecked exception of build. */
	final MessageRouting$UserAck buildParsed() throws InvalidProtocolBufferException {
		if (!isInitialized()) {
			throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
		}
		return buildPartial();
	}

	protected final MessageRouting$UserAck internalGetResult() {
		return this.result;
	}

	public final MessageRouting$UserAck$Builder clear() {
		if (this.result == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		this.result = new MessageRouting$UserAck();
		return this;
	}

	public final MessageRouting$UserAck$Builder clone() {
		return create().mergeFrom(this.result);
	}

	public final Descriptors.Descriptor getDescriptorForType() {
		return MessageRouting$UserAck.getDescriptor();
	}

	public final MessageRouting$UserAck getDefaultInstanceForType() {
		return MessageRouting$UserAck.getDefaultInstance();
	}

	public final boolean isInitialized() {
		return this.result.isInitialized();
	}

	public final MessageRouting$UserAck build() {
		if (this.result != null && !isInitialized()) {
			throw newUninitializedMessageException(this.result);
		}
		return buildPartial();
	}

	/** Hands the instance over without copying; later setters cannot change a returned message. */
	public final MessageRouting$UserAck buildPartial() {
		if (this.result == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		MessageRouting$UserAck built = this.result;
		this.result = null;
		return built;
	}

	public final MessageRouting$UserAck$Builder mergeFrom(Message other) {
		if (other instanceof MessageRouting$UserAck) {
			return mergeFrom((MessageRouting$UserAck) other);
		}
		super.mergeFrom(other);
		return this;
	}

	public final MessageRouting$UserAck$Builder mergeFrom(MessageRouting$UserAck other) {
		if (other == MessageRouting$UserAck.getDefaultInstance()) {
			return this;
		}
		if (other.hasSender()) {
			setSender(other.getSender());
		}
		if (other.hasReceiver()) {
			setReceiver(other.getReceiver());
		}
		if (other.hasChannel()) {
			setChannel(other.getChannel());
		}
		if (other.hasExtra()) {
			setExtra(other.getExtra());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public final MessageRouting$UserAck$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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
				setChannel(input.readString());
				break;
			case 34:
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

	public final MessageRouting$UserAck$Builder setSender(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasSender = true;
		this.result.sender_ = value;
		return this;
	}

	public final MessageRouting$UserAck$Builder clearSender() {
		this.result.hasSender = false;
		this.result.sender_ = MessageRouting$UserAck.getDefaultInstance().getSender();
		return this;
	}

	public final boolean hasReceiver() {
		return this.result.hasReceiver();
	}

	public final String getReceiver() {
		return this.result.getReceiver();
	}

	public final MessageRouting$UserAck$Builder setReceiver(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasReceiver = true;
		this.result.receiver_ = value;
		return this;
	}

	public final MessageRouting$UserAck$Builder clearReceiver() {
		this.result.hasReceiver = false;
		this.result.receiver_ = MessageRouting$UserAck.getDefaultInstance().getReceiver();
		return this;
	}

	public final boolean hasChannel() {
		return this.result.hasChannel();
	}

	public final String getChannel() {
		return this.result.getChannel();
	}

	public final MessageRouting$UserAck$Builder setChannel(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasChannel = true;
		this.result.channel_ = value;
		return this;
	}

	public final MessageRouting$UserAck$Builder clearChannel() {
		this.result.hasChannel = false;
		this.result.channel_ = MessageRouting$UserAck.getDefaultInstance().getChannel();
		return this;
	}

	public final boolean hasExtra() {
		return this.result.hasExtra();
	}

	public final String getExtra() {
		return this.result.getExtra();
	}

	public final MessageRouting$UserAck$Builder setExtra(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasExtra = true;
		this.result.extra_ = value;
		return this;
	}

	public final MessageRouting$UserAck$Builder clearExtra() {
		this.result.hasExtra = false;
		this.result.extra_ = MessageRouting$UserAck.getDefaultInstance().getExtra();
		return this;
	}
}
