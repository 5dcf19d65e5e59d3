package com.android.yooyang.community;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.android.yooyang.activity.TopicSelectActivity;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.rebound.MenuDialog;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.activity.CommunityFragmentActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.CardStore;
import stubserver.Server;

/** Jobs 9, 10, 15, 16: comments on a card, posting a card, my posts, my collections. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox, so one stand-in server; the photo uploader reads a picture's type as a device does
public class CardWorkTest {

    /** Job 9: B comments on A's card, replies to A's comment, reports it and deletes B's own comment. */
    @Test
    public void commentReplyReportAndDelete() {
        String a = AppRun.logIn("13800000091", "Ann");
        String id = AppRun.postCard("Picnic", "Sandwiches by the lake");
        AppRun.send(RequestBuilder.getInstance(RuntimeEnvironment.getApplication()).buildCommentPostRequest(id, "",
                "", "Who is coming?", "", new ArrayList<>(), new ArrayList<>(), 0), ApiClient.postedCommentUrl);
        String b = AppRun.logIn("13800000092", "Ben");
        LesDoTabActivity tabs = AppRun.startTo(LesDoTabActivity.class);
        feed(tabs, "Picnic").performClick();
        CardInfoSupportEmojiActivity card = AppRun.follow(CardInfoSupportEmojiActivity.class);
        ListView comments = card.findViewById(R.id.lv_cardinfo_comment);
        AppRun.await("A's comment", () -> AppRun.shownText(comments, "Who is coming?") != null);
        CardStore.Card stored = Server.cards().get(id);

        card.findViewById(R.id.btn_comment).performClick();
        card.findViewById(R.id.btn_comment_send).performClick();
        assertEquals(card.getString(R.string.input_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.et_comment_content)).setText("Me!");
        card.findViewById(R.id.btn_comment_send).performClick();
        AppRun.await("my comment shown", () -> AppRun.shownText(comments, "Me!") != null);
        assertEquals(b, stored.comments().get(1).userId);
        assertEquals("2", ((TextView) card.findViewById(R.id.tv_comment_num)).getText().toString());

        popupItem(card, "Who is coming?", "回复");
        ((EditText) card.findViewById(R.id.et_comment_content)).setText("Bringing juice");
        card.findViewById(R.id.btn_comment_send).performClick();
        AppRun.await("the reply shown", () -> AppRun.shownText(comments, "Bringing juice") != null);
        assertEquals(a, stored.comments().get(2).replyTo.userId);

        popupItem(card, "Who is coming?", "举报");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.await("the report kept", () -> stored.comments().get(0).accusations().contains(b));
        AppRun.await("the report toast",
                () -> card.getString(R.string.cardinfo_report_success).equals(ShadowToast.getTextOfLatestToast()));

        popupItem(card, "Me!", "删除");
        AppRun.await("my comment gone", () -> AppRun.shownText(comments, "Me!") == null);
        assertEquals(2, stored.comments().size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) card.findViewById(R.id.tv_comment_num)).getText().toString());

        mineTab(tabs).findViewById(R.id.rel_mine_dynmic).performClick();
        AppRun.follow(DynmicAdvancedActivity.class).findViewById(R.id.rlComment).performClick();
        View mine = AppRun.follow(DynmicCommentActivity.class).getWindow().getDecorView();
        AppRun.await("my comments", () -> AppRun.shownText(mine, "Bringing juice") != null
                && AppRun.shownText(mine, "我评论了 Ann") != null);
        assertNull(AppRun.shownText(mine, "Me!"));
    }

    /**
     * Job 10: from the create button's menu, a card with a title, text and a topic picked from the
     * topic list is posted, then continued by its author; with no text the post button stays off.
     */
    @Test
    public void postACardWithATopicAndContinueIt() {
        String me = AppRun.logIn("13800000101", "Cai");
        LesDoTabActivity tabs = AppRun.startTo(LesDoTabActivity.class);
        tabs.findViewById(R.id.btn_create).performClick();
        AppRun.await("the create menu", () -> ShadowDialog.getLatestDialog() instanceof MenuDialog);
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                tabs.getString(R.string.lesdo_post_a_post)).getParent()).performClick();
        CreateCardActivity create = AppRun.follow(CreateCardActivity.class);
        assertFalse(create.findViewById(R.id.title_right_btn).isEnabled());
        ((EditText) create.findViewById(R.id.et_create_card_title)).setText("Lake walk");
        ((EditText) create.findViewById(R.id.et_create_card_content)).setText("Ducks everywhere");
        assertTrue(create.findViewById(R.id.title_right_btn).isEnabled());

        create.findViewById(R.id.rel_create_topic).performClick();
        TopicSelectActivity topicList = AppRun.follow(TopicSelectActivity.class);
        GridView topics = topicList.findViewById(R.id.gv_topics);
        AppRun.await("the topics", () -> topics.getChildCount() > 1);
        String topicName = ((Topic) topics.getAdapter().getItem(1)).getTopicName();
        topics.performItemClick(topics.getChildAt(1), 1, 0);
        handBack(create, topicList);
        assertEquals(topicName, ((TextView) create.findViewById(R.id.tv_topic)).getText().toString());

        create.findViewById(R.id.title_right_btn).performClick();
        HandleCreateCardForShowDialog done = AppRun.follow(HandleCreateCardForShowDialog.class);
        assertEquals(0, done.getIntent().getIntExtra("isSucess", -1));
        CardStore.Card card = Server.cards().ownedBy(me).get(0);
        assertEquals("Lake walk", card.title());
        assertEquals("Ducks everywhere", card.content());
        assertEquals(topicName, Server.topics().get(card.topicIds().get(0)).title);

        // the card in the feed, continued by its author with a second post
        feed(tabs, "Lake walk").performClick();
        CardInfoSupportEmojiActivity shown = AppRun.follow(CardInfoSupportEmojiActivity.class);
        AppRun.await("the card's text", () -> AppRun.shownText(shown.getWindow().getDecorView(), "Ducks everywhere") != null);
        shown.findViewById(R.id.title_continue_card).performClick();
        ContinueCreateCardActivity more = AppRun.follow(ContinueCreateCardActivity.class);
        ((EditText) more.findViewById(R.id.et_create_card_content)).setText("And a heron");
        more.findViewById(R.id.title_right_btn).performClick();
        AppRun.await("the post added", more::isFinishing);
        handBack(shown, more);
        AppRun.await("the added post shown", () -> AppRun.shownText(shown.getWindow().getDecorView(), "And a heron") != null);
        assertEquals("And a heron", card.more().get(0).content);
    }

    /**
     * Job 10: a card with a photo picked in the album is posted (the photo uploaded, its id on the
     * card); the card screen shows the photo, loaded with Glide's generated API (GlideRequests).
     */
    @Test
    public void postACardWithAPhotoAndSeeIt() throws Exception {
        AppFlow.prepare();
        LesDoTabActivity tabs = AppFlow.logIn("13800000102");
        String me = UserSession.getInstance(null).userId;
        File photo = new File(AppFlow.app().getCacheDir(), "sdcard/DCIM/mist.png");
        assertTrue(photo.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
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
        Intent album = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("dataList", picked));
        AppFlow.click(create, R.id.title_right_btn);
        HandleCreateCardForShowDialog done = AppFlow.next(HandleCreateCardForShowDialog.class);
        assertEquals(0, done.getIntent().getIntExtra("isSucess", -1));
        CardStore.Card card = Server.cards().ownedBy(me).get(0);
        assertEquals(1, card.picIds().size());
        assertNotNull(Server.photos().find(card.picIds().get(0)));

        CommunityFragmentActivity community = AppFlow.tab(tabs, R.id.lin_button1, CommunityFragmentActivity.class);
        AppFlow.until("the page tabs", () -> AppFlow.find(community, "帖子") != null);
        AppFlow.clickText(community, "帖子");
        AppFlow.until("the card in the feed", () -> AppFlow.find(community, "Misty lake") != null);
        AppFlow.tap(AppRun.rowOf(AppFlow.find(community, "Misty lake")));
        CardInfoSupportEmojiActivity shown = AppFlow.next(CardInfoSupportEmojiActivity.class);
        AppFlow.until("the card's photo", () -> {
            View view = shown.findViewById(R.id.iv_photo);
            Drawable d = view == null ? null : ((ImageView) view).getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64
                    && ((BitmapDrawable) d).getBitmap().getHeight() == 48;
        });
        AppFlow.assertShown(shown.findViewById(R.id.iv_photo));
        AppFlow.closeAll();
    }

    /**
     * Job 15: my posts (mine tab, 我的发布) list the cards I posted; hiding one from its menu keeps it
     * hidden on the server, marks it in my list and leaves it out of another user's feed.
     */
    @Test
    public void myPostsListAndHideAPost() {
        String me = AppRun.logIn("13800000151", "Dee");
        AppRun.postCard("Old news", "Yesterday");
        String id = AppRun.postCard("Secret garden", "Roses");
        LesDoTabActivity tabs = AppRun.startTo(LesDoTabActivity.class);
        mineTab(tabs).findViewById(R.id.rel_mine_dynmic).performClick();
        DynmicAdvancedActivity posts = AppRun.follow(DynmicAdvancedActivity.class);
        View root = posts.getWindow().getDecorView();
        AppRun.await("my two posts", () -> AppRun.shownText(root, "Secret garden") != null
                && AppRun.shownText(root, "Old news") != null);
        View row = AppRun.rowOf(AppRun.shownText(root, "Secret garden"));
        assertEquals(View.GONE, row.findViewById(R.id.card_isvisible).getVisibility());

        row.findViewById(R.id.iv_action).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_cardinfo_visibile).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CardStore.Card card = Server.cards().get(id);
        AppRun.await("the card hidden", card::hidden);
        AppRun.await("the hidden mark", () -> View.VISIBLE == AppRun.rowOf(AppRun.shownText(root, "Secret garden"))
                .findViewById(R.id.card_isvisible).getVisibility());
        assertEquals("已" + posts.getString(R.string.cardinfo_hide), ShadowToast.getTextOfLatestToast());

        AppRun.logIn("13800000152", "Eve");
        View othersFeed = feed(AppRun.startTo(LesDoTabActivity.class), "Old news").getRootView();
        assertNull(AppRun.shownText(othersFeed, "Secret garden"));
        assertEquals(2, Server.cards().ownedBy(me).size());
    }

    /** Job 16: a collected card is listed under 我的收藏; taking it out from its menu empties the list. */
    @Test
    public void collectionsListAndUncollect() {
        AppRun.logIn("13800000161", "Fay");
        String id = AppRun.postCard("Best noodles", "Corner shop");
        String me = AppRun.logIn("13800000162", "Gus");
        AppRun.send(RequestBuilder.getInstance(RuntimeEnvironment.getApplication()).buildFunc20320Request(id, 1),
                ApiClient.postedCollectUrl);
        assertTrue(Server.cards().get(id).collectors().contains(me));

        LesDoTabActivity tabs = AppRun.startTo(LesDoTabActivity.class);
        mineTab(tabs).findViewById(R.id.rel_mine_collect).performClick();
        CollectCardAdvancedActivity collected = AppRun.follow(CollectCardAdvancedActivity.class);
        View root = collected.getWindow().getDecorView();
        AppRun.await("the collected card", () -> AppRun.shownText(root, "Best noodles") != null);

        AppRun.rowOf(AppRun.shownText(root, "Best noodles")).findViewById(R.id.iv_action).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_cardinfo_save).performClick();
        AppRun.await("the collection left", () -> !Server.cards().get(id).collectors().contains(me));
        AppRun.await("the empty list", () -> AppRun.shownText(root, "Best noodles") == null
                && AppRun.shownText(root, "咦~你还没有收藏帖子呢！") != null);
    }

    /** The mine tab's screen, built from the tab's intent (the tab host does not run it here). */
    private static MineAdvancedActivity mineTab(LesDoTabActivity tabs) {
        tabs.findViewById(R.id.lin_button3).performClick();
        ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(tabs.getTabHost()).getCurrentTabSpec());
        return Robolectric.buildActivity(MineAdvancedActivity.class, tab.getContentAsIntent()).setup().get();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    private static void handBack(Activity owner, Activity started) {
        assertTrue(started.isFinishing());
        shadowOf(owner).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /** The row of the card titled title in the community tab's card feed (as CardReactTest opens it). */
    private static View feed(LesDoTabActivity tabs, String title) {
        tabs.findViewById(R.id.lin_button1).performClick();
        CommunityFragmentActivity community = AppRun.currentTab(tabs, CommunityFragmentActivity.class);
        View root = community.getWindow().getDecorView();
        AppRun.await("the page tabs", () -> AppRun.shownText(root, "帖子") != null);
        AppRun.shownText(root, "帖子").performClick();
        AppRun.await("the card in the feed", () -> AppRun.shownText(root, title) != null);
        return AppRun.rowOf(AppRun.shownText(root, title));
    }

    /** Taps the card's list row that shows rowText, then the item of the action popup it opens. */
    private static void popupItem(CardInfoSupportEmojiActivity card, String rowText, String item) {
        ListView list = card.findViewById(R.id.lv_cardinfo_comment);
        View row = AppRun.shownText(list, rowText);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(popup, item).performClick();
        AppRun.await("the popup closed",
                () -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
