/*
 * Shows the signed-in user's card notices as a list that pages 50 at a time. Pages come either
 * from the server, through ApiClient with CardNoticeCallback receiving the reply, or from the
 * local store in CardNoticeManager. paserJsonRet turns a server reply into CardNotice objects. The
 * shared cardItems list backs NoticeCardAdapter, and every load or clear changes it in place and
 * then notifies the adapter. Tapping a notice opens a screen chosen by its type, the clear button
 * deletes every stored notice after a confirmation dialog, and leaving the screen marks all
 * notices read.
 */
package com.android.yooyang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.CardNoticeManager;
import com.android.yooyang.adapter.card.NoticeCardAdapter;
import com.android.yooyang.domain.card.CardNotice;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.im.IMNotifier;
import com.android.yooyang.social.activity.NewSocialDetailActivity;
import com.android.yooyang.util.ActivityNavigator;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.utilcode.util.StringUtils;
import com.android.yooyang.utilcode.util.ToastUtils2;
import com.umeng.analytics.MobclickAgent;
import com.xabber.android.data.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardNoticeListActivity extends BaseActivity implements View.OnClickListener {
    final static String TAG = CardNoticeListActivity.class.getSimpleName();
    /**
     * Set to true when a local page comes back with fewer than count items, which marks the end of
     * the stored notices.
     */
    boolean isCommpete;

    /**
     * Passed to UserSession.resetCount when the screen opens, so the counter kept under this key
     * is reset.
     */
    public static final int RESULT_CLEAR_CARD_NOTICE = 7;

    /**
     * Final, and never replaced, so the adapter built in init keeps the same instance. Loads and
     * clears change its contents, then call notifyDataSetChanged.
     */
    final ArrayList<CardNotice> cardItems = new ArrayList<>();

    NoticeCardAdapter cardLNoticeListAdapter;

    private ListView listView;

    private ProgressBar pb_notice_list;

    private Button btn_title_clearnotice;

    boolean isOpenDBData;

    private TextView title_text;

    private RelativeLayout loadfail_ll;

    /**
     * Page size used both in the server request and in the local page read. A local page shorter
     * than this ends paging.
     */
    private final int count = 50;

    /**
     * Start index for the next server page. reflashData resets it to 0, and a local load sets it
     * to the current list size.
     */
    int offset = 0;

    /**
     * Cleared by clossProgress and at the end of a local load, so the next page can be requested.
     */
    boolean isRunningGetData;

    boolean hasNew = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_notice_list);
        init();
        initListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the list marks the notices read at once, before the screen under it resumes and
        // counts the unread ones (it resumes before this one is destroyed).
        if (isFinishing()) {
            CardNoticeManager.getInstance().makeAllRead();
        }
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        IMNotifier.getInstance().resetPushNotify();
    }

    @Override
    protected void onStop() {
        LogUtil.log(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.log(TAG, "onDestroy");
        // Runs again here so notices are also marked read when the activity is destroyed without
        // isFinishing having been true at pause.
        CardNoticeManager.getInstance().makeAllRead();
        super.onDestroy();
    }

    private void init() {
        btn_title_clearnotice = (Button) findViewById(R.id.btn_title_clearnotice);
        // Clearing the counter on open means notices that are now on screen are no longer counted
        // as new.
        UserSession.getInstance(this).resetCount(RESULT_CLEAR_CARD_NOTICE);
        isOpenDBData = false;

        pb_notice_list = (ProgressBar) findViewById(R.id.pb_notice_list);

        listView = (ListView) findViewById(R.id.card_notice_list);
        cardLNoticeListAdapter = new NoticeCardAdapter(this, cardItems);
        listView.setAdapter(cardLNoticeListAdapter);

        loadfail_ll = (RelativeLayout) findViewById(R.id.loadfail_ll);
        // Starts the first server request at offset 0, before initListener attaches the click and
        // scroll listeners.
        filldata();
    }

    private void initListener() {
        findViewById(R.id.title_close).setOnClickListener(this);
        btn_title_clearnotice.setOnClickListener(this);
        listView.setOnItemClickListener(new CardNoticeItemClickListener(this));
        listView.setOnScrollListener(new CardNoticeScrollListener(this));
    }

    private void filldata() {
        getNoticeList(offset);
    }

    private void insertData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_close:
                onBackPressed();
                break;

            case R.id.btn_title_clearnotice:
                showDeleteOrNot(this);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log(TAG, " requestCode : " + requestCode + ",resultCode :" + resultCode);
    }

    /**
     * Uses getString, getInt and getLong, which throw JSONException when a key is missing. One
     * missing field therefore aborts the whole parse in paserJsonRet. Each notice starts unread
     * and is owned by the session's user id.
     */
    private CardNotice newCardNotice(CommonUser commonUser, JSONObject object) throws JSONException {
        CardNotice cardNotice = new CardNotice();
        int type = object.getInt("type");
        cardNotice.setUser(commonUser);
        cardNotice.setAccount_idString(UserSession.getInstance(null).userId);
        cardNotice.setPostedSetId(object.getString("postedSetId"));
        cardNotice.setDistance(object.getString("distance"));
        cardNotice.setPostedTime(object.getString("postedTime"));
        cardNotice.setPostedTitle(object.getString("postedTitle"));
        cardNotice.setType(type);
        cardNotice.setContent(object.getString("content"));
        cardNotice.setRemindTime(object.getLong("remindTime"));
        cardNotice.setPosition(object.getInt("position"));
        cardNotice.setReplySomeoneUid(object.getString("replySomeoneUid"));
        cardNotice.setReplySomeoneUname(object.getString("replySomeoneUname"));

        cardNotice.setSocialId(object.getString("socialId"));
        cardNotice.setSocialImgMD5(object.getString("socialImgMD5"));
        cardNotice.setRead(false);
        // Type 5 takes its comment id from postedId. Every other type, including 2, reads
        // commentId.
        if (type == 5) {
            cardNotice.setCommentId(object.getString("postedId"));
        } else if (type == 2) {
            cardNotice.setCommentId(object.getString("commentId"));
        }
        else {
            cardNotice.setCommentId(object.getString("commentId"));
        }
        return cardNotice;
    }

    /**
     * Resets to the first page: offset 0, empty list, spinner visible, then a fresh server
     * request.
     */
    private void reflashData() {
        offset = 0;
        cardItems.clear();
        pb_notice_list.setVisibility(View.VISIBLE);
        filldata();

    }

    /**
     * Ends a load: hides the spinner, allows the next request, and shows the empty-state view when
     * the list holds nothing.
     */
    public void clossProgress() {
        if (pb_notice_list.getVisibility() == View.VISIBLE) {
            pb_notice_list.setVisibility(View.GONE);
        }
        isRunningGetData = false;
        listEmptyTips();
    }

    /**
     * The offset is passed into CardNoticeCallback as well as into the request, so the reply is
     * tied to the page that was asked for.
     */
    public void getNoticeList(final int offset) {
        LogUtil.log(TAG, "getNoticeList offset is " + offset);
        String reqJson = RequestBuilder.getInstance(this).buildFunc21300Request(offset, count);
        ApiClient.getInstance(this).sendCmd(reqJson, ApiClient.remindUrl, new CardNoticeCallback(this, this, offset));
    }

    /**
     * The user's picture id comes from a separate array at the same index as the remind entry, so
     * both arrays must stay aligned. A shorter array makes getString throw and stops the parse.
     * The member fields use optInt, so a missing key reads as 0, which means not a member.
     */
    private CommonUser newUser(int position, JSONArray array, JSONObject object) throws JSONException {
        CommonUser commonUser = new CommonUser();
        commonUser.setUserId(object.getString("userId"));
        commonUser.setUserName(object.getString("userName"));
        commonUser.setUserAttribute(object.getString("userAttribute"));
        commonUser.setUserPicId(array.getString(position));
        commonUser.setVip(false);

        // 会员相关属性
        commonUser.setIsMember(object.optInt("isMember") == 1);
        commonUser.isMaxVip=object.optInt("isMaxVip");
        commonUser.memberLevel=object.optInt("memberLevel");
        return commonUser;
    }

    /**
     * Both remindList and userPicIdsMD5 arrive as JSON text and are parsed a second time here. Any
     * exception is caught and only printed, so the method returns the notices built before the
     * failing entry, possibly an empty list, and never null.
     */
    public ArrayList<CardNotice> paserJsonRet(JSONObject jsonBlock, int offset) {
        ArrayList<CardNotice> list = new ArrayList<>();
        try {
            JSONArray remindList = new JSONArray(jsonBlock.getString("remindList"));
            int length = remindList.length();
            CommonUser commonUser = null;
            JSONArray userPicId = new JSONArray(jsonBlock.getString("userPicIdsMD5"));
            for (int i = 0; i < length; i++) {
                JSONObject object = remindList.getJSONObject(i);
                commonUser = newUser(i, userPicId, object);
                // optString returns an empty string when picIds is absent, and new JSONArray on an
                // empty string throws. An entry without picIds therefore ends the parse at that
                // point.
                JSONArray array = new JSONArray(object.optString("picIds"));
                LogUtil.log(TAG, "array size :" + array.length());
                String picId = "";
                if (array.length() > 0) {
                    picId = array.getString(0);
                }
                JSONArray md5Array = new JSONArray(object.optString("picIdsMD5"));
                LogUtil.log(TAG, "array size :" + array.length());
                String md5 = "";
                if (md5Array.length() > 0) {
                    md5 = md5Array.getString(0);
                }
                // Only the first picture id and the first MD5 are kept. They are wrapped in a
                // small object so RequestBuilder.getPicId can derive the picture id stored on the
                // notice.
                JSONObject picObject = new JSONObject();
                picObject.put("picIdMd5", md5);
                picObject.put("picId", picId);
                CardNotice cardNotice = newCardNotice(commonUser, object);
                cardNotice.setPicId(RequestBuilder.getInstance(null).getPicId(picObject, "picId"));
                list.add(cardNotice);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * On the local path the offset becomes the number of items already shown. For example, with 50
     * shown it reads up to 50 more from position 50, and if only 30 return, isCommpete becomes
     * true. The server path sends the current offset field as it is.
     */
    final void loadMoreDataFromDBOrSever(boolean isLoadFromDB) {
        if (isLoadFromDB) {
            offset = cardItems.size();
            LogUtil.log(TAG, "loadMoreDataFromDBOrSever" + offset);
            List<CardNotice> datas = CardNoticeManager.getInstance().getCardNotices(offset, count);
            if (datas.size() < count) {
                isCommpete = true;
            }
            cardItems.addAll(datas);
            cardLNoticeListAdapter.notifyDataSetChanged();
            isRunningGetData = false;

            listEmptyTips();
        } else {
            getNoticeList(offset);

        }

    }

    /**
     * 如果列表信息为空，显示为空的提示图片
     */
    private void listEmptyTips() {
        if (cardItems == null || cardItems.size() == 0) {
            loadfail_ll.setVisibility(View.VISIBLE);
        } else {
            loadfail_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 选择不同卡片之间的跳转
     *
     * @param item
     */
    public void selectActionByNoticeType(CardNotice item) {
        // Types 8 and 10 to 14 open a topic or social screen, and type 100 does nothing. Any other
        // type opens the card detail with the session user's id, name and pid, together with the
        // notice's channel, position and comment id, and then logs an analytics event.
        int type = item.getType();
        switch (type) {
            case 8:
                Topic topic = new Topic();
                topic.set_id(item.getTopicId());
                ActivityNavigator.INSTANCE.startHotTopic(this, topic,0);
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                // A notice with an empty social id cannot be opened, so only a toast is shown.
                if (!StringUtils.isEmpty(item.getSocialId())) {
                    startActivity(NewSocialDetailActivity.Companion.getLaunchIntent(this,item.getSocialId()));
                } else
                    ToastUtils2.showShort("该动态状态异常");
                break;
            case 100:
                break;
            default:
                String postId = item.getPostedSetId();
                String tag = item.get_id();
                CommonUser owner = (CommonUser) item.getUser();
                String from = getFromByCardType(item.getType());
                cardLNoticeListAdapter.notifyDataSetChanged();
                startCardInfo(postId, UserSession.getInstance(null).userId, UserSession.getInstance(null).name,
                        UserSession.getInstance(null).userPid, item.getChannelId(), item.getPosition(),
                        item.getCommentId(), from);
                statisticsToCardInfoActivity(item.getType());
                break;
        }

    }

    /*
     * 更改按钮状态
     */
    public void setIsSubmit() {
        LogUtil.log(TAG, "setIsSubmit");
        // The clear button is enabled, and drawn in the darker color, only while the list holds at
        // least one notice.
        if (cardItems.size() > 0) {
            LogUtil.log(TAG, "setIsSubmit able true");
            btn_title_clearnotice.setEnabled(true);
            btn_title_clearnotice.setClickable(true);
            btn_title_clearnotice.setTextColor(getResources().getColor(R.color.c_97979a));
        } else {
            btn_title_clearnotice.setEnabled(false);
            btn_title_clearnotice.setClickable(false);
            btn_title_clearnotice.setTextColor(getResources().getColor(R.color.c_d1d1d2));
        }
    }

    /*
     * 清空确认提示框
     */
    public void showDeleteOrNot(Context mContext) {
        // The negative button has no listener and only closes the dialog. Deleting happens in
        // ClearNoticeDialogListener.
        final AlertDialog dlg = new AlertDialog.Builder(mContext)
                .setMessage(getString(R.string.notify_clear_empty_ask))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.notify_clear_empty_sure), new ClearNoticeDialogListener(this)).show();
    }

    /*
     * 删除全部通知并刷新列表
     */
    final void delete(String key) {
        // Removes the stored notices for the given key first, then empties the in-memory list in
        // place so the adapter sees the change.
        CardNoticeManager.getInstance().deleteAll(key);
        cardItems.clear();
        cardLNoticeListAdapter.notifyDataSetChanged();
    }

    /**
     * 跳转到卡片详情
     *
     * @param postId    动态id
     * @param userId    用户id
     * @param userPid
     * @param channelId 频道id
     */
    void startCardInfo(String postId, String userId, String userName, String userPid, String channelId,
                       int position, String commentId, String from) {
        Intent intent = new Intent(this, CardInfoSupportEmojiActivity.class);
        intent.putExtra("postedId", postId);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("userPid", userPid);
        intent.putExtra("position", position);
        intent.putExtra("commentId", commentId);
        LogUtil.log(TAG, "commentId  :" + commentId);
        intent.putExtra("from", from);
        // The channel id is turned into channel info through the Application instance before it is
        // passed on.
        intent.putExtra("channelInfo", Application.getInstance().getChannelInfoByChannelId(channelId));
        startActivity(intent);
    }

    /**
     * Only types 4 and 5 have a source label. Every other type returns null, and that null is what
     * goes into the "from" extra.
     */
    protected String getFromByCardType(int type) {
        String from = null;
        switch (type) {
            case 4:
                from = getString(R.string.statistics_cardinfo_from_relynotice);
                break;
            case 5:
                from = getString(R.string.statistics_cardinfo_from_continuenotice);
                break;
        }
        return from;
    }

    /**
     *
     * desc:跳转到cardinfoActivity统计功能
     *
     * @param
     * @return void
     */
    protected void statisticsToCardInfoActivity(int type) {
        // Types 2 and 3 map to the comment and like labels. Any other type sends an empty string
        // as the value. The same resource string serves as both the event id and the map key.
        Map<String, String> map = new HashMap<String, String>();
        String to = "";
        Resources resource = getResources();
        switch (type) {
            case 2:
                to = resource.getString(R.string.statistics_cardnotice_cardinfo_bycomment);
                break;
            case 3:
                to = resource.getString(R.string.statistics_cardnotice_cardinfo_bylike);
                break;

        }
        map.put(getResources().getString(R.string.statistics_cardnotice_cardinfo), to);
        MobclickAgent.onEvent(this, getResources().getString(R.string.statistics_cardnotice_cardinfo), map);
    }
}
