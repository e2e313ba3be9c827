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
 * Opens a chat session between sender and receiver.
 * Generated protobuf-java 2.3 form, from the descriptor in MessageRouting (message SessionStart).
 */
public final class MessageRouting$SessionStart extends GeneratedMessage {
	public static final int SENDER_FIELD_NUMBER = 1;
	public static final int RECEIVER_FIELD_NUMBER = 2;
	public static final int EXTRA_FIELD_NUMBER = 3;
	private static final MessageRouting$SessionStart defaultInstance = new MessageRouting$SessionStart(true);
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

	MessageRouting$SessionStart() {
	}

	private MessageRouting$SessionStart(boolean noInit) {
	}

	public static MessageRouting$SessionStart getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return MessageRouting.internal_static_com_baihe_messagerouting_SessionStart_descriptor;
	}

	public static MessageRouting$SessionStart$Builder newBuilder() {
		return MessageRouting$SessionStart$Builder.create();
	}

	public static MessageRouting$SessionStart$Builder newBuilder(MessageRouting$SessionStart prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	/** Returns null when the stream ends cleanly before a length prefix. */
	public static MessageRouting$SessionStart parseDelimitedFrom(InputStream input) throws IOException {
		MessageRouting$SessionStart$Builder builder = newBuilder();
		return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
	}

	public static MessageRouting$SessionStart parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		MessageRouting$SessionStart$Builder builder = newBuilder();
		return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
	}

	public static MessageRouting$SessionStart parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$SessionStart parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$SessionStart parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$SessionStart parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$SessionStart parseFrom(InputStream data) throws IOException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$SessionStart parseFrom(InputStream data, ExtensionRegistryLite extensionRegistry) throws IOException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public static MessageRouting$SessionStart parseFrom(CodedInputStream data) throws IOException {
		return newBuilder().mergeFrom(data).buildParsed();
	}

	public static MessageRouting$SessionStart parseFrom(CodedInputStream data, ExtensionRegistryLite extensionRegistry) throws IOException {
		return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
	}

	public final MessageRouting$SessionStart getDefaultInstanceForType() {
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
		return MessageRouting.internal_static_com_baihe_messagerouting_SessionStart_fieldAccessorTable;
	}

	/** Initialized once every required field (sender, receiver) is set. */
	public final boolean isInitialized() {
		return this.hasSender && this.hasReceiver;
	}

	public final MessageRouting$SessionStart$Builder newBuilderForType() {
		return newBuilder();
	}

	public final MessageRouting$SessionStart$Builder toBuilder() {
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
