/*
 * Shows a vertical RecyclerView of DynamicCard items through a DynamicListAdapter, and keeps a
 * separate list of AblumImage photos. onCreate calls initUserId and then initAdapter, so a
 * subclass must set userId and assign adapter before onViewCreated; initView attaches that adapter
 * and initListener registers listeners on it. Tapping a card opens a CardInfoPopupWindow whose
 * menu listener leads to confirmation dialogs and then to PhotoUploader requests. Each request
 * gets a small callback object that holds this fragment and the card, and it updates the shared
 * cards list and adapter rows when the request succeeds.
 */
package com.android.yooyang.activity.fragment.community;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yooyang.R;
import com.android.yooyang.activity.photo.ProfilePhotoShowActivity;
import com.android.yooyang.adapter.card.DynamicListAdapter;
import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.view.CardInfoPopupWindow;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbsDynamicFragment extends Fragment {
	protected DynamicListAdapter adapter;
	protected RecyclerView listView;
	protected String userpid;
	protected String userId;

	/**
	 * These lists are final and package-visible, and the callback classes read them through the
	 * fragment, so they must be changed in place and never replaced.
	 */
	final protected ArrayList<DynamicCard> cards = new ArrayList<>();
	final protected ArrayList<AblumImage> pics = new ArrayList<>();

	public static final int REQUEST_BIG_ABLUM = 3;

	/**
	 * 上滑到底部是否是最后一条数据
	 */
	boolean isLastData;
	/** 是否正在请求数据 */
	boolean isRunningGetData;

	protected int offset = 0;
	protected final int count = 20;

	public static final int ATTENTIONCARD = 1;
	public static final int UNATTENTIONCARD = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initUserId runs first so that a subclass's initAdapter can already pass userId to its
		// adapter.
		initUserId();
		initAdapter();
	}

	/**
	 * Empty by default, but a subclass must assign adapter here: initView passes it to the list,
	 * and initListener calls adapter.setListener, which fails if it is still null.
	 */
	protected void initAdapter() {
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent, so its root layout params are not resolved
		// against the container.
		return inflater.inflate(R.layout.dynamic_card_fragment, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run before initListener, because initListener uses the listView that
		// initView looks up.
		initView(view);
		initListener();
	}

	protected abstract void initUserId();

	public void initView(View v) {
		listView = (RecyclerView) v.findViewById(R.id.dynamic_list);
		listView.setLayoutManager(new LinearLayoutManager(getActivity()));
		listView.setAdapter(adapter);
		listView.setHasFixedSize(false);
		createGridViewForPic();
	}

	protected void createGridViewForPic() {
	}

	protected void initListener() {
		listView.addOnScrollListener(new LoadMoreScrollListener3(this));
		adapter.setListener(new FragmentItemListener(this));
	}

	/**
	 * Only clears the in-progress flag; subclasses may override it to hide their own progress
	 * views.
	 */
	protected void clossProgress() {
		isRunningGetData = false;
	}

	final void actionCardItem(DynamicCard card) {
		showPopup(card);

	}

	/**
	 * The popup spans the full screen width and wraps its content height, and it is shown at the
	 * bottom of the fragment's root view. A card of type 2 puts it in comment mode, and it is
	 * given the negation of the card's current visibility, so the menu offers the opposite state.
	 */
	private void showPopup(DynamicCard card) {
		View view = View.inflate(getActivity(), R.layout.popup_card_edit, null);
		CardInfoPopupWindow popupWindow = new CardInfoPopupWindow(
				getActivity(), view, isSlefCard(), getResources()
						.getDisplayMetrics().widthPixels,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setShareAuth(card.isShareAuth());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setCardSaveVisible(true);
		popupWindow.setIsComment(card.getType() == 2);

		popupWindow.setOnClickListener(new CardInfoMenuListener(this, card,
				popupWindow));
		popupWindow.setCardVisibile(!card.isVisible());

		popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Types 2 and above count as cards; types 0 and 1 do not.
	 */
	protected boolean isCard(int type) {
		return type > 1;
	}

	protected abstract boolean isSlefCard();

	protected abstract boolean hasMain();

	/**
	 * Opens the viewer on the whole pics list, positioned at the tapped item.
	 */
	protected void actionItem(AblumImage item) {
		showPhotoEditActivity(pics, item);
	}

	/**
	 * The fetched album goes to FillPicsCallback, which hands it to this fragment.
	 */
	public void getAlbumByUserID() {
		PhotoUploader.getInstance().fetchAlbum(getActivity(), userId,
				new FillPicsCallback(this));
	}

	protected abstract void fillPics(List<AblumImage> photo);

	protected abstract void reflashData();

	public void setCommonInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(getString(R.string.profile_userid), userId);
	}

	/**
	 * getIntentArrayList lets subclasses substitute the list that is shown. indexOf returns -1
	 * when the item is not in that list, and the viewer then receives index -1. The viewer's
	 * result comes back to onActivityResult under REQUEST_BIG_ABLUM.
	 */
	protected void showPhotoEditActivity(ArrayList<AblumImage> photos,
			AblumImage item) {
		setCommonInfo();
		Intent intent = new Intent(getActivity(),
				ProfilePhotoShowActivity.class);
		ArrayList<AblumImage> showPhotos = getIntentArrayList(photos);
		int currentImageIndex = showPhotos.indexOf(item);
		intent.putExtra("size", showPhotos.size());
		intent.putExtra("index", currentImageIndex);
		intent.putParcelableArrayListExtra("pids", showPhotos);
		intent.putExtra("isMain",hasMain());
		intent.putExtra("targetId",userId);
		startActivityForResult(intent, REQUEST_BIG_ABLUM);

		onZhuGeAction(currentImageIndex);

	}

	protected ArrayList<AblumImage> getIntentArrayList(
			ArrayList<AblumImage> photos) {
		return photos;
	}

	public void onZhuGeAction(int index) {

		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("被访问的客态个人页ID", userId);
		map.put("点击图片数", index);
	}

	/**
	 * The pid is always stored, but it reaches the adapter only if the adapter already exists. Row
	 * 0 is redrawn only when there is at least one photo.
	 */
	public void setUserPid(String pid) {
		userpid = pid;
		if (adapter != null) {
			adapter.setParams(0, userId, pid);

			if (pics.size() > 0) {
				adapter.notifyItemChanged(0);
			}
		}

	}

	/**
	 * On success, CancelAttentionCallback redraws this card's row.
	 */
	public void cancelAttentionCardByPostedId(int type, DynamicCard card) {

		PhotoUploader.getInstance().cancelAttentionCard(getActivity(), type,
				card.getPostedSetId(), new CancelAttentionCallback(this, card));
	}

	/**
	 * The dialog cannot be dismissed by tapping outside it; only the positive button sends the
	 * request, and the negative button just closes the dialog.
	 */
	public void showCancelAttentionCard(final Context context,
			DynamicCard card) {
		new AlertDialog.Builder(context)
				.setMessage(getString(R.string.cardinfo_hide_ask))
				.setNegativeButton(getString(R.string.cardinfo_report_cancle),
						null)
				.setPositiveButton(getString(R.string.cardinfo_report_sure),
						new CancelAttentionClickListener(this, card))
				.setCancelable(false).show();
	}

	/**
	 * Confirming runs CardVisibleDialogListener with the card and the isdynamicCard flag.
	 */
	public void showCardVisible(final Context context, DynamicCard card,
			boolean isdynamicCard) {
		new AlertDialog.Builder(context)
				.setMessage("隐藏后将对外不可见，确认要隐藏吗？")
				.setNegativeButton("取消", null)
				.setPositiveButton(
						"确认",
						new CardVisibleDialogListener(this, card,
								isdynamicCard)).setCancelable(false).show();
	}

	/**
	 * Confirming runs DeleteCardDialogListener; isRepost is passed through to it.
	 */
	public void showDeleteOrNot(final Context context, boolean isRepost,
			DynamicCard card) {
		new AlertDialog.Builder(context).setMessage("是否确认删除？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确认", new DeleteCardDialogListener(this, card, isRepost))
				.setCancelable(false).show();
	}

	/**
	 * Confirming runs SetCardActionDialogListener, which receives the posted id and whether it is
	 * a dynamic.
	 */
	public void showReport(final Context context, String postedId,
			boolean isDynamic) {
		new AlertDialog.Builder(context).setMessage("是否确认举报")
				.setNegativeButton("取消", null)
				.setPositiveButton("确认", new SetCardActionDialogListener(this,isDynamic,postedId))
				.setCancelable(false).show();
	}

	/**
	 * actionType is passed unchanged to the server; on success, FocusToggleCallback flips the
	 * card's focus flag and redraws its row.
	 */
	protected void setSaveOrAttentionCardAction(int actionType, DynamicCard card) {
		PhotoUploader.getInstance().setPostedSetFocus(getActivity(),
				actionType, card.getPostedSetId(),
				new FocusToggleCallback(this, card));
	}

	/**
	 * Sends the card's current share flag; ToggleShareAuthCallback handles the reply.
	 */
	protected void setShareAuth(DynamicCard card) {
		Logger.i("dynamic share auth " + card.isShareAuth());
		PhotoUploader.getInstance().updateShareAuth(getActivity(),
				card.isShareAuth(), card.getPostedSetId(),
				new ToggleShareAuthCallback(this, card));

	}

	/**
	 * The analytics event is logged as soon as the request is sent, whether or not the report
	 * succeeds.
	 */
	protected void setCardAction(boolean isPostedSet, String postedSetId) {

		PhotoUploader.getInstance().reportCard(getActivity(), postedSetId,
				isPostedSet, new ReportResultCallback(this,isPostedSet));
		MobclickAgent.onEvent(getActivity(),
				getResources().getString(R.string.statistics_cardinfo_report));

	}

	/**
	 * A dynamic is addressed by its dynamic id and anything else by its posted-set id; the
	 * requested visibility is the negation of the current one.
	 */
	protected void changedCardVisible(DynamicCard card, boolean isDynamic) {
		String postedSetId = isDynamic ? card.getDynamicId() : card
				.getPostedSetId();
		PhotoUploader.getInstance().setCardVisible(getActivity(), isDynamic,
				!card.isVisible(), postedSetId,
				new ToggleVisibleCallback(this, card));
	}
}
