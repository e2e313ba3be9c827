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
 * Builder of MessageRouting$HeartbeatInitResponse: owns one instance until build or buildPartial hands it over.
 */
public final class MessageRouting$HeartbeatInitResponse$Builder extends GeneratedMessage.Builder<MessageRouting$HeartbeatInitResponse$Builder> {
	private MessageRouting$HeartbeatInitResponse result;

	private MessageRouting$HeartbeatInitResponse$Builder() {
	}

	static MessageRouting$HeartbeatInitResponse$Builder create() {
		MessageRouting$HeartbeatInitResponse$Builder builder = new MessageRouting$HeartbeatInitResponse$Builder();
		builder.result = new MessageRouting$HeartbeatInitResponse();
		return builder;
	}

	/** Turns a missing required field into a parse error instead of the unchecked exception of build. */
	final MessageRouting$HeartbeatInitResponse buildParsed() throws InvalidProtocolBufferException {
		if (!isInitialized()) {
			throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
		}
		return buildPartial();
	}

	protected final MessageRouting$HeartbeatInitResponse internalGetResult() {
		return this.result;
	}

	public final MessageRouting$HeartbeatInitResponse$Builder clear() {
		if (this.result == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		this.result = new MessageRouting$HeartbeatInitResponse();
		return this;
	}

	public final MessageRouting$HeartbeatInitResponse$Builder clone() {
		return create().mergeFrom(this.result);
	}

	public final Descriptors.Descriptor getDescriptorForType() {
		return MessageRouting$HeartbeatInitResponse.getDescriptor();
	}

	public final MessageRouting$HeartbeatInitResponse getDefaultInstanceForType() {
		return MessageRouting$HeartbeatInitResponse.getDefaultInstance();
	}

	public final boolean isInitialized() {
		return this.result.isInitialized();
	}

	public final MessageRouting$HeartbeatInitResponse build() {
		if (this.result != null && !isInitialized()) {
			throw newUninitializedMessageException(this.result);
		}
		return buildPartial();
	}

	/** Hands the instance over without copying; later setters cannot change a returned message. */
	public final MessageRouting$HeartbeatInitResponse buildPartial() {
		if (this.result == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		MessageRouting$HeartbeatInitResponse built = this.result;
		this.result = null;
		return built;
	}

	public final MessageRouting$HeartbeatInitResponse$Builder mergeFrom(Message other) {
		if (other instanceof MessageRouting$HeartbeatInitResponse) {
			return mergeFrom((MessageRouting$HeartbeatInitResponse) other);
		}
		super.mergeFrom(other);
		return this;
	}

	public final MessageRouting$HeartbeatInitResponse$Builder mergeFrom(MessageRouting$HeartbeatInitResponse other) {
		if (other == MessageRouting$HeartbeatInitResponse.getDefaultInstance()) {
			return this;
		}
		if (other.hasNextHeartbeat()) {
			setNextHeartbeat(other.getNextHeartbeat());
		}
		if (other.hasExtra()) {
			setExtra(other.getExtra());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public final MessageRouting$HeartbeatInitResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			// 0: end of input or of a delimited limit
			case 0:
				setUnknownFields(unknownFields.build());
				return this;
			case 8:
				setNextHeartbeat(input.readInt32());
				break;
			case 18:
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

	public final boolean hasNextHeartbeat() {
		return this.result.hasNextHeartbeat();
	}

	public final int getNextHeartbeat() {
		return this.result.getNextHeartbeat();
	}

	public final MessageRouting$HeartbeatInitResponse$Builder setNextHeartbeat(int value) {
		this.result.hasNextHeartbeat = true;
		this.result.nextHeartbeat_ = value;
		return this;
	}

	public final MessageRouting$HeartbeatInitResponse$Builder clearNextHeartbeat() {
		this.result.hasNextHeartbeat = false;
		this.result.nextHeartbeat_ = MessageRouting$HeartbeatInitResponse.getDefaultInstance().getNextHeartbeat();
		return this;
	}

	public final boolean hasExtra() {
		return this.result.hasExtra();
	}

	public final String getExtra() {
		return this.result.getExtra();
	}

	public final MessageRouting$HeartbeatInitResponse$Builder setExtra(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasExtra = true;
		this.result.extra_ = value;
		return this;
	}

	public final MessageRouting$HeartbeatInitResponse$Builder clearExtra() {
		this.result.hasExtra = false;
		this.result.extra_ = MessageRouting$HeartbeatInitResponse.getDefaultInstance().getExtra();
		return this;
	}
}
