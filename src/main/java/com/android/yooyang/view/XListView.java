/*
 * Adds a collapsible header row and a footer row to a ListView, and drives both from touch and
 * scroll events. onTouchEvent turns vertical finger movement into header height. On release it
 * either starts a refresh or animates the header with a Scroller, which computeScroll steps each
 * frame. onScroll detects the end of the list and starts a load. The refreshing and loading flags
 * keep each callback from firing twice until callers clear them with stopRefresh and stopLoadMore.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. Pulling the list down at its top opens a header;
 * let go past the header's full height and the IXListViewListener's onRefresh runs until
 * stopRefresh. Reaching the last row (or tapping the footer) runs onLoadMore until stopLoadMore.
 * Both can be switched off. An OnXScrollListener set through setOnScrollListener also hears
 * onXScrolling while the header springs back.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * Finger travel is divided by this before it grows the header, so a 90 px drag opens it by 50
     * px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int SCROLL_DURATION = 400;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    /**
     * Raw Y of the previous touch event; -1 means no reference yet.
     */
    private float lastY = -1;
    private final Scroller scroller;
    private OnScrollListener scrollListener;
    private IXListViewListener listViewListener;

    private final LinearLayout headerView;
    private final LinearLayout headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    /**
     * Pull needed to arm a refresh, and the height held open while refreshing: 60 dp, or 120 px at
     * density 2.
     */
    private final int headerHeight;
    private int headerState = STATE_NORMAL;
    private boolean enablePullRefresh = true;
    private boolean refreshing;

    private final FooterView footerView;
    private boolean enablePullLoad;
    private boolean loading;
    private boolean footerAdded;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registers itself as the list's scroll listener; the overridden setOnScrollListener below
        // only stores a delegate, so onScroll keeps detecting the end of the list.
        super.setOnScrollListener(this);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);

        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headerHint.setTextColor(0xff666666);
        headerTime = new TextView(context);
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headerTime.setTextColor(0xff999999);
        headerTime.setVisibility(GONE);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);

        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.BOTTOM);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        // The list measures a row of height 0 as unbounded, so the pulled height is held by a
        // child of the header row, which a LinearLayout keeps to exactly that height.
        LinearLayout headerRow = new LinearLayout(context);
        // Height 0 starts the header closed; later pulls change this height.
        headerRow.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerRow, null, false);
        setHeaderState(STATE_NORMAL);

        footerView = new FooterView(context);
        // A tap reaches startLoadMore, which does nothing while loading is switched off or already
        // running.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter, so it always comes last.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // Only the content is hidden; onTouchEvent also stops growing the header while this flag
        // is false.
        headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            // Clears a pending load so the next end-of-list or tap can start one.
            loading = false;
            footerView.show();
            footerView.setState(FooterView.STATE_NORMAL);
        } else {
            footerView.hide();
        }
    }

    public void stopRefresh() {
        // Repeated calls do nothing; with refreshing cleared, resetHeaderHeight animates the
        // header down to 0.
        if (refreshing) {
            refreshing = false;
            resetHeaderHeight();
        }
    }

    /** Shows in the footer that the list has no more rows to load. */
    public void setNoMoreDataMsg() {
        footerView.showNoMoreData();
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerView.setState(FooterView.STATE_NORMAL);
        }
    }

    /**
     * Shown under the header's hint as the time of the last refresh.
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
        // A null or empty time hides the line.
        headerTime.setVisibility(time == null || time.length() == 0 ? GONE : VISIBLE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listViewListener = listener;
    }

    public FooterView getmFooterView() {
        return footerView;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Kept only as a delegate; the list keeps this class as its real listener and forwards
        // each call.
        scrollListener = l;
    }

    private void setHeaderState(int state) {
        headerState = state;
        switch (state) {
            case STATE_READY:
                headerHint.setText("松开刷新数据");
                break;
            case STATE_REFRESHING:
                headerHint.setText("正在加载...");
                break;
            default:
                headerHint.setText("下拉刷新");
                break;
        }
    }

    private int getVisibleHeaderHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setVisibleHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // Negative heights are clamped to 0, so an upward drag closes the header but never goes
        // below.
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // The delta is truncated to whole pixels, so a 0.9 px step adds nothing.
        setVisibleHeaderHeight((int) delta + getVisibleHeaderHeight());
        if (enablePullRefresh && !refreshing) {
            setHeaderState(getVisibleHeaderHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list at its first row, so a taller header pushes the rows down rather than
        // scrolling the list.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getVisibleHeaderHeight();
        if (height == 0) {
            return;
        }
        // While refreshing the header stays open at its full height.
        if (refreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = refreshing ? headerHeight : 0;
        // Animates from the current height to the target in 400 ms, and computeScroll applies each
        // step; refreshing at 180 px with a 120 px header gives a change of -60.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void startLoadMore() {
        if (!enablePullLoad || loading) {
            return;
        }
        loading = true;
        footerView.setState(FooterView.STATE_LOADING);
        if (listViewListener != null) {
            // The footer shows the loading text even when no listener is set.
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the reference when none is held, so the first move after a reset gives a delta of
        // 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header grows or shrinks only while the header row is the first visible row,
                // and only if it is already open or the finger moves down; otherwise the move only
                // scrolls the list.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    if (scrollListener instanceof OnXScrollListener) {
                        ((OnXScrollListener) scrollListener).onXScrolling(this);
                    }
                }
                break;
            default:
                // Up, cancel and every other action end the gesture.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // Releasing past full height starts one refresh, and the refreshing flag
                    // blocks another until stopRefresh.
                    if (enablePullRefresh && !refreshing && getVisibleHeaderHeight() > headerHeight) {
                        refreshing = true;
                        setHeaderState(STATE_REFRESHING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    // The header then animates to full height if refreshing, and closed otherwise.
                    resetHeaderHeight();
                }
                break;
        }
        // The list still handles every event, so normal scrolling runs alongside the header.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // True while the Scroller is still animating; the header follows its current Y.
        if (scroller.computeScrollOffset()) {
            setVisibleHeaderHeight(scroller.getCurrY());
            // When the animation ends outside a refresh, the hint returns to its normal text.
            if (!refreshing && scroller.isFinished()) {
                setHeaderState(STATE_NORMAL);
            }
            if (scrollListener instanceof OnXScrollListener) {
                ((OnXScrollListener) scrollListener).onXScrolling(this);
            }
            // Schedules another frame, which calls computeScroll again until the animation
            // finishes.
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer coming into view counts as reaching the end.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
            // This fires on every scroll callback at the end; the loading flag turns the repeats
            // into no-ops.
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Last row of the list: "load more" while idle, "loading" while more is being fetched; hide
     * takes it out of sight without removing it.
     */
    public static class FooterView extends LinearLayout {

        static final int STATE_NORMAL = 0;
        static final int STATE_LOADING = 1;

        private final TextView hint;

        FooterView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            hint = new TextView(context);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            hint.setTextColor(0xff666666);
            hint.setPadding(0, pad, 0, pad);
            addView(hint);
            setState(STATE_NORMAL);
            // Starts with its text hidden until setPullLoadEnable(true) or setNoMoreDataMsg shows
            // it.
            hide();
        }

        void setState(int state) {
            hint.setText(state == STATE_LOADING ? "正在加载..." : "查看更多");
        }

        public void show() {
            hint.setVisibility(VISIBLE);
            setPadding(0, 0, 0, 0);
        }

        public void hide() {
            hint.setVisibility(GONE);
        }

        void showNoMoreData() {
            // This text stays until a later setState call replaces it.
            hint.setText("没有更多数据了");
            show();
        }
    }
}
