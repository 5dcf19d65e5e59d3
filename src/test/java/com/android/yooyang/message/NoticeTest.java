package com.android.yooyang.message;

import static com.android.yooyang.testing.AppFlow.open;
import static com.android.yooyang.testing.AppFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardNoticeListActivity;
import com.android.yooyang.adapter.CardNoticeManager;
import com.android.yooyang.activity.MainActivity;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Server;

/**
 * Notices from the start: A posts a card, B likes it; when A logs in again the notice poll counts
 * one new notice, and A's notice list shows B's like of the card (the server then counts it read)
 * and keeps it in the local database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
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
        // A posts a card (the request CreateCardActivity sends); B likes it (the request the card's like button sends)
        MainActivity main = open(MainActivity.class, AppFlow.launch());
        AppFlow.logIn(main, PHONE_A);
        String card = AppFlow.postCard("周末的展", "一起去看吗");
        AppFlow.closeAll();
        main = open(MainActivity.class, new Intent(AppFlow.app(), MainActivity.class));
        AppFlow.logIn(main, PHONE_B);
        String b = UserSession.getInstance(null).userId;
        assertFalse(AppFlow.send(RequestBuilder.getInstance(AppFlow.app()).buildPostedSetRequest(card),
                ApiClient.postedEnjoyUrl) instanceof Throwable);
        AppFlow.closeAll();

        // A logs in again: the main tabs' notice poll counts the one new notice
        main = open(MainActivity.class, new Intent(AppFlow.app(), MainActivity.class));
        AppFlow.logIn(main, PHONE_A);
        String a = UserSession.getInstance(null).userId;
        assertEquals(Server.accounts().byAccount(PHONE_A).userID, a);
        until("the poll's count", () -> UserSession.getInstance(null).remindNum == 1);

        // the notice list (opened from the community tab's title) shows B's like
        CardNoticeListActivity notices = open(CardNoticeListActivity.class,
                new Intent(AppFlow.app(), CardNoticeListActivity.class));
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
    }
}
