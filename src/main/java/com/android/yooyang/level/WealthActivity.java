/*
 * Shows the user's level screen as two tabbed grid lists, a wealth list and a charm list, each
 * filled by its own network request. onCreate builds both MultiTypeAdapters, binds views and grid
 * managers, selects the wealth tab, and only then starts the two requests, so adapters and span
 * lookups exist before any response arrives. Each list is a header object, its privilege beans and
 * a trailing WealthEndBean, kept in a field list read by both the adapter and the span lookup.
 * Tapping a wealth header reloads that list for another level index, and tab clicks choose which
 * list, or the apply-to-anchor panel, is visible.
 */
package com.android.yooyang.level;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.data.UserLevelInfoRequest;
import com.android.yooyang.data.UserLiveLevelDetailRequest;
import com.android.yooyang.level.model.UserLevelInfo;
import com.android.yooyang.level.model.UserLiveLevelDetailInfo;
import com.android.yooyang.level.provider.CharmFranchiseProvider;
import com.android.yooyang.level.provider.CharmHeadProvider;
import com.android.yooyang.level.provider.WealthEndProvider;
import com.android.yooyang.level.provider.WealthFranchiseProvider;
import com.android.yooyang.level.provider.WealthHeadProvider;
import com.android.yooyang.live.ApplyForLiveActitity;
import com.android.yooyang.protocal.RetrofitService;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One onClick handles the two tabs, the back icon and the apply button; each is registered in
 * initView.
 */
public class WealthActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Last successful wealth response; refreshAdapter reads it, so it must be set before any
     * header click can rebuild the list.
     */
    private UserLevelInfo userLevelInfo;
    private MultiTypeAdapter adapter;
    /**
     * Cleared and refilled in place by refreshAdapter, and indexed by the wealth span lookup, so
     * both always see the same rows.
     */
    private List<Object> items = new ArrayList<>();
    private TextView tvWealth, tvCharm;
    private RecyclerView rl_wealth, rl_charm;
    private MultiTypeAdapter charmAdapter;
    private List<Object> itemDatas = new ArrayList<>();
    private RelativeLayout rl_charm_apply_anchor;
    private TextView tv_ok;
    private AppBarLayout appbar_layout;
    private UserLiveLevelDetailInfo userLiveLevelDetailInfo;
    /**
     * 1 means anchor, as isAnchor reads it; it stays 0 until a charm response loads, so tapping
     * the charm tab earlier shows the apply panel.
     */
    private int isLiveUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wealth);
        // Both adapters are created before initView, because initView attaches them to the
        // RecyclerViews.
        initAdapter();
        initCharmAdapter();
        initView();
        // Must follow initView, since it styles the views that initView looks up.
        initLayoutData();
        initWealthData();
        initCharmData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initAdapter() {
        WealthHeadProvider.OnItemClickListener onItemClickListener = new WealthHeadProvider.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View itemView, int position) {
                // The clicked position is used as an index into userLevelInfo.data, switching the
                // list to that level's privileges.
                refreshAdapter(position);
            }
        };
        //初始化Adapter
        adapter = getAdapter(items);
        adapter.applyGlobalMultiTypePool();
        // Header rows get the click listener, so a header tap drives refreshAdapter.
        adapter.register(UserLevelInfo.class, new WealthHeadProvider(onItemClickListener));
        adapter.register(UserLevelInfo.DataBean.LevelPrivilegeDataBean.class, new WealthFranchiseProvider());
        // Footer row type, matching the WealthEndBean that refreshAdapter appends last.
        adapter.register(UserLevelInfo.WealthEndBean.class, new WealthEndProvider());
    }

    private void initCharmAdapter() {
        CharmFranchiseProvider.OnItemClickListener onCharmItemClickListener = new CharmFranchiseProvider.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View itemView, int position) {
                refreshCharmAdapter(position);
            }

        };
        //初始化Adapter
        charmAdapter = getAdapter(itemDatas);
        charmAdapter.applyGlobalMultiTypePool();
        charmAdapter.register(UserLiveLevelDetailInfo.class, new CharmHeadProvider());
        charmAdapter.register(UserLiveLevelDetailInfo.LevelPrivilegeDataBean.class, new CharmFranchiseProvider(onCharmItemClickListener));
        // The charm list reuses the wealth footer type, because refreshCharmAdapter also appends a
        // WealthEndBean.
        charmAdapter.register(UserLevelInfo.WealthEndBean.class, new WealthEndProvider());
    }

    private void initView() {
        rl_charm_apply_anchor = getView(R.id.rl_charm_apply_anchor);
        appbar_layout = getView(R.id.appbar_layout);
        ImageView iv_wealth_back = getView(R.id.iv_wealth_back);
        tvWealth = getView(R.id.tv_wealth);
        tvCharm = getView(R.id.tv_charm);
        rl_wealth = getView(R.id.rl_wealth);
        rl_charm = getView(R.id.rl_charm);
        tv_ok = getView(R.id.tv_ok);
        tvWealth.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tvCharm.setOnClickListener(this);
        iv_wealth_back.setOnClickListener(this);
        //GridLayoutManager-每行代表一组条目（RecyclerView中的每个Item）。所以我们需要根据不同的类型的条目返回每行中所占的个数
        GridLayoutManager manager = getGridLayoutManager();
        //这里的manager.setSpanSizeLookup是为了GridLayoutManager中的条目在宽度上的大小。重写getSpanSize每一个条目所占宽度的大小。若返回4，则代表当前条目在一行中占四个宽度。
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With no rows yet, it returns full width before any items.get call.
                if (items.size() == 0) {
                    return 3;
                } else {
                    // Privilege beans take 1 of the 3 spans, so three fit per row; header and
                    // footer take all 3. Example: header, five privileges, footer gives rows of 1,
                    // 3, 2 and 1 items.
                    if (isWealthBean(position)) {
                        return 1;
                    }
                }
                return 3;
            }
        });


        //GridLayoutManager-每行代表一组条目（RecyclerView中的每个Item）。所以我们需要根据不同的类型的条目返回每行中所占的个数
        GridLayoutManager charmManager = getGridLayoutManager();
        //这里的charmManager.setSpanSizeLookup是为了GridLayoutManager中的条目在宽度上的大小。重写getSpanSize每一个条目所占宽度的大小。若返回4，则代表当前条目在一行中占四个宽度。
        charmManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (itemDatas.size() == 0) {
                    return 3;
                } else {
                    // Same rule as the wealth list: charm privilege beans sit three per row,
                    // anything else spans the full row.
                    if (isCharmBean(position)) {
                        return 1;
                    }
                }
                return 3;
            }
        });
        //下面是设置Adapter和适配器对应的RecyclerView的常用设置
        rl_wealth.setItemAnimator(null);
        rl_wealth.setHasFixedSize(true);
        rl_wealth.setLayoutManager(manager);
        rl_wealth.setAdapter(adapter);

        rl_charm.setItemAnimator(null);
        rl_charm.setHasFixedSize(true);
        rl_charm.setLayoutManager(charmManager);
        rl_charm.setAdapter(charmAdapter);


    }


    private void initWealthData() {

        RetrofitService retrofitService = RetrofitService.Companion.getInstance();
        UserLevelInfoRequest userLevelInfoRequest = new UserLevelInfoRequest();
        // Work runs on an io thread and results are delivered on the main thread, so loadData can
        // touch the adapter directly.
        retrofitService.getGradeAPI().userLevelInfo(userLevelInfoRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UserLevelInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only printed; the list stays empty and userLevelInfo
                        // stays null.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UserLevelInfo userLevelInfo) {
                        loadData(userLevelInfo);
                    }
                });

    }

    private void initCharmData() {

        RetrofitService retrofitService = RetrofitService.Companion.getInstance();
        UserLiveLevelDetailRequest userLivelevelDetailInfoRequest = new UserLiveLevelDetailRequest();
        // Same threading as the wealth request; loadCharmData runs on the main thread.
        retrofitService.getGradeAPI().getUserLiveLevelDetail(userLivelevelDetailInfoRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UserLiveLevelDetailInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UserLiveLevelDetailInfo userLiveLevelDetailInfo) {
                        loadCharmData(userLiveLevelDetailInfo);
                    }
                });

    }

    private void initLayoutData() {
        // The wealth tab starts selected, with the charm list and apply panel hidden until the
        // charm tab is tapped.
        tvWealth.setSelected(true);
        tvWealth.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.C_00BFC4));
        tvCharm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.title));
        rl_wealth.setVisibility(View.VISIBLE);
        rl_charm.setVisibility(View.GONE);
        rl_charm_apply_anchor.setVisibility(View.GONE);
    }



    /**
     * 魅力等级新数据
     *
     * @param userLiveLevelDetailInfo 主播详情详情
     */
    private void loadCharmData(UserLiveLevelDetailInfo userLiveLevelDetailInfo) {
        // A result of 0 counts as success; any other result or null is ignored and the earlier
        // state is kept.
        if (userLiveLevelDetailInfo != null && userLiveLevelDetailInfo.result == 0) {
            this.userLiveLevelDetailInfo = userLiveLevelDetailInfo;
            refreshCharmAdapter(0);
        }
    }

    /**
     * 刷新Adapter
     *
     * @param position 刷新位置
     */
    private void refreshCharmAdapter(int position) {
        // isLiveUser is refreshed from the stored response, so the charm tab's view choice follows
        // the latest data.
        isLiveUser = userLiveLevelDetailInfo.isLiveUser;
        itemDatas.clear();
        itemDatas.add(userLiveLevelDetailInfo);
        // levelPrivilegeData must be non-null here; an empty list leaves just the header and the
        // footer.
        itemDatas.addAll(userLiveLevelDetailInfo.levelPrivilegeData);
        itemDatas.add(new UserLevelInfo.WealthEndBean());
        charmAdapter.notifyDataSetChanged();
    }

    /**
     * 判断魅力条目是否为特权bean
     *
     * @param position 下标
     * @return 非题头和非底部
     */
    private boolean isCharmBean(int position) {
        // The header and the footer are not privilege beans, so they fall through to false.
        if (itemDatas.get(position) instanceof UserLiveLevelDetailInfo.LevelPrivilegeDataBean) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isWealthBean(int position) {
        if (items.get(position) instanceof UserLevelInfo.DataBean.LevelPrivilegeDataBean) {
            return true;
        } else {
            return false;
        }
    }

    private void loadData(UserLevelInfo userLevelInfo) {
        // A result of 0 counts as success; otherwise the previous list is left unchanged.
        if (userLevelInfo != null && userLevelInfo.result == 0) {
            this.userLevelInfo = userLevelInfo;
            // The first load always shows level index 0.
            refreshAdapter(0);
        }
    }

    /**
     * 刷新Adapter
     *
     * @param position 刷新位置
     */
    private void refreshAdapter(int position) {
        items.clear();
        items.add(userLevelInfo);
        // position must be a valid index into data; loadData passes 0, a header click passes the
        // clicked position.
        items.addAll(userLevelInfo.data.get(position).levelPrivilegeData);
        items.add(new UserLevelInfo.WealthEndBean());
        adapter.notifyDataSetChanged();
    }

    public static Intent launchIntent(Context context) {
        // The Intent carries no extras, and this activity reads none.
        return new Intent(context, WealthActivity.class);
    }

    private <T extends View> T getView(int id) {
        // The cast is unchecked, so the caller's target type must match the view for that id.
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless both lists have been looked up.
        if (rl_wealth != null && rl_charm != null) {
            switch (v.getId()) {
                case R.id.tv_wealth:
                    tvWealth.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.C_00BFC4));
                    tvCharm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.title));
                    rl_wealth.setVisibility(View.VISIBLE);
                    rl_charm.setVisibility(View.GONE);
                    rl_charm_apply_anchor.setVisibility(View.GONE);
                    break;
                case R.id.tv_charm:
                    tvCharm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.C_00BFC4));
                    tvWealth.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.title));
                    // Which charm-side view appears depends on isLiveUser from the last charm
                    // response.
                    isAnchor();
                    break;
                case R.id.iv_wealth_back:
                    finish();
                    break;
                case R.id.tv_ok:

                    // Opens the live-application screen from the apply panel's confirm button.
                    startActivity(ApplyForLiveActitity.startaApplyForLiveActivity(this));

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 判断用户是不是主播
     * 0为普通用户，1为主播
     */
    private void isAnchor() {
        // An anchor sees the charm list; anyone else, including before data loads, sees the apply
        // panel.
        if (isLiveUser == 1) {
            rl_wealth.setVisibility(View.GONE);
            rl_charm.setVisibility(View.VISIBLE);
            rl_charm_apply_anchor.setVisibility(View.GONE);
        } else {
            rl_charm_apply_anchor.setVisibility(View.VISIBLE);
            rl_wealth.setVisibility(View.GONE);
            rl_charm.setVisibility(View.GONE);
        }

    }

    @NonNull
    private GridLayoutManager getGridLayoutManager() {
        // Span count 3 matches the widths of 1 and 3 returned by both span lookups.
        return new GridLayoutManager(this, 3);
    }

    /**
     * 获取Adapter
     *
     * @param items 条目数据
     * @return h_2
     */
    @NonNull
    private MultiTypeAdapter getAdapter(List<Object> items) {
        return new MultiTypeAdapter(items);
    }

}
