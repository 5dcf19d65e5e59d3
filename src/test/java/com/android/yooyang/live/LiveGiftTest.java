/*
 * Drives the app under Robolectric against a stub server in two scenarios: a viewer spending coins
 * in an anchor's live room, and a room admin's chat, rank and kick actions. Each test makes its
 * anchor with Anchors.liveAnchor, registers a viewer, and opens the room from the live tab with
 * enterRoom. The tests then tap the UI and poll the stub server's wallet, records, live and IM
 * stores with until to check what the app sent. setUp runs before each test and tearDown closes
 * whatever the test opened. The coin checks in the gift test build on each other, so every
 * expected balance depends on the steps before it.
 */
package com.android.yooyang.live;

import static com.android.yooyang.testing.AppFlow.assertButtonSized;
import static com.android.yooyang.testing.AppFlow.click;
import static com.android.yooyang.testing.AppFlow.find;
import static com.android.yooyang.testing.AppFlow.idle;
import static com.android.yooyang.testing.AppFlow.tap;
import static com.android.yooyang.testing.AppFlow.text;
import static com.android.yooyang.testing.AppFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.LiveTabActivity;
import com.android.yooyang.im.message.RoomUserActionMessage;
import com.android.yooyang.live.model.EnterLiveInfo;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.login.net.RegisterPhotoNameRequest;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.pay.CoinPayCentralActivity;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.util.PermissionUtil;
import com.android.yooyang.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.model.UserInfo;
import stubserver.ImStore;
import stubserver.PhotoStore;
import stubserver.Server;

/** Job 28 (gifts, cars, guard, red envelopes) and job 27's room chat, rank and putting a viewer out. */
@RunWith(RobolectricTestRunner.class)
public class LiveGiftTest {

    @Before
    public void setUp() throws Exception {
        AppFlow.prepare();
        Application app = AppFlow.app();
        // Grants the storage and phone permissions from PermissionUtil, so the app's permission
        // checks find them granted.
        shadowOf(app).grantPermissions(PermissionUtil.storageAndPhonePermissions());
        // Reports a connected Wi-Fi network as the active one, so the app's connectivity checks
        // see it online.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        // Runs after every test; the gift test also calls closeAll partway through, before it
        // enters the room again.
        AppFlow.closeAll();
    }

    /** The user's head picture, named as sign-up names it (registerPhotoName) and kept in the session; answers the user. */
    private static String withHeadPicture(String userId, String name) {
        // A three-byte picture is stored for the user, and its md5 is the name that
        // registerPhotoName and the session use.
        PhotoStore.Picture p = Server.photos().add(userId, new byte[]{1, 2, 3}, "1");
        ReusltInfo named = RetrofitService.getInstance().getApi()
                .registerPhotoName(new RegisterPhotoNameRequest(p.md5, name, 1)).toBlocking().first();
        assertEquals(0, named.result);
        // The md5 becomes both userPid and pushId, and saveUser persists them for the screens that
        // read the session.
        UserSession session = UserSession.getInstance(null);
        session.userPid = p.md5;
        session.pushId = p.md5;
        session.saveUser();
        return userId;
    }

    /** From the start: the live tab, the anchor's live opened from the list. */
    private static AudienceActivity2 enterRoom(String anchorName) {
        // Starts at the tab activity, switches to the tab behind lin_button0, and waits for a card
        // showing the anchor's name.
        LesDoTabActivity tabs = AppFlow.startTo(LesDoTabActivity.class);
        LiveTabActivity live = AppFlow.tab(tabs, R.id.lin_button0, LiveTabActivity.class);
        View list = live.findViewById(R.id.fl_live_content);
        until("the live card", () -> find(list, anchorName) != null);
        // The name's parent view holds the card's rl_root, which is the view the tap targets.
        tap(((View) find(list, anchorName).getParent()).findViewById(R.id.rl_root));
        AudienceActivity2 room = AppFlow.next(AudienceActivity2.class);
        until("the anchor's name", () -> anchorName.equals(text(room, R.id.master_name)));
        return room;
    }

    private static AlertDialog latestAlert() {
        // The cast fails unless the latest dialog is an AlertDialog, so callers wait for one
        // first.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the cell of the shown page of a pager of grids. */
    private static void tapCell(ViewPager pager, int cell) {
        // Takes the pager's first child as the grid, so it relies on that child being the page on
        // screen.
        AdapterView<?> grid = (AdapterView<?>) pager.getChildAt(0);
        until("the grid's cells", () -> grid.getChildCount() > cell);
        AppFlow.tapItem(grid, cell);
        // Idles briefly so the work the tap starts can run before the caller goes on.
        idle(100);
    }

    @Test
    public void giftsCarsGuardAndRedEnvelopesPaidWithCoins() {
        String anchor = Anchors.liveAnchor("13800000281", "Mia");
        String viewer = withHeadPicture(AppFlow.register("13800000282", "Fan"), "Fan");
        AudienceActivity2 room = enterRoom("Mia");

        // no coins: the gift is refused with the app's top-up dialog, nothing is paid
        click(room, R.id.gift_btn);
        View panel = room.findViewById(R.id.live_send_gift_layout);
        AppFlow.assertOnScreen(panel);
        ViewPager gifts = room.findViewById(R.id.gift_view_pager);
        until("the gifts", () -> gifts.getAdapter().getCount() > 0);
        until("a gift's price", () -> find(panel, "520乐豆") != null);   // in its name's colour, white on the dark panel
        TextView price = find(panel, "520乐豆");
        // Requires the price text to share its gift name's text colour.
        assertEquals(((TextView) ((View) price.getParent()).findViewById(R.id.tv_gift_name)).getCurrentTextColor(), price.getCurrentTextColor());
        click(room, R.id.send_gift_frame);
        until("the top-up dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNotNull(find(latestAlert().getWindow().getDecorView(), "充值蝌蚪后才能继续购买"));
        latestAlert().dismiss();
        // The refused gift leaves the viewer with no sent records at all.
        assertTrue(Server.records().sent(viewer).isEmpty());
        click(room, R.id.tv_get_coin);   // the panel's 充值: the recharge
        // Requires that the tap launches an intent for CoinPayCentralActivity.
        AppFlow.nextIntent(CoinPayCentralActivity.class);

        // leaving the room takes the viewer out of its audience
        click(room, R.id.close_btn);
        until("the viewer left", () -> !Server.live().room(anchor).audience().contains(viewer));
        AppFlow.closeAll();

        // coins credited by the test (recharges stay unpaid); the room is entered again
        Server.wallet().credit(viewer, 5000);
        room = enterRoom("Mia");
        // room is reassigned, so this copy gives the lambdas below a variable they can capture.
        AudienceActivity2 in = room;
        click(room, R.id.gift_btn);
        until("the coins", () -> "5000".equals(text(in, R.id.tv_money)));
        ViewPager pager = room.findViewById(R.id.gift_view_pager);
        until("the gifts", () -> pager.getAdapter().getCount() > 0);
        tapCell(pager, 2);
        click(room, R.id.send_gift_frame);
        // 5000 − 520 = 4480, the same balance the panel must show next.
        until("the gift paid", () -> Server.wallet().coins(viewer) == 5000 - 520);
        until("the coins left", () -> "4480".equals(text(in, R.id.tv_money)));
        assertEquals("皇冠", Server.records().sent(viewer).get(0).giftName);
        assertEquals(520, Server.records().received(anchor));
        // Over the range 0 to Long.MAX_VALUE, the anchor must head the list rank returns.
        assertEquals(anchor, Server.wallet().rank(true, 0, Long.MAX_VALUE).get(0).getKey());
        // 520 coins received must put the anchor at live level 2.
        assertEquals(2, Server.wallet().liveLevel(anchor));
        until("the room's coin count", () -> text(in, R.id.tv_dobi_count).endsWith("520"));
        until("the gift's line in the room's chat", () -> chatShows(in, "Fan  送给主播 皇冠"));

        // a car: the second bought (and ridden in), the first bought, then put on
        click(room, R.id.rb_live_car);
        ViewPager cars = room.findViewById(R.id.vp_car_view_pager);
        until("the cars", () -> cars.getAdapter().getCount() > 0 && find(cars, "单车") != null);
        AppFlow.assertReads(find(cars, "单车"), 0xFF202020);   // on the panel's #E6202020
        // Buying car "2" also equips it, as the next check asserts.
        buyCar(room, cars, 1);
        until("the car paid", () -> Server.live().ownedUntil(viewer, "2") > 0);
        assertEquals("2", Server.live().equippedCar(viewer));
        buyCar(room, cars, 0);
        until("the other car paid", () -> Server.live().ownedUntil(viewer, "1") > 0);
        // The two cars together cost 1100: 5000 − 520 − 1100 = 3380.
        assertEquals(5000 - 520 - 1000 - 100, Server.wallet().coins(viewer));
        until("the panel's coins after the cars", () -> String.valueOf(5000 - 520 - 1000 - 100).equals(text(in, R.id.tv_money)));
        // Waits until the adapter marks car 0 as owned, so the next tap on it puts it on.
        until("the car shown as owned", () -> ((LiveCarPagerAdapter) cars.getAdapter()).getGiftItem(0).isPossess == 1);
        tapCell(cars, 0);
        until("the car put on", () -> "1".equals(Server.live().equippedCar(viewer)));
        AppFlow.tap(room.findViewById(R.id.live_send_gift_layout));

        // the guard: the seat before the audience opens the guard card, then the purchase
        android.support.v7.widget.RecyclerView seats = room.findViewById(R.id.rl_live_users);
        until("the guard seat", () -> seats.getChildCount() > 0);
        // Seat 0 in the row is the seat before the audience, and tapping it opens the guard card.
        tap(seats.getChildAt(0));
        until("the guard card", () -> in.guardPop != null && in.guardPop.isShowing());
        View rules = in.guardPop.getContentView().findViewById(R.id.tv_guard_rules);
        assertButtonSized(rules);   // 守护规则 at a button's size
        tap(in.guardPop.getContentView().findViewById(R.id.btn_guard_buy));
        until("the purchase card", () -> in.buyGuardPop != null && in.buyGuardPop.isShowing());
        tap(in.buyGuardPop.getContentView().findViewById(R.id.btn_buy_guard_confirm));
        until("the guard kept", () -> Server.live().guard(anchor) != null);
        assertEquals(viewer, Server.live().guard(anchor)[0]);
        // After the guard purchase: 3380 − 1000 = 2380 coins.
        assertEquals(5000 - 520 - 1100 - 1000, Server.wallet().coins(viewer));
        // The four sent records are the gift, the two cars and the guard.
        assertEquals(4, Server.records().sent(viewer).size());

        // two red envelopes sent, shown to the room; the first emptied by another member, the second snatched
        for (int sent = 1; sent <= 2; sent++) {
            AppFlow.pause(sent == 1 ? 0 : 2000);   // the button takes one tap in 2 s
            click(room, R.id.bonus_btn);
            until("the red envelope dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.et_red_envelope_coin) != null);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            android.widget.TextView balance = dialog.findViewById(R.id.tv_red_envelope_balance);
            // The dialog's balance must match the server's coins: 2380 before the first envelope
            // and 2370 before the second.
            until("the balance the server keeps", () -> ("余额：" + Server.wallet().coins(viewer)).contentEquals(balance.getText()));
            AppFlow.assertReads(balance, 0xFFFFFFFF);   // on the dialog's white
            // The first envelope is 10 coins in 1 part, the second 100 coins in 2 parts.
            AppFlow.type(dialog.findViewById(R.id.et_red_envelope_coin), sent == 1 ? "10" : "100");
            AppFlow.type(dialog.findViewById(R.id.et_red_envelope_num), sent == 1 ? "1" : "2");
            tap(dialog.findViewById(R.id.tv_red_envelope_send));
            // count copies the loop variable so the lambda can capture it.
            int count = sent;
            until("the envelope sent", () -> Server.live().bonuses(anchor).size() == count);
        }
        AppFlow.pause(1000);   // the room told of both
        until("the envelopes shown", () -> in.findViewById(R.id.bonus_box_btn).isShown());
        // 2380 − 10 − 100 = 2270.
        until("the panel's coins less the envelopes", () -> "2270".equals(text(in, R.id.tv_money)));
        // another member takes the first envelope's only part; the room is told, as live/snatchBonus.do tells it
        Server.live().snatch(Server.live().bonuses(anchor).get(1), anchor);
        Server.im().send("", "CHATROOM", anchor, "LSD:BonusEmptyMessage", "{}", false, new ImStore.SendError[1]);
        AppFlow.pause(1000);
        // One envelope is still open, so the box button has to stay on screen after the notice.
        until("the open envelope still shown", () -> in.findViewById(R.id.bonus_box_btn).isShown());
        Server.im().join(anchor, anchor, 0);   // another member of the room's chat (named by the anchor)
        click(room, R.id.bonus_box_btn);
        // The viewer's tap must take a share of bonuses(anchor).get(0).
        until("the envelope snatched", () -> Server.live().bonuses(anchor).get(0).snatched().containsKey(viewer));
        until("the coins won told", () -> "抢到50蝌蚪".equals(ShadowToast.getTextOfLatestToast()));
        until("the snatch's line in the room's chat", () -> chatShows(in, "恭喜 Fan 抢到 50乐豆"));
        // Scans the anchor's pending IM messages for a snatch message that carries the 50 coins.
        until("the room's other members told the coins", () -> Server.im().pending(anchor).stream().anyMatch(m ->
                "LSD:SnatchSucceedMessage".equals(m.get("objectName").getAsString())
                        && m.get("content").getAsString().contains("\"doCoins\":\"50\"")));
        // 2270 + 50 = 2320 coins at the end.
        assertEquals(5000 - 520 - 1100 - 1000 - 10 - 100 + 50, Server.wallet().coins(viewer));
    }

    @Test
    public void roomChatRankArrivalAndPuttingAViewerOut() throws Exception {
        String anchor = Anchors.liveAnchor("13800000291", "Ivy");
        String roomId = anchor; // the IM chat room is named by the anchor (EnterLiveInfo.getRongChatRoomId)
        String troll = AppFlow.register("13800000292", "Troll");
        // Troll gets exactly the 10 coins its gift costs, so it becomes the anchor's only giver,
        // and the day rank below shows a single row.
        Server.wallet().credit(troll, 10);
        assertTrue(Server.live().pay(troll, anchor, "2", "棒棒糖", 10, 1));
        Server.live().enter(Server.live().room(anchor), troll);
        String viewer = withHeadPicture(AppFlow.register("13800000293", "Mod"), "Mod");
        // Makes the viewer an admin of the anchor's room; the kick at the end depends on this.
        Server.live().addAdmin(anchor, viewer);
        // Joins the anchor to its own chat room, so the viewer's text below has a member to reach.
        Server.im().join(anchor, roomId, 0);
        AudienceActivity2 room = enterRoom("Ivy");

        // the anchor's ranks, and today's givers behind the day rank
        until("the day rank", () -> "日榜第1名".equals(text(room, R.id.tv_day_list)));
        until("the dobi rank", () -> "蝌蚪榜第1名".equals(text(room, R.id.tv_liver_rank)));
        click(room, R.id.tv_day_list);
        android.support.v7.widget.RecyclerView givers = room.dailyRankPop.getContentView().findViewById(R.id.rl_day_rank);
        // Waits for the day-rank popup to show, with Troll's gift as its one row.
        until("the day rank's givers", () -> room.dailyRankPop.isShowing() && givers.getChildCount() == 1);
        assertEquals("1", ((android.widget.TextView) room.dailyRankPop.getContentView().findViewById(R.id.tv_number))
                .getText().toString());
        AppFlow.assertOnScreen(givers.getChildAt(0));
        assertEquals("Troll", ((android.widget.TextView) givers.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        room.dailyRankPop.dismiss();

        // a text in the room reaches its other members (the anchor, joined to the relay's room)
        until("the viewer in the chat room", () -> Server.im().isMember(viewer, roomId));
        AppFlow.type(room, R.id.editTextMessage, "hello room");
        click(room, R.id.buttonSendMessage);
        // Polls the anchor's pending IM messages for a text message carrying the typed words.
        until("the anchor got the text", () -> Server.im().pending(anchor).stream().anyMatch(m ->
                "LSD:TextMessage".equals(m.get("objectName").getAsString())
                        && m.get("content").getAsString().contains("hello room")));

        // another viewer's arrival, as that viewer's app announces it
        Server.im().join(troll, roomId, 0);
        // Builds an arrival (action status 1) for Troll, encodes it as UTF-8 text and sends it as
        // Troll to the chat room.
        RoomUserActionMessage arrival = new RoomUserActionMessage.Builder().setActionStatus(1).build();
        arrival.setUserInfo(new UserInfo(troll, "Troll", null));
        Server.im().send(troll, "CHATROOM", roomId, "LSD:UserActionMessage",
                new String(arrival.encode(), "UTF-8"), false, new ImStore.SendError[1]);
        until("the arrival shown", () -> text(room, R.id.tv_join).contains("Troll"));

        // a room admin puts a viewer out from the viewer's card
        android.support.v7.widget.RecyclerView seats = room.findViewById(R.id.rl_live_users);
        // More than two seats are needed: seat 0 is the seat before the audience, and seat 1 must
        // be Troll, which the card's title then confirms.
        until("the audience", () -> seats.getChildCount() > 2);
        tap(seats.getChildAt(1));
        until("the viewer's card", () -> "Troll".equals(((android.widget.TextView) room.liveUserPopWindow
                .getContentView().findViewById(R.id.tv_title)).getText().toString()));
        tap(room.liveUserPopWindow.getContentView().findViewById(R.id.tv_live_user_kick));
        // Confirms the kick through the alert's positive button.
        tap(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        until("the viewer put out", () -> Server.live().room(anchor).kicked(troll));
        // Being kicked must also remove Troll from the room's audience.
        assertFalse(Server.live().room(anchor).audience().contains(troll));
    }

    /** Whether a line of the room's chat shows the text. */
    private static boolean chatShows(AudienceActivity2 room, String line) {
        // Reads only the list's current child views, and only text bodies that are shown, so a
        // line that is not laid out counts as absent.
        ViewGroup chat = room.findViewById(R.id.messageListView);
        for (int i = 0; i < chat.getChildCount(); i++) {
            android.widget.TextView body = chat.getChildAt(i).findViewById(R.id.nim_message_item_text_body);
            if (body != null && body.isShown() && body.getText().toString().contains(line)) {
                return true;
            }
        }
        return false;
    }

    /** Picks the car, asks its prices, takes the first and confirms. */
    private static void buyCar(AudienceActivity2 room, ViewPager cars, int cell) {
        // The car's cell is picked first, and the send button then asks for its prices.
        tapCell(cars, cell);
        // the send button takes one tap a second (LiveSendGiftLayout's throttleFirst, in real time): wait as a user would
        AppFlow.pause(1200);
        click(room, R.id.send_gift_frame);
        // The one-slot array lets the polling lambda hand back the dialog it finds; the last shown
        // dialog holding a list_view wins.
        android.app.Dialog[] sheet = new android.app.Dialog[1];
        until("the car prices", () -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.list_view) != null) {
                    sheet[0] = d;
                }
            }
            return sheet[0] != null;
        });
        ListView prices = sheet[0].findViewById(R.id.list_view);
        until("the price rows", () -> prices.getChildCount() > 0);
        // Takes the first price row, which opens an AlertDialog to confirm.
        AppFlow.tapItem(prices, 0);
        idle(100);
        until("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The positive button confirms and pays for the car.
        tap(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
