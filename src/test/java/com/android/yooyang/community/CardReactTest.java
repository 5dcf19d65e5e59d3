package com.android.yooyang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.LesDoTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.CardStore;
import stubserver.Server;

/** Job 8: open a card from the community feed, read it, like it; a second like gets the code's own message. */
@RunWith(RobolectricTestRunner.class)
public class CardReactTest {

    @Test
    public void openACardAndLikeIt() {
        String me = AppRun.logIn("13800000008", "Bea");
        String id = AppRun.postCard("Rainy day", "Tea and a book");

        LesDoTabActivity tabs = AppRun.startTo(LesDoTabActivity.class);
        tabs.findViewById(R.id.lin_button1).performClick();
        CommunityFragmentActivity community = AppRun.currentTab(tabs, CommunityFragmentActivity.class);
        AppRun.await("the page tabs", () -> AppRun.shownText(community.getWindow().getDecorView(), "帖子") != null);
        AppRun.shownText(community.getWindow().getDecorView(), "帖子").performClick();
        AppRun.await("the card in the feed",
                () -> AppRun.shownText(community.getWindow().getDecorView(), "Rainy day") != null);
        AppRun.rowOf(AppRun.shownText(community.getWindow().getDecorView(), "Rainy day")).performClick();

        CardInfoSupportEmojiActivity card = AppRun.follow(CardInfoSupportEmojiActivity.class);
        AppRun.await("the card's text", () -> AppRun.shownText(card.getWindow().getDecorView(), "Tea and a book") != null);
        TextView likes = card.findViewById(R.id.tv_enjou_num);
        assertEquals("0", likes.getText().toString());
        CardStore.Card stored = Server.cards().get(id);
        assertEquals(1, stored.browseNum());

        card.findViewById(R.id.btn_like).performClick();
        AppRun.await("the like kept", () -> stored.enjoyers().contains(me));
        AppRun.await("the like toast", () -> card.getString(R.string.enjoy_card).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", likes.getText().toString());

        card.findViewById(R.id.btn_like).performClick();
        assertEquals("今天已经顶过啦，明天再来吧~", ShadowToast.getTextOfLatestToast());
        assertEquals("1", likes.getText().toString());
        assertTrue(stored.enjoyers().size() == 1);
    }
}
