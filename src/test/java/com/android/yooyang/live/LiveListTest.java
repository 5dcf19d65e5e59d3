/*
 * Robolectric tests that drive the live tab against the stub server, with AppFlow.prepare before
 * each test and AppFlow.closeAll after it. The first test seeds a live anchor and a viewer's gift,
 * then checks the live list's layout and colours, opens the room from both the 热门 and 发现 tabs, and
 * reads the rank screens. The second test seeds two live banners and an anchor, signs in a fresh
 * account, opens a category's 更多 screen, and then taps the banners one after the other. findPager
 * locates the banner pager in the list, and currentPage picks the page that pager is showing.
 */
package com.android.yooyang.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.LiveTabActivity;
import com.android.yooyang.live.model.EnterLiveInfo;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.live.net.EnterUserLiveRequest;
import com.android.yooyang.live.protocol.ApplyForLiveProtocal;
import com.android.yooyang.lvb.list.LVBSingleListActivity;
import com.android.yooyang.lvb.list.LiveFindTypeListActivity;
import com.android.yooyang.lvb.program.LVBProgramActivity;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.view.BannerViewPager;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.PermissionUtil;
import com.android.yooyang.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import stubserver.BannerStore;

import stubserver.Server;

/** Job 26: the live list shows the rooms live now, their categories, and opens a room. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @After
    public void closeAll() {
        AppFlow.closeAll();
    }

    @Test
    public void liveListShowsWhoIsLive() {
        String anchor = Anchors.liveAnchor("13800000261", "Nova", 1, "夜聊");
        String viewer = AppFlow.register("13800000262", "Viewer");
        // The gift below is what gives the day rank and the fans' rank a row to show for Viewer at
        // the end of this test.
        Server.wallet().credit(viewer, 10);   // a gift: the ranks have rows
        assertTrue(Server.live().pay(viewer, anchor, "2", "棒棒糖", 10, 1));

        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        LiveTabActivity liveTab = AppFlow.tab(tabs, R.id.lin_button0, LiveTabActivity.class);
        View list = liveTab.findViewById(R.id.fl_live_content);
        AppFlow.until("the live card", () -> AppFlow.find(list, "Nova") != null);
        // the 热门 / 发现 row across the list, the first card on the row under it
        View tabRow = AppFlow.rowOf(AppFlow.find(list, "热门"));
        // The tab row is as wide as its parent, so it spans the whole list.
        assertEquals(((View) tabRow.getParent()).getWidth(), tabRow.getWidth());
        // The anchor's card starts at or below the bottom edge of the tab row, so the row sits
        // above the cards.
        assertTrue(AppFlow.rowOf(AppFlow.find(list, "Nova")).getTop() >= tabRow.getBottom());
        AppFlow.assertReads(AppFlow.find(list, "热门"), Color.WHITE);   // the chosen tab reads on the list
        // her voice live: the radio icon and her topic on her card
        View nova = AppFlow.rowOf(AppFlow.find(list, "Nova"));
        assertNotNull(AppFlow.find(nova, "夜聊"));
        // Drawables loaded from the same resource are separate objects that share one
        // ConstantState, so comparing the states shows that the card's background is the radio
        // icon.
        assertEquals(liveTab.getDrawable(R.drawable.live_radio_icon).getConstantState(),
                nova.findViewById(R.id.iv_live_type_icon).getBackground().getConstantState());
        // the viewer has not applied to broadcast: no start button
        assertEquals(View.GONE, liveTab.findViewById(R.id.iv_start_live).getVisibility());

        // The name's parent holds the card's rl_root, and that is the view whose tap opens the
        // room.
        AppFlow.tap(((View) AppFlow.find(list, "Nova").getParent()).findViewById(R.id.rl_root));
        Intent watch = AppFlow.nextIntent(AudienceActivity2.class);
        // EXTRA_USERID must carry the user id that liveAnchor returned.
        assertEquals(anchor, watch.getStringExtra("EXTRA_USERID"));

        // the find tab: the categories of the anchors live now
        AppFlow.tap(AppFlow.find(list, "发现"));
        AppFlow.until("the categories", () -> AppFlow.find(list, "游戏") != null);
        // No anchor is live in 音乐, so that category must not be listed.
        assertNull(AppFlow.find(list, "音乐"));
        AppFlow.until("the live's card in its category", () -> list.findViewById(R.id.rl_card) != null
                && AppFlow.find(list.findViewById(R.id.rl_card), "Nova") != null);
        View card = AppFlow.rowOf(AppFlow.find(list.findViewById(R.id.rl_card), "Nova"));
        // The card's picture area ends at or above the top of the name, so the name sits under the
        // picture.
        assertTrue(card.findViewById(R.id.rl_root).getBottom() <= AppFlow.find(card, "Nova").getTop());
        assertNotNull(AppFlow.find(card, "人在看"));
        for (TextView grey : new TextView[] {card.findViewById(R.id.tv_des), AppFlow.find(card, "人在看"), card.findViewById(R.id.tv_topic)}) {
            AppFlow.assertReads(grey, Color.WHITE);   // the card's grey words read on the white list
        }
        AppFlow.tap(card.findViewById(R.id.rl_root));
        assertEquals(anchor, AppFlow.nextIntent(AudienceActivity2.class).getStringExtra("EXTRA_USERID"));
        // Entering the room from the find tab still leaves the server's room for the anchor
        // present and marked live.
        assertNotNull(Server.live().room(anchor));
        assertEquals(true, Server.live().room(anchor).live);

        // the live tab's ranks: Nova first on the anchors' day rank over its picture, the update time, the giver's row
        AppFlow.click(liveTab, R.id.iv_live_rank);
        LiveRankActivity rank = AppFlow.next(LiveRankActivity.class);
        AppFlow.until("Nova on the day rank", () -> AppFlow.find(rank, "Nova") != null);
        // The top-left pixel of the rank background bitmap is taken as the colour that the names
        // and income figures must read against.
        int top = ((BitmapDrawable) ((ImageView) rank.findViewById(R.id.iv_bg)).getDrawable()).getBitmap().getPixel(0, 0);
        for (TextView word : new TextView[] {AppFlow.find(rank, "Nova"), rank.findViewById(R.id.tv_income_1)}) {
            AppFlow.assertReads(word, top);
        }
        AppFlow.assertReads(rank.findViewById(R.id.tv_live_list_time), Color.WHITE);
        // tv_right switches from the anchors' rank to the fans' rank.
        AppFlow.click(rank, R.id.tv_right);
        View fans = rank.findViewById(R.id.view_pager_fans);
        // The viewer is listed here because of the gift paid at the start of the test.
        AppFlow.until("the giver on the fans' rank", () -> AppFlow.find(fans, "Viewer") != null);
        AppFlow.assertReads(AppFlow.rowOf(AppFlow.find(fans, "Viewer")).findViewById(R.id.tv_gold), Color.WHITE);
    }

    /**
     * Job 26: a category's "more" on the find tab opens its screen, which lists the category's live; the
     * live list's banners open the single live list (type 11) and the program list (type 12).
     */
    @Test
    public void categoryAndBannerScreensListTheLive() throws Exception {
        AppFlow.prepare();
        Server.banners().add(BannerStore.LIVE, 11, "LESDO TV", Map.of());
        Server.banners().add(BannerStore.LIVE, 12, "节目单", Map.of());
        Anchors.liveAnchor("13800000263", "Mira");
        // The session is cleared after seeding, so logIn starts from no signed-in user.
        UserSession.getInstance(null).clearUser();

        LesDoTabActivity tabs = AppFlow.logIn("13800000264");
        LiveTabActivity liveTab = AppFlow.tab(tabs, R.id.lin_button0, LiveTabActivity.class);
        View list = liveTab.findViewById(R.id.fl_live_content);
        AppFlow.until("the live card", () -> AppFlow.find(list, "Mira") != null);
        AppFlow.clickText(list, "发现");
        AppFlow.until("the categories", () -> AppFlow.find(list, "游戏") != null);
        AppFlow.clickText(list, "更多");
        LiveFindTypeListActivity category = AppFlow.next(LiveFindTypeListActivity.class);
        AppFlow.until("the category's live", () -> AppFlow.find(category, "Mira") != null);

        // The banners are seeded in the order 11 then 12, so the first shown page is expected to
        // open the single live list and the next one the program list.
        BannerViewPager banners = findPager(list);
        AppFlow.tap(currentPage(banners));
        LVBSingleListActivity single = AppFlow.next(LVBSingleListActivity.class);
        AppFlow.until("the live on the single list", () -> AppFlow.find(single, "Mira") != null);

        // setCurrentItem with false moves the pager to the next banner without a smooth scroll,
        // and the idle step lets layout settle so that currentPage's scroll comparison sees the
        // new page.
        AppFlow.pause(1000);
        banners.setCurrentItem(banners.getCurrentItem() + 1, false);
        AppFlow.idle(100);
        AppFlow.tap(currentPage(banners));
        LVBProgramActivity programs = AppFlow.next(LVBProgramActivity.class);
        AppFlow.until("the live's start on the program list", () -> AppFlow.find(programs, "Mira") != null);
    }

    /**
     * Depth-first and pre-order, this returns the first BannerViewPager at or below view, or null
     * when there is none; currentPage then fails with "no banner row".
     */
    private static BannerViewPager findPager(View view) {
        if (view instanceof BannerViewPager) {
            return (BannerViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BannerViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page the banner pager shows. */
    private static View currentPage(BannerViewPager pager) {
        assertNotNull("no banner row", pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page is the one shown when its offset inside the padding equals the pager's
            // scroll. For example, with zero padding and 1080-pixel pages, the second page has
            // left 1080 and matches when getScrollX() is 1080. In the middle of a scroll no page
            // matches, and the error reports the child count.
            if (pager.getChildAt(i).getLeft() - pager.getPaddingLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner shown of " + pager.getChildCount());
    }
}
