package com.xabber.android.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xabber.android.data.entity.AbstractEntityTable;

import java.util.ArrayList;

/**
 * The app's local SQLite database. Tables register themselves with {@link #addTable}; on the first
 * open every registered table creates itself, and on an upgrade each table migrates through every
 * version between the stored one and {@link #DATABASE_VERSION}.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "xabber.db";

    /** One above 72, the version from which TopicTable adds its table. */
    private static final int DATABASE_VERSION = 73;

    private static DatabaseManager instance;

    private final ArrayList<AbstractEntityTable> tables = new ArrayList<AbstractEntityTable>();

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    private DatabaseManager() {
        super(Application.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void addTable(AbstractEntityTable table) {
        synchronized (tables) {
            tables.add(table);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized (tables) {
            for (AbstractEntityTable table : tables) {
                table.create(db);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        synchronized (tables) {
            for (int version = oldVersion; version < newVersion; version++) {
                for (AbstractEntityTable table : tables) {
                    table.migrate(db, version);
                }
            }
        }
    }

    /** Runs each statement of sql (separated by ';') on db. */
    public static void execSQL(SQLiteDatabase db, String sql) {
        for (String statement : sql.split(";")) {
            if (statement.trim().length() > 0) {
                db.execSQL(statement);
            }
        }
    }
}
