/*
 * Holds one HeartbeatInit message with five fields, each stored as a value plus a has-flag that
 * the builder writes directly. isInitialized passes only when lastException and lastTimeout are
 * both present. Size computation and serialization include a field only when its flag is set, in
 * field-number order 1 to 5, followed by unknown fields. Each static parse method creates a
 * builder, merges the input and finishes with buildParsed, so incomplete input raises
 * InvalidProtocolBufferException. A shared default instance serves as the empty prototype and as
 * the source of cleared values.
 */
package com.norrarel;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public final class MessageRouting$HeartbeatInit extends GeneratedMessage {
	/**
	 * These field numbers must match the tag cases in the builder's parser and the numbers used in
	 * getSerializedSize and writeTo.
	 */
	public static final int CAUSE_FIELD_NUMBER = 3;
	public static final int EXTRA_FIELD_NUMBER = 5;
	public static final int KEYBOARD_TIME_FIELD_NUMBER = 4;
	public static final int LAST_EXCEPTION_FIELD_NUMBER = 1;
	public static final int LAST_TIMEOUT_FIELD_NUMBER = 2;
	private static final MessageRouting$HeartbeatInit defaultInstance;
	boolean hasCause;
	boolean hasExtra;
	boolean hasKeyboardTime;
	boolean hasLastException;
	boolean hasLastTimeout;
	int lastTimeout_ = 0;
	String cause_ = "";
	int keyboardTime_ = 0;
	String extra_ = "";
	/**
	 * -1 marks the size as not yet computed.
	 */
	private int memoizedSerializedSize = -1;
	/**
	 * Has no initializer; both construction paths assign none, so getLastException does not return
	 * null.
	 */
	MessageRouting$HeartbeatInit$HeartbeatException lastException_;

	static {
		// Created with the private constructor, which skips the lastException_ assignment; the
		// outer descriptors are forced to initialize before that field is set to none.
		defaultInstance = new MessageRouting$HeartbeatInit(
				true);

		MessageRouting.internalForceInit();

		defaultInstance.lastException_ = MessageRouting$HeartbeatInit$HeartbeatException.none;
	}
	/**
	 * Package-visible so the builder can create fresh mutable instances.
	 */
	MessageRouting$HeartbeatInit() {
		this.lastException_ = MessageRouting$HeartbeatInit$HeartbeatException.none;
	}

	private MessageRouting$HeartbeatInit(
			boolean noInit) {
	}

	public static MessageRouting$HeartbeatInit getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return MessageRouting.internal_static_com_baihe_messagerouting_HeartbeatInit_descriptor;
	}

	private void initFields() {
		this.lastException_ = MessageRouting$HeartbeatInit$HeartbeatException.none;
	}

	public static MessageRouting$HeartbeatInit$Builder newBuilder() {
		return MessageRouting$HeartbeatInit$Builder.create();
	}

	public static MessageRouting$HeartbeatInit$Builder newBuilder(
			MessageRouting$HeartbeatInit prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	public static MessageRouting$HeartbeatInit parseDelimitedFrom(
			InputStream input) throws IOException {
		MessageRouting$HeartbeatInit$Builder builder = newBuilder();
		// Returns null when mergeDelimitedFrom reports the stream already ended before a message.
		return (builder.mergeDelimitedFrom(input)) ? builder
				.buildParsed() : null;
	}

	public static MessageRouting$HeartbeatInit parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		MessageRouting$HeartbeatInit$Builder builder = newBuilder();
		return (builder.mergeDelimitedFrom(input, extensionRegistry)) ? builder
				.buildParsed() : null;
	}

	public static MessageRouting$HeartbeatInit parseFrom(
			ByteString data) throws InvalidProtocolBufferException {
		return ((MessageRouting$HeartbeatInit$Builder) newBuilder()
				.mergeFrom(data)).buildParsed();
	}

	public static MessageRouting$HeartbeatInit parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ((MessageRouting$HeartbeatInit$Builder) newBuilder()
				.mergeFrom(data, extensionRegistry)).buildParsed();
	}

	public static MessageRouting$HeartbeatInit parseFrom(
			CodedInputStream input) throws IOException {
		return ((MessageRouting$HeartbeatInit$Builder) newBuilder()
				.mergeFrom(input)).buildParsed();
	}

	public static MessageRouting$HeartbeatInit parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return newBuilder().mergeFrom(input, extensionRegistry)
				.buildParsed();
	}

	public static MessageRouting$HeartbeatInit parseFrom(
			InputStream input) throws IOException {
		return ((MessageRouting$HeartbeatInit$Builder) newBuilder()
				.mergeFrom(input)).buildParsed();
	}

	public static MessageRouting$HeartbeatInit parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return ((MessageRouting$HeartbeatInit$Builder) newBuilder()
				.mergeFrom(input, extensionRegistry)).buildParsed();
	}

	public static MessageRouting$HeartbeatInit parseFrom(
			byte[] data) throws InvalidProtocolBufferException {
		return ((MessageRouting$HeartbeatInit$Builder) newBuilder()
				.mergeFrom(data)).buildParsed();
	}

	public static MessageRouting$HeartbeatInit parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ((MessageRouting$HeartbeatInit$Builder) newBuilder()
				.mergeFrom(data, extensionRegistry)).buildParsed();
	}

	public final String getCause() {
		return this.cause_;
	}

	public final MessageRouting$HeartbeatInit getDefaultInstanceForType() {
		return defaultInstance;
	}

	public final String getExtra() {
		return this.extra_;
	}

	public final int getKeyboardTime() {
		return this.keyboardTime_;
	}

	public final MessageRouting$HeartbeatInit$HeartbeatException getLastException() {
		return this.lastException_;
	}

	public final int getLastTimeout() {
		return this.lastTimeout_;
	}

	public final int getSerializedSize() {
		// The computed size is cached on the first call and returned unchanged on every later
		// call.
		int size = this.memoizedSerializedSize;
		if (size != -1) {
			return size;
		}
		// For lastException call (number 1) and lastTimeout 5, each field takes 1 tag byte plus 1
		// varint byte, giving 4 before unknown fields.
		size = 0;
		if (hasLastException()) {
			size += CodedOutputStream.computeEnumSize(1,
					getLastException().getNumber());
		}
		if (hasLastTimeout()) {
			size += CodedOutputStream.computeInt32Size(2,
					getLastTimeout());
		}
		if (hasCause()) {
			size += CodedOutputStream.computeStringSize(3, getCause());
		}
		if (hasKeyboardTime()) {
			size += CodedOutputStream.computeInt32Size(4,
					getKeyboardTime());
		}
		if (hasExtra()) {
			size += CodedOutputStream.computeStringSize(5, getExtra());
		}

		// Unknown fields kept from parsing count too, so they are written back out.
		size += getUnknownFields().getSerializedSize();
		this.memoizedSerializedSize = size;
		return size;
	}

	public final boolean hasCause() {
		return this.hasCause;
	}

	public final boolean hasExtra() {
		return this.hasExtra;
	}

	public final boolean hasKeyboardTime() {
		return this.hasKeyboardTime;
	}

	public final boolean hasLastException() {
		return this.hasLastException;
	}

	public final boolean hasLastTimeout() {
		return this.hasLastTimeout;
	}

	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return MessageRouting.internal_static_com_baihe_messagerouting_HeartbeatInit_fieldAccessorTable;
	}

	public final boolean isInitialized() {
		// Only fields 1 and 2 are required; cause, keyboardTime and extra may be absent.
		return (this.hasLastException) && (this.hasLastTimeout);
	}

	public final MessageRouting$HeartbeatInit$Builder newBuilderForType() {
		return newBuilder();
	}

	public final MessageRouting$HeartbeatInit$Builder toBuilder() {
		return newBuilder(this);
	}

	public final void writeTo(CodedOutputStream output) throws IOException {
		// Fills the size cache before writing.
		getSerializedSize();
		if (hasLastException()) {
			output.writeEnum(1, getLastException().getNumber());
		}
		if (hasLastTimeout()) {
			output.writeInt32(2, getLastTimeout());
		}
		if (hasCause()) {
			output.writeString(3, getCause());
		}
		if (hasKeyboardTime()) {
			output.writeInt32(4, getKeyboardTime());
		}
		if (hasExtra()) {
			output.writeString(5, getExtra());
		}
		// Unknown fields are written last, after the known fields in ascending number.
		getUnknownFields().writeTo(output);
	}
}
