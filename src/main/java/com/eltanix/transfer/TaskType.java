package com.eltanix.transfer;

/**
 * What a recorded voice file is for: a chat voice message (uploaded to the chat's voice store) or
 * the voice note of a photo.
 */
public enum TaskType {
	IM_VOICE, UPLOAD_PIC_VOICE
}
