/*
 * Defines the five HeartbeatException values used by HeartbeatInit's field 1. Each value carries
 * its position in the enum descriptor and its wire number, and here the two are equal. Lookup goes
 * from wire number through valueOf(int), from a descriptor through the VALUES array, and back to
 * descriptors through the outer message's descriptor.
 */
package com.norrarel;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum MessageRouting$HeartbeatInit$HeartbeatException
		implements ProtocolMessageEnum {
	/**
	 * The first argument is the descriptor index and the second is the wire number; valueOf(int)
	 * and VALUES must stay in step with this list.
	 */
	none(0, 0), call(1, 1), pause(2, 2), choke(3, 3), exception(4, 4);

	private static Internal.EnumLiteMap<MessageRouting$HeartbeatInit$HeartbeatException> internalValueMap;
	private static final MessageRouting$HeartbeatInit$HeartbeatException[] VALUES = {
			none, call, pause, choke, exception };
	private final int index;
	private final int value;

	static {
		internalValueMap = new MessageRouting$HeartbeatInit$HeartbeatException$1();

		// Loads the outer file descriptor so that it is built before getDescriptor is first used.
		MessageRouting.getDescriptor();
	}

	private MessageRouting$HeartbeatInit$HeartbeatException(int index,
			int value) {
		this.index = index;
		this.value = value;
	}

	public static final Descriptors.EnumDescriptor getDescriptor() {
		// The enum at position 0 among HeartbeatInit's nested enum types.
		return (Descriptors.EnumDescriptor) MessageRouting$HeartbeatInit
				.getDescriptor().getEnumTypes().get(0);
	}

	public static Internal.EnumLiteMap<MessageRouting$HeartbeatInit$HeartbeatException> internalGetValueMap() {
		return internalValueMap;
	}

	public static MessageRouting$HeartbeatInit$HeartbeatException valueOf(
			int value) {
		MessageRouting$HeartbeatInit$HeartbeatException result;
		switch (value) {
		case 0:
			result = none;
			break;
		case 1:
			result = call;
			break;
		case 2:
			result = pause;
			break;
		case 3:
			result = choke;
			break;
		case 4:
			result = exception;
			break;
		// Unknown numbers give null rather than an exception; the builder's parser relies on this
		// to keep them as unknown fields.
		default:
			result = null;
		}

		return result;
	}

	public static MessageRouting$HeartbeatInit$HeartbeatException valueOf(
			Descriptors.EnumValueDescriptor desc) {
		// A descriptor from another enum type is rejected; otherwise its index selects from
		// VALUES, so index 3 gives choke.
		if (desc.getType() != getDescriptor())
			throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");

		return VALUES[desc.getIndex()];
	}

	public final Descriptors.EnumDescriptor getDescriptorForType() {
		return getDescriptor();
	}

	public final int getNumber() {
		return value;
	}

	public final Descriptors.EnumValueDescriptor getValueDescriptor() {
		// Picks the descriptor value by index, not by wire number.
		return (Descriptors.EnumValueDescriptor) getDescriptor().getValues()
				.get(index);
	}
}
