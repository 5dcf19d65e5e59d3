/*
 * Dialog that reads the total coins and the envelope count from two fields and posts them with the
 * room and anchor ids. On open it shows the balance held in the shared EnterLiveInfo and asks the
 * server to refresh it, writing any fresh value back into that object. send() checks the input
 * against its rules and that balance, then disables the send button while the request runs and
 * re-enables it on any reply. A successful reply tells the live activity to subtract the coins and
 * closes the dialog, while a refusal leaves it open.
 */
package com.android.yooyang.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.live.LivePlayerBaseActivity2;
import com.android.yooyang.live.model.EnterLiveInfo;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.live.net.EnterUserLiveRequest;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.protocal.request.BaseRequest;
import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sets up a red envelope in a live room: the total coins and how many envelopes share them (at
 * least one coin each, within the user's balance), then sends it (live/sendBonus.do) and closes.
 */
public class SendRedEnvelopeSetMoneyDialog extends Dialog {

    private final Activity activity;
    /**
     * Shared with the live room; the refresh in onCreate updates its coin count, and send() checks
     * against that count.
     */
    private final EnterLiveInfo enterLiveInfo;
    private EditText coinEdit;
    private EditText numEdit;
    private TextView sendButton;

    /** The request: the room, its anchor, the total coins and the number of envelopes. */
    static class SendBonusRequest extends BaseRequest {
        /**
         * Filled from the room info and the parsed fields; send() only builds the request when the
         * coin total is at least the envelope count.
         */
        final String liveRoomId;
        final String liveUserId;
        final int bonusCoin;
        final int bonusNum;

        SendBonusRequest(String liveRoomId, String liveUserId, int bonusCoin, int bonusNum) {
            this.liveRoomId = liveRoomId;
            this.liveUserId = liveUserId;
            this.bonusCoin = bonusCoin;
            this.bonusNum = bonusNum;
        }
    }

    public SendRedEnvelopeSetMoneyDialog(Activity activity, EnterLiveInfo enterLiveInfo) {
        super(activity);
        this.activity = activity;
        this.enterLiveInfo = enterLiveInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_red_envelope_set_money);
        coinEdit = (EditText) findViewById(R.id.et_red_envelope_coin);
        numEdit = (EditText) findViewById(R.id.et_red_envelope_num);
        sendButton = (TextView) findViewById(R.id.tv_red_envelope_send);
        TextView balance = (TextView) findViewById(R.id.tv_red_envelope_balance);
        balance.setText(activity.getString(R.string.red_envelope_balance, enterLiveInfo.getUserCoinNum()));
        // the room's copy of the balance follows a purchase only once its refresh answers: the
        // balance is asked of the server as the dialog opens
        RetrofitService.getInstance().getLiveAPI()
                .refreshLive(new EnterUserLiveRequest(enterLiveInfo.getLiveUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Only a result of 0 counts as a fresh balance; other results and errors leave
                    // the shown balance unchanged.
                    if (info != null && info.getResult() == 0) {
                        enterLiveInfo.setUserCoinNum(info.getUserCoinNum());
                        balance.setText(activity.getString(R.string.red_envelope_balance, info.getUserCoinNum()));
                    }
                }, Throwable::printStackTrace);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private static int parse(EditText edit) {
        String text = edit.getText().toString().trim();
        // An empty field counts as 0, which send() rejects.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // Non-numbers and values too large for an int also give 0; a negative number parses
            // and is then rejected in send() by the <= 0 check.
            return 0;
        }
    }

    private void send() {
        int coin = parse(coinEdit);
        int num = parse(numEdit);
        // Each envelope must get at least one coin: 6 coins in 6 envelopes passes, 5 coins in 6
        // envelopes fails.
        if (coin <= 0 || num <= 0 || coin < num) {
            ToastUtils2.showShort(activity.getString(R.string.red_envelope_invalid));
            return;
        }
        // Compared with the last balance known to EnterLiveInfo, which the refresh in onCreate may
        // have changed.
        if (coin > enterLiveInfo.getUserCoinNum()) {
            ToastUtils2.showShort(activity.getString(R.string.red_envelope_not_enough));
            return;
        }
        // Disabled until a reply arrives, so repeated taps do not send a second request.
        sendButton.setEnabled(false);
        RetrofitService.getInstance().getLiveAPI()
                .sendBonus(new SendBonusRequest(enterLiveInfo.getLiveRoomId(), enterLiveInfo.getLiveUserId(), coin, num))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReusltInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        sendButton.setEnabled(true);
                        ToastUtils2.showShort("发送失败,请稍后再试");
                    }

                    @Override
                    public void onNext(ReusltInfo info) {
                        // Re-enabled for any reply, so the user can try again after a refused
                        // send.
                        sendButton.setEnabled(true);
                        if (info != null && info.result == 0) {
                            ToastUtils2.showShort(activity.getString(R.string.red_envelope_sent));
                            if (activity instanceof LivePlayerBaseActivity2) {   // the room's balance less the coins sent
                                ((LivePlayerBaseActivity2) activity).updateAudienceCoin(String.valueOf(-coin), true);
                            }
                            // The dialog closes only after a result of 0; a refused send stays
                            // open with its input.
                            dismiss();
                        } else if (info != null && !TextUtils.isEmpty(info.reason)) {
                            // The server's reason is shown as given; a refusal without a reason
                            // shows no message.
                            ToastUtils2.showShort(info.reason);
                        }
                    }
                });
    }
}
