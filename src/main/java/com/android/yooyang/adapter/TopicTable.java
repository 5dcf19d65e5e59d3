/*
 * Stores topic id and posted count pairs in the card_topic SQLite table and registers itself with
 * DatabaseManager as one of its tables. TopicManager is the only caller shown: add inserts a row,
 * replace deletes a topic's rows and inserts one in a transaction, update rewrites the count, and
 * list returns a cursor over all rows. The static cursor helpers read single columns by name from
 * rows returned with PROJECTION.
 */
package com.android.yooyang.adapter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.yooyang.util.LogUtil;
import com.xabber.android.data.DatabaseManager;
import com.xabber.android.data.entity.AbstractEntityTable;

class TopicTable extends AbstractEntityTable{

    private static final String TAG = TopicTable.class.getSimpleName();
    
    private static final String NAME = "card_topic";

    /**
     * list queries only these columns, so getTopicId and getTopicCount can read its cursors.
     */
    private static final String[] PROJECTION = { TopicFields._ID,
            TopicFields.COLUMN_TOPIC_ID, TopicFields.COLUMN_TOPIC_COUNT};

    private static final TopicTable instance;

    final private DatabaseManager mDBDatabaseManager;
    /**
     * Compiled on the first add and then reused, always under insertNewMessageLock.
     */
    private SQLiteStatement insertNewMessageStatement;

    /**
     * Serializes add so that two threads cannot bind and execute the shared statement at the same
     * time.
     */
    private final Object insertNewMessageLock;

    static {
        // Creation and registration with DatabaseManager happen once, when the class is first
        // used.
        instance = new TopicTable(DatabaseManager.getInstance());
        DatabaseManager.getInstance().addTable(instance);
    }

    private TopicTable(final DatabaseManager DBDatabaseManager) {
        super();
        this.mDBDatabaseManager = DBDatabaseManager;

        insertNewMessageStatement = null;
        insertNewMessageLock = new Object();
    }
    
    static long getId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex(TopicFields._ID));
    }
    
    public static TopicTable getInstance() {
        return instance;
    }
    
    static String getTag(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(TopicFields.COLUMN_TAG));
    }
    
    static int getTopicCount(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(TopicFields.COLUMN_TOPIC_COUNT));
    }
    
    static long getTopicId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex(TopicFields.COLUMN_TOPIC_ID));
    }
    
    long add(long topicId, int topicCount) {
        synchronized (insertNewMessageLock) {
            // The statement is compiled lazily against the writable database and kept for all
            // later inserts.
            if (insertNewMessageStatement == null)
                insertNewMessageStatement = mDBDatabaseManager.getWritableDatabase()
                        .compileStatement(
                                "INSERT INTO " + NAME + " ("
                                        + TopicFields.COLUMN_TOPIC_ID + ", "
                                        + TopicFields.COLUMN_TOPIC_COUNT + ") " //追加时不用查重，如果重复，用下面的 replace方法
                                        + "VALUES (?, ?);");

            // SQLite bind indexes start at 1, matching the two placeholders in column order.
            insertNewMessageStatement.bindLong(1, topicId);
            
            insertNewMessageStatement.bindLong(2, topicCount);

            // Returns the new row's id.
            return insertNewMessageStatement.executeInsert();
        }
    }

    @Override
    public void create(SQLiteDatabase db) {
        LogUtil.log(TAG,"create");
        // Topic ids are stored under an INTEGER PRIMARY KEY row id of their own, so the same topic
        // id can appear in several rows.
        DatabaseManager.execSQL(
                db,
                "CREATE TABLE " + NAME + " (" + TopicFields._ID
                        + " INTEGER PRIMARY KEY," + TopicFields.COLUMN_TOPIC_ID +" LONG,"+ TopicFields.COLUMN_TOPIC_COUNT
                        + " INTEGER" + ");");
        // Indexes the topic id column, which replace and update use in their WHERE clauses.
        DatabaseManager.execSQL(db, "CREATE INDEX " + NAME + "_list" + " ON " + NAME + " (" +  TopicFields.COLUMN_TOPIC_ID+ " "  +  ")");
    }

    @Override
    protected String[] getProjection() {
        return PROJECTION;
    }
    
    Cursor list(String id) {
        final SQLiteDatabase db = mDBDatabaseManager.getReadableDatabase();
        // No selection, ordering or limit is passed, so every row in the table is returned; the
        // caller must close the cursor.
        return db.query(NAME, PROJECTION, null, null, null, null, null);
    }

    @Override
    public void migrate(SQLiteDatabase db, int oldVersion) {
        super.migrate(db, oldVersion);
        // The table and index are created only when upgrading from this exact schema version.
        if(oldVersion ==72){
                DatabaseManager.execSQL(
                        db,
                        "CREATE TABLE " + NAME + " (" + TopicFields._ID
                                + " INTEGER PRIMARY KEY," + TopicFields.COLUMN_TOPIC_ID +" LONG,"+ TopicFields.COLUMN_TOPIC_COUNT
                                + " LONG" + ");");
                DatabaseManager.execSQL(db, "CREATE INDEX " + NAME + "_list" + " ON " + NAME + " (" +  TopicFields.COLUMN_TOPIC_ID+ " "  +  ")");
        }
    
    }
    
    /**
     * Leaves exactly one row for the topic and returns its row id.
     */
    long replace(long topicId, int topicCount) {
        final SQLiteDatabase db = mDBDatabaseManager.getWritableDatabase();

        final ContentValues values = new ContentValues();
        values.put(TopicFields.COLUMN_TOPIC_ID, topicId);
        values.put(TopicFields.COLUMN_TOPIC_COUNT, topicCount);

        // The delete and the insert commit together or not at all.
        db.beginTransaction();
        try {
            // Removes every existing row with this topic id, so duplicates left by add are also
            // cleared.
            db.delete(NAME, TopicFields.COLUMN_TOPIC_ID + " = ?", new String[]{String.valueOf(topicId)});
            // Since the old rows are already gone, this inserts a new row with a fresh primary
            // key.
            final long rowId = db.replace(NAME, null, values);
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            // Commits if setTransactionSuccessful ran; otherwise, for example after an exception,
            // the transaction rolls back.
            db.endTransaction();
        }
    }

    long update(long topicId,int topicCount) {
        final SQLiteDatabase db = mDBDatabaseManager.getWritableDatabase();

        final ContentValues values = new ContentValues();
        values.put(TopicFields.COLUMN_TOPIC_COUNT, topicCount);
        String where = TopicFields.COLUMN_TOPIC_ID + " = ?";
        // Changes only the count column of the matching rows and returns how many rows were
        // changed, 0 if the topic has no row.
        return db.update(NAME, values, where, new String[]{String.valueOf(topicId)});
    }
    
    /**
     * Column names for the table; _ID comes from the inherited Fields interface.
     */
    private static final class TopicFields implements Fields{
        
        public static final String COLUMN_TAG = "tag";
        public static final String COLUMN_TOPIC_ID = "card_topic_id";
        public static final String COLUMN_TOPIC_COUNT = "card_topic_count";

    }

    @Override
    protected String getTableName() {
        return NAME;
    }


    
}
