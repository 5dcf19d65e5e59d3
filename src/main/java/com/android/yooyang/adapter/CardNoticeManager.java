/*
 * Holds the session user's card notices in memory and in CardNoticeTable, and keeps the unread
 * counter in UserSession. onLoad reads up to PRE_LOAD_NOTICE_NUM rows, builds a CommonUser and a
 * CardNotice from each, and passes them to CardNoticeLoadRunnable on the UI thread; onLoaded then
 * replaces the list. New notices are inserted into the list and saved in the background,
 * read-state changes touch both the list and the table, and getCardNotices(index, number) pages
 * straight from the table without touching the list.
 */
package com.android.yooyang.adapter;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.yooyang.domain.card.CardNotice;
import com.android.yooyang.domain.user.AbstractUser;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;
import com.xabber.android.data.Application;
import com.xabber.android.data.OnLoadListener;

import java.util.ArrayList;

/**
 * 动态消息Manager 用于保存比如点赞，评论等信息
 * 
 */
public class CardNoticeManager implements OnLoadListener {
	
	/**
	 * Row limit that onLoad passes to CardNoticeTable.list.
	 */
	public static final int PRE_LOAD_NOTICE_NUM = 50;
	
	private static final CardNoticeManager instance = new CardNoticeManager();

	static {
		// instance is set before this block runs, and the first use of the class registers it with
		// Application.
		Application.getInstance().addManager(instance);
	}

	public static CardNoticeManager getInstance() {
		return instance;
	}

	static final String TAG = "CardNoticeManager";

	/**
	 * Notices in display order; addCardNoticeAll(list) puts new ones at the front, and
	 * getCardNotices() returns this very list.
	 */
	private final ArrayList<CardNotice> cards = new ArrayList<CardNotice>();

	private int unReadNum;

	private int getUnReadCount() {
		return unReadNum;
	}


	/**
	 * 构造函数
	 */
	private CardNoticeManager() {

	}

	/**
	 * 生成一条CardNotice
	 *
	 * @param cursor
	 * @return
	 */
	private CardNotice newCardNotice(AbstractUser user, Cursor cursor) {
		// The user built by newUser from the same row is attached, so both must read the cursor
		// before it moves.
		CardNotice notice = new CardNotice();
		// Create notice data
		notice.setUser(user);
		notice.setAccount_idString(CardNoticeTable.getAccountId(cursor));
		notice.setPostedSetId(CardNoticeTable.getPostedSetId(cursor));
		notice.setDistance(CardNoticeTable.getDistance(cursor));
		notice.setType(CardNoticeTable.getType(cursor));
		notice.setPostedTitle(CardNoticeTable.getPsotedTitle(cursor));
		notice.setContent(CardNoticeTable.getContent(cursor));
		notice.setRemindTime(CardNoticeTable.getTime(cursor));
		notice.setRead(CardNoticeTable.isRead(cursor));
		notice.setPosition(CardNoticeTable.getPosition(cursor));
		notice.setCommentId(CardNoticeTable.getCommentId(cursor));
		notice.setTopicId(CardNoticeTable.getTopicId(cursor));
		notice.setPicId(CardNoticeTable.getCardPic(cursor));
		notice.setReplySomeoneUid(CardNoticeTable.getReplySomeoneUid(cursor));
		notice.setReplySomeoneUname(CardNoticeTable.getReplySomeoneUname(cursor));
		notice.setSocialId(CardNoticeTable.getSocialId(cursor));
		notice.setSocialImgMD5(CardNoticeTable.getSocialImgMD5(cursor));
		return notice;
	}

	private CommonUser newUser(Cursor cursor) {
		CommonUser user = new CommonUser();
		user.setUserId(CardNoticeTable.getCardUserId(cursor));
		user.setUserName(CardNoticeTable.getCardUserName(cursor));
		user.setUserAttribute(CardNoticeTable.getSexual(cursor));
		user.setUserPicId(CardNoticeTable.getCardUserPid(cursor));
		user.setIsMember(CardNoticeTable.getCardUserIsMember(cursor));
		return user;
	}


	/**
	 * 加载CardNotice
	 *
	 * @param CardNotices
	 */
	final void onLoaded(ArrayList<CardNotice> CardNotices) {
		cards.clear();
		cards.addAll(CardNotices);
	}

	/**
	 * 增加一个卡片Notice
	 *
	 * @param cardNotice
	 */
	public void addCardNotice(CardNotice cardNotice) {
		this.cards.add(cardNotice);
	}

	/**
	 * 在列表头部插入卡片Notices 并保存到数据库
	 *
	 * @param CardNotices
	 */
	public void addCardNoticeAll(ArrayList<CardNotice> CardNotices) {
		addCardNoticeAll(0, CardNotices);
	}

	/**
	 * 添加一个notice 到数据库
	 *
	 * @param cardNotice
	 */
	public long addCardNoticeToTable(CardNotice cardNotice) {
		// The cast makes a notice whose user is not a CommonUser throw ClassCastException before
		// anything is written; the user's id, name, picture, attribute and member flag are stored
		// in the notice's own row.
		AbstractUser user = (CommonUser) cardNotice.getUser();
		long id = CardNoticeTable.getInstance().add(cardNotice.getAccount_idString(), cardNotice.getPostedSetId(),
				user.getUserId(), user.getUserName(), user.getUserPicId(), user.getUserAttribute(),
				cardNotice.getDistance(), cardNotice.getPostedTitle() , cardNotice.getType(), cardNotice.getContent(),
				cardNotice.getRemindTime(), cardNotice.isRead(),cardNotice.getPosition(),cardNotice.getCommentId(),
				cardNotice.getTopicId(),cardNotice.getPicId(),user.isMember(),
				cardNotice.getReplySomeoneUid(),cardNotice.getReplySomeoneUname(),cardNotice.getSocialId(),
				cardNotice.getSocialImgMD5());
		LogUtil.c(TAG, "addId : " + id);
		return id;
	}

	public void clearCacheAndReLoad() {
		cards.clear();
	}

	/**
	 * 删除某个用户的CardNotice
	 *
	 * @param userId
	 */
	public void deleteAll(String userId) {
		cards.clear();
		CardNoticeTable.getInstance().deleteAll(userId);
	}

	/**
	 * @param userID
	 * @param messageID
	 */
	public boolean getCardNotice(String userID, String messageID) {
		if (!TextUtils.equals(UserSession.getInstance(null).userId, userID)) {
		} else {
			return true;
		}
		return false;
	}

	/**
	 * @return
	 */
	public ArrayList<CardNotice> getCardNotices() {
		// The live list is returned, not a copy, so a caller that adds or removes entries changes
		// the manager's state.
		return cards;
	}

	/**
	 * 获取未读提醒
	 */
	public void getUnRead() {
		// The stored unread count replaces the session counter only when higher: the pushes counted
		// since the list was last opened (their notices not stored yet) stay.
		UserSession.getInstance(null).communityNoticeCount = Math.max(UserSession.getInstance(null).communityNoticeCount, CardNoticeTable.getInstance().getUnReadNum());
		LogUtil.c(TAG, " unReadCommunityNotice " + UserSession.getInstance(null).communityNoticeCount);
	}

	/**
	 * 将所有提醒标为已读
	 */
	public void makeAllRead() {
		// Memory and the table are updated at once, so a count read next finds no unread notice.
		for (CardNotice cardNotice : cards) {
			cardNotice.setRead(true);
		}
		// run() is called directly rather than through runInBackground, so the table update
		// happens on the calling thread before this method returns.
		new CardNoticeAllReadRunnable(this).run();
	}

	/**
	 *
	 * @param index
	 * @param cardNoticeId
	 */
	public void makeAsRead(int index,long cardNoticeId) {
		// index addresses the in-memory list while cardNoticeId names the table row updated in the
		// background, so both must refer to the same notice; the counter drops by one whatever the
		// notice's earlier read flag.
		UserSession.getInstance(null).communityNoticeCount--;
		cards.get(index).setRead(true);
		Application.getInstance().runInBackground(new CardNoticeReadRunnable(this, cardNoticeId));
	}

	/**
	 * 载入提醒
	 */
	@Override
	public void onLoad() {
		LogUtil.c(TAG, "onLoad :");
		if (TextUtils.isEmpty(UserSession.getInstance(null).userId)) {
			return;
		}
		final ArrayList<CardNotice> CardNotices = new ArrayList<CardNotice>();
		// Without a logged-in user nothing is read or posted; there is no catch here, so a failing
		// row propagates after finally closes the cursor and nothing is posted.
		final Cursor cursor = CardNoticeTable.getInstance().list(UserSession.getInstance(null).userId, 0, PRE_LOAD_NOTICE_NUM);
		try {
			if (cursor.moveToFirst()) {
				do {
						AbstractUser userId = newUser(cursor);
						CardNotices.add(newCardNotice(userId, cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		Application.getInstance().runOnUiThread(new CardNoticeLoadRunnable(this, CardNotices));
	}


	/**
	 * 插入卡片Notices 并保存到数据库
	 *
	 * @param cardNotices
	 */
	public void addCardNoticeAll(int index, ArrayList<CardNotice> cardNotices) {
		// index must lie between 0 and cards.size() or addAll throws before the save is scheduled;
		// existing entries shift right, so [a, b] with index 0 and [x, y] becomes [x, y, a, b],
		// and the same list object goes to CardNoticeSaveRunnable.
		cards.addAll(index, cardNotices);
		LogUtil.c(TAG, "cardNotices" + cardNotices.size());
		Application.getInstance().runInBackground(new CardNoticeSaveRunnable(this, cardNotices));
	}

	/**
	 * 加载新的notice
	 * 
	 * @param index
	 *            index
	 * @return
	 */
	public ArrayList<CardNotice> getCardNotices(int index, int number) {
		ArrayList<CardNotice> cardNotices = new ArrayList<CardNotice>();
		// index and number fill the places where onLoad passes 0 and PRE_LOAD_NOTICE_NUM; the rows
		// go into a new list and cards stays unchanged.
		final Cursor cursor = CardNoticeTable.getInstance().list(UserSession.getInstance(null).userId, index, number);
		try {
			if (cursor.moveToFirst()) {
				do {
					AbstractUser userId = newUser(cursor);
					cardNotices.add(newCardNotice(userId, cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return cardNotices;
	}

}
