/*
 * Robolectric tests that walk the community screens through AppFlow against the stubserver and
 * check both what the screens show and what Server.cards() keeps. Each test first seeds users and
 * cards with AppFlow.register, AppFlow.postCard or a RequestBuilder request sent by AppFlow.send.
 * It then opens the community tab, picks the 帖子 page and taps a card's row to reach
 * CardInfoSupportEmojiActivity. The session holds whoever registered or logged in last, so the
 * order of register, clearUser and logIn calls decides who likes, reports or deletes. openCard and
 * shareTo wrap the feed walk and the share popup's grid.
 */
package com.android.yooyang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.EnjoylistActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.photo.SocialCardPhotoShowActivity;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.android.yooyang.testing.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.CardStore;
import stubserver.Server;

/**
 * Job 8: open a card from the community feed, read it, like it; a second like gets the code's own
 * message. Share it, report it, and its author deletes it.
 */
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
        for (int i = 0; i < 6; i++) AppFlow.send(RequestBuilder.getInstance(AppFlow.app()).buildCommentPostRequest(id, "", "", "Cosy", "",
                new ArrayList<>(), new ArrayList<>(), 0), ApiClient.postedCommentUrl);

        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        // The test waits for the 帖子 tab to appear before tapping it, since the community page
        // fills in after it starts.
        AppFlow.until("the page tabs", () -> AppFlow.find(community.getWindow().getDecorView(), "帖子") != null);
        AppFlow.tap(AppFlow.find(community.getWindow().getDecorView(), "帖子"));
        AppFlow.drawFrames(community);
        AppFlow.until("the card in the feed",
                () -> AppFlow.find(community.getWindow().getDecorView(), "Rainy day") != null);
        // The tap goes to the feed row that holds the title, not to the title's text view itself.
        AppFlow.tap(AppFlow.rowOf(AppFlow.find(community.getWindow().getDecorView(), "Rainy day")));

        CardInfoSupportEmojiActivity card = AppFlow.next(CardInfoSupportEmojiActivity.class);
        AppFlow.until("the card's text", () -> AppFlow.find(card.getWindow().getDecorView(), "Tea and a book") != null);
        AppFlow.assertWhole(AppFlow.find(card, "Rainy day"));   // opened at its title, not at a comment
        AppFlow.assertOnScreen(AppFlow.find(card, "Tea and a book"));
        // Touching the card's one-line text opens a popup, and the next line finds 复制 in the
        // latest popup window the application shadow recorded.
        AppFlow.touchText(card.getWindow().getDecorView(), "Tea and a book");   // the card's one-line text opens its menu
        assertNotNull(AppFlow.find(shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView(), "复制"));
        TextView likes = card.findViewById(R.id.tv_enjou_num);
        // The like count starts at "0"; it should read "1" after the first like and still "1"
        // after the refused second one.
        assertEquals("0", likes.getText().toString());
        CardStore.Card stored = Server.cards().get(id);
        // Opening the card once counts as exactly one browse on the stored card.
        assertEquals(1, stored.browseNum());

        AppFlow.tap(card.findViewById(R.id.btn_like));
        // The like is checked where the server keeps it: the test waits until me is among the
        // stored card's enjoyers.
        AppFlow.until("the like kept", () -> stored.enjoyers().contains(me));
        // The like's toast is compared with the enjoy_card string resource, not with a literal.
        AppFlow.until("the like toast", () -> card.getString(R.string.enjoy_card).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", likes.getText().toString());

        // A second like the same day is refused with the code's own message, and both the shown
        // count and the enjoyers set stay at 1.
        AppFlow.tap(card.findViewById(R.id.btn_like));
        assertEquals("今天已经顶过啦，明天再来吧~", ShadowToast.getTextOfLatestToast());
        assertEquals("1", likes.getText().toString());
        assertTrue(stored.enjoyers().size() == 1);

        TextView back = card.findViewById(R.id.title_back_btn);   // 返回 reads on the back's image
        AppFlow.assertReadsOnItsGround(back);
        // opened again, the card's like row lists its likers
        AppFlow.click(card, R.id.title_back_btn);
        // The card screen must be finishing before the feed row is tapped again; community is
        // still the same activity beneath it.
        AppFlow.until("the card screen closed", card::isFinishing);
        AppFlow.tap(AppFlow.rowOf(AppFlow.find(community, "Rainy day")));
        CardInfoSupportEmojiActivity again = AppFlow.next(CardInfoSupportEmojiActivity.class);
        // On the second opening the like row carries 查看全部, which opens EnjoylistActivity listing
        // Bea.
        AppFlow.until("the like row", () -> AppFlow.find(again, "查看全部") != null);
        AppFlow.clickText(again, "查看全部");
        EnjoylistActivity likers = AppFlow.next(EnjoylistActivity.class);
        AppFlow.until("the liker", () -> AppFlow.find(likers, "Bea") != null);
        AppFlow.assertOnScreen(AppFlow.find(likers, "Bea"));
        assertFalse(likers.findViewById(R.id.action_share).isShown());   // no blank button by the title
    }

    /**
     * Job 8: a reader shares a card to WeChat (posted/share.do only once WeChat, signed in on the
     * device, answers success) and reports it from the more menu; its author deletes it from the
     * same menu and it leaves the feed. The card's share address is the page the server serves.
     */
    @Test
    public void shareReportAndDeleteACard() throws Exception {
        AppFlow.prepare();
        AppFlow.register("13800000083", "Cleo");
        String id = AppFlow.postCard("Harbour lights", "Boats at night");
        UserSession.getInstance(null).clearUser();
        LesDoTabActivity tabs = AppFlow.logIn("13800000084");
        String reader = UserSession.getInstance(null).userId;
        CardInfoSupportEmojiActivity card = openCard(tabs, "Harbour lights");
        CardStore.Card stored = Server.cards().get(id);

        // SHARE_TARGET_URL is filled once the card loads; the page it names is then fetched from
        // the server and must hold the title in an h1 and the card's text.
        AppFlow.until("the share address", () -> card.SHARE_TARGET_URL != null);
        try (InputStream in = new URL(card.SHARE_TARGET_URL).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The page itself is the assertion message, so a failure prints what was served.
            assertTrue(page, page.contains("<h1>Harbour lights</h1>") && page.contains("Boats at night"));
        }

        AppFlow.click(card, R.id.btn_share);
        // With no WeChat sign-in the share ends in the 没有安装应用 toast.
        shareTo("微信好友");
        assertEquals("没有安装应用", ShadowToast.getTextOfLatestToast());
        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx-open-8");
        // After signIn with an openid map for WEIXIN, the same share reports 分享成功 and raises the
        // stored shareNum from 0 to 1.
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, wx);
        AppFlow.click(card, R.id.btn_share);
        shareTo("微信好友");
        AppFlow.until("the share counted", () -> stored.shareNum() == 1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, null);

        AppFlow.click(card, R.id.title_more_btn);
        View menu = shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView();
        // For a reader the more menu hides delete and offers report.
        assertEquals(View.GONE, menu.findViewById(R.id.btn_cardinfo_delete).getVisibility());
        AppFlow.tap(menu.findViewById(R.id.btn_cardinfo_report));
        // The report goes through the confirm dialog's positive button.
        AppFlow.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppFlow.until("the report kept", () -> stored.accusations().size() == 1);
        // An accusation entry begins with the reporting user's id.
        assertTrue(stored.accusations().get(0).startsWith(reader));
        AppFlow.until("the report's toast", () -> card.getString(R.string.report_toast)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // closeAll ends the reader's screens before the session is switched back to the author's
        // account.
        AppFlow.closeAll();
        UserSession.getInstance(null).clearUser();
        tabs = AppFlow.logIn("13800000083");
        CardInfoSupportEmojiActivity own = openCard(tabs, "Harbour lights");
        AppFlow.click(own, R.id.title_more_btn);
        menu = shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView();
        // For the author the same menu shows delete and hides report.
        assertEquals(View.GONE, menu.findViewById(R.id.btn_cardinfo_report).getVisibility());
        AppFlow.tap(menu.findViewById(R.id.btn_cardinfo_delete));
        AppFlow.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppFlow.until("the card deleted", stored::deleted);
        // Deleting marks the stored card deleted and closes its screen.
        AppFlow.until("the card screen closed", own::isFinishing);

        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        AppFlow.until("the page tabs", () -> AppFlow.find(community, "帖子") != null);
        AppFlow.clickText(community, "帖子");
        // The absence of a title cannot be waited for by its appearing, so the test pauses a
        // second for the feed to reload before checking that the deleted card is gone.
        AppFlow.pause(1000);
        assertNull(AppFlow.find(community, "Harbour lights"));
        AppFlow.closeAll();
    }

    /**
     * Job 8: a card's photo lies whole in its row, as wide as the row gives it; touched, it opens
     * its big picture, whose title buttons carry their words at a button's size and which shows no
     * button of the album's popup.
     */
    @Test
    public void aCardsPhotoAndItsBigPicture() {
        String me = AppFlow.register("13800000085", "Dora");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 64 by 48 bitmap encoded as PNG gives a known 4:3 shape to compare the shown photo
        // against.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Server.photos().add stores the bytes under Dora's id, and its md5 becomes the photo id
        // the card refers to.
        ArrayList<String> pics = new ArrayList<>(List.of(Server.photos().add(me, png.toByteArray(), "").md5));
        // The same one-photo list is passed in both picture arguments of the create request.
        AppFlow.send(RequestBuilder.getInstance(AppFlow.app()).buildCreateCardParams("", "1", "Blue door",
                "Old town", "", pics, pics, true, new ArrayList<>(), null), ApiClient.postedCreateUrl);
        CardInfoSupportEmojiActivity card = openCard(AppFlow.startTo(LesDoTabActivity.class), "Blue door");
        AppFlow.until("the card's photo", () -> card.findViewById(R.id.iv_photo) != null
                && ((ImageView) card.findViewById(R.id.iv_photo)).getDrawable() != null);
        // The test idles before measuring, so the size checks read the photo after layout.
        AppFlow.idle(300);
        View photo = card.findViewById(R.id.iv_photo);
        AppFlow.assertOnScreen(photo);
        // The photo must be exactly as wide as the parent it lies in.
        assertEquals(((View) photo.getParent()).getWidth(), photo.getWidth());
        // Height must keep the 48/64 ratio within 2 pixels; a photo 720 pixels wide, for example,
        // must be 540 high, give or take 2.
        assertEquals(photo.getWidth() * 48 / 64, photo.getHeight(), 2);

        AppFlow.tap(photo);
        SocialCardPhotoShowActivity big = AppFlow.next(SocialCardPhotoShowActivity.class);
        AppFlow.until("the big picture's count", () -> AppFlow.find(big, "1 / 1") != null);
        // The big picture opened from a card shows neither 保存 nor 删除.
        assertNull(AppFlow.find(big, "保存"));
        assertNull(AppFlow.find(big, "删除"));
        for (int id : new int[] {R.id.title_left_btn, R.id.title_right_btn, R.id.btn_title_right}) {
            View button = big.findViewById(id);
            AppFlow.assertButtonSized(button);
            // The word is searched in the button's parent, so it may sit on a sibling of the
            // button; the left button needs 返回 and both right ones 更多.
            assertNotNull(AppFlow.find((View) button.getParent(), id == R.id.title_left_btn ? "返回" : "更多"));
        }
        AppFlow.touchText((View) big.findViewById(R.id.title_left_btn).getParent(), "返回");
        // Touching 返回 finishes the big-picture screen.
        assertTrue(big.isFinishing());
    }

    /** The card titled title, opened from the community tab's card feed. */
    private static CardInfoSupportEmojiActivity openCard(LesDoTabActivity tabs, String title) {
        // Same walk as the first test's feed steps: community tab, 帖子 page, then the row holding
        // title.
        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        AppFlow.until("the page tabs", () -> AppFlow.find(community, "帖子") != null);
        AppFlow.clickText(community, "帖子");
        AppFlow.drawFrames(community);
        AppFlow.until("the card in the feed", () -> AppFlow.find(community, title) != null);
        AppFlow.tap(AppFlow.rowOf(AppFlow.find(community, title)));
        CardInfoSupportEmojiActivity card = AppFlow.next(CardInfoSupportEmojiActivity.class);
        // The method returns only after the card screen shows title, so callers start with the
        // card loaded.
        AppFlow.until("the card's title", () -> AppFlow.find(card, title) != null);
        return card;
    }

    /** Taps the share popup's target named name (a cell of its grid). */
    private static void shareTo(String name) {
        // The share popup is the latest popup window the application shadow recorded.
        View popup = shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView();
        View cell = AppFlow.find(popup, name);
        // Fails with the target's name if the popup has no such text.
        assertNotNull("no share target " + name, cell);
        // Climbs from the label to the GridView's direct child, since getPositionForView expects a
        // view that is an item of the grid.
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        GridView grid = (GridView) cell.getParent();
        // The share target is chosen by its position in the grid.
        AppFlow.tapItem(grid, grid.getPositionForView(cell));
        AppFlow.idle(300);
    }
}
