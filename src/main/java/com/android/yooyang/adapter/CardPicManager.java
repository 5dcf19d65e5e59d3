/*
 * Singleton that writes and reads the pictures of a post set through CardPicTable, and registers
 * itself with Application when created. Each row holds either a picture id or a URL.
 * insertCardPics writes ids with an empty URL, and addCardPicUrls writes URLs with an empty id.
 * getCardPics merges both kinds back into one list in cursor order.
 */
package com.android.yooyang.adapter;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.yooyang.util.LogUtil;
import com.xabber.android.data.Application;
import com.xabber.android.data.OnLoadListener;

import java.util.ArrayList;

public class CardPicManager implements OnLoadListener{
	private static final String TAG = "p";
	/**
	 * Created eagerly when the class loads, so Application.getInstance must already work at that
	 * point.
	 */
	private static final CardPicManager INSTANCE = new CardPicManager();
	
	private CardPicManager() {
		Application.getInstance().addManager(this);
	}
	
	public static CardPicManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Adds one row per id; an empty list adds nothing, and a null list throws at the loop.
	 */
	public void insertCardPics(String postSetId, ArrayList<String> picIds) {
        LogUtil.log(TAG, "insertCardPics postSetId is " + postSetId + " picIds size is" + picIds);
        for (String picId : picIds) {
            CardPicTable.getInstance().add(postSetId,picId,"");
        }
    }

    public void addCardPicUrls(String postSetId, ArrayList<String> urls) {
        for (String url : urls) {
            CardPicTable.getInstance().add(postSetId,"",url);
        }
    }
	
	/**
	 * A null or empty postSetId returns an empty list without querying the table.
	 */
	public ArrayList<String> getCardPics(String postSetId) {
        ArrayList<String> picIds = new ArrayList<String>();
        if (!TextUtils.isEmpty(postSetId)) {
            Cursor cursor = CardPicTable.getInstance().list(postSetId);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // A row stored by addCardPicUrls has an empty id and gives its URL.
                        String picId = CardPicTable.getPicId(cursor);
                        picIds.add(TextUtils.isEmpty(picId) ? CardPicTable.getPicUrl(cursor) : picId);
                    } while (cursor.moveToNext());
                }
            } finally {
                // Runs even if reading a row throws, so the cursor is always closed.
                cursor.close();
            }
        }
        LogUtil.log(TAG, "getCardPics postSetId is " + postSetId + " picIds size is" + picIds);
        return picIds;
    }

    @Override
    public void onLoad() {

    }
}
