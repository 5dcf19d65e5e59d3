/*
 * Plain private-field bean for one entry in a recommended-follow list, holding ID, name, follow
 * flag, introduction and two head picture fields. Getters and setters store and return values
 * unchanged with no checks, so isFollow may hold values other than 0 or 1.
 */
package com.android.yooyang.domain.user;

/**
 * 推荐关注列表
 */
public class RecommendUser {
	/** 用户id */
	private String userId;
	/**用户名称*/
	private String userName;
	/** 是否关注,0为没有关注,1为关注 */
	private int isFollow;
	/** 用户简介 */
	private String introduction;
	/** 用户头像  */
	private String headPicId;
	/** 用户头像  */
	private String headPicIdMds;

	public String getHeadPicId() {
		return headPicId;
	}

	/**
	 * headPicIdMds is a separate field from headPicId, and setting one never updates the other.
	 */
	public String getHeadPicIdMds() {
		return headPicIdMds;
	}

	public String getIntroduction() {
		return introduction;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setHeadPicId(String headPicId) {
		this.headPicId = headPicId;
	}

	public void setHeadPicIdMds(String headPicIdMds) {
		this.headPicIdMds = headPicIdMds;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// Prints all six fields for logging, quoting the string ones.
		return "RecommendUser{" +
				"userId='" + userId + '\'' +
				", userName='" + userName + '\'' +
				", isFollow=" + isFollow +
				", introduction='" + introduction + '\'' +
				", headPicId='" + headPicId + '\'' +
				", headPicIdMds='" + headPicIdMds + '\'' +
				'}';
	}
}
