/*
 * Robolectric tests of comments on a card, posting and continuing cards, and the mine tab's posts
 * and collections lists, each checked both on screen and in the stubserver's Server stores. Users
 * and cards are seeded through AppFlow.register, AppFlow.postCard or RequestBuilder requests sent
 * by AppFlow.send, and whoever registered or logged in last acts in the UI. feed walks the
 * community tab to a card's row, popupItem opens a comment row's action popup and picks an item,
 * and handBack hands a finished child screen's result to the screen that started it. Tests that
 * wait on a child screen closing call handBack next, so the parent's result handling runs before
 * they check what it shows.
 */
package com.android.yooyang.community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.AlbumActivity;
import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.activity.CollectCardAdvancedActivity;
import com.android.yooyang.activity.ContinueCreateCardActivity;
import com.android.yooyang.activity.CreateCardActivity;
import com.android.yooyang.activity.DynmicAdvancedActivity;
import com.android.yooyang.activity.DynmicCommentActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.HandleCreateCardForShowDialog;
import com.android.yooyang.activity.HotTopicActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.activity.TopicSelectActivity;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.rebound.MenuDialog;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;

import com.android.yooyang.testing.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.CardStore;
import stubserver.Server;

/** Jobs 9, 10, 15, 16: comments on a card, posting a card, my posts, my collections. */
@RunWith(RobolectricTestRunner.class)
public class CardWorkTest {

    /** Job 9: B comments on A's card, replies to A's comment, reports it and deletes B's own comment. */
    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @Test
    public void commentReplyReportAndDelete() {
        // Ann posts the card and its first comment; registering Ben afterwards makes him the one
        // acting in the UI.
        String a = AppFlow.register("13800000091", "Ann");
        String id = AppFlow.postCard("Picnic", "Sandwiches by the lake");
        // Sent while Ann is the session user, so comment 0 on the stored card is hers.
        AppFlow.send(RequestBuilder.getInstance(RuntimeEnvironment.getApplication()).buildCommentPostRequest(id, "",
                "", "Who is coming?", "", new ArrayList<>(), new ArrayList<>(), 0), ApiClient.postedCommentUrl);
        String b = AppFlow.register("13800000092", "Ben");
        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        AppFlow.tap(feed(tabs, "Picnic"));
        CardInfoSupportEmojiActivity card = AppFlow.next(CardInfoSupportEmojiActivity.class);
        ListView comments = card.findViewById(R.id.lv_cardinfo_comment);
        AppFlow.until("A's comment", () -> AppFlow.find(comments, "Who is coming?") != null);
        CardStore.Card stored = Server.cards().get(id);

        AppFlow.tap(card.findViewById(R.id.btn_comment));
        AppFlow.tap(card.findViewById(R.id.btn_comment_send));
        assertEquals(card.getString(R.string.input_empty), ShadowToast.getTextOfLatestToast());
        AppFlow.type(card, R.id.et_comment_content, "Me!");
        AppFlow.tap(card.findViewById(R.id.btn_comment_send));
        AppFlow.until("my comment shown", () -> AppFlow.find(comments, "Me!") != null);
        AppFlow.assertOnScreen(AppFlow.find(comments, "Me!"));
        // Index 1 is the card's second comment: Ann's sits at 0 and Ben's "Me!" at 1.
        assertEquals(b, stored.comments().get(1).userId);
        assertEquals("2", ((TextView) card.findViewById(R.id.tv_comment_num)).getText().toString());

        // Ann's name carries (楼主) as the card's author; touching it starts her profile screen,
        // checked by its intent only.
        AppFlow.touchText(AppFlow.rowOf(AppFlow.find(comments, "Who is coming?")), "Ann(楼主)");   // the author's name opens her page
        AppFlow.nextIntent(ProfileGuestAdvancedActivity.class);
        // The row's reply button opens a popup whose 回复 item points the composer at Ann's comment,
        // so the next send is stored at index 2 with replyTo Ann.
        AppFlow.touchText(AppFlow.rowOf(AppFlow.find(comments, "Who is coming?")), "回复"); // the row's reply button, by its word
        AppFlow.tap(AppFlow.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "回复"));
        AppFlow.type(card, R.id.et_comment_content, "Bringing juice");
        AppFlow.tap(card.findViewById(R.id.btn_comment_send));
        AppFlow.until("the reply shown", () -> AppFlow.find(comments, "Bringing juice") != null);
        assertEquals(a, stored.comments().get(2).replyTo.userId);

        // Touching a one-line comment's text opens its menu; 举报 and the confirm file the report on
        // comment 0 under Ben's id.
        AppFlow.touchText(comments, "Who is coming?");   // a one-line comment opens its menu
        AppFlow.tap(AppFlow.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "举报"));
        AppFlow.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppFlow.until("the report kept", () -> stored.comments().get(0).accusations().contains(b));
        AppFlow.until("the report toast",
                () -> card.getString(R.string.cardinfo_report_success).equals(ShadowToast.getTextOfLatestToast()));

        // popupItem taps Ben's own row by list position and picks 删除 from its popup.
        popupItem(card, "Me!", "删除");
        AppFlow.until("my comment gone", () -> AppFlow.find(comments, "Me!") == null);
        // Three comments (Ann's, "Me!" and the reply) less the deleted one leave 2, and the
        // screen's count agrees.
        assertEquals(2, stored.comments().size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) card.findViewById(R.id.tv_comment_num)).getText().toString());

        // The mine tab's rel_mine_dynmic opens DynmicAdvancedActivity and its rlComment opens
        // Ben's comment list, which must show the reply as 我评论了 Ann and not the deleted comment.
        AppFlow.tap(AppFlow.tab(tabs, R.id.lin_button3, MineAdvancedActivity.class).findViewById(R.id.rel_mine_dynmic));
        AppFlow.tap(AppFlow.next(DynmicAdvancedActivity.class).findViewById(R.id.rlComment));
        View mine = AppFlow.next(DynmicCommentActivity.class).getWindow().getDecorView();
        AppFlow.until("my comments", () -> AppFlow.find(mine, "Bringing juice") != null
                && AppFlow.find(mine, "我评论了 Ann") != null);
        assertNull(AppFlow.find(mine, "Me!"));
    }

    /**
     * Job 10: from the create button's menu, a card with a title, text and a topic picked from the
     * topic list is posted, then continued by its author; with no text the post button stays off.
     */
    @Test
    public void postACardWithATopicAndContinueIt() {
        String me = AppFlow.register("13800000101", "Cai");
        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        AppFlow.tap(tabs.findViewById(R.id.btn_create));
        // btn_create opens a MenuDialog; the lesdo_post_a_post label is found as text and its
        // parent tapped as the menu item.
        AppFlow.until("the create menu", () -> ShadowDialog.getLatestDialog() instanceof MenuDialog);
        AppFlow.tap((View) AppFlow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                tabs.getString(R.string.lesdo_post_a_post)).getParent());
        CreateCardActivity create = AppFlow.next(CreateCardActivity.class);
        ViewGroup chips = create.findViewById(R.id.ll_topcontainer);
        // The test waits for at least one topic chip before checking that the first chip's text
        // reads on its background.
        AppFlow.until("the topic chips", () -> chips.getChildCount() > 0);
        TextView chip = (TextView) chips.getChildAt(0); // the code's blue reads on the chip
        AppFlow.assertReadsOnItsGround(chip);
        // The post button stays disabled until both title and content have text.
        assertFalse(create.findViewById(R.id.title_right_btn).isEnabled());
        AppFlow.type(create, R.id.et_create_card_title, "Lake walk");
        AppFlow.type(create, R.id.et_create_card_content, "Ducks everywhere");
        assertTrue(create.findViewById(R.id.title_right_btn).isEnabled());
        TextView post = create.findViewById(R.id.title_right_btn), back = create.findViewById(R.id.title_left_btn);
        // groundOf takes the bar's colour, so 发布 and 频道 are each checked for legibility against
        // it.
        int bar = AppFlow.groundOf((View) post.getParent());
        AppFlow.assertButtonSized(post);
        AppFlow.assertReads(post, bar);   // 发布, a word on the bar, and 频道 beside it
        AppFlow.assertReads(AppFlow.find(create, "频道"), bar);
        AppFlow.assertReadsOnItsGround(back);

        AppFlow.tap(create.findViewById(R.id.rel_create_topic));
        TopicSelectActivity topicList = AppFlow.next(TopicSelectActivity.class);
        TextView topicBack = topicList.findViewById(R.id.title_left_btn);   // 返回 reads on the back's image
        AppFlow.assertReadsOnItsGround(topicBack);
        GridView topics = topicList.findViewById(R.id.gv_topics);
        // More than one topic must be shown, since item 1 is picked.
        AppFlow.until("the topics", () -> topics.getChildCount() > 1);
        String topicName = ((Topic) topics.getAdapter().getItem(1)).getTopicName();
        AppFlow.tapItem(topics, 1);
        // TopicSelectActivity finishes with the picked topic, and handBack delivers that result so
        // tv_topic shows its name.
        handBack(create, topicList);
        assertEquals(topicName, ((TextView) create.findViewById(R.id.tv_topic)).getText().toString());

        AppFlow.tap(create.findViewById(R.id.title_right_btn));
        HandleCreateCardForShowDialog done = AppFlow.next(HandleCreateCardForShowDialog.class);
        // The extra defaults to -1, so a missing isSucess fails as well; 0 is what this successful
        // post carries.
        assertEquals(0, done.getIntent().getIntExtra("isSucess", -1));
        CardStore.Card card = Server.cards().ownedBy(me).get(0);
        assertEquals("Lake walk", card.title());
        assertEquals("Ducks everywhere", card.content());
        // The card's first topic id must lead, through Server.topics(), to a topic titled as the
        // picked one.
        assertEquals(topicName, Server.topics().get(card.topicIds().get(0)).title);

        // the card in the feed, continued by its author with a second post
        AppFlow.tap(feed(tabs, "Lake walk"));
        CardInfoSupportEmojiActivity shown = AppFlow.next(CardInfoSupportEmojiActivity.class);
        AppFlow.until("the card's text", () -> AppFlow.find(shown.getWindow().getDecorView(), "Ducks everywhere") != null);
        // title_continue_card opens ContinueCreateCardActivity; this first one is left by its 返回.
        AppFlow.tap(shown.findViewById(R.id.title_continue_card));
        ContinueCreateCardActivity left = AppFlow.next(ContinueCreateCardActivity.class);
        AppFlow.assertReadsOnItsGround(left.findViewById(R.id.img_title_back));
        AppFlow.touchText(left.getWindow().getDecorView(), "返回");   // the composer's back, by its word
        assertTrue(left.isFinishing());
        AppFlow.tap(shown.findViewById(R.id.title_continue_card));
        ContinueCreateCardActivity more = AppFlow.next(ContinueCreateCardActivity.class);
        AppFlow.type(more, R.id.et_create_card_content, "And a heron");
        AppFlow.tap(more.findViewById(R.id.title_right_btn));
        AppFlow.until("the post added", more::isFinishing);
        // The continue screen's result is handed to the card screen, which then shows the added
        // post, stored as card.more().get(0).
        handBack(shown, more);
        AppFlow.until("the added post shown", () -> AppFlow.find(shown.getWindow().getDecorView(), "And a heron") != null);
        assertEquals("And a heron", card.more().get(0).content);
        AppFlow.touchText(AppFlow.rowOf(AppFlow.find(shown.getWindow().getDecorView(), "And a heron")), "删除");
        // Touching 删除 on the added post must bring up a dialog that is showing.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());   // the added post's 删除 asks first
    }

    /**
     * Job 10: a card with a photo picked in the album is posted (the photo uploaded, its id on the
     * card); the card screen shows the photo, loaded with Glide's generated API (GlideRequests).
     */
    @Test
    public void postACardWithAPhotoAndSeeIt() throws Exception {
        // A fresh session is logged in by phone number, and its user id is read back from
        // UserSession.
        AppFlow.prepare();
        LesDoTabActivity tabs = AppFlow.logIn("13800000102");
        String me = UserSession.getInstance(null).userId;
        // The photo file lies under the app's cache dir; mkdirs must return true, so its folders
        // must not exist beforehand.
        File photo = new File(AppFlow.app().getCacheDir(), "sdcard/DCIM/mist.png");
        assertTrue(photo.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage and phone-state permissions are granted before the album is opened.
        shadowOf(AppFlow.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);

        AppFlow.click(tabs, R.id.btn_create);
        AppFlow.until("the create menu", () -> ShadowDialog.getLatestDialog() instanceof MenuDialog);
        AppFlow.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                tabs.getString(R.string.lesdo_post_a_post));
        CreateCardActivity create = AppFlow.next(CreateCardActivity.class);
        AppFlow.type(create, R.id.et_create_card_title, "Misty lake");
        AppFlow.type(create, R.id.et_create_card_content, "Early morning");
        AppFlow.click(create, R.id.iv_create_image);
        // Tapping the image button starts AlbumActivity for a result; the test answers it with
        // RESULT_OK and a dataList holding the one photo path.
        Intent album = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("dataList", picked));
        AppFlow.click(create, R.id.title_right_btn);
        HandleCreateCardForShowDialog done = AppFlow.next(HandleCreateCardForShowDialog.class);
        assertEquals(0, done.getIntent().getIntExtra("isSucess", -1));
        CardStore.Card card = Server.cards().ownedBy(me).get(0);
        // The picked photo is uploaded and becomes the card's one pic id, which Server.photos()
        // must find.
        assertEquals(1, card.picIds().size());
        assertNotNull(Server.photos().find(card.picIds().get(0)));

        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        AppFlow.until("the page tabs", () -> AppFlow.find(community, "帖子") != null);
        AppFlow.clickText(community, "帖子");
        AppFlow.drawFrames(community);
        AppFlow.until("the card in the feed", () -> AppFlow.find(community, "Misty lake") != null);
        AppFlow.tap(AppFlow.rowOf(AppFlow.find(community, "Misty lake")));
        CardInfoSupportEmojiActivity shown = AppFlow.next(CardInfoSupportEmojiActivity.class);
        AppFlow.until("the card's photo", () -> {
            View view = shown.findViewById(R.id.iv_photo);
            Drawable d = view == null ? null : ((ImageView) view).getDrawable();
            // A BitmapDrawable of exactly 64 by 48 shows the uploaded picture reached the card
            // screen at its full size.
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64
                    && ((BitmapDrawable) d).getBitmap().getHeight() == 48;
        });
        AppFlow.assertOnScreen(shown.findViewById(R.id.iv_photo));
        AppFlow.closeAll();
    }

    /**
     * Job 15: my posts (mine tab, 我的发布) list the cards I posted; hiding one from its menu keeps it
     * hidden on the server, marks it in my list and leaves it out of another user's feed.
     */
    @Test
    public void myPostsListAndHideAPost() {
        String me = AppFlow.register("13800000151", "Dee");
        AppFlow.postCard("Old news", "Yesterday");
        String id = AppFlow.postCard("Secret garden", "Roses");
        // Three cards are posted and Torn page is then deleted on its own screen, so my posts
        // should list two.
        AppFlow.postCard("Torn page", "Soon gone");
        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        // a third card deleted on its card screen
        AppFlow.tap(feed(tabs, "Torn page"));
        CardInfoSupportEmojiActivity shown = AppFlow.next(CardInfoSupportEmojiActivity.class);
        AppFlow.until("the card's text", () -> AppFlow.find(shown, "Soon gone") != null);
        AppFlow.click(shown, R.id.title_more_btn);
        AppFlow.tap(shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_cardinfo_delete));
        AppFlow.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppFlow.until("the card deleted", shown::isFinishing);

        AppFlow.tap(AppFlow.tab(tabs, R.id.lin_button3, MineAdvancedActivity.class).findViewById(R.id.rel_mine_dynmic));
        DynmicAdvancedActivity posts = AppFlow.next(DynmicAdvancedActivity.class);
        View root = posts.getWindow().getDecorView();
        AppFlow.until("my two posts", () -> AppFlow.find(root, "Secret garden") != null
                && AppFlow.find(root, "Old news") != null);
        AppFlow.pause(1000);
        // After a pause the list holds exactly 2 items, so the deleted card does not linger in it.
        assertEquals(2, ((RecyclerView) posts.findViewById(R.id.dynamic_list)).getAdapter().getItemCount());
        View row = AppFlow.rowOf(AppFlow.find(root, "Secret garden"));
        // A visible post that is not topped shows neither the hidden mark nor the top mark.
        assertEquals(View.GONE, row.findViewById(R.id.card_isvisible).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_topPosted).getVisibility());
        // the browse count stands apart from the next count, which has its own icon
        View continued = row.findViewById(R.id.iv_card_continue_num);
        AppFlow.assertShown(continued);
        // The browse count's right edge lies left of the continue icon's left edge, so the two
        // counts don't overlap.
        assertTrue(row.findViewById(R.id.card_browe_num).getRight() < continued.getLeft());

        AppFlow.touchText(row, "更多");
        // 隐藏 and the confirm hide the card on the server; the row gains 已隐藏 and the toast reads 已
        // followed by the cardinfo_hide string.
        AppFlow.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "隐藏");
        AppFlow.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        CardStore.Card card = Server.cards().get(id);
        AppFlow.until("the card hidden", card::hidden);
        AppFlow.until("the hidden mark", () -> AppFlow.find(AppFlow.rowOf(AppFlow.find(root, "Secret garden")), "已隐藏") != null);
        View hidden = AppFlow.rowOf(AppFlow.find(root, "Secret garden"));
        AppFlow.assertOnScreen(AppFlow.find(hidden, "已隐藏"));
        assertEquals("已" + posts.getString(R.string.cardinfo_hide), ShadowToast.getTextOfLatestToast());
        // the hidden post's menu offers to show it again; the back leaves my posts
        AppFlow.touchText(hidden, "更多");
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The hidden post's menu offers 取消隐藏 instead of 隐藏; 取消 then dismisses it.
        assertNull(AppFlow.find(menu, "隐藏"));
        assertNotNull(AppFlow.find(menu, "取消隐藏"));
        AppFlow.clickText(menu, "取消");
        AppFlow.touchText(root, "返回");
        assertTrue(posts.isFinishing());

        AppFlow.register("13800000152", "Eve");
        // Eve's feed is searched once Old news shows, so the missing Secret garden means the card
        // is hidden rather than not loaded yet.
        View othersFeed = feed(AppFlow.startTo(LesDoTabActivity.class), "Old news").getRootView();
        assertNull(AppFlow.find(othersFeed, "Secret garden"));
        // Hiding keeps the card Dee's: two cards stay in her server list, the deleted one not
        // among them.
        assertEquals(2, Server.cards().ownedBy(me).size());
    }

    /** Job 16: a collected card is listed under 我的收藏; taking it out from its menu empties the list. */
    @Test
    public void collectionsListAndUncollect() {
        AppFlow.register("13800000161", "Fay");
        // The topic carries only an id; the card is posted under it with no photos.
        Topic travel = new Topic();
        travel.set_id(102L);
        // AppFlow.send returns the new card's id, cast to String for the later lookups.
        String id = (String) AppFlow.send(RequestBuilder.getInstance(RuntimeEnvironment.getApplication()).buildCreateCardParams("", "1",
                "Best noodles", "Corner shop", "", new ArrayList<>(), new ArrayList<>(), true, new ArrayList<>(Arrays.asList(travel)), null),
                ApiClient.postedCreateUrl);
        String me = AppFlow.register("13800000162", "Gus");
        // buildFunc20320Request(id, 1) sent to postedCollectUrl as Gus puts him among the card's
        // collectors, checked on the next line.
        AppFlow.send(RequestBuilder.getInstance(RuntimeEnvironment.getApplication()).buildFunc20320Request(id, 1),
                ApiClient.postedCollectUrl);
        assertTrue(Server.cards().get(id).collectors().contains(me));

        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        AppFlow.tap(AppFlow.tab(tabs, R.id.lin_button3, MineAdvancedActivity.class).findViewById(R.id.rel_mine_collect));
        CollectCardAdvancedActivity collected = AppFlow.next(CollectCardAdvancedActivity.class);
        View root = collected.getWindow().getDecorView();
        AppFlow.until("the collected card", () -> AppFlow.find(root, "Best noodles") != null);
        // one head: the row's picture lies over the default head, not beside it
        View row = AppFlow.rowOf(AppFlow.find(root, "Best noodles"));
        int[] photo = new int[2];
        int[] icon = new int[2];
        AppFlow.assertShown(row.findViewById(R.id.user_photo));
        row.findViewById(R.id.user_photo).getLocationOnScreen(photo);
        row.findViewById(R.id.icon).getLocationOnScreen(icon);
        // The same on-screen position for user_photo and icon shows the picture lies over the
        // default head.
        assertArrayEquals(icon, photo);
        // Nickname and topic taps are each checked by the intent they start.
        AppFlow.tap(row.findViewById(R.id.nickname));   // the author opens her page, the topic its page
        AppFlow.nextIntent(ProfileGuestAdvancedActivity.class);
        AppFlow.tap(row.findViewById(R.id.tv_card_top));
        AppFlow.nextIntent(HotTopicActivity.class);

        AppFlow.tap(row.findViewById(R.id.iv_action));
        // btn_cardinfo_save in the row's popup takes the card out of the collection, removing Gus
        // from its collectors; the list then shows its empty message.
        AppFlow.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_cardinfo_save));
        AppFlow.until("the collection left", () -> !Server.cards().get(id).collectors().contains(me));
        AppFlow.until("the empty list", () -> AppFlow.find(root, "Best noodles") == null
                && AppFlow.find(root, "咦~你还没有收藏帖子呢！") != null);
        // 返回 lies on the back button; touching it finishes the screen.
        AppFlow.touchText(root, "返回");   // the word lies on the back button
        assertTrue(collected.isFinishing());
    }

    /** Job 16: a collection longer than a page of 20 adds its second page below the first. */
    @Test
    public void aLongCollectionAddsItsSecondPageBelowTheFirst() {
        AppFlow.register("13800000163", "Hal");
        Topic travel = new Topic();
        travel.set_id(102L);
        RequestBuilder requests = RequestBuilder.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<String> ids = new ArrayList<>();
        // Hal posts 21 cards, one more than a page of 20, and Ivy then collects every one.
        for (int i = 0; i < 21; i++) {
            ids.add((String) AppFlow.send(requests.buildCreateCardParams("", "1", "Card " + i, "Text", "",
                    new ArrayList<>(), new ArrayList<>(), true, new ArrayList<>(Arrays.asList(travel)), null),
                    ApiClient.postedCreateUrl));
        }
        AppFlow.register("13800000164", "Ivy");
        for (String id : ids) {
            AppFlow.send(requests.buildFunc20320Request(id, 1), ApiClient.postedCollectUrl);
        }
        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        AppFlow.tap(AppFlow.tab(tabs, R.id.lin_button3, MineAdvancedActivity.class).findViewById(R.id.rel_mine_collect));
        RecyclerView cards = AppFlow.next(CollectCardAdvancedActivity.class).findViewById(R.id.lv_cards);
        // The first page holds 20 items; scrolling to index 19, the last of them, must fetch the
        // second page and bring the count to 21.
        AppFlow.until("the first 20", () -> cards.getAdapter().getItemCount() == 20);
        cards.scrollToPosition(19);   // a swipe to the end loads the next page
        AppFlow.until("all 21", () -> cards.getAdapter().getItemCount() == 21);
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    private static void handBack(Activity owner, Activity started) {
        // The started screen must already be finishing, so its result code and intent are final.
        assertTrue(started.isFinishing());
        // receiveResult matches started's intent with the request owner made and calls owner's
        // onActivityResult with the started screen's code and data.
        shadowOf(owner).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /** The row of the card titled title in the community tab's card feed (as CardReactTest opens it). */
    private static View feed(LesDoTabActivity tabs, String title) {
        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        // Searching from the decor view covers the whole community window.
        View root = community.getWindow().getDecorView();
        AppFlow.until("the page tabs", () -> AppFlow.find(root, "帖子") != null);
        AppFlow.tap(AppFlow.find(root, "帖子"));
        AppFlow.drawFrames(community);
        AppFlow.until("the card in the feed", () -> AppFlow.find(root, title) != null);
        // The row is returned, so callers tap it or take its getRootView to search the whole feed.
        return AppFlow.rowOf(AppFlow.find(root, title));
    }

    /** Taps the card's list row that shows rowText, then the item of the action popup it opens. */
    private static void popupItem(CardInfoSupportEmojiActivity card, String rowText, String item) {
        ListView list = card.findViewById(R.id.lv_cardinfo_comment);
        View row = AppFlow.find(list, rowText);
        // Climbs to the list's direct child so getPositionForView gets an item view of the list.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // The row is tapped by its list position, which opens the action popup read on the next
        // line.
        AppFlow.tapItem(list, list.getPositionForView(row));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppFlow.tap(AppFlow.find(popup, item));
        // The helper returns only once the popup has closed after the item was tapped.
        AppFlow.until("the popup closed",
                () -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
