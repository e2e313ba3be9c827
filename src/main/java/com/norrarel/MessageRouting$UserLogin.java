package com.norrarel;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Logs a member in on the push connection with the device it registered.
 * Generated protobuf-java 2.3 form, from the descriptor in MessageRouting (message UserLogin).
 */
public final class MessageRouting$UserLogin extends GeneratedMessage {
	public static final int USER_ID_FIELD_NUMBER = 1;
	public static final int DEVICE_ID_FIELD_NUMBER = 2;
	public static final int CLIENT_ID_FIELD_NUMBER = 3;
	public static final int TOKEN_FIELD_NUMBER = 4;
	public static final int CHANNEL_FIELD_NUMBER = 5;
	public static final int VERSION_FIELD_NUMBER = 6;
	public static final int EXTRA_FIELD_NUMBER = 7;
	private static final MessageRouting$UserLogin defaultInstance = new MessageRouting$UserLogin(true);
	String userId_ = "";
	boolean hasUserId = false;
	String deviceId_ = "";
	boolean hasDeviceId = false;
	String clientId_ = "";
	boolean hasClientId = false;
	String token_ = "";
	boolean hasToken = false;
	String channel_ = "";
	boolean hasChannel = false;
	String version_ = "";
	boolean hasVersion = false;
	String extra_ = "";
	boolean hasExtra = false;
	/** -1 until computed; a built message never changes, so the cached size stays valid. */
	private int memoizedSerializedSize = -1;

	static {
		// Loads the outer descriptor class first, so descriptor and accessor-table lookups find
		// initialized fields.
		MessageRouting.internalForceInit();
	}

	MessageRouting$UserLogin() {
	}

	private MessageRouting$UserLogin(boolean noInit) {
	}

	public static MessageRouting$UserLogin getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return MessageRouting.internal_static_com_baihe_messagerouting_UserLogin_descriptor;
	}

	public static MessageRouting$UserLogin$Builder newBuilder() {
		return MessageRouting$UserLogin$Builder.create();
	}

	public static MessageRouting$UserLogin$Builder newBuilder(MessageRouting$UserLogin prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	/** Returns null when the stream ends cleanly before a length prefix. */
	public static MessageRouting$UserLogin parseDelimitedFrom(InputStream input) throws IOException {
		MessageRouting$UserLogin$Builder builder = newBuilder();
		return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
	}

	public static MessageRouting$UserLogin parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		MessageRouting$UserLogin$Builder builder = newBuilder();
		return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
	}

	public static MessageRouting$UserLogin parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$UserLogin parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$UserLogin parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$UserLogin parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$UserLogin parseFrom(InputStream data) throws IOException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$UserLogin parseFrom(InputStream data, ExtensionRegistryLite extensionRegistry) throws IOException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$UserLogin parseFrom(CodedInputStream data) throws IOException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$UserLogin parseFrom(CodedInputStream data, ExtensionRegistryLite extensionRegistry) throws IOException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public final MessageRouting$UserLogin getDefaultInstanceForType() {
		return defaultInstance;
	}

	public final String getUserId() {
		return this.userId_;
	}

	public final boolean hasUserId() {
		return this.hasUserId;
	}

	public final String getDeviceId() {
		return this.deviceId_;
	}

	public final boolean hasDeviceId() {
		return this.hasDeviceId;
	}

	public final String getClientId() {
		return this.clientId_;
	}

	public final boolean hasClientId() {
		return this.hasClientId;
	}

	public final String getToken() {
		return this.token_;
	}

	public final boolean hasToken() {
		return this.hasToken;
	}

	public final String getChannel() {
		return this.channel_;
	}

	public final boolean hasChannel() {
		return this.hasChannel;
	}

	public final String getVersion() {
		return this.version_;
	}

	public final boolean hasVersion() {
		return this.hasVersion;
	}

	public final String getExtra() {
		return this.extra_;
	}

	public final boolean hasExtra() {
		return this.hasExtra;
	}

	public final int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if (hasUserId()) {
			size += CodedOutputStream.computeStringSize(1, getUserId());
		}
		if (hasDeviceId()) {
			size += CodedOutputStream.computeStringSize(2, getDeviceId());
		}
		if (hasClientId()) {
			size += CodedOutputStream.computeStringSize(3, getClientId());
		}
		if (hasToken()) {
			size += CodedOutputStream.computeStringSize(4, getToken());
		}
		if (hasChannel()) {
			size += CodedOutputStream.computeStringSize(5, getChannel());
		}
		if (hasVersion()) {
			size += CodedOutputStream.computeStringSize(6, getVersion());
		}
		if (hasExtra()) {
			size += CodedOutputStream.computeStringSize(7, getExtra());
		}
		// Kept unknown fields are counted so they round-trip on write.
		size += getUnknownFields().getSerializedSize();
		this.memoizedSerializedSize = size;
		return size;
	}

	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return MessageRouting.internal_static_com_baihe_messagerouting_UserLogin_fieldAccessorTable;
	}

	/** Initialized once every required field (userId, deviceId) is set. */
	public final boolean isInitialized() {
		return this.hasUserId && this.hasDeviceId;
	}

	public final MessageRouting$UserLogin$Builder newBuilderForType() {
		return newBuilder();
	}

	public final MessageRouting$UserLogin$Builder toBuilder() {
		return newBuilder(this);
	}

	public final void writeTo(CodedOutputStream output) throws IOException {
		// Fills in the memoized size first, as length-prefixed writing relies on it.
		getSerializedSize();
		if (hasUserId()) {
			output.writeString(1, getUserId());
		}
		if (hasDeviceId()) {
			output.writeString(2, getDeviceId());
		}
		if (hasClientId()) {
			output.writeString(3, getClientId());
		}
		if (hasToken()) {
			output.writeString(4, getToken());
		}
		if (hasChannel()) {
			output.writeString(5, getChannel());
		}
		if (hasVersion()) {
			output.writeString(6, getVersion());
		}
		if (hasExtra()) {
			output.writeString(7, getExtra());
		}
		getUnknownFields().writeTo(output);
	}
}
