package com.eltanix.util;

import com.eltanix.BaiheApplication;
import com.eltanix.model.ChatMessageEntity;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

/**
 * The IM messages kept in the member's database (table of ChatMessageEntity), read a page at a
 * time when the server gives no chat record.
 */
public final class ChatMessageDao {

	private ChatMessageDao() {
	}

	/**
	 * The messages exchanged with {@code destId}, newest first: page {@code page} (from 1) of
	 * {@code pageSize} rows; null when the database can't be read.
	 */
	public static List<ChatMessageEntity> queryMessages(String destId, int page, int pageSize) {
		try {
			QueryBuilder<ChatMessageEntity, String> builder = BaiheApplication.databaseHelper
					.getRecordDao().queryBuilder();
			builder.where().eq("destId", new SelectArg(destId)).or()
					.eq("sourceId", new SelectArg(destId));
			return builder.orderBy("createDate", false).offset((long) (page - 1) * pageSize)
					.limit((long) pageSize).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
