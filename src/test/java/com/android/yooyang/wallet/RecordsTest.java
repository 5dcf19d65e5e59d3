package com.android.yooyang.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.MineAdvancedActivity;
import com.android.yooyang.activity.MineConsumeActivity;
import com.android.yooyang.activity.MinePurchaseActivity;
import com.android.yooyang.pay.model.CoinProductList;
import com.android.yooyang.pay.model.PlatformOrderInfo;
import com.android.yooyang.pay.protocol.CoinPlatformOrderService;
import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.testing.AppFlow;
import com.android.yooyang.withdraw.profit.ApplyForWithdrawActivity;
import com.android.yooyang.withdraw.profit.LVBProfitActivity;
import com.android.yooyang.withdraw.profit.LVBProfitDetailActivity;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.Server;

/**
 * Job 34: the purchase records search and the consumption records of the mine tab, from what the
 * server keeps. Job 35: the live income page shows the figures the server computes; without enough
 * income a withdrawal is refused with the code's own message, and the income records page opens;
 * with enough, the withdrawal's popups apply and say the application was sent, and the month's
 * record reads as a row.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Before
    public void prepare() throws Exception {
        AppFlow.prepare();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    /** From Appstart (policy accepted, a user stored) to the tabs, then the mine tab. */
    private static MineAdvancedActivity mineTab() {
        return AppFlow.tab(AppFlow.startTo(LesDoTabActivity.class), R.id.lin_button3, MineAdvancedActivity.class);
    }

    @Test
    public void purchaseSearchAndConsumptionRecords() {
        String star = AppFlow.register("star@example.com", "Star");
        String ann = AppFlow.register("ann@example.com", "Ann");
        // a coin pack ordered as the coin shop orders it (it stays unpaid), and a gift given in a room
        CoinProductList.RechargeListBean pack = new Gson().fromJson(
                "{\"goodId\":\"coin30\",\"money\":30,\"coinNum\":\"300\"}", CoinProductList.RechargeListBean.class);
        new CoinPlatformOrderService().setRechargeBean(pack).enqueue(new CallBack1<PlatformOrderInfo>() {
            @Override
            public void onSuccess(PlatformOrderInfo data) {
            }

            @Override
            public boolean onError(int code, String msg) {
                return false;
            }
        });
        AppFlow.until("the order", () -> Server.wallet().orders(ann).size() == 1);
        Server.wallet().credit(ann, 10);
        assertTrue(Server.live().pay(ann, star, "2", "棒棒糖", 10, 1));
        MineAdvancedActivity mine = mineTab();
        // the rows are shown to ordinary accounts (isNetPolice 1); their handlers open the records
        AppFlow.until("the records rows", () -> mine.findViewById(R.id.rel_mine_purchase).isShown());
        AppFlow.tap(mine.findViewById(R.id.rel_mine_purchase));
        MinePurchaseActivity purchase = AppFlow.next(MinePurchaseActivity.class);
        EditText field = purchase.findViewById(R.id.et_search_text);
        field.requestFocus();
        AppFlow.tap(purchase.findViewById(R.id.btn_search));
        assertEquals("没有输入任何内容", ShadowToast.getTextOfLatestToast());

        AppFlow.tap(purchase.findViewById(R.id.btn_love));
        assertEquals("App Store", AppFlow.text(purchase, R.id.btn_love));
        AppFlow.tap(purchase.findViewById(R.id.btn_love));
        assertEquals("爱贝", AppFlow.text(purchase, R.id.btn_love));
        RecyclerView list = purchase.findViewById(R.id.lv_search_list);
        AppFlow.tap(purchase.findViewById(R.id.btn_delete));
        assertEquals(View.GONE, list.getVisibility());
        AppFlow.type(purchase, R.id.et_search_text, " " + ann + " ");
        AppFlow.tap(purchase.findViewById(R.id.btn_search));
        AppFlow.until("the purchase records", () -> list.getVisibility() == View.VISIBLE);
        assertEquals(Server.wallet().orders(ann).size(), list.getAdapter().getItemCount());
        assertReadable(list, "订单号", Server.wallet().orders(ann).get(0).orderId);
        assertReadable(list, "状态", "未支付");

        AppFlow.tap(mine.findViewById(R.id.rel_mine_consume));
        MineConsumeActivity consume = AppFlow.next(MineConsumeActivity.class);
        RecyclerView gifts = consume.findViewById(R.id.rv_consume_list);
        AppFlow.until("the gift given", () -> gifts.getAdapter().getItemCount() == Server.records().sent(ann).size());
        assertReadable(gifts, "礼物", "棒棒糖");
        assertReadable(gifts, "收礼人", star);
        TextView time = gifts.getChildAt(0).findViewById(R.id.tv_send_time);
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    /** The list's first row lies on the screen, a row among others, and shows the value after its word. */
    private static void assertReadable(RecyclerView list, String word, String value) {
        AppFlow.until("a row of the list", () -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        AppFlow.assertOnScreen(row);
        assertTrue("the row fills the list", row.getHeight() < list.getHeight() / 2);
        TextView label = AppFlow.find(row, word);
        assertTrue("no " + word + " in the row", label != null && label.isShown());
        ViewGroup line = (ViewGroup) label.getParent();
        assertEquals(value, ((TextView) line.getChildAt(line.indexOfChild(label) + 1)).getText().toString());
    }

    @Test
    public void incomeFiguresAndWithdrawal() {
        String fan = AppFlow.register("fan@example.com", "Fan");
        String cy = AppFlow.register("cy@example.com", "Cy");
        // the mine tab hides its income row on every load: the page opens as the row's handler opens it
        LVBProfitActivity profit = AppFlow.open(LVBProfitActivity.class,
                new Intent(mineTab(), LVBProfitActivity.class));
        AppFlow.until("the income figures", () -> AppFlow.text(profit, R.id.tv_coin_count).equals("0"));
        assertEquals("我的收益", AppFlow.text(profit, R.id.title_text));
        assertEquals("0", AppFlow.text(profit, R.id.tv_surplusCoinsNum));
        assertEquals("0", AppFlow.text(profit, R.id.tv_hasConvertCoinsNum));
        assertEquals("0", AppFlow.text(profit, R.id.tv_history_coins_num));
        AppFlow.assertReads(AppFlow.find(profit, "本月收到蝌蚪"), 0xFFFAFAFA);   // the page's words and 提现 read on their grounds
        AppFlow.assertReads(AppFlow.find(profit, "可提现蝌蚪"), 0xFFFAFAFA);
        TextView withdraw = profit.findViewById(R.id.rl_withdrawal);
        AppFlow.assertReadsOnItsGround(withdraw);
        ApplyForWithdrawActivity form = AppFlow.open(ApplyForWithdrawActivity.class, new Intent(profit, ApplyForWithdrawActivity.class));
        AppFlow.assertReads(AppFlow.find(form, "上传身份证正反面照片"), Color.WHITE);   // the withdrawal form's hint

        AppFlow.tap(profit.findViewById(R.id.rl_withdrawal));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("当前累计收入不足¥100，不能提现", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        AppFlow.tap(profit.findViewById(R.id.tv_detail));
        AppFlow.idle(200);
        LVBProfitDetailActivity detail = AppFlow.next(LVBProfitDetailActivity.class);
        assertEquals(0, detail.getIntent().getIntExtra("stateType", -1));
        RecyclerView months = detail.findViewById(R.id.rv);
        AppFlow.until("the income records", () -> months.getAdapter().getItemCount() > 0);
        assertTrue(Server.records().withdrawals(cy).isEmpty());

        // ¥100 of gifts and the ID card reviewed: on the income page again, 提现 shows the popup's
        // title over 申请 and 取消; 申请 sends the application and the next popup says so
        Server.wallet().credit(fan, 1000);
        assertTrue(Server.live().pay(fan, cy, "2", "棒棒糖", 10, 100));
        Server.records().approve(cy);
        LVBProfitActivity again = AppFlow.open(LVBProfitActivity.class, new Intent(detail, LVBProfitActivity.class));
        AppFlow.until("the income", () -> AppFlow.text(again, R.id.tv_surplusCoinsNum).equals("1000"));
        AppFlow.tap(again.findViewById(R.id.rl_withdrawal));
        View popup = shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView();
        AppFlow.assertOnScreen(AppFlow.find(popup, "申请提现"));
        AppFlow.assertFingerSized(popup.findViewById(R.id.btn_cancel));
        TextView apply = popup.findViewById(R.id.tv_apply);
        AppFlow.assertReadsOnItsGround(apply);   // white on its ground
        AppFlow.tap(apply);
        View sent = shadowOf(AppFlow.app()).getLatestPopupWindow().getContentView();
        AppFlow.assertOnScreen(sent.findViewById(R.id.tv_member_content));
        assertEquals("提现申请已提交", ((TextView) sent.findViewById(R.id.tv_member_content)).getText().toString());
        AppFlow.until("the application", () -> Server.records().withdrawals(cy).size() == 1);
        AppFlow.tap(sent);   // a tap closes it: the income page again
        assertFalse(shadowOf(AppFlow.app()).getLatestPopupWindow().isShowing());
        AppFlow.assertOnScreen(again.findViewById(R.id.rl_withdrawal));

        // the month's income reads as a row: its kind, its date, its amount in 元; each page's 返回 leaves it
        AppFlow.tap(again.findViewById(R.id.tv_detail));
        LVBProfitDetailActivity records = AppFlow.next(LVBProfitDetailActivity.class);
        AppFlow.until("the month's record", () -> AppFlow.find(records, "已申请提现") != null);
        View row = (View) AppFlow.find(records, "已申请提现").getParent();
        View[] line = {row.findViewById(R.id.tv_status), row.findViewById(R.id.tv_date_year), AppFlow.find(row, "年"),
                row.findViewById(R.id.tv_date_month), AppFlow.find(row, "月"), row.findViewById(R.id.tv_count), AppFlow.find(row, "元")};
        for (int i = 1; i < line.length; i++) {
            AppFlow.assertBeside(line[i - 1], line[i]);
        }
        assertEquals("100.0", ((TextView) line[5]).getText().toString());
        AppFlow.clickText(records, "返回");
        AppFlow.clickText(again, "返回");
        assertTrue(records.isFinishing() && again.isFinishing());
    }
}
