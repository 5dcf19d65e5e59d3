/*
 * Shows the monthly settlement records of live-stream income in a RecyclerView and handles a
 * withdraw request from that screen. onCreateView reads the state type from the arguments, builds
 * the adapter over settleList and inflates the empty and footer views. onResume then calls
 * loadProfitList, whose Retrofit request runs on the io scheduler and hands its result on the main
 * thread to ProfitListSubscriber, which refills the adapter. withdraw picks a popup or a dialog
 * from stateType, and WithdrawSuccessListener sets it to 2 and reloads after a success.
 */
package com.android.yooyang.withdraw.profit;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.lvb.model.LVBProfitBean;
import com.android.yooyang.lvb.protocal.LVBProfitProtocal;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.UiUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfitDetailFragment extends Fragment {
    /**
     * Handed to the adapter as its first data; ProfitListSubscriber works on the data through
     * adapter.getData().
     */
    ArrayList<LVBProfitBean.SettleListEntity> settleList = new ArrayList<>();
    /**
     * Read by withdraw(): 0 means not enough income, 1 means a withdraw is allowed, 2 means
     * already applied this month. Set from the arguments and changed to 2 by
     * WithdrawSuccessListener.
     */
    int stateType;
    /**
     * Created in onCreateView. ProfitListSubscriber reads it directly, so a load must not finish
     * before the view exists.
     */
    SettleListAdapter adapter;
    /**
     * Inflated once here and given to the adapter after each successful load.
     */
    View footerView;

    public static final String STATE_TYPE_KEY = "stateType";
    View emptyView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lvb_profit_detail, null);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        // Needs arguments from newInstance; a fragment built any other way has no Bundle here.
        this.stateType = getArguments().getInt(STATE_TYPE_KEY);
        // title
        setupTitleBar(view);
        adapter = new SettleListAdapter(getActivity(), R.layout.item_rv_profit_detail, settleList, layoutManager);
        rv.setAdapter(adapter);

        // Inflated with the container for its layout params but not attached; the adapter shows it
        // when the list comes back empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_rv_profit_detail_none, container,false);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.my_income_records_footer, container,false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so the list is fresh after returning from
        // another screen.
        loadProfitList();
    }


    /**
     * Any stateType other than 0, 1 or 2 does nothing.
     */
    final void withdraw() {
        if (stateType == 1) {
            WithdrawDescPopup withdrawDescPopup = new WithdrawDescPopup(getActivity());
            withdrawDescPopup.setAnchorView(getView());
            withdrawDescPopup.showAtLocation(getView(), android.view.Gravity.CENTER, 0, 0);
            // The callback is set after showing; on success WithdrawSuccessListener marks the
            // state as applied and reloads.
            withdrawDescPopup.setCallback(new WithdrawSuccessListener(this));
        } else if (stateType == 0) {
            new AlertDialog.Builder(getActivity(), R.style.LDDialogTheme).setMessage("当前累计收入不足¥100，不能提现")
                    .setNegativeButton("知道了", null).create().show();
        } else if (stateType == 2) {
            new AlertDialog.Builder(getActivity(), R.style.LDDialogTheme)
                    .setMessage("你这个月已经申请过了。如有问题请联系客服妹妹~").setNegativeButton("知道了", null)
                    .create().show();
        }
    }

    /**
     * Stores stateType in the arguments, which onCreateView reads back.
     */
    public static ProfitDetailFragment newInstance(int stateType) {

        Bundle args = new Bundle();
        ProfitDetailFragment fragment = new ProfitDetailFragment();
        args.putInt(STATE_TYPE_KEY, stateType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the title and hides the back button. It also sets up a status button that starts hidden
     * but is still wired to withdraw().
     */
    private void setupTitleBar(View inflate) {
        TextView textView = (TextView) inflate.findViewById(R.id.title_text);
        textView.setText(getResources().getString(R.string.income_records));
        inflate.findViewById(R.id.title_back).setVisibility(View.GONE);

        TextView status = (TextView) inflate.findViewById(R.id.title_next_text2);
        status.setVisibility(View.GONE);
        status.setText(getString(R.string.hasnt_not_withdraw));
        status.setTextSize(12);
        status.setTextColor(getResources().getColor(R.color.green));
        status.setOnClickListener(new WithdrawClickListener(this));
        status.setBackgroundResource(R.drawable.bg_white_solid_r3);
    }


    /**
     * Each call builds fresh params and a new service proxy and sends one request.
     */
    final void loadProfitList() {
        LVBProfitProtocal protocal = new LVBProfitProtocal();
        JsonObject jsonParams = protocal.generateParams();
        retrofit2.Retrofit retrofit = RetrofitService.Companion.getInstance().getRetrofit();
        Observable<LVBProfitBean> lvbProfitList = retrofit.create(LVBProfitProtocal.API.class).getLVBProfitList(jsonParams);
        // The request runs on the io scheduler and the subscriber is called on the main thread, so
        // it may touch views.
        lvbProfitList.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ProfitListSubscriber(this));
    }

    /**
     * Binds one settlement record per row, with a year block and a status text whose wording and
     * color depend on settleStatus.
     */
    static class SettleListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<LVBProfitBean.SettleListEntity> {
        private Context context;
        private List<LVBProfitBean.SettleListEntity> data;
        private LinearLayoutManager layoutManager;
        private HashMap<Integer, Boolean> checkedMap = new HashMap<>();

        public SettleListAdapter(Context context, int layoutResId, List<LVBProfitBean.SettleListEntity> data , LinearLayoutManager layoutManager) {
            super(layoutResId, data);
            this.data = data;
            this.context = context;
            this.layoutManager = layoutManager;
        }

        @Override
        public void addData(List<LVBProfitBean.SettleListEntity> data) {
            super.addData(data);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, LVBProfitBean.SettleListEntity item) {
            View viewOne = helper.getView(R.id.rl_one);
            View viewTwo = helper.getView(R.id.view_middle);
            View viewBotttom = helper.getView(R.id.view_botttom);
            // A row shows the year block only when its year differs from the previous row in the
            // list, otherwise it shows the middle view. Years A, A, B give block, middle, block.
            // The entity has no equals of its own, so indexOf finds this very row.
            int index = getData().indexOf(item);
            // The first row compares against "", so it shows the year block unless its year is
            // itself "".
            String lastYear = index > 0 ? getData().get(index - 1).getYear() : "";
            if (!lastYear.equals(item.getYear())) {
                viewOne.setVisibility(View.VISIBLE);
                viewTwo.setVisibility(View.GONE);
            } else {
                viewOne.setVisibility(View.GONE);
                viewTwo.setVisibility(View.VISIBLE);
            }
            TextView tvStatus = (TextView) helper.getView(R.id.tv_status);

            // Statuses 0 and 1 are shown gray and 2 and 3 green; any other value clears the text.
            switch (item.getSettleStatus()) {
                case 0:
                    tvStatus.setText(UiUtils.getAppContext().getResources().getString(R.string.hasnt_satify_withdraw_demand));
                    tvStatus.setTextColor(context.getResources().getColor(R.color.cadb3b2));
                    break;
                case 1:
                    tvStatus.setText(UiUtils.getAppContext().getResources().getString(R.string.hasnt_withdraw));
                    tvStatus.setTextColor(context.getResources().getColor(R.color.cadb3b2));
                    break;
                case 2:
                    tvStatus.setText(UiUtils.getAppContext().getResources().getString(R.string.already_payed));
                    tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                    break;
                case 3:
                    tvStatus.setText(UiUtils.getAppContext().getResources().getString(R.string.already_applied_withdraw));
                    tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                    break;
                default:
                    tvStatus.setText("");
                    tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                    break;
            }

            helper.setText(R.id.tv_date_year, item.getYear());
            helper.setText(R.id.tv_date_month, item.getMonth());
            helper.setText(R.id.tv_count, item.getMoney());

            if (layoutManager.findLastVisibleItemPosition() == (getData().size())) {
                helper.getView(R.id.view_botttom).setVisibility(View.VISIBLE);
            }

        }
    }


}
