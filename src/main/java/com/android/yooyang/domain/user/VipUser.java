/*
 * Adds intro, vip type, follow state, constellation and distance to CommonUser, and builds display
 * strings joined by a shared separator.
 */
package com.android.yooyang.domain.user;

import com.android.yooyang.util.CommonUtil;

public class VipUser extends CommonUser {

	// vip userData
	private String intro;
	private int vipUserType;
	/**
	 * Defaults to true, so a new user counts as followed until setAttention(false) is called.
	 */
	private boolean attention = true;
	/**
	 * Static and non-final, so setAttrPoint changes the separator for every VipUser at once,
	 * including strings built afterwards.
	 */
	public static String ATTR_POINT = " · ";

	public static final int TYPE_VIP = 1;
	public static final int TYPE_CITY = 2;
	public static final int TYPE_NONO = 3;


	public static String getAttrPoint() {
		return ATTR_POINT;
	}

	public static void setAttrPoint(String attrPoint) {
		ATTR_POINT = attrPoint;
	}

	public String getAgeAndConstellation() {
		return getAge() + ATTR_POINT + CommonUtil.getConstellationName(getConstellation());
	}

	public String getAttr() {
		// Joins distance, age, constellation name and the inherited state label. A null distance
		// or age appears as the text null. getState() uses state - 1, so state 0 yields the first
		// label.
		return getDistance() + ATTR_POINT + getAge() + ATTR_POINT + CommonUtil.getConstellationName(getConstellation()) + ATTR_POINT + getState();
	}

	public boolean isAttention() {
		return attention;
	}

	public void setAttention(boolean attention) {
		this.attention = attention;
	}

	private String constellation;
	private String distance;

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public int getVipUserType() {
		return vipUserType;
	}

	public void setVipUserType(int type) {
		this.vipUserType = type;
	}


	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	@Override
	public String toString() {
		return "VipUser{" +
				"intro='" + intro + '\'' +
				", vipUserType=" + vipUserType +
				", attention=" + attention +
				", vipTypePicId='" + getVipTypePicId() + '\'' +
				", constellation='" + constellation + '\'' +
				", distance='" + distance + '\'' +
				'}';
	}


}
