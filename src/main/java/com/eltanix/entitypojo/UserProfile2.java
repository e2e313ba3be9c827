/*
 * Serializable profile record for one user, covering identity, looks, background, lifestyle and
 * two sayhi fields, all held as strings. Each setter overwrites one field and each getter returns
 * it, with no parsing or cross-field checks, so values such as age, height and income keep
 * whatever text was supplied. Only status has a starting value; every other field stays null until
 * set. toString reports only canSayhi and sayhiText.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class UserProfile2 implements Serializable {
    /**
     * userId is a string, so numeric ids keep any leading zeros or formatting they arrived with.
     */
    private String userId;
    private String avatarUrl;
    private String nickname;
    /**
     * age, weight and height are text, so callers must parse them before comparing: as strings,
     * "9" sorts after "10".
     */
    private String age;
    private String realName;
    private String birthPlace;
    private String weight;
    private String location;
    /**
     * status starts as the string 0 rather than null, so getStatus returns "0" on a fresh profile;
     * setStatus(null) replaces it with null.
     */
    private String status="0";
    private String religion;
    private String smoking;
    private String photoUrl;
    private String gender;
    private String constellation;
    /**
     * lastLogin is stored as given text; no date parsing happens here.
     */
    private String lastLogin;
    private String city;
    private String sayhiText;
    /**
     * canSayhi is a string, not a boolean, so any text, null included, is stored as is.
     */
    private String canSayhi;
    private String hometown;
    private String marriage;
    private String occupation;
    /**
     * income and education are free text, with no fixed set of values enforced.
     */
    private String income;
    private String education;
    private String height;
    
    public final void setLastLogin (String lastLogin) {
        this.lastLogin = lastLogin;
    }
    
    public final String getLastLogin() {
        return lastLogin;
    }
    
    public final String getRealName() {
        return realName;
    }
    
    public final String getBirthPlace() {
        return birthPlace;
    }
    
    public final String getWeight() {
        return weight;
    }
    
    public final String getLocation() {
        return location;
    }
    
    public final void setRealName (String realName) {
        this.realName = realName;
    }
    
    public final void setBirthPlace (String birthPlace) {
        this.birthPlace = birthPlace;
    }
    
    public final void setWeight (String weight) {
        this.weight = weight;
    }
    
    public final void setLocation (String location) {
        this.location = location;
    }
    
    public final String getStatus () {
        return status;
    }
    
    /**
     * Overwrites the starting "0" outright; no check limits which status strings are allowed.
     */
    public final void setStatus (String status) {
        this.status = status;
    }
    
    public final void setReligion (String religion) {
    	this.religion = religion;
    }
    
    public final String getPhotoUrl () {
        return photoUrl;
    }
    
    public final void setSmoking (String smoking) {
    	this.smoking = smoking;
    }
    
    public final String getSmoking () {
    	return smoking;
    }
    
    public final void setPhotoUrl (String photoUrl) {
        this.photoUrl = photoUrl;
    }
    
    public final void setGender (String gender) {
        this.gender = gender;
    }
    
    public final String getGender () {
        return gender;
    }
    
    public final void setConstellation (String constellation) {
        this.constellation = constellation;
    }
    
    public final String getConstellation () {
        return constellation;
    }
    
    public final String getCity () {
    	return city;
    }
    
    public final void setCity (String city) {
    	this.city = city;
    }
    
    public final String getSayhiText () {
    	return sayhiText;
    }
    
    public final String getReligion () {
        return religion;
    }
    
    public final void setSayhiText (String sayhiText) {
    	this.sayhiText = sayhiText;
    }
    
    public final String getHometown () {
    	return hometown;
    }
    
    public final void setCanSayhi (String canSayhi) {
    	this.canSayhi = canSayhi;
    }
    
    public final String getMarriage () {
    	return marriage;
    }
    
    public final void setHometown (String hometown) {
    	this.hometown = hometown;
    }
    
    public final String getOccupation () {
    	return occupation;
    }
    
    public final void setMarriage (String marriage) {
    	this.marriage = marriage;
    }
    
    public final String getIncome () {
    	return income;
    }
    
    public final void setOccupation (String occupation) {
    	this.occupation = occupation;
    }
    
    public final String getUserId() {
        return userId;
    }
    
    public final String getEducation() {
		return education;
	}
    
    public final void setIncome(String income) {
		this.income = income;
	}
    
    public final void setEducation(String education) {
		this.education = education;
	}
    
    public final String getAvatarUrl() {
        return avatarUrl;
    }
    
    public final void setUserId(String userId) {
        this.userId = userId;
    }
    
    public final String getNickname() {
        return nickname;
    }
    
    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    
    public final String getHeight() {
        return height;
    }
    
    public final String getAge() {
    	return age;
	}
    
    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }
    
    public final void setAge(String age) {
        this.age = age;
    }
    
    public final void setHeight (String height) {
    	this.height = height;
    }
    
    /**
     * Joins the two values with no separator between them: canSayhi "1" and sayhiText "hi" produce
     * canSayhi : 1sayhiText : hi. A value that was never set prints as null.
     */
    @Override
	public final String toString() {
		return "canSayhi : " + canSayhi + "sayhiText : " + sayhiText;
	}
}
