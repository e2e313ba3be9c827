/*
 * Stores one user's base profile as an ORMLite table row. The class-level annotation maps the
 * class to a table, and each annotated field becomes a column of the same name, with String fields
 * stored as text and int fields as integers. Values arrive through setters, and toString builds a
 * single log line from most of them. Because the class is also Serializable, the same object can
 * be persisted by ORMLite or passed as a Java serialized value.
 */
package com.eltanix.entitypojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 *tribeChn  种族  
 *userLevel  用户等级  
 *wantChild 是否想要孩子
 */
@DatabaseTable
public final  class UserBaseInfo implements Serializable{
	@DatabaseField
	private String sex;  //性别
	@DatabaseField
	private String birthday;
	@DatabaseField
	private String loveType; //情感类型
	@DatabaseField
	private String constellation; //星座
	@DatabaseField
	private String animal; //十二生肖
	/**
	 * Int columns such as this one hold 0 when never set, which cannot be told apart from a real
	 * stored 0.
	 */
	@DatabaseField
	private int groupId; //组别
	@DatabaseField
	private String apartment; //房产
	@DatabaseField
	private String isRealname;//是否认证真实资料
	/**
	 * Kept as text here, while heightFrom and heightTo below are ints, so comparing them needs a
	 * parse first.
	 */
	@DatabaseField
	private String height;//身高
	@DatabaseField
	private String star; //星级
	/**
	 * Also text; ageFrom below is its int counterpart, and there is no ageTo column.
	 */
	@DatabaseField
	private String age;   // 年龄
	@DatabaseField
	private String nickname;//昵称
	@DatabaseField
	private String marital; //婚姻状况
	@DatabaseField
	private String education;//教育程度
	@DatabaseField
	private String house;
	@DatabaseField
	private String income;//收入
	@DatabaseField
	private String newOccupation;//职业
	@DatabaseField
	private String province;//省份
	@DatabaseField
	private String hasChild;//是否有小孩
	@DatabaseField
	private String stamp;
	@DatabaseField
	private String mobileAuth;//是否手机认证
	@DatabaseField
	private String marriageZhCn;
	@DatabaseField
	private String tribeChn;//种族  
	/**
	 * A plain column not marked as an id, so ORMLite does not use it as the row key.
	 */
	@DatabaseField
	private String uid;  
	@DatabaseField
	private String userLevel;// 用户等级  
	@DatabaseField
	private String wantChild;// 是否想要孩子 
	/**
	 * Stored in every row as its own column holding UserBaseInfo, and used as the prefix of
	 * toString. It does not set the table's name, which ORMLite derives from the class.
	 */
	@DatabaseField
	private String tableName="UserBaseInfo";
	/**
	 * Can only be set; it is neither read back by a getter here nor printed by toString.
	 */
	@DatabaseField
	private int vipLevel;
	@DatabaseField
	private int onlyChild; //是否独生
	@DatabaseField
	private int zodiac;//属相
	@DatabaseField
	private int marriageStatus;//婚姻
	/**
	 * heightFrom and heightTo form a range, and nothing here checks that heightFrom is not above
	 * heightTo.
	 */
	@DatabaseField
	private int heightFrom;//身高
	@DatabaseField
	private int heightTo;//身高
	@DatabaseField
	private int ageFrom;//年龄
	
	public final String getProvince() {
		return province;
	}
	public final void setOnlyChild(int onlyChild) {
		this.onlyChild = onlyChild;
	}
	public final void setProvince(String province) {
		this.province = province;
	}
	public final String getMarriageZhCn() {
		return marriageZhCn;
	}
	public final void setMarriageStatus(int marriageStatus) {
		this.marriageStatus = marriageStatus;
	}
	public final void setMarriageZhCn(String marriageZhCn) {
		this.marriageZhCn = marriageZhCn;
	}
	public final String getMobileAuth() {
		return mobileAuth;
	}
	public final void setZodiac(int zodiac) {
		this.zodiac = zodiac;
	}
	public final void setMobileAuth(String mobileAuth) {
		this.mobileAuth = mobileAuth;
	}
	public final String getStamp() {
		return stamp;
	}
	public final void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
	public final void setStamp(String stamp) {
		this.stamp = stamp;
	}
	public final String getAge() {
		return age;
	}
	public final void setHeightTo(int heightTo) {
		this.heightTo = heightTo;
	}
	public final void setAge(String age) {
		this.age = age;
	}
	public final String getAnimal() {
		return animal;
	}
	public final void setHeightFrom(int heightFrom) {
		this.heightFrom = heightFrom;
	}
	public final void setAnimal(String animal) {
		this.animal = animal;
	}
	public final String getApartment() {
		return apartment;
	}
	public final void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public final void setApartment(String apartment) {
		this.apartment = apartment;
	}
	public final String getBirthday() {
		return birthday;
	}
	public final void setAgeFrom(int ageFrom) {
		this.ageFrom = ageFrom;
	}
	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public final String getConstellation() {
		return constellation;
	}
	public final void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public final String getEducation() {
		return education;
	}
	public final void setEducation(String education) {
		this.education = education;
	}
	public final String getHasChild() {
		return hasChild;
	}
	public final void setHasChild(String hasChild) {
		this.hasChild = hasChild;
	}
	public final String getHeight() {
		return height;
	}
	public final void setHeight(String height) {
		this.height = height;
	}
	public final String getHouse() {
		return house;
	}
	public final void setHouse(String house) {
		this.house = house;
	}
	public final String getIncome() {
		return income;
	}
	public final void setIncome(String income) {
		this.income = income;
	}
	public final String getIsRealname() {
		return isRealname;
	}
	public final void setIsRealname(String isRealname) {
		this.isRealname = isRealname;
	}
	public final String getLoveType() {
		return loveType;
	}
	public final void setLoveType(String loveType) {
		this.loveType = loveType;
	}
	public final String getMarital() {
		return marital;
	}
	public final void setMarital(String marital) {
		this.marital = marital;
	}
	public final String getNickname() {
		return nickname;
	}
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public final String getNewOccupation() {
		return newOccupation;
	}
	public final void setNewOccupation(String newOccupation) {
		this.newOccupation = newOccupation;
	}
	public final String getSex() {
		return sex;
	}
	public final void setSex(String sex) {
		this.sex = sex;
	}
	/**
	 * Prints tableName and a marker, then key=value pairs, some with snake_case keys such as
	 * mobile_auth and marriage_zh_cn. onlyChild and groupId appear, but vipLevel, zodiac,
	 * marriageStatus and the height and age bounds do not. Null strings print as null.
	 */
	@Override
	public final String toString() {
		return tableName+"*****SampleMyMessage*****>>age="+age+",animal="+animal+",apartment="+apartment+",birthday="+birthday+",constellation="
		+constellation+",education="+education+",groupid="+groupId+",havechild="+
		hasChild+",height="+height+",house="+house+",income="+
		income+",is_realname="+isRealname+",lovetype="+loveType+",marital="+marital+",nickname="+nickname+",onlychild="+onlyChild+",newoccupation="+newOccupation+
		",province="+province+",stamp="+stamp+",mobile_auth="+mobileAuth+",marriage_zh_cn="+marriageZhCn+",sex="+sex+
		",star="+star+",tribeChn="+tribeChn+",uid="+uid+",userLevel="+userLevel+",wantchild="+wantChild
		+"*****";
	}
	public final String getUid() {
		return uid;
	}
	public final void setStar(String star) {
		this.star = star;
	}
	public final void setTribeChn(String tribeChn) {
		this.tribeChn = tribeChn;
	}
	public final void setUid(String uid) {
		this.uid = uid;
	}
	public final void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public final void setWantChild(String wantChild) {
		this.wantChild = wantChild;
	}
}
