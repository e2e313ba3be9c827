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
 * Server answer to HeartbeatInit: seconds until the next heartbeat.
 * Generated protobuf-java 2.3 form, from the descriptor in MessageRouting (message HeartbeatInitResponse).
 */
public final class MessageRouting$HeartbeatInitResponse extends GeneratedMessage {
	public static final int NEXT_HEARTBEAT_FIELD_NUMBER = 1;
	public static final int EXTRA_FIELD_NUMBER = 2;
	private static final MessageRouting$HeartbeatInitResponse defaultInstance = new MessageRouting$HeartbeatInitResponse(true);
	int nextHeartbeat_ = 0;
	boolean hasNextHeartbeat = false;
	String extra_ = "";
	boolean hasExtra = false;
	/** -1 until computed; a built message never changes, so the cached size stays valid. */
	private int memoizedSerializedSize = -1;

	static {
		// Loads the outer descriptor class first, so descriptor and accessor-table lookups find
		// initialized fields.
		MessageRouting.internalForceInit();
	}

	MessageRouting$HeartbeatInitResponse() {
	}

	private MessageRouting$HeartbeatInitResponse(boolean noInit) {
	}

	public static MessageRouting$HeartbeatInitResponse getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return MessageRouting.internal_static_com_baihe_messagerouting_HeartbeatInitResponse_descriptor;
	}

	public static MessageRouting$HeartbeatInitResponse$Builder newBuilder() {
		return MessageRouting$HeartbeatInitResponse$Builder.create();
	}

	public static MessageRouting$HeartbeatInitResponse$Builder newBuilder(MessageRouting$HeartbeatInitResponse prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	/** Returns null when the stream ends cleanly before a length prefix. */
	public static MessageRouting$HeartbeatInitResponse parseDelimitedFrom(InputStream input) throws IOException {
		MessageRouting$HeartbeatInitResponse$Builder builder = newBuilder();
		return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
	}

	public static MessageRouting$HeartbeatInitResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		MessageRouting$HeartbeatInitResponse$Builder builder = newBuilder();
		return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
	}

	public static MessageRouting$HeartbeatInitResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$HeartbeatInitResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$HeartbeatInitResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$HeartbeatInitResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$HeartbeatInitResponse parseFrom(InputStream data) throws IOException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$HeartbeatInitResponse parseFrom(InputStream data, ExtensionRegistryLite extensionRegistry) throws IOException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$HeartbeatInitResponse parseFrom(CodedInputStream data) throws IOException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$HeartbeatInitResponse parseFrom(CodedInputStream data, ExtensionRegistryLite extensionRegistry) throws IOException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public final MessageRouting$HeartbeatInitResponse getDefaultInstanceForType() {
		return defaultInstance;
	}

	public final int getNextHeartbeat() {
		return this.nextHeartbeat_;
	}

	public final boolean hasNextHeartbeat() {
		return this.hasNextHeartbeat;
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
		if (hasNextHeartbeat()) {
			size += CodedOutputStream.computeInt32Size(1, getNextHeartbeat());
		}
		if (hasExtra()) {
			size += CodedOutputStream.computeStringSize(2, getExtra());
		}
		// Kept unknown fields are counted so they round-trip on write.
		size += getUnknownFields().getSerializedSize();
		this.memoizedSerializedSize = size;
		return size;
	}

	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return MessageRouting.internal_static_com_baihe_messagerouting_HeartbeatInitResponse_fieldAccessorTable;
	}

	/** Initialized once every required field (nextHeartbeat) is set. */
	public final boolean isInitialized() {
		return this.hasNextHeartbeat;
	}

	public final MessageRouting$HeartbeatInitResponse$Builder newBuilderForType() {
		return newBuilder();
	}

	public final MessageRouting$HeartbeatInitResponse$Builder toBuilder() {
		return newBuilder(this);
	}

	public final void writeTo(CodedOutputStream output) throws IOException {
		// Fills in the memoized size first, as length-prefixed writing relies on it.
		getSerializedSize();
		if (hasNextHeartbeat()) {
			output.writeInt32(1, getNextHeartbeat());
		}
		if (hasExtra()) {
			output.writeString(2, getExtra());
		}
		getUnknownFields().writeTo(output);
	}
}
