package com.android.yooyang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.LesDoTabActivity;

import com.android.yooyang.testing.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.CardStore;
import stubserver.Server;

/** Job 8: open a card from the community feed, read it, like it; a second like gets the code's own message. */
@RunWith(RobolectricTestRunner.class)
public class CardReactTest {

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @Test
    public void openACardAndLikeIt() {
        String me = AppFlow.register("13800000008", "Bea");
        String id = AppFlow.postCard("Rainy day", "Tea and a book");

        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        AppFlow.until("the page tabs", () -> AppFlow.find(community.getWindow().getDecorView(), "帖子") != null);
        AppFlow.tap(AppFlow.find(community.getWindow().getDecorView(), "帖子"));
        AppFlow.until("the card in the feed",
                () -> AppFlow.find(community.getWindow().getDecorView(), "Rainy day") != null);
        AppFlow.tap(AppFlow.rowOf(AppFlow.find(community.getWindow().getDecorView(), "Rainy day")));

        CardInfoSupportEmojiActivity card = AppFlow.next(CardInfoSupportEmojiActivity.class);
        AppFlow.until("the card's text", () -> AppFlow.find(card.getWindow().getDecorView(), "Tea and a book") != null);
        TextView likes = card.findViewById(R.id.tv_enjou_num);
        assertEquals("0", likes.getText().toString());
        CardStore.Card stored = Server.cards().get(id);
        assertEquals(1, stored.browseNum());

        AppFlow.tap(card.findViewById(R.id.btn_like));
        AppFlow.until("the like kept", () -> stored.enjoyers().contains(me));
        AppFlow.until("the like toast", () -> card.getString(R.string.enjoy_card).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", likes.getText().toString());

        AppFlow.tap(card.findViewById(R.id.btn_like));
        assertEquals("今天已经顶过啦，明天再来吧~", ShadowToast.getTextOfLatestToast());
        assertEquals("1", likes.getText().toString());
        assertTrue(stored.enjoyers().size() == 1);
    }
}
