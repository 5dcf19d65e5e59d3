/*
 * Stores picture rows in a SQLite table, keyed by a post set id, through one shared instance. add
 * writes one row per call, and list reads every row of one post set back. The static getPicId and
 * getPicUrl then read single columns from the cursor row that list returned. The instance is built
 * and handed to DatabaseManager when the class is first initialized, and create builds the table
 * and its index on the post set column.
 */
package com.android.yooyang.adapter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.yooyang.util.LogUtil;
import com.xabber.android.data.DatabaseManager;
import com.xabber.android.data.entity.AbstractEntityTable;

/**
 * Table card_pic holds the picture ids (or picture urls) of each post set, one row per picture.
 */
class CardPicTable extends AbstractEntityTable {

    private static final String TAG = CardPicTable.class.getSimpleName();

    /**
     * Also names the index in create, which becomes "card_pic_list".
     */
    private static final String NAME = "card_pic";

    /**
     * list returns only these four columns, so each cursor reader below must look up one of them
     * by name; getProjection hands out the same array.
     */
    private static final String[] PROJECTION = {PicFields._ID, PicFields.COLUMN_POSTED_SET_ID,
            PicFields.COLUMN_PIC_ID, PicFields.COLUMN_PIC_URL};

    private static final CardPicTable instance;

    private final DatabaseManager mDBDatabaseManager;

    static {
        // Runs once, when the class is first initialized (for example on the first getInstance
        // call), so construction and registration happen together and only once.
        instance = new CardPicTable(DatabaseManager.getInstance());
        DatabaseManager.getInstance().addTable(instance);
    }

    private CardPicTable(final DatabaseManager databaseManager) {
        super();
        this.mDBDatabaseManager = databaseManager;
    }

    public static CardPicTable getInstance() {
        return instance;
    }

    /**
     * Reads the cursor's current row, so the cursor must already sit on a row, for example after
     * moveToNext returned true.
     */
    static String getPicId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(PicFields.COLUMN_PIC_ID));
    }

    static String getPicUrl(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(PicFields.COLUMN_PIC_URL));
    }

    /**
     * Returns the new row id, or -1 if the insert fails. No column is unique, so adding the same
     * post set and picture twice stores two rows, and list returns both.
     */
    long add(String postedSetId, String picId, String picUrl) {
        final SQLiteDatabase db = mDBDatabaseManager.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put(PicFields.COLUMN_POSTED_SET_ID, postedSetId);
        values.put(PicFields.COLUMN_PIC_ID, picId);
        values.put(PicFields.COLUMN_PIC_URL, picUrl);
        return db.insert(NAME, null, values);
    }

    /** The pictures of one post set in the order they were added. */
    Cursor list(String postedSetId) {
        final SQLiteDatabase db = mDBDatabaseManager.getReadableDatabase();
        // The id is bound through "?" rather than pasted into the SQL. An id with no rows gives an
        // empty cursor, and the caller owns the cursor and must close it.
        return db.query(NAME, PROJECTION, PicFields.COLUMN_POSTED_SET_ID + " = ?", new String[]{postedSetId},
                null, null, PicFields._ID + " ASC");
    }

    @Override
    public void create(SQLiteDatabase db) {
        LogUtil.log(TAG, "create");
        // INTEGER PRIMARY KEY makes _ID the rowid, which normally grows with each insert; list's
        // ascending _ID order relies on that. The index on posted_set_id serves list's WHERE
        // clause.
        DatabaseManager.execSQL(db, "CREATE TABLE " + NAME + " (" + PicFields._ID + " INTEGER PRIMARY KEY,"
                + PicFields.COLUMN_POSTED_SET_ID + " TEXT," + PicFields.COLUMN_PIC_ID + " TEXT,"
                + PicFields.COLUMN_PIC_URL + " TEXT" + ");");
        DatabaseManager.execSQL(db, "CREATE INDEX " + NAME + "_list" + " ON " + NAME + " ("
                + PicFields.COLUMN_POSTED_SET_ID + ")");
    }

    @Override
    protected String[] getProjection() {
        return PROJECTION;
    }

    @Override
    protected String getTableName() {
        return NAME;
    }

    private static final class PicFields implements Fields {
        public static final String COLUMN_POSTED_SET_ID = "posted_set_id";
        public static final String COLUMN_PIC_ID = "pic_id";
        public static final String COLUMN_PIC_URL = "pic_url";
    }
}
