/*
 * Keeps the in-memory card feed for the session user and mirrors it to CardTable. The singleton
 * registers with Application as a load listener. onLoad reads up to PRE_LOAD_CARD_NUM rows, builds
 * a DynamicCard from each and passes them to CardLoadRunnable on the UI thread, and onLoaded then
 * replaces cards and empties cacheCards. Later pages go only to cacheCards, while a first page
 * replaces cards and is written back in the background. getcardItems builds a fresh list each
 * call: a pending locally created card first, then cards, then cacheCards.
 */
package com.android.yooyang.adapter;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.yooyang.domain.card.AbstractCard;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.util.UserSession;
import com.xabber.android.data.Application;
import com.xabber.android.data.OnLoadListener;

import java.util.ArrayList;

/**
 * 动态列表
 *
 */
public class CardManager implements OnLoadListener {
    /**
     * Row limit that onLoad passes to CardTable.list; cards must hold fewer than this for onLoad
     * to keep the rows it reads.
     */
    public static final int PRE_LOAD_CARD_NUM = 20;

    private static final CardManager instance = new CardManager();

    static {
        // instance is declared above this block, so it is already built when addManager receives
        // it; the first use of the class triggers this registration.
        Application.getInstance().addManager(instance);
    }

    public static CardManager getInstance() {
        return instance;
    }

    private static final String TAG = "CardManager";

    /**
     * Cards of the first page, set by onLoaded or addCardItemAllDatabase; getcardItems lists them
     * before cacheCards.
     */
    private final ArrayList<DynamicCard> cards = new ArrayList<DynamicCard>();
    /**
     * Posted set ids met by onLoad, kept free of duplicates by the contains check; getcardItems
     * does not consult it.
     */
    private final ArrayList<String> cardIds = new ArrayList<String>();

    /**
     * Cards of later pages appended by addCardItemAll; they live only in memory and are emptied
     * whenever onLoaded or clearCacheAndReLoad runs.
     */
    private final ArrayList<DynamicCard> cacheCards = new ArrayList<DynamicCard>();

    /**
     * Card being posted locally; while non-null, getcardItems puts it first. setCreatingCardId
     * gives it type 15 and adds it to cards, and clearCreateCache drops it only once it has that
     * type.
     */
    private DynamicCard creatingCard;
    private boolean hasCreatingCard() {
        return creatingCard != null;
    }
    /**
     * 构造函数
     */
    private CardManager() {

    }

    /**
     * 生成一条动态
     *
     * @param cursor
     * @return
     */
    @SuppressWarnings("deprecation")
    private DynamicCard newCard(Cursor cursor) {
        // Every field comes from the cursor's current row, so the caller must already have moved
        // the cursor onto a row.
        DynamicCard card = new DynamicCard();
        card.setPostedSetId(CardTable.getPostedSetId(cursor));
        card.setEnjoyNum(CardTable.getEnjoyNum(cursor));
        card.setCommentNum(CardTable.getCommentNum(cursor));
        card.setBrowseNum(CardTable.getbrowseNum(cursor));
        card.setContinueNum(CardTable.getcontinueNum(cursor));
        card.setPostedId(CardTable.getPostedId(cursor));
        card.setDistance(CardTable.getDistance(cursor));
        card.setType(CardTable.getType(cursor));
        card.setTitle(CardTable.getPsotedTitle(cursor));
        card.setContent(CardTable.getContent(cursor));
        card.setPostedTime(CardTable.getCreateTime(cursor));
        card.setIsEnjoy(CardTable.isEnjoy(cursor));
        card.setVisible(CardTable.isVisible(cursor));
        card.setPosition(CardTable.getPosition(cursor));
        card.setCommentId(CardTable.getCommentId(cursor));
        card.setPicIdList(CardTable.getPics(cursor));
        return card;
    }


    /**
     * 加载动态
     *
     * @param cacheCards
     */
    final void onLoaded(ArrayList<DynamicCard> cacheCards) {
        // The parameter shadows the field: cards receives the loaded list, and the cacheCards
        // field is emptied, dropping later pages appended before the load arrived.
        cards.clear();
        this.cacheCards.clear();
        cards.addAll(cacheCards);
    }

    /**
     * 增加缓存的动态
     *
     * @param layoutCardItems
     */
    public void addCardItemAll(ArrayList<DynamicCard> layoutCardItems) {
        this.cacheCards.addAll(layoutCardItems);
    }

    /**
     * index 为 0 时替换列表并保存到数据库，否则加入缓存
     *
     * @param layoutCardItems
     */
    public void addCardItemAllDatabase(int index, ArrayList<DynamicCard> layoutCardItems) {
        // Index 0 replaces cards and saves the list through CardCacheRunnable; any other index
        // only appends to cacheCards, so with index 20 the table stays as it was.
        if (index == 0) {
            addCardItemAllDatabase(layoutCardItems);
        } else {
            addCardItemAll(layoutCardItems);
        }
    }

    public void addCreatingCard(DynamicCard card) {
        creatingCard = card;
    }

    /**
     * 增加一条动态
     *
     * @param layoutCardItem
     */
    public void addcardItem(DynamicCard layoutCardItem) {
        this.cards.add(layoutCardItem);
    }

    /**
     * 添加卡片item到数据库
     *
     * @param layoutCardItem
     */
    public long addcardItemToTable(DynamicCard layoutCardItem) {
        // The row is stored under the current session user id with the current wall-clock time,
        // and the id from CardTable.add is returned unchanged.
        long id = CardTable.getInstance().add(UserSession.getInstance(null).userId, layoutCardItem.getPostedSetId(),
               layoutCardItem.getEnjoyNum(),
                layoutCardItem.getCommentNum(),
                layoutCardItem.getBrowseNum(),
                layoutCardItem.getContinueNum(),
                layoutCardItem.getPostedId(),
                layoutCardItem.getDistance(),
                layoutCardItem.getPostedTime(),
                layoutCardItem.getTitle(),
                layoutCardItem.getType(),
                layoutCardItem.getContent(),
                System.currentTimeMillis(),
                layoutCardItem.isEnjoy(),
                layoutCardItem.isVisible(),
                layoutCardItem.getPosition(),
                layoutCardItem.getCommentId(),
                0,
                layoutCardItem.getVideoPicUrl(),
                layoutCardItem.getPicIdList());
        return id;
    }

    public void clearCacheAndReLoad() {
        cards.clear();
        cacheCards.clear();

    }

    public void clearCreateCache() {
        if (creatingCard != null) {
            // Only a card that setCreatingCardId has already given type 15 is dropped; a card
            // still waiting for its set id survives.
            if (creatingCard.getType() == 15) {
                creatingCard = null;
            }
        }
    }

    /**
     * 删除某个用户的动态
     *
     */
    public void deleteAll(String userId) {
        cards.clear();
        CardTable.getInstance().deleteAll(userId);
    }

    /**
     * Removes the session user's rows from the table but leaves cards and cacheCards in memory.
     */
    public void deleteAllCache() {
        CardTable.getInstance().deleteAll(UserSession.getInstance(null).userId);

    }

    /**
     * @param userID
     * @param messageID
     */
    public boolean getcardItem(String userID, String messageID) {
        // True exactly when userID equals the session user id, compared with the null-tolerant
        // TextUtils.equals.
        if (!TextUtils.equals(UserSession.getInstance(null).userId, userID)) {
        } else {
            return true;
        }
        return false;
    }

    /**
     * @return
     */
    public ArrayList<DynamicCard> getcardItems() {
        ArrayList<DynamicCard> cardItems = new ArrayList<DynamicCard>();
        if (!hasCreatingCard()) {
            cardItems.addAll(cards);
            cardItems.addAll(cacheCards);
        } else {
            cardItems.add(creatingCard);
            for (DynamicCard card : cards) {
                // After setCreatingCardId the pending card is also in cards, so this identity
                // check keeps it from appearing twice: cards [A, P] with P pending gives [P, A],
                // not [P, A, P].
                if (card != creatingCard) {
                    cardItems.add(card);
                }
            }
            cardItems.addAll(cacheCards);

        }
        return cardItems;
    }

    /**
     * 从数据库读取动态
     *
     */
    @Override
    public void onLoad() {
        if (TextUtils.isEmpty(UserSession.getInstance(null).userId)) {
            return;
        }
        //加载动态列表
        final ArrayList<DynamicCard> cacheCards = new ArrayList<DynamicCard>();
        final Cursor cursor = CardTable.getInstance().list(UserSession.getInstance(null).userId, 0, PRE_LOAD_CARD_NUM);
        try {
            if (cursor.moveToFirst()) {
                do {
                    String postedSetId = CardTable.getPostedSetId(cursor);
                    if (!cardIds.contains(postedSetId)) {
                        cardIds.add(postedSetId);
                    }
                    // cards does not change inside the loop, so these checks keep every row when
                    // cards holds fewer than PRE_LOAD_CARD_NUM and none otherwise: with 5 cards
                    // all rows are collected, with 20 none are, though their ids still reach
                    // cardIds.
                    if (cards.size() != PRE_LOAD_CARD_NUM) {
                        if (cards.size() <= PRE_LOAD_CARD_NUM) {
                            cacheCards.add(newCard(cursor));
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // An exception ends the loop; the cards collected before it are still posted below,
            // and the cursor is closed in finally.
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        // The list is handed to the UI thread, so onLoad itself leaves cards unchanged.
        Application.getInstance().runOnUiThread(new CardLoadRunnable(this,cacheCards));
    }


    /**
     * 设置本地发送的动态
     *
     * @param setId
     */
    public void setCreatingCardId(String setId) {
        if (creatingCard != null) {
            creatingCard.setPostedSetId(setId);
            // Type 15 is the value clearCreateCache checks for; with no pending card this method
            // does nothing.
            creatingCard.setType(15);
            addcardItem(creatingCard);
        }
    }

    /**
     * @param layoutCardItems
     */
    public void addCardItemAllDatabase(ArrayList<DynamicCard> layoutCardItems) {
        cards.clear();
        cards.addAll(layoutCardItems);
        // cards changes at once on the calling thread; the table write runs later in the
        // background and is given the same list object.
        Application.getInstance().runInBackground(new CardCacheRunnable(this,layoutCardItems));
    }


}
