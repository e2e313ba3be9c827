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
 * Closes a chat session between sender and receiver.
 * Generated protobuf-java 2.3 form, from the descriptor in MessageRouting (message SessionEnd).
 */
public final class MessageRouting$SessionEnd extends GeneratedMessage {
	public static final int SENDER_FIELD_NUMBER = 1;
	public static final int RECEIVER_FIELD_NUMBER = 2;
	public static final int EXTRA_FIELD_NUMBER = 3;
	private static final MessageRouting$SessionEnd defaultInstance = new MessageRouting$SessionEnd(true);
	String sender_ = "";
	boolean hasSender = false;
	String receiver_ = "";
	boolean hasReceiver = false;
	String extra_ = "";
	boolean hasExtra = false;
	/** -1 until computed; a built message never changes, so the cached size stays valid. */
	private int memoizedSerializedSize = -1;

	static {
		// Loads the outer descriptor class first, so descriptor and accessor-table lookups find
		// initialized fields.
		MessageRouting.internalForceInit();
	}

	MessageRouting$SessionEnd() {
	}

	private MessageRouting$SessionEnd(boolean noInit) {
	}

	public static MessageRouting$SessionEnd getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return MessageRouting.internal_static_com_baihe_messagerouting_SessionEnd_descriptor;
	}

	public static MessageRouting$SessionEnd$Builder newBuilder() {
		return MessageRouting$SessionEnd$Builder.create();
	}

	public static MessageRouting$SessionEnd$Builder newBuilder(MessageRouting$SessionEnd prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	/** Returns null when the stream ends cleanly before a length prefix. */
	public static MessageRouting$SessionEnd parseDelimitedFrom(InputStream input) throws IOException {
		MessageRouting$SessionEnd$Builder builder = newBuilder();
		return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
	}

	public static MessageRouting$SessionEnd parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		MessageRouting$SessionEnd$Builder builder = newBuilder();
		return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
	}

	public static MessageRouting$SessionEnd parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$SessionEnd parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$SessionEnd parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$SessionEnd parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$SessionEnd parseFrom(InputStream data) throws IOException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$SessionEnd parseFrom(InputStream data, ExtensionRegistryLite extensionRegistry) throws IOException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$SessionEnd parseFrom(CodedInputStream data) throws IOException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$SessionEnd parseFrom(CodedInputStream data, ExtensionRegistryLite extensionRegistry) throws IOException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public final MessageRouting$SessionEnd getDefaultInstanceForType() {
		return defaultInstance;
	}

	public final String getSender() {
		return this.sender_;
	}

	public final boolean hasSender() {
		return this.hasSender;
	}

	public final String getReceiver() {
		return this.receiver_;
	}

	public final boolean hasReceiver() {
		return this.hasReceiver;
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
		if (hasSender()) {
			size += CodedOutputStream.computeStringSize(1, getSender());
		}
		if (hasReceiver()) {
			size += CodedOutputStream.computeStringSize(2, getReceiver());
		}
		if (hasExtra()) {
			size += CodedOutputStream.computeStringSize(3, getExtra());
		}
		// Kept unknown fields are counted so they round-trip on write.
		size += getUnknownFields().getSerializedSize();
		this.memoizedSerializedSize = size;
		return size;
	}

	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return MessageRouting.internal_static_com_baihe_messagerouting_SessionEnd_fieldAccessorTable;
	}

	/** Initialized once every required field (sender, receiver) is set. */
	public final boolean isInitialized() {
		return this.hasSender && this.hasReceiver;
	}

	public final MessageRouting$SessionEnd$Builder newBuilderForType() {
		return newBuilder();
	}

	public final MessageRouting$SessionEnd$Builder toBuilder() {
		return newBuilder(this);
	}

	public final void writeTo(CodedOutputStream output) throws IOException {
		// Fills in the memoized size first, as length-prefixed writing relies on it.
		getSerializedSize();
		if (hasSender()) {
			output.writeString(1, getSender());
		}
		if (hasReceiver()) {
			output.writeString(2, getReceiver());
		}
		if (hasExtra()) {
			output.writeString(3, getExtra());
		}
		getUnknownFields().writeTo(output);
	}
}
