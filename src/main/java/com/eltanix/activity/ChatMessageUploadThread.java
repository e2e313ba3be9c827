package com.eltanix.activity;

import com.eltanix.model.ChatMessageEntity;
import com.eltanix.util.LocationSearch;

/**
 * Uploads one message entity on a background thread; the caller must start() it.
 */
final class ChatMessageUploadThread extends Thread {

    final MsgIMActivity activity;

    final ChatMessageEntity message;

    ChatMessageUploadThread(MsgIMActivity activity, ChatMessageEntity message) {
        super();
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        LocationSearch.uploadMessage(this.message);
    }
}
