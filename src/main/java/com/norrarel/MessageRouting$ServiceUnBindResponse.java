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
 * Server answer to ServiceUnBind: whether the application was unbound.
 * Generated protobuf-java 2.3 form, from the descriptor in MessageRouting (message ServiceUnBindResponse).
 */
public final class MessageRouting$ServiceUnBindResponse extends GeneratedMessage {
	public static final int STATUS_FIELD_NUMBER = 1;
	public static final int EXTRA_FIELD_NUMBER = 2;
	private static final MessageRouting$ServiceUnBindResponse defaultInstance = new MessageRouting$ServiceUnBindResponse(true);
	boolean status_ = false;
	boolean hasStatus = false;
	String extra_ = "";
	boolean hasExtra = false;
	/** -1 until computed; a built message never changes, so the cached size stays valid. */
	private int memoizedSerializedSize = -1;

	static {
		// Loads the outer descriptor class first, so descriptor and accessor-table lookups find
		// initialized fields.
		MessageRouting.internalForceInit();
	}

	MessageRouting$ServiceUnBindResponse() {
	}

	private MessageRouting$ServiceUnBindResponse(boolean noInit) {
	}

	public static MessageRouting$ServiceUnBindResponse getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return MessageRouting.internal_static_com_baihe_messagerouting_ServiceUnBindResponse_descriptor;
	}

	public static MessageRouting$ServiceUnBindResponse$Builder newBuilder() {
		return MessageRouting$ServiceUnBindResponse$Builder.create();
	}

	public static MessageRouting$ServiceUnBindResponse$Builder newBuilder(MessageRouting$ServiceUnBindResponse prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	/** Returns null when the stream ends cleanly before a length prefix. */
	public static MessageRouting$ServiceUnBindResponse parseDelimitedFrom(InputStream input) throws IOException {
		MessageRouting$ServiceUnBindResponse$Builder builder = newBuilder();
		return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
	}

	public static MessageRouting$ServiceUnBindResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		MessageRouting$ServiceUnBindResponse$Builder builder = newBuilder();
		return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
	}

	public static MessageRouting$ServiceUnBindResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$ServiceUnBindResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$ServiceUnBindResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$ServiceUnBindResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$ServiceUnBindResponse parseFrom(InputStream data) throws IOException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$ServiceUnBindResponse parseFrom(InputStream data, ExtensionRegistryLite extensionRegistry) throws IOException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$ServiceUnBindResponse parseFrom(CodedInputStream data) throws IOException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$ServiceUnBindResponse parseFrom(CodedInputStream data, ExtensionRegistryLite extensionRegistry) throws IOException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public final MessageRouting$ServiceUnBindResponse getDefaultInstanceForType() {
		return defaultInstance;
	}

	public final boolean getStatus() {
		return this.status_;
	}

	public final boolean hasStatus() {
		return this.hasStatus;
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
		if (hasStatus()) {
			size += CodedOutputStream.computeBoolSize(1, getStatus());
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
		return MessageRouting.internal_static_com_baihe_messagerouting_ServiceUnBindResponse_fieldAccessorTable;
	}

	/** Initialized once every required field (status) is set. */
	public final boolean isInitialized() {
		return this.hasStatus;
	}

	public final MessageRouting$ServiceUnBindResponse$Builder newBuilderForType() {
		return newBuilder();
	}

	public final MessageRouting$ServiceUnBindResponse$Builder toBuilder() {
		return newBuilder(this);
	}

	public final void writeTo(CodedOutputStream output) throws IOException {
		// Fills in the memoized size first, as length-prefixed writing relies on it.
		getSerializedSize();
		if (hasStatus()) {
			output.writeBool(1, getStatus());
		}
		if (hasExtra()) {
			output.writeString(2, getExtra());
		}
		getUnknownFields().writeTo(output);
	}
}
