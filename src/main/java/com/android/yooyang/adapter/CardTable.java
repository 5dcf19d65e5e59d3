/*
 * Caches dynamic cards in SQLite, one row per card, grouped by account id. add flattens a card's
 * fields into one row, and list pages an account's rows back in _ID order. The static getters read
 * single columns from the cursor's current row, and deleteAll clears one account. Booleans are
 * stored as 1 or 0 and picture ids as one joined string; isEnjoy, isVisible and getPics turn them
 * back. The single instance is handed to DatabaseManager during class initialization.
 */
package com.android.yooyang.adapter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.yooyang.util.LogUtil;
import com.xabber.android.data.DatabaseManager;
import com.xabber.android.data.entity.AbstractEntityTable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Table card_dynamic holds the first page of the dynamic list of each account, so the list can be
 * shown before the server answers. Picture ids of a card are kept in one column joined by ','.
 */
class CardTable extends AbstractEntityTable {

    private static final String TAG = CardTable.class.getSimpleName();

    private static final String NAME = "card_dynamic";

    /**
     * list's cursor carries exactly these columns, so any column a getter reads must be listed
     * here. getProjection returns this same array.
     */
    private static final String[] PROJECTION = {CardFields._ID, CardFields.COLUMN_ACCOUNT_ID,
            CardFields.COLUMN_POSTED_SET_ID, CardFields.COLUMN_ENJOY_NUM, CardFields.COLUMN_COMMENT_NUM,
            CardFields.COLUMN_BROWSE_NUM, CardFields.COLUMN_CONTINUE_NUM, CardFields.COLUMN_POSTED_ID,
            CardFields.COLUMN_DISTANCE, CardFields.COLUMN_CREATE_TIME, CardFields.COLUMN_TITLE,
            CardFields.COLUMN_TYPE, CardFields.COLUMN_CONTENT, CardFields.COLUMN_SAVE_TIME,
            CardFields.COLUMN_IS_ENJOY, CardFields.COLUMN_VISIBLE, CardFields.COLUMN_POSITION,
            CardFields.COLUMN_COMMENT_ID, CardFields.COLUMN_ANONYMOUS, CardFields.COLUMN_VIDEO_PIC_URL,
            CardFields.COLUMN_PICS};

    /**
     * Used both to join ids in add and to split them in getPics. For example, ["p1","p2"] is
     * stored as "p1,p2" and read back as two ids.
     */
    private static final String PIC_SEPARATOR = ",";

    private static final CardTable instance;

    private final DatabaseManager mDBDatabaseManager;

    static {
        // Runs once, when the class is first initialized, so the instance is created and
        // registered a single time.
        instance = new CardTable(DatabaseManager.getInstance());
        DatabaseManager.getInstance().addTable(instance);
    }

    private CardTable(final DatabaseManager databaseManager) {
        super();
        this.mDBDatabaseManager = databaseManager;
    }

    public static CardTable getInstance() {
        return instance;
    }

    static String getPostedSetId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(CardFields.COLUMN_POSTED_SET_ID));
    }

    /**
     * The count getters call getInt on INTEGER columns that add filled from int parameters.
     */
    static int getEnjoyNum(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(CardFields.COLUMN_ENJOY_NUM));
    }

    static int getCommentNum(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(CardFields.COLUMN_COMMENT_NUM));
    }

    static int getbrowseNum(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(CardFields.COLUMN_BROWSE_NUM));
    }

    static int getcontinueNum(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(CardFields.COLUMN_CONTINUE_NUM));
    }

    static String getPostedId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(CardFields.COLUMN_POSTED_ID));
    }

    static String getDistance(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(CardFields.COLUMN_DISTANCE));
    }

    static int getType(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(CardFields.COLUMN_TYPE));
    }

    /**
     * Reads the posted_title column, into which add writes the title parameter.
     */
    static String getPsotedTitle(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(CardFields.COLUMN_TITLE));
    }

    static String getContent(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(CardFields.COLUMN_CONTENT));
    }

    /** The posted time of the card as the server gave it. */
    static String getCreateTime(Cursor cursor) {
        // Stored as TEXT exactly as add received postedTime; no parsing or conversion happens
        // either way.
        return cursor.getString(cursor.getColumnIndex(CardFields.COLUMN_CREATE_TIME));
    }

    /**
     * add writes only 1 or 0 here, so any nonzero value reads as true; isVisible follows the same
     * rule.
     */
    static boolean isEnjoy(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(CardFields.COLUMN_IS_ENJOY)) != 0;
    }

    static boolean isVisible(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(CardFields.COLUMN_VISIBLE)) != 0;
    }

    /**
     * The value is whatever the caller passed to add. list orders rows by _ID, not by this column.
     */
    static int getPosition(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(CardFields.COLUMN_POSITION));
    }

    static String getCommentId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(CardFields.COLUMN_COMMENT_ID));
    }

    static ArrayList<String> getPics(Cursor cursor) {
        // A null or "" column gives an empty list. "a,b" gives [a, b], and because String.split
        // drops trailing empty strings, "a,b," also gives [a, b]. Each call returns a new,
        // modifiable list.
        String pics = cursor.getString(cursor.getColumnIndex(CardFields.COLUMN_PICS));
        ArrayList<String> picIds = new ArrayList<String>();
        if (!TextUtils.isEmpty(pics)) {
            picIds.addAll(Arrays.asList(pics.split(PIC_SEPARATOR)));
        }
        return picIds;
    }

    /**
     * Each parameter maps to one column. postedTime goes into create_time, and isAnonymous is
     * stored as the int it arrives as, unlike the two boolean flags. Returns the new row id, or -1
     * if the insert fails.
     */
    long add(String accountId, String postedSetId, int enjoyNum, int commentNum, int browseNum,
             int continueNum, String postedId, String distance, String postedTime, String title, int type,
             String content, long saveTime, boolean isEnjoy, boolean isVisible, int position,
             String commentId, int isAnonymous, String videoPicUrl, ArrayList<String> picIdList) {
        final SQLiteDatabase db = mDBDatabaseManager.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put(CardFields.COLUMN_ACCOUNT_ID, accountId);
        values.put(CardFields.COLUMN_POSTED_SET_ID, postedSetId);
        values.put(CardFields.COLUMN_ENJOY_NUM, enjoyNum);
        values.put(CardFields.COLUMN_COMMENT_NUM, commentNum);
        values.put(CardFields.COLUMN_BROWSE_NUM, browseNum);
        values.put(CardFields.COLUMN_CONTINUE_NUM, continueNum);
        values.put(CardFields.COLUMN_POSTED_ID, postedId);
        values.put(CardFields.COLUMN_DISTANCE, distance);
        values.put(CardFields.COLUMN_CREATE_TIME, postedTime);
        values.put(CardFields.COLUMN_TITLE, title);
        values.put(CardFields.COLUMN_TYPE, type);
        values.put(CardFields.COLUMN_CONTENT, content);
        values.put(CardFields.COLUMN_SAVE_TIME, saveTime);
        values.put(CardFields.COLUMN_IS_ENJOY, isEnjoy ? 1 : 0);
        values.put(CardFields.COLUMN_VISIBLE, isVisible ? 1 : 0);
        values.put(CardFields.COLUMN_POSITION, position);
        values.put(CardFields.COLUMN_COMMENT_ID, commentId);
        values.put(CardFields.COLUMN_ANONYMOUS, isAnonymous);
        values.put(CardFields.COLUMN_VIDEO_PIC_URL, videoPicUrl);
        // A null list is stored as "", which getPics reads back as an empty list. For example,
        // ["a1","b2"] is stored as "a1,b2".
        values.put(CardFields.COLUMN_PICS, picIdList == null ? "" : TextUtils.join(PIC_SEPARATOR, picIdList));
        return db.insert(NAME, null, values);
    }

    /** The cards of one account in the order they were saved, from offset, at most limit rows. */
    Cursor list(String accountId, int offset, int limit) {
        final SQLiteDatabase db = mDBDatabaseManager.getReadableDatabase();
        // SQLite reads "offset,limit" as skip-then-take. With offset 20 and limit 10 the string is
        // "20,10", which returns the account's 21st to 30th rows by _ID. The caller must close the
        // cursor.
        return db.query(NAME, PROJECTION, CardFields.COLUMN_ACCOUNT_ID + " = ?", new String[]{accountId},
                null, null, CardFields._ID + " ASC", offset + "," + limit);
    }

    /**
     * Returns the number of rows removed, which is 0 when the account has no cached cards; other
     * accounts are left untouched.
     */
    int deleteAll(String accountId) {
        final SQLiteDatabase db = mDBDatabaseManager.getWritableDatabase();
        return db.delete(NAME, CardFields.COLUMN_ACCOUNT_ID + " = ?", new String[]{accountId});
    }

    @Override
    public void create(SQLiteDatabase db) {
        LogUtil.log(TAG, "create");
        // INTEGER PRIMARY KEY makes _ID the rowid, which list's ascending order relies on. The
        // index on account_id serves the WHERE clauses of both list and deleteAll.
        DatabaseManager.execSQL(db, "CREATE TABLE " + NAME + " (" + CardFields._ID + " INTEGER PRIMARY KEY,"
                + CardFields.COLUMN_ACCOUNT_ID + " TEXT," + CardFields.COLUMN_POSTED_SET_ID + " TEXT,"
                + CardFields.COLUMN_ENJOY_NUM + " INTEGER," + CardFields.COLUMN_COMMENT_NUM + " INTEGER,"
                + CardFields.COLUMN_BROWSE_NUM + " INTEGER," + CardFields.COLUMN_CONTINUE_NUM + " INTEGER,"
                + CardFields.COLUMN_POSTED_ID + " TEXT," + CardFields.COLUMN_DISTANCE + " TEXT,"
                + CardFields.COLUMN_CREATE_TIME + " TEXT," + CardFields.COLUMN_TITLE + " TEXT,"
                + CardFields.COLUMN_TYPE + " INTEGER," + CardFields.COLUMN_CONTENT + " TEXT,"
                + CardFields.COLUMN_SAVE_TIME + " INTEGER," + CardFields.COLUMN_IS_ENJOY + " INTEGER,"
                + CardFields.COLUMN_VISIBLE + " INTEGER," + CardFields.COLUMN_POSITION + " INTEGER,"
                + CardFields.COLUMN_COMMENT_ID + " TEXT," + CardFields.COLUMN_ANONYMOUS + " INTEGER,"
                + CardFields.COLUMN_VIDEO_PIC_URL + " TEXT," + CardFields.COLUMN_PICS + " TEXT" + ");");
        DatabaseManager.execSQL(db, "CREATE INDEX " + NAME + "_list" + " ON " + NAME + " ("
                + CardFields.COLUMN_ACCOUNT_ID + ")");
    }

    @Override
    protected String[] getProjection() {
        return PROJECTION;
    }

    @Override
    protected String getTableName() {
        return NAME;
    }

    /**
     * Some stored names differ from the constant names: COLUMN_TITLE is "posted_title",
     * COLUMN_PICS is "pic_ids" and COLUMN_ANONYMOUS is "is_anonymous". Raw SQL must use the stored
     * strings.
     */
    private static final class CardFields implements Fields {
        public static final String COLUMN_ACCOUNT_ID = "account_id";
        public static final String COLUMN_POSTED_SET_ID = "posted_set_id";
        public static final String COLUMN_ENJOY_NUM = "enjoy_num";
        public static final String COLUMN_COMMENT_NUM = "comment_num";
        public static final String COLUMN_BROWSE_NUM = "browse_num";
        public static final String COLUMN_CONTINUE_NUM = "continue_num";
        public static final String COLUMN_POSTED_ID = "posted_id";
        public static final String COLUMN_DISTANCE = "distance";
        public static final String COLUMN_CREATE_TIME = "create_time";
        public static final String COLUMN_TITLE = "posted_title";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_CONTENT = "content";
        public static final String COLUMN_SAVE_TIME = "save_time";
        public static final String COLUMN_IS_ENJOY = "is_enjoy";
        public static final String COLUMN_VISIBLE = "visible";
        public static final String COLUMN_POSITION = "position";
        public static final String COLUMN_COMMENT_ID = "comment_id";
        public static final String COLUMN_ANONYMOUS = "is_anonymous";
        public static final String COLUMN_VIDEO_PIC_URL = "video_pic_url";
        public static final String COLUMN_PICS = "pic_ids";
    }
}
