/*
 * Parcelable user record with ID, name, tag text, picture IDs, age, relationship state and
 * membership flags. writeToParcel and the Parcel constructor must keep the same field order,
 * because Parcel reads values back by position. Only the first six fields and isVip travel through
 * a Parcel. isMember, memberLevel, isMaxVip, userPicIdMD5 and the vip picture and type name fields
 * come back at their defaults.
 */
package com.android.yooyang.domain.user;

import android.os.Parcel;
import android.os.Parcelable;

public class AbstractUser implements Parcelable {

	private String age;

	/** 用户ID */
	private String userId;

	/** 用户昵称 */
	private String userName;

	/** 用户标签 */
	private String userAttribute;

	private String userPicId;

	private int state;


	public String getAge() {
		return age;
	}

	public String getState() {
        return getState(false);
	}

    /**
     * Maps state to a label in the fixed five-entry array. With findIndexPPage false the index is
     * state - 1, so state 3 gives index 2, the third label; with true, state is used directly, so
     * 3 gives the fourth. Negative indexes clamp to 0, so state 0 with false gives the first
     * label. There is no upper clamp, and an index of 5 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getState(boolean findIndexPPage) {
        String state[] = {"单身", "恋爱中", "稳定关系", "开放关系", "保密"};
        int index = findIndexPPage ? this.state : this.state - 1;
        return state[index < 0 ? 0 : index];
    }

	public String getUserAttribute() {
		return userAttribute;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPicId() {
		return userPicId;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getUserPicIdMD5() {
		return userPicIdMD5;
	}

	public void setUserPicIdMD5(String userPicIdMD5) {
		this.userPicIdMD5 = userPicIdMD5;
	}

	public void setUserAttribute(String userAttribute) {
		this.userAttribute = userAttribute;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPicId(String userPicId) {
		this.userPicId = userPicId;
	}

	private boolean isMember;
	private boolean isVip;

	public boolean isMember() {
		return isMember;
	}

	public void setIsMember(boolean isMember) {
		this.isMember = isMember;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	@Override
	public String toString() {
		// Leaves out state, membership and the MD5 and vip picture fields, and the label reads
		// CommonUser.
		return "CommonUser [userId=" + userId + ", userName=" + userName
				+ ", userAttribute=" + userAttribute + ", userPicId="
				+ userPicId + ", age=" + age + ", isVip=" + isVip + "]";
	}

	public AbstractUser() {

	}

	// vip user
	private String userPicIdMD5;
	private String vipTypePicId;
	private String vipTypePicIdMD5;
	private String vipUserTypeName;

	/** 会员级别 */
	public int memberLevel;
	/** vip会员级别 */
	public int isMaxVip;

	public String getVipUserTypeName() {
		return vipUserTypeName;
	}

	public void setVipUserTypeName(String vipUserTypeName) {
		this.vipUserTypeName = vipUserTypeName;
	}

	public String getVipTypePicIdMD5() {
		return vipTypePicIdMD5;
	}

	public void setVipTypePicIdMD5(String vipTypePicIdMD5) {
		this.vipTypePicIdMD5 = vipTypePicIdMD5;
	}

	public String getVipTypePicId() {
		return vipTypePicId;
	}

	public void setVipTypePicId(String vipTypePicId) {
		this.vipTypePicId = vipTypePicId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userAttribute);
        dest.writeString(userPicId);
        dest.writeString(age);
        dest.writeInt(state);
        // isVip goes out as a one-element boolean array, so the constructor must read it back into
        // an array of matching length one.
        dest.writeBooleanArray(new boolean[] { isVip });
	}

	public AbstractUser(Parcel source) {
		userId = source.readString();
		userName = source.readString();
		userAttribute = source.readString();
		userPicId = source.readString();
		age = source.readString();
        state = source.readInt();
        boolean[] vipFlag = new boolean[1];
        source.readBooleanArray(vipFlag);
        isVip = vipFlag[0];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Rebuilds objects through the Parcel constructor, so the result is always an AbstractUser.
	 */
	public static final Parcelable.Creator<AbstractUser> CREATOR = new Parcelable.Creator<AbstractUser>() {

		@Override
		public AbstractUser[] newArray(int size) {
			return new AbstractUser[size];
		}

		@Override
		public AbstractUser createFromParcel(Parcel source) {
			return new AbstractUser(source);
		}
	};

}
