/*
 * Row of the allChatEntity table describing one conversation: the other member's profile details,
 * paging and unread counts, and flags that govern whether messages may be read or sent. ORMLite
 * maps each private field to the column named in its annotation, and the plain getters and setters
 * below reach those fields, with oid as the primary key. Counts and page numbers are stored as
 * strings and must be parsed by callers; the int and boolean columns default to 0 and false on a
 * new object.
 */
package com.eltanix.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "allChatEntity")
/***
 * 
 * 与每个聊天的实体类
 * ***/
public class ChatEntity implements Serializable {

	/**
	 * A fixed 1L keeps serialized copies readable while the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "age") private String age; //聊天年龄
	@DatabaseField(columnName = "checkSendData")private String checkSendData; //是否可以发送消息
	@DatabaseField(columnName = "citycode")private String citycode; //聊天地区
	/**
	 * Current and total page numbers are stored as strings, like the counts.
	 */
	@DatabaseField(columnName = "currentpage")private String currentpage; //当前页码
	@DatabaseField(columnName = "destId")private String destId; //目标id
	@DatabaseField(columnName = "freeMtlText")private String freeMtlText; //免费mtl文本
	@DatabaseField(columnName = "height")private String height; //聊天身高
	@DatabaseField(columnName = "iconurl") private String iconurl;// 聊天人头像
	/**
	 * The booleans isShowReply and isHasFreeMtl are stored as ORMLite boolean columns and default
	 * to false.
	 */
	@DatabaseField(columnName = "isShowReply") private boolean isShowReply;//是否显示回复
	@DatabaseField(columnName = "isRealName")private String isRealName; //聊天人是否真名
	@DatabaseField(columnName = "lastRevDate")private String lastRevDate; //上一次聊天时间
	@DatabaseField(columnName = "marriage")private String marriage; //聊天人婚姻状态
	@DatabaseField(columnName = "meritTagImage2")private String meritTagImage2; //优点
	@DatabaseField(columnName = "mobileAuth")private String mobileAuth; //手机认证
	/**
	 * Same name and int type as ChatMessage.msgStyle and tplFree; nothing in this class converts
	 * between them.
	 */
	@DatabaseField(columnName = "msgStyle")private int msgStyle; // 消息样式
	@DatabaseField(columnName = "msgTotalCount")private String msgTotalCount; //消息总数
	@DatabaseField(columnName = "nickname") private String nickname;//聊天人昵称
	/**
	 * Unread count kept as text; callers parse it and must handle null or non-numeric values
	 * themselves.
	 */
	@DatabaseField(columnName = "noReadCount") private String noReadCount;// 未读数
	/**
	 * Marked id=true, so ORMLite uses oid as the row identity for queryForId, update and delete;
	 * two entities with the same oid refer to the same row.
	 */
	@DatabaseField(columnName = "oid",id=true) private String oid;// 主键
	@DatabaseField(columnName = "replyMsg")private int replyMsg; //回复消息
	@DatabaseField(columnName = "sex")private String sex; //聊天人性别
	@DatabaseField(columnName = "sourceId")private String sourceId; //来源id
	@DatabaseField(columnName = "totalPage")private String totalPage; //总页数
	@DatabaseField(columnName = "tplFree")private int tplFree; //tpl消息的发送类型
	/**
	 * Its accessors are named getiCanRead and setiCanRead, matching the field's lowercase first
	 * letter.
	 */
	@DatabaseField(columnName = "iCanRead")private String iCanRead;  //是否可读
	@DatabaseField(columnName = "isHasFreeMtl")private boolean isHasFreeMtl; //是否具有免费mtl消息
	
	public String getAge() {
		return age;
	}
	public String getCheckSendData() {
		return checkSendData;
	}
	public String getCitycode() {
		return citycode;
	}
	public String getCurrentpage() {
		return currentpage;
	}
	public String getDestId() {
		return destId;
	}
	public String getFreeMtlText() {
		return freeMtlText;
	}
	public String getHeight() {
		return height;
	}
	public String getIconurl() {
		return iconurl;
	}
	public String getIsRealName() {
		return isRealName;
	}
	public String getLastRevDate() {
		return lastRevDate;
	}
	public String getMarriage() {
		return marriage;
	}
	public String getMeritTagImage2() {
		return meritTagImage2;
	}
	public String getMobileAuth() {
		return mobileAuth;
	}
	public int getMsgStyle() {
		return msgStyle;
	}
	public String getMsgTotalCount() {
		return msgTotalCount;
	}
	public String getNickname() {
		return nickname;
	}
	public String getNoReadCount() {
		return noReadCount;
	}
	public String getOid() {
		return oid;
	}
	public int getReplyMsg() {
		return replyMsg;
	}
	public String getSex() {
		return sex;
	}
	public String getSourceId() {
		return sourceId;
	}
	public String getTotalPage() {
		return totalPage;
	}
	public int getTplFree() {
		return tplFree;
	}
	public String getiCanRead() {
		return iCanRead;
	}
	/**
	 * The getter keeps the field's "is" prefix while the setter drops it, so the pair is
	 * isHasFreeMtl and setHasFreeMtl.
	 */
	public boolean isHasFreeMtl() {
		return isHasFreeMtl;
	}
	/**
	 * Paired with setShowReply; a fresh entity reports false until set.
	 */
	public boolean isShowReply() {
		return isShowReply;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setCheckSendData(String checkSendData) {
		this.checkSendData = checkSendData;
	}
	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}
	public void setDestId(String destId) {
		this.destId = destId;
	}
	public void setFreeMtlText(String freeMtlText) {
		this.freeMtlText = freeMtlText;
	}
	public void setHasFreeMtl(boolean isHasFreeMtl) {
		this.isHasFreeMtl = isHasFreeMtl;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public void setIsRealName(String isRealName) {
		this.isRealName = isRealName;
	}
	public void setLastRevDate(String lastRevDate) {
		this.lastRevDate = lastRevDate;
	}
	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}
	public void setMeritTagImage2(String meritTagImage2) {
		this.meritTagImage2 = meritTagImage2;
	}
	public void setMobileAuth(String mobileAuth) {
		this.mobileAuth = mobileAuth;
	}
	public void setMsgStyle(int msgStyle) {
		this.msgStyle = msgStyle;
	}
	public void setMsgTotalCount(String msgTotalCount) {
		this.msgTotalCount = msgTotalCount;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setNoReadCount(String noReadCount) {
		this.noReadCount = noReadCount;
	}
	/**
	 * Changing oid after the entity was saved makes a later update target a different row.
	 */
	public void setOid(String oid) {
		this.oid = oid;
	}
	public void setReplyMsg(int replyMsg) {
		this.replyMsg = replyMsg;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setShowReply(boolean isShowReply) {
		this.isShowReply = isShowReply;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	public void setTplFree(int tplFree) {
		this.tplFree = tplFree;
	}
	public void setiCanRead(String iCanRead) {
		this.iCanRead = iCanRead;
	}
	
}
