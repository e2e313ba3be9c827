/*
 * Row of the myAttentionUser table, one per followed member, with each column mapped by ORMLite
 * from the public field above it; every value, including age, height and page numbers, is kept as
 * a string, so callers must parse numbers themselves.
 */
package com.eltanix.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "myAttentionUser")
public class AttentionUser implements Serializable {
	/**
	 * A fixed 1L keeps serialized copies readable after edits that leave the field set compatible.
	 */
	public static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "age")
	public String age;// 年龄
	@DatabaseField(columnName = "city")
	public String city;// 城市

	@DatabaseField(columnName = "distance")
	public String distance; // 距离
	@DatabaseField(columnName = "gender")
	public String gender; // 性别
	@DatabaseField(columnName = "height")
	public String height; // 身高
	@DatabaseField(columnName = "iconurl")
	public String iconurl;// 头像
	@DatabaseField(columnName = "income")
	public String income;// 收入
	@DatabaseField(columnName = "isRealName")
	public String isRealName;
	@DatabaseField(columnName = "marital")
	public String marital; // 婚姻状态
	@DatabaseField(columnName = "nickname")
	public String nickname;// 昵称
	@DatabaseField(columnName = "nowPage")
	public String nowPage; // 当前第几页
	@DatabaseField(columnName = "sex")
	public String sex;// 性别
	@DatabaseField(columnName = "totalPage")
	public String totalPage;// 总共几页
	@DatabaseField(columnName = "userId")
	public String userId;// 用户id

}
