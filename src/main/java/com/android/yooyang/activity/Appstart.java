/*
 * Splash screen: onCreate applies the saved language, sets a fullscreen layout, starts location,
 * copies two asset files, loads the user session and installs a shared Picasso with an OkHttp disk
 * cache. If the privacy policy was accepted before, launch proceeds at once, otherwise after the
 * policy dialog is answered. handleLaunch checks the login state and posts a delayed message to a
 * static handler. The static startMainActivity and startTabActivity reach this screen only through
 * weakReference and return early once it is gone or finishing.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.animation.FrameAnimation;
import com.android.yooyang.commentpush.AliasManager;
import com.android.yooyang.member.protocol.MemberVipInfoService;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DeviceUtils;
import com.android.yooyang.util.LocationUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.StatusBarDarkModeUtil;
import com.android.yooyang.util.UiUtils;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.utilcode.util.UserIdReporter;
import com.android.yooyang.view.PolicyDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

import okhttp3.Cache;

/**
 * 启动页
 */
public class Appstart extends BaseActivity {

	private static final String TAG = Appstart.class.getSimpleName();
	private static final int UPDATE_MESSAGES_USER = 1;
	/**
	 * Message codes this class posts: 2 for a logged-in user, 4 when no user has ever logged in, 5
	 * when a previous user is now logged out.
	 */
	private static final int SHOW_TIME_USER = 2;
	private static final int UPDATE_MESSAGES_NO_USER = 3;
	private static final int SHOW_TIME_NO_USER = 4;
	private static final int SHOW_TIME_USER_NO_LOGIN = 5;
	static boolean isShowTime = true;
	/*记录用户是否同意使用协议和隐私政策*/
	private static final String GUIDE_POLICY= "youngguide_policy";

	/**
	 * Set by setActionByUser, so a second handleLaunch only posts SHOW_TIME_USER after 300 ms
	 * instead of repeating the session setup.
	 */
	public boolean alreadyInit = false;
	private SharedPreferences sp;
	private String url;
	private String localLanguage;

	private FrameAnimation animation;
	private ImageView iv_loading;
	private ImageView iv_start;

	/**
	 * Both delays are 2000 ms; deltaTime is used with a session, delayTime without one.
	 */
	private long deltaTime = 2000;
	private long delayTime = 2000;
	private ViewGroup mVAdContainer;
	private static Handler handler = new AppstartHandler();
	/**
	 * Updated in every onCreate so the static helpers act on the newest splash instance.
	 */
	static WeakReference<Activity> weakReference;

	private String lastLoginUser;

	/**
	 * copy assets目录下的DB文件到手机目录下
	 */
	private void copyAssetsDB(final String dbName) {
		File destFile = new File(getFilesDir(), dbName);
		// The copy runs only when the file is not yet in the app's files directory, so it normally
		// happens once.
		if (destFile.exists()) {
			return;
		}
        AssetCopyThread assetCopyThread = new AssetCopyThread(this, dbName);
        assetCopyThread.start();
	}

	private void getUserImg(String userid) {
		PhotoUploader.getInstance().fetchUserHeadQuick(UiUtils.getAppContext(), userid);
	}

	private void handleLaunch() {
		if (alreadyInit) {
			Message msg = new Message();
			msg.what = SHOW_TIME_USER;
			handler.sendMessageDelayed(msg, 300);
		} else {
			setActionByUser();
			initMemberData();
		}
	}



	private void initMemberData() {
		// No-op without a logged-in user id.
		if (TextUtils.isEmpty(UserSession.getInstance(null).userId)) return;
        MemberVipInfoService memberVipInfoService = new MemberVipInfoService();
        memberVipInfoService.enqueue(new MemberVipCallback(Appstart.this));
	}

	/**
	 * 从url跳转页面
	 */
	private void optionUrl() {
		// With no launch link the normal delayed message decides the next screen; with one, the
		// tab screen opens with it as "starturl" and this screen finishes, so the static helpers
		// return early when the message arrives.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		isShowTime = true;
		Intent intentTab = new Intent(this,
                LesDoTabActivity.class);
		intentTab.putExtra("starturl", url);
		startActivity(intentTab);
		finish();
	}

	private void setActionByUser() {
		alreadyInit = true;
		Message msg = new Message();
		lastLoginUser = sp.getString("lastLoginUser", "");
		Logger2.debug("userid" + UserSession.getInstance(null).userId, new Object[0]);
		// "Logged out" means both userId and token are empty; a non-empty lastLoginUser then
		// selects code 5, otherwise code 4.
		if (TextUtils.isEmpty(UserSession.getInstance(null).userId) && TextUtils.isEmpty(UserSession.getInstance(null).token)) {
			if (!lastLoginUser.isEmpty()) {
				msg.what = SHOW_TIME_USER_NO_LOGIN;
			} else {
				msg.what = SHOW_TIME_NO_USER;
			}
			handler.sendMessageDelayed(msg, delayTime);
		} else {
			msg.what = SHOW_TIME_USER;
			handler.sendMessageDelayed(msg, deltaTime);
			AliasManager.addAlias(UserSession.getInstance(null).userId);
			UserIdReporter.Companion.setUserId(getBaseContext(),UserSession.getInstance(null).userId);
			// Any one of birthday, province/city or city code missing triggers a reload of the
			// user's info.
			if (TextUtils.isEmpty(UserSession.getInstance(null).birthday) || TextUtils.isEmpty(UserSession.getInstance(null).provinceCity) ||
					TextUtils.isEmpty(UserSession.getInstance(null).cityCode)) {
				PhotoUploader.getInstance().reloadUserInfo();
			}
			getUserImg(UserSession.getInstance(null).userId);
			PhotoUploader.getInstance().fetchLatestData();
			PhotoUploader.getInstance().uploadPushToken(UiUtils.getAppContext());
			// Runs last so the alias, push token and data fetches above are started before a
			// possible finish.
			optionUrl();
		}
	}

	private void startLocation() { // 启动定位。
		LocationUtil.getInstance().init(); // the location client, which nothing else creates
		LocationUtil.getInstance().startLocation();
	}


	/**
	 * 启动logo帧动画
	 */
	private void startLogoAnim() {
		// Each frame of splash_anim shows for 50 ms while the start image fades in over 2500 ms.
		animation = new FrameAnimation(iv_loading, R.array.splash_anim, 50);
		animation.start();
        iv_start.setVisibility(View.VISIBLE);
		YoYo.with(Techniques.FadeIn).duration(2500).playOn(iv_start);
	}

	/**
	 * 启动主界面
	 */
	public static void startMainActivity() {
		// Returns when the splash is gone or already finishing, so the next screen is not started twice.
		if (weakReference == null || weakReference.get() == null || weakReference.get().isFinishing()) {
			return;
		}
		Intent trans = new Intent(Appstart.weakReference.get(),
				MainActivity.class);
		Appstart.weakReference.get().startActivity(trans);
		Appstart.weakReference.get().finish();
	}

	/**
	 * 启动主界面
	 */
	public static void startTabActivity() {
		if (weakReference == null || weakReference.get() == null || weakReference.get().isFinishing()) {
			return;
		}
		Intent trans = new Intent(Appstart.weakReference.get(),
                LesDoTabActivity.class);
		Appstart.weakReference.get().startActivity(trans);
		Appstart.weakReference.get().finish();
	}


	/**
	 * 初始化语言设置
	 */
	protected void initLanguage(SharedPreferences sp) {
		// Values: "simplified", "traditional" or "system" (the default); any other stored value
		// falls back to the China locale.
		localLanguage = sp.getString("localLanguage", "system");
		Resources resources = this.getResources();// 获得res资源对象
		DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
		Configuration config = resources.getConfiguration();// 获得设置对象
		switch (localLanguage) {
			case "simplified":
				config.locale = Locale.CHINA;
				break;
			case "traditional":
				config.locale = Locale.TAIWAN;
				break;
			case "system":
				config.locale = Locale.getDefault();
				break;
			default:
				config.locale = Locale.CHINA;
				break;
		}
		resources.updateConfiguration(config, dm);// 语言更换生效的代码!

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger2.log("CommonUtil.getBrand() : " + CommonUtil.getBrand());

		sp = this.getSharedPreferences("young", Context.MODE_PRIVATE);
		// Must run before setContentView so the layout inflates with the chosen locale.
		initLanguage(sp);

		DeviceUtils.setLayoutFullscreen(this);
		setContentView(R.layout.appstart);
		StatusBarDarkModeUtil.setStatusBarColorWithMode(this, true, R.color.transparent);

		mVAdContainer = (ViewGroup) findViewById(R.id.ad_container);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		iv_start = (ImageView) findViewById(R.id.iv_start);
        // Set before any message is posted, so the handler's targets can find this instance.
        weakReference = new WeakReference<>(this);
		// a link the app was opened with (its intent's data), followed once a user is logged in
		url = getIntent().getDataString();

		startLocation();

		MobclickAgent.openActivityDurationTrack(false);

		PushAgent.getInstance(this).onAppStart();

		// 当初始化的时候，复制assets目录下的DB文件到手机目录下
		copyAssetsDB("location3.db");
		copyAssetsDB("sendmsg.caf"); // 发送语音的声音。
		// The session is loaded before handleLaunch, which decides the route from its userId and
		// token.
		UserSession.getInstance(UiUtils.getAppContext()).loadUser();

		// Disk cache of 250,000,000 bytes in the app's cache directory.
		okhttp3.OkHttpClient m = new okhttp3.OkHttpClient.Builder()
				.cache(new Cache(this.getCacheDir(), 250000000L))
				.build();
		Picasso picasso = new Picasso
				.Builder(getBaseContext())
				.downloader(new OkHttp3Downloader(m))
				.build();
		try {
			// Picasso throws IllegalStateException when a singleton is already installed, e.g.
			// when the splash is created again; that case is caught and the existing instance
			// stays.
			Picasso.setSingletonInstance(picasso);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}


		// The flag is stored only when the policy is accepted, so until then the dialog appears on
		// every launch.
		if (sp.getBoolean(GUIDE_POLICY,false)){
			handleLaunch();
		}else {
			showPolicyRemindDialog();
		}
	}

	private void showPolicyRemindDialog() {
		Dialog policyDialog = new PolicyDialog(this, R.layout.dialog_agree_policy,
				R.style.social_dialog, (dialog, confirm) -> {
			// Both answers continue the launch. Only accepting (confirm == true) stores the flag,
			// so only that answer skips the dialog next time; submit leaves closing to us.
			if (confirm){
				sp.edit().putBoolean(GUIDE_POLICY,true).apply();
				dialog.dismiss();
				handleLaunch();
			}else {
				handleLaunch();
			}
		});
		// Neither an outside touch nor back can close the dialog, so launch continues only through
		// its callback.
		policyDialog.setCanceledOnTouchOutside(false);
		policyDialog.setCancelable(false);
		policyDialog.show();
	}

	@Override
	protected void onDestroy() {
		// animation is null unless startLogoAnim ran.
		if (animation != null)
			animation.stop();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		Logger2.debug("FFSplashManager  .onPause", new Object[0]);
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(Appstart.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(Appstart.this);
	}

	@Override
	protected void onStop() {
		Logger2.debug("FFSplashManager  .onStop", new Object[0]);
		super.onStop();
	}

	/**
	 * Plays the logo animation and posts SHOW_TIME_USER after deltaTime (2000 ms), whatever the
	 * login state.
	 */
	public void startNoCountNumTime() {
		startLogoAnim();
		Message msg = new Message();
		msg.what = SHOW_TIME_USER;
		handler.sendMessageDelayed(msg, deltaTime);

	}
}
