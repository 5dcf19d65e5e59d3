/*
 * Shows a pull-to-refresh list of live programs, each row with an avatar, live time, user name,
 * title and a follow button. onCreateView builds the refresh header and a RecyclerView whose
 * ProgramAdapter is backed by the shared programs list. It then shows the progress bar and calls
 * loadPrograms, which requests the first 20 entries on an IO thread and hands the result to
 * ProgramSubscriber on the main thread. A follow tap in the adapter switches the button to the
 * followed look at once, records the event, and posts an attention request whose outcome goes to
 * AttentionSubscriber.
 */
package com.android.yooyang.lvb.program;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.lvb.model.LVBProgramBean;
import com.android.yooyang.lvb.protocal.LVBAttentionProtocal;
import com.android.yooyang.lvb.protocal.LVBProgramProtocal;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.AttentionHelper;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.view.PTFHeaderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Views are created in onCreateView, so every view field stays null until that method has run.
 */
public class ProgramFragment extends Fragment {
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    PtrFrameLayout refreshLayout;
    View emptyView, bottomView;
    ProgramAdapter adapter;
    /**
     * Passed to the adapter as its data, so entries placed here are what the rows show once the
     * adapter is notified.
     */
    ArrayList<LVBProgramBean.ProgramListEntity> programs = new ArrayList<>();
    private View footView;
    ImageView loadFailView;
    private ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lvb_program, null);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.rf_program);
        // Stops a mostly horizontal drag from being taken as a pull-down, so sideways gestures
        // still reach the rows.
        refreshLayout.disableWhenHorizontalMove(true);
        // The header is attached before the refresh handler is set at the end of this method, so
        // the first pull already has a header to animate.
        setupHeader(refreshLayout);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_program);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new ProgramDividerDecoration(getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProgramAdapter(getActivity(), R.layout.item_rv_program, programs);
        recyclerView.setAdapter(adapter);
        footView = inflater.from(getActivity()).inflate(R.layout.item_rv_program_foot, null);
        emptyView = inflater.from(getActivity()).inflate(R.layout.item_rv_program_empty, null);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        loadFailView = (ImageView) view.findViewById(R.id.loadfail);
        bottomView = view.findViewById(R.id.bottomView);
        // The spinner is shown before the request starts; hideProgress is package-private and
        // final so that other code in this package can hide it.
        showProgress();
        // The first load runs as soon as the view is built, without waiting for a pull.
        loadPrograms();
        setupRefreshHandler();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static ProgramFragment newInstance() {
        Bundle args = new Bundle();
        ProgramFragment fragment = new ProgramFragment();
        fragment.setArguments(args);
        return fragment;
    }

    final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    final void loadPrograms() {
        // Always asks for the first page: offset 0, count 20.
        JsonObject params = new LVBProgramProtocal().setOffset(0).setCount(20).generateParams();
        Retrofit retrofit = RetrofitService.Companion.getInstance().getRetrofit();
        LVBProgramProtocal.API lvbProgramProtocal = retrofit.create(LVBProgramProtocal.API.class);
        // subscribeOn runs the network call on the IO scheduler and observeOn delivers results on
        // the main thread, so the subscriber may touch views.
        lvbProgramProtocal.getLVBProgramList(params)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ProgramSubscriber(this));
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Binds each program entry to item_rv_program and handles follow and avatar taps for that row.
     */
    static class ProgramAdapter extends BaseQuickAdapter<LVBProgramBean.ProgramListEntity> {
        Context context;
        private boolean attentionBusy;

        public ProgramAdapter(Context context, int layoutResId,
                List<LVBProgramBean.ProgramListEntity> data) {
            super(layoutResId, data);
            this.context = context;
        }

        /**
         * Runs on every bind, including when a recycled row is reused for another entry, so each
         * view state is set in both branches.
         */
        @Override
        protected void convert(BaseViewHolder helper, final LVBProgramBean.ProgramListEntity item) {
            CircleImageView userAvatar = (CircleImageView) helper.getView(R.id.proimg);
            // The picture id and its MD5 are merged into one value, and CommonUtil.getPicUrl turns
            // that into the URL the loader fetches.
            String ImageUrl = RequestBuilder.getInstance(context)
                    .mergePicId(item.getUserPicId(), item.getUserPicIdMD5());
            ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getPicUrl(ImageUrl), userAvatar,
                    ImageUtil.getInstance(context).avatarOptions);

            String city = item.getLiveTime();
            if (TextUtils.isEmpty(city)) {
                helper.setText(R.id.program_live_time, city);
            } else {
                helper.setText(R.id.program_live_time, city);
            }

            TextView focusButton = (TextView) helper.getView(R.id.onclickfocus);
            // 0 means not followed: solid orange background with white text. Any other value gets
            // the stroked background with the prompt color.
            if (item.getIsFocus() == 0) {
                setFocusButton(focusButton, "\u5173\u6ce8",
                        R.drawable.bg_orange_rectangle_solid,
                        context.getResources().getColor(R.color.white));
            } else {
                setFocusButton(focusButton, "\u5df2\u5173\u6ce8",
                        R.drawable.bg_orange_rectangle_stroke,
                        context.getResources().getColor(R.color.prompt));
            }

            // Listeners are made fresh on each bind so that they capture this row's current item
            // and button rather than those of an earlier binding.
            helper.setOnClickListener(R.id.onclickfocus, new FollowClickListener(this, item, focusButton));
            helper.setOnClickListener(R.id.proimg, new ProfileClickListener(this, item));

            helper.setText(R.id.username, item.getLiveUserName());
            helper.setText(R.id.program_name, item.getLiveTitle());
        }

        /**
         * Only isFocus == 1 counts as followed here, while convert treats any non-zero value as
         * followed. Otherwise the button changes before the request is sent, and item.isFocus
         * itself is not changed.
         */
        void onAttentionClick(LVBProgramBean.ProgramListEntity item, TextView attention) {
            try {
                if (item.getIsFocus() == 1) {
                    DialogUtil
                            .noopMessage(context, "\u5df2\u5173\u6ce8\u6b64\u76f4\u64ad\uff0c\u8bf7\u9759\u5019\u4f73\u97f3\uff5e");
                } else {
                    setFocusButton(attention, "\u5df2\u5173\u6ce8",
                            R.drawable.bg_orange_rectangle_stroke,
                            context.getResources().getColor(R.color.prompt));
                    trackEvent("attention", item.getLiveUserId());
                    requestAttention(item.getLiveUserId(), attention);
                }
            } catch (Exception e) {
                DialogUtil.noopMessage(context, "\u55ef\uff1f\u597d\u50cf\u7f51\u7edc\u4e0d\u592a\u597d\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
            }
        }

        /**
         * The last argument is applied with setTextColor, so it must be a resolved color value
         * such as a getColor result, not a resource id.
         */
        final void setFocusButton(TextView focusButton, String text, int background,
                int colorResId) {
            focusButton.setText(text);
            focusButton.setBackgroundResource(background);
            focusButton.setTextColor(colorResId);
        }

        void trackEvent(String ln, String uid) {
            // With a null or empty user id, no event is recorded.
            if (TextUtils.isEmpty(uid)) return;
            AttentionHelper.onFollowResult(ln, uid);
        }

        private void requestAttention(String acid, final TextView attention) {
            // Uses the no-argument generateParams, so the interaction type sent is always "1".
            JsonObject params = new LVBAttentionProtocal().setActUserID(acid).generateParams();
            Retrofit retrofit = RetrofitService.Companion.getInstance().getRetrofit();
            LVBAttentionProtocal.API api = retrofit.create(LVBAttentionProtocal.API.class);
            api.doAttention(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AttentionSubscriber(this, attention, acid));
        }

    }

    /**
     * True when there is no RecyclerView yet, when the adapter is empty, or when item 0 is the
     * first visible item and its top edge is at 0. For example, if row 0 is scrolled up by 5 px,
     * its top is -5 and the result is false.
     */
    public boolean isListAtTop() {
        return (recyclerView == null || recyclerView.getAdapter().getItemCount() == 0) ||
                (recyclerView.getChildAt(0) != null && layoutManager.findFirstVisibleItemPosition() == 0 && recyclerView
                        .getChildAt(0).getTop() == 0);
    }

    protected void setupRefreshHandler() {
        refreshLayout.setPtrHandler(new ProgramRefreshHandler(this));
    }

    /**
     * The header fills the width (-1) and wraps its height (-2), with 15 dp top and 10 dp bottom
     * padding. Loading shows for at least 1000 ms and the header closes over 800 ms.
     * addPtrUIHandler lets the header receive the frame's pull-state callbacks.
     */
    protected void setupHeader(PtrFrameLayout frame) {
        // header
        final PTFHeaderView header = new PTFHeaderView(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, CommonUtil.dip2px(getActivity(), 15), 0, CommonUtil.dip2px(getActivity(), 10));
        frame.setLoadingMinTime(1000);
        frame.setDurationToCloseHeader(800);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
    }
}
