package com.eltanix.task;

import java.util.Observable;
import java.util.Observer;

/**
 * The member search that SearchActivity fills in and the search list (its observer) runs: each
 * field is a code from the search dialogs, sent by ApiClient.searchUsers when not empty, "0" or
 * "不限". {@link #search(String)} tells the list to start again from page 1.
 */
public final class SearchCondition extends Observable {

	/** 1: search by the fields below; 3: look up one member by {@link #uid}. */
	public int flag;
	public String uid;
	public String gender;
	public String maxAge;
	public String minAge;
	public String maxHeight;
	public String minHeight;
	public String maxWeight;
	public String minWeight;
	public String photo;
	public String degree;
	public String marriage;
	public String income;
	public String province;
	public String city;
	public String hometownCity;
	public String hometownProvince;
	public String lasttime;
	public String distance;
	public String loveStyle;
	public String constellation;
	public String animal;
	public String bloodType;
	public String housing;
	public String industry;
	public String haveChildren;
	public String religion;
	/** Only members with a photo ("有无头像"). */
	public String approve;
	public String advSearch;
	/** "1" once the locked (paid) fields may be searched, else "0". */
	public String unlockState;

	public SearchCondition(Observer observer) {
		addObserver(observer);
	}

	/** Runs the search of the given kind (see {@link #flag}) by telling the observers. */
	public void search(String kind) {
		flag = Integer.parseInt(kind);
		setChanged();
		notifyObservers();
	}

	public void clearObservers() {
		deleteObservers();
	}
}
