/*
 * Abstract base for fragments that show DynamicCard items in a RecyclerView backed by cards, with
 * paging state in offset and count. Card actions go to PhotoUploader or first through a confirming
 * AlertDialog. Each action's result is handled by a small callback or listener class holding this
 * fragment and the card. Subclasses supply the user id, adapter, data loading and failure text.
 * onCreate reads topicId, then calls initUserId and initAdapter; onViewCreated calls initView,
 * then initListener.
 */
package com.android.yooyang.activity.fragment.community;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.card.DynamicListCAdapter;
import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.view.CardInfoPopupWindow;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public abstract class AbsDynamicCFragment extends Fragment{

    public final static int UNATTENTIONCARD = 1;
    public final static int ATTENTIONCARD  = 1;
    /**
     * Page size for loading; offset goes back to 0 on pltRefresh.
     */
    protected final int count=20;
    /**
     * Stays empty unless a "topicId" argument is supplied.
     */
    protected  String topicId="";
    protected int offset=0;
    protected RecyclerView listView;
    /**
     * Final, so refreshes clear it in place rather than replacing it.
     */
    protected final ArrayList<DynamicCard> cards = new ArrayList<>();
    /**
     * Must be assigned by the subclass in initAdapter; initView attaches it, and initListener
     * calls setListener on it.
     */
    protected DynamicListCAdapter adapter;
    protected String userId;
    private ImageView im_failed;
    protected TextView tv_failed;
    protected RelativeLayout rlComment;
    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getArguments()!=null){
            getArguments().getBoolean("isMyPublish");
        }
        // The layout must contain dynamic_list, tv_failed, im_failed and rlComment for initView.
        return inflater.inflate(R.layout.dynamic_card_fragment,null);
    }

    protected abstract String getFailText();
    protected abstract boolean isSlefCard();
    protected abstract void reflashData();
    protected abstract boolean hasMain();
    protected abstract void initUserId();
    /**
     * Default does nothing; a subclass overrides it to create adapter.
     */
    protected  void initAdapter(){

    }
    public  void initView(View view){
        listView= (RecyclerView) view.findViewById(R.id.dynamic_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        listView.setHasFixedSize(false);
        tv_failed = (TextView) view.findViewById(R.id.tv_failed);
        im_failed = (ImageView) view.findViewById(R.id.im_failed);
        rlComment = (RelativeLayout)view.findViewById(R.id.rlComment);
        // The comment bar is hidden unless the isMyPublish argument is true; only then does it get
        // a click listener.
        rlComment.setVisibility(View.GONE);
        if(getArguments() !=null && (getArguments().containsKey("isMyPublish")) && getArguments().getBoolean("isMyPublish") ){
            rlComment.setVisibility(View.VISIBLE);
            rlComment.setOnClickListener(new CommentClickListener(this));
        }
    }
    protected void initListener(){
        listView.addOnScrollListener(new DynamicScrollListener(this));
        adapter.setListener(new CFragmentCardItemListener(this));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or null topicId keeps the empty-string default.
        if (getArguments() != null && getArguments().getString("topicId") != null) {
            topicId = getArguments().getString("topicId");
        }
        // Runs before the view exists, so a subclass can build adapter without view access.
        initUserId();
        initAdapter();
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
    }
    protected boolean isCard(int viewtype){
        // Only view types above 1 count as cards: 0 and 1 do not, and 2 does.
        if(viewtype>1){
            return true;
        }else{
            return false;
        }
    }
    //收藏or关注
    protected void setSaveOrAttentionCardAction(final int action, final DynamicCard card) {
        // The server call uses the card's posted set id; ToggleFocusCallback receives both this
        // fragment and the card.
        PhotoUploader.getInstance().saveOrAttentionCard(getActivity(),action,card.getPostedSetId(),new ToggleFocusCallback(this,card));
    }

    protected void setShareAuth(final DynamicCard card) {
        Logger.i("dynamic share auth "+card.isShareAuth());
        // Sends the card's current share-permission flag together with its posted set id.
        PhotoUploader.getInstance().updateShareAuth(getActivity(), card.isShareAuth(), card.getPostedSetId(),new ShareAuthCallback(this,card));
    }

    final void actionCardItem(DynamicCard card) {
        showPopup(card);
    }

    private void showPopup(DynamicCard card) {
        View contentView = View.inflate(getActivity(), R.layout.popup_card_edit, null);
        // The popup spans the full screen width and wraps its content's height; isSlefCard is
        // passed to the window.
        CardInfoPopupWindow window = new CardInfoPopupWindow(getActivity(), contentView, isSlefCard(), getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setShareAuth(card.isShareAuth());
        window.setOutsideTouchable(true);
        window.setCardSaveVisible(true);

        // The comment option is enabled only for cards of type 2.
        window.setIsComment(card.getType()== 2);

        window.setOnClickListener(new CardInfoMenuCFragmentListener(this,card,window));

        // The window receives the opposite of the card's visibility flag.
        window.setCardVisibile(!card.isVisible());
        // getView must be non-null here, so this only works while the view exists.
        window.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }
    //显示删除确认提示
    public void showDeleteOrNot(Context context, final boolean isSelf, final DynamicCard card) {
        // Deletion happens only on the confirm button; cancel just dismisses, and
        // setCancelable(false) blocks back-press dismissal.
        new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT).setMessage("是否确认删除？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认",new DeleteCardCFragmentDialogListener(this,card,isSelf)).setCancelable(false).show();
    }
    public void cancelAttentionCardByPostedId(int action, DynamicCard card) {
        PhotoUploader.getInstance().cancelAttention(getActivity(),action, card.getPostedSetId(),new RefreshCardCallback(this,card));
    }
    public void showCancelAttentionCard(Context context,DynamicCard card) {
        new AlertDialog.Builder(context).setMessage(getString(R.string.cardinfo_hide_ask))
                .setNegativeButton(getString(R.string.cardinfo_report_cancle), null)
                .setPositiveButton(getString(R.string.cardinfo_report_sure),new CancelAttentionDialogListener(this,card)).setCancelable(false).show();
    }
    /**
     * Resets offset, empties the list and notifies the adapter before reloading, so stale rows
     * disappear before new data arrives.
     */
    public void pltRefresh(){
        offset=0;
        cards.clear();
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        reflashData();
    }
    protected void changedCardVisible(final DynamicCard card,boolean isDynamic){
        final String postedSetId;
        // Dynamic cards are addressed by dynamicId and other cards by postedSetId; the visibility
        // flag is sent negated, so a visible card is asked to become hidden.
        if(isDynamic){
            postedSetId = card.getDynamicId();
        }else{
            postedSetId = card.getPostedSetId();
        }
        PhotoUploader.getInstance().changeCardVisible(getActivity(),isDynamic,!card.isVisible(),postedSetId,new VisibilityCallback(this,card));
    }
    public static final int REQUEST_BIG_ABLUM = 3;
    public void showCardVisible(Context context, final DynamicCard tCard, final boolean isDynamic) {
        new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setMessage("隐藏后将对外不可见，确认要隐藏吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认",new CardVisibleListener(this,tCard,isDynamic)).setCancelable(false).show();
    }
    public void showReport(Context context, final String postID, final boolean isDynamic) {
        new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setMessage("是否确认举报")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认",new CardActionListener(this,isDynamic,postID)).setCancelable(false).show();
    }

    /**
     * Load-state flags; clossProgress resets both to false.
     */
    boolean isRunningGetData;
    boolean isLastData;
    protected void clossProgress() {
        isRunningGetData = false;
        isLastData = false;
        // An empty list shows the failure image, a non-empty one hides it; the null checks cover
        // calls made before initView.
        if (cards.size() == 0) {
            if (im_failed != null)
                im_failed.setVisibility(View.VISIBLE);
        }else{
            if (im_failed != null)
                im_failed.setVisibility(View.GONE);
        }
    }
    protected void setCardAction(boolean isDynamic,String cardID){
        // The analytics event is logged as soon as the report request is sent, before any result
        // arrives.
        PhotoUploader.getInstance().reportCard(getActivity(), cardID, isDynamic,
                new ReportResultCFragmentCallback(this,isDynamic));
        MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.statistics_cardinfo_report));
    }
}
