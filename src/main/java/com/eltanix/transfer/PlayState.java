package com.eltanix.transfer;

/** Playback state of a voice row in the chat list (READEY: downloaded and ready to play). */
public enum PlayState {
	STOP, READEY, PLAYING
}
