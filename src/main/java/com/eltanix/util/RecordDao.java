/*
 * Provides static ORMLite operations on ChatEntity rows through BaiheApplication.databaseHelper,
 * which AlipayBindTask and UserInfoTask replace after login, so it must be set before these calls.
 * Each method prints any SQLException and returns a fallback: the sum so far, null, or false.
 */
package com.eltanix.util;

import com.eltanix.BaiheApplication;
import com.eltanix.model.ChatEntity;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 聊天数据表操作工具类
 *
 */
public final class RecordDao {

	/**
	 * 计算指定列之和
	 * @param column 列名
	 * @return 指定列之和
	 */
	public static int sumColumn(String column) {

		int resultInt = 0;

		try {
			QueryBuilder<ChatEntity, String> builder = BaiheApplication.databaseHelper.getChatEntityDao().queryBuilder();
			builder.selectColumns(column);

			GenericRawResults<String[]> queryRaw = builder.queryRaw();
			for (String[] strings : queryRaw.getResults()) {
				// A null or non-numeric value throws NumberFormatException, which is not caught
				// here, and large totals wrap around as int.
				resultInt += Integer.parseInt(strings[0]);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return resultInt;
	}

	/**
	 * 查询所有聊天记录
	 */
	public static List<ChatEntity> queryAll() {
		List<ChatEntity> list = null;
		try {
			list = BaiheApplication.databaseHelper.getChatEntityDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 根据页页面的偏移地址和偏移量, 排序字段进行查询
	 * @param startAt 页码,从1开始
	 * @param limit 每页条数
	 * @param orderBy 排序字段(降序)
	 * @return 返回指定查询后的结果
	 */
	public static List<ChatEntity> queryPage(int startAt, int limit, String orderBy) {
		List<ChatEntity> list = null;
		try {
			QueryBuilder<ChatEntity, String> builder = BaiheApplication.databaseHelper.getChatEntityDao().queryBuilder();
			// Page 1 starts at offset 0; e.g. startAt 3 with limit 20 skips 40 rows and returns
			// rows 41–60, sorted descending by orderBy. The cast to long comes before the
			// multiplication.
			list = builder.offset((long) (startAt - 1) * limit).limit((long) limit).orderBy(orderBy, false).query();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 插入实体对象
	 * @param entity 要插入的对象
	 * @return 是否插入成功
	 */
	public static boolean insert(ChatEntity entity) {

		boolean result = true;

		try {
			int created = BaiheApplication.databaseHelper.getChatEntityDao().create(entity);
			// Only exactly one created row counts as success.
			if(created!=1) {
				result = false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public static ChatEntity queryById(String cid) {
		ChatEntity entity = null;

		try {
			// Null when no row has this id or the query fails.
			entity = (ChatEntity) BaiheApplication.databaseHelper.getChatEntityDao().queryForId(cid);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return entity;
	}

	public static boolean delete(ChatEntity entity) {
		boolean result = true;
		try {
			int deleteAll = BaiheApplication.databaseHelper.getChatEntityDao().delete(entity);
			// As in insert and update, only exactly one affected row reports true.
			if(deleteAll != 1) {
				result = false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	public static boolean update(ChatEntity entity) {
		boolean result = true;
		try {
			int deleteAll = BaiheApplication.databaseHelper.getChatEntityDao().update(entity);
			if(deleteAll != 1) {
				result = false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

}
