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
 * Builder of MessageRouting$HeartbeatResponse: owns one instance until build or buildPartial hands it over.
 */
public final class MessageRouting$HeartbeatResponse$Builder extends GeneratedMessage.Builder<MessageRouting$HeartbeatResponse$Builder> {
	private MessageRouting$HeartbeatResponse result;

	private MessageRouting$HeartbeatResponse$Builder() {
	}

	static MessageRouting$HeartbeatResponse$Builder create() {
		MessageRouting$HeartbeatResponse$Builder builder = new MessageRouting$HeartbeatResponse$Builder();
		builder.result = new MessageRouting$HeartbeatResponse();
		return builder;
	}

	/** Turns a missing required field into a parse error instead of the unchecked exception of build. */
	final MessageRouting$HeartbeatResponse buildParsed() throws InvalidProtocolBufferException {
		if (!isInitialized()) {
			throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
		}
		return buildPartial();
	}

	protected final MessageRouting$HeartbeatResponse internalGetResult() {
		return this.result;
	}

	public final MessageRouting$HeartbeatResponse$Builder clear() {
		if (this.result == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		this.result = new MessageRouting$HeartbeatResponse();
		return this;
	}

	public final MessageRouting$HeartbeatResponse$Builder clone() {
		return create().mergeFrom(this.result);
	}

	public final Descriptors.Descriptor getDescriptorForType() {
		return MessageRouting$HeartbeatResponse.getDescriptor();
	}

	public final MessageRouting$HeartbeatResponse getDefaultInstanceForType() {
		return MessageRouting$HeartbeatResponse.getDefaultInstance();
	}

	public final boolean isInitialized() {
		return this.result.isInitialized();
	}

	public final MessageRouting$HeartbeatResponse build() {
		if (this.result != null && !isInitialized()) {
			throw newUninitializedMessageException(this.result);
		}
		return buildPartial();
	}

	/** Hands the instance over without copying; later setters cannot change a returned message. */
	public final MessageRouting$HeartbeatResponse buildPartial() {
		if (this.result == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		MessageRouting$HeartbeatResponse built = this.result;
		this.result = null;
		return built;
	}

	public final MessageRouting$HeartbeatResponse$Builder mergeFrom(Message other) {
		if (other instanceof MessageRouting$HeartbeatResponse) {
			return mergeFrom((MessageRouting$HeartbeatResponse) other);
		}
		super.mergeFrom(other);
		return this;
	}

	public final MessageRouting$HeartbeatResponse$Builder mergeFrom(MessageRouting$HeartbeatResponse other) {
		if (other == MessageRouting$HeartbeatResponse.getDefaultInstance()) {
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

	public final MessageRouting$HeartbeatResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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

	public final MessageRouting$HeartbeatResponse$Builder setNextHeartbeat(int value) {
		this.result.hasNextHeartbeat = true;
		this.result.nextHeartbeat_ = value;
		return this;
	}

	public final MessageRouting$HeartbeatResponse$Builder clearNextHeartbeat() {
		this.result.hasNextHeartbeat = false;
		this.result.nextHeartbeat_ = MessageRouting$HeartbeatResponse.getDefaultInstance().getNextHeartbeat();
		return this;
	}

	public final boolean hasExtra() {
		return this.result.hasExtra();
	}

	public final String getExtra() {
		return this.result.getExtra();
	}

	public final MessageRouting$HeartbeatResponse$Builder setExtra(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasExtra = true;
		this.result.extra_ = value;
		return this;
	}

	public final MessageRouting$HeartbeatResponse$Builder clearExtra() {
		this.result.hasExtra = false;
		this.result.extra_ = MessageRouting$HeartbeatResponse.getDefaultInstance().getExtra();
		return this;
	}
}
