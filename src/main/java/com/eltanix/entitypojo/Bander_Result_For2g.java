/*
 * Holds a result of five strings (code, message, band, signal and cell) that can travel both by
 * Java serialization and as an Android Parcel. writeToParcel and the CREATOR's createFromParcel
 * form a pair: the writer emits the five strings in a fixed order, and the reader assigns them
 * back in that same order.
 */
package com.eltanix.entitypojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Bander_Result_For2g implements Parcelable ,Serializable{
	
	String code;
	String message;
	String band;
	String signal;
	String cell;

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getBand() {
		return band;
	}

	public final void setBand(String band) {
		this.band = band;
	}
	
	public final String getSignal() {
		return signal;
	}

	public final void setSignal(String signal) {
		this.signal = signal;
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Reads the strings in the order writeToParcel wrote them. A new field must go at the same
	 * position on both sides, or every later field shifts into the wrong slot.
	 */
	public static final Parcelable.Creator<Bander_Result_For2g> CREATOR = new Parcelable.Creator<Bander_Result_For2g>() {
		public Bander_Result_For2g createFromParcel(Parcel in) {
			Bander_Result_For2g mBander_Result_For2g = new Bander_Result_For2g();
			mBander_Result_For2g.code = in.readString();
			mBander_Result_For2g.message =in.readString(); 
			mBander_Result_For2g.band = in.readString();   
			mBander_Result_For2g.signal =in.readString();  
			mBander_Result_For2g.cell = in.readString();  
			return mBander_Result_For2g; 
			
		}  

		public Bander_Result_For2g[] newArray(int size) {
			return new Bander_Result_For2g[size];  
		}
	};
	
	public final String getCell() {
		return cell;
	}

	public final void setCell(String cell) {
		this.cell = cell;
	}

	/**
	 * The flag argument is never read; each field is written as is, including null.
	 */
	public void writeToParcel(Parcel dest, int flag) { 
		  dest.writeString(code);  
	      dest.writeString(message);  
	      dest.writeString(band);  
	      dest.writeString(signal);
	      dest.writeString(cell);
	      
	}

}
