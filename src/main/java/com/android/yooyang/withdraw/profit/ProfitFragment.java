/*
 * Shows the income screen's coin figures and drives the withdrawal flow. loadCoinList runs on
 * every resume, sends the request on an io thread and hands the results to a CoinInfoSubscriber on
 * the main thread. onWithdrawClick needs coinBean set and chooses a path from its withdraw flag.
 * Flag 1 with isInputAliPay 0 opens WithdrawDescPopup at once, while flag 1 with any other value
 * first asks the server through checkAllowGetRMB. handleAllowResult then opens a review dialog or
 * the popup, and flags 0 and 2 only show message dialogs.
 */
package com.android.yooyang.withdraw.profit;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.live.model.AllowGetRMBUserInfo;
import com.android.yooyang.live.net.IsAllowGetRMBRequest;
import com.android.yooyang.live.view.WithdrawalsDialog;
import com.android.yooyang.lvb.model.LVBCoinBean;
import com.android.yooyang.lvb.protocal.LVBCoinProtocal;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.UiUtils;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfitFragment extends Fragment {

    private View rootView;
    /**
     * This class never assigns coinBean; while it is null, onWithdrawClick returns without doing
     * anything.
     */
    LVBCoinBean coinBean;

    // View
    TextView coinCountView;
    TextView surplusCoinsView;
    TextView convertedCoinsView;
    TextView historyCoinsView;
    private TextView detailView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params on the root of fragment_lvb_profit
        // are not resolved against the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lvb_profit, null);
        coinCountView = (TextView) view.findViewById(R.id.tv_coin_count);
        surplusCoinsView = (TextView) view.findViewById(R.id.tv_surplusCoinsNum);
        convertedCoinsView = (TextView) view.findViewById(R.id.tv_hasConvertCoinsNum);
        historyCoinsView = (TextView) view.findViewById(R.id.tv_history_coins_num);
        detailView = (TextView) view.findViewById(R.id.tv_detail);

        // Both helpers rely on the views found above, detailView in particular, so they must run
        // after the lookups.
        initViews(view);
        bindDetailClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the figures whenever the screen returns to the front,
        // for example after the withdraw or detail screens.
        loadCoinList();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////                  Netwoking                 //////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    final void loadCoinList() {
        Logger2.debug("ininData", new Object[0]);
        JsonObject jsonObject = new LVBCoinProtocal().generateParams();

        // subscribeOn puts the request on the io scheduler wherever it sits in the chain, and
        // observeOn delivers the results on the main thread.
        RetrofitService.Companion.getInstance()
                .getRetrofit()
                .create(LVBCoinProtocal.API.class)
                .getLVBCoinList(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CoinInfoSubscriber(this));
    }

    private void bindDetailClick() {
        // Each click on detailView is sent to OpenDetailSubscriber on the main thread.
        RxView.clicks(detailView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OpenDetailSubscriber(this));
    }

    final void onWithdrawClick(){
        if(coinBean == null) return;
        int aliPay = coinBean.isInputAliPay;
        int canWithdrawFlag = coinBean.getCanWithdrawFlag();
        // Flag 1 allows a withdrawal, 0 means the minimum is not reached, and 2 means this month's
        // request was already made. Any other value does nothing.
        switch (canWithdrawFlag){
            // 可以提现
            case 1:
                // For example, flag 1 with isInputAliPay 0 shows the description popup directly,
                // while flag 1 with isInputAliPay 1 goes to the server check.
                if(aliPay == 0) showWithdrawPopup();
                else checkAllowGetRMB();
                break;
            // 未达到最低提现金额
            case 0:
                // Only the not-enough case records an analytics event before its dialog.
                MobclickAgent.onEvent(UiUtils.getAppContext(), "income_withdraw_no_enough_num");
                new AlertDialog.Builder(getActivity(), R.style.LDDialogTheme)
                        .setMessage("当前累计收入不足¥100，不能提现")
                        .setNegativeButton("知道了", null)
                        .create().show();
                break;
            // 当月已经申请过
            case 2:
                new AlertDialog.Builder(getActivity(), R.style.LDDialogTheme)
                        .setMessage("你这个月已经申请过了。如有问题请联系客服妹妹~")
                        .setNegativeButton("知道了", null)
                        .create().show();
                break;
        }
    }

    private void showWithdrawPopup() {
        WithdrawDescPopup popup = new WithdrawDescPopup(getActivity());
        // The fragment's root view becomes the anchor that WithdrawDescPopup.showPopup later uses
        // to place MemberInfoPopup.
        popup.setAnchorView(getView());
        popup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        // Setting the callback after showing is enough, because it is read only when apply is
        // tapped.
        popup.setCallback(new AgainWithdrawSuccessListener(this));
    }

    // 是否提现
    private void checkAllowGetRMB(){
        // The reply is delivered on the main thread to a UserInfoSubscriber that holds this
        // fragment.
        RetrofitService.Companion.getInstance()
                .getLiveAPI()
                .isAllowGetRMB(new IsAllowGetRMBRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserInfoSubscriber(this));
    }

    private void showWithdrawalsDialog(){
        WithdrawalsDialog dialog = new WithdrawalsDialog(getActivity(),
                R.layout.new_withdrawals_dialog, R.style.social_dialog);
        dialog.setParentView(getView());
        dialog.show();
    }

    // Hands info to the fragment's allow-result handler
    static void deliverAllowResult(ProfitFragment fragment, AllowGetRMBUserInfo info) {
        fragment.handleAllowResult(info);
    }

    /**
     * The arguments bundle is empty; it only gives the fragment a non-null arguments object.
     */
    public static ProfitFragment newInstance() {
        Bundle args = new Bundle();
        ProfitFragment fragment = new ProfitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        // Taps on the withdrawal row go to ApplyWithdrawClickListener, which holds this fragment.
        view.findViewById(R.id.rl_withdrawal).setOnClickListener(new ApplyWithdrawClickListener(this));
        TextView titleText = (TextView) view.findViewById(R.id.title_text);
        titleText.setText("我的收益");
    }

    /**
     * Only result 0 is acted on. isAllow 1 opens the type-1 dialog, isAllow 2 opens the in-review
     * dialog, and any other value opens the withdraw popup. A non-zero result does nothing.
     */
    void handleAllowResult(AllowGetRMBUserInfo info) {
        if(info.result == 0){
            int allow = info.isAllow;
            if (allow == 1) showReviewDialog(1);
            else if(allow == 2) showReviewDialog(2);
            else showWithdrawPopup();
        }
    }

    //审核弹框UI
    private void showReviewDialog(final int type){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_review_bind_phone, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        if(type == 1){
            tv_content.setText(getActivity().getResources().getString(R.string.lesdo_record_review_gold));
            tv_confirm.setText("立即前往");
        }else {
            tv_content.setText("正在审核中...");
            tv_confirm.setText("确定");
        }

        final Dialog dlg = new Dialog(getActivity(), R.style.social_dialog);
        // With both cancel paths off, only the confirm button or iv_cancel can close the dialog.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(view);
        dlg.show();

        tv_confirm.setOnClickListener(v -> {
                dlg.dismiss();
                if(type == 1){
                    startActivity(ApplyForWithdrawActivity.Companion.newIntent(getActivity()));
                }
        });

        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> dlg.dismiss());
    }
}
