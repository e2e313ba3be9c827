package com.eltanix.util;

import com.eltanix.BaiheApplication;
import com.eltanix.model.ChatMessageEntity;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

/**
 * The member's stored chat messages (model.ChatMessageEntity, table twoChatEntity of the member's
 * database): what the push receiver, the chat screen and the conversation list keep locally.
 * RecordDao is the same for the conversation rows (ChatEntity).
 */
public final class LocationSearch {

	private LocationSearch() {
	}

	/** Stores the message, replacing a stored one with the same msgId. */
	public static void save(ChatMessageEntity message) {
		try {
			BaiheApplication.databaseHelper.getRecordDao().createOrUpdate(message);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void saveMessage(ChatMessageEntity message) {
		save(message);
	}

	public static void uploadMessage(ChatMessageEntity message) {
		save(message);
	}

	/** The stored message with this msgId, or null. */
	public static ChatMessageEntity findById(String msgId) {
		try {
			return BaiheApplication.databaseHelper.getRecordDao().queryForId(msgId);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Deletes every stored message of the conversation with this member (oid). */
	public static void removeLocation(String oid) {
		try {
			DeleteBuilder<ChatMessageEntity, String> delete = BaiheApplication.databaseHelper.getRecordDao().deleteBuilder();
			delete.where().eq("oid", new SelectArg(oid));
			delete.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** Records where the downloaded file of this voice message now lies. */
	public static void uploadVoice(String voiceId, String filePath) {
		try {
			UpdateBuilder<ChatMessageEntity, String> update = BaiheApplication.databaseHelper.getRecordDao().updateBuilder();
			update.updateColumnValue("filePath", new SelectArg(filePath));
			update.where().eq("voiceId", new SelectArg(voiceId));
			update.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
