/*
 * Shows the user's collected posts in a swipe-menu recycler list and pages them from the server.
 * fillData asks ApiClient for one page and hands the reply to CollectCardCallback. The list
 * reloads on resume, when the page becomes visible, and after returning from a card detail. A
 * card's action button opens a bottom popup whose clicks go to CardPopupClickListener, and the
 * save, cancel and report calls go through PhotoUploader with their own callbacks.
 */
package com.android.yooyang.activity.fragment.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.activity.fragment.community.BaseRecyclerViewFragment;
import com.android.yooyang.adapter.card.recyclerview.CommonCardAdapter;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.view.CardInfoPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CollectCardFragment extends BaseRecyclerViewFragment implements CommonCardAdapter.OnActionClickListener {

    /**
     * This is built in initAdapter and attached in init, so initAdapter has to run before init.
     */
    CommonCardAdapter cardItemsAdapter;
    static final String TAG = "CollectCardFragment";
    public static final int ATTENTIONCARD = 1;
    public static final int UNATTENTIONCARD = 1;

    /**
     * onActivityResult reloads the list for this request code whatever the result code.
     */
    public static final int REQUEST_CARDINFO = 11;


    /**
     * Turns off swipe-to-delete and wires the item-move callback, the swipe menu creator and the
     * menu click listener. The item-state listener is left empty.
     */
    private void initSwipeMenuRecyclerView() {
        //关闭Item滑动删除，打开左侧菜单
        this.mRecyclerView.setItemViewSwipeEnabled(false);
        this.mRecyclerView.smoothOpenLeftMenu(0);
        CardItemTouchCallback itemMoveListener = new CardItemTouchCallback(this);
        mRecyclerView.setOnItemMoveListener(itemMoveListener);
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator(this);

        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener(this);
        com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener swipeMenuItemClickListener = (holder, position) -> {

        };
        mRecyclerView.setOnItemStateChangedListener(swipeMenuItemClickListener);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);


    }

    @Override
    protected void init() {
        // The button text is set but the button is then hidden, so only the empty-state title
        // shows.
        tv_look_topic.setText("看帖子");
        tv_look_topic.setVisibility(View.GONE);
        tv_title_content.setText("咦~你还没有收藏帖子呢！");
        initSwipeMenuRecyclerView();
        mRecyclerView.setAdapter(cardItemsAdapter);
    }

    @Override
    protected void initListner() {
        super.initListner();
        // The base class listeners are set up first, and then the list refresh button is hidden
        // for this page.
        findViewById(R.id.btn_list_reflash).setVisibility(View.GONE);
    }

    @Override
    protected void initAdapter() {
        cardItemsAdapter = new CommonCardAdapter(getActivity(), cardItems, this);
    }

    @Override
    protected void fillData(int index) {

        // The request carries the page start index and the page size count.
        String jsonParams = RequestBuilder.getInstance(getActivity())
                .buildFunc20420Request2(index,count,"1");

        ApiClient.getInstance(getActivity()).request(jsonParams, ApiClient.queryCollectUrl, new CollectCardCallback(this, getActivity(), index));

    }

    @Override
    protected void initFrom() {
        from = getString(R.string.statistics_cardinfo_from_new);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonCardItem cardItem = loadCardItem(position);
        startActivityForResult(CardInfoSupportEmojiActivity.startCardInfoByCommonCard(getActivity(), cardItem,"社区热门"),REQUEST_CARDINFO);
    }

    /**
     * Index 0 stamps the current time and commits it under firstQueryTime_new, and later offsets
     * read it back with a default of 0. Every page of one load therefore shares the first page's
     * time. The method returns 0 when the fragment has no activity.
     */
    private long getFirstQueryTime(int offset){
        long time = 0L;
        if (getActivity() != null) {
            SharedPreferences sharedPre = getActivity().getSharedPreferences("young", Context.MODE_PRIVATE);
            if(offset==0){
                time = System.currentTimeMillis();
                sharedPre.edit().putLong("firstQueryTime_new",time).commit();
            }else{
                time = sharedPre.getLong("firstQueryTime_new",0L);
            }
        }
        return time;
    }

    protected int setTab() {
        return 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the card detail, even a cancel, refreshes the list.
        if (requestCode == REQUEST_CARDINFO) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, not only the first.
        reflashData();
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * A true hint reloads. The base class then keeps the hint, and its own reload is skipped while
     * this one runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            reflashData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Builds a full-width popup anchored at the bottom of the fragment's view, with save shown and
     * report hidden. Its clicks go to CardPopupClickListener with this card and window.
     */
    final void showPopup(final CommonCardItem cardItem) {
        View mCardSaveView = View.inflate(getActivity(), R.layout.popup_card_edit, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final CardInfoPopupWindow mCardView = new CardInfoPopupWindow(getActivity(), mCardSaveView, false, dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        mCardView.setOutsideTouchable(true);
        mCardView.setCardSaveVisible(true);
        mCardView.setSaveCard(true);
        mCardView.setReportVisi(false);
        mCardView.setOnClickListener(new CardPopupClickListener(this,cardItem,mCardView));
        mCardView.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onActionClick(CommonCardItem data) {
        LogUtil.log(TAG,"onActionClick");
        showPopup(data);
    }

    protected void setSaveOrAttentionCardAction(final int position,final CommonCardItem cardItem) {
        // Sends the position and posted set id, and PostToggleCallback receives the card to act on
        // with the result.
        PhotoUploader.getInstance().saveOrAttentionCard(getActivity(), position, cardItem.getPostedSetId(), new PostToggleCallback(this, cardItem));
    }

    /**
     * RemoveCardCallback is given the card to act on with the cancel result.
     */
    public void cancelAttentionCardByPostedId(final int position,final CommonCardItem cardItem){
        // 取消关注
        PhotoUploader.getInstance().cancelAttentionCard(getActivity(), position, cardItem.getPostedSetId(), new RemoveCardCallback(this,cardItem));
    }

    protected void setCardAction(final boolean isBlack, final String uid) {
        LogUtil.log(TAG, "submitCard");
        // isBlack goes both to the report request and to ReportResultListener. A report analytics
        // event is logged right after the request is sent.
        PhotoUploader.getInstance().reportCard(getActivity(), uid, isBlack, new ReportResultListener(this,isBlack));
        MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.statistics_cardinfo_report));
    }

    public void showReport(Context context, final String uid, boolean isBlack) {
        // Cancel does nothing, and the dialog cannot be dismissed with back, so a button must be
        // chosen. Confirm goes to CardActionClickListener with uid and isBlack.
        new AlertDialog.Builder(context)
                .setMessage("是否确认举报")

                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new CardActionClickListener(this,uid,isBlack))
                .setCancelable(false)
                .show();
    }

    @Override
    protected void clossProgress() {
        // Clears all the busy flags so later loads are allowed, and shows the load-failure view
        // when no cards are held.
        mProgressBar.setVisibility(View.GONE);
        isChanged = false;
        isRunningGetData = false;
        isRunning = false;

        if (cardItems.size() == 0) {
            loadfail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void openProgressAndClearContentView() {
        LogUtil.log(TAG,"openProgress");
        // Resets paging to the start and empties the list. The null checks let this run before the
        // adapter or progress bar exist.
        offset = 0;
        this.cardItems.clear();
        isLastData = false;
        if (cardItemsAdapter != null) {
            cardItemsAdapter.notifyDataSetChanged();
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }


}
