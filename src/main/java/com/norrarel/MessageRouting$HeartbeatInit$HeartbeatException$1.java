/*
 * Maps a wire number to its HeartbeatException constant through valueOf(int), so unknown numbers
 * map to null.
 */
package com.norrarel;

import com.google.protobuf.Internal;

final class MessageRouting$HeartbeatInit$HeartbeatException$1
		implements
		Internal.EnumLiteMap<MessageRouting$HeartbeatInit$HeartbeatException> {
	public final MessageRouting$HeartbeatInit$HeartbeatException findValueByNumber(
			int number) {
		return MessageRouting$HeartbeatInit$HeartbeatException.valueOf(number);
	}
}
