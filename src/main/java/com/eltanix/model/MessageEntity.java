/*
 * Row of the messageEntity table describing one message entry with its sender's profile: ids, send
 * time, read and free-read flags, paging and unread counts, and details such as education and
 * profession. ORMLite maps each field to the column named in its annotation, and no field is
 * marked as id or generated id. Some fields are public and others private, yet each has a getter
 * and a setter.
 */
package com.eltanix.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "messageEntity")
public class MessageEntity {
	@DatabaseField(columnName = "age")
	private String age;// 年龄
	@DatabaseField(columnName = "currentpage")
	private String currentpage; // 当前页码
	@DatabaseField(columnName = "education")
	private String education; // 教育
	/**
	 * Public, like from_id, msgId, send_time, iconurl, readstatus and reservedStr, so code can set
	 * these directly as well as through the setters; ORMLite sees the same value either way.
	 */
	@DatabaseField(columnName = "freeread")
	public boolean freeread;

	@DatabaseField(columnName = "from_id")
	public String from_id;
	// 聊天人的userId
	@DatabaseField(columnName = "msgId")
	public String msgId; // 消息id
	/**
	 * send_time is text, so any ordering by time depends on its format, which this class does not
	 * fix.
	 */
	@DatabaseField(columnName = "send_time")
	public String send_time; // 发送时间
	@DatabaseField(columnName = "iconurl")
	public String iconurl; // 头像地址
	@DatabaseField(columnName = "is_realname")
	private String is_realname; // 是否是真名
	@DatabaseField(columnName = "meritTagImage2")
	private String meritTagImage2; // 填写信息优点
	/**
	 * The unread count and the page numbers (currentpage, totalpage) are strings; callers must
	 * parse them.
	 */
	@DatabaseField(columnName = "msgcount")
	private String msgcount; // 未读消息数

	@DatabaseField(columnName = "msgType")
	private String msgType; // 消息类型
	@DatabaseField(columnName = "nickname")
	private String nickname; // 用户昵称
	/**
	 * onlychild and professionID are ints that read as 0 until set, so 0 cannot be told apart from
	 * a missing value.
	 */
	@DatabaseField(columnName = "onlychild")
	private int onlychild; // 独生子女与否

	@DatabaseField(columnName = "profession")
	private String profession; // 职业
	@DatabaseField(columnName = "professionID")
	private int professionID; // 职业编号

	@DatabaseField(columnName = "province")
	private String province; // 省份
	/**
	 * The booleans readstatus and freeread default to false on a new object.
	 */
	@DatabaseField(columnName = "readstatus")
	public boolean readstatus; // 是否已读

	/**
	 * Spare text whose format this class does not set.
	 */
	@DatabaseField(columnName = "reservedStr")
	public String reservedStr; // 预留的参数字段
	@DatabaseField(columnName = "sex")
	private String sex; // 用户性别

	@DatabaseField(columnName = "totalpage")
	private String totalpage; // 总页数

	public String getAge() {
		return age;
	}

	public String getCurrentpage() {
		return currentpage;
	}

	public String getEducation() {
		return education;
	}

	/**
	 * Accessor names keep the columns' underscores, as in getFrom_id, getSend_time and
	 * getIs_realname.
	 */
	public String getFrom_id() {
		return from_id;
	}

	public String getIconurl() {
		return iconurl;
	}

	public String getIs_realname() {
		return is_realname;
	}

	public String getMeritTagImage2() {
		return meritTagImage2;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getMsgcount() {
		return msgcount;
	}

	public String getNickname() {
		return nickname;
	}

	public int getOnlychild() {
		return onlychild;
	}

	public String getProfession() {
		return profession;
	}

	public int getProfessionID() {
		return professionID;
	}

	public String getProvince() {
		return province;
	}

	public String getReservedStr() {
		return reservedStr;
	}

	public String getSend_time() {
		return send_time;
	}

	public String getSex() {
		return sex;
	}

	public String getTotalpage() {
		return totalpage;
	}

	/**
	 * The boolean getters use the is prefix: isFreeread and isReadstatus.
	 */
	public boolean isFreeread() {
		return freeread;
	}

	public boolean isReadstatus() {
		return readstatus;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setFreeread(boolean freeread) {
		this.freeread = freeread;
	}

	public void setFrom_id(String from_id) {
		this.from_id = from_id;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setIs_realname(String is_realname) {
		this.is_realname = is_realname;
	}

	public void setMeritTagImage2(String meritTagImage2) {
		this.meritTagImage2 = meritTagImage2;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setMsgcount(String msgcount) {
		this.msgcount = msgcount;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOnlychild(int onlychild) {
		this.onlychild = onlychild;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setProfessionID(int professionID) {
		this.professionID = professionID;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * Changes only this object; the stored row changes when the entity is saved through ORMLite.
	 */
	public void setReadstatus(boolean readstatus) {
		this.readstatus = readstatus;
	}

	public void setReservedStr(String reservedStr) {
		this.reservedStr = reservedStr;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

}
