/*
 * Notification settings screen that keeps seven on/off flags. initdate loads them from the message
 * SharedPreferences, initContentView draws each one as an open or closed icon, and onClick flips
 * one flag and redraws its icon. Leaving through the left button or back sends the five push flags
 * to the server as a 0/1 array when anything was clicked, and logs an analytics event. savedata
 * writes all seven flags back under the keys initdate reads. The onCreate order matters because
 * the icons are drawn from flags that initdate loads.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MessageSettingActivity extends WhiteStatusBaseActivity implements View.OnClickListener {
    static final String TAG = MessageSettingActivity.class.getSimpleName();
    /**
     * Set by any row click, including the recommend link and the voice or shake rows, which are
     * not in the request. It decides whether onLeftBtnClick sends anything.
     */
    private boolean isChange;
    private boolean isOpenShake;
    private boolean isOpenVoice;
    private boolean isPushCommunityComment;
    private boolean isPushCommunityEnjoy;
    private boolean isPushFocus;
    private boolean isPushLike;
    private boolean isPushMsg;
    private ImageView iv_message_community_comment;
    private ImageView iv_message_community_enjoy;
    private ImageView iv_message_focus;
    private ImageView iv_message_like;
    private ImageView iv_message_message;
    private ImageView iv_message_vitical;
    private ImageView iv_message_voice;
    private SharedPreferences sp;
    private ImageButton title_left_btn;
    private ImageButton title_right_btn;


    /**
     * The array has a fixed positional order: 0 message, 1 like, 2 focus, 3 community comment, 4
     * community enjoy. Each slot is "1" when on and "0" when off. For example, turning only likes
     * off gives {"1","0","1","1","1"}. Voice and shake are not included.
     */
    private String[] fillJsonData() {
        String[] datas=new String[5];
        if(this.isPushMsg){
            datas[0]="1";
        }else{
            datas[0]="0";
        }
        if(this.isPushLike){
            datas[1]="1";
        }else{
            datas[1]="0";
        }
        if(this.isPushFocus){
            datas[2]="1";
        }else{
            datas[2]="0";
        }
        if(this.isPushCommunityComment){
            datas[3]="1";
        }else{
            datas[3]="0";
        }
        if(this.isPushCommunityEnjoy){
            datas[4]="1";
        }else{
            datas[4]="0";
        }
        return datas;
    }

    /**
     * Picks the open or closed drawable; each toggle calls this after flipping its flag so the
     * icon matches the new value.
     */
    private void fillview(boolean isOpen, ImageView view) {
        if (isOpen) {
            view.setImageResource(R.drawable.message_open);
        } else {
            view.setImageResource(R.drawable.message_close);
        }
    }

    /**
     * Each whole row container takes the clicks. The icon views are cached in fields so onClick
     * can redraw them, and initdate must already have run so the icons show the stored values.
     */
    private void initContentView() {
        ((TextView) findViewById(R.id.title_text)).setText(getString(R.string.setting_notification_settings));
        findViewById(R.id.rel_message_message).setOnClickListener(this);
        findViewById(R.id.rel_message_like).setOnClickListener(this);
        findViewById(R.id.rel_message_focus).setOnClickListener(this);
        findViewById(R.id.rel_message_voice).setOnClickListener(this);
        findViewById(R.id.rel_message_shake).setOnClickListener(this);
        findViewById(R.id.rel_message_community_comment).setOnClickListener(this);
        findViewById(R.id.rel_message_community_enjoy).setOnClickListener(this);
        findViewById(R.id.tv_my_recommond).setOnClickListener(this);
        this.iv_message_message =  findViewById(R.id.iv_message_message);
        this.iv_message_like =  findViewById(R.id.iv_message_like);
        this.iv_message_focus =  findViewById(R.id.iv_message_focus);
        this.iv_message_voice =  findViewById(R.id.iv_message_voice);
        this.iv_message_vitical =  findViewById(R.id.iv_message_vitical);
        this.iv_message_community_comment =  findViewById(R.id.iv_message_community_comment);
        this.iv_message_community_enjoy =  findViewById(R.id.iv_message_community_enjoy);
        fillview(this.isPushMsg, this.iv_message_message);
        fillview(this.isPushLike, this.iv_message_like);
        fillview(this.isPushFocus, this.iv_message_focus);
        fillview(this.isPushCommunityComment, this.iv_message_community_comment);
        fillview(this.isPushCommunityEnjoy, this.iv_message_community_enjoy);
        fillview(this.isOpenVoice, this.iv_message_voice);
        fillview(this.isOpenShake, this.iv_message_vitical);

    }

    private void initTitleBar() {
        this.title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        this.title_right_btn = (ImageButton) findViewById(R.id.title_right_btn);
        // Hidden with INVISIBLE, not GONE, so it still takes up its space in the title bar.
        this.title_right_btn.setVisibility(View.INVISIBLE);
    }

    /**
     * When no value is stored, every flag defaults to true except shake, which defaults to false.
     * The community flags use the keys communityEnjoy and communityInfo, which savedata must
     * match. isChange starts false, so an untouched screen sends nothing.
     */
    private void initdate() {
        this.sp = getSharedPreferences("message", MODE_PRIVATE);
        this.isPushMsg = this.sp.getBoolean("isPushMsg", true);
        this.isPushLike = this.sp.getBoolean("isPushLike", true);
        this.isPushFocus = this.sp.getBoolean("isPushFocus", true);
        this.isPushCommunityEnjoy = this.sp.getBoolean("communityEnjoy", true);
        this.isPushCommunityComment = this.sp.getBoolean("communityInfo", true);
        this.isOpenVoice = this.sp.getBoolean("isOpenVoice", true);
        this.isOpenShake = this.sp.getBoolean("isOpenShake", false);
        this.isChange = false;
    }

    /**
     * commit writes synchronously and returns whether the write succeeded; all seven flags go
     * under the keys initdate reads.
     */
    final void savedata() {
        LogUtil.info(TAG, "savedata");
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putBoolean("isPushMsg", this.isPushMsg);
        editor.putBoolean("isPushLike", this.isPushLike);
        editor.putBoolean("isPushFocus", this.isPushFocus);
        editor.putBoolean("communityInfo", this.isPushCommunityComment);
        editor.putBoolean("communityEnjoy", this.isPushCommunityEnjoy);
        editor.putBoolean("isOpenVoice", this.isOpenVoice);
        editor.putBoolean("isOpenShake", this.isOpenShake);
        editor.commit();
    }

    /**
     * onLeftBtnClick already calls finish, and the base back handling then runs as well.
     */
    @Override
    public void onBackPressed() {
        onLeftBtnClick(null);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Set before the switch, so the recommend link and the default branch also count as a
        // change.
        this.isChange = true;
        switch (v.getId()) {
            case R.id.rel_message_community_comment:
                this.isPushCommunityComment = !this.isPushCommunityComment;
                fillview(this.isPushCommunityComment, this.iv_message_community_comment);
                return;
            case R.id.rel_message_community_enjoy:
                this.isPushCommunityEnjoy = !this.isPushCommunityEnjoy;
                fillview(this.isPushCommunityEnjoy, this.iv_message_community_enjoy);
                return;
            case R.id.rel_message_focus:
                LogUtil.debug(TAG, "focus");
                this.isPushFocus = !this.isPushFocus;
                fillview(this.isPushFocus, this.iv_message_focus);
                return;
            case R.id.rel_message_like:
                LogUtil.debug(TAG, "like");
                this.isPushLike = !this.isPushLike;
                fillview(this.isPushLike, this.iv_message_like);
                return;
            case R.id.rel_message_message:
                LogUtil.debug(TAG, "message");
                this.isPushMsg = !this.isPushMsg;
                fillview(this.isPushMsg, this.iv_message_message);
                return;
            case R.id.rel_message_shake:
                LogUtil.debug(TAG, "shake");
                this.isOpenShake = !this.isOpenShake;
                // Voice and shake are reported together through retEvent after either toggle,
                // carrying the other flag's current value.
                retEvent(this.isOpenVoice, this.isOpenShake);
                fillview(this.isOpenShake, this.iv_message_vitical);
                return;
            case R.id.rel_message_voice:
                LogUtil.debug(TAG, "voice");
                this.isOpenVoice = !this.isOpenVoice;
                fillview(this.isOpenVoice, this.iv_message_voice);
                retEvent(this.isOpenVoice, this.isOpenShake);
                return;
            case R.id.tv_my_recommond:
               startActivity(new Intent(MessageSettingActivity.this, RecommendPushSettingActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.messagesetting);
        initdate();
        initTitleBar();
        initContentView();
    }

    @Override
    public void onLeftBtnClick(View view) {
        // Only a changed screen sends anything. The map records message, like and attention as
        // "true"/"false" text, for example {message=true, like=false, attention=true}.
        if (this.isChange) {
            Map<String, String> map = new HashMap<>();
            map.put("message", String.valueOf(this.isPushMsg));
            map.put("like", String.valueOf(this.isPushLike));
            map.put("attention", String.valueOf(this.isPushFocus));
            MobclickAgent.onEvent(this, "music", map);
            String[] datas=fillJsonData();
            // The request carries the five-element array from fillJsonData, and
            // MessageSettingHandler receives this activity for the reply.
            String postUrl = RequestBuilder.getInstance(this).buildMessageSettingRequest(datas);
            ApiClient.getInstance(this).sendCmd(postUrl, ApiClient.setSysPromptUrl, new MessageSettingHandler(this, this));
        }
        // Runs whether or not a request was sent.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page timing pairs onPageEnd here with onPageStart in onResume under the same
        // TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void retEvent(boolean isOpenVoice, boolean isOpenShake) {
    }
}
