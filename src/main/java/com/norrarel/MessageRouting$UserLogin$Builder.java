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
 * Builder of MessageRouting$UserLogin: owns one instance until build or buildPartial hands it over.
 */
public final class MessageRouting$UserLogin$Builder extends GeneratedMessage.Builder<MessageRouting$UserLogin$Builder> {
	private MessageRouting$UserLogin result;

	private MessageRouting$UserLogin$Builder() {
	}

	static MessageRouting$UserLogin$Builder create() {
		MessageRouting$UserLogin$Builder builder = new MessageRouting$UserLogin$Builder();
		builder.result = new MessageRouting$UserLogin();
		return builder;
	}

	/** Turns a missing required field into a parse error instead of the unchecked exception of build. */
	final MessageRouting$UserLogin buildParsed() throws InvalidProtocolBufferException {
		if (!isInitialized()) {
			throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
		}
		return buildPartial();
	}

	protected final MessageRouting$UserLogin internalGetResult() {
		return this.result;
	}

	public final MessageRouting$UserLogin$Builder clear() {
		if (this.result == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		this.result = new MessageRouting$UserLogin();
		return this;
	}

	public final MessageRouting$UserLogin$Builder clone() {
		return create().mergeFrom(this.result);
	}

	public final Descriptors.Descriptor getDescriptorForType() {
		return MessageRouting$UserLogin.getDescriptor();
	}

	public final MessageRouting$UserLogin getDefaultInstanceForType() {
		return MessageRouting$UserLogin.getDefaultInstance();
	}

	public final boolean isInitialized() {
		return this.result.isInitialized();
	}

	public final MessageRouting$UserLogin build() {
		if (this.result != null && !isInitialized()) {
			throw newUninitializedMessageException(this.result);
		}
		return buildPartial();
	}

	/** Hands the instance over without copying; later setters cannot change a returned message. */
	public final MessageRouting$UserLogin buildPartial() {
		if (this.result == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		MessageRouting$UserLogin built = this.result;
		this.result = null;
		return built;
	}

	public final MessageRouting$UserLogin$Builder mergeFrom(Message other) {
		if (other instanceof MessageRouting$UserLogin) {
			return mergeFrom((MessageRouting$UserLogin) other);
		}
		super.mergeFrom(other);
		return this;
	}

	public final MessageRouting$UserLogin$Builder mergeFrom(MessageRouting$UserLogin other) {
		if (other == MessageRouting$UserLogin.getDefaultInstance()) {
			return this;
		}
		if (other.hasUserId()) {
			setUserId(other.getUserId());
		}
		if (other.hasDeviceId()) {
			setDeviceId(other.getDeviceId());
		}
		if (other.hasClientId()) {
			setClientId(other.getClientId());
		}
		if (other.hasToken()) {
			setToken(other.getToken());
		}
		if (other.hasChannel()) {
			setChannel(other.getChannel());
		}
		if (other.hasVersion()) {
			setVersion(other.getVersion());
		}
		if (other.hasExtra()) {
			setExtra(other.getExtra());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public final MessageRouting$UserLogin$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			// 0: end of input or of a delimited limit
			case 0:
				setUnknownFields(unknownFields.build());
				return this;
			case 10:
				setUserId(input.readString());
				break;
			case 18:
				setDeviceId(input.readString());
				break;
			case 26:
				setClientId(input.readString());
				break;
			case 34:
				setToken(input.readString());
				break;
			case 42:
				setChannel(input.readString());
				break;
			case 50:
				setVersion(input.readString());
				break;
			case 58:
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

	public final boolean hasUserId() {
		return this.result.hasUserId();
	}

	public final String getUserId() {
		return this.result.getUserId();
	}

	public final MessageRouting$UserLogin$Builder setUserId(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasUserId = true;
		this.result.userId_ = value;
		return this;
	}

	public final MessageRouting$UserLogin$Builder clearUserId() {
		this.result.hasUserId = false;
		this.result.userId_ = MessageRouting$UserLogin.getDefaultInstance().getUserId();
		return this;
	}

	public final boolean hasDeviceId() {
		return this.result.hasDeviceId();
	}

	public final String getDeviceId() {
		return this.result.getDeviceId();
	}

	public final MessageRouting$UserLogin$Builder setDeviceId(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasDeviceId = true;
		this.result.deviceId_ = value;
		return this;
	}

	public final MessageRouting$UserLogin$Builder clearDeviceId() {
		this.result.hasDeviceId = false;
		this.result.deviceId_ = MessageRouting$UserLogin.getDefaultInstance().getDeviceId();
		return this;
	}

	public final boolean hasClientId() {
		return this.result.hasClientId();
	}

	public final String getClientId() {
		return this.result.getClientId();
	}

	public final MessageRouting$UserLogin$Builder setClientId(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasClientId = true;
		this.result.clientId_ = value;
		return this;
	}

	public final MessageRouting$UserLogin$Builder clearClientId() {
		this.result.hasClientId = false;
		this.result.clientId_ = MessageRouting$UserLogin.getDefaultInstance().getClientId();
		return this;
	}

	public final boolean hasToken() {
		return this.result.hasToken();
	}

	public final String getToken() {
		return this.result.getToken();
	}

	public final MessageRouting$UserLogin$Builder setToken(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasToken = true;
		this.result.token_ = value;
		return this;
	}

	public final MessageRouting$UserLogin$Builder clearToken() {
		this.result.hasToken = false;
		this.result.token_ = MessageRouting$UserLogin.getDefaultInstance().getToken();
		return this;
	}

	public final boolean hasChannel() {
		return this.result.hasChannel();
	}

	public final String getChannel() {
		return this.result.getChannel();
	}

	public final MessageRouting$UserLogin$Builder setChannel(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasChannel = true;
		this.result.channel_ = value;
		return this;
	}

	public final MessageRouting$UserLogin$Builder clearChannel() {
		this.result.hasChannel = false;
		this.result.channel_ = MessageRouting$UserLogin.getDefaultInstance().getChannel();
		return this;
	}

	public final boolean hasVersion() {
		return this.result.hasVersion();
	}

	public final String getVersion() {
		return this.result.getVersion();
	}

	public final MessageRouting$UserLogin$Builder setVersion(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasVersion = true;
		this.result.version_ = value;
		return this;
	}

	public final MessageRouting$UserLogin$Builder clearVersion() {
		this.result.hasVersion = false;
		this.result.version_ = MessageRouting$UserLogin.getDefaultInstance().getVersion();
		return this;
	}

	public final boolean hasExtra() {
		return this.result.hasExtra();
	}

	public final String getExtra() {
		return this.result.getExtra();
	}

	public final MessageRouting$UserLogin$Builder setExtra(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.result.hasExtra = true;
		this.result.extra_ = value;
		return this;
	}

	public final MessageRouting$UserLogin$Builder clearExtra() {
		this.result.hasExtra = false;
		this.result.extra_ = MessageRouting$UserLogin.getDefaultInstance().getExtra();
		return this;
	}
}
