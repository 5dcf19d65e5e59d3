/*
 * Album image that can be passed between Android components as a Parcelable. It holds a path, an
 * auth code and a cover flag. The Parcel constructor must read the fields in the same order
 * writeToParcel writes them.
 */
package com.android.yooyang.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class AblumImage implements Parcelable {

	private String path;
	private String auth;
	private boolean cover;
	/**
	 * String codes for the auth field.
	 */
	public static final String AUTH_FRIEND = "3"; 
	public static final String AUTH_ALL = "2"; 
	
	public AblumImage(){
		
	}
	
	public String getAuth() {
		return auth;
	}
	/**
	 * Builds an UpYunImage from path, with empty strings for the other two arguments, and returns
	 * its old-style pid.
	 */
	public String getOldPid() {
		UpYunImage upYunImage = UpYunImage.pid2upYunImage(path, "", "");
		return upYunImage.getPidOld();
	}
	public String getPath() {
		return path;
	}
	public boolean isCover() {
		return cover;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}
	public void setCover(boolean cover) {
		this.cover = cover;
	}
	public void setPath(String path) {
		this.path = path;
	}
	@Override
	public String toString() {
		return "AblumImage{path='" + path + "', auth='" + auth + "', cover="
				+ cover + "}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.path);
		dest.writeString(this.auth);
		// A boolean is written as one byte: 1 for true, 0 for false.
		dest.writeByte(this.cover ? (byte) 1 : (byte) 0);
	}

	protected AblumImage(Parcel in) {
		this.path = in.readString();
		this.auth = in.readString();
		// Any non-zero byte reads back as true, matching the 1 that writeToParcel writes.
		this.cover = in.readByte() != 0;
	}

	/**
	 * Required by Parcelable. The platform uses it to rebuild instances and to size arrays.
	 */
	public static final Creator<AblumImage> CREATOR = new Creator<AblumImage>() {
		@Override
		public AblumImage createFromParcel(Parcel source) {
			return new AblumImage(source);
		}

		@Override
		public AblumImage[] newArray(int size) {
			return new AblumImage[size];
		}
	};
}
