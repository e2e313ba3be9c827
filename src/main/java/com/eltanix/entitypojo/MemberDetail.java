/*
 * Serializable set of twelve background and lifestyle attributes for a member, from workplace,
 * industry and salary to pets and hobbies, each held as a plain string. The accessors only copy
 * values in or out. No field is derived from or checked against another, and any field that is
 * never set stays null.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class MemberDetail implements Serializable {
    /**
     * Every value is kept as the text supplied; nothing here maps it to a fixed set of choices.
     */
    private String workplace;
    private String industry;
    /**
     * salary is a string, so sorting or comparing salaries numerically means the caller must parse
     * them first.
     */
    private String salary;
    private String house;
    private String car;
    private String children;
    /**
     * wantChildren is separate from children; setting one leaves the other unchanged.
     */
    private String wantChildren;
    private String ethnicity;
    private String bloodType;
    private String drinking;
    private String pet;
    private String hobby;
    
    public final String getHobby () {
        return hobby;
    }
    
    public final void setHobby(String hobby) {
		this.hobby = hobby;
	}
    
    public final String getDrinking () {
        return drinking;
    }
    
    public final void setPet (String pet) {
    	this.pet = pet;
    }
    
    public final String getIndustry() {
        return industry;
    }
    
    public final void setDrinking (String drinking) {
    	this.drinking = drinking;
    }
    
    public final String getSalary () {
        return salary;
    }
    
    public final void setWorkplace(String workplace) {
        this.workplace = workplace;
    }
    
    public final String getCar () {
        return car;
    }
    
    public final void setIndustry (String industry) {
        this.industry = industry;
    }
    
    public final String getBloodType () {
        return bloodType;
    }
    
    public final void setSalary (String salary) {
    	this.salary = salary;
    }
    
    public final void setHouse(String house) {
		this.house = house;
	}
    
    public final void setCar (String car) {
    	this.car = car;
    }
    
    public final void setChildren (String children) {
    	this.children = children;
    }
    
    public final void setWantChildren(String wantChildren) {
		this.wantChildren = wantChildren;
	}
    
    public final void setEthnicity(String ethnicity) {
		this.ethnicity = ethnicity;
	}
    
    public final void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}
}
