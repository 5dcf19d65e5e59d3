/*
 * Shows the FeedbackAPI feedback fragment and attaches the current user's profile to it as extra
 * info. onCreate builds the label tables and shows the fragment. Each onStart sends a find-user
 * request, and its FeedbackUserInfoCallback parses the reply and calls setUserInfo. setUserInfo
 * turns numeric profile codes into labels and hands a JSON object to FeedbackAPI.setAppExtInfo.
 * Because onStart runs on every return to the screen, the profile is fetched again each time.
 */
package com.android.yooyang.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.yooyang.R;
import com.android.yooyang.activity.BaseActivity;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.util.RequestBuilder;

import java.util.Map;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity{

    private SharedPreferences sp;

    /**
     * Each table is indexed by a code from 0 to 5, and index 0 is the empty label used for
     * out-of-range codes.
     */
    private String[] sexs;
    private String[] statuss;
    private String[] findTypes;

    public static Intent startFeedBackActivity(Context context){
        return new Intent(context, FeedBackActivity.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // Filled before onStart triggers the request, so the tables exist when setUserInfo runs.
        fillData();
        getSupportFragmentManager().beginTransaction().replace(R.id.contenter, FeedbackAPI.getFeedbackFragment()).commit();
    }

    private void fillData(){
        // 角色：T P H Bi 保密
        sexs = new String[]{"","T","P","H","Bi","保密"};
        // 感情：单身、恋爱中、稳定关系、开放关系、保密
        statuss = new String[]{"","单身","恋爱中","稳定关系","开放关系","保密"};
        //想找：生活伴侣、短期蜜月、聊天朋友、革命友谊、不限
        findTypes = new String[]{"","生活伴侣","短期蜜月","聊天朋友","革命友谊","不限"};
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getUserInfo();
    }

    private void getUserInfo(){
        String request = RequestBuilder.getInstance(this).buildFindUserRequest9(UserSession.getInstance(null).userId);
        ApiClient.getInstance(this).sendCmd(request, ApiClient.CMD_FIND_USER, new FeedbackUserInfoCallback(this, this));
    }

    /**
     * Integer.valueOf throws NumberFormatException if any code field is missing or not numeric;
     * the callback catches it, and then no extra info is set.
     */
    final void setUserInfo(Map<String, String> userInfo) throws Exception{
        JSONObject json = new JSONObject();
        Integer sexual = Integer.valueOf(userInfo.get("sexual"));
        Integer status = Integer.valueOf(userInfo.get("status"));
        Integer findType = Integer.valueOf(userInfo.get("findType"));
        // Clamps out-of-range codes to 0; for example, sexual 2 gives "P", while 7 gives the empty
        // label.
        sexual = sexual >= 0 && sexual <= 5 ? sexual : 0;
        status = status >= 0 && status <= 5 ? status : 0;
        findType = findType >= 0 && findType <= 5 ? findType : 0;
        json.put("有样昵称", userInfo.get("userName"));
        json.put("角色", sexs[sexual]);
        json.put("感情现状", statuss[status]);
        json.put("想找", findTypes[findType]);
        // For the values "13" and "-1" the key is left out; other values are passed to
        // CommonUtil.getConstellationName.
        if(!TextUtils.equals(userInfo.get("constellation"),"13")&&!TextUtils.equals(userInfo.get("constellation"), "-1")){
            json.put("星座", CommonUtil.getConstellationName(userInfo.get("constellation")));
        }
        json.put("年龄", userInfo.get("age"));
        json.put("城市", userInfo.get("province"));
        json.put("有样号", " : " + UserSession.getInstance(null).userId);
        json.put("邮箱", " : " + UserSession.getInstance(null).email);
        // JSONObject.put can throw the checked JSONException, which is one reason this method
        // declares throws Exception.
        FeedbackAPI.setAppExtInfo(json);
    }
}
