package com.android.yooyang.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.LiveTabActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.SimpleWebActivity;
import com.android.yooyang.level.WealthActivity;
import com.android.yooyang.live.LiveRankActivity;
import com.android.yooyang.live.ReceivingRecordsActivity;
import com.android.yooyang.live.TreasureChestActivity;
import com.android.yooyang.member.MemberDetailWebActivity;
import com.android.yooyang.pay.CoinPayCentralActivity;
import com.android.yooyang.pay.CoinPayCentralWebActivity;
import com.android.yooyang.pay.PayCentralActivity;
import com.android.yooyang.support.AppConfig;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.UriRouter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.Server;
import stubserver.WalletStore;

/** Jobs 30-33: levels and rankings, treasure chests, coin recharge and membership, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    /** Job 30: the level page shows the user's wealth level and each level's privileges; ranks open. */
    @Test
    public void levelPageAndRankings() {
        String star = AppFlow.register("lvstar@example.com", "Stella");
        String lia = AppFlow.register("lv@example.com", "Lia");
        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        MineAdvancedActivity mine = AppFlow.tab(tabs, R.id.lin_button3, MineAdvancedActivity.class);
        AppFlow.click(mine, R.id.rel_mine_level);
        WealthActivity wealth = AppFlow.next(WealthActivity.class);
        AppFlow.until("the wealth level", () -> AppFlow.find(wealth, "Level badge") != null);
        assertEquals("Lv.1", ((TextView) wealth.findViewById(R.id.tv_wealth_level)).getText().toString());
        assertNull("a second title bar", wealth.getSupportActionBar());
        assertNull(AppFlow.find(wealth, "Room entry notice"));
        AppFlow.tap(AppFlow.find(wealth, "Lv.3"));
        AppFlow.until("the privileges of Lv.3", () -> AppFlow.find(wealth, "Room entry notice") != null);
        AppFlow.click(wealth, R.id.tv_charm);   // not an anchor: the apply panel
        assertEquals(View.VISIBLE, wealth.findViewById(R.id.rl_charm_apply_anchor).getVisibility());
        assertEquals(View.GONE, wealth.findViewById(R.id.rl_charm).getVisibility());
        AppFlow.touchText(wealth.getWindow().getDecorView(), "返回");   // the word lies on the back button
        assertTrue(wealth.isFinishing());

        // a gift the user gave an anchor: the ranks have rows
        Server.wallet().credit(lia, 10);
        assertTrue(Server.live().pay(lia, star, "2", "棒棒糖", 10, 1));

        // the live tab's rank button (LiveRankSubscriber) opens the anchor ranks, day first
        tabs.startActivity(new Intent(tabs, LiveRankActivity.class).putExtra("type", 0));
        LiveRankActivity rank = AppFlow.next(LiveRankActivity.class);
        assertEquals("主播榜", ((TextView) rank.findViewById(R.id.title_text)).getText().toString());
        AppFlow.click(rank, R.id.tv_right);
        assertEquals("粉丝榜", ((TextView) rank.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, rank.findViewById(R.id.view_pager_fans).getVisibility());
        AppFlow.until("the giver on the fans' total rank", () -> AppFlow.find(rank.findViewById(R.id.view_pager_fans), "Lia") != null);
    }

    /**
     * Job 31: the live tab shows the chest button while a chest waits; the level-1 chest waits in
     * the chest page it opens; its prize page takes it; the records list it.
     */
    @Test
    public void treasureChestTakenShowsInRecords() throws Exception {
        String me = AppFlow.register("chest@example.com", "Cho");
        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        LiveTabActivity live = AppFlow.tab(tabs, R.id.lin_button0, LiveTabActivity.class);
        AppFlow.untilShown(live, R.id.rl_treasure_chest);
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_treasure_chest_red_icon).getVisibility());
        AppFlow.click(live, R.id.rl_treasure_chest);
        TreasureChestActivity chest = AppFlow.next(TreasureChestActivity.class);
        AppFlow.until("the level 1 chest", () -> AppFlow.find(chest, "Lv.1 chest") != null);
        View slot = AppFlow.find(chest, "Lv.1 chest");
        while (slot.getId() != R.id.ll_treasure) {
            slot = (View) slot.getParent();
        }
        assertEquals(View.VISIBLE, slot.findViewById(R.id.icon_btm_red).getVisibility());
        AppFlow.tap(slot);
        String prize = AppFlow.nextIntent(SimpleWebActivity.class).getStringExtra("url");
        assertTrue(page(prize).contains("Chest opened"));
        List<WalletStore.Chest> kept = Server.wallet().chests(me, 0);
        assertTrue(kept.get(0).takenAt() > 0);

        AppFlow.click(chest, R.id.tv_receiving_records);
        ReceivingRecordsActivity records = AppFlow.next(ReceivingRecordsActivity.class);
        AppFlow.until("the record", () -> AppFlow.find(records, "Lv.1 chest") != null);
    }

    /**
     * Job 32: the coin shop shows the balance and packs; paying orders the pack, which stays unpaid;
     * the recharge page shows the user's balance.
     */
    @Test
    public void coinRechargeOrdersUnpaid() throws Exception {
        String me = AppFlow.register("coin@example.com", "Coco");
        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        CoinPayCentralActivity.start(tabs, 0);   // the live room's "去充值"
        CoinPayCentralActivity shop = AppFlow.next(CoinPayCentralActivity.class);
        AppFlow.until("the coin packs", () -> AppFlow.find(shop, "300  ¥30.0") != null);
        TextView coins = shop.findViewById(R.id.tv_coin_num);
        TextView pay = shop.findViewById(R.id.tv_coin_pay);
        assertEquals("0", coins.getText().toString());
        assertEquals("支付 ¥6.0", pay.getText().toString());
        AppFlow.tap(AppFlow.find(shop, "300  ¥30.0"));
        AppFlow.idle(100);
        assertEquals("支付 ¥30.0", pay.getText().toString());
        AppFlow.tap(pay);
        assertFalse(pay.isEnabled());
        AppFlow.until("the order", () -> pay.isEnabled() && Server.wallet().orders(me).size() == 1);
        WalletStore.Order order = Server.wallet().orders(me).get(0);
        assertEquals("coin30", order.item);
        assertFalse(order.paid());
        assertEquals(0, Server.wallet().coins(me));
        assertEquals("0", coins.getText().toString());

        // the mine tab's 哆币 row: the recharge page, fetched with the user's id, shows her balance
        Server.wallet().credit(me, 50);
        AppFlow.assertReads(AppFlow.find(shop, "返回"), Color.WHITE);   // 返回 lies on the back, readable
        AppFlow.touchText(shop.getWindow().getDecorView(), "返回");
        assertTrue(shop.isFinishing());
        AppFlow.click(AppFlow.tab(tabs, R.id.lin_button3, MineAdvancedActivity.class), R.id.rel_setting_dobi);
        CoinPayCentralWebActivity web = AppFlow.next(CoinPayCentralWebActivity.class);
        AppFlow.assertOnScreen(web.webView);
        assertTrue(web.webView.getUrl(), page(web.webView.getUrl()).contains("Coco：50 金币"));
        AppFlow.touchText(web.getWindow().getDecorView(), "返回");   // a web page's 返回 lies on its back
        assertTrue(web.isFinishing());
    }

    /** A page as the web view loads it (Robolectric's web view fetches nothing). */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Job 33: the member page opens with the user's membership; paying through it stays unpaid; a
     * product is ordered, unpaid, no membership.
     */
    @Test
    public void membershipOrderStaysUnpaid() throws Exception {
        String me = AppFlow.register("vip@example.com", "Vic");
        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        MineAdvancedActivity mine = AppFlow.tab(tabs, R.id.lin_button3, MineAdvancedActivity.class);
        AppFlow.click(mine, R.id.rel_setting_member);
        MemberDetailWebActivity member = AppFlow.next(MemberDetailWebActivity.class);
        // the page is loaded once the membership (member/vipInfo) has come
        AppFlow.until("the member page", () -> String.valueOf(member.getWebView().getUrl())
                .startsWith(AppConfig.memberCenterUrl + "?userID=" + me + "&"));
        AppFlow.assertOnScreen(member.getWebView());
        assertTrue(page(member.getWebView().getUrl()).contains("Vic：还不是会员"));

        // the page's Alipay link: the billing stand-in answers unpaid, and the page says so
        member.optionUrl("https://openapi.alipay.com/gateway.do?payFlag=app&app_id=1&biz_content=%7B%7D");
        AppFlow.until("the unpaid outcome", () -> {
            PopupWindow tip = shadowOf(AppFlow.app()).getLatestPopupWindow();
            return tip != null && tip.isShowing()
                    && "支付未成功".equals(((TextView) tip.getContentView().findViewById(R.id.tv_tip_title)).getText().toString());
        });

        // a page's buy link (yooyoung://lesdo/jump?type=buyVIP) through the app's router
        tabs.startActivity(UriRouter.routeJump(tabs, Uri.parse("yooyoung://lesdo/jump?type=buyVIP")));
        PayCentralActivity shop = AppFlow.next(PayCentralActivity.class);
        AppFlow.until("the products", () -> AppFlow.find(shop, "VIP  3 months 93 days  ¥80") != null);
        assertEquals("Not a member yet", ((TextView) shop.findViewById(R.id.tv_info)).getText().toString());
        AppFlow.tap(AppFlow.find(shop, "VIP  3 months 93 days  ¥80"));
        AppFlow.until("the order", () -> Server.wallet().orders(me).size() == 1);
        WalletStore.Order order = Server.wallet().orders(me).get(0);
        assertEquals("2", order.item);
        assertEquals(80.0, order.money, 0.001);
        assertFalse(order.paid());
        assertFalse(Server.wallet().isVip(me));
    }
}
