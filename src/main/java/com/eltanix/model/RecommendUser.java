/*
 * Profile record for one recommended user, stored by ORMLite in the "userInfo" table and read back
 * into the same fields. Each annotated field maps to a column of the same name. Most values, even
 * age, height and distance, are kept as strings; onlychild, type, page, mobile_auth, groupid and
 * the ID fields are ints. Several attributes come in pairs of a text value and an int ID, which
 * the setters store independently. Implementing Serializable lets an instance travel in an Intent
 * or Bundle, including mark, which the database never sees.
 */
package com.eltanix.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Queries and DAO lookups must use the table name "userInfo", which differs from the class name.
 */
@DatabaseTable(tableName="userInfo")
public class RecommendUser implements Serializable{
	/**
	 * Kept as a string; the annotation marks it as an ordinary column, not as ORMLite's id field.
	 */
	@DatabaseField(columnName = "uid")
	private String uid;//用户uid
	/**
	 * Text form of the love type; lovetypeID holds its int counterpart.
	 */
	@DatabaseField(columnName = "lovetype")
	private String lovetype;
	@DatabaseField(columnName = "age")
	private String age;//年龄
	@DatabaseField(columnName = "animal")
	private String animal;//生肖
	@DatabaseField(columnName = "apartment")
	private String apartment;//住房情况
	@DatabaseField(columnName = "birthday")
	private String birthday;//生日
	@DatabaseField(columnName = "constellation")
	private String constellation;//星座
	/**
	 * Stored as text like the other measurements; nothing in this class converts it to a number.
	 */
	@DatabaseField(columnName = "distance")
	private String distance;//距离	
	@DatabaseField(columnName = "education")
	private String education;//学历
	@DatabaseField(columnName = "havechild")
	private String havechild;
	@DatabaseField(columnName = "height")
	private String height;//身高
	@DatabaseField(columnName = "house")
	private String house;
	@DatabaseField(columnName = "iconurl")
	private String iconurl;
	@DatabaseField(columnName = "is_realname")
	private String is_realname;
	@DatabaseField(columnName = "marital")//婚姻状况
	private String marital;
	@DatabaseField(columnName = "nickname")
	private String nickname;
	@DatabaseField(columnName = "online")
	private String online;
	@DatabaseField(columnName = "photoNum")//照片数量
	private String photoNum; 
	@DatabaseField(columnName = "profession")//职业
	private String profession;	
	@DatabaseField(columnName = "sex")
	private String sex;
	@DatabaseField(columnName = "star")
	private String star;
	@DatabaseField(columnName = "tribeChn")//民族
	private String tribeChn;
	/**
	 * Latitude and longitude are strings; nothing in this class parses them.
	 */
	@DatabaseField(columnName = "latitude")
	private String latitude;
	@DatabaseField(columnName = "longitude")
	private String longitude;
	@DatabaseField(columnName = "income")
	private String income;
	/**
	 * Unlike havechild and wantchild this is an int column, so an unset value reads as 0, not
	 * null.
	 */
	@DatabaseField(columnName = "onlychild")
	private int onlychild;
	@DatabaseField(columnName = "wantchild")
	private String wantchild;
	@DatabaseField(columnName = "isHaveAudio")
	private String isHaveAudio;
	@DatabaseField(columnName = "userLevel")
	private String userLevel;
	/**
	 * Without an annotation ORMLite neither writes nor reads this field, so a record loaded from
	 * the table has mark null, though Java serialization keeps it.
	 */
	private String mark;//未映射到数据库列
	@DatabaseField(columnName = "province")
	private String province;
	/**
	 * type and page are ints, so a row saved without setting them holds 0.
	 */
	@DatabaseField(columnName = "type")
	private int type;
	@DatabaseField(columnName = "page")
	private int page;
	/**
	 * Four fixed image slots, each with its own column and accessor pair.
	 */
	@DatabaseField(columnName = "meritTagImage1")
	private String meritTagImage1;
	@DatabaseField(columnName = "meritTagImage2")
	private String meritTagImage2;
	@DatabaseField(columnName = "meritTagImage3")
	private String meritTagImage3;
	@DatabaseField(columnName = "meritTagImage4")
	private String meritTagImage4;
	@DatabaseField(columnName = "mobile_auth")
	private int mobile_auth;
	@DatabaseField(columnName = "groupid")
	private int groupid;
	@DatabaseField(columnName = "meritTagId")
	private String meritTagId;
	/**
	 * First of the int ID columns that pair with text fields (lovetype, income, education,
	 * profession, marital, house, havechild); setting one side never updates the other.
	 */
	@DatabaseField(columnName = "lovetypeID")
	private int lovetypeID;

	@DatabaseField(columnName = "incomeID")
	private int incomeID;

	@DatabaseField(columnName = "educationID")
	private int educationID;

	@DatabaseField(columnName = "professionID") 
	private int professionID;


	@DatabaseField(columnName = "maritalID")
	private int maritalID;


	@DatabaseField(columnName = "houseID")
	private int houseID;



	@DatabaseField(columnName = "havechildID")
	private int havechildID;

	
	/**
	 * ORMLite builds each row object through this no-argument constructor before filling its
	 * fields.
	 */
	public RecommendUser() {
		
	}
	
	
	public int getLovetypeID() {
		return lovetypeID;
	}

	public void setLovetypeID(int lovetypeID) {
		this.lovetypeID = lovetypeID;
	}

	public int getIncomeID() {
		return incomeID;
	}

	public void setIncomeID(int incomeID) {
		this.incomeID = incomeID;
	}

	public int getEducationID() {
		return educationID;
	}

	public void setEducationID(int educationID) {
		this.educationID = educationID;
	}

	public int getProfessionID() {
		return professionID;
	}

	public void setProfessionID(int professionID) {
		this.professionID = professionID;
	}

	public int getMaritalID() {
		return maritalID;
	}

	public void setMaritalID(int maritalID) {
		this.maritalID = maritalID;
	}

	public int getHouseID() {
		return houseID;
	}

	public void setHouseID(int houseID) {
		this.houseID = houseID;
	}

	public int getHavechildID() {
		return havechildID;
	}

	public void setHavechildID(int havechildID) {
		this.havechildID = havechildID;
	}

	/**
	 * Plain accessors; they return whatever string was stored, null included.
	 */
	public String getAge() {
		return age;
	}
	public String getAnimal() {
		return animal;
	}
	public String getApartment() {
		return apartment;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getConstellation() {
		return constellation;
	}
	public String getDistance() {
		return distance;
	}
	public String getEducation() {
		return education;
	}
	public String getHavechild() {
		return havechild;
	}
	public String getHeight() {
		return height;
	}
	public String getHouse() {
		return house;
	}
	public String getIconurl() {
		return iconurl;
	}
	public String getIs_realname() {
		return is_realname;
	}
	public String getMarital() {
		return marital;
	}
	public String getNickname() {
		return nickname;
	}
	public String getOnline() {
		return online;
	}
	public String getPhotoNum() {
		return photoNum;
	}
	public String getProfession() {
		return profession;
	}
	public String getSex() {
		return sex;
	}
	public String getStar() {
		return star;
	}
	public String getTribeChn() {
		return tribeChn;
	}
	/**
	 * Setters assign the value as given, with no trimming or validation.
	 */
	public void setAge(String age) {
		this.age = age;
	}
	public void setAnimal(String animal) {
		this.animal = animal;
	}
	public void setApartment(String apartment) {
		this.apartment = apartment;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public void setHavechild(String havechild) {
		this.havechild = havechild;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setHouse(String house) {
		this.house = house;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public void setIs_realname(String is_realname) {
		this.is_realname = is_realname;
	}
	public void setMarital(String marital) {
		this.marital = marital;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setOnline(String online) {
		this.online = online;
	}
	public void setPhotoNum(String photoNum) {
		this.photoNum = photoNum;
	}
	public void setProfession(String profession) {
		this.profession = profession;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public void setTribeChn(String tribeChn) {
		this.tribeChn = tribeChn;
	}
	public String getLovetype() {
		return lovetype;
	}
	public void setLovetype(String lovetype) {
		this.lovetype = lovetype;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}


	/**
	 * Holds a value only within this object and its serialized copies, never across a database
	 * round trip.
	 */
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public String getIncome() {
		return income;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	/**
	 * Returns 0 both for an unset column and for an explicit 0.
	 */
	public int getOnlychild() {
		return onlychild;
	}
	public void setOnlychild(int onlychild) {
		this.onlychild = onlychild;
	}
	public String getWantchild() {
		return wantchild;
	}
	public void setWantchild(String wantchild) {
		this.wantchild = wantchild;
	}
	public String getIsHaveAudio() {
		return isHaveAudio;
	}
	public void setIsHaveAudio(String isHaveAudio) {
		this.isHaveAudio = isHaveAudio;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	/**
	 * Joins apartment, marital and income with single spaces; a null field prints as "null", so
	 * apartment "A", marital null and income "B" give "A null B".
	 */
	public String getMiddleText(){
		String tmp = this.apartment+" "+this.marital+" "+this.income;
		return tmp;
	}
	public String getMeritTagImage1() {
		return meritTagImage1;
	}
	public String getMeritTagImage2() {
		return meritTagImage2;
	}
	public String getMeritTagImage3() {
		return meritTagImage3;
	}
	public String getMeritTagImage4() {
		return meritTagImage4;
	}
	public void setMeritTagImage1(String meritTagImage1) {
		this.meritTagImage1 = meritTagImage1;
	}
	public void setMeritTagImage2(String meritTagImage2) {
		this.meritTagImage2 = meritTagImage2;
	}
	public void setMeritTagImage3(String meritTagImage3) {
		this.meritTagImage3 = meritTagImage3;
	}
	public void setMeritTagImage4(String meritTagImage4) {
		this.meritTagImage4 = meritTagImage4;
	}
	/**
	 * mobile_auth and groupid are ints, read as 0 when never set.
	 */
	public int getMobile_auth() {
		return mobile_auth;
	}
	public void setMobile_auth(int mobile_auth) {
		this.mobile_auth = mobile_auth;
	}
	public int getGroupid() {
		return groupid;
	}
	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}
	/**
	 * meritTagId is a single string even though there are four image slots; this class does not
	 * relate the two.
	 */
	public String getMeritTagId() {
		return meritTagId;
	}
	public void setMeritTagId(String meritTagId) {
		this.meritTagId = meritTagId;
	}

	

}
