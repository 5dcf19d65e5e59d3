/*
 * Keeps a SQLite table of community notices, one row per notice, keyed by account id. A single
 * instance is created and registered with DatabaseManager when the class loads. add writes a row,
 * list pages through one account's rows newest first, and the static getters read single columns
 * from a cursor such as the one list returns. Read state is an integer flag: getUnReadNum counts
 * it and the two mark methods set it. create builds the table plus an index matching list's filter
 * and sort.
 */
package com.android.yooyang.adapter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.android.yooyang.util.LogUtil;
import com.xabber.android.data.DatabaseManager;
import com.xabber.android.data.entity.AbstractEntityTable;

/**
 * Table card_notice holds the community notices (likes, comments, replies) of each account together
 * with the user who caused them, newest first.
 */
class CardNoticeTable extends AbstractEntityTable {

    private static final String TAG = CardNoticeTable.class.getSimpleName();

    private static final String NAME = "card_notice";

    /**
     * The column order mirrors create. list returns these columns, and the base class gets them
     * through getProjection.
     */
    private static final String[] PROJECTION = {NoticeFields._ID, NoticeFields.COLUMN_ACCOUNT_ID,
            NoticeFields.COLUMN_POSTED_SET_ID, NoticeFields.COLUMN_USER_ID, NoticeFields.COLUMN_USER_NAME,
            NoticeFields.COLUMN_USER_PID, NoticeFields.COLUMN_SEXUAL, NoticeFields.COLUMN_DISTANCE,
            NoticeFields.COLUMN_TITLE, NoticeFields.COLUMN_TYPE, NoticeFields.COLUMN_CONTENT,
            NoticeFields.COLUMN_TIME, NoticeFields.COLUMN_READ, NoticeFields.COLUMN_POSITION,
            NoticeFields.COLUMN_COMMENT_ID, NoticeFields.COLUMN_TOPIC_ID, NoticeFields.COLUMN_CARD_PIC,
            NoticeFields.COLUMN_USER_IS_MEMBER, NoticeFields.COLUMN_REPLY_UID, NoticeFields.COLUMN_REPLY_UNAME,
            NoticeFields.COLUMN_SOCIAL_ID, NoticeFields.COLUMN_SOCIAL_IMG_MD5};

    /**
     * Set in the static block, so every getInstance call returns the one registered table.
     */
    private static final CardNoticeTable instance;

    private final DatabaseManager mDBDatabaseManager;

    static {
        // The table is built over DatabaseManager.getInstance() and added to it as soon as the
        // class is initialised.
        instance = new CardNoticeTable(DatabaseManager.getInstance());
        DatabaseManager.getInstance().addTable(instance);
    }

    /**
     * Private, so only the static block creates the table.
     */
    private CardNoticeTable(final DatabaseManager databaseManager) {
        super();
        this.mDBDatabaseManager = databaseManager;
    }

    public static CardNoticeTable getInstance() {
        return instance;
    }

    /**
     * Each getter looks up its column by name on every call. It therefore works with any cursor
     * that holds that column, such as one from list.
     */
    static String getAccountId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_ACCOUNT_ID));
    }

    static String getPostedSetId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_POSTED_SET_ID));
    }

    static String getCardUserId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_USER_ID));
    }

    static String getCardUserName(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_USER_NAME));
    }

    static String getCardUserPid(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_USER_PID));
    }

    static String getSexual(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_SEXUAL));
    }

    /**
     * Any non-zero value reads as a member; add writes 1 or 0.
     */
    static boolean getCardUserIsMember(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(NoticeFields.COLUMN_USER_IS_MEMBER)) != 0;
    }

    static String getDistance(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_DISTANCE));
    }

    static int getType(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(NoticeFields.COLUMN_TYPE));
    }

    static String getPsotedTitle(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_TITLE));
    }

    static String getContent(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_CONTENT));
    }

    /**
     * Read as a long, matching the long time passed to add.
     */
    static long getTime(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex(NoticeFields.COLUMN_TIME));
    }

    /**
     * Uses the same 1/0 convention as the member column, with 0 meaning unread.
     */
    static boolean isRead(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(NoticeFields.COLUMN_READ)) != 0;
    }

    static int getPosition(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(NoticeFields.COLUMN_POSITION));
    }

    static String getCommentId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_COMMENT_ID));
    }

    /**
     * The topic id is stored as INTEGER and read back as a long.
     */
    static long getTopicId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex(NoticeFields.COLUMN_TOPIC_ID));
    }

    static String getCardPic(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_CARD_PIC));
    }

    static String getReplySomeoneUid(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_REPLY_UID));
    }

    static String getReplySomeoneUname(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_REPLY_UNAME));
    }

    static String getSocialId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_SOCIAL_ID));
    }

    static String getSocialImgMD5(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(NoticeFields.COLUMN_SOCIAL_IMG_MD5));
    }

    long add(String accountId, String postedSetId, String userId, String userName, String userPid,
             String sexual, String distance, String postedTitle, int type, String content, long time,
             boolean read, int position, String commentId, long topicId, String cardPic, boolean isMember,
             String replySomeoneUid, String replySomeoneUname, String socialId, String socialImgMD5) {
        // Opens the writable database and inserts one row. The result is SQLiteDatabase.insert's
        // row id, or -1 if the insert fails.
        final SQLiteDatabase db = mDBDatabaseManager.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put(NoticeFields.COLUMN_ACCOUNT_ID, accountId);
        values.put(NoticeFields.COLUMN_POSTED_SET_ID, postedSetId);
        values.put(NoticeFields.COLUMN_USER_ID, userId);
        values.put(NoticeFields.COLUMN_USER_NAME, userName);
        values.put(NoticeFields.COLUMN_USER_PID, userPid);
        values.put(NoticeFields.COLUMN_SEXUAL, sexual);
        values.put(NoticeFields.COLUMN_DISTANCE, distance);
        values.put(NoticeFields.COLUMN_TITLE, postedTitle);
        values.put(NoticeFields.COLUMN_TYPE, type);
        values.put(NoticeFields.COLUMN_CONTENT, content);
        values.put(NoticeFields.COLUMN_TIME, time);
        // Booleans are stored as 1 or 0 because SQLite has no boolean column type. getUnReadNum
        // and the mark methods match on the 0.
        values.put(NoticeFields.COLUMN_READ, read ? 1 : 0);
        values.put(NoticeFields.COLUMN_POSITION, position);
        values.put(NoticeFields.COLUMN_COMMENT_ID, commentId);
        values.put(NoticeFields.COLUMN_TOPIC_ID, topicId);
        values.put(NoticeFields.COLUMN_CARD_PIC, cardPic);
        values.put(NoticeFields.COLUMN_USER_IS_MEMBER, isMember ? 1 : 0);
        values.put(NoticeFields.COLUMN_REPLY_UID, replySomeoneUid);
        values.put(NoticeFields.COLUMN_REPLY_UNAME, replySomeoneUname);
        values.put(NoticeFields.COLUMN_SOCIAL_ID, socialId);
        values.put(NoticeFields.COLUMN_SOCIAL_IMG_MD5, socialImgMD5);
        return db.insert(NAME, null, values);
    }

    /** The notices of one account, newest first, from offset, at most limit rows. */
    Cursor list(String accountId, int offset, int limit) {
        final SQLiteDatabase db = mDBDatabaseManager.getReadableDatabase();
        // The limit string is "offset,limit". Offset 20 with limit 10 gives "20,10", which skips
        // 20 rows and returns at most the next 10. Notices with equal time come in ascending _id
        // order, so pages stay stable.
        return db.query(NAME, PROJECTION, NoticeFields.COLUMN_ACCOUNT_ID + " = ?", new String[]{accountId},
                null, null, NoticeFields.COLUMN_TIME + " DESC, " + NoticeFields._ID + " ASC",
                offset + "," + limit);
    }

    /**
     * Removes every notice of one account and returns how many rows were deleted.
     */
    int deleteAll(String accountId) {
        final SQLiteDatabase db = mDBDatabaseManager.getWritableDatabase();
        return db.delete(NAME, NoticeFields.COLUMN_ACCOUNT_ID + " = ?", new String[]{accountId});
    }

    /**
     * Counts unread rows over the whole table, with no account filter. queryNumEntries returns a
     * long, which is cast to int.
     */
    int getUnReadNum() {
        final SQLiteDatabase db = mDBDatabaseManager.getReadableDatabase();
        // The read flag is compared to the string "0". SQLite's INTEGER affinity on is_read makes
        // that match the stored 0.
        return (int) DatabaseUtils.queryNumEntries(db, NAME, NoticeFields.COLUMN_READ + " = ?",
                new String[]{"0"});
    }

    /**
     * Flips every unread row to read, across all accounts, and returns the number of rows changed.
     */
    int markAsAllRead() {
        final SQLiteDatabase db = mDBDatabaseManager.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put(NoticeFields.COLUMN_READ, 1);
        return db.update(NAME, values, NoticeFields.COLUMN_READ + " = ?", new String[]{"0"});
    }

    /**
     * Marks one notice by its _id. It returns 1 when that row exists and 0 when it does not.
     */
    int markAsRead(long noticeId) {
        final SQLiteDatabase db = mDBDatabaseManager.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put(NoticeFields.COLUMN_READ, 1);
        return db.update(NAME, values, NoticeFields._ID + " = ?", new String[]{String.valueOf(noticeId)});
    }

    @Override
    public void create(SQLiteDatabase db) {
        LogUtil.log(TAG, "create");
        // _ID is an INTEGER PRIMARY KEY, so SQLite assigns it on insert and it is the row id that
        // add returns.
        DatabaseManager.execSQL(db, "CREATE TABLE " + NAME + " (" + NoticeFields._ID + " INTEGER PRIMARY KEY,"
                + NoticeFields.COLUMN_ACCOUNT_ID + " TEXT," + NoticeFields.COLUMN_POSTED_SET_ID + " TEXT,"
                + NoticeFields.COLUMN_USER_ID + " TEXT," + NoticeFields.COLUMN_USER_NAME + " TEXT,"
                + NoticeFields.COLUMN_USER_PID + " TEXT," + NoticeFields.COLUMN_SEXUAL + " TEXT,"
                + NoticeFields.COLUMN_DISTANCE + " TEXT," + NoticeFields.COLUMN_TITLE + " TEXT,"
                + NoticeFields.COLUMN_TYPE + " INTEGER," + NoticeFields.COLUMN_CONTENT + " TEXT,"
                + NoticeFields.COLUMN_TIME + " INTEGER," + NoticeFields.COLUMN_READ + " INTEGER,"
                + NoticeFields.COLUMN_POSITION + " INTEGER," + NoticeFields.COLUMN_COMMENT_ID + " TEXT,"
                + NoticeFields.COLUMN_TOPIC_ID + " INTEGER," + NoticeFields.COLUMN_CARD_PIC + " TEXT,"
                + NoticeFields.COLUMN_USER_IS_MEMBER + " INTEGER," + NoticeFields.COLUMN_REPLY_UID + " TEXT,"
                + NoticeFields.COLUMN_REPLY_UNAME + " TEXT," + NoticeFields.COLUMN_SOCIAL_ID + " TEXT,"
                + NoticeFields.COLUMN_SOCIAL_IMG_MD5 + " TEXT" + ");");
        // The index on account id then time covers list's account filter and its time order.
        DatabaseManager.execSQL(db, "CREATE INDEX " + NAME + "_list" + " ON " + NAME + " ("
                + NoticeFields.COLUMN_ACCOUNT_ID + ", " + NoticeFields.COLUMN_TIME + ")");
    }

    /**
     * Hands the base class the same column set that list uses.
     */
    @Override
    protected String[] getProjection() {
        return PROJECTION;
    }

    /**
     * The table name for the base class, the same one create uses.
     */
    @Override
    protected String getTableName() {
        return NAME;
    }

    /**
     * Column names as stored. Some differ from their constant names: COLUMN_TIME is remind_time
     * and COLUMN_READ is is_read. _ID comes from Fields.
     */
    private static final class NoticeFields implements Fields {
        public static final String COLUMN_ACCOUNT_ID = "account_id";
        public static final String COLUMN_POSTED_SET_ID = "posted_set_id";
        public static final String COLUMN_USER_ID = "card_user_id";
        public static final String COLUMN_USER_NAME = "card_user_name";
        public static final String COLUMN_USER_PID = "card_user_pid";
        public static final String COLUMN_SEXUAL = "sexual";
        public static final String COLUMN_DISTANCE = "distance";
        public static final String COLUMN_TITLE = "posted_title";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_CONTENT = "content";
        public static final String COLUMN_TIME = "remind_time";
        public static final String COLUMN_READ = "is_read";
        public static final String COLUMN_POSITION = "position";
        public static final String COLUMN_COMMENT_ID = "comment_id";
        public static final String COLUMN_TOPIC_ID = "topic_id";
        public static final String COLUMN_CARD_PIC = "card_pic";
        public static final String COLUMN_USER_IS_MEMBER = "card_user_is_member";
        public static final String COLUMN_REPLY_UID = "reply_someone_uid";
        public static final String COLUMN_REPLY_UNAME = "reply_someone_uname";
        public static final String COLUMN_SOCIAL_ID = "social_id";
        public static final String COLUMN_SOCIAL_IMG_MD5 = "social_img_md5";
    }
}
