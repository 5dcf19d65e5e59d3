/*
 * Holds the logged-in user's profile, credentials, device details and unread counters as one
 * process-wide session, loaded from the private "young" preferences when first requested. Counters
 * change through addCount and resetCount, which write to preferences and then notify Observable
 * observers with changeType set to the kind of change. The overridden setChanged reloads several
 * counts from preferences just before observers run. saveUser and saveCounts write fields back,
 * and clearUser blanks the stored values and drops the singleton so the next getInstance reloads
 * from the cleared preferences.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.android.yooyang.R;
import com.android.yooyang.view.DataItem;
import com.android.yooyang.view.ImageItem;
import com.xabber.android.data.Application;

import java.util.List;
import java.util.Locale;
import java.util.Observable;

public class UserSession  extends Observable {
	private static final String TAG = "gc";
	public static final int TYPE_COUNTS_CHANGED = 8;
	public static final int TYPE_COMMUNITY_NOTICE = 7;
	private Context appContext;
	public static int stateCode = 0;
	
	public boolean isOnline = false;
	public int gender;
	public String birthday;
    public String provinceCity;
    public int age;

    /**
     * Loaded when the class initializes, so the Application instance must already exist before
     * UserSession is first used.
     */
    public static final String[] userTags = Application.getInstance().getResources()
            .getStringArray(R.array.user_tags);

    public static final String[] zodiacSigns = new String[] { "水瓶座", "双鱼座","白羊座", 
            "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",  "天秤座", "天蝎座", "射手座", "摩羯座" };

    public static final String[] infoQuestions = Application.getInstance().getResources()
            .getStringArray(R.array.info_questions);

    public static final String[] infoQuestionHints = Application.getInstance().getResources()
            .getStringArray(R.array.info_questions_hint);

	public String userId;
	public String deviceId;
	public String pushId;
	public String token;
	public String imsi;
	public String email;
	/**
	 * Kept private. loadUser derives it from a stored plain password when no cipher is saved.
	 */
	private String passwordCipher;
	public String name;
	public String cityCode;
	public String userPid;
	/** The picture id sent when naming a new account: userPid, or its first entry if comma-separated. */
	public String userpidMD5;
	public String reserved;
	public int cityId;
	public String region;
	public long lastNoticeTime;
	public int noticeCount;
	public int likeCount;
	public boolean hasNewMessage;
	public int attentionCount;
	public int pointCount;
	public int visitorCount;
	public String locale;
	public String mobileCountryCode;
	public String mobileNetworkCode;
	public long timestamp = 0;
	public String imei;
	public String macAddress;
	public String cellId;	//基站编号
	public String locationAreaCode;	//位置区域码
	public int reservedCount;
	public int followerCount;
	public int fansCount;

	public int matchCount;

	public int commentCount;

	public int unreadFeedbackCount;

	public String thirdPartyName;


	public int communityNoticeCount;
	
	public int changeType;

	public DataItem pendingItem;
	public DataItem selectedItem;

	public String lastLoginType;

    public List<ImageItem> imageItems;
	public int educationLevel;
	public Boolean isVerified;
    public int incomeLevel;
	public int ageGroup;
	public String clientType;
	public String signature;
	public int heightCm;
	public int ageMinActivatied;
	public int ageMaxActivatied;
	/** The mention count the server last reported with the dynamic remind reply. */
	public int remindNum;
	/** The live program remind time the server last reported, when it sent one. */
	public long liveProgramRemindTime;
	/** The bound phone number from the account bind status. */
	public String phoneNum;


	/**
	 * Volatile for the unlocked null check in getInstance.
	 */
	private static volatile UserSession instance;

	private UserSession(){

	}

	/**
	 * The context argument is not used: the application context is always taken, which is why the
	 * no-argument overloads pass null. The method locks on the Application object, and the second
	 * null check stops two racing callers from each building and loading a session.
	 */
	public static UserSession getInstance(Context appContext) {
		// double-checked locking
		if(instance == null) {

			synchronized (Application.getInstance()) {
				if(instance == null) {  
					instance = new UserSession();
					instance.appContext = Application.getInstance().getApplicationContext();
					instance.loadUser();
				}
			} 
		}
		return instance;
	}
	
	public static UserSession getDefaultInstance() {
		return getInstance(null);
	}

	public static UserSession getInstance() {
		return getInstance(null);
	}
	
	public void loadCounts() {
		// These keys must match those written by saveCounts, addCount and clearUser. The visitor
		// key is spelled "vistor" in every reader and writer.
		SharedPreferences settings = appContext.getSharedPreferences("young",
				Context.MODE_PRIVATE);
		noticeCount = settings.getInt("unread", 0);
		likeCount = settings.getInt("like", 0);
		attentionCount = settings.getInt("attention", 0);
		visitorCount = settings.getInt("vistor", 0);
		unreadFeedbackCount = settings.getInt("unFb", 0);
		communityNoticeCount = settings.getInt("communityNotice", 0);
	}
	
	public String getPasswordCipher() {
		return passwordCipher;
	}
	
	public void loadUser() {
		SharedPreferences settings = appContext.getSharedPreferences("young",
				Context.MODE_PRIVATE);
		userId = settings.getString("userID", null);
		LogHelper.debug("userid" + userId, new Object[0]);
		deviceId = settings.getString("deviceID", null);
		token = settings.getString("token", null);
		email = settings.getString("email", null);
		String password = settings.getString("password", null);
		passwordCipher = settings.getString("userPwdCipher", null);
		// When no cipher is saved but a plain password is, the cipher is derived by
		// Base642-encoding the password's bytes. It is not written back here.
		if(TextUtils.isEmpty(passwordCipher) && !TextUtils.isEmpty(password)) {
			passwordCipher = Base642.encode(password.getBytes());
		}
		name = settings.getString("name", null);
		// Keyed by user id, so each account keeps its own time. With no stored id, the key begins
		// with "null".
		lastNoticeTime = settings.getLong(userId + "lastnoticetime", -1);
		birthday = settings.getString("birthday", null);
		provinceCity = settings.getString("provinceCity", null);
		if (!TextUtils.isEmpty(birthday)) {
			// age is recomputed from birthday on every load rather than stored.
			age = BitmapUtil.getAge(birthday);
		} else {
			age = 0;
		}
		userPid = settings.getString("userpid", null);
		loadCounts();
	}
	
	public void loadUserPid() {
		SharedPreferences settings = appContext.getSharedPreferences("young",
				Context.MODE_PRIVATE);
		userPid = settings.getString("userpid", null);
	}
	
	public void loadDeviceInfo() {
		try{
			TelephonyManager telephonyManager;
			WifiManager wifiManager;
			clientType = "1";

	        locale = Locale.getDefault().toString();
			// 获取系统电话管理服务
	        telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
	        imei = telephonyManager.getDeviceId();
	        imsi = telephonyManager.getSubscriberId();
	        if(!TextUtils.isEmpty(imsi)) {
	        	// The country code is the first three IMSI digits and the network code is the next
	        	// two. An IMSI of 4 or fewer characters leaves both unchanged, while an empty one
	        	// gets fixed defaults.
	        	if(imsi.length() > 4) {
	        		mobileCountryCode = imsi.substring(0, 3);
			        mobileNetworkCode = imsi.substring(3, 5);
	        	}
	        } else {
	        	mobileCountryCode = "460";
		        mobileNetworkCode = "01";
	        }
	        // 获取Mac地址
	        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
	        WifiInfo info = wifiManager.getConnectionInfo();
	        macAddress = info.getMacAddress();
	        // 获取基站编号
	        if (telephonyManager.getCellLocation() instanceof GsmCellLocation) {
	            GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
	            if (gsmCellLocation != null) {
		            cellId = String.valueOf(gsmCellLocation.getCid());
		            locationAreaCode = String.valueOf(gsmCellLocation.getLac());
	            } else {
	            	cellId = "0";
		            locationAreaCode = "0";
	            }
	        } else {
	        	cellId = "0";
	            locationAreaCode = "0";
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
        
	}

	/**
	 * 清除用户信息
	 */
	public void clearUser() {
		SharedPreferences settings = appContext.getSharedPreferences("young",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Stored values are blanked rather than removed, so loadUser later reads empty strings
		// instead of null.
		editor.putString("userID", "");
		editor.putString("deviceID", "");
		editor.putString("token", "");
		editor.putString("name", "");
		editor.putString("userpid", "");
		editor.putString("email", "");
		editor.putString("password", "");
		editor.putString("userPwdCipher", "");
		editor.putBoolean("setlocation", true);
		editor.putInt("like", 0);
		editor.putInt("attention", 0);
		editor.putInt("unread", 0);
		editor.putInt("vistor", 0);
		editor.putInt("unFb", 0);
		editor.putInt("online", -1);
		editor.putInt("sexual", -1);
		editor.putInt("age", -1);
		editor.putInt("status", -1);
		editor.putInt("findType", -1);
		editor.putInt("constellation", -1);
		editor.putLong("lastnoticetime", -1);
		editor.putString("title", "交友");
		editor.putInt("communityNotice", 0);
        pointCount = 0;
		editor.apply();
		// Dropping the singleton forces the next getInstance to build a fresh session from the
		// cleared store. Existing references keep the old object.
		instance = null;
	}
	
	public void saveLastNoticeTime() {
		SharedPreferences settings = appContext.getSharedPreferences("young",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// commit writes synchronously, unlike the apply used in saveCounts.
		editor.putLong(userId + "lastnoticetime", lastNoticeTime);
		editor.commit();
	}
	
	public void saveCounts() {
		SharedPreferences settings = appContext.getSharedPreferences("young",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("like", likeCount);
		editor.putInt("attention", attentionCount);
		editor.putInt("unread", noticeCount);
		editor.putInt("vistor", visitorCount);
		editor.putInt("communityNotice", communityNoticeCount);
		editor.apply();
	}
	
	@Override
	public void setChanged() {
		SharedPreferences settings = appContext.getSharedPreferences("young",
				Context.MODE_PRIVATE);
		likeCount = settings.getInt("like", 0);
		attentionCount = settings.getInt("attention", 0);
		visitorCount = settings.getInt("vistor", 0);
		communityNoticeCount = settings.getInt("communityNotice", 0);
		super.setChanged();
	}
	
	/**
	 * changeType is set before notifying so observers can read which kind of change happened.
	 */
	public void notifyChange(int type) {
		changeType = type;
		setChanged();
		notifyObservers();
	}
	
	/**
	 * Types 3, 4, 6 and 7 add to the like, attention, visitor and community notice counts, save
	 * with commit and notify. Type 7 notifies with TYPE_COMMUNITY_NOTICE and returns true. Types
	 * 3, 4 and 6 notify with TYPE_COUNTS_CHANGED and return false. Any other type does nothing and
	 * returns true. For example, addCount(3, 2) with likeCount 5 stores 7.
	 */
	public boolean addCount(int type, int increment) {
		SharedPreferences settings = appContext.getSharedPreferences("young",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		switch (type) {
		case 3:
			likeCount += increment;
			editor.putInt("like", likeCount);
			editor.commit();
			break;
		case 4:
			attentionCount += increment;
			editor.putInt("attention", attentionCount);
			editor.commit();
			break;
		case 6:
			visitorCount += increment;
			editor.putInt("vistor", visitorCount);
			editor.commit();
			break;
		case 7:
			communityNoticeCount += increment;
			editor.putInt("communityNotice", communityNoticeCount);
			editor.commit();
			notifyChange(TYPE_COMMUNITY_NOTICE);
			return true;
		default:
			return true;
		}
		notifyChange(TYPE_COUNTS_CHANGED);
		return false;
	}
	
	public void resetCount(int type) {
		// The type numbers differ from addCount's: 4 clears likes and 2 clears attention. Each
		// case zeroes the field, then calls addCount with an increment of 0 to save and notify. An
		// unknown type only reaches addCount's default, which saves and notifies nothing.
		switch (type) {
		case 4:
			likeCount = 0;
			addCount(3, 0);
			break;
		case 2:
			attentionCount = 0;
			addCount(4, 0);
			break;
		case 6:
			visitorCount = 0;
			addCount(6, 0);
			break;
		case 7:
			communityNoticeCount = 0;
			addCount(7, 0);
			break;
		default:
			addCount(0, 0);
			break;
		}
	}
	
	public void saveUser() {
		SharedPreferences settings = appContext.getSharedPreferences("young",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("userID", userId);
		editor.putString("deviceID", deviceId);
		editor.putString("token", token);
		editor.putString("userpid", userPid);
		editor.putString("email", email);
		editor.putString("userPwdCipher", passwordCipher);
		editor.putString("name", name);
		editor.putString("birthday", birthday);
		editor.putString("provinceCity", provinceCity);
		// Counts and lastNoticeTime are saved by their own methods, not here.
		editor.commit();
	}
	public void setPasswordCipher(String passwordCipher) {
		this.passwordCipher = passwordCipher;
	}

}
