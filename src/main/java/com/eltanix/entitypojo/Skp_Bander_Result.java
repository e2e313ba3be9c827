/*
 * Holds a band's code, name and value plus an extra string, and can move by Java serialization or
 * as an Android Parcel.
 */
package com.eltanix.entitypojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Skp_Bander_Result implements Parcelable ,Serializable{
	
	String bandCode;
	String bandName;
	String bandValue;
	/**
	 * Can only be set, and it is not part of the parcel, so after a parcel round trip it is null;
	 * Java serialization does carry it.
	 */
	private String extra;
	
	public final String getBandCode() {
		return bandCode;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}
	
	public final String getBandName() {
		return bandName;
	}

	public final void setBandCode(String bandCode) {
		this.bandCode = bandCode;
	}

	public final String getBandValue() {
		return bandValue;
	}

	public final void setBandName(String bandName) {
		this.bandName = bandName;
	}

	public final void setBandValue(String bandValue) {
		this.bandValue = bandValue;
	}


	public int describeContents() {
		return 0;
	}
	
	/**
	 * Reads bandCode, bandName and bandValue in the order writeToParcel wrote them; a change to
	 * one side must be mirrored on the other.
	 */
	public static final Parcelable.Creator<Skp_Bander_Result> CREATOR = new Parcelable.Creator<Skp_Bander_Result>() {
		public Skp_Bander_Result createFromParcel(Parcel in) {
			Skp_Bander_Result mSkp_Bander_Result = new Skp_Bander_Result();
			mSkp_Bander_Result.bandCode = in.readString();
			mSkp_Bander_Result.bandName =in.readString(); 
			mSkp_Bander_Result.bandValue = in.readString();   
			return mSkp_Bander_Result; 
			
		}  

		public Skp_Bander_Result[] newArray(int size) {
			return new Skp_Bander_Result[size];  
		}
	};
	
	/**
	 * Writes the three band strings only; the flag is not read.
	 */
	public void writeToParcel(Parcel dest, int flag) { 
		  dest.writeString(bandCode);  
	      dest.writeString(bandName);  
	      dest.writeString(bandValue);  
	      
	}

}
