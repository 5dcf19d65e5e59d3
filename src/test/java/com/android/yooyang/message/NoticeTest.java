package com.android.yooyang.message;

import static com.android.yooyang.testing.AppFlow.open;
import static com.android.yooyang.testing.AppFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.activity.CardNoticeListActivity;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.adapter.CardNoticeManager;
import com.android.yooyang.activity.MainActivity;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;

import io.rong.imlib.RongIMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import stubserver.Server;

/**
 * Job 14, notices from the start: A posts a card, B likes it; when A logs in again the notice poll counts
 * one new notice, and A's notice list shows B's like of the card (the server then counts it read)
 * and keeps it in the local database; once read, the community tab's number is gone. A comment on a
 * card is listed in its owner's notices too.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private static final String PHONE_A = "13600005555";
    private static final String PHONE_B = "13600006666";

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
        ImDevice.freshStart();
    }

    @Test
    public void aLikeOfMyCardIsCountedByThePollAndListedInMyNotices() {
        // A posts a card (the request CreateCardActivity sends); B likes it on the card's screen
        MainActivity main = open(MainActivity.class, AppFlow.launch());
        LesDoTabActivity tabsOfA = AppFlow.logIn(main, PHONE_A);
        String card = AppFlow.postCard("周末的展", "一起去看吗");
        tabsOfA.onBackPressed(); // leaving the tabs ends A's IM
        AppFlow.closeAll();
        main = open(MainActivity.class, new Intent(AppFlow.app(), MainActivity.class));
        LesDoTabActivity tabsOfB = AppFlow.logIn(main, PHONE_B);
        String b = UserSession.getInstance(null).userId;
        String a = Server.accounts().byAccount(PHONE_A).userID;
        until("B's IM connected", () -> b.equals(RongIMClient.getInstance().getCurrentUserId()));
        CardInfoSupportEmojiActivity shown = open(CardInfoSupportEmojiActivity.class,
                CardInfoSupportEmojiActivity.startCardInfoByPostedId(AppFlow.app(), card, ""));
        until("the card shown", () -> AppFlow.find(shown, "一起去看吗") != null);
        AppFlow.click(shown, R.id.btn_like);
        until("the like's push relayed", () -> Server.im().pending(a).size() == 1);
        tabsOfB.onBackPressed();
        AppFlow.closeAll();

        // A logs in again: the main tabs' notice poll counts the one new notice
        main = open(MainActivity.class, new Intent(AppFlow.app(), MainActivity.class));
        LesDoTabActivity tabs = AppFlow.logIn(main, PHONE_A);
        assertEquals(a, UserSession.getInstance(null).userId);
        until("the poll's count", () -> UserSession.getInstance(null).remindNum == 1);
        // the community tab's notice button shows the number of the like's push
        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        until("the unread number", () -> community.findViewById(R.id.tv_unread_card_num).isShown()
                && "1".equals(AppFlow.text(community, R.id.tv_unread_card_num)));
        AppFlow.assertOnScreen(community.findViewById(R.id.tv_unread_card_num));
        AppFlow.assertReadsOnItsGround(community.findViewById(R.id.tv_unread_card_num));   // the count reads on its badge

        // the notice list, opened from the community tab's title, shows B's like
        AppFlow.click(community, R.id.title_left_btn);
        ActivityController<?> tab = AppFlow.controller(community).pause().stop();
        CardNoticeListActivity notices = AppFlow.next(CardNoticeListActivity.class);
        ListView list = notices.findViewById(R.id.card_notice_list);
        until("the notice listed", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        String text = ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString();
        assertTrue(text, text.endsWith("赞了你"));
        assertEquals("来自：周末的展", ((TextView) row.findViewById(R.id.tv_card_title)).getText().toString());
        assertEquals(View.GONE, notices.findViewById(R.id.loadfail_ll).getVisibility());
        assertEquals(b, Server.notices().of(a, 0).get(0).fromUser);
        // the list kept the notice in the local database: the app's own read of its table gives it back
        until("the notice kept", () -> CardNoticeManager.getInstance().getCardNotices(0, 10).size() == 1);
        assertEquals("周末的展", CardNoticeManager.getInstance().getCardNotices(0, 10).get(0).getPostedTitle());
        assertEquals(0, Server.notices().unread(a));

        // A goes back as a phone runs it (the list paused, the tab resumed, the list stopped and
        // destroyed): the notice read, the tab's unread number is gone
        AppFlow.click(notices, R.id.title_close);
        ActivityController<?> leaving = AppFlow.controller(notices).pause();
        tab.restart().resume();
        leaving.stop().destroy();
        until("the unread number gone", () -> !community.findViewById(R.id.tv_unread_card_num).isShown());
    }

    /**
     * B comments on A's card (posted/comment.do, as the card screen sends it); A's notice list,
     * opened from the community tab's title, lists the comment, and the notice opens the card.
     */
    @Test
    public void aCommentOnMyCardIsListedInMyNotices() throws Exception {
        com.android.yooyang.testing.AppFlow.prepare();
        com.android.yooyang.testing.AppFlow.register("13600007777", "Ada");
        String card = com.android.yooyang.testing.AppFlow.postCard("秋天的湖", "落叶很美");
        String other = AppFlow.postCard("冬天的雪", "很冷");
        com.android.yooyang.testing.AppFlow.register("13600008888", "Bob");
        AppFlow.send(RequestBuilder.getInstance(AppFlow.app()).buildPostedSetRequest(other), ApiClient.postedEnjoyUrl);
        AppFlow.send(RequestBuilder.getInstance(AppFlow.app()).buildCommentPostRequest(other, "", "", "真美", "",
                new ArrayList<>(), new ArrayList<>(), 0), ApiClient.postedCommentUrl);
        com.android.yooyang.testing.AppFlow.send(RequestBuilder.getInstance(com.android.yooyang.testing.AppFlow.app())
                .buildCommentPostRequest(card, "", "", "好想去", "", new ArrayList<>(), new ArrayList<>(), 0),
                ApiClient.postedCommentUrl);
        UserSession.getInstance(null).clearUser();

        LesDoTabActivity tabs = com.android.yooyang.testing.AppFlow.logIn("13600007777");
        CommunityFragmentActivity community = com.android.yooyang.testing.AppFlow.tab(tabs, R.id.lin_button1,
                CommunityFragmentActivity.class);
        com.android.yooyang.testing.AppFlow.click(community, R.id.title_left_btn);
        CardNoticeListActivity notices = com.android.yooyang.testing.AppFlow.next(CardNoticeListActivity.class);
        ListView list = notices.findViewById(R.id.card_notice_list);
        com.android.yooyang.testing.AppFlow.until("the comment listed",
                () -> com.android.yooyang.testing.AppFlow.find(notices, "来自：秋天的湖") != null);
        // three notices, each a row of its size, on one screen
        AppFlow.until("three notices", () -> list.getChildCount() == 3);
        assertTrue(list.getChildAt(2).getBottom() <= list.getHeight());
        View row = com.android.yooyang.testing.AppFlow.find(notices, "来自：秋天的湖");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        String text = ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString();
        assertTrue(text, text.endsWith("评论了你：好想去"));
        assertEquals("Bob", ((TextView) row.findViewById(R.id.card_username)).getText().toString());

        com.android.yooyang.testing.AppFlow.tapItem(list, list.getPositionForView(row));
        Intent opened = com.android.yooyang.testing.AppFlow.nextIntent(CardInfoSupportEmojiActivity.class);
        assertEquals(card, opened.getStringExtra("postedId"));
        assertEquals(1, opened.getIntExtra("position", 0));
        // 清空 in the title bar, then 确定: the empty list says so
        AppFlow.click(notices, R.id.btn_title_clearnotice);
        AppFlow.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppFlow.assertOnScreen(AppFlow.find(notices, notices.getString(R.string.notice_list_empty)));
        com.android.yooyang.testing.AppFlow.closeAll();
        CardNoticeManager.getInstance().clearCacheAndReLoad(); // the list the manager holds outlives the test's app
    }
}
