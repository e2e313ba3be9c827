/*
 * Holds one user from a user search as a row of searchUserEntity, mapped by ORMLite over public
 * fields. It also builds a comma-joined summary of that user's city, marital status and income.
 */
package com.eltanix.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 搜索用户的用户数据
 * 
 */
@DatabaseTable(tableName = "searchUserEntity")
public class SearchUserEntity implements Serializable {

	/**
	 * Paging values are stored as text on each user row, next to that user's data.
	 */
	@DatabaseField(columnName = "currentpage")
	public String currentpage;

	@DatabaseField(columnName = "totalPage")
	public String totalPage;

	@DatabaseField(columnName = "is_realname")
	public String is_realname;

	@DatabaseField(columnName = "age")
	public String age;

	@DatabaseField(columnName = "sex")
	public String sex;

	@DatabaseField(columnName = "nickname")
	public String nickname;

	@DatabaseField(columnName = "marital")
	public String marital;

	@DatabaseField(columnName = "cityChn")
	public String cityChn;

	@DatabaseField(columnName = "income")
	public String income;

	@DatabaseField(columnName = "height")
	public String height;

	@DatabaseField(columnName = "iconurl")
	public String iconurl;

	@DatabaseField(columnName = "uid")
	public String uid;

	/**
	 * mobile_auth is the only numeric column; every other field is a String.
	 */
	@DatabaseField(columnName = "mobile_auth")
	public int mobile_auth;

	@DatabaseField(columnName = "lovetype")
	public String lovetype;
	
	@DatabaseField(columnName = "meritTagId")
	public String meritTagId;
	@DatabaseField(columnName = "meritTagImage1")
	public String meritTagImage1;
	@DatabaseField(columnName = "meritTagImage2")
	public String meritTagImage2;
	@DatabaseField(columnName = "meritTagImage3")
	public String meritTagImage3;
	@DatabaseField(columnName = "meritTagImage4")
	public String meritTagImage4;
	
	@DatabaseField(columnName = "education")
	public String education;
	
	@DatabaseField(columnName = "longitude")
	public String longitude;
	
	@DatabaseField(columnName = "latitude")
	public String latitude;

	@DatabaseField(columnName = "distance")
	public String distance;
	
	/**
	 * 返回中间的文字描述，“城市,婚姻状态,月收入”
	 */
	public String getMiddleContent(){
		// Each non-null part is appended in the order city, marital, income, with a comma only
		// after the first two. For example, cityChn "A", marital null and income "C" give "A,C"; a
		// null income gives a trailing comma, as in "A,M,"; all null gives "". Empty strings are
		// not skipped, so an empty cityChn still adds ",".
		StringBuilder sb = new StringBuilder();
        if(cityChn != null){
        	sb.append(cityChn + ",");
        }
        if(marital != null){
        	sb.append(marital + ",");
        }
        if(income !=  null){
        	sb.append(income);
        }
        return sb.toString();
	}

}
